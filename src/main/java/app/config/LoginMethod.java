/*
 * Holds a login method's type string and reports whether it equals "device" or "none"; both checks
 * are case-sensitive and false for a null type.
 */
package app.config;

import app.config.binding.PlistField;

public final class LoginMethod extends BaseModel {
    private static final String STANDARD = "standard";
    private static final String TYPE_DEVICE = "device";
    private static final String TYPE_NONE = "none";
    @PlistField("type") private String type;

    public boolean isDeviceType() { return TYPE_DEVICE.equals(type); }

    public boolean isNoneType() { return TYPE_NONE.equals(type); }

    public void setType(String type) { this.type = type; }
}
