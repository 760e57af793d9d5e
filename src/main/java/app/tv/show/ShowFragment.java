/*
 * Show detail screen with a full-width 16:9 poster and an info panel that the poster, the info
 * button and the panel itself toggle. Clicks go through the listener classes to toggleInfo, which
 * switches between two states. In one, the panel and blur view are visible and the button is
 * hidden; in the other, set by showInfoButton, it is the reverse. onViewCreated finds these views
 * after the base binding has set posterView, then starts in the button state.
 */
package app.tv.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.estrellatv.R;

import app.media.ViewUtils;

public class ShowFragment extends ShowBaseFragment {

  public View blurView;
  public View infoLayout;
  @Nullable public View infoButton;

  public final void showInfoButton() {
    if (this.infoLayout != null) {
      this.infoLayout.setVisibility(View.GONE);
    }
    if (this.infoButton != null) {
      this.infoButton.setVisibility(View.VISIBLE);
    }
    if (this.blurView != null) {
      this.blurView.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing when the layout has no info panel; the panel's click listener is set each time it
   * opens, so a tap on the panel closes it.
   */
  public final void toggleInfo() {
    if (this.infoLayout != null) {
      if (this.infoLayout.getVisibility() == View.VISIBLE) {
        this.showInfoButton();
      } else {
        // show info layout and hide button
        if (this.infoButton != null) {
          this.infoButton.setVisibility(View.GONE);
        }
        this.infoLayout.setOnClickListener(new InfoToggleClickListener(this));
        this.infoLayout.setVisibility(View.VISIBLE);
        if (this.blurView != null) {
          this.blurView.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void onCreate( @Nullable Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    if (this.contentObject == null) {
      loadArguments();
    }
  }

  @Nullable
  @Override
  public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState ) {
    return inflater.inflate(R.layout.fragment_assets, container, false);
  }

  @Override
  public void onViewCreated( View view, @Nullable final Bundle savedInstanceState ) {
    super.onViewCreated(view, savedInstanceState);

    this.infoLayout = view.findViewById(R.id.showsInfoLayout);
    applyBackground(this.infoLayout);
    this.infoButton = view.findViewById(R.id.info);
    this.blurView = view.findViewById(R.id.blurViewShow);

    // posterView is already set by the base onViewCreated, which runs first.
    this.posterView.setOnClickListener(new PosterClickListener(this));
    ViewUtils.addRippleForeground(this.posterView);

    if (this.infoButton != null) {
      this.infoButton.setOnClickListener(new InfoViewClickListener(this));
    }
    ViewUtils.addRippleForeground(this.infoButton);

    this.showInfoButton(); // Initialize visibility
  }

  @Override
  public void bindContentView(View frameLayout) {
    // Divides before multiplying: a 1080 px wide screen gives 1080 / 16 = 67, times 9 = 603.
    this.posterView.getLayoutParams().height = ViewUtils.getScreenWidth() / 16 * 9;
  }
}
