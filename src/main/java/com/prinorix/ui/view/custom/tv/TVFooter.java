package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The TV screen's footer: the focused item's title and a line about it.
 */
public class TVFooter extends LinearLayout {
    public final TextView titleView;
    public final TextView descriptionView;

    public TVFooter(Context context) {
        this(context, null);
    }

    public TVFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView = new TextView(context);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        addView(descriptionView);
    }

    /**
     * Shows the details; the description takes one line unless expanded.
     */
    public void setDetails(String title, String description, boolean expanded) {
        titleView.setText(title);
        descriptionView.setText(description);
        descriptionView.setMaxLines(expanded ? Integer.MAX_VALUE : 1);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public void setContent(String title, String description, boolean expanded) {
        setDetails(title, description, expanded);
    }
}
