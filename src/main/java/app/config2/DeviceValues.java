/*
 * Serializable holder of one ImageRatios set for each device class: handset, tablet and TV, with
 * getters only.
 */
package app.config2;

import java.io.Serializable;

public class DeviceValues implements Serializable {

	private ImageRatios handset;
	private ImageRatios tablet;
	private ImageRatios tv;

	public ImageRatios getHandset() {
		return handset;
	}

	public ImageRatios getTablet() {
		return tablet;
	}

	public ImageRatios getTv() {
		return tv;
	}
}
