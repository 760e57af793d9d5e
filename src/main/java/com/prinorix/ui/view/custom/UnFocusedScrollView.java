package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that does not scroll by itself when a child takes focus, so rows that move focus
 * between their items don't make the page jump.
 */
public class UnFocusedScrollView extends NestedScrollView {
    public UnFocusedScrollView(Context context) {
        this(context, null);
    }

    public UnFocusedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused != null && focused.getParent() != null) {
            focused.getParent().requestLayout();
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
