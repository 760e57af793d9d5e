/*
 * Builds one button for a product offering option and appends it to the offering fragment's
 * options layout, so calling it once per option fills the list in call order. Each button is full
 * width with a fixed height and two lines. It takes its colours from the theme with fallbacks, and
 * gets auto-sized text, margins, a ripple and a click listener tied to its option.
 */
package app.ads.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.config.ThemeConfig;
import app.media.FontManager;
import app.media.LayoutUtils;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.estrellatv.R;

import java8.util.function.Consumer;

public final class PollChoiceAdder implements Consumer<ProductOfferingOption> {
    public final ProductOfferingFragment fragment;

    @Override
    public final void accept(ProductOfferingOption offering) {
        final ProductOfferingFragment pollFragment = fragment;
        final LinearLayout optionsLayout = pollFragment.optionsLayout;
        final int optionsHeight = pollFragment.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
        AppCompatButton option = new AppCompatButton(pollFragment.getContext(), null);
        // -1 is MATCH_PARENT, so the button spans the layout's width; its height comes from the
        // poll prompt dimension.
        option.setLayoutParams(new LinearLayout.LayoutParams(-1, optionsHeight));
        // A generated id keeps each button distinct within the layout.
        option.setId(View.generateViewId());
        option.setLines(2);

        // Without a theme config, the background falls back to -1, which as a colour int is opaque
        // white, and the text colour falls back to the fragment's pagerStyle.
        final Integer productOptionBackgroundColor = pollFragment.mainSource.map(ThemeConfig::getProductOptionBackgroundColor)
                .orElse(-1);
        final Integer productOptionTextColor = pollFragment.mainSource.map(ThemeConfig::getProductOptionTextColor)
                .orElse(pollFragment.pagerStyle);

        option.setBackgroundColor(productOptionBackgroundColor);
        FontManager.FontStyle primaryStyle = App.instance.component.getFontManager().primaryStyle();
        // auto-size from 6 up to the primary font size, step 2, in sp
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(option, 6, primaryStyle.size, 2, 1);
        ViewUtils.applyTextStyleWithColor(option, pollFragment.settings.getPrimaryFont(), productOptionTextColor);
        option.setText(offering.getText());
        option.setAllCaps(false);
        // The listener captures this exact option, so each button acts on its own choice.
        option.setOnClickListener(new OfferingClickListener(pollFragment, offering));
        LayoutUtils.setMargins2(option, pollFragment.spacing);
        LayoutUtils.addRippleForeground(option);
        optionsLayout.addView(option);
    }

    public PollChoiceAdder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }
}
