/*
 * Turns a list of sections into navigation menu items and appends them to a list owned by the
 * caller, so the caller sees the new entries after accept returns. Only sections flagged for the
 * menu produce items.
 */
package app.auth.api;

import android.content.Context;

import com.estrellatv.R;


import app.config.MenuItem;
import app.config.Section;
import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

import java.util.List;

public final class MenuItemBuilder
implements Consumer
{
    public final Context context;
    public final boolean includeSections;
    public final List menuItems;


    public MenuItemBuilder(final Context context,
                           final boolean includeSections,
                           final List menuItems)
    {
        this.context = context;
        this.includeSections = includeSections;
        this.menuItems = menuItems;
    }

    @Override
    public final void accept(final Object obj)
    {
        Context context = this.context;
        List menuItems = this.menuItems;
        {
            // A non-list argument fails at this cast with a ClassCastException; a list holding
            // other element types fails when an element is read as a Section.
            List<Section> sections = (List<Section>)obj;

            for (int j = 0; j < sections.size(); j++) {
                Section section = sections.get(j);
                if (section.isIncludeInMenu()) {
                    MenuItem item = new MenuItem();

                    String title;
                    if (section.getTitle() != null) {
                        // Titles are localised. Home maps to the home_tab string. Any other title
                        // is looked up as a string resource named by the lowercased title, so
                        // Movies looks for movies. A result of 0 means there is no such resource,
                        // and the raw title is kept. A null title becomes an empty string.
                        if (section.getTitle().equals("Home")) {
                            title = context.getResources().getString(R.string.home_tab);
                        } else if (section.getTitle() != null) {
                            int resId = ViewUtils.getStringResId(context,
                                    section.getTitle().toLowerCase());
                            title = resId == 0 ? section.getTitle() : context.getString(resId);
                        } else {
                            title = "";
                        }
                    } else {
                        title = "";
                    }

                    item.setTitle(title);
                    if (section.getIcon() != null) {
                        item.setIcon(section.getIcon());
                    }
                    if (section.getSection() != null) {
                        item.setLink(new StringBuilder("nav://")
                                .append(section.getSection())
                                .toString());
                    }
                    if (!section.isLayoutOnly() || section.isIncludeInMenu()) {
                        menuItems.add(item);
                    }
                }
            }
        }
    }
}
