package app.tv.slide;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the pager position and scroll state.
 */
public class PageChangeState implements ViewPager.j_2 {
	public int position;
	public int scrollState;
}
