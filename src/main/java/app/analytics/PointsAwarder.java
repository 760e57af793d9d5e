/*
 * Consumes the remote config to show and record a points change for the logged-in user when
 * gamification is on. It builds a signed label and toasts gains. It shows a first-point message
 * when the stored total was not positive. It then adds the change to the stored total, clamped at
 * zero. A change of zero does nothing past building the label.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.prinorix.entity.UserInfo;
import com.estrellatv.R;

import app.playback.access.UserSession;
import app.config.RemoteConfig;
import app.download.ui.ViewUtils;

public final class PointsAwarder implements java8.util.function.Consumer {
    public final int points;
    public final Context context;

    public PointsAwarder(int points2, Context context2) {
        this.points = points2;
        this.context = context2;
    }

    @Override
    public final void accept(Object obj) {
        int points2 = this.points;
        Context context2 = this.context;
        if (((RemoteConfig) obj).isGamificationEnabled() && UserSession.isLoggedIn()) {
            StringBuilder builder = new StringBuilder();
            // Zero gets no sign: 5 gives "+ 5", -3 gives "- 3" and 0 gives "0", each followed by
            // the plural string chosen for the raw value.
            if (points2 > 0) {
                builder.append("+ ");
            } else if (points2 < 0) {
                builder.append("- ");
            }
            StringBuilder builder1 = builder.append(Math.abs(points2));
            String quantityString = context2.getResources().getQuantityString(R.plurals.plural_points, points2);
            StringBuilder builder2 = builder1.append(" ").append(quantityString);
            if (points2 != 0) {
                if (points2 > 0) {
                    ViewUtils.showToast(context2, builder2.toString(), 0);
                    // Read before the total is updated below, so the first-point check sees the
                    // balance from before this change.
                    UserInfo user = UserSession.INSTANCE.getValue();
                    // the user had no points before these: show the first-point message
                    if (ViewUtils.parseInt(user != null && user.getGamification().isPresent()
                            ? user.getGamification().get().getPoints() : null, 0) <= 0) {
                        if (context2 instanceof Activity) {
                            ViewUtils.showInfoDialog(context2, R.string.hey, R.string.first_point);
                        } else {
                            ViewUtils.showMessage(context2, R.string.first_point);
                        }
                    }
                }
                UserSession session = UserSession.INSTANCE;
                if (session.getValue() != null && session.getValue().getGamification().isPresent()) {
                    // Missing points count as 0 through the fallback passed in. E.g. stored "3"
                    // with -5 gives -2, which is written back as "0".
                    int total = ViewUtils.parseInt(session.getValue().getGamification().get().getPoints(), 0)
                            + points2;
                    int clamped = total >= 0 ? total : 0;
                    session.getValue().getGamification().get().setPoints(String.valueOf(clamped));
                    // The user is changed in place, then the same object is passed back to
                    // setValue.
                    session.setValue(session.getValue());
                }
            }
        }
    }
}
