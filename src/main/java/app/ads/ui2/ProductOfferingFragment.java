package app.ads.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.PremiumCue;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductDetails;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.view.custom.BgColorTextView;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.estrellatv.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.playback2.SimplePlaybackFragment;
import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;
import app.analytics.AdjustTracker;
import app.analytics.AppsFlyerTracker;
import app.analytics.FirebaseTracker;
import app.analytics.KochavaTracker;
import app.analytics.TvodExpiryFilter;
import app.analytics.TrackingOptOut;
import app.analytics.UserDataTracker;
import app.core.ui.image.ImageLoader;
import app.common.util.AppUtils;
import app.playback.AdRequestManager;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.purchase.PurchaseManager;
import app.media.FontManager;
import app.media.LinkClickCallback;
import app.media.PreferencesHelper;
import app.media.ViewUtils;

import java8.util.stream.Stream;

import java.util.Currency;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Purchase offering screen shown over playback: it lists products, starts a purchase for the
 * selected one and, once a purchase completes, reports it to the analytics trackers and routes to
 * featured content.
 */
public class ProductOfferingFragment extends CueFragment implements LinkClickCallback {

    public final androidx.lifecycle.Observer<Integer> statusObserver =
            new PurchaseResultObserver(this);

    public FontManager.FontStyle titleStyle;
    public FontManager.FontStyle bodyStyle;
    public int featuredBackgroundColor;
    public int featuredCornerRadius;
    public int accentColor = Color.WHITE;
    public ImageLoader imageLoader;
    public static final int initialPosition = 0;

    public ImageView logoView;
    public LinearLayout featuredLayout;
    public BgColorTextView featuredText;
    public ProductsLayout productsLayout;
    public TextView noticeText;
    public LinearLayout optionsLayout;
    public Button skipButton;
    public TextView termsText;
    public NestedScrollView scrollView;
    public ProductOffering productOffering;
    public CountDownTimer countDownTimer;
    public PurchaseManager paymentProfile;
    public AppCompatButton manageAccountButton;
    /** The theme settings the offering's colours and terms scale come from. */
    public java8.util.Optional<ThemeConfig> appConfig = themeConfig;
    /** The skip button's fill and the product text's fallback: the app colour, as the prompt's. */
    public int buttonBackgroundColor = pagerStyle;
    /** Links in the terms take the app colour; 0 when none is set. */
    public int linkColor = progressColor;
    /**
     * The featured tiles' title style: the configured tile font, or the default style, at 60 % of
     * its size in the text colour; set in onCreate.
     */
    public FontManager.FontStyle tileTextStyle;


