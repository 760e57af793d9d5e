package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's leaderboard rank, shown as "#rank"; hidden when the user has none.
 */
public class RankView extends AppCompatTextView {
    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRank(String rank) {
        if (rank == null || rank.isEmpty()) {
            setText(null);
            setVisibility(GONE);
        } else {
            setText("#" + rank);
            setVisibility(VISIBLE);
        }
    }
}
