/*
 * Character card whose item view is a square FrameLayout, with each side set to the value
 * ConfigLoader.getLayoutColumns returns.
 */
package app.feed.cards;

import android.widget.FrameLayout;

import app.playback.ConfigLoader;

public class CharacterItemHolder extends ContentRowHolder {
    public CharacterItemHolder(RowConfig config) {
        super(config.withType(RowType.CHARACTER));

        int layoutSize = ConfigLoader.getLayoutColumns();
        itemView.setLayoutParams(new FrameLayout.LayoutParams(layoutSize, layoutSize));
    }
}
