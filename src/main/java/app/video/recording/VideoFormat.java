/*
 * Video formats, each with a pixel size and an aspect-ratio name. NONE has a 0x0 size with a 16x9
 * name.
 */
package app.video.recording;

import app.media.Dimensions;

@SuppressWarnings("WeakerAccess")
public enum VideoFormat
{
	// 16:9, no size
	NONE(0, 0, "16x9"),

	// 16:9 1280x720
	WIDESCREEN(1280, 720, "16x9"),

	// 16:9 1280x720
	PORTRAIT_CROPPED_WIDESCREEN(1280, 720, "16x9"),

	// 9:16 1280x720
	VERTICAL_WIDESCREEN(1280, 720, "9x16"),

	// 1:1 720x720
	SQUARE(720, 720, "1x1");

	public final String formatName;

	public final Dimensions size;

	private VideoFormat(final int width, final int height, final String formatName)
	{
		this.formatName = formatName;

		// Each constant gets its own Dimensions, built once when the enum is loaded.
		this.size = new Dimensions(width, height);
	}
}
