package consent;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.util.json.JsonMap;
import app.model.JsonValue;
import app.tracking.ids.AdIdMarker;
import sdk.analytics.core.reporting.model.Report;
import sdk.analytics.core.storage.model.DataRecord;
import sdk.analytics.tracker.privacy.model.status.ConsentAnswer;

/**
 * The consent that a payload was built under. Its "consent" object tells whether consent applies
 * and what was answered; saving it makes it the device's current consent, which decides whether
 * payloads may still be sent.
 */
public final class ConsentProviderImpl implements ConsentProvider {

    public static final String PREFERENCES = "tracker_consent";
    public static final String KEY_CURRENT = "current";

    public final DataRecord data;
    public final DataRecord pending;
    public DataRecord current;

    public ConsentProviderImpl(DataRecord data, DataRecord pending) {
        this.data = data;
        this.pending = pending;
    }

    /** Reads the payload; a payload without a consent object carries an unanswered one. */
    public static ConsentProvider create(JsonValue json) {
        String text = json.value instanceof JsonMap ? json.value.toString() : null;
        DataRecord data = DataRecord.fromText(text);
        DataRecord consent = DataRecord.fromText(data.json.optJSONObject("consent") == null
                ? null : data.json.optJSONObject("consent").toString());
        return new ConsentProviderImpl(data, consent);
    }

    @Override
    public DataRecord getData() {
        return data;
    }

    @Override
    public DataRecord getCurrentState() {
        return current != null ? current : pending;
    }

    @Override
    public DataRecord getPendingState() {
        return pending;
    }

    /** Keeps the payload's consent unless the device already holds a later answer. */
    @Override
    public void saveConsent(Context context, AdIdMarker adIdMarker) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        DataRecord stored = DataRecord.fromText(prefs.getString(KEY_CURRENT, null));
        if (stored.json.optLong("timestamp", 0) > pending.json.optLong("timestamp", 0)) {
            current = stored;
        } else {
            current = pending;
            prefs.edit().putString(KEY_CURRENT, pending.toString()).apply();
        }
    }

    /**
     * Whether the payload may still go out under the current consent: when consent does not
     * apply, or when it was granted.
     */
    @Override
    public boolean needsConsent(Context context, AdIdMarker adIdMarker) {
        DataRecord state = getCurrentState();
        boolean applies = state.json.optBoolean("applies", false);
        ConsentAnswer answer = ConsentAnswer.fromValue(state.optString("answer", null));
        return !applies || answer == ConsentAnswer.GRANTED;
    }

    @Override
    public Report createReport(Context context, int type, long[] values) {
        return new Report(type, values, data);
    }
}
