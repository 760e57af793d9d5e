/*
 * Binds a ProductOffering to its fragment, filling the screen's sections in order: logo, up to
 * three featured tiles, up to three purchasable products, prompt button, option choices, notice,
 * skip button and terms. It then starts the countdown if playback is present. Products are the
 * offering's packages, filtered using the SKUs the payment profile already holds. One product gets
 * a full-width card with the prompt inside; several get selectable tiles. Each section shows or
 * hides its view from the data, and containers are cleared first so rebinding does not duplicate
 * children.
 */
package app.ads.ui2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.purchase.ProductCast;
import app.purchase.SkuAllowlistOrTestFilter;
import app.download.ui.ViewUtils;
import app.epg.header.ProductsLayoutClickListener;

import java8.util.stream.StreamSupport;

import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.stream.Stream;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class OfferingBinder implements Consumer {

    public final ProductOfferingFragment presenter;

    public OfferingBinder(ProductOfferingFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object content) {
        ProductOfferingFragment fragment = this.presenter;
        ProductOffering productOffering = (ProductOffering)content;
        Objects.requireNonNull(fragment);
        // Stored on the fragment so every later step, and other fragment code, reads this
        // offering.
        fragment.productOffering = productOffering;
        String logoUrl = fragment.productOffering.getLogoUrl();
        // A non-empty URL is loaded. With no URL and no featured items, a fixed drawable resource
        // fills the slot. With featured items but no URL, the logo is hidden.
        if (!TextUtils.isEmpty(logoUrl)) {
            fragment.logoView.setVisibility(View.VISIBLE);
            fragment.imageLoader.loadUrl(logoUrl, fragment.logoView);
        } else if (fragment.productOffering.getFeatured().isEmpty()) {
            fragment.logoView.setVisibility(View.VISIBLE);
            fragment.imageLoader.loadResource(2131231437, fragment.logoView);
        } else {
            fragment.logoView.setVisibility(View.GONE);
        }

        List<CODESContentObject> featured = fragment.productOffering.getFeatured();
        if (!featured.isEmpty()) {
            fragment.featuredLayout.setVisibility(View.VISIBLE);
            app.media.ViewUtils.setTopMargin(fragment.featuredLayout, ViewUtils.dpToPx(50.0F));
            int panelWidth = app.media.ViewUtils.getPanelWidth();
            // Width splits the panel by the full featured count, minus spacing: panel 1080 px, 3
            // items, spacing 24 gives 360 − 24 = 336 px. Height follows the first item's thumbnail
            // ratio, so 336 at 16:9 (1.78) gives 189 px.
            int width = panelWidth / featured.size() - fragment.spacing;
            int height = (int)((float)width / featured.get(0).getThumbnailFormat().getAspectRatio());
            // A single tile ignores the thumbnail ratio and is forced to 16:9, e.g. width 1056
            // gives 594 px.
            if (featured.size() == 1) {
                height = (int)((double)width * 9.0D / 16.0D);
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(width, height);
            layoutParams.weight = 1.0F;
            int spacing = fragment.spacing;
            // Half spacing on each side gives neighbouring tiles one full spacing between them;
            // top and bottom get full spacing.
            layoutParams.setMargins(spacing / 2, spacing, spacing / 2, spacing);
            // Cleared before adding so rebinding does not stack old tiles; only the first three
            // featured items become tiles, all sharing these params.
            fragment.featuredLayout.removeAllViews();
            ((Stream) ((Stream) StreamSupport.stream(featured)).limit(3L)).forEach(
                    new ContentTileConsumer(fragment, layoutParams, featured));
        } else {
            fragment.featuredLayout.setVisibility(View.GONE);
        }

        // Called with -1 here, whereas the countdown timer passes whole seconds remaining.
        fragment.updateFeaturedText(-1L);
        List<CODESContentObject> packages = fragment.productOffering.getPackages();
        String promptText = fragment.productOffering.getPrompt();
        // SKUs of the payment profile's active products, handed to the filter below to decide
        // which packages may be offered.
        Set<String> activeSkus = (Set<String>) ((Stream) ((Stream) StreamSupport.stream(fragment.paymentProfile.activeProducts))
                .map((Function<Product, String>) Product::getSku)).collect(java8.util.stream.Collectors.toSet());
        // Packages are cast to Product, filtered against the active SKUs and capped at three, so
        // at most three product views are built.
        final List<Product> products = (List<Product>) ((Stream) ((Stream) ((Stream) ((Stream) StreamSupport.stream(packages))
                .map(ProductCast.INSTANCE))
                .filter(new SkuAllowlistOrTestFilter(activeSkus)))
                .limit(3L))
                .collect(java8.util.stream.Collectors.toList());
        final ProductsLayout productsLayout = fragment.productsLayout;
        // Used only by the single-product card; multi-product tiles get
        // ProductsLayoutClickListener instead.
        final View.OnClickListener clickListener = view -> {
            fragment.onPromptClick(view);
        };
        // Items are set and old children removed before any view is built, even when the list is
        // empty.
        productsLayout.items = products;
        productsLayout.removeAllViews();
        if (!products.isEmpty()) {
            productsLayout.setVisibility(View.VISIBLE);
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(
                    R.string.event_product_offering_loaded);
            // Span stays 3 for two or three products and becomes 1 only for one, so two products
            // each take a third of the panel.
            int productSpan = 3;
            if (products.size() == 1) {
                productSpan = products.size();
            }

            int pannelWidth = app.media.ViewUtils.getPanelWidth();
            // Panel width minus the gaps between columns, divided by the span: panel 1080, margin
            // 30, span 3 gives (1080 − 60) / 3 = 340 px.
            final int width = (pannelWidth - productsLayout.margin * (productSpan - 1)) / productSpan;
            final int padHeight = ViewUtils.dpToPx(180.0F);
            int height;
            // Height is 180 dp unless that exceeds 1.5× the width, then capped at width × 1.5. For
            // example, 180 dp is 540 px at 3× density; with width 340 the ratio is 1.59 > 1.5, so
            // height is 510 px. A non-positive width skips the test.
            if (width > 0 && (1.0F * padHeight / (1.0F * width)) > 1.5F) {
                height = (int)((float)width * 1.5F);
            } else {
                height = padHeight;
            }

            if (products.size() == 1) {
                height = ViewUtils.dpToPx(130.0F);
            }

            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, height);
            int margin = productsLayout.margin;
            // Half margins horizontally so adjacent tiles are separated by one margin.
            params.setMargins(margin / 2, margin, margin / 2, margin);
            // One product: a full-width vertical card holding the prompt header, an optional
            // highlight and the product view built in its single mode.
            if (products.size() == 1) {
                Product product = products.get(0);
                int accentColor = productsLayout.accentColor;
                LinearLayout.LayoutParams container =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                int containerMargin = productsLayout.margin;
                container.setMargins(containerMargin / 2, containerMargin, containerMargin / 2, containerMargin);
                LinearLayout layout = new LinearLayout(productsLayout.getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setId(View.generateViewId());
                // Background is the accent colour at 10% alpha.
                layout.setBackgroundColor(ViewUtils.withAlpha(productsLayout.accentColor, 0.1f));
                // Selection is fixed at index 0, the only product, so a click on the card acts on
                // it.
                productsLayout.selectedIndex = 0;
                layout.setOnClickListener(clickListener);
                // The header's height comes from the poll_choice_prompt_height dimension, on the
                // stroke colour, with one line of prompt text in the accent colour.
                int promptHeight = productsLayout.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
                TextView textView = new TextView(productsLayout.getContext());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         promptHeight));
                textView.setBackgroundColor(productsLayout.strokeColor);
                textView.setGravity(Gravity.CENTER);
                int margin2 = productsLayout.margin;
                textView.setPadding(margin2, margin2, margin2, margin2);
                textView.setTextColor(accentColor);
                ViewUtils.applyStyle(textView, productsLayout.textStyle, productsLayout.accentColor);
                textView.setText(promptText);
                textView.setLines(1);
                app.media.ViewUtils.setMargins2(textView, productsLayout.margin);
                layout.addView(textView);
                layout.setLayoutParams(container);
                String highlightText = product.getHighlightText();
                if (!TextUtils.isEmpty(highlightText)) {
                    layout.addView(productsLayout.createHighlightView(highlightText, layout));
                }

                layout.addView(productsLayout.createProductView(product, true));
                // Tag sets this card apart from the multi-product tiles, which are tagged
                // item_product_view.
                layout.setTag("single_product_view");
                productsLayout.addView(layout);
            } else {
                // Several products: each gets a RelativeLayout tile whose background switches
                // between selected and unselected looks, with centred price and term labels.
                for (Product product : products) {
                    int textColor = productsLayout.textColor;
                    RelativeLayout relativeLayout = new RelativeLayout(productsLayout.getContext());
                    relativeLayout.setId(View.generateViewId());
                    int accentColor = productsLayout.accentColor;
                    int normalColor = ViewUtils.withAlpha(accentColor, 0.1f);
                    int strokeColor = productsLayout.strokeColor;
                    int strokeWidth = ViewUtils.dpToPx(5.0F);
                    // States match in insertion order. The selected drawable (solid accent, 5 dp
                    // stroke) must come before the empty state set, which matches any state and
                    // gives the 10% accent fill. Changes fade over 300 ms.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.setExitFadeDuration(300);
                    stateListDrawable.setEnterFadeDuration(300);
                    int[] selectedState = {android.R.attr.state_selected};
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(accentColor);
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                    stateListDrawable.addState(selectedState, gradientDrawable);
                    stateListDrawable.addState(new int[0], new ColorDrawable(normalColor));
                    relativeLayout.setBackground(stateListDrawable);
                    // Tile clicks go to a listener bound to the products layout, not to the
                    // fragment's prompt click.
                    relativeLayout.setOnClickListener(new ProductsLayoutClickListener(productsLayout));
                    relativeLayout.setLayoutParams(params);

                    LinearLayout linearLayout = new LinearLayout(productsLayout.getContext());
                    linearLayout.setLayoutParams(
                            productsLayout.createLayoutParams(RelativeLayout.CENTER_IN_PARENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    TextView priceLabel = new AppCompatTextView(productsLayout.getContext(), null);
                    priceLabel.setLayoutParams(productsLayout.createLayoutParams());
                    priceLabel.setTextColor(textColor);
                    priceLabel.setTypeface(productsLayout.textStyle.typeface);
                    priceLabel.setText(product.getPrice());
                    // Complex price text is centred and allowed five lines; plain prices get one
                    // line.
                    if (product.isComplexPriceText()) {
                        priceLabel.setGravity(Gravity.CENTER);
                    }

                    priceLabel.setLines(product.isComplexPriceText() ? 5 : 1);
                    // Auto-size shrinks the text uniformly from the layout's price size down to 6,
                    // in steps of 2, unit 1 (dip), to fit.
                    androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceLabel, 6, (int)productsLayout.priceTextSize, 2, 1);
                    TextView tenureLabel = new AppCompatTextView(productsLayout.getContext(), null);
                    tenureLabel.setLayoutParams(productsLayout.createLayoutParams());
                    tenureLabel.setTypeface(productsLayout.textStyle.typeface);
                    androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tenureLabel, 6, (int)productsLayout.termTextSize, 2, 1);
                    // Break strategy 0 and hyphenation frequency 0 are the simple, no-hyphenation
                    // settings; each call is gated by SDK level.
                    if (Build.VERSION.SDK_INT >= 29) {
                        tenureLabel.setBreakStrategy(0);
                    }
                    if (Build.VERSION.SDK_INT >= 23) {
                        tenureLabel.setHyphenationFrequency(0);
                    }
                    tenureLabel.setText(product.getTerm());
                    tenureLabel.setTextColor(textColor);
                    tenureLabel.setGravity(Gravity.CENTER);
                    linearLayout.addView(priceLabel);
                    linearLayout.addView(tenureLabel);
                    app.media.ViewUtils.setMargins2(linearLayout, productsLayout.margin);
                    relativeLayout.addView(linearLayout);
                    String highlightText = product.getHighlightText();
                    if (!TextUtils.isEmpty(highlightText)) {
                        relativeLayout.addView(
                                productsLayout.createHighlightView(highlightText, relativeLayout));
                    }

                    relativeLayout.addView(productsLayout.createProductView(product, false));
                    relativeLayout.setTag("item_product_view");
                    productsLayout.addView(relativeLayout);
                    // The default product's tile is marked only after it has been added to the
                    // layout.
                    if (product.isDefault()) {
                        productsLayout.markDefault(relativeLayout);
                    }
                }
            }
        } else {
            productsLayout.setVisibility(View.GONE);
        }


        // With one product or none the prompt is dropped, hiding the button; a single product
        // already shows it in its card header.
        if (products.size() <= 1) {
            promptText = null;
        }
        if (!TextUtils.isEmpty(promptText)) {
            fragment.promptButton.setVisibility(View.VISIBLE);
            fragment.promptButton.setText(promptText);
        } else {
            fragment.promptButton.setVisibility(View.GONE);
        }

        List<ProductOfferingOption> options = fragment.productOffering.getOptions();
        fragment.optionsLayout.removeAllViews();
        // peek adds a choice view for each valid option as the stream is collected; the list is
        // then used only to test emptiness and look for cancel options.
        List<TextView> choices = (List<TextView>) ((Stream) ((Stream) ((Stream) StreamSupport.stream(options))
                .filter((java8.util.function.Predicate<ProductOfferingOption>) ProductOfferingOption::isValidOption))
                .peek(new PollChoiceAdder(fragment)))
                .collect(java8.util.stream.Collectors.toList());

        if (!choices.isEmpty()) {
            fragment.optionsLayout.setVisibility(View.VISIBLE);
            // If any collected choice matches CancelOptionPredicate, the close button is hidden.
            boolean contains = ((Stream) ((Stream) StreamSupport.stream(choices)).filter(CancelOptionPredicate.INSTANCE)).count() > 0L;
            if (contains) {
                fragment.closeButton.setVisibility(View.GONE);
            }
        }

        String noticeText = fragment.productOffering.getNotice();
        if (!TextUtils.isEmpty(noticeText)) {
            fragment.noticeText.setVisibility(View.VISIBLE);
            fragment.noticeText.setText(noticeText);
        } else {
            fragment.noticeText.setVisibility(View.GONE);
        }

        Object skipValue = fragment.productOffering.getSkip().orElse(null);
        if (skipValue != null) {
            ProductOffering.Skip skip = (ProductOffering.Skip) skipValue;
            // Shown only when canSkip holds and the prompt is non-empty; an absent Skip or either
            // check failing hides the button.
            if (skip.canSkip() && !TextUtils.isEmpty(skip.getPrompt())) {
                fragment.skipButton.setVisibility(View.VISIBLE);
                fragment.skipButton.setText(skip.getPrompt());
                fragment.skipButton.setOnClickListener(new SkipOfferClickListener(fragment,skip));
                app.media.ViewUtils.addRippleForeground(fragment.skipButton);
            } else {
                fragment.skipButton.setVisibility(View.GONE);
            }
        } else {
            fragment.skipButton.setVisibility(View.GONE);
        }

        String termsText = fragment.productOffering.getTerms();
        if (!TextUtils.isEmpty(termsText)) {
            fragment.termsText.setVisibility(View.VISIBLE);
            // A literal <body> tag in the terms switches the fragment to its body text style
            // before formatting.
            if (termsText.contains("<body>")) {
                fragment.applyTextStyle(fragment.bodyStyle);
            }
            int linkColor = fragment.linkColor;
            // An unset link colour becomes -1, which as an ARGB int is opaque white.
            if (ViewUtils.isUnsetColor(linkColor)) {
                linkColor = -1;
            }
            fragment.termsText.setText(ViewUtils.formatTerms(termsText, 0.7f, linkColor, false, fragment));
            // LinkMovementMethod makes the links in the formatted terms clickable.
            fragment.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            fragment.termsText.setVisibility(View.GONE);
        }

        // Starts last, after every section is bound, and only when playback exists.
        CountdownStarter countdownStarter = new CountdownStarter(fragment);
        Object playback = fragment.getPlaybackOptional().orElse(null);
        if (playback != null) {
            countdownStarter.accept(playback);
        }
    }
}
