/*
 * Shows the selectable avatars as a grid, followed by one footer row while the server reports more
 * avatars. Binding that footer asks the host fragment for the next page once and then clears host.
 * ProfileDataCallback appends the new page, recomputes hasMore and sets host again, so each page
 * leads to at most one request. Avatar holders style their card from the theme settings when they
 * are built and get the adapter's click listener right after creation.
 */
package app.form;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ThemeConfig;
import app.core.ui.image.ImageLoader;
import app.media.ViewUtils;
import app.playback.ConfigLoader;
import com.prinorix.app.App;
import com.prinorix.entity.Avatar;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing the avatars to choose from, followed by a loading footer while more avatars can be loaded.
 */
public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * TYPE_FOOTER is used only for the position equal to avatars.size(); every other position is
   * TYPE_AVATAR.
   */
  private static final int TYPE_AVATAR = 1;
  private static final int TYPE_FOOTER = 2;

  public AvatarClickListener listener;
  public List<Avatar> avatars = new ArrayList<>();
  /**
   * When true, one extra footer position is counted after the avatars; ProfileDataCallback sets it
   * by comparing the loaded count with the server's total.
   */
  public boolean hasMore = false;
  /**
   * Non-null means the footer may request the next page; it must be a BaseProfileFragment, because
   * onBindViewHolder casts it to one.
   */
  public ProfileHost host;

  /**
   * An interface used to notify the caller about avatar selection.
   */
  public interface AvatarClickListener {

  }

  /**
   * Host that is asked to load the next avatars when the footer is shown.
   */
  public interface ProfileHost {

  }

  public AvatarAdapter(final AvatarClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // For example, 10 avatars with hasMore true give 11 items, and position 10 is the footer.
    return hasMore ? avatars.size() + 1 : avatars.size();
  }

  @Override
  public int getItemViewType(final int position) {
    // Position avatars.size() is reachable only when hasMore has added the footer to the count.
    return position == avatars.size() ? TYPE_FOOTER : TYPE_AVATAR;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (getItemViewType(position) == TYPE_FOOTER) {
      FooterHolder h = (FooterHolder)holder;
      // Clearing host after the request means a rebind of the same footer does not ask for the
      // same page twice.
      if (hasMore && host != null) {
        ((BaseProfileFragment) host).loadAvatars();
        // prevents duplicate calls from being made to request most recently loaded section
        host = null;
      }
      // INVISIBLE rather than GONE keeps the footer row's space while hiding the spinner.
      h.itemView.setVisibility(hasMore ? View.VISIBLE : View.INVISIBLE);
    }
    else if (getItemViewType(position) == TYPE_AVATAR) {
      final Avatar avatar = getAvatar(position);
      BaseAvatarHolder av = (BaseAvatarHolder) holder;
      av.bindAvatar(avatar);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    if (viewType == TYPE_AVATAR) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_list_item, parent, false);
      // createAvatarHolder lets a subclass supply its own holder; the adapter's listener is
      // assigned to whichever holder it returns.
      holder = createAvatarHolder(view);
      ((BaseAvatarHolder)holder).listener = listener;
    }
    else {
      // footer
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false);
      holder = new FooterHolder(view);
    }
    return holder;
  }

  /**
   * Returns an AvatarHolder by default; overriding it changes every avatar cell the adapter
   * creates.
   */
  public BaseAvatarHolder createAvatarHolder(View view) {
    return new AvatarHolder(view);
  }

  public Avatar getAvatar(int position) {
    // Returns null for any position outside the list, including the footer position.
    return 0 <= position && position < avatars.size() ? avatars.get(position) : null;
  }

  public int getAvatarCount() {
    return avatars.size();
  }

  /**
   * Field initializers run before the constructor body, so settings, imageLoader and margin are
   * ready when the constructor calls applyLayout.
   */
  public static abstract class BaseAvatarHolder extends RecyclerView.ViewHolder {
    public AvatarClickListener listener;
    public Optional<ThemeConfig> settings = ConfigLoader.observeSettings();
    public ImageLoader imageLoader = App.instance.component.getImageLoader();
    /**
     * Falls back to 0 when no theme settings are present, which leaves the cells with no margin.
     */
    public final int margin = settings.map(ThemeConfig::getEdgeMargin).orElse(0);
    public RoundRectLayout card;
    public ImageView avatarImage;

    public BaseAvatarHolder(View imageView) {
      super(imageView);
      // The item layout's root view must be a RoundRectLayout, or this cast throws.
      card = (RoundRectLayout) imageView;
      avatarImage = (ImageView) itemView.findViewById(R.id.ivAvatar);
      applyLayout();
    }

    public void applyLayout() {
      // Each side gets half the margin, so neighbours add up to a full margin: 16 gives 8 per side
      // and 16 between cells; integer division makes 15 give 7.
      int halfMargin = margin / 2;
      // Margins and the 1.0 aspect ratio, which makes the card square, are applied only when the
      // item already has RecyclerView layout params.
      if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
        ((RecyclerView.LayoutParams)itemView.getLayoutParams()).setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        ((RoundRectLayout) itemView).setAspectRatio(1.0);
      }
    }

    public void bindAvatar(Avatar avatar) {
      if (avatarImage != null) {
        // The placeholder drawable is shown until the thumbnail at the avatar's URL has loaded.
        imageLoader.loadImage(avatar.getThumbnailUrl(), avatarImage, R.drawable.avatar_list_placeholder);
      }
    }
  }

  public static class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View view) {
      super(view);
      final ProgressBar pbFooter = (ProgressBar) view.findViewById(R.id.progress);
      if (pbFooter != null) {
        // Multiplying by black zeroes each color channel and adding 0xFFFFFF raises each to full,
        // so the spinner draws white and keeps its alpha.
        pbFooter.getIndeterminateDrawable().setColorFilter(
            new LightingColorFilter(Color.BLACK, 0xFFFFFF));
        pbFooter.setVisibility(View.VISIBLE);
      }
    }

  }

  public static class AvatarHolder extends BaseAvatarHolder {

    public AvatarHolder(View view) {
      super(view);
    }

    @Override
    public void applyLayout() {
      super.applyLayout();
      // Each theme value has a fallback for when settings are absent: no rounded corners, a radius
      // of 0 and no border.
      boolean roundCorners = settings.map(ThemeConfig::isRoundCorners).orElse(Boolean.FALSE);
      int cornerRadius = settings.map(ThemeConfig::getContentThumbRadius).orElse(0);
      boolean borderEnabled = settings.map(ThemeConfig::isContentBorderEnabled).orElse(Boolean.FALSE);
      int borderColor = settings.map(ThemeConfig::getContentBorderColor).orElse(0);
      int borderWidth = settings.map(ThemeConfig::getContentBorderWidth).orElse(0);
      if (roundCorners) {
        ((RoundRectLayout) itemView).setCornerRadius(cornerRadius);
      }
      if (borderEnabled) {
        ((RoundRectLayout) itemView).setBorder(borderColor, borderWidth);
      }
    }

    @Override
    public void bindAvatar(Avatar avatar) {
      super.bindAvatar(avatar);
      ViewUtils.addRippleForeground(itemView);
      itemView.setOnClickListener(null);
      // A new listener is made on each bind, so a click reports the avatar now bound to this
      // recycled view, not one it showed before.
      itemView.setOnClickListener(new app.form.AvatarClickListener(this, avatar));
    }
  }
}
