/*
 * Shows an ad screen with two choice buttons and three choice labels over the shared ad views,
 * using its own layout. When the view is created it finds and styles the choice views, routes both
 * buttons to its click handler, and sizes the layout against the parent playback fragment if one
 * is attached. Each view refresh runs the base update, then that sizing step, then a teaser binder
 * fed by the current cue controls. The first choice hands the controls to a stop consumer and the
 * second to a reset consumer, while the select key clicks whichever view has focus.
 */
package app.ads.ui2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.playback2.SimplePlaybackFragment;
import app.playback.control.CueControls;
import app.media.FontManager;
import app.media.ViewUtils;
import app.core.ui.image.ImageLoader;

import java.util.Objects;

import timber.log.Timber;

public class AdOptionsFragment extends BaseAdFragment {

    public static final int DEFAULT_ID = 0;

    /**
     * Taken from the application component when the fragment is constructed, so App.instance must
     * be set up before any instance is created.
     */
    public final ImageLoader adsManager = App.instance.component.getImageLoader();
    public ImageView choice1Button;
    public TextView leftChoiceText;
    public ImageView choice2Button;
    public TextView rightChoiceText;
    public TextView topChoiceText;
    public View titleLayout;
    /**
     * Set in onCreate, so it is null until then, and styleText skips the typeface and size while
     * it is null.
     */
    public FontManager.FontStyle choiceStyle;

    /**
     * Applies the choice font and its size in sp only when both the view and the style exist, but
     * the text shadow step runs regardless of those checks.
     */
    private void styleText(TextView tv) {
        if (tv != null && choiceStyle != null) {
            tv.setTypeface(this.choiceStyle.typeface);
            Objects.requireNonNull(this.choiceStyle);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.choiceStyle.size);
        }
        ViewUtils.applyTextShadow(tv);
    }

    @Override
    public void showContent() {
        updateAdViews();
        // Refreshes the views first and then hides the shadow layout, so the content beneath it
        // shows.
        setAdVisible(false);
    }

    @Override
    public void refreshContent() {
        // Skips the refresh while there is no view, because updateAdViews reads view fields that
        // are only set in onViewCreated.
        if (getView() != null) {
            updateAdViews();
        }
    }

    @Override
    public boolean onSelectPressed() {
        // Unlike the base version, which hands the controls to a playback state consumer, this
        // clicks the view that has focus in the activity, so D-pad centre and Enter trigger the
        // focused choice. It returns false when nothing has focus, so the key goes unhandled.
        if (getActivity() != null) {
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                v.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateAdViews() {
        super.updateAdViews();
        // Repeats the parent-based sizing from onViewCreated on every refresh, and only when a
        // parent playback fragment is attached.
        LayoutSizeConsumer sizeConsumer = new LayoutSizeConsumer(this);
        SimplePlaybackFragment parent = this.parentCallback.orElse(null);
        if (parent != null) {
            sizeConsumer.accept(parent);
        }
        // The teaser is bound from the current cue controls and is skipped when no playback is
        // bound.
        AdTeaserBinder teaserBinder = new AdTeaserBinder(this);
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            teaserBinder.accept(controls);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first so the learn-more, why-ads and done buttons keep working.
        // The switch below handles only the two choice ids and ignores every other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_choice1: {
                Timber.d("choice 1 pressed", new Object[0]);
                CueControls controls = getPlaybackOptional().orElse(null);
                if (controls != null) {
                    PlayerStopConsumer.INSTANCE.accept(controls);
                }
                break;
            }
            case R.id.button_choice2: {
                Timber.d("choice 2 pressed", new Object[0]);
                CueControls controls = getPlaybackOptional().orElse(null);
                if (controls != null) {
                    PlayerResetConsumer.INSTANCE.accept(controls);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the default font style before the view exists, so the styleText calls in
        // onViewCreated can apply it.
        this.choiceStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.DEFAULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_opt, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call must come first because it finds the shared ad views and sets
        // shadowLayout, which setAdVisible depends on.
        super.onViewCreated(view, savedInstanceState);
        this.titleLayout = view.findViewById(R.id.rlTitle);
        this.choice1Button = view.findViewById(R.id.button_choice1);
        this.choice1Button.setOnClickListener(this);
        ViewUtils.addRippleForeground(this.choice1Button);
        this.choice2Button = view.findViewById(R.id.button_choice2);
        this.choice2Button.setOnClickListener(this);
        ViewUtils.addRippleForeground(this.choice2Button);
        this.leftChoiceText = view.findViewById(R.id.choice_left_text);
        this.rightChoiceText = view.findViewById(R.id.choice_right_text);
        styleText(this.leftChoiceText);
        styleText(this.rightChoiceText);
        this.topChoiceText = view.findViewById(R.id.choice_top_text);
        styleText(this.topChoiceText);
        // Sizes the layout once the choice views exist. Nothing happens when there is no parent
        // playback fragment.
        LayoutSizeConsumer sizeConsumer = new LayoutSizeConsumer(this);
        SimplePlaybackFragment parent = this.parentCallback.orElse(null);
        if (parent != null) {
            sizeConsumer.accept(parent);
        }
    }
}
