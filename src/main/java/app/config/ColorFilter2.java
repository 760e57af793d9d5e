/*
 * Holds a color filter's brightness, color, hue and saturation, each tagged with its PlistField
 * key; all start null.
 */
package app.config;

import java.io.Serializable;

import app.config.binding.PlistField;

public final class ColorFilter2 extends BaseModel implements Serializable {
    @PlistField("brightness") private Integer brightness;
    @PlistField("color") private String color;
    @PlistField("hue") private Integer hue;
    @PlistField("saturation") private Integer saturation;
}
