/*
 * Click handler for the info button; each click calls the fragment's toggleInfo to show or hide
 * the info panel.
 */
package app.tv.show;

import android.view.View;

public final class InfoViewClickListener implements View.OnClickListener {

  public final ShowFragment fragment;

  public InfoViewClickListener( ShowFragment fragment ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick( View v ) { this.fragment.toggleInfo(); }
}
