/*
 * Declares a consent source that exposes stored, current and pending records, saves consent,
 * decides whether consent is still needed, and builds reports from an int type and long values.
 */
package consent;

import android.content.Context;
import sdk.analytics.core.reporting.model.Report;
import sdk.analytics.core.storage.model.DataRecord;
import app.tracking.ids.AdIdMarker;

public interface ConsentProvider {
    DataRecord getData();

    DataRecord getCurrentState();

    DataRecord getPendingState();

    void saveConsent(Context context, AdIdMarker adIdMarker);

    boolean needsConsent(Context context, AdIdMarker adIdMarker);

    Report createReport(Context context, int type, long[] values);
}
