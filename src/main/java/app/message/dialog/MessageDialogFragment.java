/*
 * Shows a message in a dialog. The message must be passed under the argument key param_message,
 * because every later step reads it. onCreate reads theme colors and the message, onViewCreated
 * builds the title, media, link, description, counter, progress bar and option rows,
 * onActivityCreated sizes the window, and onResume starts the progress and counter animations.
 * Exactly one media branch runs: an image with a countdown, a video whose remaining time is shown
 * each second, the first ad cue in a child AdFragment, an immediate end for audio, or a dismiss
 * when there is no media. Timers, video events and link clicks all end through onAdFinished, and
 * trackingActive decides whether onDestroy asks MessageManager to check for further messages.
 */
package app.message.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.playback.access.UserSession;
import app.analytics.AnalyticsTracker;
import com.prinorix.app.App;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.message.MessageManager;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.AdStatic;
import com.prinorix.entity.message.Message;
import com.prinorix.entity.message.MessageCounter;
import com.prinorix.entity.message.MessageOption;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import app.media.FontManager;
import app.media.FormattedTextUpdater;
import app.media.LayoutUtils;
import app.ads.ui.AdFragment;
import app.download.ui.ViewUtils;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.prinorix.ui.view.custom.LevelBadge;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements AdFragmentListener, so the child AdFragment can end the message, close it or open a
 * URL through this dialog.
 */
public class MessageDialogFragment extends androidx.fragment.app.DialogFragment implements AdFragment.AdFragmentListener {

    /**
     * NonZeroPredicate treats this value as an unset progress fill color.
     */
    public final static int ZERO_VALUE = 0;

    /**
     * Tick interval for both countdown runnables.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public LinearLayout optionsLayout;

    /**
     * The top area holds the small countdown. The center area holds overlay countdowns and
     * descriptions. The bottom area holds a description placed under the media.
     */
    public ViewGroup topLayout;
    public ViewGroup centerLayout;
    public ViewGroup bottomLayout;

    public FontManager fonts;
    /**
     * When the theme is empty, every color below falls back to 0, except textColor, which falls
     * back to black.
     */
    public java8.util.Optional<ThemeConfig> themeColors;

    public int titleColor;
    public int optionsBackgroundColor;
    public int defaultCounterColor;
    public int defaultProgressColor;
    public int textColor;
    public int optionBackgroundColor;
    /**
     * Theme edge margin in pixels. It is used for margins and padding throughout the layout and to
     * narrow the window.
     */
    public int spacingPx;
    public int descriptionColor;

    /**
     * This starts true. selectOption sets it false when either route succeeds, and onDestroy then
     * skips MessageManager.checkMessages.
     */
    public boolean trackingActive;

    /**
     * Read from the arguments in onCreate; every later callback depends on it being non-null.
     */
    public Message message;

    public View logoView;
    public View closeButton;
    public TextView counterView;
    public TextView descriptionView;
    public TextView countdownView;
    public TextView titleView;

    public ImageView imageView;
    public VideoView videoView;
    public View loadingView;

    public AspectFrameLayout mediaContainer;

    public LevelBadge levelBadge;
    public Button linkButton;
    public ProgressBar progressBar;

    /**
     * Main-looper handler that runs both countdown runnables, so their view updates happen on the
     * UI thread.
     */
    public Handler mainHandler;

    /**
     * Seconds left on the image countdown. It is loaded from the message duration when an image is
     * shown.
     */
    public long remainingSeconds;

    /**
     * Child ad fragment for the first cue. It stays null unless the cues branch ran, which
     * DismissClickListener checks.
     */
    public AdFragment adFragment;

