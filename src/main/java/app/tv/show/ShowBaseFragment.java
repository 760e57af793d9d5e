/*
 * Shared base for show detail screens: it reads the content object from the fragment arguments,
 * binds the title, poster and texts for it, and adds child fragments that list its groups.
 * onViewCreated drives the flow: it binds the title, lets the subclass size the poster through
 * bindContentView, and fills the poster and texts through onObjectLoaded. Then it either requests
 * seasons from the series endpoint, whose GroupsCallback calls showGroups, or calls showGroups
 * directly with the groups held by a GroupsItem. Subclasses supply the layout and bindContentView.
 */
package app.tv.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Group;
import com.prinorix.entity.GroupsItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.event.ui.ContentInfoEvent;
import app.event.ui.RowsLayoutEvent;
import app.bootstrap.AppConstants;
import app.network.ApiClient;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.auth.api.BaseFeedLoader;
import app.auth.api.FeedBuilder;
import app.auth.api.SeasonsCallback;
import app.core.ui.common.ContentFormatter;
import app.ui.detail.DetailFragmentBase;
import app.ui.detail.ObjectLoadListener;
import app.playlist.ui.GroupListFragment;
import app.playlist.ui.SuggestedListFragment;
import app.core.ui.image.ImageLoader;
import app.tv.ui.SectionHelper;
import app.media.ContentVisitor;

