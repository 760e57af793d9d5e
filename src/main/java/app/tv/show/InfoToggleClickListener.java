/*
 * Click handler that ShowFragment sets on the info panel each time it opens; a click calls
 * toggleInfo, which closes it.
 */
package app.tv.show;

import android.view.View;

public final class InfoToggleClickListener implements View.OnClickListener {

  public final ShowFragment fragment;

  public InfoToggleClickListener( ShowFragment fragment ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick( View v ) { this.fragment.toggleInfo(); }
}
