/*
 * Bundles the settings, app state and stores that each tracker job receives, and registers its
 * schedule under the app state's name through TimedSchedule.
 */
package tracker.job;

import app.job.core.JobState;
import app.job.payload.DeviceIdStore;
import app.storage.DataStore;
import app.task.base.AppSettings;
import app.tracking.ids.AdIdMarker;
import job.host.TimedSchedule;
import tracker.attribution.AttributionStore;
import tracker.state.AppState;

public final class JobContext extends TimedSchedule implements JobState {

    /**
     * All six references are final, fixed at construction.
     */
    public final AppSettings settings;
    public final AppState appState;
    public final AdIdMarker storage;
    public final DeviceIdStore deviceIds;
    public final AttributionStore attribution;
    public final DataStore dataStore;

    public JobContext(final AppSettings settings, final AppState appState,
                      final AdIdMarker storage, final DeviceIdStore deviceIds,
                      final AttributionStore attribution, final DataStore dataStore) {
        // Reads appState.name before any field is set, so a null appState fails here with a
        // NullPointerException.
        super(appState.name);
        this.settings = settings;
        this.appState = appState;
        this.storage = storage;
        this.deviceIds = deviceIds;
        this.attribution = attribution;
        this.dataStore = dataStore;
    }

}
