/*
 * Carries one category in a final field set at construction.
 */
package app.event;

import com.prinorix.entity.social.CODESCategory;

public class CategoryHolder {
    public final CODESCategory category;

    public CategoryHolder(CODESCategory category) {
        this.category = category;
    }
}
