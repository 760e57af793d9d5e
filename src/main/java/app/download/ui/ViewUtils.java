/*
 * Static helpers used by the app's screens and its media playback code. The class has no fields;
 * the only shared state it touches is what it reads from App.instance, preferences and the config
 * loaders. One group builds UI pieces: drawables, spanned text from inline JSON markup or HTML,
 * dialogs, toasts, snackbars and bottom sheets. Another parses media container data for the
 * player, such as SEI caption payloads, Vorbis and Opus headers, ID3 tags, FLAC seek tables, PSSH
 * boxes and property lists. A third converts and formats values such as colors, times, prices,
 * locales and query strings, and rewrites media URLs with sorted, timestamped parameters or a
 * token.
 */
package app.download.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.widget.NestedScrollView;

import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.bootstrap.AppConstants;
import app.core.util.json.JsonMap;
import app.media.CallbackClickListener;
import app.media.CancelDialogClickListener;
import app.media.CancelDialogListener;
import app.media.CancelLogClickListener;
import app.media.ChainedDialogClickListener;
import app.media.ChainedDismissListener;
import app.media.ClampFunction;
import app.media.ClickableTextSpan;
import app.media.ColorSelector;
import app.media.CommentActions;
import app.media.CommentClickListener;
import app.media.ConfirmClickListener;
import app.media.CopyLinkClickListener;
import app.media.DismissOnlyClickListener;
import app.media.EncryptStringFunction;
import app.media.EntryKeyComparator;
import app.media.FadeEndListener;
import app.media.FontManager;
import app.media.LabeledValue;
import app.media.LinkClickCallback;
import app.media.LongParser;
import app.media.NonNegativeFunction;
import app.media.OffsetSubtractFunction;
import app.media.PercentFunction;
import app.media.PreferencesHelper;
import app.media.ProgressRatioFunction;
import app.media.QueryBuilderConsumer;
import app.media.QueryEntryMapper;
import app.media.QueryParamEntryMapper;
import app.media.RepostClickListener;
import app.media.ResultListener;
import app.util.RippleHelper;
import app.media.SelectionClickListener;
import app.media.SettingsSnackbarListener;
import app.media.ShareClickListener;
import app.media.ShareEmailClickListener;
import app.media.SignParameterMapper;
import app.media.StringDecodeAltFunction;
import app.media.StringDecodeFunction;
import app.media.StringMapTypeToken;
import app.media.StringPairSecondSelector;
import app.media.StringPairSecondSelectorAlt;
import app.media.StyledTypefaceSpan;
import app.media.VisibilityConsumer;
import app.mapper.AppFieldGetter;
import app.mapper.ContextToApp;
import app.mapper.IsAppFilter;
import app.mapper.PeekComponentName;
import app.auth.api.FeedBuilder;
import app.network.request.ApiRequest;
import app.playback.ConfigLoader;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.config.ScreenConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;

import com.prinorix.app.App;
import com.prinorix.entity.BaseNameItem;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;
import com.prinorix.helpers.json.JSONException;
import com.prinorix.radio.NotificationBroadcastReceiver;
import com.prinorix.ui.SplashActivity;
import com.prinorix.utils.notifications.NotificationWorker;
import com.dd.plist.PropertyListFormatException;
import com.estrellatv.R;
import com.google.android.exoplayer2.ParserException;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.upstream.DataSpec;

