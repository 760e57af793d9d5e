/*
 * Show detail screen whose layout adds a subtitle line filled with the formatted show metadata.
 * The subtitle view is found and styled in onCreateView, so it exists when onViewCreated sets its
 * text after the base binding.
 */
package app.tv.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinorix.entity.Show;
import com.estrellatv.R;

import app.core.ui.common.ContentFormatter;
import app.media.ViewUtils;

public class SubtitleShowFragment extends ShowBaseFragment {

  public TextView subtitleView;

  @Nullable
  @Override
  public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState ) {
    View inflatedView = inflater
        .inflate(R.layout.fragment_assets_with_detail, container, false);
    this.subtitleView = inflatedView.findViewById(R.id.tvSubTitle);
    ContentFormatter.applyStyle(this.subtitleView, totalStyle);
    return inflatedView;
  }

  @Override
  public void onViewCreated( View view, @Nullable final Bundle savedInstanceState ) {
    super.onViewCreated(view, savedInstanceState);

    // Light theme uses the same fixed frame background and description colour as
    // RoundedShowFragment.
    if (this.lightTheme) {
      View contrastLayout = view.findViewById(R.id.showFrameLayout);
      if (contrastLayout != null) {
        contrastLayout.setBackgroundColor(-1996488705);
      }
      this.descriptionView.setTextColor(this.descriptionColor);
    }

    // Objects other than Show get an empty subtitle.
    if (this.contentObject instanceof Show) {
      Show show = (Show) this.contentObject;
      this.subtitleView.setText(ContentFormatter.formatShowMeta(this.getContext(), show.getMeta()));
    } else {
      this.subtitleView.setText("");
    }
  }

  @Override
  public void bindContentView(View frameLayout) {
    // Same height rule as ShowFragment: screen width / 16 * 9, dividing first.
    this.posterView.getLayoutParams().height = ViewUtils.getScreenWidth() / 16 * 9;
  }
}
