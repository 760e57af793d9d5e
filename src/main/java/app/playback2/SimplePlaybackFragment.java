/*
 * Hosts one video playback and swaps the child fragment in its playbackContainer as the player
 * reports states: ads, the video, suggestions, polls or product offers. The size mode from the
 * arguments (0 inline, 1 mini player, 2 full screen, 3 and 4 own screen) decides what back, retry,
 * rotation and closing do. openFullScreen starts the full-screen activity with request 554, and a
 * mode-2 instance that finishes with result 100 makes the inline one finish too. onResume
 * registers the fragment with EventBus, the shared orientation listener list and the gesture
 * handler; onPause drops the last two and onDestroy the first. The player calls back through
 * onPlaybackReady and onStateChanged.
 */
package app.playback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.video.PlayerView;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

import java8.util.Optional;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.playback.access.ContentModel;
import app.playback.access.DisplayModeMapper;
import app.playback.access.FreeToPlaySession;
import app.analytics.FirebaseTracker;
import app.playback.AdRequestManager;
import app.config.Section;
import app.content.config.SizeFormat;
import app.config.VideoSettings;
import app.message.MessageManager;
import app.deeplink.Router;
import app.deeplink.UriIdentityMapper;
import app.deeplink.UriTypePredicate;
import app.deeplink.VideoSearchFilter;
import app.player.showcase.ShowcasePlaybackManager;
import app.event.KeyHolder;
import app.event.PlaybackClosedEvent;
import app.event.device.HdmiStateEvent;
import app.playback.linear.LinearPlaybackViewModel;
import app.media.Dimensions;
import app.media.OrientationManager;
import app.media.ViewUtils;
import app.net.NetworkHttp;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.playback.control.CueControls;
import app.playback.control.PlayerControls;
import app.download.ui.GestureHandler;
import app.playback.PlaybackHost;
import app.ui.playback.PortraitVideoHeaderFragment;
import app.playback.view.PlaybackControlView;
import app.playback.presenter.PlayerListener;
import app.ui.presenter.PlaybackView;
import app.playback.presenter.PlayerState;
import app.ads.ui2.AdOptionsFragment;
import app.ads.ui2.AdsVideoFragment;
import app.ads.ui2.BaseAdFragment;
import app.ads.ui2.CueFragment;
import app.ads.ui2.PlaybackFragment;
import app.ads.ui2.PollFragment;
import app.ads.ui2.ProductOfferingFragment;
import app.ads.ui2.StaticAdFragment;
import app.playback.fragment.SuggestionFragment;
import app.playback.fragment.AdsFragment;
import app.ads.ui2.VideoPlayerFragment;
import app.ui.actions.ContentViewModel;
import app.playback.control.VideoCueSupport;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SimplePlaybackFragment
   extends PlaybackFragment<PlayerControls>
   implements PlayerListener, OrientationManager.OrientationListener, GestureHandler.SwipeCallback, PlaybackHost, PlaybackView
{
   /**
    * Set in onViewCreated; in size mode 0 its height is forced to playerSize.height.
    */
   public View playbackContainerView;
   /**
    * Read from "param_video_size" in onCreate, 4 when the argument is missing; drives back, retry,
    * rotation and finish handling.
    */
   public int videoSizeMode;
   /**
    * Zero until onAttach replaces it with the parent's size or a 16:9 size from the screen width.
    */
   public Dimensions playerSize = new Dimensions(0, 0);
   /**
    * Builds the arguments onCreate reads. DRM keys are added only when the video has both a
    * license URL and a DRM video URL, and then the key request properties are stored as null.
    * Building the arguments also logs the playing-video event. With network, a router and a video,
    * it starts a video view request as well.
    */
   public static Bundle createArguments(Video video, int videoSizeMode, String keySessionId, boolean sectionWithLinearRoute) {
      Bundle args = new Bundle();

      UUID scheme = null;
      String url = null;
      if (video != null && video.getDRMLicenseUrl() != null && video.getDRMVideoUrl() != null) {
         UUID uuid = video.getDRMLicense();
         String urlStr = video.getDRMLicenseUrl();

         scheme = uuid;
         url = urlStr;
      }

      args.putSerializable("param_video", video);
      args.putBoolean("param_section_with_linear_route", sectionWithLinearRoute);
      if (scheme != null) {
         args.putSerializable("drm_scheme_uuid", scheme);
         args.putString("drm_license_url", url);
         args.putStringArray("drm_key_request_properties", null);
      }
      args.putString("key-session-id", keySessionId);
      args.putInt("param_video_size", videoSizeMode);



      ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_playing_video);

      if (NetworkHttp.isNetworkAvailable()) {
         final ApiCallbacks router = App.instance.component.router;
         if (router != null && video != null) {
            ((ContentRequestService) router).startVideoView(video);
         }
      }

      return args;
   }

   /**
    * True only for a non-null video of type linear while the free-to-play session limits access.
    */
   public static boolean isLinearVideo(Video video) {
      return video != null && video.checkVideoType("linear") && FreeToPlaySession.INSTANCE.isAccessLimited();
   }
   /**
    * Read once when the class loads, so later rotations do not change it.
    */
   public        static final int    screenWidth = ViewUtils.getScreenWidth();
   /**
    * Kept across state changes: onStateChanged removes it by tag and adds this same instance back
    * for the video state.
    */
   public        VideoPlayerFragment videoFragment;
   public        ContentViewModel    sectionViewModel;
   public        GestureHandler      touchListener;
   public        LinearPlaybackViewModel playbackViewModel;
   /**
    * Taken from the arguments and cleared at the end of onCreate, so it only affects that
    * onCreate's full-screen decision.
    */
   public        boolean sectionWithLinearRoute;
   /**
    * Last state given to onStateChanged; onPlaybackReady prepares the player only when the
    * controls report a different one.
    */
   public        PlayerState currentItemType = PlayerState.ADS_LOADING;
   public static final int screenHeight = ViewUtils.getScreenHeight();

   /**
    * Adds the fragment under the given tag, reusing a fragment that is already registered with that tag.
    */
   public static void addFragmentIfMissing(FragmentManager manager, String tag, Fragment fragment){
      Fragment frag = manager.findFragmentByTag(tag);
      if (frag != null){
         fragment = frag;
      }
      if (!fragment.isAdded()) {
         addFragment(manager, fragment, false, tag);
      }
   }

   /**
    * Returns true only when the controls report the VIDEO state and the player's control layer
    * says its controls are visible for the given flag. No controls, no player view or no control
    * layer gives false.
    */
   public boolean isAdPlaying(boolean enableControls) {
      final boolean isVideo =
            getPlaybackOptional()
               .map(PlayerControls::getTrackSelector)
               .map(IsVideoItemFilter.INSTANCE).orElse(false);

      if (isVideo) {
         PlayerView playerView = videoFragment.playerView;
         PlaybackControlView controlsView;
         if (playerView != null && (controlsView = playerView.controlLayer) != null && controlsView.isPlayerControlsVisible(enableControls)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Stops whatever child fills the playback container, then always ends the playback through
    * finishPlayback; with no child, only finishPlayback runs.
    */
   public void cancelPlayback() {
      Timber.d("cancel %s", hashCode());
      Timber.d("cancelPlayback ");
      Fragment fragment = getChildFragmentManager().findFragmentById(R.id.playbackContainer);
      if (fragment instanceof BaseAdFragment) {
         Object controls = ((BaseAdFragment) fragment).getPlaybackOptional().orElse(null);
         if (controls != null) {
            CueControls cueControls = (CueControls) controls;
            cueControls.setCaption("impression");
            cueControls.rewind();
         }
      } else if (fragment instanceof VideoPlayerFragment) {
         VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) fragment;
         Timber.d("cancel");
         Context context = videoPlayerFragment.getContext();
         FreeToPlaySession session = FreeToPlaySession.INSTANCE;
         // A pending free-to-play request is marked started before the player is stopped, and only
         // while the video fragment still has a context.
         if (session.pendingRequest && context != null) {
            session.markFreeToPlayStarted(context);
         }
         Object controls = videoPlayerFragment.getPlaybackOptional().orElse(null);
         if (controls != null) {
            ((PlayerControls) controls).stop();
         }
      }else if (fragment instanceof CueFragment){
         ((CueFragment)fragment).releasePlayback();
      }

      finishPlayback();
   }

   /**
    * Clears the player. Then, only when this fragment is added and not hosted by a PlaybackHost,
    * it removes the fragment tagged "SimplePlaybackFragment" from the parent manager.
    */
   public final void closeFragment() {
      Timber.d("closeFragment ");

      Object controls = getPlaybackOptional().orElse(null);
      if (controls != null) {
         ((PlayerControls) controls).clear();
      }

      if (isAdded()) {
         Fragment simplePlaybackFragment = getParentFragmentManager().findFragmentByTag("SimplePlaybackFragment");

         if (simplePlaybackFragment != null && !(getParentFragment() instanceof PlaybackHost)) {
            final FragmentManager manager = getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(simplePlaybackFragment);
            // commitAllowingStateLoss does not throw when the activity's state is already saved,
            // so closing still works late in the lifecycle.
            transaction.commitAllowingStateLoss();

            // Only in the main activity does closing end the single showcase session and post
            // PlaybackClosedEvent for listeners.
            if (getActivity() instanceof CODESMainActivity) {
               App.instance.component.showcasePlaybackManager().destroySingleSession();
               EventBus.getDefault().post(new PlaybackClosedEvent());
            }
         }
      }

   }

   /**
    * Full screen (2) finishes its activity unless isAdPlaying(false) is true; mini player (1)
    * cancels playback; other modes do nothing here.
    */
   public void handleBackAction() {
      switch (videoSizeMode) {
         case 2: {
            if (!isAdPlaying(false) && getActivity() != null) {
               getActivity().finish();
            }

            break;
         }
         case 1: {
            cancelPlayback();

            break;
         }
      }
   }

   /**
    * Only mode 0 leads to a new screen, by opening full screen.
    */
   public void handleNavigation() {
      switch (videoSizeMode) {
         case 0: {
            openFullScreen();
            break;
         }
         case 1: {

            break;
         }
         case 2: {
            isAdPlaying(true);

            break;
         }
      }

   }

   /**
    * This playback became active (true) or was put aside (false); a host that holds it hears the
    * same.
    */
   @Override
   public void setPlaybackActive(boolean active) {
      if (getParentFragment() instanceof PlaybackHost) {
         ((PlaybackHost) getParentFragment()).setPlaybackActive(active);
      }
   }

   /**
    * Ends playback according to the size mode; it does nothing once the fragment has no activity.
    */
   public void finishPlayback() {
      Timber.d("finish ");
      final Activity activity = getActivity();
      if (activity == null) {
         return;
      }

      switch (videoSizeMode) {
         case 1:
         case 0: {
            closeFragment();
            // Back on the main screen with nothing on the back stack and no PlaybackHost parent,
            // the linear video resumes when the current section passes LookupFunction. A missing
            // section counts as no.
            if (!(getParentFragment() instanceof PlaybackHost) && getActivity() instanceof CODESMainActivity && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
               final boolean id = (Boolean) Optional.ofNullable((Section) sectionViewModel.sectionLiveData.getValue()).map(Section::getSection).map(LookupFunction.INSTANCE).orElse(false);
               if (id) {
                  playbackViewModel.playLinearVideo();
               }
            }

            break;
         }
         case 2: {
            // Result 100 tells the fragment that opened this full-screen activity with request 554
            // to finish as well, in its onActivityResult.
            activity.setResult(100, null);
            activity.finish();
            break;
         }
         // Modes 3 and 4 have their own screen, so closing also finishes the activity.
         case 3:
         case 4:
        {
            closeFragment();
            activity.finish();
            break;
         }
      }

   }

   @Override
   public void onContentLoaded(CODESContentObject obj) {
      // The loaded content is pushed to the router before this playback closes.
      Router.pushObject(obj);
      finishPlayback();
   }

   public final void removeChildFragment(String tag) {
      final Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
      if (fragment != null) {
         final FragmentManager manager = getChildFragmentManager();
         FragmentTransaction transaction = manager.beginTransaction();
         transaction.remove(fragment);
         // commitNow removes the fragment at once, so the tag lookups onStateChanged makes right
         // after no longer find it.
         transaction.commitNow();
      }

   }

   public final void startAds(Fragment adsFragment) {
      Timber.d("startAds");
      // The tag "AdsBaseFragment" is one that onStateChanged removes, so each ad state replaces
      // the previous ad fragment.
      addFragmentIfMissing(getChildFragmentManager(), "AdsBaseFragment", adsFragment);
   }

   @Override
   public void onVideoChanged(Video newVideo) {
      Timber.d("onVideoUpdated %s", newVideo);
      notifyChildFragments();
   }

   public void openFullScreen() {
      if (this.getParentFragment() instanceof PortraitVideoHeaderFragment) {
         TextView playerText = ((PortraitVideoHeaderFragment) this.getParentFragment()).playerLabel;
      }

      // Request code 554 is matched in onActivityResult.
      startActivityForResult(new Intent(getContext(), FullScreenPlaybackActivity.class), 554);
   }

   public void notifyChildFragments() {
      // Nothing is done before the fragment is attached, when its child fragment manager cannot be
      // used.
      if (!isAdded()) {
         return;
      }

      List<Fragment> fragments = this.getChildFragmentManager().getFragments();
      Iterator<Fragment> iterator = fragments.iterator();

      while (iterator.hasNext()) {
         final Fragment fragment = iterator.next();
         // Ad fragments refresh their views and suggestions lay out again for the current mode;
         // other children are left alone.
         if (fragment instanceof BaseAdFragment) {
            ((BaseAdFragment) fragment).updateAdViews();
         } else if (fragment instanceof SuggestionFragment) {
            ((SuggestionFragment) fragment).updateLayoutForMode();
         }
      }

   }

   @Override
   public void perform() {
      Timber.d("Gesture Touch");
   }

   @Override
   public void onLoadingChanged(boolean isLoading) {
      Timber.d("onUpdateVideoState %s", isLoading);
   }

   @Override
   public void onOrientationChanged(int orientation) {

      // Rotation only moves between screens when the showcase manager plays a single video.
      if (App.instance.component.showcasePlaybackManager().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SINGLE) {
         // Turning to portrait in the full-screen activity finishes it. Turning to landscape in
         // the main activity opens full screen, but only once this view has been laid out with a
         // height.
         if (getActivity() instanceof FullScreenPlaybackActivity && OrientationManager.isPortrait()) {
            getActivity().finish();
            FreeToPlaySession.INSTANCE.updateReason = UpdateType.VIDEO_SIZE_FORMAT_UPDATE;
         } else if (getActivity() instanceof CODESMainActivity && !OrientationManager.isPortrait() && getView() != null && getView().getHeight() > 0){
            openFullScreen();
            FreeToPlaySession.INSTANCE.updateReason = UpdateType.VIDEO_SIZE_FORMAT_UPDATE;
         }
      }
   }

   /**
    * A "reference_object" cue points at other content: it opens the way any routed content does,
    * as a cue's link does.
    */
   @Override
   public void showReferenceObject(CODESContentObject content) {
      Router.routeObject(content);
   }

   @Override
   public void onRetry() {
      // Mode 0 retries in full screen, mode 2 finishes its full-screen activity, and other modes
      // do nothing; both moves record VIDEO_SIZE_FORMAT_UPDATE.
      switch (videoSizeMode) {
         case 0: {
            FreeToPlaySession.INSTANCE.updateReason = UpdateType.VIDEO_SIZE_FORMAT_UPDATE;
            openFullScreen();
            break;
         }
         case 1:
             break;
         case 2: {
            if (getActivity() != null) {
               getActivity().finish();
               FreeToPlaySession.INSTANCE.updateReason = UpdateType.VIDEO_SIZE_FORMAT_UPDATE;
            }

            break;
         }
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Timber.d("onActivityResult ");
      // 554 is the request openFullScreen makes and 100 the result finishPlayback sets in mode 2,
      // so the inline player closes along with its full-screen one.
      if (requestCode == 554 && 100 == resultCode) {
         finishPlayback();
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Timber.d("onAttach %s", hashCode());
      Dimensions videoSizeValue;
      // Inside a PortraitVideoHeaderFragment the size comes from the main activity, kept only when
      // its width is positive.
      if (getParentFragment() instanceof PortraitVideoHeaderFragment) {
           videoSizeValue = (Dimensions) Optional.ofNullable(getActivity())
                   .filter(MainActivityPredicate.INSTANCE)
                   .map(ActivityCaster.INSTANCE)
                   .map(MainActivityDataMapper.INSTANCE)
                   .filter(ValidSizeFilter.INSTANCE)
                   .orElse(null);
         }
         else {
         videoSizeValue = null;
      }

      if (videoSizeValue != null) {
           playerSize = videoSizeValue;
      } else {
         App app = App.instance;
         // Without that size, the player spans the screen width, or half of it on tablets, at
         // 16:9. A 1080 pixel wide phone gives 1080 by 607, since 1080 × 9 / 16 = 607.5 is
         // truncated.
         int videoWidth = app.component.getPrefs().isTablet() ? screenWidth / 2 : screenWidth;
         int videoHeight = (int) ((float) videoWidth * (float) 9 / (float) 16);
           playerSize = new Dimensions(videoWidth, videoHeight);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Timber.d("onCreate %s", hashCode());
      // Both view models are scoped to the activity, so they are shared with other fragments of
      // the same activity.
      playbackViewModel = new ViewModelProvider(requireActivity()).get(LinearPlaybackViewModel.class);
      this.sectionViewModel = new ViewModelProvider(requireActivity()).get(ContentViewModel.class);
      touchListener = new GestureHandler(getActivity());

      Video video = null;
      final Bundle arguments = getArguments();
      if (arguments != null) {
         video = (Video) arguments.getSerializable("param_video");
         videoSizeMode = arguments.getInt("param_video_size", 4);
         sectionWithLinearRoute = arguments.getBoolean("param_section_with_linear_route");

         Fragment videoFragment;

         // After recreation the child manager still holds the video fragment under its tag, so it
         // is reused rather than duplicated.
         videoFragment = getChildFragmentManager().findFragmentByTag("VideoFragment");
         if (videoFragment instanceof VideoPlayerFragment) {
            this.videoFragment = (VideoPlayerFragment) videoFragment;
         } else {
            this.videoFragment = new VideoPlayerFragment();
         }
      }

       // videoFragment stays null only when there are no arguments, and playback is then ended at
       // once.
       if (videoFragment == null) {
         Timber.e("Can't Open Video Fragment");
         finishPlayback();
      }

      // Full-screen instances (mode 2) start no playback here. isAdVideo playback runs in the
      // playback service with the video and all arguments; otherwise the showcase manager plays
      // the video when isNotShowcase() holds.
      if (video != null && videoSizeMode != 2 && isAdVideo) {
         Context context = this.requireContext();
         Timber.d("startPlaying %s", video);

         // A failure to start the service is logged and onCreate continues.
         try {
            context.startService(PlaybackServiceImpl.Companion
                 .createIntent(context)
                 .putExtra("key_video", video)
                 .putExtra("key_arguments", arguments));
         } catch (Exception e) {
            Timber.e("Error: %s", e.getMessage());
         }
      } else if (video != null && videoSizeMode != 2 && isNotShowcase()) {
         App.instance.component.showcasePlaybackManager().playSingle(video);
      }

      // A "video_size_format" modifier on the video is applied to the shared content model before
      // the full-screen format is read below.
      if (video != null && video.getModifierMap() != null && !video.getModifierMap().isEmpty() && video.getModifierMap().containsKey("video_size_format")) {
           ContentModel.INSTANCE.applyFilter((String) video.getModifierMap().get("video_size_format"));
      }

      ContentModel videoDisplayMode = ContentModel.INSTANCE;

      boolean fullScreenFormat = (Boolean) Optional.ofNullable((VideoSettings) videoDisplayMode.getValue())
              .map(VideoSettings::getVideoSizeFormat)
              .map(new DisplayModeMapper(videoDisplayMode))
              .map(SizeFormat::isFullScreen)
              .orElse(false);
      videoDisplayMode.applyFilter((String)null);
      // On tablets, outside the linear route and showcase and not already full screen, playback
      // opens full screen in three cases: a non-linear video, a full-screen size format, or a
      // video that needs ads and does not use the showcase player.
      if (videoSizeMode != 2 && !sectionWithLinearRoute && App.instance.component.getPrefs().isTablet() &&  isNotShowcase() && (video != null && !isLinearVideo(video) || fullScreenFormat || AdRequestManager.requiresAds(video) && !video.isUsingShowcasePlayer())) {
         openFullScreen();
      }

      sectionWithLinearRoute = false;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Timber.d("onCreateView %s", hashCode());
      return inflater.inflate(R.layout.fragment_simple_playback, container, false);
   }

   @Override
   public void onDestroy() {
      Timber.d("onDestroy %s", hashCode());
      // Mode 2 skips stopping the service and checking messages, matching onCreate, which does not
      // start the service in that mode.
      if (videoSizeMode != 2) {

         if (isAdVideo) {

            Context context = this.getContext();
            Timber.d("stopPlaying %s", context);
            if (context != null) {
               context.stopService(PlaybackServiceImpl.Companion.createIntent(context));
            }
         }

         MessageManager.getInstance().checkMessages();
      }

      super.onDestroy();
      // Registration happens in onResume, so events keep arriving while paused and stop only here.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      Timber.d("onDestroyView");
   }

   @Override
   public void onDetach() {
      super.onDetach();
      Timber.d("onDetach %s", hashCode());
   }

   @Subscribe
   public void onHDMIStateChanged(HdmiStateEvent event){
      // Only state 0 is handled: the video pauses and the player is unmuted.
      if (event.state == 0){
         videoFragment.handlePausePressed();
         Object controls = getPlaybackOptional().orElse(null);
         if (controls != null) {
            ((PlayerControls) controls).setMuted(false);
         }
      }
   }
   @Override
   public void onPause() {
      Timber.d("onPause %s", hashCode());
      // Empty while paused; onResume sets this fragment again.
      touchListener.pendingEvent = Optional.ofNullable(null);
      if (!App.instance.component.getPrefs().isTablet()) {
         // Stop listening for orientation; the sensor is released once no listeners remain.
         OrientationManager orientationManager = OrientationManager.getInstance();
         WeakReference<OrientationManager.OrientationListener> reference = orientationManager.findReference(this);
         if (reference != null) {
            orientationManager.listeners.remove(reference);
         }
         if (orientationManager.listeners.size() == 0) {
            orientationManager.sensorManager.unregisterListener(orientationManager.sensorListener);
         }
      }

      // The playback listener stays attached only when the parent is a VideoHeaderFragment whose
      // chain through CurrentPageFunction and ModeMismatchFilter yields true; any other parent
      // detaches it.
      boolean anInt = (Boolean) Optional.ofNullable(getParentFragment())
              .filter(FragmentTypeFilter.INSTANCE)
              .map(FragmentCaster.INSTANCE)
              .map(CurrentPageFunction.INSTANCE)
              .map(ModeMismatchFilter.INSTANCE).orElse(false);
      if (!anInt){
         Object controls = getPlaybackOptional().orElse(null);
         if (controls != null) {
            ((PlayerControls) controls).setPlaybackListener(null);
         }
      }
      super.onPause();
   }

   @Subscribe
   public void onPhoneStateChanged(KeyHolder event){
      boolean isRinging = event.key.equals(TelephonyManager.EXTRA_STATE_RINGING);
      // An incoming call pauses the video only while it is playing.
      if (isRinging && getPlaybackOptional().map(PlayerControls::isPlaying).orElse(false)){
         videoFragment.handlePausePressed();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      Timber.d("onResume %s", hashCode());
      // Registered once, even when onResume runs again.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
      boolean ad_playing = false;
      // A video, or a Uri whose scheme passes VideoSearchFilter, at the top of the router stack
      // cancels this playback; the check runs only with network.
      if (NetworkHttp.isNetworkAvailable() && !Router.isStackEmpty()) {
         Object top = Router.getStack().peek();
         ad_playing = (Boolean) Optional.ofNullable(top)
                 .filter(UriTypePredicate.INSTANCE)
                 .map(UriIdentityMapper.INSTANCE)
                 .map(uri -> ((Uri) uri).getScheme())
                 .map(VideoSearchFilter.INSTANCE)
                 .orElse(false) || top instanceof Video;
         if (ad_playing) {
            cancelPlayback();
         }
      }

      if (!App.instance.component.getPrefs().isTablet()) {
         // Listen for orientation; the sensor is registered when the first listener arrives.
         OrientationManager orientationManager = OrientationManager.getInstance();
         // findReference keeps the same fragment from being added twice across resumes.
         if (orientationManager.findReference(this) == null) {
            orientationManager.listeners.add(new WeakReference<>(this));
         }
         if (orientationManager.listeners.size() == 1) {
            SensorManager sensorManager = orientationManager.sensorManager;
            sensorManager.registerListener(orientationManager.sensorListener, sensorManager.getDefaultSensor(1), 3);
         }
      }

      // The host is told playback is active each time this fragment resumes.
      if (getParentFragment() instanceof PlaybackHost) {
         ((PlaybackHost) getParentFragment()).setPlaybackActive(true);
      }

      // Paired with the clearing in onPause.
      touchListener.pendingEvent = Optional.ofNullable(this);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Timber.d("onViewCreated %s", hashCode());
      playbackContainerView = view.findViewById(R.id.playbackContainer);
      // Only the inline mode gets a fixed height, taken from playerSize, which onAttach has
      // already set; the params are changed in place before the first layout.
      if (videoSizeMode == 0) {
         ViewGroup.LayoutParams params = playbackContainerView.getLayoutParams();
         params.height = playerSize.height;
      }

      // Touches go to the parent's view when the parent passes ContentFragmentPredicate and has a
      // view, otherwise to this fragment's view.
      Optional.ofNullable(getParentFragment())
              .filter(parent -> ContentFragmentPredicate.INSTANCE.test(parent))
              .map(Fragment::getView)
              .orElse(view)
              .setOnTouchListener(touchListener);
   }

   @Override
   public void onRelease() {
      // Player release ends playback the same way as finishing.
      finishPlayback();
   }

   @Override
   public void onStateChanged(PlayerState playerState) {

      // Updates arriving before attachment are logged and dropped, as the child manager cannot be
      // used then.
      if (!this.isAdded()) {

         final String message = "Fragment " + this + " has not been attached yet.";
         Timber.e(message);
         return;
      }
      currentItemType = playerState;

      Timber.d("onUpdatedCurrentItem: %s", playerState.name());
      // Every state first clears all five tagged children, so of those only the fragment for the
      // new state remains.
      removeChildFragment("PollFragment");
      removeChildFragment("ProductOfferingFragment");
      removeChildFragment("AdsBaseFragment");
      removeChildFragment("VideoSuggestionFragment");
      removeChildFragment("VideoFragment");

      // Cases are the ordinals of PlayerState.
      switch (playerState.ordinal()) {
         // Ordinals 0 and 1, and any above 9, add no child.
         case 2:
         case 4:
            startAds(new AdsFragment());
            break;
         case 3:
            startAds(new StaticAdFragment());
            break;
         case 5:
            startAds(new AdOptionsFragment());
            break;
         case 6:
            Timber.d( "startVideo");
            // The same videoFragment instance is added back; it is no longer added because its
            // removal above was committed at once.
            if (!videoFragment.isAdded()) {
               addFragment(getChildFragmentManager(), videoFragment, false, "VideoFragment");
            }
            break;
         case 7:
            addFragmentIfMissing(getChildFragmentManager(), "VideoSuggestionFragment", new SuggestionFragment());
            break;
         case 8:
            PollFragment curatedPollFragment = new PollFragment();
            Timber.d("startCue");

            addFragmentIfMissing(getChildFragmentManager(), "PollFragment", curatedPollFragment);
            break;
         case 9:
            ProductOfferingFragment productOfferingFragment = new ProductOfferingFragment();
            Timber.d( "startCue");
            addFragmentIfMissing(getChildFragmentManager(), "ProductOfferingFragment", productOfferingFragment);
            break;
         default:
            break;
      }

   }

   @Override
   public void onPlaybackReady(PlayerControls controls) {
      controls.setPlaybackListener(this);
      controls.setSpeed(videoSizeMode);

      // prepare runs only when the controls' state differs from the last one onStateChanged
      // recorded; with equal states it is skipped.
      if (currentItemType != controls.getTrackSelector()) {
         controls.prepare();
      }

      // The debug text view, when the layout has one, shows the video name.
      TextView debugTextView = (TextView) requireView().findViewById(R.id.debugTextView);
      CODESContentObject activeVideo = getVideo();
      if (debugTextView != null && activeVideo != null) {
         debugTextView.setText(activeVideo.getName());
      }
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   public static void addFragment(
         final FragmentManager manager,
         Fragment fragment,
         boolean isBack,
         String tag
   ) {
      // Null fragments and ones already added are ignored.
      if (fragment != null && !fragment.isAdded()) {
         FragmentTransaction transaction = manager.beginTransaction();
         // Operation 1 adds the fragment to the container.
         transaction.add(R.id.playbackContainer, fragment, tag);
         if (isBack) {
            transaction.addToBackStack(tag);
         }

         try {
            // A commit after the state is saved throws IllegalStateException; it is printed and
            // the fragment is simply not added.
            transaction.commit();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The size mode the playback runs in: 0 inline, 1 mini player, 2 full screen, 3 and 4 its own
    * screen.
    */
   public int getVideoSizeMode() {
      return videoSizeMode;
   }

   /**
    * Hands the current size mode to the player and lets the children lay out again.
    */
   public void refreshControlVisibility() {
      Object controls = getPlaybackOptional().orElse(null);
      if (controls != null) {
         ((PlayerControls) controls).setSpeed(videoSizeMode);
      }
      notifyChildFragments();
   }

   /**
    * The viewer asked for a bigger player (swipe up, pinch out): the inline player opens full
    * screen.
    */
   public void expandPlayer() {
      if (videoSizeMode == 0) {
         openFullScreen();
      }
   }

   /**
    * The viewer asked for a smaller player (swipe down, pinch in): the full screen player goes
    * back to the inline one, which keeps playing.
    */
   public void collapsePlayer() {
      if (videoSizeMode == 2 && getActivity() != null) {
         getActivity().finish();
      }
   }

   /**
    * Whether a swipe may move on to the next item of this content.
    */
   public static boolean hasNext(CODESContentObject content) {
      return canNavigate(content);
   }

   /**
    * Next and previous apply to videos that are not linear streams, unless the theme turns them
    * off.
    */
   public static boolean canNavigate(CODESContentObject content) {
      // A missing theme setting counts as not disabled.
      return content instanceof Video && !((Video) content).checkVideoType("linear")
              && !ConfigLoader.observeSettings().map(ThemeConfig::isDisableFeatureNextPrevious).orElse(false);
   }
}
