/*
 * Shared function that maps a Boolean to View.VISIBLE when true and View.GONE when false. A null
 * input throws on unboxing.
 */
package app.video.recording;

import android.view.View;

import java8.util.function.Function;

public final class VisibilityMapper implements Function
{
	public static final VisibilityMapper INSTANCE = new VisibilityMapper();

	@Override
	public final Object apply(Object value)
	{
		Boolean visible = (Boolean) value;
		return visible.booleanValue() ? View.VISIBLE : View.GONE;
	}
}
