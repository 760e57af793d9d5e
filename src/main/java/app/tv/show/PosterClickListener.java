/*
 * Click handler for the poster image; a click toggles the fragment's info panel, just as the info
 * button does.
 */
package app.tv.show;

import android.view.View;

public final class PosterClickListener implements View.OnClickListener {

  public final ShowFragment fragment;

  public PosterClickListener( ShowFragment fragment ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick( View view ) {
    this.fragment.toggleInfo();
  }
}
