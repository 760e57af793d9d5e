package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import app.content.plist.form.FormField;

/**
 * The app's rounded button: a vertical gradient background, one for the enabled and one for the
 * disabled state, taken from the theme. Form buttons keep the form row they were built from.
 */
public class CodesButton extends AppCompatButton {
    /**
     * Base height of a button in dp.
     */
    public static final int BASE_SIZE = 44;

    public FormField formField;
    public FormField iconConfig;

    public CodesButton(Context context) {
        this(context, null);
    }

    public CodesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_SIZE,
                getResources().getDisplayMetrics()));
    }

    /**
     * Enabled gradient from top to bottom colour, disabled gradient likewise, and the corner
     * radius in pixels.
     */
    public void setColors(int enabledTop, int enabledBottom, int disabledTop, int disabledBottom, float radius) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, gradient(disabledTop, disabledBottom, radius));
        background.addState(new int[0], gradient(enabledTop, enabledBottom, radius));
        setBackground(background);
    }

    public void setGradient(int enabledTop, int enabledBottom, int disabledTop, int disabledBottom, float radius) {
        setColors(enabledTop, enabledBottom, disabledTop, disabledBottom, radius);
    }

    public void setGradients(int enabledTop, int enabledBottom, int disabledTop, int disabledBottom, float radius) {
        setColors(enabledTop, enabledBottom, disabledTop, disabledBottom, radius);
    }

    public static GradientDrawable gradient(int top, int bottom, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
