/*
 * Dialog confirm listener that applies the language picked through a shared index, saves it as the
 * app locale and schedules RestartAppTask on the activity one second later when the language
 * actually changes.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import app.util.UiUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final List languages;
    public final AtomicInteger index;

    public LanguageSelectListener(Activity activity, List languages, AtomicInteger index) {
        this.activity = activity;
        this.languages = languages;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        List languages = this.languages;
        AtomicInteger index = this.index;
        // The choice comes from the shared index, not from which, so the index must hold the
        // selection before this button is clicked.
        String language = ((KeyValue) languages.get(index.get())).key;
        // The first entry stands for the system language
        boolean useSystem;
        if (index.get() == 0) {
            language = UiUtils.getSystemLocale().getLanguage();
            useSystem = true;
        } else {
            useSystem = false;
        }
        // Language checks use substring containment: with current locale en and entry es at index
        // 2, en does not contain es, so es is saved and a restart is posted unless the saved
        // locale already contains es.
        if (!UiUtils.getCurrentLocale().getLanguage().contains(language)) {
            if (useSystem) {
                PreferencesHelper.setSavedLocale("");
                if (activity != null) {
                    new Handler().postDelayed(new RestartAppTask(activity), 1000L);
                }
            } else if (!PreferencesHelper.getSavedLocale().contains(language)) {
                PreferencesHelper.setSavedLocale(language);
                if (activity != null) {
                    new Handler().postDelayed(new RestartAppTask(activity), 1000L);
                }
            }
        } else if (useSystem) {
            PreferencesHelper.setSavedLocale("");
        } else {
            PreferencesHelper.setSavedLocale(language);
        }
    }
}
