/*
 * Handles an update-check result for a SetupActivity. When an update is available, a critical
 * update always shows its alert with true, and a routine update shows its alert with false unless
 * prompts are suppressed. Any other type, or no update, shows nothing.
 */
package app.cast.section;

import com.estrellatv.R;

import app.core.ui.util.update.UpdateCheckCallback;
import app.core.ui.util.update.UpdateInfo;
import app.media.PreferencesHelper;

public final class UpdateCheckListener implements UpdateCheckCallback {

	public final SetupActivity host;

	public UpdateCheckListener(SetupActivity host) {
		this.host = host;
	}

	@Override
	public final void onResult(boolean available) {
		SetupActivity host = this.host;
		if (available) {
			UpdateInfo info = UpdateInfo.getInstance();
			int kind;
			// Kind is 1 for routine, 2 for critical, and 0 for any other or null type.
			if ("routine update".equals(info.updateType)) {
				kind = 1;
			} else if ("critical update".equals(info.updateType)) {
				kind = 2;
			} else {
				kind = 0;
			}
			if (kind != 1) {
				if (kind == 2) {
					host.showUpdateAlert(R.string.alert_update_cu, true);
				}
			} else if (!PreferencesHelper.isUpdatePromptSuppressed()) {
				host.showUpdateAlert(R.string.alert_update_ru, false);
			}
		}
	}
}
