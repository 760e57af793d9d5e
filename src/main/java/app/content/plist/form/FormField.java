package app.content.plist.form;

import android.view.Gravity;

import com.google.gson.annotations.SerializedName;

import app.config.BaseModel;
import app.config.binding.PlistField;

import java.util.List;

/**
 * FORM FIELD.
 * <p>
 * Form field is a piece of the form.
 * It exists in the context of a page
 * of fields and represents a single
 * input of that page.
 *
 * @see FormPage
 */
public class FormField extends BaseModel
{

    /**
     * Bound from plist, but no accessor here reads it.
     */
    @PlistField(value = "age_restricted")
    private Boolean ageRestricted;

    /**
     * Horizontal alignment for label text.
     */
    @PlistField(value = "alignment")
    private String alignment;

    /**
     * Denotes an autofill action.
     */
    @PlistField(value = "autofill")
    @SerializedName("autofill")
    private String autoFill;

    /**
     * Denotes a checkbox option.
     */
    @PlistField(value = "checkbox")
    private Boolean checkbox;

    /**
     * Denotes input as a date/time selection.
     */
    @PlistField(value = "date")
    private Boolean date;

    /**
     * Denotes a dropdown option.
     */
    @PlistField(value = "dropdown")
    private Boolean dropdown;


    /**
     * Describes an error the user may encounter.
     */
    @PlistField(value = "error")
    private String error;

    /**
     * Name of font/typeface.
     */
    @PlistField(value = "font")
    private String font;

    /**
     * Keyboard type used.
     */
    @PlistField(value = "keyboard")
    private String keyboard;

    /**
     * Denotes this field as a link.
     */
    @PlistField(value = "link")
    private String link;

    @PlistField(value = "parameter")
    private String parameter;

    /**
     * No PlistField annotation, so the plist binder never fills this field; it stays null unless
     * set some other way.
     */
    private Long maxDateInterval;

    private Long minDateInterval;

    /**
     * Denotes an optional field.
     */
    @PlistField(value = "optional")
    private Boolean optional;

    /**
     * Options offered to the user.
     */
    @PlistField(value = "options", listOf = FormOption.class)
    private List<FormOption> options;



    /**
     * Descriptive text for this field to orient the user.
     */
    @PlistField(value = "placeholder")
    private String placeholder;

    /**
     * Bound from plist, but no accessor here reads it.
     */
    @PlistField(value = "screenname")
    private Boolean screenName;

    /**
     * Denotes a secure text entry option.
     */
    @PlistField(value = "secure")
    private Boolean secure;

    @PlistField(value = "spacing")
    private String spacing;

    /**
     * Viewstyle, e.g. button.
     */
    @PlistField(value = "style")
    private String style;

    /**
     * Submit prop for this field.
     * Default is {@code false}.
     */
    @PlistField(value = "submit")
    private Boolean submit;

    /**
     * Label text for this item.
     */
    @PlistField(value = "text")
    private String text;

    @PlistField(value = "type")
    private String type;

    @PlistField(value = "validation")
    private String validation;

    @PlistField(value = "value")
    private String value;

    @PlistField(value = "weight")
    private String weight;

    /**
     * Named mReturn because return is a Java keyword; SerializedName keeps the JSON name as
     * "return".
     */
    @PlistField(value = "return")
    @SerializedName("return")
    private String mReturn;

    /**
     * Event for submission.
     *
     * @return true if this field resolves in a submit action.
     */
    public boolean isSubmit()
    {
        // A missing value counts as false; the same null-to-false rule applies to every Boolean
        // flag accessor below.
        return submit != null ? submit : false;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDate()
    {
        return date != null ? date : false;
    }

    public String getAutoFill()
    {
        return autoFill;
    }

    public String getError()
    {
        return error;
    }

    public String getFont()
    {
        return font;
    }

    /**
     * Maps alignment to Gravity, ignoring case: "left" gives START and "right" gives END. Null or
     * any other value centers the text.
     */
    public int getGravity()
    {

        int gravity = Gravity.CENTER;
        if ("left".equalsIgnoreCase(alignment))
            gravity = Gravity.START;
        else if ("right".equalsIgnoreCase(alignment))
            gravity = Gravity.END;

        return gravity;
    }

    public String getKeyboard()
    {
        return keyboard;
    }

    public String getLink()
    {
        return link;
    }

    public String getType()
    {
        return type;
    }

    public Long getMaxDateInterval()
    {
        return maxDateInterval;
    }

    public Long getMinDateInterval()
    {
        return minDateInterval;
    }

    public List<FormOption> getOptions()
    {
        return options;
    }

    public String getParameter()
    {
        return parameter;
    }

    public String getPlaceholder()
    {
        return placeholder;
    }

    public String getReturn()
    {
        return mReturn;
    }

    public String getSpacing()
    {
        return spacing;
    }

    public String getStyle()
    {
        return style;
    }

    public String getText()
    {
        return text;
    }

    public String getValidation() {
        return validation;
    }

    public String getValue()
    {
        return value;
    }

    public String getWeight()
    {
        return weight;
    }

    public boolean isCheckbox()
    {
        return checkbox != null ? checkbox : false;
    }

    public boolean isDropdown()
    {
        return dropdown != null ? dropdown : false;
    }

    public boolean isOptional()
    {
        return optional != null ? optional : false;
    }

    public boolean isSecure()
    {
        return secure != null ? secure : false;
    }

}
