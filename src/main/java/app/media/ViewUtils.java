/*
 * Static view and intent helpers with no state of their own. Screen sizes come from the system
 * display metrics in pixels, and the large-screen flag in the app prefs scales several of them.
 * The URL, email, SMS and share helpers log and ignore a null context and show a chooser; every
 * launcher, openApp included, adds NEW_TASK when the context is not an Activity. Margin helpers
 * act only when a view's layout params are MarginLayoutParams and do nothing otherwise.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.defines.ItemsStyle;
import com.estrellatv.R;

import app.playback.access.FreeToPlaySession;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.ThemeConfig;
import app.media.thumbnail.AbstractThumbnail;

import timber.log.Timber;

public class ViewUtils {
    public static void addRippleForeground(View view) {
        // View.setForeground needs API 23, so older devices get no ripple; with null content and
        // mask the partly transparent white ripple is unbounded over the view.
        if (Build.VERSION.SDK_INT >= 23 && view != null) {
            view.setForeground(new RippleDrawable(ColorStateList.valueOf(0x66ffffff), null, null));
        }
    }

    public static int getMinScreenSize() {
        // Smaller side, cut to 70% on large screens: 1080 by 1920 gives 1080, or 756 on a large
        // screen.
        final int min = Math.min(getScreenWidth(), getScreenHeight());
        if (App.instance.component.getPrefs().isLargeScreen()) {
            return (int) (min * 0.7f);
        } else {
            return min;
        }
    }

    public static int getScreenHeight() {
        // Resources.getSystem needs no Context; the value is in pixels.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPanelWidth() {
        int width = getScreenWidth();
        if (App.instance.component.getPrefs().isLargeScreen()) {
            // Large screens use 40% of the width, e.g. 2560 gives 1024; otherwise the full width.
            return (int) (width * 0.4f);
        } else {
            return width;
        }
    }

    public static Dimensions computeThumbnailSize(Section section, java8.util.Optional<ThemeConfig> theme) {
        // A null section yields a zero-sized result.
        if (section == null) {
            return new Dimensions(0, 0);
        }

        int height = 0;
        final boolean isFreeToPlay = FreeToPlaySession.INSTANCE.isFreeToPlayFor(section.getSection());
        final java8.util.Optional<Video> video = ConfigLoader.getVideoFor(section);
        // Aspect ratio of the section's video thumbnail format, or 16:9 when there is no video or
        // format.
        float aspect = (Float) video.map((java8.util.function.Function<Video, AbstractThumbnail>) CODESContentObject::getThumbnailFormat)
                .map(AbstractThumbnail::getAspectRatio).orElse(16f / 9f);

        // Height stays 0, giving 0 by 0, unless the section uses rows, has a video and is free to
        // play.
        if (ItemsStyle.isRows(section) && video.isPresent() && isFreeToPlay) {
            float factor = (Float) theme.map(ThemeConfig::getLandscapeHeaderHeightFactor).orElse(0.4f);
            int screenHeight = getScreenHeight();
            if (App.instance.component.getPrefs().isLargeScreen()) {
                // Large screen: screen height minus nav background height, times the factor; 1600
                // minus 100 at 0.4 gives 600, and width (int)(16/9*600) = 1066.
                height = (int) ((screenHeight - ((Integer) theme.map(ThemeConfig::getNavBackgroundHeight).orElse(0)).intValue()) * factor);
            } else {
                // Otherwise the thumbnail spans the screen width: 1080 at 16:9 gives height 607
                // and width 1079.
                height = (int) (getScreenWidth() / aspect);
            }
        }

        return new Dimensions((int) (aspect * height), height);
    }

    public static boolean openApp(Context context, String packageName) {
        boolean result = true;
        // Tries the installed app first; a null launch intent means no launchable app is
        // installed, so a store page is tried instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // No activity handles the market scheme, so the same intent is pointed at the web
            // store page; if nothing handles that either, false is returned and nothing starts.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                    result = false;
                }
            }
        }
        if (result) {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return result;
    }

    public static void openUrl(Context context, String urlString) {
        if (context == null) {
            Timber.e("context is null", new Object[0]);
            return;
        }

        // The chooser lets the user pick the app that views the URL; its title is empty.
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)), "");

        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void setScale(View view, float scale) {
        // A null view is ignored; both axes get the same factor.
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public static void sendEmail(Context context, String subject, String text) {
        if (context == null) {
            Timber.w("Can't open email client because context is null", new Object[0]);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with an empty mailto URI limits the targets to email apps; subject and body go in
        // as extras.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooser = Intent.createChooser(intent, context.getString(R.string.email_chooser_title));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void sendSms(Context context, String text) {
        if (context == null) {
            Timber.w("Can't open sms client because context is null", new Object[0]);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The smsto scheme picks messaging apps, and the sms_body extra carries the prefilled
        // text.
        intent.setData(Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);

        Intent chooser = Intent.createChooser(intent, context.getString(R.string.sms_chooser_title));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void setBackgroundColorById(View layout, int resId, int color) {
        // A missing layout or missing child makes this a no-op.
        if (layout != null) {
            View v = layout.findViewById(resId);
            if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    public static void applyTextShadow(TextView textView) {
        if (textView != null) {
            // Shadow blur radius 1, offset 2 px right and down, black.
            textView.setShadowLayer(1.0f, 2f, 2f, Color.BLACK);
        }
    }

    public static void setBottomMargin(View v, int margin) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.bottomMargin = margin;
                // Reassigning the params makes the view request a new layout so the margin takes
                // effect.
                v.setLayoutParams(params);
            }
        }
    }

    public static void setStartMargin(View v, int margin) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.setMarginStart(margin);
            }
        }
    }

    public static void setTopMargin(View v, int margin) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.topMargin = margin;
                v.setLayoutParams(params);
            }
        }
    }

    public static void setMargins2(View v, int margin) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
            }
        }
    }

    public static void setMarginsEach(View v, int start, int top, int end, int bottom) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.setMargins(start, top, end, bottom);
            }
        }
    }

    /**
     * Sets the left and right margins, as {@link #setHorizontalMargins} does.
     */
    public static void setMargins(View v, int margin) {
        setHorizontalMargins(v, margin);
    }

    public static void setHorizontalMargins(View v, int margin) {
        if (v != null) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Only left and right change; top and bottom margins keep their values.
                params.leftMargin = margin;
                params.rightMargin = margin;
                v.setLayoutParams(params);
            }
        }
    }

    public static void setVisibilityById(View view, int id, int visibility) {
        if (view != null) {
            // Looks up the child by id within view; a null parent or missing child does nothing.
            View child = view.findViewById(id);
            if (child != null) {
                child.setVisibility(visibility);
            }
        }
    }

    public static void shareText(Context context, String text) {
        if (context == null) {
            Timber.w("Can't share because context is null", new Object[0]);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The wildcard MIME type lets any app that accepts ACTION_SEND appear in the chooser.
        intent.setType("*/*");

        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_chooser_title));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
