/*
 * Mirrors the outcome of a DZBeaconConnector connection into the shared CollectorState:
 * collectorReady becomes true on success and false on error, and the connected flag is left alone.
 */
package app.analytics;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.connectionmanager.DZBeaconConnector;

import timber.log.Timber;

public class CollectorConnectionListener implements DZBeaconConnector.ConnectionListener {

	public final CollectorState collectorState;

	public CollectorConnectionListener(CollectorState collectorState) {
		this.collectorState = collectorState;
	}

	@Override
	public void onSuccess(DZEventCollector collector) {
		Timber.i("OnConnection Success");
		this.collectorState.collectorReady = true;
	}

	@Override
	public void onError(Throwable throwable) {
		Timber.i("OnConnection Failed");
		this.collectorState.collectorReady = false;
	}
}
