package app.config;

import app.config.binding.PlistField;

import java.io.Serializable;

/**
 * How a row in the grid style lays out its items ("grid" of a row): the number of columns, two
 * when the row gives none.
 */
public final class GridSettings extends BaseModel implements Serializable
{
    @PlistField("columns")
    private Integer columns;

    public int getColumns()
    {
        return columns != null && columns > 0 ? columns : 2;
    }
}
