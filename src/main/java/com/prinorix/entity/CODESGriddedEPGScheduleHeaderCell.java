package com.prinorix.entity;

/**
 * One time block of the header row of the gridded EPG schedule: its title ("8:00 PM"), its width
 * in pixels and how much of it is filled to show the time already past.
 */
public class CODESGriddedEPGScheduleHeaderCell {

    private final String blockTitle;
    private final float cellWidth;
    private final float blockFillWidth;

    public CODESGriddedEPGScheduleHeaderCell(String blockTitle, float cellWidth, float blockFillWidth) {
        this.blockTitle = blockTitle;
        this.cellWidth = cellWidth;
        this.blockFillWidth = blockFillWidth;
    }

    public String getBlockTitle() {
        return blockTitle;
    }

    public float getCellWidth() {
        return cellWidth;
    }

    public float getBlockFillWidth() {
        return blockFillWidth;
    }
}
