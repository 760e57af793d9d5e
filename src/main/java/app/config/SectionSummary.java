/*
 * An immutable, serializable summary of a section: its name, items style, start index and EPG
 * flags, all fixed in the constructor. The Boolean flags are kept exactly as passed and may be
 * null, so getIsEPGChannelNumbersEnabled can return null.
 */
package app.config;

import java.io.Serializable;

public class SectionSummary implements Serializable {

    private final Boolean epg;
    private final Boolean isEPGChannelNumbersEnabled;
    private final Boolean isEPGScheduleHeaderEnabled;
    private final String name;
    private final String itemsStyle;
    private final int startIndexPosition;

    /**
     * The three Boolean arguments share a type, so the compiler cannot catch them being swapped;
     * their order is EPG, channel numbers, then schedule header.
     */
    public SectionSummary(String name, String itemsStyle, int startIndexPosition, Boolean isEPG, Boolean isEPGChannelNumbersEnabled, Boolean isEPGScheduleHeaderEnabled) {
        this.name = name;
        this.itemsStyle = itemsStyle;
        this.startIndexPosition = startIndexPosition;
        this.epg = isEPG;
        this.isEPGChannelNumbersEnabled = isEPGChannelNumbersEnabled;
        this.isEPGScheduleHeaderEnabled = isEPGScheduleHeaderEnabled;
    }


    public String getItemsStyle() {
        return itemsStyle;
    }

    public String getName() {
        return name;
    }


    public int getStartIndexPosition() {
        return startIndexPosition;
    }


    public Boolean getIsEPGChannelNumbersEnabled() {
        return isEPGChannelNumbersEnabled;
    }
}
