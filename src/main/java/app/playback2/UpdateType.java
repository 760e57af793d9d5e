/*
 * Values for FreeToPlaySession.updateReason; moves between inline and full screen set
 * VIDEO_SIZE_FORMAT_UPDATE.
 */
package app.playback2;

public enum UpdateType {
   CONTENT_UPDATE,
   VIDEO_SIZE_FORMAT_UPDATE;
}
