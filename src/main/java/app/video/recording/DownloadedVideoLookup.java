package app.video.recording;

import com.prinorix.app.App;

import j.a.j0.g_2;

public final class DownloadedVideoLookup implements g_2
{
	public static final DownloadedVideoLookup INSTANCE = new DownloadedVideoLookup();

	@Override
	public final Object apply(Object value)
	{
		String videoId = (String) value;
		// Returns whatever the downloads store holds for this id, which may be no video at all.
		return App.instance.component.downloads.getDownloadedVideoById(videoId);
	}
}
