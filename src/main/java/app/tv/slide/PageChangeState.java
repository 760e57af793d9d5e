package app.tv.slide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the pager position and scroll state, and as the slider's page transformer the offset of
 * the centred page.
 */
public class PageChangeState implements ViewPager.PageTransformer {
	public int position;
	public int scrollState;
	/**
	 * Width of the pager, and how far the page nearest the centre is scrolled from it.
	 */
	public int width;
	public float offset;

	/**
	 * Keeps the offset of the page that is nearest the centre, so the details under the slider
	 * move with it.
	 */
	@Override
	public void transformPage(View page, float pagePosition) {
		if (Math.abs(pagePosition) <= 0.5f) {
			offset = pagePosition * width;
		}
	}
}