    /**
     * Image countdown tick. It decrements before displaying, so a duration of 3 shows 3, 2, 1 and
     * 0 a second apart, and one second after 0 the value reaches -1 and the message ends without
     * another tick being posted.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;

            if (remainingSeconds < 0) {
                onAdFinished();
            } else {
                startCountdown(MessageDialogFragment.this, remainingSeconds, this);
            }
        }
    };

    public View adsContainer;

    /**
     * Video countdown tick. It reposts itself each second and never ends the message; that is left
     * to the completion and error listeners.
     */
    public Runnable mediaProgressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }

            // Remaining playback time is truncated to whole seconds: a 10500 ms video at position
            // 2300 ms has 8200 ms left and shows 8.
            final long seconds = TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration() - videoView.getCurrentPosition());
            startCountdown(MessageDialogFragment.this, seconds, this);
        }
    };

    /**
     * The countdown shows only when the message also asks to show its duration. countdownView
     * exists only when onViewCreated saw a positive duration.
     */
    public final void setCountdownVisible(final boolean visible) {
        countdownView.setVisibility(visible && message.isShowDuration() ? View.VISIBLE : View.GONE);
    }

    // Shows the remaining seconds and schedules the next tick in one second
    public static void startCountdown(final MessageDialogFragment dialog,
                                      final long seconds,
                                      final Runnable task) {

        // Reposting the same task is what keeps each runnable repeating; removing it from
        // mainHandler ends the chain.
        dialog.countdownView.setText(String.valueOf(seconds));
        dialog.mainHandler.postDelayed(task, ONE_SECOND_MILLIS);
    }

    /**
     * Single end path for the image timer, video completion and errors, image errors, audio media
     * and link clicks. It routes the default option when there is one and otherwise just
     * dismisses.
     */
    @Override
    public void onAdFinished() {
        final MessageOption defaultMessageOption = message.getDefaultMessageOption();

        if (defaultMessageOption != null) {
            selectOption(defaultMessageOption);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAdClosed() {
        dismissAllowingStateLoss();
    }

    /**
     * trackingActive is not changed here, so onDestroy still checks for further messages if it was
     * true.
     */
    @Override
    public void openUrl(final String url) {
        Router.routeSequence(url);
        dismissAllowingStateLoss();
    }

    /**
     * The && short-circuits, so the first object is routed only when the link did not route.
     * Tracking stays on only when neither route reports success.
     */
    public final void selectOption(final MessageOption messageCta) {
        trackingActive = !Router.routeSequence(messageCta.getLink()) && !Router.routeObject(messageCta.getFirstObject());
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back presses and outside taps close the dialog only when the message allows it, which
        // matches the close button shown in onViewCreated.
        getDialog().setCancelable(message.canBeDismissed());
        getDialog().setCanceledOnTouchOutside(message.canBeDismissed());

        final Window window = getDialog().getWindow();

        if (window != null) {
            // Fully transparent window background, so only the layout's own colored areas are
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // Copies the current attributes, so only width and height change.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());

            final int maxWidth = LayoutUtils.getScreenWidth();
            int preferredWidth = 0;

            final int width = message.getWidth();

            if (width > 0) {
                preferredWidth = ViewUtils.dpToPx(width);
            }

            // For example, a 300 dp width that converts to 900 px on a 1080 px screen keeps 900
            // px. A width of 0, or one that reaches the screen width, falls back to the screen
            // width minus six margins, so 1080 px with 16 px spacing gives 984 px.
            if (preferredWidth <= 0 || preferredWidth >= maxWidth) {
                preferredWidth = maxWidth - 6 * spacingPx;
            }

            layoutParams.width = preferredWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fonts and theme come from app-wide components, so every color field is ready before
        // onViewCreated builds any view.
        fonts = App.instance.component.getFontManager();
        themeColors = ConfigLoader.observeSettings();

        descriptionColor = fonts.menuCellStyle().color;
        titleColor = themeColors.map(ThemeConfig::getMessageHeaderBackgroundColor).orElse(0);
        optionsBackgroundColor = themeColors.map(ThemeConfig::getMessageOptionsBackgroundColor).orElse(0);
        defaultCounterColor = themeColors.map(ThemeConfig::getMessageTextColor).orElse(0);
        defaultProgressColor = themeColors.map(ThemeConfig::getAppSecondaryColor).orElse(0);
        textColor = themeColors.map(ThemeConfig::getTextColorValue).orElse(Color.BLACK);
        optionBackgroundColor = themeColors.map(ThemeConfig::getAppColor).orElse(0);
        spacingPx = themeColors.map(ThemeConfig::getEdgeMargin).orElse(0);

        // Without arguments, message stays null; the arguments are therefore required.
        if (getArguments() != null) {
            message = (Message) getArguments().getSerializable("param_message");
        }

        mainHandler = new Handler(Looper.getMainLooper());

        // Tracking starts on, and only selectOption can turn it off.
        trackingActive = true;
        ((AnalyticsTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_message_screen_loaded);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs when the dialog closed without a successful option route.
        if (trackingActive) {
            MessageManager.getInstance().checkMessages();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops both tick chains and the video, so nothing updates these views after they are
        // gone.
        mainHandler.removeCallbacks(countdownTask);
        mainHandler.removeCallbacks(mediaProgressTask);

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the dialog replays both animations. The end
        // value is a fraction scaled to the 0 to 100 bar range with 1.0 as the fallback; for
        // example, 0.75 animates the bar to 75.
        if (message.getProgress() != null) {
            final int progress = (int) (ViewUtils.getFloatOrDefault(message.getProgress().getEndValue(), 1.0F) * 100);
            final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animation.setStartDelay(1000);
            animation.setDuration(500);
            animation.start();
        }

        final MessageCounter counter = message.getCounter();

        // The null check must come before the comparison, because comparing with 0 unboxes the
        // value.
        if (counter != null && counter.getValue() != null && counter.getValue() > 0) {
            final String format = counter.getFormat();
            final int maxValue = counter.getValue();
            final TextView counterView = this.counterView;
            final String pattern = TextUtils.isEmpty(format) ? "%d" : format;

            // Counts from 0 up to the counter value over 1000 ms after a 500 ms delay, slowing
            // near the end. Each value goes to FormattedTextUpdater with the same pattern
            // onViewCreated used.
            final ValueAnimator countAnimation = ValueAnimator.ofInt(0, maxValue);

            countAnimation.setDuration(1000);
            countAnimation.setStartDelay(500);
            countAnimation.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
            countAnimation.addUpdateListener(new FormattedTextUpdater(counterView, pattern));
            countAnimation.start();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Window window = getDialog().getWindow();

        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        topLayout = view.findViewById(R.id.layout_content_top);
        centerLayout = view.findViewById(R.id.layout_content_center);
        bottomLayout = view.findViewById(R.id.layout_content_bottom);

        logoView = view.findViewById(R.id.welcome_logo);
        closeButton = view.findViewById(R.id.close);
        titleView = view.findViewById(R.id.titleView);

        mediaContainer = view.findViewById(R.id.static_media_container);
        imageView = view.findViewById(R.id.adsImageView);
        videoView = view.findViewById(R.id.adsVideoView);
        loadingView = view.findViewById(R.id.loading_view);
        adsContainer = view.findViewById(R.id.ads_container);

        linkButton = view.findViewById(R.id.link);
        progressBar = view.findViewById(R.id.progressBar);
        optionsLayout = view.findViewById(R.id.optionsLayout);
        levelBadge = view.findViewById(R.id.levelBadge);
        counterView = view.findViewById(R.id.counterView);

        // The countdown view is created only for a positive duration. It sits over the center area
        // at four times the primary text size, or in the top area in the primary style.
        if (message.getDuration() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(view.getContext());
            countdownView = (TextView) inflater.inflate(R.layout.message_countdown_view, null);

            if (message.isDurationOverMedia()) {
                countdownView.setTypeface(fonts.primaryStyle().typeface);
                countdownView.setTextSize(fonts.primaryStyle().size * 4.0F);
                countdownView.setTextColor(textColor);

                centerLayout.addView(countdownView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
            } else {
                ViewUtils.applyStyle(countdownView, fonts.primaryStyle(), textColor);

                topLayout.addView(countdownView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ));
            }

            setCountdownVisible(true);
        }

        if (message.showLogo()) {
            logoView.setVisibility(View.VISIBLE);
        }

        // The close button appears only for dismissable messages, matching the cancel settings in
        // onActivityCreated.
        if (message.canBeDismissed()) {
            closeButton.setOnClickListener(new DismissClickListener(this));
            closeButton.setVisibility(View.VISIBLE);
        }

        final String title = message.getName();

        if (!TextUtils.isEmpty(title)) {
            // The title uses the theme's message text color.
            ViewUtils.applyStyle(titleView, fonts.primaryStyle(), defaultCounterColor);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        final float aspectRatio = message.getAspectRatio();
        final Message.Media media = message.getMedia();

        // Media priority is image, then audio, then video, then ad cues. The first one present
        // wins, and a message with none of them is dismissed at once.
        if (!TextUtils.isEmpty(media.getImageUrl())) {
            final String url = media.getImageUrl();

            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.setAspectRatio(aspectRatio);

            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(message.getImageScaleType());

            // Set before the load call, so ImageLoadCallback can start the countdown from the
            // message duration.
            remainingSeconds = message.getDuration();

            App.instance.component.getImageLoader().load(url, imageView, new ImageLoadCallback(this));

        } else if (!TextUtils.isEmpty(media.getAudioUrl())) {
            // Audio is not played; the message ends at once through onAdFinished.
            onAdFinished();
        } else if (!TextUtils.isEmpty(media.getVideoUrl())) {
            final String url = media.getVideoUrl();

            LayoutUtils.setTopMargin(mediaContainer, spacingPx);

            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.setAspectRatio(aspectRatio);

            loadingView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);

            // The prepared listener starts the video countdown and hides the loader, completion
            // and error end the message, and a press toggles pause.
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setOnTouchListener(new VideoTouchListener(this));

            videoView.requestFocus();
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } else if (message.getCues() != null) {
            adsContainer.setVisibility(View.VISIBLE);

            // Cues are gathered in pre-, mid- and post-roll order, but the loop breaks after the
            // first, so only that cue is shown.
            final List<Cue> cues = new ArrayList<>();
            cues.addAll(message.getCues().getPreRoll());
            cues.addAll(message.getCues().getMidRoll());
            cues.addAll(message.getCues().getPostRoll());

            for (final Cue cue : cues) {
                adFragment = AdFragment.newInstance(null, false, cue, message.getContext(), true, aspectRatio, 1, 1);
                final androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();

                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.ads_container, adFragment, null);
                transaction.commit();

                // The cue's first package must be an AdStatic for this cast. Its click URL
                // replaces the message link before the link button is set up below, so the button
                // uses that URL.
                message.setLink(((AdStatic) cue.getPackages().get(0)).getFirstPackage().getClickUrl());

                break;
            }
        } else {
            dismissAllowingStateLoss();
        }

        // A level appears only when the service config has gamification enabled and the message
        // carries gamification data with a level.
        final java8.util.Optional<Level> levelMaybe = ConfigLoader.serviceStream()
                .filter(RemoteConfig::isGamificationEnabled)
                .flatMap(new GamificationMapper(this))
                .map(Gamification::getLevel);

        final LevelConsumer levelConsumer = new LevelConsumer(this);

        final Level level = levelMaybe.orElse(null);

        if (level != null) {
            levelConsumer.accept(level);
        }

        final String link = message.getLink();

        if (!TextUtils.isEmpty(link)) {
            // Links mentioning login, upgrade, premium or register take their label from the
            // session. Guests see login or register, logged-in users without premium see upgrade,
            // and premium users get no button. Any other link reads learn more.
            final boolean requiresAuth = link.contains("login") || link.contains("upgrade") || link.contains("premium") || link.contains("register");
            boolean hideLink = false;

            if (requiresAuth) {
                if (!UserSession.isLoggedIn()) {
                    linkButton.setText(R.string.login_register);
                } else if (!UserSession.isPremium()) {
                    linkButton.setText(R.string.upgrade_to_premium);
                } else {
                    hideLink = true;
                }
            } else {
                linkButton.setText(R.string.learn_more);
            }

            Router.isExternalScheme(message.getLink());

            linkButton.setOnClickListener(new LinkClickListener(this));
            linkButton.setVisibility(hideLink ? View.GONE : View.VISIBLE);
        } else {
            linkButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message.getBrief())) {
            final LayoutInflater inflater = LayoutInflater.from(view.getContext());
            descriptionView = (TextView) inflater.inflate(R.layout.message_description_view, null);

            // Over media, the description is bottom-aligned in the center area with a gradient
            // behind it. Otherwise it is inserted first in the bottom area.
            if (message.isDescriptionOverMedia()) {
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );

                params.gravity = Gravity.BOTTOM;

                centerLayout.addView(descriptionView, params);
                descriptionView.setGravity(Gravity.BOTTOM);

                final View gradientView = view.findViewById(R.id.gradientView);

                gradientView.setBackground(ViewUtils.createGradientBackground(true, true));
                gradientView.setVisibility(View.VISIBLE);
            } else {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                bottomLayout.addView(descriptionView, 0, params);
            }

            ViewUtils.applyStyle(descriptionView, fonts.primaryStyle(), descriptionColor);
            LayoutUtils.setMarginsEach(descriptionView, spacingPx * 2, spacingPx, spacingPx * 2, spacingPx);

            descriptionView.setText(message.getDescriptionOrBrief());
            descriptionView.setVisibility(View.VISIBLE);
        }

        final MessageCounter counter = message.getCounter();

        if (counter != null && counter.getValue() != null && counter.getValue() > 0) {
            // defaultCounterColor is passed as the fallback color. The text is 1.5 times the
            // primary size and shows the final value; for example, format "Won %d coins" with 250
            // gives "Won 250 coins".
            final int counterColor = ViewUtils.parseColorOrDefault(counter.getColor(), defaultCounterColor);

            counterView.setTypeface(fonts.primaryStyle().typeface);
            counterView.setTextSize(fonts.primaryStyle().size * 1.5F);
            counterView.setTextColor(counterColor);

            final String format = TextUtils.isEmpty(counter.getFormat()) ? "%d" : counter.getFormat();
            counterView.setText(String.format(format, counter.getValue()));
            counterView.setVisibility(View.VISIBLE);
        }

        final Message.Progress progress = message.getProgress();

        if (progress != null) {
            // A fill color that is null or 0 falls back to the theme secondary color; ofNullable
            // drops the null before NonZeroPredicate unboxes the value.
            final int fillColor = java8.util.Optional.ofNullable(progress.getFillColor())
                    .filter(NonZeroPredicate.INSTANCE)
                    .orElse(defaultProgressColor);

            progressBar.setProgressDrawable(ViewUtils.createProgressDrawable(fillColor, progress.getColor()));

            LayoutUtils.setMargins(progressBar, spacingPx);

            // The start value is a fraction scaled to the 0 to 100 bar, with 0.0 as the fallback.
            // For example, 0.25 starts at 25, and onResume animates from there to the end value.
            final int startValue = (int) (ViewUtils.getFloatOrDefault(progress.getStartValue(), 0.0F) * 100);

            progressBar.setMax(100);
            progressBar.setProgress(startValue);
            progressBar.setVisibility(View.VISIBLE);
        }

        optionsLayout.removeAllViews();

        if (message.getOptions() != null && !message.getOptions().isEmpty()) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsLayout.setPadding(0, spacingPx, 0, 0);
            optionsLayout.setBackgroundColor(optionsBackgroundColor);

            // Each option becomes a full-width row of the option height in the app color. Clicking
            // the row runs selectOption with that option.
            for (final MessageOption option : message.getOptions()) {
                final TextView optionView = new TextView(getContext());

                ViewUtils.applyStyle(optionView, fonts.primaryStyle(), textColor);

                optionView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.message_option_height)
                ));

                optionView.setBackgroundColor(optionBackgroundColor);
                optionView.setGravity(Gravity.CENTER);
                optionView.setText(option.getTitle());
                LayoutUtils.setMarginsEach(optionView, spacingPx, 0, spacingPx, spacingPx);

                optionView.setOnClickListener(new OptionClickListener(this, option));

                optionsLayout.addView(optionView);
            }
        }

        // The title, center and bottom areas all take the theme header background color.
        LayoutUtils.setBackgroundColorById(view, R.id.titleView, titleColor);
        LayoutUtils.setBackgroundColorById(view, R.id.layout_content_center, titleColor);
        LayoutUtils.setBackgroundColorById(view, R.id.layout_content_bottom, titleColor);
    }
}
