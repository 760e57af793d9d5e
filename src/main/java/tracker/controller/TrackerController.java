package tracker.controller;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.consent.ConsentStore;
import app.instance.api.InstanceApi;
import app.job.payload.DeviceIdStore;
import app.job.state.WorkItem;
import app.logging.TaggedLogger;
import app.storage.DataStore;
import app.task.base.AppSettings;
import app.task.base.ConsentHolder;
import app.task.base.Settings;
import app.task.base.TaskState;
import app.task.base.TrackerConfig;
import app.tracking.ids.AdIdMarker;
import consent.ConsentProviderImpl;
import consent.ObservableQueue;
import job.host.JobHost;
import task.executor.HandlerExecutor;
import tracker.attribution.AttributionStore;
import tracker.diagnostic.Diagnostics;
import tracker.job.Job;
import tracker.job.JobContext;
import tracker.job.JobDefinition;
import tracker.state.AppState;

/**
 * The tracker instance: it keeps the job host and what the jobs share (the payload queue, the task
 * and consent state, the settings and the install state), takes the jobs and job definitions it is
 * given, and starts the host. Payloads are built here: the action and its data, with the app guid,
 * the device id and the consent stored on the device, for the address of the settings.
 */
public final class TrackerController implements StartableController, InstanceApi, AppSettings, Settings,
        AdIdMarker, DeviceIdStore, AttributionStore, DataStore {

    public static final String PREFERENCES = "tracker";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_INSTALLED = "installed";
    /** The time budget of the jobs of one run: the longest a job waits before it checks again. */
    public static final long JOB_TIME_MILLIS = 30000L;
    public static final String IDENTITY_WAIT = "3s";
    public static final String CLICK_WINDOW = "10s";
    public static final TaggedLogger logger = new TaggedLogger(Diagnostics.getLogger(), "Tracker", "Controller");

    public final Context context;
    public final String appGuid;
    public final AppState appState;
    public final TrackerConfig config;
    public final JobHost<JobContext> host;
    public final ObservableQueue queue = new ObservableQueue();
    public final TaskState taskState = new TaskState();
    public final ConsentHolder consentHolder = new ConsentHolder();
    public final ConsentStore consentStore = new ConsentStore();
    /** Set once another start replaced this instance: consents are no longer taken. */
    public volatile boolean stopped;

    public TrackerController(Context context, String appGuid, String url) {
        this.context = context.getApplicationContext();
        this.appGuid = appGuid;
        this.appState = new AppState(this.context, JOB_TIME_MILLIS, System.currentTimeMillis(), false);
        this.config = new TrackerConfig(true, new TrackerConfig.Timers(new TrackerConfig.Timer(IDENTITY_WAIT),
                new TrackerConfig.Timer(CLICK_WINDOW)), url);
        this.host = new JobHost<>(new HandlerExecutor(), new JobContext(this, appState, this, this, this, this));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void addJob(Job job) {
        host.scheduleJob(job);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addJobDefinition(JobDefinition jobDefinition) {
        host.scheduleItem((WorkItem<JobContext>) jobDefinition);
    }

    @Override
    public void start() {
        Diagnostics.logDebug(logger, "Starting with app guid " + appGuid);
        host.activate();
    }

    @Override
    public ObservableQueue getQueue() {
        return queue;
    }

    @Override
    public TaskState getTaskState() {
        return taskState;
    }

    @Override
    public TrackerConfig getConfig() {
        return config;
    }

    @Override
    public ConsentHolder getConsentHolder() {
        return consentHolder;
    }

    @Override
    public Object getConsentStore() {
        return consentStore;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    /** The device identifiers go out with the install: they are gathered once it is sent. */
    @Override
    public boolean isComplete() {
        return isInstalled();
    }

    public boolean isInstalled() {
        return preferences().getBoolean(KEY_INSTALLED, false);
    }

    public void setInstalled() {
        preferences().edit().putBoolean(KEY_INSTALLED, true).apply();
    }

    /** The tracker's id of this device, made on first use. */
    public synchronized String getDeviceId() {
        String id = preferences().getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            preferences().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The payload of an action: the address it goes to, the action and its data, the ids, and
     * the consent the device holds now, which decides whether it may be sent.
     */
    public String buildPayload(String action, JSONObject data) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("url", config.url);
            payload.put("action", action);
            payload.put("kochava_app_id", appGuid);
            payload.put("kochava_device_id", getDeviceId());
            payload.put("sdk_time", System.currentTimeMillis());
            payload.put("data", data);
            String consent = context.getSharedPreferences(ConsentProviderImpl.PREFERENCES, Context.MODE_PRIVATE)
                    .getString(ConsentProviderImpl.KEY_CURRENT, null);
            if (consent != null) {
                payload.put("consent", new JSONObject(consent));
            }
        } catch (JSONException e) {
            Diagnostics.logException(logger, "buildPayload", e);
        }
        return payload.toString();
    }

    /** Queues the action's payload; the payload queue jobs send it. */
    public void queuePayload(String action, JSONObject data) {
        queue.add(buildPayload(action, data));
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
