package com.prinorix.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.Player;
import com.prinorix.app.App;
import com.prinorix.entity.Audio;
import com.prinorix.entity.Book;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Game;
import com.prinorix.entity.Info;
import com.prinorix.entity.RadioStation;
import com.prinorix.entity.Show;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.defines.ItemsStyle;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.HashTag;
import com.prinorix.entity.social.Image;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;
import com.estrellatv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cast.section.SectionFragment2;
import app.cast.section.SetupActivity;
import app.cast.section.TvSectionFragment;
import app.columns.PagerSectionFragment;
import app.config.Section;
import app.config.ThemeConfig;
import app.deeplink.ActivityRoutes;
import app.deeplink.Router;
import app.deeplink.RowTracker;
import app.event.BooleanHolder;
import app.event.DestroyShowcasesEvent;
import app.event.InitShowcaseEvent;
import app.event.device.HdmiStateEvent;
import app.event.MessageHolder;
import app.event.PlaybackClosedEvent;
import app.event.PlaceholderI;
import app.media.pipeline.payload.VideoPayload;
import app.message.dialog.MessageDialogFragment;
import app.playback.ConfigLoader;
import app.playback.linear.LinearPlaybackViewModel;
import app.playback.presenter.PlaybackPresenter;
import app.player.showcase.PlaybackSession;
import app.playback2.SimplePlaybackFragment;
import app.playlist.AddToPlaylistFragment;
import app.show.detail.BaseVideoDetailFragment;
import app.show.detail.EpisodeDetailFragment;
import app.tabs.SectionNavigator;
import app.ui.actions.ActivityClickListener;
import app.ui.actions.ActivityInitConsumer;
import app.ui.actions.ContentViewModel;
import app.ui.actions.HeaderVideoObserver;
import app.ui.actions.LinearVideoStateObserver;
import app.ui.actions.MainRouter;
import app.ui.actions.RadioIconVisibilityTask;
import app.ui.actions.SectionSelectConsumer;
import app.ui.actions.VideoObserver;
import app.ui.actions.util.timer.ElapsedTimer;
import app.ui.player.linear.LinearPlayer;
import app.ui.playback.VideoHeaderFragment;
import app.video.recording.RecordingLauncher;
import app.video.recording.VideoLauncher;
import java8.util.Optional;

/**
 * The main screen. It lays itself out with the section menu that the app uses (bottom tabs, side
 * drawer or TV side menu), shows the configured sections in its content area and stacks every
 * other screen on top of them. It is the Router's routing listener while it is in front: each
 * route of ActivityRoutes opens its screen through the MainRouter or through the screen actions
 * of app.ui.actions.
 */
