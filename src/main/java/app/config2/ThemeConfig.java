/*
 * Serializable theme model holding default row scale factors for each device class.
 */
package app.config2;

import app.config.BaseModel;

import java.io.Serializable;

public class ThemeConfig extends BaseModel implements Serializable {

	private DeviceValues defaultRowScaleFactors;

	public DeviceValues getDefaultRowScaleFactors() {
		return defaultRowScaleFactors;
	}
}
