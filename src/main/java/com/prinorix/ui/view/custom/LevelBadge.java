package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinorix.entity.row.Level;

/**
 * A user's gamification level: the level name on a rounded badge in the level's colour.
 */
public class LevelBadge extends AppCompatTextView {
    public LevelBadge(Context context) {
        this(context, null);
    }

    public LevelBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /**
     * A null level hides the badge.
     */
    public void setLevel(Level level) {
        if (level == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(level.getName());
        GradientDrawable background = new GradientDrawable();
        background.setColor(level.getColorInt());
        background.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        setBackground(background);
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(padding, padding / 2, padding, padding / 2);
    }
}
