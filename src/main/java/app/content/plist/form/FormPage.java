package app.content.plist.form;

import app.config.BaseModel;
import app.config.binding.PlistField;

import java.util.List;

/**
 * Form page is one rendered view of the form.
 * It has a title and contains the fields
 * to be filled in by the user.
 */
public class FormPage extends BaseModel
{

    /**
     * The row {@link FormField}s of the page.
     */
    @PlistField(value = "rows", listOf = FormField.class)
    private List<FormField> rows;

    /**
     * The preconfigured index to start on.
     */
    @PlistField(value = "start")
    private Integer start;

    /**
     * The preconfigured index to start on when authenticated.
     */
    @PlistField(value = "start_authenticated")
    private Integer startAuthenticated;

    /**
     * Read by the plist binder; this class offers no getter for it.
     */
    @PlistField(value = "submissions", listOf = String.class)
    private List<String> submissions;

    /**
     * A title describing the page in general terms.
     */
    @PlistField(value = "title")
    private String title;

    public List<FormField> getRows()
    {
        return rows;
    }

    /**
     * Null when the plist has no start key; callers must choose their own default.
     */
    public Integer getStart()
    {
        return start;
    }

    /**
     * Null when absent, like start.
     */
    public Integer getStartAuthenticated()
    {
        return startAuthenticated;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Replaces the list reference itself; the list is not copied.
     */
    public void setRows(List<FormField> fields)
    {
        this.rows = fields;
    }

}
