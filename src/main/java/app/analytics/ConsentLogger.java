/*
 * Writes consent log lines through Timber only while AppConstants.latencyCount is above zero.
 */
package app.analytics;

import app.bootstrap.AppConstants;

import timber.log.Timber;

public final class ConsentLogger {

	public static void log(ConsentController gdprManager, String tag, String msg, Object... args) {
		if (AppConstants.latencyCount.intValue() > 0) {
			Timber.tag(tag).i(msg, args);
		}
	}
}
