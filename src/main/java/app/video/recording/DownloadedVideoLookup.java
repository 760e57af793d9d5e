/*
 * Stateless function, shared through one instance, that maps a video id string to the app's
 * downloaded video for that id. It is used as a flatMap step on an Optional id.
 */
package app.video.recording;

import com.prinorix.app.App;

import java8.util.function.Function;

public final class DownloadedVideoLookup implements Function
{
	public static final DownloadedVideoLookup INSTANCE = new DownloadedVideoLookup();

	@Override
	public final Object apply(Object value)
	{
		// A non-String input throws ClassCastException here.
		String videoId = (String) value;
		return App.instance.component.downloads.getDownloadedVideoById(videoId);
	}
}
