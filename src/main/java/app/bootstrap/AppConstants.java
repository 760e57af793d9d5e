package app.bootstrap;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;
import app.media.PreferencesHelper;
import app.analytics.AnalyticsProvider;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;

import com.google.android.exoplayer2.C;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AppConstants {

    public static Integer errorCount = 0;
    public static Integer retryCount = 0;
    public static Integer skipCount = 0;
    public static Integer bufferCount = 0;
    public static Integer stallCount = 0;
    public static Integer seekCount = 0;
    public static Integer pauseCount = 0;
    public static Integer bitrateCount = 0;
    public static Integer rebufferCount = 0;
    public static Integer dropCount = 0;
    public static Integer lagCount = 0;
    public static Integer failCount = 0;
    public static Integer latencyCount = 0;

    /**
     * Build-time levels and ids that the screens read; 0 leaves each optional path off.
     */
    public static Integer DEV = 0;
    public static Integer permissionLevel = 0;
    public static Integer debugLevel = 0;
    public static Integer logLevel = 0;
    public static Integer defaultValue = 0;
    public static Integer DEFAULT_VALUE = 0;
    public static Integer DEFAULT_ACCESS_LEVEL = 0;
    public static Integer STROKE_COLOR = 0;
    public static Integer TEXT_SIZE_UNIT = 0;
    public static Integer textSizeUnit = 0;
    public static Integer FLAVOR_ID = 0;
    public static Integer appCode = 0;
    public static Integer appVariant = 0;
    public static Integer adsMode = 0;
    public static Integer vastMode = 0;
    public static Integer currentShow = 0;
    public static Integer defaultId = 0;
    public static Integer storeId = 0;
    public static Integer placeholder = 0;
    public static Integer reserved = 0;
    public static Integer tabletLevel = 0;
    public static Integer amazonLevel = 0;
    public static Integer sourcePointLevel = 0;
    public static Integer priteNixLevel = 0;
    public static Integer innovidLevel = 0;
    public static Integer epgLevel = 0;
    public static Integer epgMode = 0;
    public static Integer castButtonMode = 0;
    public static Integer headerStyle = 0;
    public static Integer sectionLimit = 0;
    public static Integer cuePointCount = 0;
    public static Integer cachedValue = 0;
    public static Integer state = 0;

    public static final long sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30);
    public static int baseScore = 15;
    public static int pageLimit = 12;

    static {
        // Reads the player's UUID constant; the value itself is not used
        UUID uuid = C.WIDEVINE_UUID;
    }

    public static final Boolean useHexColorParser = Boolean.TRUE;
    /**
     * Evaluated once when the class is first loaded, so App.instance and its preferences must
     * already exist then. The value is 6 on tablets and 3 otherwise.
     */
    public static final int SPAN_COUNT = App.instance.component.getPrefs().isTablet() ? 6 : 3;

    /**
     * Retrieves a map of analytics service providers and their identifiers.
     *
     * <p>This method returns a {@code Map<String, String>} where keys are
     * service provider IDs and values are descriptive names.</p>
     * 
     * @return a {@code Map} containing service provider IDs as keys and their names as values
     * 
     */
    public static Map<String, String> getTrackingProviders() {
        Map<String, String> providers = new HashMap<>();
        providers.put("65971c2b5a6aa006afdf21e3", "appsflyer");
        providers.put("5ed8c4d8e9f29f59f313bcb5", "comscore");
        providers.put("658ca0f9186cc2067b9a4124", "pritenix");
        providers.put("5e716fc09a0b5040d575080f", "facebook");
        providers.put("655b6f66676240059304b801", "kochava");
        providers.put("60fa9359a2286382d158ff54", "tune");

        return providers;
    }

    /**
     * Calculates the score from the base score, the favorites and playlists
     * flags and the device memory.
     *
     * @param isQuality selects the higher memory threshold
     * @param isSignedIn whether the favorites and playlists flags are taken into account
     * @return The calculated score
     */
    public static int calculateScore(boolean isQuality, boolean isSignedIn) {
        // With the default base the score ranges from 15 to 32: up to 2 points from the flags and
        // up to 15 from memory.
        int score = baseScore;
        if (isSignedIn) {
            ConfigLoader.serviceStream();
            // Each of favorites and playlists that is not enabled adds one point.
            if (!ConfigLoader.serviceStream()
                        .map(RemoteConfig::isFavoritesEnabled)
                        .orElse(false) //$NON-NLS-1$
            ) {
                score++;
            }
            if (!ConfigLoader.serviceStream().map(RemoteConfig::isPlayListsEnabled)
                .orElse(false)) { //$NON-NLS-1$
                score++;
            }
        }

        ConfigLoader.observeSettings();

        // Each gigabyte of memory above the threshold adds to the score
        if (App.instance.hasEnoughMemory) {
            // Up to three steps of 5 at thresholds one gigabyte apart. With isQuality and 4.0 GB,
            // 4.0 exceeds 2.5 and 3.5 but not 4.5, giving 10 points. Without enough memory no
            // points are added.
            double desired = isQuality ? 2.5 : 1.5;
            double currentMemory = App.instance.memoryGb;
            if (currentMemory > desired) {
                score = score + 5;
                if (currentMemory > desired + 1) {
                    score = score + 5;
                    if (currentMemory > desired + 2) {
                        score =  score + 5;
                    }
                }
            }
        }
        return score;
    }

    public static boolean isAllowedForPreschoolLock(CODESContentObject contentObject) {
        // Only the exact string "YES" turns the lock on. Null or any other value, including "yes",
        // allows all content.
        boolean isPreschoolLockEnabled = "YES".equals(PreferencesHelper.getString("preschoolLock"));

        if (!isPreschoolLockEnabled) {
            // Preschool lock is off, allow all content
            return true;
        }
        // If preschool lock is enabled, only content without age restriction is allowed
        return !contentObject.getAgeRestricted();
    }

    /**
     * Check to see if rotation is enabled for a non-360 video
     *
     * @param video to play
     * @return whether we should rotate
     */
    public static boolean isNon360Enabled(Video video) {
        boolean isEnabled =
            ConfigLoader.serviceStream()
                .map(RemoteConfig::isVideoRotationEnabled)
                .orElse(false) //$NON-NLS-1$
                ;
        // A null video never rotates.
        return video != null
                && !video.is360Video()
                && isEnabled
        ;
    }

    /**
     * @return the inverse of the remote Google PAL disabled flag
     */
    public static boolean isPalEnabled() {
        return !ConfigLoader.serviceStream()
                .map(RemoteConfig::isGooglePalDisabled)
            .orElse(false); //$NON-NLS-1$
    }

    /**
     * @return whether the configured player is of type jwplayer
     */
    public static boolean isJwPlayerActive() {
        // The plan type is compared ignoring case, so "JWPlayer" also matches.
        return ConfigLoader.hasPlan()
            && ConfigLoader.getPlan() != null
            && ConfigLoader.getPlan().getType().equalsIgnoreCase("jwplayer"); //$NON-NLS-1$
    }

    /**
     * @return the remote bypass-purchases flag; while set, purchases are not synced after login
     */
    public static boolean isPurchasingDisabled() {
        return ConfigLoader.serviceStream()
                .map(RemoteConfig::isBypassPurchases)
                .orElse(false);
    }

    /**
     * @return whether the configuration has a "search" section, the app's global search
     */
    public static boolean isSearchEnabled() {
        return ConfigLoader.findSection("search").isPresent();
    }

    /**
     * True for a null text and for text of whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNumeric(String str) {
        // Digits with an optional fractional part. "12" and "3.5" match; "-1", ".5", "1." and the
        // empty string don't. A null argument throws NullPointerException.
        return str.matches("\\d+(?:\\.\\d+)?");
    }

    /**
     * Checks the "enabled" value of the provider's SDK parameters.
     */
    public static boolean isDisabled(AnalyticsProvider feature) {
        Map<String, Map<String, String>> params = PreferencesHelper.getParamSdks();
        // Missing parameters, a missing provider entry or a missing "enabled" key all return
        // false.
        if (null != params
            && !params.isEmpty()
            && params.get(feature.providerName) != null
            && params.get(feature.providerName).get("enabled") != null //$NON-NLS-1$ //$NON-NLS-2$
        ) {
            boolean isEnabled = ViewUtils.parseBooleanString(
                params.get(feature.providerName).get("enabled") //$NON-NLS-1$
            );
            return !isEnabled;
        }
        return false;
    }
    /**
     * Determines if the current device is a large screen device.
     *
     * This method checks two conditions:
     * 1. If the device has a resolution of 4K (3840x2160) or higher.
     * 2. If the device is a Sony Bravia TV with a 4K panel.
     *
     * @return true if the device is considered a large screen, false otherwise.
     */
    public static boolean isLargeScreenDevice() {
        Context context = App.instance;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display currentDisplay = wm.getDefaultDisplay();
        Point size = App.instance.getDisplaySize(currentDisplay);
        Timber.tag("DEVICE").d("WIDTH: " + size.x + " HEIGHT: " + size.y);
        // Get current device model
        String deviceModel = Build.MODEL;
        // Bravia detection logic
        boolean isBraviaDevice = (deviceModel != null && deviceModel.startsWith("BRAVIA")
                && context.getPackageManager().hasSystemFeature("com.sony.dtv.hardware.panel.qfhd"))
                || (deviceModel != null && deviceModel.contains("BRAVIA") && deviceModel.contains("4K"));

        // Both sides must reach the limit, so a size reported as 2160 x 3840 does not qualify.
        boolean isLargeScreenByResolution = size.x >= 3840 && size.y >= 2160;

        return isBraviaDevice || isLargeScreenByResolution;
    }

    /**
     * Estimates the width of the given text based on character types.
     * Narrow characters (i, I, l, 1, ., ,, ') contribute less to the width.
     *
     * @param text The input text to estimate width for.
     * @return The estimated width of the text.
     */
    public static int estimateTextWidth(String text) {
        // Integer division drops half a narrow character. "Hill" has length 4 and three narrow
        // characters; 3 / 2 = 1, so the estimate is 3. A null text throws NullPointerException.
        int estimatedWidth = text.length();  // Default width is length of text

        // Count narrow characters and reduce the estimated width accordingly
        int narrowCharCount = text.replaceAll("[^iIl1\\.,']", "").length();

        // Assuming narrow characters count for half of a normal character width
        estimatedWidth -= narrowCharCount / 2;  // Adjust width to account for narrow characters

        return estimatedWidth;
    }

    /**
     * Truncate text to a given width, ensuring narrow characters like 'i', 'l',
     * '1', '.', etc. don't cause overflow.
     *
     * @param text     The text to truncate.
     * @param maxWidth The maximum allowable width for the text.
     * @return The truncated text followed by "..." if necessary.
     */
    public static String truncateToWidth(String text, int maxWidth) {
        if (estimateTextWidth(text) <= maxWidth) {
            return text; // No need to truncate
        }

        // Estimate a safe length by leaving space for ellipsis ("...") first
        int safeLimit = maxWidth - 3;  // Allow room for the ellipsis

        // Find the last space before or at the safe limit
        int lastSpace = text.lastIndexOf(' ', safeLimit);
        // substring counts characters, not estimated width, so the cut falls at maxWidth - 3
        // characters whatever their kind. The text is always longer than that here, because its
        // estimated width exceeds maxWidth and never exceeds its length.
        if (lastSpace == -1) {
            // If no spaces are found, just truncate at the safe limit
            return text.substring(0, safeLimit) + "...";
        }

        // Incrementally add words until adding another word reaches the limit
        int endIndex = lastSpace;
        // The loop ends on the last word at the latest, since the whole text plus the ellipsis is
        // wider than maxWidth. The result plus "..." stays below maxWidth; the ellipsis itself
        // counts as three narrow characters.
        while (true) {
            int nextSpace = text.indexOf(' ', endIndex + 1);

            if (nextSpace == -1) {  // Reached the end of the string
                nextSpace = text.length();
            }

            // If adding the next word reaches the limit, return the truncated string
            if (estimateTextWidth(text.substring(0, nextSpace) + "...") >= maxWidth) {
                return text.substring(0, endIndex) + "...";
            }

            endIndex = nextSpace;
        }
    }

}