    /**
     * Closes the hosting activity when a context is still attached, then records the cancellation
     * event.
     */
    @Override
    public void onProductOfferingCancelled() {
        super.onProductOfferingCancelled();
        Timber.i( "ProductOffering cancelled");
        Context context = getContext();
        if (context != null) AppUtils.finishActivity(context);

        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_product_offering_cancelled);
    }

    /**
     * The link is routed first; only then is playback finished, and only when the parent is a
     * SimplePlaybackFragment.
     */
    @Override
    public void onLinkClick(final String str) {
        Router.pushUriString(str);
        if (getParentFragment() instanceof SimplePlaybackFragment) {
            ((SimplePlaybackFragment) getParentFragment()).finishPlayback();
        }
    }

    /**
     * Nothing is bought until a product is selected; otherwise the user sees an alert asking them
     * to pick one.
     */
    @Override
    public void onPromptClick(final View view) {
        Product selectedProduct = productsLayout.getSelectedProduct();
        if (null != selectedProduct) {
            startPurchase(selectedProduct);
        } else {
            AppUtils.showAlert(requireContext(), R.string.hey, R.string.product_select);
        }
    }

    /**
     * Content is updated only when the playback lookup holds a value; with no playback connected
     * this does nothing.
     */
    @Override
    public void onPlaybackConnected() {
        Timber.d("update content");
        java8.util.Optional playback = getPlaybackOptional();
        ContentLoader updater = new ContentLoader(this);
        Object value = playback.orElse(null);
        if (value != null) {
            updater.accept((MediaControls) value);
        }
    }

    /**
     * The loader runs only when cue content is present, so binding is skipped without it.
     */
    @Override
    public void bindContent() {
        java8.util.Optional content = getCueContent();
        OfferingBinder loader = new OfferingBinder(this);
        Object value = content.orElse(null);
        if (value != null) {
            loader.accept(value);
        }
    }

    /**
     * Scales the view to 110% when z is true and back to 100% otherwise, over 200 ms. When z2 is
     * true, the scroll view is first posted back to the top.
     */
    public final void animateFocus(final View view, final boolean z, final boolean z2) {
        if (z2) scrollView.post(new ScrollToTopRunnable(this));
        float f2 = 1.1f;
        view.animate()
                .scaleX(z ? 1.1f : 1.0f)
                .scaleY(z ? f2 : 1.0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(200)
                .start();
    }

    /**
     * There are three paths. A logged-in user with the setting enabled or with purchases bypassed
     * is treated as already purchased. Any other logged-in user gets a confirmation dialog. A user
     * who is not logged in is sent to login, keeping the current cue for afterwards.
     */
    public final void startPurchase(final Product product) {
        // The bypass flag is false when the remote config gives no value.
        final boolean isBypassPurchases = remoteConfig.map(RemoteConfig::isBypassPurchases).orElse(Boolean.FALSE);
        if ((UserSession.isLoggedIn() && (UserSession.isSettingEnabled() || isBypassPurchases))) {
            onPurchaseCompleted(product);
        } else if (UserSession.isLoggedIn()) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_product_offering_start_purchase);
            hideProgress();
            // Without an offering that has an active payment profile, this fails fast if the
            // purchase manager has no config.
            if (null == productOffering || !productOffering.hasActivePaymentProfile()) {
                Objects.requireNonNull(paymentProfile.config);
            }
            Timber.d("buyWithPaymentProfileDialog");

            // The dialog body joins the price, term and note on separate lines and skips blank
            // parts. For example, "$4.99" and "monthly" with no note give "$4.99\nmonthly".
            final StringBuilder sb = new StringBuilder();
            if (!AppUtils.isBlank(product.getPrice())) sb.append(product.getPrice());
            if (!AppUtils.isBlank(product.getTerm())) sb.append("\n").append(product.getTerm());
            if (!AppUtils.isBlank(product.getNote())) sb.append("\n").append(product.getNote());
            AppUtils.showConfirmDialog(getActivity(), R.string.purchase_dialog_title, sb.toString(), R.string._continue, new PurchaseClickListener(this, product), R.string.cancel, new DismissDialogListener(this));
        } else {
            // Prefers the cue currently playing and falls back to this fragment's cue. The cue is
            // pushed before the login route so the flow can return to it.
            java8.util.Optional currentCue = getPlaybackOptional().map(MediaControls::getCurrentCue);
            Object cueValue = (!currentCue.isPresent() ? java8.util.Optional.ofNullable(cue) : currentCue).orElse(null);
            if (cueValue != null) {
                Cue currentCue2 = (Cue) cueValue;
                if (currentCue2 instanceof PremiumCue) {
                    Router.pushNav("premium");
                } else {
                    Router.pushObject(currentCue2);
                }
                Router.routeNav("loginregister");
            } else {
                // With no cue at all, there is nothing to return to, so the redirect is skipped
                // and only a log entry is written.
                Timber.w("Cannon redirect to login screen: current cue is empty");
            }
        }
    }

    /**
     * Inside CODESMainActivity the screen is closed through back navigation; anywhere else the
     * fragment back stack is popped.
     */
    public final void closeOffer() {
        if (getActivity() instanceof CODESMainActivity) {
            getActivity().onBackPressed();
        } else {
            popBackStack(); // close screen
        }
    }

    /**
     * The user upgraded through the upgrade web page: the offering is done and playback goes on.
     */
    public final void onUpgraded() {
        activateOrRun();
    }

    /**
     * The content being played under the offering, if any.
     */
    public final java8.util.Optional<CODESContentObject> getContentObject() {
        return getPlaybackOptional().map(MediaControls::getVideo);
    }

    /**
     * Empty when no offering is set; otherwise the offering's first featured object, if it has
     * one.
     */
    public final java8.util.Optional<CODESContentObject> getFeaturedContent() {
        return null == productOffering ? java8.util.Optional.<CODESContentObject>empty() :
            ((Stream) java8.util.stream.StreamSupport.stream(productOffering.getFeatured())).findFirst();
    }

    /**
     * Runs for both real and bypassed purchases. The product can be null only up to the tracking
     * block; the entitlement and routing steps below read it without a check.
     */
    public final void onPurchaseCompleted(Product product) {
        Timber.d("On Purchase Completed");
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_product_offering_purchase_completed);
        AppUtils.showToast(requireContext(), R.string.purchase_successful);
        Object adRequestManager = getPlaybackOptional().map(PlayerControls::getAudioTracks).orElse(null);
        if (adRequestManager != null) {
            ((AdRequestManager) adRequestManager).refresh();
        }
        // Ads are refreshed before the content so later requests reflect the new purchase.
        bindContent();
        // Tracking happens only when the user has not opted out and at least one of the three
        // trackers is enabled.
        if (!((UserDataTracker) App.instance.component.getUserDataTracker()).isOptedOut()
                && (((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).initialized
                    || ((AdjustTracker) App.instance.component.getAdjustTracker()).initialized
                    || ((KochavaTracker) App.instance.component.getKochavaTracker()).initialized)
                && product != null) {
            // An empty price counts as "FREE", which later marks a subscription as a free trial.
            // An empty name is replaced so the trackers always receive one.
            String price = product.getPrice();
            if (TextUtils.isEmpty(price)) {
                price = "FREE";
            }
            if (TextUtils.isEmpty(product.getName())) {
                product.setName("Product");
            }
            double amount = 0.0;
            ProductDetails productDetails = product.getProductDetails();
            String currency = "usd";
            String purchaseReceipt;
            String signature;
            // Store details, when present, supply the currency, amount, receipt and signature.
            // Otherwise these are derived from the display price and sent without a receipt.
            if (productDetails != null) {
                if (!TextUtils.isEmpty(product.getProductDetails().getLocalCurrency())) {
                    currency = product.getProductDetails().getLocalCurrency().toLowerCase();
                }
                if (!TextUtils.isEmpty(product.getProductDetails().getLocalPrice())) {
                    amount = AppUtils.parsePrice(product.getProductDetails().getLocalPrice());
                }
                purchaseReceipt = product.getProductDetails().getPurchaseReceipt();
                signature = product.getProductDetails().getSignature();
            } else {
                if (!price.equalsIgnoreCase("free")) {
                    // derive the currency code from the symbol found in the price text
                    Matcher matcher;
                    String symbol;
                    // Takes the first currency symbol in the price text, defaulting to "$". The
                    // first available currency whose symbol matches becomes the code, for example
                    // "$9.99" gives a lowercase code and an amount of 9.99. If nothing matches,
                    // the "usd" default stays.
                    if (!TextUtils.isEmpty(price) && (matcher = Pattern.compile("\\p{Sc}").matcher(price)).find()) {
                        symbol = matcher.group(0);
                    } else {
                        symbol = "$";
                    }
                    for (Currency available : Currency.getAvailableCurrencies()) {
                        if (available.getSymbol().equals(symbol)) {
                            currency = available.toString();
                            break;
                        }
                    }
                    currency = currency.toLowerCase();
                    amount = AppUtils.parsePrice(price);
                }
                purchaseReceipt = null;
                signature = null;
            }
            // Subscriptions with a free price are sent as "free_trial" with amount 0; others are
            // sent as "subscribe". Consumables are sent as "purchase", and any other type is not
            // tracked.
            if (product.getPurchaseType().equals("subscription")) {
                if (!TextUtils.isEmpty(price) && price.equalsIgnoreCase("free")) {
                    ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackPurchase("free_trial", 0.0, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                    ((AdjustTracker) App.instance.component.getAdjustTracker()).trackPurchase("free_trial", 0.0, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                    ((UserDataTracker) App.instance.component.getUserDataTracker()).trackPurchase("free_trial", 0.0, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                } else {
                    ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackPurchase("subscribe", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                    ((AdjustTracker) App.instance.component.getAdjustTracker()).trackPurchase("subscribe", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                    ((UserDataTracker) App.instance.component.getUserDataTracker()).trackPurchase("subscribe", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, false);
                }
            } else if (product.getPurchaseType().equals("consumable")) {
                boolean hasMatchingPermission;
                if (product.getPermissions() != null) {
                    // The last tracking argument is true only when some permission of the product
                    // satisfies PermissionMatcher.
                    hasMatchingPermission = ((Stream) java8.util.stream.StreamSupport.stream(product.getPermissions())).anyMatch(TvodExpiryFilter.INSTANCE);
                } else {
                    hasMatchingPermission = false;
                }
                ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackPurchase("purchase", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, hasMatchingPermission);
                ((AdjustTracker) App.instance.component.getAdjustTracker()).trackPurchase("purchase", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, hasMatchingPermission);
                ((UserDataTracker) App.instance.component.getUserDataTracker()).trackPurchase("purchase", amount, currency, product.getName(), purchaseReceipt, product.getReferenceId(), signature, hasMatchingPermission);
            }
        }
        // A subscription restarts the app from the splash screen after queueing the featured
        // content on the first tab, but only when there is featured content. Other products add
        // their permissions and open the featured object directly.
        App.instance.component.getSettings().setLocalPermissions(product.getPermissions());
        if ("subscription".equals(product.getPurchaseType())) {
            Object featured = getFeaturedContent().orElse(null);
            if (featured != null) {
                Router.pushObject((CODESContentObject) featured);
                Router.routeSection(0);
                SplashActivity.restart(requireActivity());
            }
        } else {
            App.instance.component.getSettings().addPermissions(product.getPermissions());
            Object featured = getFeaturedContent().orElse(null);
            if (featured != null) {
                CODESContentObject object = (CODESContentObject) featured;
                Router.routeSection(0);
                Router.routeObject(object);
            }
        }
    }

    /**
     * Terms text uses the given typeface at a configurable fraction of its size, 0.7 by default.
     * For example, a 20sp style gives 14sp.
     */
    public final void applyTextStyle(FontManager.FontStyle style) {
        termsText.setTypeface(style.typeface);
        Float scale = (Float) appConfig.map(ThemeConfig::getTermsFontScale).orElse(0.7F);
        termsText.setTextSize(2, scale.floatValue() * style.size);
    }

    /**
     * A negative remaining time hides the countdown prefix. The text view is hidden when the
     * offering has no featured text. HTML line breaks become newlines.
     */
    public final void updateFeaturedText(long remaining) {
        String text = (String) java8.util.Optional.ofNullable(productOffering).map(ProductOffering::getFeaturedText).orElse(null);
        featuredText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        // The cast to int assumes the remaining time fits in an int.
        String countdown = remaining >= 0L ? String.format("Play in %s\n\n", AppUtils.formatTime((int) remaining)) : "";
        featuredText.setText(String.format("%1$s%2$s", countdown, text).replaceAll("<br />", "\n"));
    }

    /**
     * Theme values are read once at creation with fallbacks: 0 for the colour and radius, and the
     * text colour for the accent.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        featuredBackgroundColor = appConfig.map(ThemeConfig::getAppSecondaryColor).orElse(0);
        featuredCornerRadius = appConfig.map(ThemeConfig::getEmphasizedTextUnderlineThickness).orElse(0);
        accentColor = appConfig.map(ThemeConfig::getProductOptionBackgroundColor).orElse(textColor);
        titleStyle = fontManager.secondaryStyle();
        bodyStyle = fontManager.primaryStyle();
        imageLoader = App.instance.component.getImageLoader();
        paymentProfile = App.instance.component.purchaseManager();
        FontManager.FontStyle tileFont = appConfig.map(ThemeConfig::getTileTitleFont).map(new FontStyleResolver(this))
                .orElse(fontManager.styleFor(FontManager.StyleType.DEFAULT));
        tileTextStyle = new FontManager.FontStyle(null, tileFont.typeface, textColor, (int) (tileFont.size * 0.6F));
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cue_product_offering, viewGroup, false);
    }

    /**
     * The timer is cancelled so it cannot update views after destruction.
     */
    @Override
    public void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        scrollView = view.findViewById(R.id.product_offering_scrollview);
        scrollView.setBackgroundColor(Color.BLACK);

        final View findViewById = view.findViewById(R.id.product_offering_main_container);
        // The main container is forced to the full screen width.
        findViewById.getLayoutParams().width = ViewUtils.getScreenWidth();

        logoView = view.findViewById(R.id.logoView);
        featuredLayout = view.findViewById(R.id.featuredLayout);
        featuredText = view.findViewById(R.id.featuredView);
        productsLayout = view.findViewById(R.id.productsLayout);
        noticeText = view.findViewById(R.id.noticeView);
        optionsLayout = view.findViewById(R.id.layout_product_options);
        skipButton = view.findViewById(R.id.skipView);
        termsText = view.findViewById(R.id.termsView);
        manageAccountButton = view.findViewById(R.id.manageAccount);

        logoView.setMaxWidth(ViewUtils.getScreenWidth() / 2);
        int sixThreeSixTwoSix = AppUtils.dpToPx(50.0F);
        // The logo's top margin adds 50dp to the normal spacing.
        ViewUtils.setMarginsEach(logoView, spacing, sixThreeSixTwoSix + spacing, spacing, 0);
        featuredText.backgroundPaint.setColor(featuredBackgroundColor);
        featuredText.cornerRadius = featuredCornerRadius;
        featuredText.setTypeface(fontManager.primaryStyle().typeface);
        featuredText.setTextSize(2, titleStyle.size * 1.5f);
        featuredText.setTextColor(textColor);

        AppUtils.applyStyle(promptButton, fontManager.primaryStyle(), accentColor);
        ViewUtils.setMargins2(promptButton, spacing);

        noticeText.setTypeface(titleStyle.typeface);
        // Dark text colours are replaced with white so they stay readable on the black scroll
        // background.
        if (AppUtils.isDark(textColor))
            noticeText.setTextColor(Color.WHITE);
        else
            noticeText.setTextColor(textColor);
        ViewUtils.setMargins2(noticeText, spacing);

        ViewUtils.setMarginsEach(optionsLayout, 0, spacing, 0, spacing);

        AppUtils.applyStyle(skipButton, fontManager.primaryStyle(), accentColor);
        skipButton.setBackgroundColor(buttonBackgroundColor);
        ViewUtils.setMargins2(skipButton, spacing);
        skipButton.setAllCaps(false);

        applyTextStyle(titleStyle);
        if (AppUtils.isDark(textColor))
            termsText.setTextColor(Color.WHITE);
        else
            termsText.setTextColor(textColor);
        ViewUtils.setMarginsEach(termsText, spacing * 2, 0, spacing * 2, spacing * 2);

        manageAccountButton.setOnFocusChangeListener(new FocusChangeHandler(this));
        int manageAccountSpacing = spacing * 2;
        ViewUtils.setMarginsEach(manageAccountButton, manageAccountSpacing, 0, manageAccountSpacing, manageAccountSpacing);
        int productBackgroundColor = appConfig.map(ThemeConfig::getProductOptionBackgroundColor).orElse(Color.WHITE);
        int productTextColor = appConfig.map(ThemeConfig::getProductOptionTextColor).orElse(buttonBackgroundColor);
        manageAccountButton.setBackgroundColor(productBackgroundColor);
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(manageAccountButton, 6, App.instance.component.getFontManager().primaryStyle().size, 2, 1);
        AppUtils.applyStyle(manageAccountButton, fontManager.primaryStyle(), productTextColor);
        manageAccountButton.setPadding(10, 10, 10, 10);
        manageAccountButton.setAllCaps(false);
        manageAccountButton.setVisibility(View.VISIBLE);
        manageAccountButton.setText(getContext().getString(R.string.manage_google_play_account));
        manageAccountButton.setOnClickListener(new ManageAccountClickListener(this));
        ViewUtils.addRippleForeground(manageAccountButton);

        FreeToPlaySession t1 = FreeToPlaySession.INSTANCE;
        Context context = view.getContext();

        // The Free To Play start time is stored only once, when none is recorded yet (-1); it is
        // never overwritten. Users without access have the feature hidden.
        if (t1.hasFreeToPlayAccess()) {
            if (PreferencesHelper.getFreeToPlayTimestamp() == -1L) {
                Timber.i("Initialized Free To Play");
                long millis = System.currentTimeMillis();
                PreferencesHelper.getTgPrefs().edit()
                        .putLong("freeToPlayTimestamp", millis).apply();
            }
        } else {
            AppUtils.hideFreeToPlay(context);
        }
    }
}
