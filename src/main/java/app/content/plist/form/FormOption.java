package app.content.plist.form;

import app.config.BaseModel;
import app.config.binding.PlistField;

/**
 * Form option is a candidate value offered to the user,
 * e.g. as an entry of a dropdown.
 */
public class FormOption extends BaseModel
{

    /**
     * Text shown to the user.
     */
    @PlistField(value = "text")
    private String text;

    /**
     * Value behind the option.
     */
    @PlistField(value = "value")
    private String value;

    /**
     * Either value may be null if the plist omits it.
     */
    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

}
