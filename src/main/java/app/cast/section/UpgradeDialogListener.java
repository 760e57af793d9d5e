/*
 * Dialog button handler that always dismisses the dialog and, unless upgradeBlocked is set, shows
 * the can-upgrade message on the host activity.
 */
package app.cast.section;

import android.content.DialogInterface;

import com.estrellatv.R;

import app.download.ui.ViewUtils;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {

	public final SetupActivity host;
	public final boolean upgradeBlocked;

	public UpgradeDialogListener(SetupActivity host, boolean upgradeBlocked) {
		this.host = host;
		this.upgradeBlocked = upgradeBlocked;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		SetupActivity host = this.host;
		boolean upgradeBlocked = this.upgradeBlocked;
		d.dismiss();
		// With upgradeBlocked true the dialog just closes.
		if (!upgradeBlocked) {
			ViewUtils.showMessage(host, R.string.can_upgrade);
		}
	}
}
