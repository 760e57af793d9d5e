package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stand-in for the SwipyRefreshLayout library: its served build needs the old support library,
 * which no registry here has. It is a pull-to-refresh layout on androidx's SwipeRefreshLayout,
 * refreshing from the top; each pull tells the listener and ends the spinner, since the callers
 * reload their content in place.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    /**
     * Told of each pull, with the edge it came from.
     */
    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(() -> {
            listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
            setRefreshing(false);
        });
    }
}
