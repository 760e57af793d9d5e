/*
 * Shows a gamification level in the dialog's badge, gives the badge the theme spacing as margins
 * and makes it visible; onViewCreated calls it only with a non-null level.
 */
package app.message.dialog;

import android.view.View;

import com.prinorix.entity.row.Level;
import app.media.LayoutUtils;

public final class LevelConsumer implements java8.util.function.Consumer<Level> {
    @java.lang.Override
    public final void accept(Level level) {
        final MessageDialogFragment dialog = this.dialog;
        dialog.levelBadge.setLevel(level);
        LayoutUtils.setMargins(dialog.levelBadge, dialog.spacingPx);
        dialog.levelBadge.setVisibility(View.VISIBLE);
    }

    public final MessageDialogFragment dialog;

    public LevelConsumer(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
