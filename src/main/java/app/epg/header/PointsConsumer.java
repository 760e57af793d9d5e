/*
 * Displays a user's points on the badge's notificationView in the default locale's number format.
 */
package app.epg.header;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.entity.row.Gamification;

import java8.util.function.Consumer;

import java.text.NumberFormat;
import java.util.Locale;

public final class PointsConsumer implements Consumer<Gamification> {

    public final GamificationBadgeView view;

    public PointsConsumer(GamificationBadgeView view) {
        this.view = view;
    }

    @Override
    public final void accept(Gamification points) {
        GamificationBadgeView view = this.view;
        String stringValue = points.getPoints();
        // Empty or non-digit strings leave the badge as is; isDigitsOnly rejects a minus sign, so
        // num is never negative and the hide branch means zero.
        if (!TextUtils.isEmpty(stringValue) && TextUtils.isDigitsOnly(stringValue)) {
            int num = Integer.parseInt(stringValue);
            if (num <= 0) {
                view.notificationView.setVisibility(View.GONE);
            } else {
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                numberFormat.setMaximumFractionDigits(3);
                view.notificationView.setText(numberFormat.format(num));
                view.notificationView.setVisibility(View.VISIBLE);
                // Both specs 0 mean UNSPECIFIED, so the measured width is the text's natural
                // width, which replaces MATCH_PARENT; "12,345" in a US locale gets a badge just
                // that wide.
                view.notificationView.measure(0, 0);
                view.notificationView.getLayoutParams().width = view.notificationView.getMeasuredWidth();
            }
        }
    }
}
