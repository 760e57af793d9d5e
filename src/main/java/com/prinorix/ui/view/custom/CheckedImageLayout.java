package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * An image tile that can be checked: the checked state is the view's selected and checked
 * drawable state, so its background and children show it.
 */
public class CheckedImageLayout extends FrameLayout implements Checkable {
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public boolean checked;

    public CheckedImageLayout(Context context) {
        this(context, null);
    }

    public CheckedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
