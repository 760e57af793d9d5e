package app.companion;

/**
 * Shows the companion banner of a VAST ad beside the ad player; the VAST ad player holds one when
 * companion ads are enabled. The playback code only keeps and reads the reference.
 */
public class CompanionAdRenderer {
}
