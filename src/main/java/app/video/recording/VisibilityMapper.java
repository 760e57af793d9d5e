package app.video.recording;

import android.view.View;

import j.a.j0.g_2;

public final class VisibilityMapper implements g_2
{
	public static final VisibilityMapper INSTANCE = new VisibilityMapper();

	@Override
	public final Object apply(Object value)
	{
		Boolean visible = (Boolean) value;
		// True maps to VISIBLE and false to GONE; a null value would throw on unboxing.
		return visible.booleanValue() ? View.VISIBLE : View.GONE;
	}
}
