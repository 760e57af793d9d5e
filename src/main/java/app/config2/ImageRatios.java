/*
 * Serializable set of optional aspect ratios for square, poster, standard and widescreen images.
 * Each getter falls back to 1.0 when its value is absent, so a missing poster ratio gives 1.0.
 */
package app.config2;

import java.io.Serializable;

public class ImageRatios implements Serializable {

	/**
	 * Boxed Float lets an absent value stay null, apart from 0.
	 */
	private Float square;
	private Float poster;

	private Float standard;

	private Float widescreen;

	public float getPosterRatio() {
		return poster != null ? poster : 1.0f;
	}

	public float getSquareRatio() { return square != null ? square : 1.0f; }

	public float getStandardRatio() {
		return standard != null ? standard : 1.0f;
	}

	public float getWidescreenRatio() {
		return widescreen != null ? widescreen : 1.0f;
	}
}
