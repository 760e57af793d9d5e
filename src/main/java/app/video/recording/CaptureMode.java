/*
 * The three capture states: none, recording, or rendition.
 */
package app.video.recording;

public enum CaptureMode
{
	NONE,

	RECORD,

	RENDITION
}
