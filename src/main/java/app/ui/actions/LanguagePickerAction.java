/*
 * Shows a single-choice dialog of app languages built from the asset locales that really carry
 * translations. Each locale's text is compared with the default resources, optionally narrowed to
 * the languages listed in the routing config, and the list is prefixed with a system-language
 * option and English. The saved language is pre-selected by index; row clicks only record the
 * index in a shared AtomicInteger, which the done button's listener reads to apply the choice.
 */
package app.ui.actions;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AlertDialog;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;


import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.config2.LaunchConfig;
import app.config2.MediaConfig;
import app.config2.TranslationsConfig;
import app.media.CounterConsumer;
import app.media.EntryWrapperFunction;
import app.media.FilterPredicate;
import app.media.KeyValue;
import app.media.LabeledListAdapter;
import app.media.LanguageSelectListener;
import app.media.PreferencesHelper;
import app.media.SetIndexClickListener;

import java8.util.stream.StreamSupport;

import java8.util.function.Consumer;
import java8.util.stream.Stream;
import java8.util.stream.Collectors;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class LanguagePickerAction implements Consumer {

    public static final LanguagePickerAction INSTANCE = new LanguagePickerAction();

    @Override
    public final void accept(Object value) {
        CODESMainActivity activity = (CODESMainActivity) value;
        // List text colour comes from the theme's contrasting colour, falling back to black when
        // settings are absent.
        final int colorContrasting = ConfigLoader.observeSettings().map(ThemeConfig::getAppColorContrasting).orElse(Color.BLACK);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getString(R.string.language));
        // The raw system language is kept as the key of the system option, while the normalized
        // form is used only for its display name.
        String defaultLanguage = ViewUtils.currentLocale().getLanguage();
        String currentLanguage = ViewUtils.normalizeLanguage(ViewUtils.currentLocale().getLanguage());
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        Resources resources = activity.getResources();
        Configuration conf = resources.getConfiguration();
        String[] locales = resources.getAssets().getLocales();
        List<KeyValue> list = new ArrayList<>();
        // An absent config at any level gives an empty Optional, meaning no restriction.
        Optional<List<String>> languages = ConfigLoader.observeRouting()
                .map(MediaConfig::getGeneral).map(LaunchConfig::getTranslations).map(TranslationsConfig::getLanguages);
        for (String val : locales) {
            Locale locale;
            // The activity's own Configuration object is mutated and used to build a throwaway
            // Resources for each locale; it ends each pass set to the empty locale.
            conf.locale = locale = new Locale(val);
            Resources res = new Resources(activity.getAssets(), dm, conf);
            String about = res.getString(R.string.about);
            // Reading the same string with an empty locale gives the default text for the
            // comparison.
            conf.locale = new Locale("");
            res = new Resources(activity.getAssets(), dm, conf);
            String eng = res.getString(R.string.about);
            // a locale counts as translated when its text differs from the default resources
            if (!about.equals(eng)) {
                // No language list or an empty list allows every translated locale; otherwise the
                // locale code must be listed exactly.
                if (!languages.isPresent() || languages.get().isEmpty() || languages.get().contains(val)) {
                    list.add(new KeyValue(val, ViewUtils.getLanguageName(ViewUtils.normalizeLanguage(val)), locale.getDisplayCountry()));
                }
            }
        }
        Locale locale = Locale.ENGLISH;
        list.add(0, new KeyValue(locale.getLanguage(), ViewUtils.getLanguageName(ViewUtils.normalizeLanguage(locale.getLanguage())), locale.getDisplayCountry()));
        // Both inserts use index 0, so the final order is system option, English, then translated
        // locales. English gets its own row even though it is not read from the assets.
        list.add(0, new KeyValue(defaultLanguage, activity.getString(R.string.language_use_system) + " (" + ViewUtils.getLanguageName(currentLanguage) + ")", locale.getDisplayCountry()));
        Stream entries = ((Stream) StreamSupport.stream(list)).map(EntryWrapperFunction.INSTANCE);
        // Each KeyValue is wrapped by EntryWrapperFunction into the entry type the adapter
        // displays.
        List labeledList = (List) ((Stream) entries).collect(Collectors.toList());
        LabeledListAdapter languageListAdapter = new LabeledListAdapter<>(activity, labeledList, colorContrasting);
        languageListAdapter.layoutResId = android.R.layout.simple_list_item_single_choice;
        // Shared with the click listener and the done listener, so both see the last chosen row.
        final AtomicInteger selectedId = new AtomicInteger();
        String prefLang = PreferencesHelper.getSavedLocale();
        AtomicInteger counter = new AtomicInteger();
        // anyMatch stops at the first match, so counter minus one is that row's index. Example:
        // rows system, en, es with saved es end with counter 3, giving index 2. No match or no
        // saved language selects row 0, the system option.
        if (!TextUtils.isEmpty(prefLang))
            selectedId.set(((Stream) ((Stream) StreamSupport.stream(list))
                    .peek(new CounterConsumer(counter)))
                    .anyMatch(new FilterPredicate(prefLang, counter)) ? counter.get() - 1 : 0);
        else selectedId.set(0);
        // single-choice list with the saved language checked
        // Clicking a row only records its index; the choice is applied by the done button.
        alertDialog.setSingleChoiceItems(languageListAdapter, selectedId.get(), new SetIndexClickListener(selectedId));
        // The listener gets the same list used for the rows, so indexes in selectedId map directly
        // onto KeyValue entries.
        alertDialog.setPositiveButton(activity.getText(R.string.done), new LanguageSelectListener(activity, list, selectedId));
        // cancel button without a listener
        CharSequence cancelText = activity.getText(R.string.cancel);
        // With a null listener the button just dismisses the dialog without changing anything.
        alertDialog.setNegativeButton(cancelText, null);
        alertDialog.create().show();
    }

}
