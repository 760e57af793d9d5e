package com.prinorix.ui.view.custom.tv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.ui.SectionCallback;

/**
 * The TV section screen's column of rows, moved through with the remote's up and down keys. The
 * first child is a header space above the rows; the selected row is scrolled to just below it
 * and takes the focus, and the listeners hear which row is selected.
 */
public class TVSectionLinearLayout extends LinearLayout {
    /**
     * Hears which row is selected and when the rows are laid out.
     */
    public interface SectionListener {
        void onSectionSelected(int index);

        /**
         * Optional: the rows have been laid out.
         */
        default void onLayoutDone() {
        }
    }

    /**
     * Hears the key navigation; every callback is optional.
     */
    public interface NavigationListener extends SectionListener {
        @Override
        default void onSectionSelected(int index) {
        }

        /**
         * Up was pressed on the first row: focus goes to what is above the rows.
         */
        default void onFocusHeader() {
        }

        /**
         * A move between rows has finished scrolling.
         */
        default void onNavigationFinished() {
        }
    }

    public int selectedItem;
    public int firstItem;
    public int firstVisibleRow;
    /**
     * Height of the header space; a selected row is scrolled to just below it.
     */
    public int headerOffset;
    public int animationDuration;
    /**
     * The row that SectionCallback reports to the section listener.
     */
    public int currentSection;
    /**
     * Position in a row's list that takes the focus when the row is focused.
     */
    public int focusIndex = -1;
    public SectionListener sectionListener;
    public NavigationListener navigationListener;
    public View headerView;

    public TVSectionLinearLayout(Context context) {
        this(context, null);
    }

    public TVSectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
        sectionListener = listener;
    }

    public void setFirstItem(int firstItem) {
        this.firstItem = firstItem;
    }

    /**
     * Sets the height of the header space, adding that space as the first child if needed.
     */
    public void setHeaderItemHeight(int height) {
        headerOffset = height;
        if (headerView == null) {
            headerView = new View(getContext());
            headerView.setFocusable(false);
            addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        } else {
            headerView.getLayoutParams().height = height;
            headerView.requestLayout();
        }
    }

    public void setSelectedItem(int index) {
        selectedItem = index;
        currentSection = index;
        post(new SectionCallback(this));
    }

    /**
     * Gives the focus to the selected row.
     */
    public void updateFocus() {
        View row = getChildAt(selectedItem);
        if (row != null) {
            RecyclerView list = findList(row);
            if (list != null && focusIndex >= 0 && list.getAdapter() != null
                    && focusIndex < list.getAdapter().getItemCount()) {
                list.scrollToPosition(focusIndex);
            }
            row.requestFocus();
        }
    }

    /**
     * The first list inside the row, if any.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return moveTo(nextVisible(selectedItem + 1, 1));
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                int previous = nextVisible(selectedItem - 1, -1);
                if (previous < Math.max(firstItem, firstVisibleRow)) {
                    if (navigationListener != null) {
                        navigationListener.onFocusHeader();
                    }
                    return navigationListener != null;
                }
                return moveTo(previous);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The first visible row from index on in the direction step, or -1.
     */
    public final int nextVisible(int index, int step) {
        for (int i = index; i >= 0 && i < getChildCount(); i += step) {
            if (getChildAt(i).getVisibility() == VISIBLE && getChildAt(i) != headerView) {
                return i;
            }
        }
        return -1;
    }

    public final boolean moveTo(int index) {
        View row = getChildAt(index);
        if (index < 0 || row == null) {
            return false;
        }
        setSelectedItem(index);
        updateFocus();
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", Math.max(0, row.getTop() - headerOffset));
        animator.setDuration(animationDuration);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (navigationListener != null) {
                    navigationListener.onNavigationFinished();
                }
            }
        });
        animator.start();
        return true;
    }
}
