/*
 * Static helpers for configuration and UI code: placeholder substitution in string maps, thumbnail
 * choice by aspect ratio, two modal alert dialogs, a configured Gson instance, a model conversion
 * and a membership-level check. Substitution is built on replaceIfEquals, which swaps a map value
 * for a number only when it matches a placeholder such as "::search_max::". applyImageWidths
 * chains these calls with widths and limits read from ConfigLoader. The two dialog builders share
 * the same layout steps and return early without a usable activity. No method keeps state between
 * calls.
 */
package app.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.social.CODESCategory;
import com.estrellatv.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import app.playback.ConfigLoader;
import app.media.thumbnail.AbstractThumbnail;
import app.media.thumbnail.CustomThumbnail;
import app.media.thumbnail.PosterThumbnail;
import app.media.thumbnail.SquareThumbnail;
import app.media.thumbnail.StandardThumbnail;
import app.media.thumbnail.WidescreenThumbnail;
import app.message.dialog.CancelClickListener;
import app.message.dialog.DialogChoiceCallback;
import app.message.dialog.WeakNegativeClickListener;
import app.message.dialog.WeakPositiveClickListener;
import app.network.functions.ReplaceMapFunction;
import app.network.gson.GsonAdapterFactory;

import java8.util.stream.Collectors;

import java8.util.stream.StreamSupport;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Assorted configuration, dialog and model helpers
 */

public class PlistUtils
{

    /**
     * Returns whether the value under key matched match ignoring case, and writes the decimal text
     * of replacement only in that case; an absent key yields null and so false. For example,
     * {"max": "::SEARCH_MAX::"} with match "::search_max::" and 25 becomes {"max": "25"}.
     */
    public static boolean replaceIfEquals(Map<String, String> map, String key, String match, int replacement)
    {
        boolean equals = match.equalsIgnoreCase(map.get(key));
        if (equals)
            map.put(key, String.valueOf(replacement));

        return equals;
    }


    /**
     * @param ratio the display ratio
     * @return makes a new thumbnail given an aspect ratio
     */
    public static AbstractThumbnail aspectRatioFor(String ratio)
    {
        AbstractThumbnail thumb = null;
        // A null ratio falls back to widescreen, while any unlisted string, including case
        // variants such as "Square", is passed to CustomThumbnail exactly as given.
        if (ratio != null)
        {
            switch (ratio)
            {
                case "1x1":
                case "square":
                    thumb = new SquareThumbnail();
                    break;
                case "16x9":
                case "widescreen":
                    thumb = new WidescreenThumbnail();
                    break;
                case "4x3":
                case "standard":
                    thumb = new StandardThumbnail();
                    break;
                case "poster":
                case "7x10":
                    thumb = new PosterThumbnail();
                    break;
                default:
                    thumb = new CustomThumbnail(ratio);
                    break;
            }
        } else
            thumb = new WidescreenThumbnail();

        return thumb;
    }


    public static final void showNotPremiumDialog(final Activity context)
    {
        // A dialog is only built for an activity that is present and not finishing.
        if (context == null || context.isFinishing())
        {
            return;
        }

        // A custom title view lets size, padding and centering be set; TextView reads the plain
        // float sizes below as scaled pixels.
        final TextView titleTextView = new TextView(context);

        titleTextView.setText(R.string.not_premium_title);
        titleTextView.setPadding(10, 10, 10, 10);
        titleTextView.setGravity(Gravity.CENTER);

        titleTextView.setTextSize(23);

        final TextView messageTextView = new TextView(context);

        messageTextView.setText(R.string.external_disabled_alert);
        messageTextView.setPadding(10, 10, 10, 10);
        messageTextView.setGravity(Gravity.CENTER);

        messageTextView.setTextSize(18);

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setCustomTitle(titleTextView);
        alert.setView(messageTextView);
        alert.setPositiveButton(R.string.ok, new CancelClickListener());


        // Back presses and outside touches do not dismiss the dialog, so the button is the only
        // way to close it.
        alert.setCancelable(false);
        alert.create().show();
    }

