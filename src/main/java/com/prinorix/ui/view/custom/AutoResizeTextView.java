package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.epg.header.AutoResizeTextWatcher;

/**
 * A one-line text that scales its text size, between minTextSize and maxTextSize (in sp), so the
 * text fills the view's width; AutoResizeTextWatcher does the fitting on every text change.
 */
public class AutoResizeTextView extends AppCompatTextView {
    public float minTextSize = 8;
    public float maxTextSize = 28;
    /**
     * The view's last measured width in pixels.
     */
    public int viewWidth;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        addTextChangedListener(new AutoResizeTextWatcher(this));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != oldWidth) {
            viewWidth = width;
            // Fits the current text to the new width.
            setText(getText());
        }
    }
}
