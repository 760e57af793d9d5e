/*
 * Shows one content item as a slide. onCreate reads theme values and the item from the arguments,
 * onCreateView builds the thumbnail, overlay title and buttons from them, and onResume shows the
 * rendition button only for videos that have renditions. Clicks on the slide itself go to the
 * parent fragment, while this fragment handles its delete and rendition buttons.
 */
package app.tv.slide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.bootstrap.AppConstants;
import app.library.books.BookStore;
import app.download.ui.ViewUtils;
import app.media.FontManager;
import app.util.RippleHelper;
import app.video.recording.VideoLauncher;

import java8.util.Optional;

import java.util.Objects;

public class SlideFragment extends Fragment implements View.OnClickListener {

  public static final int UNSET;
  public CODESContentObject content = null;
  public View.OnClickListener clickListener;
  public ImageView deleteButton;
  public ImageView renditionButton;
  public int overlayTextColor;
  public int overlayBackgroundColor;
  public boolean showOverlay;
  public float opacity;
  public int bottomPadding;
  public int colorOverlay;
  /**
   * Theme settings for this instance, which may be empty; onCreate then falls back to zero and
   * false.
   */
  public Optional<ThemeConfig> settingsProvider = ConfigLoader.observeSettings();

  static {
    UNSET = 0;
  }

  public void bindAspectLayout(View view) {
    final RoundRectLayout roundRectLayout = view.findViewById(R.id.aspect_layout);
    roundRectLayout.setAspectRatio(1.7777777910232544);
    // The shadow is added only when colour, opacity and radius are all non-zero; bottomPadding
    // holds the theme's shadow radius and goes in as the last argument.
    if (this.colorOverlay != 0 && opacity != 0 && bottomPadding != 0) {
      roundRectLayout.setShadow(ViewUtils
          .applyOpacity(this.colorOverlay, opacity), 0, 0, 0, bottomPadding);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a parent fragment that implements OnClickListener receives slide clicks; otherwise
    // clickListener stays null.
    if (getParentFragment() != null && getParentFragment() instanceof View.OnClickListener) {
      clickListener = (View.OnClickListener) getParentFragment();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    clickListener = null;
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.btn_delete) {
      // For a book, a delete analytics event is tracked here; the delete button is hidden for any
      // content type.
      if (ObjectType.BOOK.isTypeFor(content)) {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_delete_book);
        final BookStore bookStore = App.instance.component
            .bookStore();
        content.getId();
        Objects.requireNonNull(bookStore);
      }
      deleteButton.setVisibility(View.GONE);
    } else {
      // The rendition icon opens the renditions screen only when the content is a video; for other
      // content the click does nothing.
      if (R.id.icon_rendition == id) {
        final Object video = Optional.ofNullable(this.content)
            .filter(ObjectType.VIDEO::isTypeFor)
            .map(VideoMapper.INSTANCE)
            .orElse(null);
        if (video != null) {
          VideoLauncher
              .openRenditions(getContext(), (Video) video);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.showOverlay = settingsProvider.map(ThemeConfig::isSliderTitleOverlayEnabled).orElse(false);
    // A colour of 0 means unset, and onCreateView then keeps the layout's own text and background
    // colours.
    this.overlayTextColor = settingsProvider.map(ThemeConfig::getTextColorValue).orElse(0);
    this.overlayBackgroundColor = settingsProvider.map(ThemeConfig::getSliderTitleOverlayColor)
        .orElse(0);
    this.colorOverlay = settingsProvider.map(ThemeConfig::getShadowColor).orElse(0);
    this.opacity = settingsProvider.map(ThemeConfig::getShadowOpacity).orElse(0.f);
    this.bottomPadding = settingsProvider
        .map(ThemeConfig::getShadowRadius).orElse(0);
    if (getArguments() != null) {
      // content stays null when there are no arguments, so onCreateView skips the thumbnail and
      // the slide click listener.
      content = (CODESContentObject) getArguments().getSerializable("param_object");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_slide, container, false);
    bindAspectLayout(view);
    ImageView thumbView = view.findViewById(R.id.src);

    deleteButton = view.findViewById(R.id.btn_delete);
    deleteButton.setOnClickListener(this);

    renditionButton = view.findViewById(R.id.icon_rendition);
    renditionButton.setOnClickListener(this);

    if (content != null) {
      String thumbUrl = content.getThumbnailUrl();

      // The widescreen thumbnail wins whenever it is non-empty; a null or empty one falls back to
      // the regular thumbnail URL.
      if (!TextUtils.isEmpty(content.getWidescreenThumbnailUrl())) {
        thumbUrl = content.getWidescreenThumbnailUrl();
      }
      App.instance.component.getImageLoader()
          .loadImage(thumbUrl, thumbView, 2131231058);
      view.setOnClickListener(clickListener);
    }

    final TextView sliderOverlay = view.findViewById(R.id.sliderOverlay);
    final FontManager.FontStyle fontStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.OVERLAY);
    // With the overlay enabled, the title takes the overlay font and the content's name, so
    // content must be set; otherwise the overlay view is hidden.
    if (showOverlay) {
      sliderOverlay.setTypeface(fontStyle.typeface);
      final Integer textSizeUnit = AppConstants.TEXT_SIZE_UNIT;
      sliderOverlay.setTextSize(fontStyle.size);

      if (overlayTextColor != 0) {
        sliderOverlay.setTextColor(overlayTextColor);
      }

      if (overlayBackgroundColor != 0) {
        sliderOverlay.setBackgroundColor(overlayBackgroundColor);
      }
      sliderOverlay.setText(content.getName());
    } else {
      sliderOverlay.setVisibility(View.GONE);
    }
    RippleHelper.addRippleForeground(view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    final Object video = Optional.ofNullable(this.content)
        .filter(ObjectType.VIDEO::isTypeFor)
        .map(VideoFallbackMapper.INSTANCE)
        .orElse(null);
    if (video != null) {
      // The first rendition maps to 0 (View.VISIBLE); with no renditions the result is View.GONE.
      // renditionButton was set in onCreateView, which runs before onResume.
      final int visibility = (Integer) ((Video) video).getRenditions().findFirst().map(RenditionZeroMapper.INSTANCE).orElse(View.GONE);
      renditionButton.setVisibility(visibility);
    }
  }
}
