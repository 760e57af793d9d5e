/*
 * Show detail screen that sizes the poster container as a rounded 16:9 box at 35% of the screen
 * width. It follows the base fragment's binding flow: the base onViewCreated calls bindContentView
 * while binding, and this class applies light-theme colours after super returns.
 */
package app.tv.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.media.ViewUtils;

public class RoundedShowFragment extends ShowBaseFragment {

  @Override
  public void onCreate( @Nullable Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    // Reads the arguments again only if the content object is still null after the base onCreate.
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

    // In light theme the frame gets a fixed background colour and the description uses the
    // configured description colour.
    if (this.lightTheme) {
      View contrastLayout = view.findViewById(R.id.showFrameLayout);
      if (contrastLayout != null) {
        contrastLayout.setBackgroundColor(-1996488705);
      }
      this.descriptionView.setTextColor(this.descriptionColor);
    }
  }

  @Override
  public void bindContentView(View frameLayout) {

    RoundRectLayout roundRectLayout = frameLayout
        .findViewById(R.id.ivShowLayout);
    // Example: a 1080 px screen gives a width of 378 and a height of 378 / 16 * 9 = 23 * 9 = 207;
    // dividing before multiplying rounds the height down.
    int width = (int) (ViewUtils.getScreenWidth() * 0.35);
    int height = width / 16 * 9;

    RelativeLayout.LayoutParams params
        = new RelativeLayout.LayoutParams(width, height);
    params.setMargins(horizontalPadding, horizontalPadding,
                      horizontalPadding, horizontalPadding);
    // Size, corner and spacing settings apply only when the layout has this view; otherwise
    // nothing is changed.
    if (roundRectLayout != null) {
      roundRectLayout.setLayoutParams(params);
      roundRectLayout.setAspectRatio(16f / 9);

      if (hideDescription) {
        roundRectLayout.setCornerRadius(this.cornerRadius);
      }
      if (showMetadata) {
        // Spacing needs both top and bottom set; a single non-zero value is ignored.
        if (topSpacing != 0 && bottomSpacing != 0) {
          roundRectLayout.applySpacing(topSpacing, bottomSpacing);
        }
      }
    }
  }


}