    public static final void showLeaveAppDialog(final Activity context, DialogChoiceCallback handler)
    {
        if (context == null || context.isFinishing())
            return;

        final TextView titleTextView = new TextView(context);

        titleTextView.setText(R.string.hey);
        titleTextView.setPadding(10, 10, 10, 10);
        titleTextView.setGravity(Gravity.CENTER);

        titleTextView.setTextSize(23);

        final TextView messageTextView = new TextView(context);

        messageTextView.setText(R.string.leaving_app);
        messageTextView.setPadding(10, 10, 10, 10);
        messageTextView.setGravity(Gravity.CENTER);

        messageTextView.setTextSize(18);

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setCustomTitle(titleTextView);
        alert.setView(messageTextView);

        // The button listeners hold the callback only weakly, so an open dialog does not keep it
        // alive; both buttons share this one reference.
        WeakReference<DialogChoiceCallback> reference = new WeakReference(handler);


        alert.setPositiveButton(R.string._continue, new WeakPositiveClickListener(reference));
        alert.setNegativeButton(R.string.cancel, new WeakNegativeClickListener(reference));
        // Non-cancelable, so one of the two buttons always decides the outcome.
        alert.setCancelable(false);
        alert.create().show();
    }

    public static Gson buildGson()
    {
        // Registers the app's adapter factory and names JSON fields in snake case unless
        // SerializedName says otherwise, so autoFill maps to "auto_fill". Numbers read into
        // Object-typed slots become Long when integral and Double otherwise, so 3 gives 3L and 3.5
        // gives 3.5.
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new GsonAdapterFactory());
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);

        return builder.create();
    }

    public static Map<String, String> resolveMapValues(Map<String, String> vars, String ref, String replacement)
    {
        // Builds a new map with the same keys, each value produced by ReplaceMapFunction from its
        // entry.
        return StreamSupport.stream(vars.entrySet())
                .collect(Collectors.toMap(Map.Entry::getKey, new ReplaceMapFunction(ref, replacement)));
    }

    public static void applyImageWidths(Map<String, String> vars)
    {
        // Each lookup falls back to 0 when no settings are available, so a matched placeholder
        // then becomes "0".
        final int imgWidth = ConfigLoader.observeSettings().map(ThemeConfig::getContentThumbWidth).orElse(0);

        // image_width may hold either placeholder; the slider width is looked up only when the
        // content width placeholder did not match.
        if (!replaceIfEquals(vars, "image_width", "::content_thumb_width::", imgWidth))
        {
            final int sliderWidth = ConfigLoader.observeSettings()
                    .map(ThemeConfig::getContentThumbSliderWidth).orElse(0);
            replaceIfEquals(vars, "image_width", "::content_thumb_slider_width::", sliderWidth);
        }
        // These three keys accept only the content width placeholder.
        replaceIfEquals(vars, "r_image_width", "::content_thumb_width::", imgWidth);
        replaceIfEquals(vars, "n_image_width", "::content_thumb_width::", imgWidth);
        replaceIfEquals(vars, "p_image_width", "::content_thumb_width::", imgWidth);

        final int searchMax = ConfigLoader.serviceStream()
                .map(RemoteConfig::getSearchMax).orElse(0);
        // max is tried against three placeholders in order and stops at the first match; each
        // later value is fetched only when it is needed.
        if (!replaceIfEquals(vars, "max", "::search_max::", searchMax))
        {
            final int avatarMax = ConfigLoader.serviceStream()
                    .map(RemoteConfig::getAvatarMax).orElse(0);
            if (!replaceIfEquals(vars, "max", "::avatar_max::", avatarMax))
            {
                final int favMax = ConfigLoader.serviceStream()
                        .map(RemoteConfig::getFavoritesMax).orElse(0);
                replaceIfEquals(vars, "max", "::favorites_max::", favMax);
            }
        }
    }

    public static CODESCategory toCategory(MetaItem metaItem)
    {
        // Copies only the id and the name; every other field of the new category keeps its
        // default.
        final CODESCategory category = new CODESCategory();
        category.setPrimaryId(metaItem.getId());
        category.setName(metaItem.getName());

        return category;
    }

    public static boolean isMembershipLevel(final int userLevel)
    {
        // True only for levels 2, 3 and 4; levels such as 0, 1 or 5 give false.
        return userLevel == 4 || userLevel == 3 || userLevel == 2;
    }
}
