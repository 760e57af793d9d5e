/*
 * Builds share text for a content object and sends it out through ShareUtils. The constructor
 * chooses a URL, a title and a body, and shareByOther joins the title and body with a newline.
 */
package app.download.ui;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.Website;
import com.estrellatv.R;

import app.media.MarkerInterface;
import app.media.ShareUtils;
import app.playback.access.UserSession;

import timber.log.Timber;

public final class ShareMessage implements MarkerInterface {
    public final String body;
    public Context context;
    public String shareUrl;
    public String title;

    public ShareMessage(Context context, CODESObject object) {
        String string = context.getString(R.string.app_name);
        // The type word in every text is the object's class simple name in lower case; e.g. a
        // RadioTrack gives "radiotrack".
        String lowerCase = object.getClass().getSimpleName().toLowerCase();
        if (object instanceof RadioTrack) {
            this.shareUrl = ((RadioTrack) object).getTrackUrl();
        } else {
            // Any object that is not a RadioTrack is cast to CODESContentObject. Its own share URL
            // wins, a Website without one falls back to its page URL, and otherwise shareUrl stays
            // null.
            CODESContentObject contentObject = (CODESContentObject) object;
            if (!TextUtils.isEmpty(contentObject.getShareUrl())) {
                this.shareUrl = contentObject.getShareUrl();
            } else if (object instanceof Website) {
                this.shareUrl = ((Website) object).getUrl();
            }
        }
        // The logged-out title is the default and is replaced only when a user is logged in and
        // has a known username.
        this.title = context.getString(R.string.sharing_title_unregister, lowerCase, string);
        if (UserSession.isLoggedIn()) {
            String currentUsername = UserSession.currentUsername();
            if (currentUsername != null) {
                this.title = context.getString(R.string.sharing_title_register, currentUsername, lowerCase, string);
            }
        }
        // The body uses whatever URL was chosen above, null included.
        this.body = context.getString(R.string.sharing_body, lowerCase, this.shareUrl);
        this.context = context;
    }

    public void shareByOther(CODESContentObject video) {
        Timber.d("onShareByOther", new Object[0]);
        ShareUtils.shareText(this.context, this.title + "\n" + this.body);
    }
}
