/*
 * Feed row holder for one poll option. It styles its title, highlight, percent and state views
 * once in the constructor, then on each bind draws either the voting state or the results state.
 * In results mode it animates a percentage counter and a tinted overlay that rises from the
 * bottom. In choices mode it shows a selection icon and rounded stroke only on the selected row.
 * Both paths end by fading the title back in if its alpha is not 1.
 */
package app.feed.cards;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.config.ThemeConfig;
import app.media.MarginUtils;
import app.media.ProgressTextUpdater;
import app.media.FontManager.FontStyle;
import app.download.ui.ViewUtils;

public class PollChoiceViewHolder
extends ContentRowHolder {
    /**
     * Starts as actionTextColor and is replaced by the app secondary color only in results mode
     * with highlighted text; the new value stays for later binds of this holder.
     */
    public int highlightColor;
    public TextView titleView;
    public TextView highlightView;
    public TextView percentView;
    public ImageView stateImage;
    public View percentOverlay;
    public FontStyle typefaceStyle;

    public PollChoiceViewHolder(ContentRowHolder.RowConfig listConfig) {
        // The row type has to be set on the config inside the super call, because no statement may
        // run before it.
        super(withPollChoiceType(listConfig));
        this.typefaceStyle = App.instance.component.getFontManager().primaryStyle();
        this.updateLayout();
        this.titleView = (TextView)this.itemView.findViewById(R.id.titleOverlay);
        this.highlightView = (TextView)this.itemView.findViewById(R.id.highlightOverlay);
        this.percentView = (TextView)this.itemView.findViewById(R.id.percentView);
        this.stateImage = (ImageView)this.itemView.findViewById(R.id.stateOverlayImage);
        this.percentOverlay = this.itemView.findViewById(R.id.percentOverlay);
        View view2 = this.itemView.findViewById(R.id.bottomGradient);
        view2.setVisibility(0);
        int[] nArray = new int[]{0, 0, 419430400, -1728053248, -16777216};
        view2.setBackground(ViewUtils.createGradient(nArray, false));
        ViewUtils.applyFontAndColor(this.titleView, this.themeConfig.titleStyle(), this.accentColor);
        ViewUtils.applyFontAndColor(this.highlightView, this.typefaceStyle, this.accentColor);
        this.percentView.setTypeface(this.typefaceStyle.typeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the percent text is twice the style's size in
        // sp.
        this.percentView.setTextSize(2, (float)(this.typefaceStyle.size * 2));
        this.percentView.setTextColor(this.accentColor);
        this.highlightColor = this.actionTextColor;
        this.titleView.setVisibility(0);
        MarginUtils.setMargins2(this.titleView, this.gutter);
        // When no drawable has that name, the state image keeps whatever its layout set.
        Drawable drawable = ViewUtils.getDrawableByName(this.itemView.getContext(), "gamification_banner_option");
        if (drawable != null) {
            this.stateImage.setImageDrawable(drawable);
        }
    }

    // Sets the row type before the config is handed to the base constructor.
    private static ContentRowHolder.RowConfig withPollChoiceType(ContentRowHolder.RowConfig listConfig) {
        listConfig.type = ContentRowHolder.RowType.POLL_CHOICE;
        return listConfig;
    }

    @Override
    public void bind(int n, CODESContentObject cODESContentObject) {
        super.bind(n, cODESContentObject);
        PollChoice pollChoice = (PollChoice)cODESContentObject;
        this.titleView.setText(pollChoice.getName());
        this.highlightView.setText(pollChoice.getHighlightedText());
        // The mode must be non-null, since a String switch throws on null; any value other than
        // "results" or "choices" skips both branches.
        String pollMode = pollChoice.getPollMode();
        switch (pollMode) {
            case "results": {
                if (!TextUtils.isEmpty(pollChoice.getHighlightedText())) {
                    this.highlightColor = OptionalMapper.map(ThemeConfig::getAppSecondaryColor).orElse(0);
                    this.applyRoundedBackground(true, this.highlightColor);
                    this.highlightView.setBackgroundColor(this.highlightColor);
                    this.highlightView.setVisibility(0);
                }
                this.percentView.setVisibility(0);
                // The fraction is taken in float and then truncated: count 3 of total 8 gives f
                // 0.375 and percent 37.
                float f = (float)pollChoice.getCount() / (float)pollChoice.getTotal();
                int percent = (int)(f * 100.0f);
                TextView textView = this.percentView;
                // Counts the text from 0 up to the percent over one second, with the update
                // listener writing each value.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percent);
                valueAnimator.setDuration(1000L);
                valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                valueAnimator.addUpdateListener(new ProgressTextUpdater(textView));
                valueAnimator.start();
                this.percentOverlay.setVisibility(0);
                this.percentOverlay.setBackgroundColor(ViewUtils.adjustAlpha(this.highlightColor, 0.7f));
                // The overlay starts at the row's bottom edge and rises to height − f·height −
                // 2·gutter; with height 400, f 0.375 and gutter 8 it stops at y 234.
                int height = this.itemView.getLayoutParams().height;
                View overlay = this.percentOverlay;
                float f2 = height;
                overlay.setY(f2);
                this.percentOverlay.animate().y(f2 - f * f2 - (float)(this.gutter * 2))
                        .setInterpolator(new LinearOutSlowInInterpolator()).setDuration(1000L).start();
                break;
            }
            case "choices": {
                // Hidden first, so a reused holder shows no leftover icon when the row is not
                // selected.
                this.stateImage.setVisibility(8);
                if (this.itemView.isSelected()) {
                    View stateView = this.stateImage;
                    // The selected icon pops from twice its size down to normal, after a 100 ms
                    // delay, over 200 ms.
                    stateView.setScaleX(2.0f);
                    stateView.setScaleY(2.0f);
                    stateView.setVisibility(0);
                    stateView.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(100L)
                            .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).setDuration(200L).start();
                    this.applyRoundedBackground(true, this.highlightColor);
                    ViewUtils.onViewSelected(this.itemView);
                    break;
                }
                // An unselected row gets a zero-width stroke, which clears the stroke left by an
                // earlier selected bind.
                this.applyRoundedBackground(false, this.highlightColor);
            }
        }
        if (this.titleView.getAlpha() != 1.0f) {
            ViewPropertyAnimatorCompat titleAnimator = androidx.core.view.ViewCompat.animate(this.titleView);
            titleAnimator.alpha(1.0f);
            View view = this.titleView;
            if (view != null) {
                // view.animate() returns the same animator that ViewCompat.animate wraps, so this
                // delay and the later start call act on the alpha animation.
                view.animate().setStartDelay(250L);
            }
            titleAnimator.setDuration(250L);
            AlphaResetListener alphaResetListener = new AlphaResetListener(this);
            View view2 = this.titleView;
            if (view2 != null) {
                titleAnimator.setListener(alphaResetListener);
            }
            View view3 = this.titleView;
            if (view3 != null) {
                view3.animate().start();
            }
        }
    }

    /**
     * Draws a 7 dp stroke in color n when bl is true, and a zero-width one otherwise; this has no
     * effect unless itemView is a RoundRectLayout.
     */
    public final void applyRoundedBackground(boolean bl, int n) {
        View object = this.itemView;
        if (object instanceof RoundRectLayout) {
            RoundRectLayout roundRectLayout = (RoundRectLayout)object;
            int n2 = bl ? ViewUtils.dpToPx(7.0f) : 0;
            roundRectLayout.setStroke(n, n2);
        }
    }

    @Override
    public void updateLayout() {
        super.updateLayout();
        // -2 is LayoutParams.WRAP_CONTENT for both dimensions.
        this.itemLayout.getLayoutParams().width = -2;
        this.itemLayout.getLayoutParams().height = -2;
    }
}
