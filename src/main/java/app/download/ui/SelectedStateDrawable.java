/*
 * Makes the drawable fully opaque while its view is selected and faded when it is not.
 */
package app.download.ui;

import android.graphics.drawable.Drawable;

public class SelectedStateDrawable extends SelectableStateDrawable {

    public SelectedStateDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getStateAttribute() {
        return android.R.attr.state_selected;
    }
}
