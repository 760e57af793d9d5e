package app.purchase.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prinorix.app.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the purchase records on the device, one JSON entry per receipt id, so the purchases can be
 * verified again and their permissions restored at the next start.
 */
public class ReceiptRecordStore {

    static final String PREFS_NAME = "purchase_records";

    private final Gson gson = new Gson();

    private SharedPreferences prefs() {
        return App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored record; entries that no longer parse are skipped.
     */
    public List<PurchaseContext> getRecords() {
        List<PurchaseContext> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            try {
                PurchaseContext record = gson.fromJson(String.valueOf(entry.getValue()), PurchaseContext.class);
                if (record != null) {
                    records.add(record);
                }
            } catch (RuntimeException e) {
                timber.log.Timber.w("Skipping unreadable purchase record %s: %s", entry.getKey(), e.getMessage());
            }
        }
        return records;
    }

    /**
     * Writes the records, each replacing any stored record with the same receipt id.
     */
    public void save(PurchaseContext... records) {
        SharedPreferences.Editor editor = prefs().edit();
        for (PurchaseContext record : records) {
            editor.putString(String.valueOf(record.receiptId), gson.toJson(record));
        }
        editor.apply();
    }
}
