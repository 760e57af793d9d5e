/*
 * Keeps its RowFragment and forwards each click to refreshRowState, whatever view was clicked.
 */
package app.post.detail;

import android.view.View;

/**
 * Refreshes the row state on click.
 */
public final class ReloadClickListener implements View.OnClickListener {

	public ReloadClickListener(RowFragment rowfragment) {
		host = rowfragment;
	}

	public void onClick(View view) {
		host.refreshRowState();
	}

	public final RowFragment host;
}
