package app.core.ui.common;

import android.content.Context;
import android.widget.TextView;

import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;
import app.media.FontManager;
import app.util.UiUtils;

import java.util.List;

/**
 * The text formats the show and asset screens display, done by the app's UI helpers.
 */
public final class ContentFormatter {

    private ContentFormatter() {
    }

    public static void applyStyle(TextView view, FontManager.FontStyle style) {
        UiUtils.applyStyle(view, style);
    }

    public static String formatDuration(int totalSeconds) {
        return UiUtils.formatDuration(totalSeconds);
    }

    public static String joinCountryNames(List<CountryItem> countries) {
        return UiUtils.joinCountryNames(countries);
    }

    public static CharSequence formatVideoInfo(Video video, boolean verbose) {
        return UiUtils.formatVideoInfo(video, verbose);
    }

    /**
     * Directors, cast and genres of a show, one line each.
     */
    public static String formatShowMeta(Context context, Meta meta) {
        return ViewUtils.buildMetaSummary(context, meta);
    }
}