import java8.util.Optional;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ShowBaseFragment extends DetailFragmentBase
    implements ObjectLoadListener, TVSectionLinearLayout.SectionListener {

  public static final int NO_VALUE = 0;

  public ImageView posterView;
  /**
   * Read once for each fragment instance; when it is empty, showGroups treats suggestions as
   * turned off.
   */
  public Optional<RemoteConfig> remoteConfig = ConfigLoader.serviceStream();
  public ImageLoader imageLoader;

  public ShowBaseFragment() {
    // The image loader comes from the application component, so App.instance must be set up before
    // the fragment is constructed.
    this.imageLoader = App.instance.component.getImageLoader();
  }

  /**
   * Adds one list fragment to the listGroups container: a SuggestedListFragment when isSuggested,
   * otherwise a GroupListFragment. Each gets the group under param_group, or an empty bundle when
   * the group is null.
   */
  public final void addGroupFragment( boolean isSuggested,
                                      @Nullable Group currentGroup ) {
      Fragment fragment;
      if (isSuggested) {
          fragment = new SuggestedListFragment();

          Bundle bundle = new Bundle();
          if (currentGroup != null) {
              bundle
                  .putSerializable("param_group", currentGroup);
          }
          fragment.setArguments(bundle);
      } else {
          fragment = new GroupListFragment();

          Bundle bundle = new Bundle();
          if (currentGroup != null) {
              bundle
                  .putSerializable("param_group", currentGroup);
          }
          fragment.setArguments(bundle);
      }

      FragmentManager fm = getChildFragmentManager();
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      fragmentTransaction.add(R.id.listGroups, fragment);
      // State loss is allowed because this can run from a network callback after the activity has
      // saved its state; a transaction made at that point is not kept if the state is restored.
      fragmentTransaction.commitAllowingStateLoss();
  }

  public final void showGroups(List<Group> groups) {
    // The group fragments stay in the child fragment manager when the view is made again (Back
    // from a screen that replaced this one), and come back in it by themselves.
    if (getChildFragmentManager().findFragmentById(R.id.listGroups) != null) {
      return;
    }
    // Suggestions count only when remote config exists and turns them on.
    boolean isSuggested = this.remoteConfig
        .map(RemoteConfig::isAssetsSuggestionsEnabled)
        .orElse(Boolean.FALSE);
    // Two or more groups get one fragment each; null, empty or single-group lists get one fragment
    // with no group argument.
    if (groups != null && groups.size() > 1) {
      // The count is capped by a limit from AppConstants. Example: with 5 groups and a limit of 3,
      // only the first three are added, and index 4 is never reached, so no suggested list
      // appears.
      int maxGroups = AppConstants.calculateScore(this.hideDescription, false);
      for (int i = 0; i < maxGroups && i < groups.size(); i++) {
        try {
            addGroupFragment(
                isSuggested && i == groups.size() - 1,
                groups.get(i)
            );
        } catch (ClassCastException e) {
        }
      }
    } else { // Groups size <=1
      // If there's no group items, we create one view
      // Group not necessary if empty.
      addGroupFragment(isSuggested, null);
    }
  }

  /**
   * Reads the arguments lazily, so it can be called before onCreate; the result stays null if the
   * arguments hold no object.
   */
  public CODESContentObject getContentObject() {
    if (contentObject == null) {
      loadArguments();
    }
    return contentObject;
  }

  /**
   * Sets contentObject from the param_object argument; with no arguments, the current value is
   * left as it is.
   */
  public final void loadArguments() {
    if (getArguments() != null) {
      contentObject = (CODESContentObject) getArguments().getSerializable("param_object");
      getArguments().getBoolean("param_form_route");
      getArguments().getBoolean("param_is_for_user");
    }
  }



  @Override
  public void onCreate( @Nullable Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    loadArguments();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onLayoutDone() {
  }

  @Override
  public void onSectionSelected( int index ) {
    // Section selection is handed to SectionHelper with this fragment and the chosen index.
    SectionHelper.applySection(this, index);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @org.greenrobot.eventbus.Subscribe( threadMode = ThreadMode.MAIN )
  public void onFooterUpdate(ContentInfoEvent event) {
    ObjectType type = event.objectType;
    getView();
  }


  @org.greenrobot.eventbus.Subscribe( threadMode = ThreadMode.MAIN )
  public void onUpdateRowsLayout(RowsLayoutEvent event) {
    throw null;
  }

  @Override
  public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
    super.onViewCreated(view, savedInstanceState);

    // contentObject must be non-null here; it is set from the arguments in onCreate.
    bindTitle(view, this.contentObject.getName());

    this.posterView = view.findViewById(R.id.imViewShow);
    // posterView is looked up first because the bindContentView of ShowFragment and
    // SubtitleShowFragment changes its layout params, and onObjectLoaded loads the image into it.
    bindContentView(view);
    onObjectLoaded(this.contentObject);

    final CODESContentObject show = this.contentObject;
    // Yields groups only when the content object is a GroupsItem; any other object gives an empty
    // Optional, so groups becomes null.
    final Optional<List<Group>> maybeGroups = Optional.ofNullable(show)
        .filter(GroupsItemFilter.INSTANCE)
        .map(CastToGroupsItem.INSTANCE)
        .map(GroupsItem::getGroups)
        ;
    final List<Group> groups = maybeGroups.orElse(null);
    timber.log.Timber.d("Groups: %s", groups);
    // Shows get their groups from the series request when the JW Player setting is active, and the
    // GroupsCallback passed along calls showGroups when they load; everything else uses the groups
    // already on the object.
    if (AppConstants.isJwPlayerActive() &&
        show.getObjectType() == ObjectType.SHOW) {
      // request the show's seasons from the series endpoint
      final FeedBuilder feedBuilder = (FeedBuilder) App.instance.component.feedLoader;
      final String primaryId = show.getPrimaryId();
      final ApiClient apiConfig = App.instance.component.controller;
      final GroupsCallback callback = new GroupsCallback(this);
      final BaseFeedLoader feedLoader = (BaseFeedLoader) feedBuilder;
      final String url = apiConfig.baseUri + "/apps/series/" + primaryId;
      final ApiCallbacks apiService = App.instance.component.router;
      ((ContentRequestService) apiService).sendGeneralAsyncRequest(6000, url, new SeasonsCallback(feedLoader, callback));
    } else {
      showGroups(groups);
    }
  }

  /**
   * Called from onViewCreated with the current object; a null object leaves the views unchanged.
   */
  @Override
  public void onObjectLoaded( CODESContentObject cart ) { // could be of Show class
    if (cart == null) {
      return;
    }
    String thumbnailUrl = cart.getThumbnailUrl();
    // A non-empty widescreen thumbnail takes precedence over the regular one.
    if (!TextUtils.isEmpty(cart.getWidescreenThumbnailUrl())) {
      thumbnailUrl = cart.getWidescreenThumbnailUrl();
    }
    this.imageLoader.loadImage(thumbnailUrl, this.posterView, 2131231058);

    // The visitor picks the texts by the object's concrete type. Its string fields start empty and
    // are joined into the count line by setTotalText, so each visit method must fill them before
    // calling setTotalText.
    cart.accept(new ContentVisitor() {

      String albumText = "";
      String countryText = "";
      String yearText = "";
      String ratingText = "";
      String languageText = "";

      @Override
      public void visitPlaylist(CODESPlaylist playlist) {
        setTotalText(playlist.getChildren(), R.string.item, R.string.items);
        // The duration is cast to int before formatting; a zero or negative total gives an empty
        // description.
        if (playlist.getTotalDuration() > 0) {
          setDescription(ContentFormatter.formatDuration((int) playlist.getTotalDuration()));
        } else {
          setDescription("");
        }
      }

      @Override
      public void visitCollection(Collection collection) {
        setTotalText(collection.getChildren(), R.string.item, R.string.items);
        setDescription(collection.getDescription());
      }

      @Override
      public void visitShow(Show show) {
        List<CountryItem> originCountry = show.getOriginCountry();
        if (originCountry != null && !originCountry.isEmpty()) {
          // Each extra part starts with " / " and is cut to 30 by truncateToWidth, so the parts
          // join straight after the count and label.
          this.countryText = " / " + AppConstants.truncateToWidth(ContentFormatter.joinCountryNames(originCountry), 30);
        }
        if (show.getYear() != null && show.getYear().length() > 0) {
          this.yearText = " / " + AppConstants.truncateToWidth(show.getYear(), 30);
        }

        // The MPAA rating takes precedence over the TV rating; only one of them is shown.
        if (show.getMpaaRating() != null && show.getMpaaRating().length() > 0) {
          this.ratingText = " / " + AppConstants.truncateToWidth(show.getMpaaRating(), 30);
        } else if (show.getTvRating() != null && show.getTvRating().length() > 0) {
          this.ratingText = " / " + AppConstants.truncateToWidth(show.getTvRating(), 30);
        }

        // Language is added only when the fragment shows multiple episodes, and it is not
        // truncated.
        if (isMultiEpisode) {
          Meta meta = show.getMeta();
          if (meta != null && meta.getLanguage() != null && meta.getLanguage().length() > 0) {
            this.languageText = " / " + meta.getLanguage();
          }
        }

        setTotalText(show.getChildren(), R.string.episode, R.string.episodes);
        setDescription(show.getDescription());
      }

      @Override
      public void visitVideo(Video video) {
        // Videos skip setTotalText and write their formatted info straight to the count line.
        totalResultView.setText(
            ContentFormatter.formatVideoInfo(video, isMultiEpisode)
        );
        setDescription(video.getDescription());
      }

      // Truncates the description to 255 first. For shows with metadata turned on, the formatted
      // meta is then appended after a blank line, or used alone when the description is empty.
      public final void setDescription(String description) {
        description = AppConstants.truncateToWidth(description, 255);
        if (showMetadata
            && ObjectType.SHOW.isTypeFor(cart)) {

          String showMeta = ContentFormatter.formatShowMeta(getContext(), ((Show) cart).getMeta());
          if (description.length() > 0) {
            StringBuilder descBuilder = new StringBuilder(description);
            // Add blank line
            String space = "\n\n";
            descBuilder.append(space);
            descBuilder.append(showMeta);
            description = descBuilder.toString();
          } else {
            description = showMeta;
          }
        }
        descriptionView.setText(description);
      }

      // Builds the count line from six slots: the count, the label, and the country, year, rating
      // and language parts.
      public final void setTotalText(int totalText, int singular, int plural){
        String total = "";
        if (totalText > 0) {
          total = String.valueOf(totalText);
        }
        //checking if string argument isn't empty otherwise display empty string
        String strFmt = totalText > 0 ? "%s %s%s%s%s%s" : "%s%s%s%s%s%s";
        // Label strings are resolved only while the fragment is attached; when detached, albumText
        // keeps its value, which is empty on first use.
        if (getActivity() != null && isAdded()) { //check if the Fragment is added to the Activity
          this.albumText = totalText == 1 ? getString(singular) : getString(plural);

          if (totalText == 0) {
            this.albumText = "";
          }
        }
        // When reversed counting is on, the plural label plus a colon is used for every count,
        // including 1 and 0, and the number follows it after a space when it is positive.
        if (ConfigLoader.serviceStream().map(RemoteConfig::isReverseItemCountEnabled)
                .orElse(Boolean.FALSE)) {

          // reversed order: label first, then the number
          this.albumText = getString(plural) + ":";
          totalResultView.setText(
                  String.format(Locale.getDefault() , strFmt ,
                        this.albumText , total , this.countryText ,
                        this.yearText , this.ratingText , this.languageText )
          );
        } else {
          totalResultView.setText(
                String.format(Locale.getDefault() , strFmt ,
                      total , this.albumText , this.countryText ,
                      this.yearText , this.ratingText , this.languageText )
          );
        }
      }
    });
  }
}