import java8.util.stream.Stream;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ViewUtils {
    /**
     * Copies one caption payload from the buffer to every output. The buffer must sit at the
     * payload's first byte. On return it sits after the bytes copied for the last output, or one
     * byte further on when the flag is clear.
     */
    public static void deliverCeaSamples(long timeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // The first byte holds a flag bit (0x40) and, in its low five bits, the number of
        // three-byte entries that follow the next byte.
        int countryCode = seiBuffer.readUnsignedByte();
        if ((countryCode & 0x40) == 0) {
            return;
        }
        // Skips the byte after the flag byte, so nalBase marks the first entry.
        seiBuffer.skipBytes(1);
        // Each entry is three bytes. For a first byte of 0x45 the flag is set and the low bits
        // give 5 entries, so 15 bytes are written to each output.
        int ccCount = (countryCode & 0x1f) * 3;
        int nalBase = seiBuffer.getPosition();
        for (TrackOutput output : outputs) {
            // Rewinds to the same start for every output, since sampleData advances the buffer
            // past the bytes it takes.
            seiBuffer.setPosition(nalBase);
            output.sampleData(seiBuffer, ccCount);
            // When the time equals this sentinel, the bytes are still written but no sample is
            // committed for them.
            if (timeUs != -9223372036854775807L) {
                // Commits one sample of ccCount bytes at timeUs, with flag value 1 and no trailing
                // offset.
                output.sampleMetadata(timeUs, 1, ccCount, 0, null);
            }
        }
    }

    /**
     * Builds a vertical ten-stop gradient. When addTop is set, the top five stops come from one
     * color table; when addBottom is set, stops four to nine come from another. Stops left unset
     * stay 0, which is fully transparent.
     */
    public static Drawable createShadowDrawable(boolean addTop, boolean addBottom) {
        int[] colors = new int[10];
        Arrays.fill(colors, 0);
        if (addBottom) {
            int[] bottomColors = {419430400, 1996488704, -1442840576, -1157627904, -587202560, -16777216};
            // Copies six colors into indexes four through nine.
            System.arraycopy(bottomColors, 0, colors, 4, bottomColors.length);
        }
        // This runs after the bottom table. With both flags set, index four ends up holding the
        // top table's last value.
        if (addTop) {
            int[] topColors = {-16777216, -872415232, -1442840576, -1728053248, 419430400};
            System.arraycopy(topColors, 0, colors, 0, topColors.length);
        }
        // Passing false keeps GradientDrawable's default top-to-bottom orientation.
        return createGradientDrawable(colors, false);
    }

    /**
     * Returns the Base64 HMAC-SHA256 of data under key, with each '+' turned into '%2B' for use in
     * a URL query. It throws when the algorithm is unavailable or the key is rejected.
     */
    public static String signHmacSha256(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        // The key bytes are taken as UTF-8.
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        // The data bytes use the platform default charset.
        byte[] hash = sha256_HMAC.doFinal(data.getBytes());
        String stringHash = Base64.encodeToString(hash, 2);
        // buildMediaUrl undoes this replacement before it re-encodes the value into its token.
        return stringHash.replace("+", "%2B");
    }

    /**
     * Converts using the system display metrics, not an activity's, and truncates. At density 2.0,
     * 1.5 dp gives 3 and 1.3 dp gives 2.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Drawable for views with a checked state: activeDrawable while checked, disableDrawable
     * otherwise.
     */
    public static StateListDrawable createStateDrawable(Drawable activeDrawable, Drawable disableDrawable, int duration) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A duration of zero or less leaves the fade durations unset.
        if (duration > 0) {
            stateListDrawable.setExitFadeDuration(duration);
            stateListDrawable.setEnterFadeDuration(duration);
        }
        // Order matters. The list picks the first state set that matches, and the empty set added
        // next matches every state, so it has to come last.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, activeDrawable);
        stateListDrawable.addState(new int[0], disableDrawable);
        return stateListDrawable;
    }

    /**
     * Replaces each '::'-delimited piece of the form timestamp_<epoch seconds>_<pattern> with that
     * time, formatted by the pattern; other pieces are copied as they are. Example: 'At
     * ::timestamp_0_yyyy:: ok' becomes 'At ', then the year of epoch zero in the default time
     * zone, then ' ok'.
     */
    public static String formatTimestamps(String text) {
        // Null, empty or whitespace-only text gives an empty string.
        if (isBlank(text)) {
            return "";
        }
        StringBuilder parsedText = new StringBuilder();
        Scanner scanner = new Scanner(text).useDelimiter("::");
        while (scanner.hasNext()) {
            String next = scanner.next();
            // Any piece that contains the marker anywhere counts as a timestamp, so text before
            // the marker in that same piece is not kept.
            if (next.contains("timestamp_")) {
                // The pattern cannot contain '_'. The split would cut it into further elements,
                // and those are ignored.
                String[] lineElements = next.split("_");
                if (lineElements.length > 1) {
                    String timestampValue = lineElements[1];
                    String timestampPattern = lineElements[2];
                    DateFormatSymbols symbols = new DateFormatSymbols();
                    // Fixed AM/PM markers keep the 'a' pattern letter in English whatever the
                    // default locale is.
                    symbols.setAmPmStrings(new String[]{"AM", "PM"});
                    SimpleDateFormat format = new SimpleDateFormat(timestampPattern, Locale.getDefault());
                    format.setDateFormatSymbols(symbols);
                    // The value is read as epoch seconds. Long.parseLong throws
                    // NumberFormatException on anything else, and it is not caught here.
                    Date date = new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(timestampValue)));
                    parsedText.append(format.format(date));
                }
            } else {
                parsedText.append(next);
            }
        }
        scanner.close();
        return parsedText.toString();
    }

    /**
     * Turns text containing inline JSON objects such as {"text":..,"link":..} into styled,
     * clickable spans. Text that holds a <body> tag is rendered as HTML instead. Each matched
     * object is replaced by its text value, given a ClickableTextSpan and a typeface span, and
     * followed by a space. The plain text between objects goes through Html.fromHtml.
     */
    public static Spanned buildSpannedText(String text, float textSize, int linkTextColor, boolean isTitle, LinkClickCallback callback) {
        timber.log.Timber.d("spannable: %s", new Object[]{text});
        // The base size for the HTML path comes from the secondary font style, or from the
        // navigation title style when isTitle is set.
        FontManager.FontStyle secondaryStyle = App.instance.component.getFontManager().secondaryStyle();
        Objects.requireNonNull(secondaryStyle);
        Integer num = AppConstants.errorCount;
        float font_bsize = secondaryStyle.size;
        if (isTitle) {
            FontManager.FontStyle navTitleStyle = App.instance.component.getFontManager().navTitleStyle();
            Objects.requireNonNull(navTitleStyle);
            font_bsize = navTitleStyle.size;
        }
        // A non-null result needs a <body> tag and non-empty HTML output. It ends the method here,
        // and the JSON path below does not run.
        Spanned htmlSpannable = buildHtmlSpanned(text, textSize, font_bsize);
        if (htmlSpannable != null) {
            return htmlSpannable;
        }
        StringBuffer sb = new StringBuffer();
        SpannableStringBuilder finalText = new SpannableStringBuilder();
        // Newlines become <br/> so they survive Html.fromHtml. The lazy pattern runs from a '{' to
        // the first '}' after it, so an object with nested braces is cut at its first closing
        // brace.
        Matcher m = Pattern.compile("\\{.*?\\}").matcher(text.replaceAll("\n", "<br/>"));
        while (true) {
            // When no object is left, sb is cleared and given only the text after the last match;
            // the line after the loop appends it.
            if (!m.find()) {
                sb.setLength(0);
                m.appendTail(sb);
                break;
            }
            // Cleared each round, so sb holds only the text since the previous match plus this
            // object's replacement.
            sb.setLength(0);
            String strJSON = m.group();
            JsonMap jsonMap;
            try {
                jsonMap = new JsonMap(strJSON);
            } catch (JSONException e) {
                // A brace group that is not valid JSON ends the scan.
                break;
            }
            String textItem = jsonMap.getString("text");
            String link = jsonMap.getString("link");
            String styleItem = jsonMap.getString("style");
            String fontStyle = jsonMap.getString("weight");
            String fontSize = jsonMap.getString("size");
            String displayType = jsonMap.getString("display");
            // With display set to date, a digits-only text value is read as epoch seconds and
            // shown as relative time, for example 'Just now'.
            if ("date".equals(displayType)) {
                if (!TextUtils.isEmpty(textItem) && TextUtils.isDigitsOnly(textItem)) {
                    textItem = formatRelativeTime(TimeUnit.SECONDS.toMillis(Long.parseLong(textItem)));
                }
            }
            // quoteReplacement keeps any '$' or '\' in the text value literal instead of being
            // read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(textItem));
            finalText.append(Html.fromHtml(sb.toString()));
            // The span start is counted back from the builder's end by the raw length of textItem.
            int start = finalText.length() - textItem.length();
            finalText.setSpan(new ClickableTextSpan(link, callback, styleItem, linkTextColor, fontSize, textSize), start, finalText.length(), 33);
            // The subtitle style gets the secondary italic font. Any other style picks its font
            // from the weight field below.
            if ("subtitle".equals(styleItem)) {
                FontManager.FontStyle secondaryItalicFont = App.instance.component.getFontManager().secondaryItalicStyle();
                finalText.setSpan(new StyledTypefaceSpan(secondaryItalicFont), start, finalText.length(), 33);
            } else {
                FontManager.FontStyle primaryFontNormal = App.instance.component.getFontManager().primaryStyle();
                FontManager.FontStyle primaryFontItalic = App.instance.component.getFontManager().primaryItalicStyle();
                FontManager.FontStyle secondaryFontNormal = App.instance.component.getFontManager().secondaryStyle();
                FontManager.FontStyle fontToUse = primaryFontNormal;
                // An empty weight or 'bold' keeps the primary font, 'italic' gives primary italic,
                // and any other value gives the secondary font.
                if (!TextUtils.isEmpty(fontStyle) && !"bold".equals(fontStyle)) {
                    fontToUse = "italic".equals(fontStyle) ? primaryFontItalic : secondaryFontNormal;
                }
                finalText.setSpan(new StyledTypefaceSpan(fontToUse), start, finalText.length(), 33);
            }
            // A space separates each replaced object from whatever follows it.
            finalText.append(" ");
        }
        // Appends the tail collected when the loop ended.
        finalText.append(Html.fromHtml(sb.toString()));
        return finalText;
    }

    /**
     * Uses scale 1.0 and isTitle false, so the HTML path sizes text from the secondary font.
     */
    public static Spanned buildSpannedTextDefault(String text, LinkClickCallback callback, int linkTextColor) {
        return buildSpannedText(text, 1.0f, linkTextColor, false, callback);
    }

    /**
     * Like dpToPx, but scaled by the system font scale as well as density, and truncated to an
     * int.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Matching ignores case: 'true', '1', 't', 'y' and 'yes' are true. Null, empty and every other
     * value are false, so 'false' and 'no' need no case of their own.
     */
    public static boolean parseBooleanString(String value) {
        return !TextUtils.isEmpty(value) && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1") || value.equalsIgnoreCase("t") || value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes"));
    }

    /**
     * Formats seconds as m:ss, or as h:mm:ss from one hour up. 3725 gives 1:02:05 and 65 gives
     * 1:05. Minutes are not padded when there is no hour part, and hours have no upper cap.
     */
    public static String formatDuration(int totalSeconds) {
        StringBuilder formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder using the default locale, so the digits follow
        // that locale.
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
        }
        return formatter.format("%d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    /**
     * Builds input for buildSpannedText: a JSON object marking primaryText bold at the primary
     * size, then a newline and secondaryInfo. buildSpannedText turns that newline into <br/> and
     * renders the trailing text through Html.fromHtml.
     */
    public static String buildBoldMetaText(String primaryText, String secondaryInfo) {
        JsonMap data = new JsonMap();
        data.put("text", primaryText);
        data.put("weight", "bold");
        data.put("size", "primary");
        return String.format("%1$s\n%2$s", new Object[]{data.toString(), secondaryInfo});
    }

    /**
     * Alternates characters, starting with a. a must be as long as b or one character longer.
     * 'ace' and 'bd' give 'abcde'; 'ab' with 'abc' throws IllegalArgumentException.
     */
    public static String interleaveStrings(String a, String b) {
        int diff = a.length() - b.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(a.length() + b.length());
        // Looping over a also covers every character of b, since b is never the longer one.
        for (int i = 0; i < a.length(); i++) {
            sb.append(a.charAt(i));
            if (b.length() > i) {
                sb.append(b.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Maps each entry with QueryEntryMapper and concatenates the results. encodeJoin is passed to
     * the mapper and also picks '&' as the separator; false joins with no separator. Entries keep
     * the stream's order, and buildMediaUrl passes a TreeMap's entries, so its string comes out in
     * key order.
     */
    public static String buildQueryString(Stream<Map.Entry<String, String>> sortedEntries, boolean encodeJoin) {
        java8.util.stream.Collector joiner;
        if (encodeJoin) {
            joiner = java8.util.stream.Collectors.joining("&");
        } else {
            joiner = java8.util.stream.Collectors.joining();
        }
        return (String) ((Stream) ((Stream) sortedEntries).map(new QueryEntryMapper(encodeJoin))).collect(joiner);
    }

    /**
     * Builds load-error fallback options from a track selection: one location with none excluded,
     * the number of tracks, and how many of them isTrackExcluded reports at the current
     * elapsed-realtime instant.
     */
    public static com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions summarizeTrackSelection(com.google.android.exoplayer2.trackselection.ExoTrackSelection trackSelection) {
        // One instant is taken for every track, so all the exclusion checks agree with each other.
        long nowMs = SystemClock.elapsedRealtime();
        int trackCount = trackSelection.length();
        int activeCount = 0;
        for (int i = 0; i < trackCount; i++) {
            if (trackSelection.isTrackExcluded(i, nowMs)) {
                activeCount++;
            }
        }
        return new com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions(1, 0, trackCount, activeCount);
    }

    /**
     * Sniffs the plist format from the first non-blank bytes and hands the whole array to the
     * matching dd.plist parser. Example: a UTF-8 byte order mark, then a newline, then 'bplist00'
     * skips four bytes and goes to the binary parser.
     */
    public static com.dd.plist.NSObject parsePropertyList(byte[] bytes) throws PropertyListFormatException, IOException, ParseException, ParserConfigurationException, SAXException {
        boolean startsWithBOM;
        int formatType;
        // The bytes EF BB BF are the UTF-8 byte order mark. They are stepped over before sniffing.
        if (bytes.length < 3 || (bytes[0] & 255) != 239 || (bytes[1] & 255) != 187 || (bytes[2] & 255) != 191) {
            startsWithBOM = false;
        } else {
            startsWithBOM = true;
        }
        int offset = startsWithBOM ? 3 : 0;
        // Skips space, tab, CR, LF and form-feed bytes.
        while (offset < bytes.length && (bytes[offset] == 32 || bytes[offset] == 9 || bytes[offset] == 13 || bytes[offset] == 10 || bytes[offset] == 12)) {
            offset++;
        }
        // Looks at no more than eight bytes, decoded with the default charset and trimmed. When
        // nothing is left after the blanks, start is empty.
        String start = new String(bytes, offset, Math.min(8, bytes.length - offset)).trim();
        // 0: XML, 1: binary, 2: ASCII, 10: empty, 11: unknown
        if (start.length() == 0) {
            // Empty or whitespace-only data reaches the default branch and throws
            // PropertyListFormatException, the same as an unknown first character.
            formatType = 10;
        } else {
            if (start.startsWith("bplist")) {
                formatType = 1;
            } else {
                if (start.startsWith("(") || start.startsWith("{") || start.startsWith("/")) {
                    formatType = 2;
                } else {
                    if (start.startsWith("<")) {
                        formatType = 0;
                    } else {
                        formatType = 11;
                    }
                }
            }
        }
        switch (formatType) {
            case 0: {
                // The XML branch parses the whole array from byte zero, leading blanks and byte
                // order mark included, not from offset.
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                DocumentBuilder docBuilder;
                // The document builder is fetched while holding a lock on the parser class;
                // parsing itself happens after the lock is released.
                synchronized (com.dd.plist.XMLPropertyListParser.class) {
                    docBuilder = com.dd.plist.XMLPropertyListParser.getDocBuilder();
                }
                Document document = docBuilder.parse(bis);
                DocumentType doctype = document.getDoctype();
                // Without a DOCTYPE the root element must be named plist; with one, the DOCTYPE
                // name must be plist. Otherwise UnsupportedOperationException is thrown.
                if (doctype == null) {
                    if (!document.getDocumentElement().getNodeName().equals("plist")) {
                        throw new UnsupportedOperationException("The given XML document is not a property list.");
                    }
                } else if (!doctype.getName().equals("plist")) {
                    throw new UnsupportedOperationException("The given XML document is not a property list.");
                }
                return com.dd.plist.XMLPropertyListParser.parse(document);
            }
            case 1: {
                return com.dd.plist.BinaryPropertyListParser.parse(bytes);
            }
            case 2: {
                return com.dd.plist.ASCIIPropertyListParser.parse(bytes);
            }
            default:
                throw new PropertyListFormatException("The given data is not a property list of a supported format.");
        }
    }

    /**
     * Joins the names of at most the first six items; see joinNamesLimited.
     */
    public static String joinNames(List<? extends BaseNameItem> items) {
        return joinNamesLimited(items, 6);
    }

    /**
     * Returns a channel for the caller to register, but only when no channel with channelId exists
     * yet; otherwise it returns null. It does not register the channel itself;
     * createNotificationChannel does that. The channel's name and description are both the app
     * name.
     */
    public static NotificationChannel createChannelIfAbsent(Context context, NotificationManager notificationManager, String channelId) {
        if (notificationManager.getNotificationChannel(channelId) == null) {
            String name = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, name, 3);
            channel.setDescription(name);
            channel.setLockscreenVisibility(1);
            return channel;
        }
        return null;
    }

    /**
     * Null or empty gives 0, which is transparent. Otherwise the value goes to parseHexColor when
     * AppConstants.useHexColorParser is set, or to Color.parseColor. Either one throws on a value
     * it cannot read.
     */
    public static int parseColorOrZero(String colorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            return 0;
        }
        if (AppConstants.useHexColorParser) {
            return parseHexColor(colorValue);
        }
        return Color.parseColor(colorValue);
    }

    /**
     * Takes the first count items in list order, trims each name and joins them with ', '. An
     * empty list gives ''. Names ' A', 'B ' and 'C' with count 2 give 'A, B'.
     */
    public static String joinNamesLimited(List<? extends BaseNameItem> items, int count) {
        return (String) java8.util.stream.StreamSupport.stream(items).limit(count)
                .map((java8.util.function.Function<BaseNameItem, String>) BaseNameItem::getName)
                .map((java8.util.function.Function<String, String>) String::trim)
                .collect(java8.util.stream.Collectors.joining(", "));
    }

    // Selector matching the class and all of its descendants.
    public static String buildClassSelector(String className) {
        // For 'x' this gives '.x,.x *'.
        return "." + className + ",." + className + " *";
    }

    /**
     * Same as parseColorOrZero, except that null or empty input returns defaultColor. A non-empty
     * value that cannot be read still throws instead of falling back.
     */
    public static int parseColorOrDefault(String colorValue, int defaultColor) {
        if (TextUtils.isEmpty(colorValue)) {
            return defaultColor;
        }
        if (AppConstants.useHexColorParser) {
            return parseHexColor(colorValue);
        }
        return Color.parseColor(colorValue);
    }

    /**
     * Formats a color as a CSS rgba() string with alpha scaled to 0..1 at three decimals. The
     * invariant locale keeps '.' as the decimal point. Opaque red gives rgba(255,0,0,1.000); an
     * alpha of 128 gives 0.502.
     */
    public static String toRgbaString(int color) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0);
    }

    /**
     * Formats and logs only when debug logging is enabled for the tag from buildLogTag, so
     * String.format is skipped otherwise. The single arg fills the message's format specifiers.
     */
    public static void logDebug(String tag, String message, Object arg) {
        String baseTag = buildLogTag(tag);
        if (Log.isLoggable(baseTag, 3)) {
            Log.d(baseTag, String.format(message, new Object[]{arg}));
        }
    }

    /**
     * Returns defaultValue for null, empty or unparseable text; only the unparseable case is
     * logged. Float.parseFloat accepts surrounding whitespace, signs and exponents, so ' 1.5e2'
     * gives 150.0.
     */
    public static float parseFloatOrDefault(String value, float defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                timber.log.Timber.e("Error parsing float: %s", new Object[]{value});
            }
        }
        return defaultValue;
    }

    /**
     * Cuts value to its first maxLength chars. Null, empty or short-enough values come back
     * unchanged. A longer value with maxLength zero or less gives ''. 'abcdef' with 3 gives 'abc'.
     */
    public static String truncateString(String value, int maxLength) {
        if (!TextUtils.isEmpty(value) && value.length() > maxLength) {
            if (maxLength <= 0) {
                return "";
            }
            return value.substring(0, maxLength);
        }
        return value;
    }

    /**
     * Varargs form of logDebug, with the same loggable check before any formatting.
     */
    public static void logDebugFormatted(String tag, String message, Object... args) {
        String baseTag = buildLogTag(tag);
        if (Log.isLoggable(baseTag, 3)) {
            Log.d(baseTag, String.format(message, args));
        }
    }

    /**
     * Only digit-only text is parsed, so '-5', '+5' and ' 5' all return defaultValue. A digit
     * string too large for an int, such as '3000000000', passes the check, and Integer.parseInt
     * then throws NumberFormatException.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        return (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) ? defaultValue : Integer.parseInt(value);
    }

    /**
     * Switches the whole process to the language. It sets the JVM default locale, rewrites the
     * locale and layout direction in the context's resources configuration, and returns the same
     * context. Only a language is given, so no region is set.
     */
    public static Context setAppLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

    /**
     * Logs at error level, with the throwable's stack trace, when error logging is enabled for the
     * built tag.
     */
    public static void logError(String tag, String message, Throwable error) {
        String baseTag = buildLogTag(tag);
        if (Log.isLoggable(baseTag, 6)) {
            Log.e(baseTag, message, error);
        }
    }

    /**
     * Same digit-only rule as parseIntOrDefault, over the long range.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        return (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) ? defaultValue : Long.parseLong(value);
    }

    /**
     * Checks the start of a Vorbis header: at least seven bytes, a packet type byte equal to
     * headerType, and then the characters 'vorbis'. On a mismatch it throws ParserException, or
     * returns false when allowFailure is set. A true result leaves the buffer after those seven
     * bytes.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray data, boolean allowFailure) throws ParserException {
        // The length check comes first, so a buffer that is too short is not read at all.
        if (data.bytesLeft() < 7) {
            if (!allowFailure) {
                throw ParserException.createForMalformedContainer("too short header: " + data.bytesLeft(), null);
            }
            return false;
        } else if (data.readUnsignedByte() != headerType) {
            if (!allowFailure) {
                throw ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(headerType), null);
            }
            return false;
        } else if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            return true;
        } else {
            if (!allowFailure) {
                throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
            }
            return false;
        }
    }

    /**
     * On the main thread the action runs at once and finishes before this method returns. From any
     * other thread it is posted to the main looper and runs later.
     */
    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * Formats as, for example, '3:07 PM', using the default locale and time zone; the AM/PM marker
     * comes from that locale.
     */
    public static String formatTime12h(long timeMs) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Reads 3, 6 or 8 hex digits after removing any '#': #RGB, #RRGGBB, or #RRGGBBAA with alpha
     * last. So '#80FF0000' reads as red 0x80, green 0xFF, blue 0 and alpha 0.
     */
    public static int parseHexColor(String hexColor) {
        String parsedColor = hexColor.trim().replaceAll("#", "");
        // The value is parsed before its length is checked, so non-hex text, or a value beyond the
        // long range, throws NumberFormatException.
        long colorLong = Long.parseLong(parsedColor, 16);
        // Lengths above eight are treated as eight, so nine to sixteen digits are read as
        // #RRGGBBAA from their low 32 bits.
        int length = parsedColor.length() > 8 ? 8 : parsedColor.length();
        switch (length) {
            case 3:
                // Each single digit becomes a full byte through multiplication by 17: F (15) gives
                // 255 and 8 gives 136, so #F80 is 255, 136, 0.
                return Color.rgb((((int) (0xf00 & colorLong)) >> 8) * 17, (((int) (0xf0 & colorLong)) / 16) * 17, (int) (colorLong % 16 * 17));
            case 6:
                return Color.rgb((int) ((colorLong >> 16) & 255), (int) ((colorLong >> 8) & 255), (int) (colorLong & 255));
            case 8:
                // For 'FF000080', alpha is 0x80, red is 0xFF, and green and blue are 0.
                return Color.argb((int) (255 & colorLong), (int) ((colorLong >> 24) & 255), (int) ((colorLong >> 16) & 255), (int) ((colorLong >> 8) & 255));
            default:
                throw new IllegalArgumentException("Unknown color");
        }
    }

    /**
     * Turns an epoch-millisecond time into text relative to now: 'Just now' under a minute, 'N
     * minutes ago' under an hour, 'N hours ago' later the same day, 'Yesterday at h:mm a' for the
     * day before, and after that a date whose detail shrinks with age. Both times are cut to whole
     * seconds first.
     */
    public static String formatRelativeTime(long timestamp) {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long seconds = now - TimeUnit.MILLISECONDS.toSeconds(timestamp);
        // A time even one second ahead of the clock gives 'In The Future'.
        if (seconds < 0) {
            return "In The Future";
        }
        if (seconds < TimeUnit.MINUTES.toSeconds(1)) {
            return "Just now";
        }
        // 125 seconds ago gives '2 minutes ago', since toMinutes truncates.
        if (seconds < TimeUnit.HOURS.toSeconds(1)) {
            long minutes = TimeUnit.SECONDS.toMinutes(seconds);
            if (minutes == 1) {
                return "1 minute ago";
            }
            return String.format(Locale.getDefault(), "%1$d minutes ago", new Object[]{Long.valueOf(minutes)});
        } else if (DateUtils.isToday(timestamp)) {
            long hours = TimeUnit.SECONDS.toHours(seconds);
            if (hours == 1) {
                return "1 hour ago";
            }
            return String.format(Locale.getDefault(), "%1$s hours ago", new Object[]{Long.valueOf(hours)});
        } else if (DateUtils.isToday(TimeUnit.DAYS.toMillis(1) + timestamp)) {
            return String.format(Locale.getDefault(), "Yesterday at %1$s", new Object[]{formatTime12h(timestamp)});
        } else {
            // Older times use one of four patterns: under 7 days, weekday and time; under 31 days,
            // month, day and time; under 365 days, month and day; otherwise month, day and year.
            String pattern = "MMMM d, yyyy";
            if (seconds < TimeUnit.DAYS.toSeconds(7)) {
                pattern = "EEEE 'at' h:mm a";
            } else if (seconds < TimeUnit.DAYS.toSeconds(31)) {
                pattern = "MMMM d 'at' h:mm a";
            } else if (seconds < TimeUnit.DAYS.toSeconds(365)) {
                pattern = "MMMM d";
            }
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Returns the scheme-specific data of a PSSH atom when its system ID equals uuid. ExoPlayer's
     * helper gives null for a different ID or an atom it cannot parse.
     */
    public static byte[] extractPsshData(byte[] atom, UUID uuid) {
        return com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil.parseSchemeSpecificData(atom, uuid);
    }

    /**
     * Gives the same text as formatDuration, but each branch creates its own Formatter with the
     * default locale.
     */
    public static String formatSeconds(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return new Formatter().format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
        }
        return new Formatter().format("%d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    /**
     * Turns 'KEY=value' comments into metadata entries, splitting at the first '=' only, so
     * 'TITLE=a=b' keeps 'a=b'. METADATA_BLOCK_PICTURE values are Base64 picture blocks, decoded
     * into picture frames. A comment without '=', or a picture that fails to decode, is logged and
     * skipped. Returns null when nothing was kept.
     */
    public static Metadata parseVorbisComments(List<String> comments) {
        ArrayList entries = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            String comment = comments.get(i);
            String[] keyAndValue = Util.splitAtFirst(comment, "=");
            if (keyAndValue.length != 2) {
                com.google.android.exoplayer2.util.Log.w("VorbisUtil", "Failed to parse Vorbis comment: " + comment);
            } else if (keyAndValue[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    // Runtime errors from decoding or parsing the picture are caught, so one bad
                    // picture does not stop the remaining comments.
                    byte[] pictureData = Base64.decode(keyAndValue[1], 0);
                    entries.add(com.google.android.exoplayer2.metadata.flac.PictureFrame.fromPictureBlock(new ParsableByteArray(pictureData)));
                } catch (RuntimeException e) {
                    com.google.android.exoplayer2.util.Log.w("VorbisUtil", "Failed to parse vorbis picture", e);
                }
            } else {
                entries.add(new com.google.android.exoplayer2.metadata.vorbis.VorbisComment(keyAndValue[0], keyAndValue[1]));
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        return new Metadata(entries);
    }

    /**
     * Creates a notification button that broadcasts intentAction to NotificationBroadcastReceiver.
     * Every action uses request code 1, but the action string is part of intent equality, so each
     * distinct action string gets its own PendingIntent.
     */
    public static NotificationCompat.Action buildNotificationAction(Context context, int iconResId, int stringResource, String intentAction) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 67108864);
        String text = context.getString(stringResource);
        return new NotificationCompat.Action(iconResId, text, pendingIntent);
    }

    /**
     * Peeks length bytes into buffer. An EOFException becomes false only when allowEof is set;
     * otherwise it is rethrown. Only the peek position moves, not the read position.
     */
    public static boolean readFullyOrEof(ExtractorInput input, byte[] buffer, int offset, int length, boolean allowEof) throws IOException {
        try {
            return input.peekFully(buffer, offset, length, allowEof);
        } catch (EOFException eof) {
            if (allowEof) {
                return false;
            }
            throw eof;
        }
    }

    /**
     * Layered drawable for a ProgressBar: a plain background shape under a clipped progress shape.
     * Each layer gets the id a progress bar looks up, so the bar can set the clip level from its
     * progress.
     */
    public static Drawable createProgressDrawable(int progressColor, int backgroundColor) {
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(backgroundColor);
        ShapeDrawable d = new ShapeDrawable();
        d.getPaint().setColor(progressColor);
        ClipDrawable clipDrawable = new ClipDrawable(d, 8388611, 1);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bg, clipDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Peeks over consecutive ID3 tags at the input's start and decodes only the first one, leaving
     * the peek position just past all of them. Returns null when no tag is found or the decoded
     * metadata is empty. With parseData false the decoder gets NO_FRAMES_PREDICATE, so no frame
     * passes and the result is null.
     */
    public static Metadata parseId3Metadata(ExtractorInput input, boolean parseData) throws IOException {
        Id3Decoder.FramePredicate frameDecoder;
        if (parseData) {
            frameDecoder = null;
        } else {
            frameDecoder = Id3Decoder.NO_FRAMES_PREDICATE;
        }
        ParsableByteArray scratch = new ParsableByteArray(10);
        Metadata metadata = null;
        int totalRead = 0;
        while (true) {
            try {
                // Each pass peeks a ten-byte header; reaching the end of input stops the loop.
                input.peekFully(scratch.getData(), 0, 10);
            } catch (EOFException e) {
                break;
            }
            scratch.setPosition(0);
            // A value other than this fixed marker in the first three bytes ends the scan.
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Steps over the version and flag bytes to reach the size field.
            scratch.skipBytes(3);
            // The size is synchsafe, seven bits per byte, so bytes 00 00 02 01 give 257.
            int tagSize = scratch.readSynchSafeInt();
            // The tag size excludes the ten-byte header, so the header is added to get the whole
            // tag.
            int frameSize = tagSize + 10;
            if (metadata == null) {
                byte[] frameBytes = new byte[frameSize];
                System.arraycopy(scratch.getData(), 0, frameBytes, 0, 10);
                input.peekFully(frameBytes, 10, tagSize);
                metadata = new Id3Decoder(frameDecoder).decode(frameBytes, frameSize);
            } else {
                // Later tags are not decoded; the peek position just advances past them.
                input.advancePeekPosition(tagSize);
            }
            totalRead += frameSize;
        }
        // Resets and then advances, so the peek position ends exactly totalRead bytes past the
        // read position.
        input.resetPeekPosition();
        input.advancePeekPosition(totalRead);
        return (metadata == null || metadata.length() == 0) ? null : metadata;
    }

    /**
     * Uses the locale saved in preferences when one is set, otherwise the system's first locale.
     * The saved string becomes the language argument of a new Locale.
     */
    public static Locale getAppLocale() {
        return PreferencesHelper.getSavedLocale().isEmpty() ? getSystemLocale() : new Locale(PreferencesHelper.getSavedLocale());
    }

    /**
     * Peeks until length bytes have arrived or the input ends, and returns the count. The count is
     * less than length only at the end of input.
     */
    public static int readFully(ExtractorInput input, byte[] buffer, int offset, int length) throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int bytesRead = input.peek(buffer, offset + totalRead, length - totalRead);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        return totalRead;
    }

    /**
     * Parses 'yyyy-MM-dd HH:mm:ss' in the default time zone. Text that does not parse gives 0
     * after the stack trace is printed. SimpleDateFormat is lenient by default, so out-of-range
     * fields roll over instead of failing.
     */
    public static Long parseDateToMillis(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Percent of App.instance.displaySize.y in pixels, truncated. 25 on a 1920-pixel height gives
     * 480.
     */
    public static int percentOfScreenHeight(float percent) {
        return (int) (percent / 100.0 * App.instance.displaySize.y);
    }

    /**
     * Keeps only digits and '.' and parses what is left as a US-style number: '$1,299.50' becomes
     * '1299.50', which is 1299.5. Null, empty input, or text with no digits gives 0.0. Parsing
     * stops at a second '.', so '1.2.3' gives 1.2.
     */
    public static Double parsePrice(String priceStr) {
        Double price = 0.0d;
        if (!TextUtils.isEmpty(priceStr)) {
            // Commas are removed as well, so no grouping separator ever reaches the parser.
            String sanitized = priceStr.replaceAll("[^\\.0123456789]", "");
            DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // BigDecimal parsing keeps the exact decimal until the final doubleValue.
            format.setParseBigDecimal(true);
            try {
                price = ((BigDecimal) format.parse(sanitized)).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * Percent of App.instance.displaySize.x in pixels, truncated the same way as
     * percentOfScreenHeight.
     */
    public static int percentOfScreenWidth(float percent) {
        return (int) (percent / 100.0 * App.instance.displaySize.x);
    }

    /**
     * Looks up a drawable by resource name in the app's package. A null context, an empty name or
     * an unknown name gives null.
     */
    public static Drawable getDrawableByName(Context context, String resourceName) {
        if (!(context == null || TextUtils.isEmpty(resourceName))) {
            int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            if (id != 0) {
                return context.getDrawable(id);
            }
        }
        return null;
    }

    /**
     * Reads an SEI type or size: bytes are added up while each is 255, and the first byte below
     * 255 ends the value. FF FF 05 gives 515. If the buffer runs out before that last byte, the
     * result is -1.
     */
    public static int readVariableLengthInt(ParsableByteArray data) {
        int total = 0;
        boolean complete = false;
        while (!complete) {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            int nextByte = data.readUnsignedByte();
            total += nextByte;
            if (nextByte != 255) {
                complete = true;
            }
        }
        return total;
    }

    /**
     * Resource id for a drawable name, or 0 for a null context, an empty name or no such drawable.
     */
    public static int getDrawableIdByName(Context context, String resourceName) {
        if (context == null || TextUtils.isEmpty(resourceName)) {
            return 0;
        }
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Reads a 33-bit clock value from the transport-stream packet at offset, for the given pid.
     * Returns the Long.MIN_VALUE + 1 sentinel when the packet does not carry the field.
     */
    public static long readTimestampFromPacket(ParsableByteArray data, int offset, int pid) {
        data.setPosition(offset);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        // The four header bytes. A packet is rejected when the 0x800000 bit is set, when its
        // 13-bit field under mask 0x1fff00 differs from pid, or when the 0x20 bit is clear. It is
        // also rejected when the next length byte is under 7 or the following flag byte lacks
        // 0x10.
        int headerData = data.readInt();
        if ((0x800000 & headerData) != 0 || ((0x1fff00 & headerData) >> 8) != pid || (headerData & 0x20) == 0 || data.readUnsignedByte() < 7 || data.bytesLeft() < 7 || (data.readUnsignedByte() & 0x10) != 16) {
            return -9223372036854775807L;
        }
        byte[] pcrBytes = new byte[6];
        data.readBytes(pcrBytes, 0, 6);
        // Assembles 33 bits: four whole bytes shifted into the high positions, plus the top bit of
        // the fifth byte.
        return ((pcrBytes[0] & 0xffL) << 25) | ((pcrBytes[1] & 0xffL) << 17) | ((pcrBytes[2] & 0xffL) << 9) | ((pcrBytes[3] & 0xffL) << 1) | ((pcrBytes[4] & 0xffL) >> 7);
    }

    /**
     * Width in pixels taken from the theme's focus border thickness, read as a percent of the
     * screen width. Gives 0 when there are no theme settings.
     */
    public static int getWidthPercent() {
        return (Integer) ConfigLoader.observeSettings().map(ThemeConfig::getFocusBorderThickness).map(ViewUtils::percentOfScreenWidth).orElse(0);
    }

    /**
     * Parses a FLAC seek-table block whose header starts at the buffer position: one type byte, a
     * 24-bit length, then 18-byte points. Each point holds a sample number, a byte offset and two
     * skipped bytes. A block length of 54 holds three points. A sample number of -1 ends the table
     * early. The buffer always ends past the whole block.
     */
    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray data) {
        data.skipBytes(1);
        int sizeLeft = data.readUnsignedInt24();
        // The block's end is computed before any point is read, so the final skip lands there even
        // after an early stop.
        long lastByteOffsetInclusive = ((long) data.getPosition()) + ((long) sizeLeft);
        int pointCount = sizeLeft / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] byteOffsets = new long[pointCount];
        for (int i = 0; i < pointCount; i++) {
            long sampleNumber = data.readLong();
            if (sampleNumber == -1) {
                // Trims both arrays to the points read so far.
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                byteOffsets = Arrays.copyOf(byteOffsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            byteOffsets[i] = data.readLong();
            data.skipBytes(2);
        }
        data.skipBytes((int) (lastByteOffsetInclusive - ((long) data.getPosition())));
        return new FlacStreamMetadata.SeekTable(sampleNumbers, byteOffsets);
    }

    /**
     * A GradientDrawable through the given colors, drawn left to right when horizontal is set and
     * top to bottom otherwise.
     */
    public static Drawable createGradientDrawable(int[] colors, boolean horizontal) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(colors);
        if (horizontal) {
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return gradientDrawable;
    }

    /**
     * Reads a Vorbis comment header: a vendor string, then a count, then that many length-prefixed
     * comments, all with little-endian lengths. The length returned counts the seven header bytes,
     * the vendor with its length field, the count, each comment with its length, and one framing
     * byte. Vendor 'ab' with the single comment 'X=1' gives 25.
     */
    public static VorbisUtil.CommentHeader parseVorbisHeaderComments(ParsableByteArray data, boolean readFraming, boolean parseComments) throws ParserException {
        if (readFraming) {
            // Checks and consumes the seven-byte start with type 3. When readFraming is false this
            // is skipped, so the buffer must already sit at the vendor length.
            checkVorbisHeader(3, data, false);
        }
        String vendor = data.readString((int) data.readLittleEndianUnsignedInt());
        int offset = 11 + vendor.length();
        long commentCount = data.readLittleEndianUnsignedInt();
        // Each comment needs at least its four-byte length field, so a count above bytesLeft / 4
        // cannot fit. It is rejected before the array is allocated.
        if (commentCount > data.bytesLeft() / 4) {
            throw ParserException.createForMalformedContainer("comment count exceeds remaining header data: " + commentCount, null);
        }
        String[] comments = new String[((int) commentCount)];
        int offset2 = offset + 4;
        for (int i = 0; ((long) i) < commentCount; i++) {
            int length = (int) data.readLittleEndianUnsignedInt();
            int offset3 = offset2 + 4;
            comments[i] = data.readString(length);
            offset2 = offset3 + comments[i].length();
        }
        // With parseComments false, the framing byte is never read. Otherwise its low bit must be
        // set, or ParserException is thrown.
        if (!parseComments || (data.readUnsignedByte() & 1) != 0) {
            return new VorbisUtil.CommentHeader(vendor, comments, offset2 + 1);
        }
        throw ParserException.createForMalformedContainer("framing bit expected to be set", null);
    }

    /**
     * Uses Android/data/<package>/cache on mounted external storage, creating it when needed.
     * Falls back to the app's internal cache directory when external storage is not mounted or the
     * directory cannot be created. Then creates the subdirectory relativeCachePath inside; if that
     * fails, the cache directory itself is returned.
     */
    public static File getCacheDirectory(String relativeCachePath) {
        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals("mounted");
        File cacheDir = null;
        if (mExternalStorageAvailable) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File appCacheDir = new File(new File(dataDir, App.instance.getPackageName()), "cache");
            if (!appCacheDir.exists()) {
                try {
                    // The first time the cache directory is made, a .nomedia file is placed in
                    // Android/data. A failure to create it is only logged.
                    new File(dataDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    timber.log.Timber.w("Can't create \".nomedia\" file in application external cache directory %s", new Object[]{e.getMessage()});
                }
                if (!appCacheDir.mkdirs()) {
                    timber.log.Timber.w("Unable to create external cache directory", new Object[0]);
                    appCacheDir = null;
                }
            }
            cacheDir = appCacheDir;
        }
        if (cacheDir == null) {
            cacheDir = App.instance.getCacheDir();
        }
        File fixedSizeCacheSubdir = new File(cacheDir, relativeCachePath);
        // This uses mkdir, not mkdirs, so a nested relative path whose parent is missing fails and
        // falls back to cacheDir.
        if (fixedSizeCacheSubdir.exists() || fixedSizeCacheSubdir.mkdir()) {
            return fixedSizeCacheSubdir;
        }
        return cacheDir;
    }

    /**
     * Replaces the alpha with alpha × 255, truncated, so 0.5 gives 127. The color's own alpha is
     * ignored. A factor outside 0..1 produces an alpha outside 0..255, which is not clamped.
     */
    public static int colorWithAlphaFactor(int color, float alpha) {
        return Color.argb((int) (alpha * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Reads assets/language_map.json into a map keyed by language code. Its entries hold the
     * 'name' and 'nativeName' fields that getLanguageName and getNativeLanguageName read. Returns
     * null when the asset cannot be read. The file is read and parsed again on every call.
     */
    public static final Map<String, HashMap<String, String>> loadLanguageMap() {
        String jsonData;
        try {
            InputStream is = App.instance.getApplicationContext().getAssets().open("language_map.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            jsonData = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // Gson takes the target map type from StringMapTypeToken.
        return (Map) new com.google.gson.Gson().fromJson(jsonData, new StringMapTypeToken().getType());
    }

    /**
     * Sets span over start..end after removing spans of the same class that have exactly the same
     * start, end and flags, so repeated calls do not stack duplicates. Spans of that class with
     * other bounds or flags are kept.
     */
    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object oldSpan : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(oldSpan) == start && spannable.getSpanEnd(oldSpan) == end && spannable.getSpanFlags(oldSpan) == flags) {
                spannable.removeSpan(oldSpan);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }

    /**
     * Builds a count label. Normally prefix 'In' with count 1 gives 'In1 item' and count 0 gives
     * 'In0 items', so any separator has to be part of prefix. With the remote reverse flag, 'In'
     * and 1 give 'In items: 1', always using the plural.
     */
    public static String formatCount(String prefix, int count, String singular, String plural) {
        // Missing remote config counts as the flag being off.
        boolean reverseLabels = ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isReverseItemCountEnabled).orElse(Boolean.FALSE)).booleanValue();
        if (reverseLabels) {
            return prefix + " " + plural + ": " + count;
        }
        return prefix + count + " " + (count != 1 ? plural : singular);
    }

    /**
     * Appends 'label: names' and a newline, where at most six names are joined and passed to
     * AppConstants.truncateToWidth with maxTextLength. A null or empty list appends nothing.
     */
    public static void appendMetaLine(List<MetaItem> items, StringBuilder builder, String label, int maxTextLength) {
        if (items != null && !items.isEmpty()) {
            builder.append(label);
            builder.append(": ");
            builder.append(AppConstants.truncateToWidth(joinNames(items), maxTextLength));
            builder.append("\n");
        }
    }

    /**
     * Display name for a language code. Null gives '' and 'zxx' gives a fixed text. Otherwise it
     * returns the 'name' entry for the code's first two letters, or the code itself when the map
     * has no entry.
     */
    public static String getLanguageName(String languageCode) {
        if (languageCode == null) {
            return "";
        }
        // 'zxx' is matched, ignoring case, before the map is loaded.
        if (languageCode.equalsIgnoreCase("zxx")) {
            return "Non linguistic content";
        }
        String codeKey = languageCode.substring(0, 2);
        HashMap<String, String> entry = loadLanguageMap().get(codeKey);
        if (entry != null) {
            return entry.get("name");
        }
        return languageCode;
    }

    /**
     * Delegates to the datatransport Retries helper: function runs up to maxFollowUps times, and
     * shouldFollowRedirect turns each response into the next request or stops.
     */
    public static <THttpRequest, TResponse, TException extends Throwable> TResponse followRedirects(int maxFollowUps, THttpRequest httpRequest, com.google.android.datatransport.runtime.retries.Function<THttpRequest, TResponse, TException> function, com.google.android.datatransport.runtime.retries.RetryStrategy<THttpRequest, TResponse> shouldFollowRedirect) throws TException {
        return com.google.android.datatransport.runtime.retries.Retries.retry(maxFollowUps, httpRequest, function, shouldFollowRedirect);
    }

    /**
     * Multiplies the existing alpha by factor and rounds, keeping the color channels. Alpha 200
     * with 0.5 gives 100.
     */
    public static int withScaledAlpha(int color, float factor) {
        return Color.argb(Math.round(((float) Color.alpha(color)) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Same lookup as getLanguageName, but reads 'nativeName' and has no 'zxx' case.
     */
    public static String getNativeLanguageName(String languageCode) {
        if (languageCode == null) {
            return "";
        }
        String codeKey = languageCode.substring(0, 2);
        HashMap<String, String> entry = loadLanguageMap().get(codeKey);
        if (entry != null) {
            return entry.get("nativeName");
        }
        return languageCode;
    }

    /**
     * Rounds a time in seconds up to a multiple of frameRate minutes. With frameRate 1, 90 gives
     * 120 and 120 stays 120. The math runs in float, so precision drops for very large inputs.
     */
    public static long ceilToWholeMinutes(long timestampSeconds, long frameRate) {
        float frameDurationMs = frameRate * 1000L * 60L;
        return (long) (Math.ceil(timestampSeconds * 1000L / frameDurationMs) * frameDurationMs / 1000.0);
    }

    /**
     * Applies the style's typeface, its size in scaled pixels and its color. A null view or style
     * does nothing.
     */
    public static void applyTextStyle(TextView target, FontManager.FontStyle style) {
        if (target != null && style != null) {
            target.setTypeface(style.typeface);
            Integer num = AppConstants.errorCount;
            target.setTextSize(style.size);
            target.setTextColor(style.color);
        }
    }

    /**
     * Formats epoch seconds as weekday, month, day, year and 24-hour time. The seconds are widened
     * to long before the multiplication, so the product does not overflow an int.
     */
    public static String formatEpochDate(int seconds) {
        Date date = new Date(((long) seconds) * 1000);
        return new SimpleDateFormat("EEEE MMMM d, yyyy HH:mm").format(date);
    }

    /**
     * Animates alpha to targetAlpha over 500 ms after delay. onEnd goes into a FadeEndListener set
     * on the view's animator, which replaces any listener set on it before.
     */
    public static void fadeView(View v, float targetAlpha, long delay, Runnable onEnd) {
        v.animate().alpha(targetAlpha).setDuration(500).setStartDelay(delay).setListener(new FadeEndListener(onEnd)).start();
    }

    /**
     * Like applyTextStyle with an explicit color, but without null checks: a null view or style
     * throws.
     */
    public static void applyTextStyleWithColor(TextView target, FontManager.FontStyle style, int color) {
        target.setTypeface(style.typeface);
        Integer num = AppConstants.errorCount;
        target.setTextSize(style.size);
        target.setTextColor(color);
    }

    /**
     * Returns the notification manager wrapped in an Optional. From API 26 on it also creates the
     * app's channel first, so posting afterwards finds the channel.
     */
    public static java8.util.Optional<NotificationManager> getNotificationManagerOptional(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null || Build.VERSION.SDK_INT < 26) {
            return java8.util.Optional.ofNullable(notificationManager);
        }
        createNotificationChannel(context);
        return java8.util.Optional.ofNullable(notificationManager);
    }

    /**
     * Sets the background from '#color' text or a drawable resource name. Blank text, or a name
     * with no matching drawable, sets color 0 instead. The result is a TransitionDrawable whose
     * two layers hold the same value: two ColorDrawables for a color, or the drawable and a
     * mutated copy of it for a resource.
     */
    public static void setBackgroundFromString(Context context, View target, String backgroundValue) {
        Drawable oldDrawable;
        // backgroundValue must not be null.
        if (backgroundValue.trim().length() == 0) {
            target.setBackgroundColor(0);
            return;
        }
        if (backgroundValue.startsWith("#")) {
            oldDrawable = new ColorDrawable(parseColorOrZero(backgroundValue));
        } else {
            oldDrawable = getDrawableByName(context, backgroundValue);
            if (oldDrawable == null) {
                target.setBackgroundColor(0);
                return;
            }
        }
        Drawable newDrawable;
        if (oldDrawable instanceof ColorDrawable) {
            newDrawable = new ColorDrawable(parseColorOrZero(backgroundValue));
        } else {
            // mutate keeps changes made to the copy from reaching other users of the same
            // resource.
            newDrawable = oldDrawable.getConstantState().newDrawable().mutate();
        }
        target.setBackground(new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable}));
    }

    /**
     * Sets typeface and color, then makes the text auto-size uniformly between a minimum and style
     * size × minScale, with step granularity 2.
     */
    public static void applyTextStyleScaled(TextView target, FontManager.FontStyle style, float minScale) {
        if (target != null && style != null) {
            target.setTypeface(style.typeface);
            target.setTextColor(style.color);
            Integer num = AppConstants.errorCount;
            int maxSize = (int) (style.size * minScale);
            // The minimum is 8, or maxSize - 1 when maxSize is 8 or less, so it stays below the
            // maximum. Style size 16 at 0.4 gives a maximum of 6 and a range of 5 to 6.
            int minSize = maxSize <= 8 ? maxSize - 1 : 8;
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(target, minSize, maxSize, 2, 1);
        }
    }

    /**
     * Schedules NotificationWorker to run after the free-to-play time remaining at this moment, as
     * unique work 'free_to_play' that replaces any pending request of that name. Does nothing when
     * no remaining time is known. cancelNotification cancels the same unique work.
     */
    public static void scheduleNotificationWork(Context context) {
        Long remainingSeconds = FreeToPlaySession.INSTANCE.getFreeToPlayRemainingSeconds();
        if (remainingSeconds != null) {
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
            androidx.work.ExistingWorkPolicy workPolicy = androidx.work.ExistingWorkPolicy.REPLACE;
            androidx.work.OneTimeWorkRequest.Builder workRequestBuilder = new androidx.work.OneTimeWorkRequest.Builder(NotificationWorker.class);
            long delaySeconds = remainingSeconds;
            workRequestBuilder.setInitialDelay(delaySeconds, TimeUnit.SECONDS);
            // Rejects a delay when now plus the delay in milliseconds would pass Long.MAX_VALUE.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= TimeUnit.SECONDS.toMillis(delaySeconds)) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            androidx.work.OneTimeWorkRequest workRequest = workRequestBuilder.build();
            Objects.requireNonNull(workManager);
            List requests = Collections.singletonList(workRequest);
            workManager.beginUniqueWork("free_to_play", workPolicy, requests).enqueue();
        }
    }

    /**
     * Auto-sizes uniformly from style size × spacing up to the style size. Size 20 with 0.5 allows
     * 10 to 20.
     */
    public static void applyTextStyleSpaced(TextView target, FontManager.FontStyle style, float spacing) {
        if (target != null && style != null) {
            target.setTypeface(style.typeface);
            target.setTextColor(style.color);
            Integer num = AppConstants.errorCount;
            int maxSize = style.size;
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(target, (int) (maxSize * spacing), maxSize, 2, 1);
        }
    }

    /**
     * Builds a PendingIntent. When the mapper chain yields a component name from the App instance,
     * the intent targets that component with a fixed flag; otherwise it opens SplashActivity with
     * the navigation string for 'noredirect'. Request code 0 is always used, so repeated calls
     * refer to the same PendingIntent slot.
     */
    public static PendingIntent buildSplashPendingIntent(Context context) {
        ComponentName componentName = (ComponentName) java8.util.Optional.ofNullable(context).filter(IsAppFilter.INSTANCE).map(ContextToApp.INSTANCE).map(AppFieldGetter.INSTANCE).map(PeekComponentName.INSTANCE).orElse(null);
        Intent componentIntent;
        if (componentName == null) {
            componentIntent = new Intent(context, SplashActivity.class);
            componentIntent.setData(Uri.parse(Router.buildNavString("noredirect")));
        } else {
            componentIntent = new Intent();
            componentIntent.setComponent(componentName);
            componentIntent.setFlags(536870912);
        }
        return PendingIntent.getActivity(context, 0, componentIntent, 67108864 | 134217728);
    }

    /**
     * Shows a non-cancelable dialog with messageResId as its title and an OK button, so only OK
     * closes it. A null activity shows nothing.
     */
    public static void showOkDialog(Activity activity, int messageResId) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(messageResId);
            builder.setPositiveButton(R.string.ok, DismissOnlyClickListener.INSTANCE);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public static void applyTextSize(TextView target, FontManager.FontStyle style, float scale) {
        if (target != null && style != null) {
            target.setTypeface(style.typeface);
            Integer num = AppConstants.errorCount;
            target.setTextSize(style.size * scale);
            target.setTextColor(style.color);
        }
    }

    /**
     * Computes progress through the current level as an int. The current points and the level's
     * bottom are decoded from the Gamification values. The level's top is parsed and passed
     * through a chain of mapping functions that take the bottom and the current points. Any
     * missing value in the chain yields 0.
     */
    public static int computeLevelPoints(java8.util.Optional<Gamification> gamificationOptional) {
        java8.util.Optional pointsOptional = gamificationOptional.map(Gamification::getPoints).map(StringDecodeAltFunction.INSTANCE);
        // One boxed zero serves as the fallback for every Optional below.
        Integer zero = 0;
        int currentPoints = (Integer) pointsOptional.orElse(zero);
        java8.util.function.Function<Gamification, Level> levelGetter = Gamification::getLevel;
        int levelStart = (Integer) gamificationOptional.map(levelGetter).map(Level::getPointsBottom).map(StringDecodeFunction.INSTANCE).orElse(zero);
        return (Integer) gamificationOptional.map(levelGetter).map(Level::getPointsTop).map(LongParser.INSTANCE).map(new OffsetSubtractFunction(levelStart)).map(new ProgressRatioFunction(currentPoints, levelStart)).map(NonNegativeFunction.INSTANCE).map(ClampFunction.INSTANCE).map(PercentFunction.INSTANCE).orElse(zero);
    }

    /**
     * Non-cancelable two-button dialog with the light alert theme. A null activity shows nothing.
     */
    public static void showConfirmDialog(Activity activity, int titleResId, int messageResId, int positiveTextResId, DialogInterface.OnClickListener positiveClickListener, int negativeTextResId, DialogInterface.OnClickListener negativeClickListener) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
            builder.setTitle(titleResId);
            builder.setMessage(messageResId);
            builder.setPositiveButton(positiveTextResId, positiveClickListener);
            builder.setNegativeButton(negativeTextResId, negativeClickListener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public static void applyTextStyleFixed(TextView target, FontManager.FontStyle style, int size) {
        if (target != null && style != null) {
            target.setTypeface(style.typeface);
            target.setTextSize((float) size);
            target.setTextColor(style.color);
        }
    }

    /**
     * Collects a URI's query parameters into a new HashMap, with QueryParamEntryMapper building
     * each entry from uri. The names come from getQueryParameterNames, a set, so each name appears
     * once. The map is mutable, and buildMediaUrl adds to it.
     */
    public static Map<String, String> getQueryParams(Uri uri) {
        Stream names = java8.util.stream.StreamSupport.stream(uri.getQueryParameterNames());
        Stream entries = ((Stream) names).map(new QueryParamEntryMapper(uri));
        java8.util.stream.Collector collector = java8.util.stream.Collectors.toMap(entry -> ((Map.Entry) entry).getKey(), entry -> ((Map.Entry) entry).getValue(), StringPairSecondSelector.INSTANCE, HashMap::new);
        return (Map) ((Stream) entries).collect(collector);
    }

    /**
     * Same as showConfirmDialog, but takes the message as a string.
     */
    public static void showMessageDialog(Activity activity, int titleResId, String message, int positiveTextResId, DialogInterface.OnClickListener positiveClickListener, int negativeTextResId, DialogInterface.OnClickListener negativeClickListener) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
            builder.setTitle(titleResId);
            builder.setMessage(message);
            builder.setPositiveButton(positiveTextResId, positiveClickListener);
            builder.setNegativeButton(negativeTextResId, negativeClickListener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Appends text as a section with a typeface, a color and an absolute pixel size, separated
     * from earlier sections by a blank line, and returns where the next section starts. Empty text
     * changes nothing and returns sectionStart. Call it in sequence, passing each return value
     * back in.
     */
    public static int appendStyledSection(Typeface typeface, int sizeInPixels, int color, CharSequence text, SpannableStringBuilder builder, int sectionStart) {
        if (!TextUtils.isEmpty(text)) {
            if (sectionStart > 0) {
                // The spans start at sectionStart, before this separator, so the '\n\n' takes this
                // section's style too.
                builder.append("\n\n");
            }
            builder.append(text);
            builder.setSpan(new StyledTypefaceSpan(typeface), sectionStart, builder.length(), 33);
            builder.setSpan(new ForegroundColorSpan(color), sectionStart, builder.length(), 33);
            builder.setSpan(new AbsoluteSizeSpan(sizeInPixels), sectionStart, builder.length(), 33);
            // After a first 5-character section this returns 5. A second 3-character section then
            // covers 5..10 and returns 10.
            sectionStart = builder.length();
        }
        return sectionStart;
    }

    /**
     * Solid rounded rectangle with a stroke, where strokeWidth is in pixels.
     */
    public static Drawable createRoundedDrawable(int fillColor, float cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * OK-only, non-cancelable message dialog shown through showDialog. A null activity shows
     * nothing.
     */
    public static void showMessageDialogPlain(Activity activity, String message) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, CancelDialogClickListener.INSTANCE);
            builder.setCancelable(false);
            showDialog(builder);
        }
    }

    /**
     * Appends text with an absolute pixel size and a typeface span, starting at the builder's old
     * end. Unlike appendStyledSection, it adds no separator and no color.
     */
    public static void appendStyledText(SpannableStringBuilder builder, String text, Typeface typeface, int sizeInPixels) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new AbsoluteSizeSpan(sizeInPixels), start, builder.length(), 33);
        builder.setSpan(new StyledTypefaceSpan(typeface), start, builder.length(), 33);
    }

    /**
     * Has two paths. With a base URL and a network config that carries an HMAC secret, a URL whose
     * first path segment is 'getmedia' is extended with the extra parameters, rebuilt in key order
     * and given a signature; other URLs under that condition come back unchanged. Without such a
     * config, when a user tier is set and the plan type matches the string checked here, a token
     * URL is built from the active adapter and the video's primary id. Every other case returns
     * baseUrl.
     */
    public static String buildMediaUrl(String baseUrl, String permissions, String receipt, NetworkConfig networkConfig, Video video) {
        if (!TextUtils.isEmpty(baseUrl) && networkConfig != null && !TextUtils.isEmpty(networkConfig.getHmacSecret())) {
            Uri newUri = Uri.parse(baseUrl);
            java8.util.Optional firstSegment = ((Stream) java8.util.stream.StreamSupport.stream(newUri.getPathSegments())).findFirst();
            // An empty path counts as not 'getmedia'.
            if ((Boolean) firstSegment.map((java8.util.function.Function<String, Boolean>) "getmedia"::equals).orElse(Boolean.FALSE)) {
                // receipt is only added together with a non-empty permissions value.
                if (!TextUtils.isEmpty(permissions)) {
                    Uri.Builder newUriBuilder = newUri.buildUpon();
                    if (!TextUtils.isEmpty(receipt)) {
                        newUriBuilder.appendQueryParameter("receipt", receipt);
                    }
                    newUriBuilder.appendQueryParameter("permissions", permissions);
                    newUri = newUriBuilder.build();
                }
                Map<String, String> queryParams = getQueryParams(newUri);
                // Network config parameters overwrite URL parameters of the same name, and
                // timestamp and timezone overwrite both.
                queryParams.putAll(ApiRequest.buildParams(networkConfig));
                queryParams.put("timestamp", currentTimestampString());
                queryParams.put("timezone", getTimezoneOffset());
                Stream entries = java8.util.stream.StreamSupport.stream(queryParams.entrySet());
                EntryKeyComparator sorter = EntryKeyComparator.INSTANCE;
                Stream entriesPipeline = (Stream) entries;
                // Collecting into a TreeMap puts the keys in natural order whatever the comparator
                // does.
                Map sortedParams = (Map) entriesPipeline.sorted(sorter)
                        .collect(java8.util.stream.Collectors.toMap(entry -> ((Map.Entry) entry).getKey(), entry -> ((Map.Entry) entry).getValue(), StringPairSecondSelectorAlt.INSTANCE, TreeMap::new));
                // Clears the original query and writes each parameter back through
                // QueryBuilderConsumer, in the TreeMap's key order.
                Uri.Builder builder = newUri.buildUpon().clearQuery();
                Stream entries2 = sortedParams != null ? java8.util.stream.StreamSupport.stream(sortedParams.entrySet()) : java8.util.stream.RefStreams.empty();
                ((Stream) entries2).forEachOrdered(new QueryBuilderConsumer(builder));
                // The same sorted map becomes one string with no separator between entries; that
                // string is what gets signed.
                String sig = buildQueryString(sortedParams != null ? java8.util.stream.StreamSupport.stream(sortedParams.entrySet()) : java8.util.stream.RefStreams.empty(), false);
                // The signing steps run only for a non-null string. If a mapping step gives null,
                // the builder is used as it is.
                return ((Uri.Builder) java8.util.Optional.ofNullable(sig).map(new EncryptStringFunction(networkConfig)).map(new SignParameterMapper(builder)).orElse(builder)).build().toString();
            }
        } else if (ConfigLoader.getUserTier() != null && ConfigLoader.getPlan() != null && ConfigLoader.getPlan().getType().equalsIgnoreCase("jwplayer")) {
            // Throws NullPointerException when the app component has no feed loader.
            Objects.requireNonNull((FeedBuilder) App.instance.component.feedLoader);
            AtomicReference feedThumb = new AtomicReference<>(baseUrl);
            AtomicReference drmPolicyId = new AtomicReference<>("");
            ScreenConfig adapterConfig = ConfigLoader.getActiveAdapter();
            if (adapterConfig != null) {
                // A non-empty drm_policy_id in the adapter config adds a '/drm/<id>' suffix to the
                // resource path.
                if (adapterConfig.getAdapter().get("drm_policy_id") != null && ((String) adapterConfig.getAdapter().get("drm_policy_id")).length() > 0) {
                    drmPolicyId.set("/drm/" + adapterConfig.getAdapter().get("drm_policy_id"));
                }
                if (video.getPrimaryId() != null) {
                    // drmPolicyId is an AtomicReference, so the concatenation uses its toString,
                    // which is the held string.
                    String param = "/v2/media/" + video.getPrimaryId() + drmPolicyId;
                    int ts = (int) (Math.ceil(System.currentTimeMillis() / 1000L + 12L) * 300.0);
                    HashMap payload = new HashMap<>();
                    payload.put("exp", ts);
                    payload.put("resource", param);
                    String jwtToken;
                    if (ConfigLoader.getUserTier() != null) {
                        HashMap header = new HashMap<>();
                        header.put("alg", "HS256");
                        header.put("typ", "JWT");
                        try {
                            // Header and payload are JSON, each Base64url-encoded without padding
                            // and joined by '.', forming the usual JWT signing input.
                            String unsignedToken = base64UrlEncode(new com.google.gson.Gson().toJson(header), true) + "." + base64UrlEncode(new com.google.gson.Gson().toJson(payload), true);
                            // signHmacSha256 escapes '+' for URLs. The escape is undone here so
                            // that base64UrlEncode, with encode false, can map '+' to '-' and '/'
                            // to '_' and drop '='.
                            jwtToken = unsignedToken + "." + base64UrlEncode(signHmacSha256(unsignedToken, ConfigLoader.getUserTier()).replace("%2B", "+"), false);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            jwtToken = null;
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                            jwtToken = null;
                        }
                    } else {
                        jwtToken = null;
                    }
                    // The URL is the controller's base URI, then the resource path, then the token
                    // as a query parameter.
                    feedThumb.set(String.format("%s%s?token=%s", App.instance.component.controller.baseUri.toString(), param, jwtToken));
                }
            }
            // Without an adapter config or a primary id the reference still holds baseUrl, which
            // is returned.
            baseUrl = (String) feedThumb.get();
        }
        return baseUrl;
    }

    /**
     * Shows a non-cancelable title-and-message dialog with one OK button. context must be an
     * Activity, because it is cast before the finishing check; a null context or a finishing
     * activity shows nothing.
     */
    public static void showPositiveNegativeDialog(Context context, int titleId, int messageId) {
        if (context != null && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            AlertDialog.Builder builder3 = builder.setPositiveButton(R.string.ok, CancelDialogListener.INSTANCE);
            builder3.setCancelable(false);
            builder3.create().show();
        }
    }

    /**
     * With encode set, Base64-encodes the UTF-8 bytes first. Either way it then removes '=' and
     * maps '+' to '-' and '/' to '_'. Encoding 'hi?' gives 'aGk_'. Null comes back as null.
     */
    public static String base64UrlEncode(String message, boolean encode) {
        if (message != null) {
            if (encode) {
                message = Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), 11);
            }
            message = message.replace("=", "").replace("+", "-").replace("/", "_");
        }
        return message;
    }

    /**
     * A key containing '::' names a string resource between markers: '::title::' looks up the
     * resource 'title', and returns 'title' when no such resource exists. A key without '::' is
     * returned as it is. A null context or an empty key gives ''.
     */
    public static String getLocalizedString(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(key) && key.contains("::")) {
                int identifier = getStringResourceId(context, key.replaceAll("::", ""));
                return identifier == 0 ? key.replaceAll("::", "") : context.getString(identifier);
            }
            if (!TextUtils.isEmpty(key)) {
                return key.replaceAll("::", "");
            }
        }
        return "";
    }

    /**
     * Title with an optional message and an OK button, shown through showDialog. Same Activity
     * precondition as showPositiveNegativeDialog.
     */
    public static void showAlertDialog(Context context, int titleId, String message) {
        if (context != null && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titleId);
            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(R.string.ok, CancelDialogListener.INSTANCE);
            builder.setCancelable(false);
            showDialog(builder);
        }
    }

    /**
     * Scales the view from its current scale to 1.1 over 200 ms after a 200 ms delay. It then
     * repeats once with repeat mode 2, ValueAnimator.REVERSE, and plays back to the start scale,
     * so the pulse takes about 600 ms in total.
     */
    public static void animatePulse(View target) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.1f)});
        scaleAnimator.setDuration(200);
        scaleAnimator.setStartDelay(200);
        scaleAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setRepeatMode(2);
        scaleAnimator.start();
    }

    /**
     * String resource id by name; 0 for a null context, an empty name or no match.
     */
    public static int getStringResourceId(Context context, String resourceName) {
        if (context == null || TextUtils.isEmpty(resourceName)) {
            return 0;
        }
        return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    }

    /**
     * Like showAlertDialog, but OK runs through a ChainedDismissListener built around
     * onDismissListener.
     */
    public static void showAlertWithListener(Context context, int titleResId, String message, DialogInterface.OnClickListener onDismissListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titleResId);
            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(R.string.ok, new ChainedDismissListener(onDismissListener));
            builder.setCancelable(false);
            showDialog(builder);
        }
    }

    /**
     * Builds a DataSpec for a DASH representation's ranged URI, resolved against baseUrl with the
     * given flags and request headers, through ExoPlayer's DashUtil.
     */
    public static DataSpec createMediaItem(com.google.android.exoplayer2.source.dash.manifest.Representation representation, String baseUrl, com.google.android.exoplayer2.source.dash.manifest.RangedUri rangedUri, int flags, Map<String, String> httpRequestHeaders) {
        return com.google.android.exoplayer2.source.dash.DashUtil.buildDataSpec(representation, baseUrl, rangedUri, flags, httpRequestHeaders);
    }

    /**
     * Current Unix time in whole seconds as decimal text; buildMediaUrl uses it as the 'timestamp'
     * parameter.
     */
    public static String currentTimestampString() {
        return String.valueOf(currentUnixSeconds());
    }

    /**
     * Creates and shows the dialog, skipping show when the builder returns no dialog.
     */
    public static void showDialog(AlertDialog.Builder builder) {
        Dialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Builds three codec-initialization entries: the identification header, the pre-skip, and a
     * fixed 80 ms value, the last two as nanosecond longs. The pre-skip is the little-endian
     * 16-bit value at bytes 10 and 11, counted in 48 kHz samples, so 312 samples give 6,500,000
     * ns.
     */
    public static List<byte[]> buildOpusHeaders(byte[] identificationHeader) {
        // The header must be at least 12 bytes long, or the index read throws.
        long preSkipNanos = ((identificationHeader[11] & 255) << 8 | identificationHeader[10] & 255) * 1000000000L / 48000L;
        List<byte[]> headers = new ArrayList<>(3);
        headers.add(identificationHeader);
        headers.add(longToBytes(preSkipNanos));
        headers.add(longToBytes(80000000L));
        return headers;
    }

    /**
     * Builds up to three lines: directors, actors under the 'starring' label, and genres. Each
     * line is 'label: names' with at most six names, truncated at 50. The director and genre
     * labels take their plural form from the list size. Empty lists add nothing, and a null
     * context or meta gives ''.
     */
    public static String buildMetaSummary(Context context, Meta meta) {
        if (context == null || meta == null) {
            return "";
        }
        StringBuilder metaBuilder = new StringBuilder();
        int maxTextLength = 50;
        List<MetaItem> directors = meta.getDirectors();
        if (!(directors == null || directors.isEmpty())) {
            appendMetaLine(directors, metaBuilder, context.getResources().getQuantityString(R.plurals.plural_directors, directors.size()), maxTextLength);
        }
        appendMetaLine(meta.getActors(), metaBuilder, context.getString(R.string.starring), maxTextLength);
        List<MetaItem> categories = meta.getCategories();
        if (!(categories == null || categories.isEmpty())) {
            appendMetaLine(meta.getCategories(), metaBuilder, context.getResources().getQuantityString(R.plurals.plural_genres, categories.size()), maxTextLength);
        }
        return metaBuilder.toString();
    }

    /**
     * Shows a bottom sheet in a scroll view, with a title and one focusable row per option.
     * Tapping a row goes to a SelectionClickListener built from the listener, that option and the
     * dialog.
     */
    public static <T> void showOptionsDialog(Context context, List<LabeledValue<T>> options, ResultListener<T> listener, int titleResId) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        NestedScrollView scrollView = new NestedScrollView(context, null);
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        container.setOrientation(1);
        TextView header = new TextView(context);
        header.setFocusable(false);
        header.setTypeface(App.instance.component.getFontManager().secondaryItalicStyle().typeface);
        FontManager.FontStyle headerStyle = App.instance.component.getFontManager().secondaryItalicStyle();
        Objects.requireNonNull(headerStyle);
        Integer num = AppConstants.errorCount;
        header.setTextSize(1, headerStyle.size);
        header.setText(titleResId);
        header.setGravity(17);
        // Padding values here are raw pixels, not dp.
        header.setPadding(20, 10, 20, 10);
        container.addView(header);
        for (LabeledValue<T> option : options) {
            TextView itemView = new TextView(context);
            itemView.setFocusable(true);
            itemView.setTypeface(App.instance.component.getFontManager().primaryStyle().typeface);
            FontManager.FontStyle primaryStyle = App.instance.component.getFontManager().primaryStyle();
            Objects.requireNonNull(primaryStyle);
            Integer num2 = AppConstants.errorCount;
            itemView.setTextSize(1, primaryStyle.size);
            itemView.setText(option.label);
            itemView.setGravity(17);
            itemView.setPadding(20, 50, 20, 50);
            RippleHelper.addRippleForeground(itemView);
            itemView.setOnClickListener(new SelectionClickListener(listener, option, dialog));
            container.addView(itemView);
        }
        scrollView.addView(container);
        container.getChildAt(0).requestFocus();
        dialog.setContentView(scrollView);
        dialog.show();
    }

    /**
     * The eight bytes of value in the device's native byte order, the layout used for
     * buildOpusHeaders' entries.
     */
    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    /**
     * The device's first preferred locale from the system configuration. App-level changes made
     * through setAppLocale do not show here. Before API 24 it reads the single configuration
     * locale.
     */
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * Exit confirmation: the exit button runs positiveListener and cancel only closes the dialog,
     * which stays cancelable. The dialog is always created but shown only when the activity is not
     * finishing; a context that is not an Activity is shown without that check.
     */
    public static void showExitConfirm(Context context, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.confirm_exit);
        builder.setTitle(R.string.hey);
        builder.setPositiveButton(R.string.exit, positiveListener);
        builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        Dialog dialog = builder.create();
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * PSSH box without key ids, written at version 0.
     */
    public static byte[] buildPsshBox(UUID systemId, byte[] data) {
        return buildPsshBoxWithKeys(systemId, null, data);
    }

    /**
     * Prefixes the tag. Before API 26 the result is cut to 23 characters, since isLoggable rejects
     * longer tags there. The prefix takes 9 characters, so the first 14 characters of tag remain.
     */
    public static String buildLogTag(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            String prefixedTag = "TRuntime." + tag;
            return prefixedTag.length() > 23 ? prefixedTag.substring(0, 23) : prefixedTag;
        }
        return "TRuntime." + tag;
    }

    /**
     * Toggles the soft keyboard for the window rather than for view, so a second call can hide it
     * again.
     */
    public static void showKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).toggleSoftInput(2, 1);
    }

    /**
     * Writes a PSSH box: size, type, version and flags, system id, then for version 1 the key id
     * count and ids, then the data size and data. No key ids with 10 data bytes gives 42 bytes;
     * two key ids add 36, giving 78.
     */
    public static byte[] buildPsshBoxWithKeys(UUID systemId, UUID[] keyIds, byte[] data) {
        int dataLength = data != null ? data.length : 0;
        // 32 covers size, type and version/flags (4 bytes each), the 16-byte system id and the
        // 4-byte data size.
        int psshBoxLength = 32 + dataLength;
        if (keyIds != null) {
            psshBoxLength += (keyIds.length * 16) + 4;
        }
        ByteBuffer psshBox = ByteBuffer.allocate(psshBoxLength);
        psshBox.putInt(psshBoxLength);
        // The box type as a fixed 32-bit big-endian value; ByteBuffer writes big-endian by
        // default.
        psshBox.putInt(1886614376);
        // Version 1 goes in the top byte when key ids are given, version 0 otherwise, with all
        // flags zero.
        psshBox.putInt(keyIds != null ? 16777216 : 0);
        psshBox.putLong(systemId.getMostSignificantBits());
        psshBox.putLong(systemId.getLeastSignificantBits());
        if (keyIds != null) {
            psshBox.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                psshBox.putLong(keyId.getMostSignificantBits());
                psshBox.putLong(keyId.getLeastSignificantBits());
            }
        }
        // With null or empty data nothing is written here. The four bytes reserved for the size
        // stay zero, which reads as a data size of 0.
        if (!(data == null || data.length == 0)) {
            psshBox.putInt(data.length);
            psshBox.put(data);
        }
        return psshBox.array();
    }

    /**
     * Current offset of the default time zone in the 'Z' pattern form, such as '+0530' or '-0800'.
     */
    public static String getTimezoneOffset() {
        return new SimpleDateFormat("Z", Locale.getDefault()).format(new Date());
    }

    /**
     * Non-cancelable prompt. The login/register button runs okClickListener, and the cancel
     * button's CancelLogClickListener receives titleId. The title is always the fixed 'hey'
     * string.
     */
    public static void showLoginDialog(Context context, int messageId, int titleId, DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setTitle(R.string.hey);
        builder.setPositiveButton(R.string.login_register, okClickListener);
        builder.setNegativeButton(R.string.cancel, new CancelLogClickListener(titleId));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Cancels the pending 'free_to_play' work from scheduleNotificationWork and removes the posted
     * notification with id 323123 and no tag.
     */
    public static void cancelNotification(Context context) {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("Notification cancel", new Object[0]);
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
        Objects.requireNonNull(workManager);
        workManager.cancelUniqueWork("free_to_play");
        if (context == null) {
            tree.e("Can't clear notification %1$s because context is null", 323123);
        } else {
            NotificationManagerCompat.from(context).cancel(null, 323123);
        }
    }

    /**
     * Shows a toast for resId with duration flag 1 and gravity 17, with no offset. A null context
     * shows nothing.
     */
    public static void showToastLong(Context context, int resId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, 1);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    /**
     * Current wall-clock time in whole seconds, truncated.
     */
    public static long currentUnixSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Upper-cases the first character and lower-cases the rest using the default locale, so 'hELLO
     * wORLD' gives 'Hello world'. Null or empty gives ''.
     */
    public static String capitalize(String text) {
        String capitalized;
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() == 1) {
            capitalized = String.valueOf(text.charAt(0)).toUpperCase();
        } else {
            capitalized = String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1).toLowerCase();
        }
        return capitalized;
    }

    /**
     * Joins parts with ' / ': 'LIVE' or the duration, then the countries, year, rating, '(CC)'
     * when captions exist, and the language when verbose is set. A 5700-second film with
     * countries, year, rating and captions gives '1:35:00 / <countries> / <year> / <rating> /
     * (CC)'. Each value part is passed through truncateToWidth at 30.
     */
    public static CharSequence buildVideoMetaLine(Video video, boolean verbose) {
        StringBuilder apply = new StringBuilder();
        int maxTextLength = 30;
        if (video.isLive()) {
            apply.append("LIVE");
        } else {
            apply.append(formatDuration((int) video.getDuration()));
        }
        List<CountryItem> originCountry = video.getOriginCountry();
        if (originCountry != null && !originCountry.isEmpty()) {
            apply.append(" / ");
            apply.append(AppConstants.truncateToWidth(joinNames(originCountry), maxTextLength));
        }
        if (video.getYear() != null && video.getYear().length() > 0) {
            apply.append(" / ");
            apply.append(AppConstants.truncateToWidth(video.getYear(), maxTextLength));
        }
        // The MPAA rating takes precedence; the TV rating is used only when the MPAA rating is
        // null or empty.
        if (video.getMpaaRating() == null || video.getMpaaRating().length() <= 0) {
            if (video.getTvRating() != null && video.getTvRating().length() > 0) {
                apply.append(" / ");
                apply.append(AppConstants.truncateToWidth(video.getTvRating(), maxTextLength));
            }
        } else {
            apply.append(" / ");
            apply.append(AppConstants.truncateToWidth(video.getMpaaRating(), maxTextLength));
        }
        if (video.getCaptions() != null && video.getCaptions().size() > 0) {
            apply.append(" / (CC)");
        }
        Meta meta = video.getMeta();
        if (verbose && meta != null && meta.getLanguage() != null && meta.getLanguage().length() > 0) {
            apply.append(" / " + meta.getLanguage());
        }
        return apply;
    }

    /**
     * OK-only, non-cancelable message dialog whose button goes through ChainedDialogClickListener.
     * context must be a non-null Activity, because it is cast and dereferenced without checks.
     */
    public static void showDialogWithCancel(Context context, int titleResId, DialogInterface.OnClickListener positiveClickListener) {
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(titleResId);
            AlertDialog.Builder builder3 = builder.setPositiveButton(R.string.ok, new ChainedDialogClickListener(positiveClickListener));
            builder3.setCancelable(false);
            builder3.show();
        }
    }

    /**
     * Throws a malformed-container ParserException with message when condition is false.
     */
    public static void checkCondition(boolean condition, String message) throws ParserException {
        if (!condition) {
            throw ParserException.createForMalformedContainer(message, null);
        }
    }

    /**
     * Hides the soft keyboard using the window token of view.
     */
    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Bottom sheet with delete and report items for a comment. It is shown only when the comment
     * has at least one permission. Delete is visible with 'SPD' and a logged-in user, report with
     * 'SPX'. Both items get listeners even when hidden.
     */
    public static void showShareDialog(Context context, Comment comment, java8.util.Optional<CommentActions> commentActionsOptional) {
        if (comment == null) {
            timber.log.Timber.w("Post is empty", new Object[0]);
            return;
        }
        Set<String> permissions = comment.getPermissions();
        if (permissions.isEmpty()) {
            timber.log.Timber.w("Not allowed sharing, because empty list of permissions", new Object[0]);
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_more_dialog, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.setContentView(rootView);
        View deleteItem = rootView.findViewById(R.id.deleteView);
        if (permissions.contains("SPD") && UserSession.isLoggedIn()) {
            deleteItem.setVisibility(0);
        } else {
            deleteItem.setVisibility(8);
        }
        View reportItem = rootView.findViewById(R.id.reportView);
        if (permissions.contains("SPX")) {
            reportItem.setVisibility(0);
        } else {
            reportItem.setVisibility(8);
        }
        reportItem.setOnClickListener(new ConfirmClickListener(commentActionsOptional, comment, dialog));
        deleteItem.setOnClickListener(new CommentClickListener(commentActionsOptional, comment, dialog));
        RippleHelper.addRippleForeground(reportItem);
        RippleHelper.addRippleForeground(deleteItem);
        dialog.show();
    }

    /**
     * Runs WavExtractor's sniff, which peeks the input's header and reports whether it is a WAV
     * stream.
     */
    public static boolean isWavHeader(ExtractorInput input) throws IOException {
        return new com.google.android.exoplayer2.extractor.wav.WavExtractor().sniff(input);
    }

    /**
     * Info-level counterpart of logDebug, with the same loggable check before formatting.
     */
    public static void logInfo(String tag, String message, Object arg) {
        String baseTag = buildLogTag(tag);
        if (Log.isLoggable(baseTag, 4)) {
            Log.i(baseTag, String.format(message, new Object[]{arg}));
        }
    }

    /**
     * Dialog with a custom title view and a message view in fixed text sizes (23 and 18) and one
     * fixed color. A customMessageId of 0 falls back to the locked-access string. Padding is 15
     * dp, converted with the system density. A null activity shows nothing.
     */
    public static void showPremiumDialog(Activity activity, int customMessageId) {
        if (activity != null) {
            int padding = dpToPx(15.0f);
            TextView title = new TextView(activity);
            title.setText(R.string.not_premium_title);
            title.setPadding(padding, padding, padding, padding);
            title.setGravity(17);
            title.setTextSize(23.0f);
            title.setTextColor(-16777216);
            TextView message = new TextView(activity);
            if (customMessageId == 0) {
                message.setText(R.string.parentalcontrols_lockedaccess);
            } else {
                message.setText(customMessageId);
            }
            message.setPadding(padding, padding, padding, padding);
            message.setGravity(17);
            message.setTextSize(18.0f);
            message.setTextColor(-16777216);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCustomTitle(title);
            builder.setView(message).setPositiveButton(R.string.ok, null).create().show();
        }
    }

    /**
     * Renders text containing '<body>' as HTML, after giving the body a color and a font-size
     * style. Returns null when there is no body tag or the rendered result is empty;
     * buildSpannedText then takes its JSON path.
     */
    public static Spanned buildHtmlSpanned(String text, float textScale, float minSize) {
        if (text.contains("<body>")) {
            // The color comes from the theme's text color through isDarkColor and ColorSelector.
            // With no theme settings, or a null result, '#fff' is used.
            Object textColor = ConfigLoader.observeSettings().map(ThemeConfig::getTextColorValue).map(ViewUtils::isDarkColor).map(ColorSelector.INSTANCE).orElse(null);
            String colorValue = (String) (textColor == null ? "#fff" : textColor);
            // The size is textScale × minSize in pixels, written with one decimal in US format.
            // Scale 1.0 and 14 dp at density 3 give 'font-size: 42.0'. Every '<body>' in the text
            // is replaced.
            String html = text.replace("<body>", String.format(Locale.US, "<body style=\"color: %s; font-size: %.1f\">", colorValue, Float.valueOf(textScale * dpToPx(minSize))));
            Spanned result;
            if (Build.VERSION.SDK_INT >= 24) {
                result = androidx.core.text.HtmlCompat.fromHtml(html, 0);
            } else {
                result = Html.fromHtml(html);
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Shows a snackbar with a settings action, hosted on a suitable ancestor of target. A null
     * view or context shows nothing. A view with no CoordinatorLayout or FrameLayout ancestor
     * throws IllegalArgumentException.
     */
    public static void showSnackbar(View target, int textResId) {
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        if (context == null) {
            return;
        }
        CharSequence text = target.getResources().getText(textResId);
        View view = target;
        ViewGroup parentGroup = null;
        // Find the closest CoordinatorLayout or content frame to host the snackbar.
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            // A FrameLayout that is not the content frame is remembered, but the walk goes on. If
            // no coordinator or content frame turns up, the topmost such frame is used.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        } while (view != null);
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context parentContext = parentGroup.getContext();
        Snackbar snackbar = Snackbar.make(parentGroup, text, 0);
        // The listener gets the original view's context, while the action text comes from the
        // host's context.
        SettingsSnackbarListener settingsClickListener = new SettingsSnackbarListener(context);
        CharSequence actionText = parentContext.getText(R.string.settings);
        snackbar.setAction(actionText, settingsClickListener);
        snackbar.setActionTextColor(-1);
        // The duration is set before show() below, so the manager receives 3000.
        snackbar.setDuration(3000);
        snackbar.show();
    }

    /**
     * Registers the app's channel under the fixed id the first time; later calls find it and do
     * nothing. A missing manager is logged and skipped. It relies on API 26 calls, which
     * getNotificationManagerOptional checks before calling it.
     */
    public static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            timber.log.Timber.e("Error at creating channel. NotificationManager is null", new Object[0]);
            return;
        }
        NotificationChannel channel = createChannelIfAbsent(context, notificationManager, "com.example.streamapp");
        if (channel != null) {
            notificationManager.createNotificationChannel(channel);
            timber.log.Timber.d("created notification channel: %s", new Object[]{"com.example.streamapp"});
        }
    }

    /**
     * Dark means relative luminance below 0.5 on the 0..1 scale: black is 0, white is 1, and pure
     * red is about 0.21.
     */
    public static boolean isDarkColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Shares a content object. Anything that is not a post, or a post without 'SPO', is shared at
     * once through shareByOther when sharing is allowed. A post with 'SPO' opens the share sheet
     * with a repost item, plus the copy-link, email, message and other items when it also has
     * 'SPS'.
     */
    public static void showShareOptions(Context context, CODESContentObject contentObject) {
        // Content without a share URL is dropped with a warning before anything else happens.
        if (contentObject == null || TextUtils.isEmpty(contentObject.getShareUrl())) {
            timber.log.Timber.w("Post is empty or share_url is missing", new Object[0]);
            return;
        }
        boolean isPost = ObjectType.POST.isTypeFor(contentObject);
        boolean showShare = true;
        boolean showRepost = false;
        if (isPost) {
            Set<String> permissions = ((Post) contentObject).getPermissions();
            if (permissions.isEmpty()) {
                timber.log.Timber.w("Not allowed sharing, because empty list of permissions", new Object[0]);
                return;
            }
            // Without 'SPS', showShare turns off both the direct share and the share items in the
            // sheet.
            showShare = permissions.contains("SPS");
            showRepost = permissions.contains("SPO");
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_dialog, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.setContentView(rootView);
        ShareMessage shareMessage = new ShareMessage(context.getApplicationContext(), contentObject);
        View repostItem = rootView.findViewById(R.id.rePostView);
        View copyLinkItem = rootView.findViewById(R.id.copyLinkView);
        View emailItem = rootView.findViewById(R.id.shareByEmailView);
        View smsItem = rootView.findViewById(R.id.shareByMessageView);
        View otherItem = rootView.findViewById(R.id.shareByOtherView);
        // Non-posts, and posts without "SPO", skip the dialog and share directly when sharing is
        // allowed. The dialog built above is then never shown.
        if (!isPost || !showRepost) {
            if (showShare) {
                shareMessage.shareByOther(contentObject);
            }
            return;
        }
        repostItem.setOnClickListener(new RepostClickListener(shareMessage, contentObject, dialog));
        if (showRepost) {
            repostItem.setVisibility(0);
            RippleHelper.addRippleForeground(repostItem);
        } else {
            repostItem.setVisibility(8);
        }
        if (showShare) {
            copyLinkItem.setOnClickListener(new CopyLinkClickListener(shareMessage, contentObject, dialog));
            emailItem.setOnClickListener(new ShareEmailClickListener(shareMessage, contentObject, dialog));
            smsItem.setOnClickListener(new ShareClickListener(shareMessage, contentObject, dialog));
            otherItem.setOnClickListener(new CallbackClickListener(shareMessage, contentObject, dialog));
        }
        Stream shareItems = java8.util.J8Arrays.stream(new View[]{copyLinkItem, emailItem, smsItem, otherItem});
        ((Stream) shareItems).forEach(new VisibilityConsumer(showShare));
        dialog.show();
    }

    /**
     * Requires the first argument to be below the second and the second below the third, checked
     * in that order, so only the first broken pair is reported. Equal values also fail.
     */
    public static void checkZoomLevels(float fullZoom, float defaultZoom, float minZoom) {
        if (fullZoom >= defaultZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        } else if (defaultZoom >= minZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Null, empty and whitespace-only count as blank. trim removes only characters up to U+0020,
     * so wider Unicode spaces still count as content.
     */
    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * Same as showToastLong, but with duration flag 0.
     */
    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    /**
     * Walks the SEI messages in the buffer. Each is a variable-length type and size followed by a
     * payload. Supported caption payloads go to deliverCeaSamples; every other message is skipped
     * by its size.
     */
    public static void parseSeiMessages(long pesTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // Needs more than one byte left, so a single trailing byte is not parsed.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readVariableLengthInt(seiBuffer);
            int payloadSize = readVariableLengthInt(seiBuffer);
            // Computed before the payload is read, so the position can be set past it whatever the
            // branch below consumed.
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
            // A truncated size, or a payload longer than what is left, ends the walk by jumping to
            // the limit.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                com.google.android.exoplayer2.util.Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                // Provider 49 carries a four-byte user identifier before the type code; provider
                // 47 has one extra byte after it.
                if (providerCode == 49) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }
                // Requires country code 181, provider 49 or 47, and type code 3; provider 49 must
                // also carry identifier 1195456820.
                boolean messageIsSupportedCeaCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    messageIsSupportedCeaCaption &= userIdentifier == 1195456820;
                }
                if (messageIsSupportedCeaCaption) {
                    deliverCeaSamples(pesTimeUs, seiBuffer, outputs);
                }
            }
            // Always jumps to the payload's end, so a payload that was partly read or skipped does
            // not shift the next message.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static boolean checkSupportedAbis() {
        List<String> totalAbis = new ArrayList<>();
        Collections.addAll(totalAbis, Build.SUPPORTED_ABIS);
        if (!totalAbis.contains("x86") && !totalAbis.contains("x86_64") && !totalAbis.contains("mips") && !totalAbis.contains("arm64-v8a")) {
            totalAbis.contains("armeabi-v7a");
        }
        return false;
    }

    /**
     * Uses the application context rather than context itself. A null context, or one whose
     * application context is null, shows nothing.
     */
    public static void showToast(Context context, String message, int length) {
        if (context != null && context.getApplicationContext() != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), message, length);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    public static String passThrough(String value, String unusedNonce) {
        return value;
    }

    /**
     * Duration in microseconds of an Opus packet, from its TOC byte and, for frame code 3, the
     * frame-count byte: the frame count times one frame's duration.
     */
    public static long computeOpusPacketDuration(byte configByte, byte continuationByte) {
        int config = configByte & 255;
        int frames = 2;
        // The low two bits give the frame count: 0 means one frame, 1 and 2 mean two frames, and 3
        // takes the count from the low six bits of the next byte.
        int toc = config & 3;
        if (toc != 0) {
            if (toc != 1 && toc != 2) {
                frames = continuationByte & 63;
            }
        } else {
            frames = 1;
        }
        int config2 = config >> 3;
        int bandwidthBits = config2 & 3;
        // Configs 16 and up take 2500 << (config & 3), and 12 to 15 take 10000 or 20000. Below 12
        // the value is 10000 << (config & 3), except that 3 within the group gives 60000. TOC byte
        // 0xFC is config 31 with code 0, so one frame of 20000.
        int msBase = config2 >= 16 ? 2500 << bandwidthBits : config2 >= 12 ? 10000 << (bandwidthBits & 1) : bandwidthBits == 3 ? 60000 : 10000 << bandwidthBits;
        return ((long) frames) * msBase;
    }

    /**
     * Number of bits up to the highest set bit: 1 gives 1, 8 gives 4, and 0 or any negative value
     * gives 0.
     */
    public static int bitLength(int value) {
        int length = 0;
        while (value > 0) {
            length++;
            value >>>= 1;
        }
        return length;
    }

    // ---- Members that callers reach under these names. Most hand on to the helper above that does
    // the same work under another name.

    public static boolean toBoolean(String value) {
        return parseBooleanString(value);
    }

    public static boolean isTrue(String value) {
        return parseBooleanString(value);
    }

    public static boolean parseFlag(String value) {
        return parseBooleanString(value);
    }

    /**
     * A "premium" library name or a true flag value marks content that needs a subscription.
     */
    public static boolean isPremiumValue(String value) {
        // Matching ignores case, so 'Premium' and 'YES' both count; null gives false.
        return "premium".equalsIgnoreCase(value) || parseBooleanString(value);
    }

    public static int parseColor(String colorValue) {
        return parseColorOrZero(colorValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        return parseLongOrDefault(value, defaultValue);
    }

    public static long parseLongOr(String value, long defaultValue) {
        return parseLongOrDefault(value, defaultValue);
    }

    public static float parseFloat(String value, float defaultValue) {
        return parseFloatOrDefault(value, defaultValue);
    }

    public static float getFloatOrDefault(String value, float defaultValue) {
        return parseFloatOrDefault(value, defaultValue);
    }

    public static String orDefault(String value, String defaultValue) {
        // Only null or empty count as missing; a blank value such as ' ' is returned as it is.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String truncate(String value, int maxLength) {
        return truncateString(value, maxLength);
    }

    public static String formatInt(int value) {
        // Grouped by the default locale's integer format, so 1234567 becomes '1,234,567' in
        // English locales.
        return java.text.NumberFormat.getIntegerInstance().format(value);
    }

    public static String formatClockTime(long timeMs) {
        return formatTime12h(timeMs);
    }

    public static String toTitleCase(String text) {
        return capitalize(text);
    }

    public static String formatTitle(String text) {
        return capitalize(text);
    }

    /**
     * The first count countries, joined with ", ".
     */
    public static String formatCountries(List<String> countries, int count) {
        if (countries == null || countries.isEmpty()) {
            return "";
        }
        // A count above the list size takes the whole list; a negative count makes subList throw.
        return TextUtils.join(", ", countries.subList(0, Math.min(count, countries.size())));
    }

    public static String appendCount(String prefix, int count, String singular, String plural) {
        return formatCount(prefix, count, singular, plural);
    }

    /**
     * A profile's "about" text: the screen name on the first line, the biography below it.
     */
    public static String buildBioText(String screenName, String biography) {
        if (TextUtils.isEmpty(biography)) {
            // An empty biography gives only the screen name, or '' when that is null; an empty
            // screen name gives only the biography.
            return screenName == null ? "" : screenName;
        }
        return TextUtils.isEmpty(screenName) ? biography : screenName + "\n" + biography;
    }

    public static String formatBiography(String screenName, String biography) {
        return buildBioText(screenName, biography);
    }

    public static String formatSubtitle(Context context, Meta meta) {
        return buildMetaSummary(context, meta);
    }

    public static void appendMetaItems(List<MetaItem> items, StringBuilder builder, String label, int maxTextLength) {
        appendMetaLine(items, builder, label, maxTextLength);
    }

    public static int appendStyled(Typeface typeface, int sizeInPixels, int color, CharSequence text, SpannableStringBuilder builder, int sectionStart) {
        return appendStyledSection(typeface, sizeInPixels, color, text, builder, sectionStart);
    }

    public static Spanned buildSpannable(String text, float textScale, float minSize) {
        return buildHtmlSpanned(text, textScale, minSize);
    }

    public static Spanned parseHtml(String text, LinkClickCallback callback, int linkTextColor) {
        return buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static Spanned formatText(String text, int linkTextColor) {
        return buildSpannedTextDefault(text, null, linkTextColor);
    }

    public static Spanned formatText(String text, LinkClickCallback callback, int linkTextColor) {
        return buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static Spanned applyLinks(String text, LinkClickCallback callback, int linkTextColor) {
        return buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static Spanned buildLinkedText(String text, LinkClickCallback callback, int linkTextColor) {
        return buildSpannedTextDefault(text, callback, linkTextColor);
    }

    public static Spanned linkify(String text, LinkClickCallback callback, FontManager.FontStyle style) {
        // Links take the style's color, so style must not be null.
        return buildSpannedTextDefault(text, callback, style.color);
    }

    public static Spanned formatTerms(String text, float textSize, int linkTextColor, boolean isTitle, LinkClickCallback callback) {
        return buildSpannedText(text, textSize, linkTextColor, isTitle, callback);
    }

    public static int toPixels(float sp) {
        return spToPx(sp);
    }

    public static int heightFor(int fontSize) {
        return spToPx(fontSize);
    }

    /**
     * A width given in percent of the screen, in pixels.
     */
    public static int getMax(int percent) {
        return percentOfScreenWidth(percent);
    }

    /**
     * A showcase item is a square on the shorter screen side.
     */
    public static int getItemSize() {
        // Both sizes come from app.media.ViewUtils; this method only picks the smaller one.
        return Math.min(app.media.ViewUtils.getScreenWidth(), app.media.ViewUtils.getScreenHeight());
    }

    public static int getScreenWidth() {
        return app.media.ViewUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return app.media.ViewUtils.getScreenHeight();
    }

    public static int withAlpha(int color, float alpha) {
        // withAlpha and the four forwarders after it replace the alpha with factor × 255, ignoring
        // the color's own alpha.
        return colorWithAlphaFactor(color, alpha);
    }

    public static int adjustAlpha(int color, float alpha) {
        return colorWithAlphaFactor(color, alpha);
    }

    public static int applyAlpha(int color, float alpha) {
        return colorWithAlphaFactor(color, alpha);
    }

    public static int applyOpacity(int color, float alpha) {
        return colorWithAlphaFactor(color, alpha);
    }

    public static int withOpacity(int color, float alpha) {
        return colorWithAlphaFactor(color, alpha);
    }

    public static int fadeColor(int color, float factor) {
        // Scales the existing alpha instead of replacing it, unlike the alpha forwarders above.
        return withScaledAlpha(color, factor);
    }

    /**
     * Mixes the color toward black: a factor of 0.9 keeps 90 % of each channel.
     */
    public static int shadeColor(int color, float factor) {
        // Alpha is kept, and each channel is truncated, so 200 × 0.9 gives 180.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor), (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }

    /**
     * The color with its alpha set from the factor, as a faint tint of it.
     */
    public static int blendColor(int color, float factor) {
        return colorWithAlphaFactor(color, factor);
    }

    public static boolean isDark(int color) {
        return isDarkColor(color);
    }

    /**
     * A light toolbar color, which takes the dark icons.
     */
    public static boolean isLightTheme(int backgroundColor) {
        return !isDarkColor(backgroundColor);
    }

    public static void openUrl(Context context, String url) {
        app.media.ViewUtils.openUrl(context, url);
    }

    public static void setChildBackgroundColor(View layout, int childId, int color) {
        app.media.ViewUtils.setBackgroundColorById(layout, childId, color);
    }

    public static boolean isTabletLayout(int toolBarColor) {
        // True for any color that isDarkColor rates as not dark.
        return !isDarkColor(toolBarColor);
    }

    public static boolean isColorValid(int color) {
        // 0 is what parseColorOrZero returns for empty input. Fully transparent black is also 0,
        // so it counts as unset too.
        return color != 0;
    }

    public static boolean isUnsetColor(int color) {
        return color == 0;
    }

    public static Drawable createGradient(int[] colors, boolean horizontal) {
        return createGradientDrawable(colors, horizontal);
    }

    public static Drawable createGradientBackground(boolean addTop, boolean addBottom) {
        return createShadowDrawable(addTop, addBottom);
    }

    public static Drawable createBackground(int fillColor, float cornerRadius, int strokeWidth, int strokeColor) {
        return createRoundedDrawable(fillColor, cornerRadius, strokeWidth, strokeColor);
    }

    public static Drawable roundedBackground(int fillColor, float cornerRadius, int strokeWidth, int strokeColor) {
        return createRoundedDrawable(fillColor, cornerRadius, strokeWidth, strokeColor);
    }

    public static StateListDrawable createSelector(Drawable activeDrawable, Drawable disableDrawable, int duration) {
        return createStateDrawable(activeDrawable, disableDrawable, duration);
    }

    public static Drawable loadDrawable(Context context, String resourceName) {
        return getDrawableByName(context, resourceName);
    }

    public static int getDrawableId(Context context, String resourceName) {
        return getDrawableIdByName(context, resourceName);
    }

    public static int getDrawableResId(Context context, String resourceName) {
        return getDrawableIdByName(context, resourceName);
    }

    public static int getIconResource(Context context, String resourceName) {
        return getDrawableIdByName(context, resourceName);
    }

    public static int resolveLogo(Context context, String resourceName) {
        return getDrawableIdByName(context, resourceName);
    }

    public static int getResourceId(Context context, String resourceName) {
        return getStringResourceId(context, resourceName);
    }

    public static int getStringResId(Context context, String resourceName) {
        return getStringResourceId(context, resourceName);
    }

    public static String resolveTitle(Context context, String key) {
        return getLocalizedString(context, key);
    }

    public static String localize(Context context, String key) {
        return getLocalizedString(context, key);
    }

    public static String getStringById(Integer resId) {
        // Reads from the App instance's resources, so the result follows that context's
        // configuration. resId is unboxed and must not be null.
        return App.instance.getString(resId);
    }

    public static void applyBackground(Context context, View target, String backgroundValue) {
        setBackgroundFromString(context, target, backgroundValue);
    }

    public static void applyBackgroundColor(Context context, View target, String backgroundValue) {
        setBackgroundFromString(context, target, backgroundValue);
    }

    public static void setBackgroundImage(Context context, View target, String backgroundValue) {
        setBackgroundFromString(context, target, backgroundValue);
    }

    public static void applyStyle(TextView target, FontManager.FontStyle style) {
        applyTextStyle(target, style);
    }

    public static void applyFont(TextView target, FontManager.FontStyle style) {
        applyTextStyle(target, style);
    }

    public static void applyFontStyle(TextView target, FontManager.FontStyle style) {
        applyTextStyle(target, style);
    }

    public static void applyStyle(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void applyStyleWithColor(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void applyStyleAndColor(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void applyFontAndColor(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void applyLabelStyle(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void styleText(TextView target, FontManager.FontStyle style, int color) {
        applyTextStyleWithColor(target, style, color);
    }

    public static void styleIcon(TextView target, FontManager.FontStyle style, int size) {
        applyTextStyleFixed(target, style, size);
    }

    public static void styleFont(TextView target, FontManager.FontStyle style, float scale) {
        applyTextSize(target, style, scale);
    }

    public static void applyFontScaled(TextView target, FontManager.FontStyle style, float minScale) {
        applyTextStyleScaled(target, style, minScale);
    }

    /**
     * Lets the text shrink to fit its view.
     */
    public static void applyTextScaling(TextView target) {
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(target, androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * Makes the view focusable, for remote navigation, with a ripple as its pressed feedback.
     */
    public static void applyFocusEffect(View view) {
        view.setFocusable(true);
        app.media.ViewUtils.addRippleForeground(view);
    }

    public static void setupClickable(View view) {
        // Makes the view clickable as well as focusable with a ripple.
        view.setClickable(true);
        applyFocusEffect(view);
    }

    public static void addRippleForeground(View view) {
        app.media.ViewUtils.addRippleForeground(view);
    }

    public static void onViewClicked(View view) {
        animatePulse(view);
    }

    public static void onViewSelected(View view) {
        animatePulse(view);
    }

    public static void fadeTo(View view, float targetAlpha, long delay, Runnable onEnd) {
        fadeView(view, targetAlpha, delay, onEnd);
    }

    public static void applyOverscanInset(View view, int inset) {
        // Replaces the left and right padding with inset and keeps the top and bottom padding.
        view.setPadding(inset, view.getPaddingTop(), inset, view.getPaddingBottom());
    }

    public static void applyHorizontalPadding(View view, int padding) {
        // Same padding change as applyOverscanInset.
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public static void applyTopMargin(View view, int margin) {
        app.media.ViewUtils.setTopMargin(view, margin);
    }

    public static void setTopMargin(View view, int margin) {
        app.media.ViewUtils.setTopMargin(view, margin);
    }

    public static void setAllMargins(View view, int margin) {
        app.media.ViewUtils.setMargins2(view, margin);
    }

    public static void setMargins2(View view, int margin) {
        app.media.ViewUtils.setMargins2(view, margin);
    }

    public static void setMargins(View view, int margin) {
        app.media.ViewUtils.setHorizontalMargins(view, margin);
    }

    public static void setHorizontalMargins(View view, int margin) {
        app.media.ViewUtils.setHorizontalMargins(view, margin);
    }

    public static void setMarginsEach(View view, int start, int top, int end, int bottom) {
        app.media.ViewUtils.setMarginsEach(view, start, top, end, bottom);
    }

    public static Locale currentLocale() {
        return getAppLocale();
    }

    public static Locale getCurrentLocale() {
        return getAppLocale();
    }

    /**
     * The bare language of a locale code: the part before any region, lower case, with the old
     * ISO codes Java still hands out ("iw", "in", "ji") given their current form.
     */
    public static String normalizeLanguage(String code) {
        if (code == null) {
            return null;
        }
        // Splits at the first '-' or '_' and lower-cases with the root locale, so 'iw-IL' gives
        // 'he' and 'EN_us' gives 'en'.
        String language = code.split("[-_]")[0].toLowerCase(Locale.ROOT);
        switch (language) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            default:
                return language;
        }
    }

    public static String getLanguageDisplayName(String languageCode) {
        return getLanguageName(languageCode);
    }

    public static Map<String, HashMap<String, String>> getLanguages() {
        return loadLanguageMap();
    }

    public static Context applyLocale(Context context, String languageCode) {
        return setAppLocale(context, languageCode);
    }

    public static long getCurrentTime() {
        return currentUnixSeconds();
    }

    public static long now() {
        return currentUnixSeconds();
    }

    public static String getTimestamp() {
        return currentTimestampString();
    }

    public static String getTimezone() {
        return getTimezoneOffset();
    }

    public static void runOnUiThread(Runnable action) {
        runOnMainThread(action);
    }

    public static Map<String, String> getQueryParameters(Uri uri) {
        return getQueryParams(uri);
    }

    public static com.dd.plist.NSObject parsePlist(byte[] bytes) throws PropertyListFormatException, IOException, ParseException, ParserConfigurationException, SAXException {
        return parsePropertyList(bytes);
    }

    public static String preparePlayback(String baseUrl, String permissions, String receipt, NetworkConfig networkConfig, Video video) {
        return buildMediaUrl(baseUrl, permissions, receipt, networkConfig, video);
    }

    public static int getLevelProgress(java8.util.Optional<Gamification> gamificationOptional) {
        return computeLevelPoints(gamificationOptional);
    }

    /**
     * The free-to-play time has started: the notification for its end is scheduled.
     */
    public static void onFreeToPlayStarted(Context context) {
        scheduleNotificationWork(context);
    }

    public static void showMessage(Context context, int messageResId) {
        showShortToast(context, messageResId);
    }

    public static void showResourceToast(Context context, int messageResId) {
        showShortToast(context, messageResId);
    }

    public static void showToastText(Context context, String message, int length) {
        showToast(context, message, length);
    }

    public static void showMessage(Context context, int titleResId, int messageResId) {
        // This and the other dialog forwarders of this shape go to showPositiveNegativeDialog,
        // which needs an Activity context.
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showAlert(Context context, int titleResId, int messageResId) {
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showInfoDialog(Context context, int titleResId, int messageResId) {
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showFavoriteAddedDialog(Context context, int titleResId, int messageResId) {
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showFavoriteAddingDialog(Context context, int titleResId, int messageResId) {
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showErrorDialog(Context context, int titleResId, int messageResId) {
        showPositiveNegativeDialog(context, titleResId, messageResId);
    }

    public static void showErrorDialog(Activity activity, int messageResId) {
        showOkDialog(activity, messageResId);
    }

    public static void showTextMessage(Context context, int titleResId, String message) {
        showAlertDialog(context, titleResId, message);
    }

    public static void showMessageWithAction(Context context, int titleResId, String message, DialogInterface.OnClickListener onDismissListener) {
        showAlertWithListener(context, titleResId, message, onDismissListener);
    }

    public static void showAlertDialogWithListener(Context context, int titleResId, String message, DialogInterface.OnClickListener onDismissListener) {
        showAlertWithListener(context, titleResId, message, onDismissListener);
    }

    public static void showLockedContentDialog(Activity activity, int customMessageId) {
        showPremiumDialog(activity, customMessageId);
    }

    public static void showLoginPrompt(Context context, int messageId, int eventId, DialogInterface.OnClickListener okClickListener) {
        // eventId reaches CancelLogClickListener as showLoginDialog's titleId.
        showLoginDialog(context, messageId, eventId, okClickListener);
    }

    public static void showAlert(Context context, int messageId, int eventId, DialogInterface.OnClickListener okClickListener) {
        showLoginDialog(context, messageId, eventId, okClickListener);
    }

    public static void showPopupMenu(Context context, int messageId, int eventId, DialogInterface.OnClickListener okClickListener) {
        showLoginDialog(context, messageId, eventId, okClickListener);
    }

    public static void shareItem(Context context, Post post) {
        showShareOptions(context, post);
    }

    public static void shareVideo(Context context, Video video) {
        showShareOptions(context, video);
    }

    public static void showContentOptions(Context context, Video video) {
        showShareOptions(context, video);
    }

    public static <T extends CommentActions> void sharePost(Context context, Post post, java8.util.Optional<T> actions) {
        // The unchecked cast lets an Optional of any CommentActions subtype through to
        // showShareDialog.
        showShareDialog(context, post, (java8.util.Optional<CommentActions>) actions);
    }

    public static void showToast(Context context, int messageResId) {
        showShortToast(context, messageResId);
    }

    public static void showMessageDialog(Activity activity, int titleResId, int messageResId) {
        showPositiveNegativeDialog(activity, titleResId, messageResId);
    }

    /**
     * A message that can only be closed with OK, which runs the listener.
     */
    public static void showMessageDialog(Activity activity, int messageResId, DialogInterface.OnClickListener okListener) {
        // Unlike the other dialog helpers, this one has no null check: a null activity throws
        // here.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, okListener)
                .setCancelable(false)
                .show();
    }
}