public class CODESMainActivity extends SetupActivity implements ActivityRoutes, SectionNavigator.SectionCallback,
        VideoLauncher.Host, RecordingLauncher.Host {
    /**
     * Request code of the permission request that starts playback from the main screen.
     */
    public static final int REQUEST_CODE = 13;

    public MainRouter router;
    /**
     * The section menu: tabs, drawer or TV side menu. It picks the layout of this screen.
     */
    public SectionNavigator navigatorMenu;
    public final Navigator navigator = new Navigator();
    public ContentViewModel sectionModel;
    public LinearPlaybackViewModel linearModel;
    public LinearPlaybackViewModel playbackViewModel;
    public LinearPlayer linearPlayer;
    public ElapsedTimer timer;
    public VideoLauncher videoLauncher;
    public RecordingLauncher recordingLauncher;
    public Section currentSection;
    public Section section;
    public Optional<ThemeConfig> fallback = ConfigLoader.observeSettings();
    public View headerView;
    public View headerOverlay;
    public VideoHeaderFragment headerFragment;
    public boolean hideVideo;
    public boolean isTablet;
    public boolean isTv;
    public boolean initialized;
    /**
     * Reports the HDMI output being plugged or unplugged, so players and ads can pause.
     */
    public final BroadcastReceiver hdmiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registering is the current state, not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            EventBus.getDefault().post(new HdmiStateEvent(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0)));
        }
    };

    /**
     * The section selection that the section screens observe.
     */
    public final class Navigator {
        public final SectionState sectionState = new SectionState();
    }

    /**
     * Publishes the selected section to the section screens through the shared ContentViewModel.
     */
    public final class SectionState {
        public void select(Section selected) {
            setCurrentSection(selected);
            sectionModel.sectionLiveData.setValue(selected);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = App.instance.component.getPrefs().isTablet();
        isTv = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
        navigatorMenu = App.instance.component.getTimers();
        setContentView(navigatorMenu.getCurrentSection());

        router = new MainRouter();
        router.activity = this;
        videoLauncher = new VideoLauncher(this);
        recordingLauncher = new RecordingLauncher(this);

        ViewModelProvider models = new ViewModelProvider(this);
        sectionModel = models.get(ContentViewModel.class);
        linearModel = models.get(LinearPlaybackViewModel.class);
        playbackViewModel = linearModel;

        headerView = findViewById(R.id.layout_video_header);
        headerOverlay = findViewById(R.id.view_header_shadow);
        if (headerView != null) {
            headerFragment = new VideoHeaderFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_video_header, headerFragment, "VideoHeaderFragment")
                    .commit();
        }
        View radioIcon = findViewById(R.id.global_radio_icon);
        if (radioIcon != null) {
            radioIcon.setOnClickListener(new ActivityClickListener(this));
        }
        linearModel.lastPosition.observe(this, new HeaderVideoObserver(this));
        linearModel.playState.observe(this, new LinearVideoStateObserver(this));
        linearModel.currentVideo.observe(this, new VideoObserver(this));

        EventBus.getDefault().register(this);
        ActivityInitConsumer.INSTANCE.accept(this);
    }

    /**
     * Builds the section menu, shows the first section and then routes the links that waited
     * for this screen. Runs once.
     */
    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        navigatorMenu.init(this, this);
        Router.setRoutingListener(this);
        new SectionSelectConsumer(0).accept(this);
        Router.popAndRoute();
        Router.setExternalRouting(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens opened on top of this one may have taken the routes over.
        Router.setRoutingListener(this);
        Router.popAndRoute();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(hdmiReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    }

    @Override
    public void onStop() {
        unregisterReceiver(hdmiReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Router.setRoutingListener(null);
        router.activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open menu closes first; on the first section's root the app leaves.
        if (navigatorMenu.isSectionLoaded()) {
            return;
        }
        // Back on the player closes it as its close button does, which ends its playback.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0
                && "SimplePlaybackFragment".equals(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName())
                && closePlayer()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Ends the open player's playback as its close button does, which also takes the player off
     * the back stack; false where no player is open.
     */
    private boolean closePlayer() {
        Fragment player = getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        if (player instanceof SimplePlaybackFragment) {
            ((SimplePlaybackFragment) player).cancelPlayback();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            videoLauncher.onPermissionResult(grantResults, videoLauncher::openRendition);
        }
    }

    /**
     * Server messages are shown as a dialog over whatever screen is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageHolder holder) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_message", holder.message);
        dialog.setArguments(args);
        if (!getSupportFragmentManager().isStateSaved()) {
            dialog.show(getSupportFragmentManager(), "MessageDialogFragment");
        }
    }

    /**
     * The radio started (true) or stopped (false) playing: the now-playing icon shows or hides.
     */
    @Subscribe
    public void onRadioPlaying(BooleanHolder playing) {
        runOnUiThread(new RadioIconVisibilityTask(this, playing.flag));
    }

    /**
     * A login or registration has finished (LoginSuccessCallback): the form closes and the app
     * returns to its start, with the menu rebuilt for the signed-in user; then, once every open
     * main screen has returned to its start, the route that waited for the login is taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFinished(PlaceholderI finished) {
        router.routeToStart();
        new Handler(Looper.getMainLooper()).post(Router::popAndRoute);
    }

    // ---- sections

    public final void setCurrentSection(Section selected) {
        currentSection = selected;
        section = selected;
    }

    public ContentViewModel getSectionModel() {
        return sectionModel;
    }

    public SectionNavigator getSideMenu() {
        return navigatorMenu;
    }

    public void selectSection(Section selected) {
        showSection(selected, ConfigLoader.getSections().indexOf(selected));
    }

    public void showSection(Section selected) {
        showSection(selected, ConfigLoader.getSections().indexOf(selected));
    }

    /**
     * Shows the section as the root screen of the content area; the screens stacked over the
     * previous section are dropped.
     */
    public void showSection(Section selected, int index) {
        EventBus.getDefault().post(new DestroyShowcasesEvent());
        clearFragments();
        navigator.sectionState.select(selected);
        // A section of columns (the feed, say) shows as a pager of its columns, any other as rows.
        Fragment fragment = isTv ? new TvSectionFragment() : ItemsStyle.isColumns(selected) ? new PagerSectionFragment() : new SectionFragment2();
        Bundle args = new Bundle();
        args.putSerializable("section", selected);
        args.putInt("section_index", index);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.section_content, fragment, "SectionFragment")
                .commitAllowingStateLoss();
        linearModel.updateLastPosition(selected);
        EventBus.getDefault().post(new InitShowcaseEvent());
    }

    public void openSection(Section selected) {
        openSection(selected, 0);
    }

    public void openSection(Section selected, int position) {
        closeDrawer();
        showSection(selected, ConfigLoader.getSections().indexOf(selected));
    }

    /**
     * Opens the section and has its rows select the row at the given position.
     */
    public void openSectionAt(Section selected, Integer position) {
        RowTracker.getInstance().setRowIndex(position != null ? position : 0);
        RowTracker.getInstance().setRowItemIndex(0);
        RowTracker.getInstance().setCurrentSectionName(selected.getSection());
        openSection(selected, position != null ? position : 0);
    }

    public void resetSection(Section selected, int index) {
        showSection(selected, index);
    }

    public void onSectionReselected(Section selected, int position) {
        resetSection(selected, ConfigLoader.getSections().indexOf(selected));
    }

    /**
     * The toolbar's menu button opens the section menu.
     */
    public void onToolbarAction() {
        navigatorMenu.showError();
    }

    public void closeDrawer() {
        navigatorMenu.isSectionLoaded();
    }

    public void prepareNavigation() {
        closeDrawer();
    }

    // ---- fragments

    public int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    public void showFragment(Fragment fragment, String tag) {
        showFragment(fragment, true, tag);
    }

    /**
     * Replaces the screen in the content area; with addToBackStack, back returns to it.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        closeDrawer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.section_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, String tag) {
        addFragment(fragment, tag, false, true);
    }

    /**
     * Adds the screen over the content area, or replaces it when replace is set.
     */
    public void addFragment(Fragment fragment, String tag, boolean replace, boolean addToBackStack) {
        closeDrawer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(R.id.section_content, fragment, tag);
        } else {
            transaction.add(R.id.section_content, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void openFragment(Fragment fragment, String tag, boolean replace, boolean addToBackStack) {
        addFragment(fragment, tag, replace, addToBackStack);
    }

    public void pushFragment(Fragment fragment, String tag) {
        showFragment(fragment, true, tag);
    }

    public void replaceFragment(Fragment fragment, String tag) {
        addFragment(fragment, tag, true, true);
    }

    /**
     * Shows the screen over the whole window, above the menu and the content area.
     */
    public void showOverlay(Fragment fragment, boolean addToBackStack, String tag) {
        setOverlayVisible(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.overlay_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hiding the overlay also removes the screen shown in it.
     */
    public void setOverlayVisible(boolean visible) {
        View overlay = findViewById(R.id.overlay_container);
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.overlay_container);
        if (!visible && shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    public void clearFragments() {
        closePlayer();
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void popFragment(String tag) {
        popBackStackInclusive(tag);
    }

    /**
     * Returns to the screen stacked under the tag, which stays shown.
     */
    public void popBackStackTo(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) != null && !manager.isStateSaved()) {
            manager.popBackStackImmediate(tag, 0);
        }
    }

    /**
     * Closes the screen stacked under the tag and every screen above it.
     */
    public void popBackStackInclusive(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) != null && !manager.isStateSaved()) {
            manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void closeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public boolean isFragmentShown(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    /**
     * True when the screen in front of the content area carries the tag.
     */
    public boolean isFragmentVisible(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.section_content);
        return fragment != null && tag.equals(fragment.getTag()) && fragment.isVisible();
    }

    public boolean isVideoDetailsOpen() {
        return getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof BaseVideoDetailFragment;
    }

    public boolean isDetailShown() {
        return isVideoDetailsOpen();
    }

    // ---- playback

    /**
     * Opens the video's detail screen in the assets' place, under their tag: the launcher then
     * plays the video shown there rather than opening its detail again.
     */
    public void openVideoDetails(Video video) {
        Fragment fragment = new EpisodeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_episode", video);
        fragment.setArguments(args);
        showFragment(fragment, true, "BaseAssetsFragment");
    }

    /**
     * Starts the video in the player over the content area, in place of any video playing; while
     * a cast device is connected, on the device, under its controller.
     */
    public void playVideo(Video video) {
        if (App.instance.component.getCastSession().isConnected()) {
            showFragment(App.instance.component.getCastSession().createVideoFragment(video, true), true, "PlaybackScreen");
            return;
        }
        // The section header's own video plays in the header.
        if (headerFragment != null && headerFragment.video != null && video != null
                && TextUtils.equals(video.getId(), headerFragment.video.getId())) {
            headerFragment.startPlayback(true);
            return;
        }
        closeFragment("SimplePlaybackFragment");
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();
        // A section that lists linear videos routes its playback as linear.
        boolean linearSection = currentSection != null && currentSection.getAllowedLinearVideoIds() != null
                && !currentSection.getAllowedLinearVideoIds().isEmpty();
        fragment.setArguments(SimplePlaybackFragment.createArguments(video, 0, null, linearSection));
        SimplePlaybackFragment.addFragment(getSupportFragmentManager(), fragment, true, "SimplePlaybackFragment");
    }

    /**
     * The player closed itself: its place on the back stack goes with it, so that Back leaves the
     * screen under it.
     */
    @Subscribe
    public void onPlaybackClosed(PlaybackClosedEvent event) {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack("SimplePlaybackFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Opens the video the way its settings ask for: the player or the detail screen.
     */
    public void showVideo(Video video) {
        new app.ui.actions.VideoLauncher(router, video).accept(this);
    }

    /**
     * The header's player took up the video: the linear player follows that playback (the single
     * playback session's player), which the linear state then pauses, resumes or starts again.
     */
    public void onLinearVideo(Video video) {
        PlaybackSession session = App.instance.component.showcasePlaybackManager().getSingleSession();
        Player player = session == null ? null : ((PlaybackPresenter) session.getPlaybackManager()).playbackController.exoPlayer;
        if (video != null && player != null && (linearPlayer == null || linearPlayer.player != player)) {
            linearPlayer = new LinearPlayer(player);
        }
    }

    /**
     * Pauses the header and linear playback while another player (or the camera) is in use.
     */
    public void setPlaybackActive(boolean active) {
        hideVideo = !active;
        if (!active) {
            linearModel.stopLinearVideo();
        } else {
            linearModel.playLinearVideo();
        }
    }

    public void showAddToPlaylist(CODESObject content) {
        Fragment fragment = new AddToPlaylistFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_object", (Serializable) content);
        fragment.setArguments(args);
        showFragment(fragment, true, "AddToPlaylistFragment");
    }

    public void showAddToPlaylistDialog(CODESObject content) {
        showAddToPlaylist(content);
    }

    public void addToPlaylist(CODESObject content) {
        showAddToPlaylist(content);
    }

    /**
     * After an upgrade, or when a premium user asks for it: says the subscription is active and
     * refreshes the menu for the new state.
     */
    public void showSubscriptionStatus() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.subscription_active)
                .setPositiveButton(R.string.ok, null)
                .show();
        navigatorMenu.rebuildMenu();
    }

    // ---- ToolbarCallbacks: the section and text screens report when a stacked screen shows

    @Override
    public void onBack() {
        navigatorMenu.showContent();
    }

    @Override
    public void onDestroyView() {
        navigatorMenu.clearSelection();
    }

    @Override
    public void onRetry() {
        navigatorMenu.notifyDataChanged();
    }

    @Override
    public void onCreateRow() {
        navigatorMenu.rebuildMenu();
    }

    // ---- ActivityRoutes: each route opens its screen through the MainRouter

    @Override
    public void openAccount() {
        router.openAccount();
    }

    @Override
    public void openAudio(Audio audio) {
        router.openAudio(audio);
    }

    @Override
    public void openTvGlobalSearch(String search, String route) {
        router.openTvGlobalSearch(search, route);
    }

    @Override
    public void openLanguageSettings() {
        router.openLanguageSettings();
    }

    @Override
    public void openBook(String id, String route) {
        router.openBook(id, route);
    }

    @Override
    public void openBookContent(Book book) {
        router.openBookContent(book);
    }

    @Override
    public void openBrightDataConsent() {
        router.openBrightDataConsent();
    }

    @Override
    public void openCategory(String id, String route) {
        router.openCategory(id, route);
    }

    @Override
    public void openCategoryContent(CODESCategory category) {
        router.openCategoryContent(category);
    }

    @Override
    public void openCollection(String id, String route) {
        router.openCollection(id, route);
    }

    @Override
    public void openCollectionContent(Collection collection) {
        router.openCollectionContent(collection);
    }

    @Override
    public void openComment(Comment comment) {
        router.openComment(comment);
    }

    @Override
    public void openCmpConsent() {
        router.openCmpConsent();
    }

    @Override
    public void openContact() {
        router.openContact();
    }

    @Override
    public void closeApp() {
        router.closeApp();
    }

    @Override
    public void openCue(Cue cue) {
        router.openCue(cue);
    }

    @Override
    public void dismissWithData(String action, String data) {
        router.dismissWithData(action, data);
    }

    @Override
    public void openDefault() {
        router.openDefault();
    }

    @Override
    public void openDownloads() {
        router.openDownloads();
    }

    @Override
    public void openEasterEgg() {
        router.openEasterEgg();
    }

    @Override
    public void openForgotPassword() {
        router.openForgotPassword();
    }

    @Override
    public void openForm(String id) {
        router.openForm(id);
    }

    @Override
    public void openGame(Game game) {
        router.openGame(game);
    }

    @Override
    public void openGameId(String id, String route) {
        router.openGameId(id, route);
    }

    @Override
    public void openHashtag(String hash) {
        router.openHashtag(hash);
    }

    @Override
    public void openHashTagContent(HashTag tag) {
        router.openHashTagContent(tag);
    }

    @Override
    public void openImage(Image image) {
        router.openImage(image);
    }

    @Override
    public void openIndex(int index) {
        router.openIndex(index);
    }

    @Override
    public void openIndexed(int index, String location) {
        router.openIndexed(index, location);
    }

    @Override
    public void openInfo(Info info) {
        router.openInfo(info);
    }

    @Override
    public void openJump() {
        router.openJump();
    }

    @Override
    public void openLaunchScreen() {
        router.openLaunchScreen();
    }

    @Override
    public void openLeaderboard() {
        router.openLeaderboard();
    }

    @Override
    public void openLink(Link link) {
        router.openLink(link);
    }

    @Override
    public void openLogin() {
        router.openLogin();
    }

    @Override
    public void openLogout() {
        router.openLogout();
    }

    @Override
    public void openNotifications() {
        router.openNotifications();
    }

    @Override
    public void openNowPlaying() {
        router.openNowPlaying();
    }

    @Override
    public void openObject(CODESObject codesObject) {
        router.openObject(codesObject);
    }

    @Override
    public void openObjectAction(VideoPayload payload) {
        router.openObjectAction(payload);
    }

    @Override
    public void openOffline() {
        router.openOffline();
    }

    @Override
    public void openParentalControls() {
        router.openParentalControls();
    }

    @Override
    public void openPairRoute(String pairName, String pairCode) {
        router.openPairRoute(pairName, pairCode);
    }

    @Override
    public void openPaymentProfile() {
        router.openPaymentProfile();
    }

    @Override
    public void openPlaylistContent(CODESPlaylist playlist) {
        router.openPlaylistContent(playlist);
    }

    @Override
    public void openPlaylistId(String id, String route) {
        router.openPlaylistId(id, route);
    }

    @Override
    public void openPostComments(Post post) {
        router.openPostComments(post);
    }

    @Override
    public void openPostContent(Post post) {
        router.openPostContent(post);
    }

    @Override
    public void openPostId(String id, String route) {
        router.openPostId(id, route);
    }

    @Override
    public void openPostMenu(Post post) {
        router.openPostMenu(post);
    }

    @Override
    public void openPremium() {
        router.openPremium();
    }

    @Override
    public void openProfile() {
        router.openProfile();
    }

    @Override
    public void openRadio() {
        router.openRadio();
    }

    @Override
    public void openRate() {
        router.openRate();
    }

    @Override
    public void openRecord() {
        router.openRecord();
    }

    @Override
    public void openRegister() {
        router.openRegister();
    }

    @Override
    public void openRouteString(String route) {
        router.openRouteString(route);
    }

    @Override
    public void openShareWithFriend() {
        router.openShareWithFriend();
    }

    @Override
    public void openShow(String id, String route) {
        router.openShow(id, route);
    }

    @Override
    public void openShowContent(Show show) {
        router.openShowContent(show);
    }

    @Override
    public void openStation(RadioStation station) {
        router.openStation(station);
    }

    @Override
    public void openStationId(String id, String route) {
        router.openStationId(id, route);
    }

    @Override
    public void openStats() {
        router.openStats();
    }

    @Override
    public void openStringOnly(String value) {
        router.openStringOnly(value);
    }

    @Override
    public void openCreate() {
        router.openCreate();
    }

    @Override
    public void deleteAccount() {
        router.deleteAccount();
    }

    @Override
    public void openUrlString(String url) {
        router.openUrlString(url);
    }

    @Override
    public void openSubscriptions() {
        router.openSubscriptions();
    }

    @Override
    public void openSystemSettings() {
        router.openSystemSettings();
    }

    @Override
    public void openTriple(String id, String route, String asset) {
        router.openTriple(id, route, asset);
    }

    @Override
    public void openTools() {
        router.openTools();
    }

    @Override
    public void openUpgrade() {
        router.openUpgrade();
    }

    @Override
    public void openUser() {
        router.openUser();
    }

    @Override
    public void openUserId(String id) {
        router.openUserId(id);
    }

    @Override
    public void openUserInfo(UserInfo info) {
        router.openUserInfo(info);
    }

    @Override
    public void openVideo(Video video) {
        router.openVideo(video);
    }

    @Override
    public void openVideoId(String id, String route) {
        router.openVideoId(id, route);
    }

    @Override
    public void openWebsite() {
        router.openWebsite();
    }

    @Override
    public void openStringScreen(String screenNavigation) {
        router.openStringScreen(screenNavigation);
    }

    @Override
    public void openStringDirect(String value) {
        router.openStringDirect(value);
    }

    @Override
    public void openStringTarget(String project) {
        router.openStringTarget(project);
    }
}
