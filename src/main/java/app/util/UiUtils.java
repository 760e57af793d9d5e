package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.Video;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.social.Comment;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import app.download.ui.ViewUtils;
import app.media.CommentActions;
import app.media.FontManager;
import app.media.LinkClickCallback;
import java8.util.Optional;

/**
 * Styling, formatting and small view helpers that the lists, cards and detail screens call. The
 * work is done by {@link ViewUtils}, the app's view helper; this class gives it the names and
 * argument forms these screens use.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void applyTextStyle(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static void applyStyle(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static void applyFont(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static void applyFontStyle(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static void applyCountStyle(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static void applyTextStyle(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    public static void applyStyleWithColor(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    public static void applyFontWithColor(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    public static void applyFontStyleAndSize(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    public static void applyTitleStyle(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    public static void styleText(TextView target, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(target, style, color);
    }

    /**
     * The style's typeface and color at the given text size.
     */
    public static void applyFontStyleAndScale(TextView target, FontManager.FontStyle style, int size) {
        ViewUtils.applyTextStyleFixed(target, style, size);
    }

    public static void applyStyleWithSize(TextView target, FontManager.FontStyle style, int size) {
        ViewUtils.applyTextStyleFixed(target, style, size);
    }

    public static void applyTextStyle(TextView target, FontManager.FontStyle style, float scale) {
        ViewUtils.applyTextSize(target, style, scale);
    }

    public static void applyDetailsStyle(TextView target, FontManager.FontStyle style, float scale) {
        ViewUtils.applyTextSize(target, style, scale);
    }

    public static void applyOverlayStyle(TextView target, FontManager.FontStyle style, Float scale) {
        ViewUtils.applyTextSize(target, style, scale == null ? 1.0f : scale);
    }

    public static void applyBackground(Context context, View target, String backgroundValue) {
        ViewUtils.setBackgroundFromString(context, target, backgroundValue);
    }

    public static void applyBackgroundColor(Context context, View target, String backgroundValue) {
        ViewUtils.setBackgroundFromString(context, target, backgroundValue);
    }

    public static void appendStyled(SpannableStringBuilder builder, String text, Typeface typeface, int sizeInPixels) {
        ViewUtils.appendStyledText(builder, text, typeface, sizeInPixels);
    }

    public static Spanned formatText(String text, LinkClickCallback callback, int linkTextColor) {
        return ViewUtils.buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static Spanned parseMarkup(String text, LinkClickCallback callback, int linkTextColor) {
        return ViewUtils.buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static int blendColor(int color, float factor) {
        return ViewUtils.colorWithAlphaFactor(color, factor);
    }

    public static int withAlpha(int color, float alpha) {
        return ViewUtils.colorWithAlphaFactor(color, alpha);
    }

    public static boolean isDarkColor(int color) {
        return ViewUtils.isDarkColor(color);
    }

    public static boolean isDarkTheme(int backgroundColor) {
        return ViewUtils.isDarkColor(backgroundColor);
    }

    public static boolean isLightColor(Integer color) {
        return color != null && !ViewUtils.isDarkColor(color);
    }

    public static int parseColor(String colorValue) {
        return ViewUtils.parseColorOrZero(colorValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return ViewUtils.parseIntOrDefault(value, defaultValue);
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        return ViewUtils.parseIntOrDefault(value, defaultValue);
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        return ViewUtils.parseLongOrDefault(value, defaultValue);
    }

    public static Long parseDateMillis(String date) {
        return ViewUtils.parseDateToMillis(date);
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static int getScaledWidth(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static int spToPx(float sp) {
        return ViewUtils.spToPx(sp);
    }

    public static int toPixels(float sp) {
        return ViewUtils.spToPx(sp);
    }

    public static int sizeToPixels(int sp) {
        return ViewUtils.spToPx(sp);
    }

    public static Drawable createGradient(int[] colors, boolean horizontal) {
        return ViewUtils.createGradientDrawable(colors, horizontal);
    }

    public static Drawable createOverlayBackground(boolean addTop, boolean addBottom) {
        return ViewUtils.createShadowDrawable(addTop, addBottom);
    }

    public static Drawable createProgressDrawable(int progressColor, int backgroundColor) {
        return ViewUtils.createProgressDrawable(progressColor, backgroundColor);
    }

    public static StateListDrawable createCheckedDrawable(Drawable activeDrawable, Drawable disableDrawable, int duration) {
        return ViewUtils.createStateDrawable(activeDrawable, disableDrawable, duration);
    }

    /**
     * The border color at the given opacity, for the shadow frame of a card.
     */
    public static Drawable createBorderDrawable(int color, float opacity) {
        return new ColorDrawable(ViewUtils.colorWithAlphaFactor(color, opacity));
    }

    public static Drawable loadDrawable(Context context, String resourceName) {
        return ViewUtils.getDrawableByName(context, resourceName);
    }

    public static Drawable loadDrawableByName(Context context, String resourceName) {
        return ViewUtils.getDrawableByName(context, resourceName);
    }

    public static String resolveText(Context context, String key) {
        return ViewUtils.getLocalizedString(context, key);
    }

    /**
     * A configured label as shown: "::key::" resolved to its string.
     */
    public static String toDisplayText(String key) {
        return ViewUtils.getLocalizedString(App.instance, key);
    }

    public static String toButtonText(String text) {
        return text == null ? "" : text.toUpperCase(Locale.getDefault());
    }

    public static String formatCount(String prefix, int count, String singular, String plural) {
        return ViewUtils.formatCount(prefix, count, singular, plural);
    }

    public static String formatDuration(int totalSeconds) {
        return ViewUtils.formatDuration(totalSeconds);
    }

    public static String formatDate(long timestamp) {
        return ViewUtils.formatRelativeTime(timestamp);
    }

    public static String formatCountries(List<CountryItem> countries) {
        return ViewUtils.joinNames(countries);
    }

    public static String joinCountryNames(List<CountryItem> countries) {
        return ViewUtils.joinNames(countries);
    }

    public static String buildMetaText(Context context, Meta meta) {
        return ViewUtils.buildMetaSummary(context, meta);
    }

    public static String formatMeta(Context context, Meta meta) {
        return ViewUtils.buildMetaSummary(context, meta);
    }

    public static CharSequence buildVideoSummary(Video video, boolean verbose) {
        return ViewUtils.buildVideoMetaLine(video, verbose);
    }

    public static CharSequence formatVideoInfo(Video video, boolean verbose) {
        return ViewUtils.buildVideoMetaLine(video, verbose);
    }

    public static int getProgressPercent(Optional<Gamification> gamification) {
        return ViewUtils.computeLevelPoints(gamification);
    }

    public static Locale getCurrentLocale() {
        return ViewUtils.getAppLocale();
    }

    public static Locale getSystemLocale() {
        return ViewUtils.getSystemLocale();
    }

    public static String sign(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        return ViewUtils.signHmacSha256(data, key);
    }

    /**
     * Blurred overlays need RenderScript, there from API 17 on.
     */
    public static boolean checkBlurSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static void showToast(Context context, int messageResId) {
        ViewUtils.showShortToast(context, messageResId);
    }

    public static void showDialog(Context context, int titleResId, int messageResId) {
        ViewUtils.showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showErrorDialog(Context context, int titleResId, int messageResId) {
        ViewUtils.showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void notifyUpgraded(Context context) {
        ViewUtils.showShortToast(context, R.string.successfully_upgraded);
    }

    public static void openVideo(Context context, Video video) {
        ViewUtils.showShareOptions(context, video);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CommentActions> void openCommentMenu(Context context, Comment comment, Optional<T> actions) {
        ViewUtils.showShareDialog(context, comment, (Optional<CommentActions>) actions);
    }
}
