/*
 * Base activity that applies the locale saved in preferences and records the locale in effect once
 * creation ends.
 */
package app.ui.actions;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.download.ui.ViewUtils;
import app.media.PreferencesHelper;
import app.bootstrap.AppConstants;

import java.util.Locale;

public abstract class LocaleBaseActivity extends AppCompatActivity {
    public Locale locale;

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        Integer cachedValue = AppConstants.cachedValue;
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An empty or missing saved locale leaves the system locale in place.
        if (!TextUtils.isEmpty(PreferencesHelper.getSavedLocaleFromContext(this))) {
            String language = PreferencesHelper.getSavedLocaleFromContext(this);
            // On API 24 and later, the default locale, the resource configuration and the layout
            // direction are all updated, so right-to-left languages mirror the layout.
            if (Build.VERSION.SDK_INT >= 24) {
                Locale appLocale = new Locale(language);
                Locale.setDefault(appLocale);
                Configuration configuration = getResources().getConfiguration();
                Resources resources = getResources();
                configuration.setLocale(appLocale);
                configuration.setLayoutDirection(appLocale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
            // Runs on every API level, including the older ones that skip the block above.
            ViewUtils.applyLocale(this, language);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Opaque black navigation bar.
            getWindow().setNavigationBarColor(-16777216);
        }
        // Read after the locale work above, so it records the locale this activity was created
        // with.
        this.locale = ViewUtils.getCurrentLocale();
    }
}
