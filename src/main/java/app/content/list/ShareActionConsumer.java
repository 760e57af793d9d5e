/*
 * Runs one share action for a chosen option against the share host passed to accept. The host must
 * be a SharePageFragment, whose title, body and url supply the shared text and link. Nothing
 * happens when the fragment has no context. The option's ShareType picks the channel: email, SMS,
 * clipboard copy, a Facebook link dialog, a WhatsApp send intent, or the generic text share.
 * HEADER has no case and does nothing.
 */
package app.content.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.analytics.FacebookShareService;
import app.analytics.FirebaseTracker;
import app.core.analytics.ShareService;
import app.download.ui.ViewUtils;
import app.profile.ui.SharePageFragment;
import app.core.util.AppUtils;

import com.prinorix.app.App;
import com.estrellatv.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java8.util.function.Consumer;

import timber.log.Timber;

public final class ShareActionConsumer implements Consumer{

    public final ShareAdapter.ShareItem option;
    public final int index;

    public ShareActionConsumer(ShareAdapter.ShareItem option, int index) {
        this.option = option;
        this.index = index;
    }

    /**
     * Runs the selected share action.
     * @param rawHost Host of share activity
     */
    @Override
    public final void accept(Object rawHost) {
        ShareAdapter.ShareItem option = this.option;
        // The double cast means the argument must be a SharePageFragment. Any other ShareHost
        // throws ClassCastException.
        SharePageFragment host =(SharePageFragment)(ShareAdapter.ShareHost)rawHost;
        Context context = host.getContext();

        // A fragment that is not attached returns a null context. Without a context no action can
        // start and no message can be shown, so the method returns early.
        if (context == null) {
            return;
        }

        ShareAdapter.ShareType type = option.type;
        switch (type) {
            case EMAIL:
                // Title and body go to AppUtils.sendEmail as separate values. The other text
                // channels join them into one string.
                AppUtils.sendEmail(host.getContext(), host.title, host.body);
                break;
            case MESSAGE:
                // A single newline separates title and body in the SMS text. For example, "Hi" and
                // "Watch" give "Hi\nWatch".
                AppUtils.sendSms(host.getContext(), host.title + "\n" + host.body);
                break;
            case COPY:
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                // getSystemService can return null. In that case nothing is copied, no message is
                // shown and no event is tracked.
                if (clipboard != null) {
                    String url = host.url;
                    // The url serves as both the clip label and the copied text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
                    // Confirms the copy to the user, then logs the share-completed event with type
                    // "copy" through the analytics tracker.
                    ViewUtils.showMessage(context, R.string.link_copied);
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventWithParam(R.string.event_share_app_completed,
                                    "type",
                                    "copy");
                }
                break;
            case FACEBOOK:
                // An empty or null url skips Facebook sharing silently, with no error message.
                if ( !TextUtils.isEmpty(host.url)) {

                    ShareService shareService = App.instance.component.getShareService();
                    String url = host.url;

                    FacebookShareService fbService =(FacebookShareService)shareService;
                        // When ShareDialog can show link content, the url is parsed into
                        // ShareLinkContent and shown in automatic mode. Otherwise the failure is
                        // logged and the user sees the sharing error message.
                        boolean canShow = ShareDialog.canShow(ShareLinkContent.class);
                        if (canShow) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(url))
                                    .build();
                            new ShareDialog(host).show(linkContent,
                                    ShareDialog.Mode.AUTOMATIC);
                        }

                       if (!canShow) {
                           Object[] pairs = new Object[0];
                           Timber.e("ShareDialog can't show ShareLinkContent", pairs);
                           ViewUtils.showMessage(host.getContext(), (int)R.string.error_sharing_link);
                       }
                }
                break;
            case WHATSAPP:
                Context shareContext = host.getContext();
                // The message puts a blank line between title and body. For example, "Hi" and
                // "Watch" give "Hi\n\nWatch".
                String msg = host.title + "\n\n" + host.body;
                if (shareContext == null) {
                    Object[] pairs = new Object[0];
                    Timber.w("Can't share because context is null", pairs);
                } else {
                    // A SEND intent carrying the text extra. setPackage limits it to the WhatsApp
                    // package, so no app chooser appears.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", msg);
                    intent.setType("text/plain*");
                    intent.setPackage("com.whatsapp");

                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    boolean fromActivity = shareContext instanceof Activity;
                    if (!fromActivity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // When WhatsApp is not installed, no activity matches and startActivity throws
                    // ActivityNotFoundException. That case shows a message instead of crashing.
                    try {
                        shareContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ViewUtils.showMessage(shareContext, (int)R.string.whatsapp_not_installed);
                    }
                }
                break;
            case OTHER:
                // The generic share gets the same blank-line-joined title and body, passed to
                // AppUtils.shareText.
                AppUtils.shareText(host.getContext(), host.title + "\n\n" + host.body);
                break;
        }

    }
}
