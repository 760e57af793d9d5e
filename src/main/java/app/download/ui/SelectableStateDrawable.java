/*
 * A StateListDrawable that shows one drawable in every state, but at full alpha only while the
 * subclass's state attribute is present. Otherwise it draws at a reduced alpha.
 */
package app.download.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

abstract public class SelectableStateDrawable extends StateListDrawable {

    /**
     * Set by calling the abstract method while the base class is being built, before any subclass
     * fields exist, so getStateAttribute must not rely on them.
     */
    final public int stateAttribute = this.getStateAttribute();
    public int unselectedAlpha = 102;

    public SelectableStateDrawable(Drawable drawable) {
        this.addState(new int[]{stateAttribute}, drawable);
        this.addState(new int[]{}, drawable);
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean hasState = false;
        for (final int state : stateSet) {
            if (state == this.stateAttribute) {
                hasState = true;
                break;
            }
        }
        // 255 is fully opaque. The default of 102 is about 40% opacity.
        super.setAlpha(hasState ? 255 : this.unselectedAlpha);
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    public abstract int getStateAttribute();
}
