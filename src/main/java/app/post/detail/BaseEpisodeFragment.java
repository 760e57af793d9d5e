/*
 * Episode-screen base fragment that adds button gradient colours and a back control to the toolbar
 * fragment it extends. onCreate reads the four colours from the theme once. onViewCreated wires
 * the back view. The pause and resume hooks pass the toolbar host, when there is one, to two
 * shared consumers.
 */
package app.post.detail;

import android.os.Bundle;
import android.view.View;

import com.estrellatv.R;

import app.cast.section.ToolBarFragment;
import app.config.ThemeConfig;
import app.media.ViewUtils;

public class BaseEpisodeFragment extends ToolBarFragment {

    /**
     * Upper and lower gradient colours for enabled and disabled buttons; each stays 0 when the
     * theme supplies no value.
     */
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;

    @Override
    public void alignToolBarView(View toolbarView, String elementAlign) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstValue = mainSource.map(ThemeConfig::getButtonEnabledUpperGradient).orElse(0);
        secondValue = mainSource.map(ThemeConfig::getButtonEnabledLowerGradient).orElse(0);
        thirdValue = mainSource.map(ThemeConfig::getButtonDisabledUpperGradient).orElse(0);
        fourthValue = mainSource.map(ThemeConfig::getButtonDisabledLowerGradient).orElse(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The host is optional; with no host the consumer is skipped.
        Object toolBar = getToolBarHost().orElse(null);
        if (toolBar != null) {
            RefreshConsumer.instance.accept(toolBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Object toolBar = getToolBarHost().orElse(null);
        if (toolBar != null) {
            DisposeConsumer.INSTANCE.accept(toolBar);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout may lack ivLeft; the listener is only set when the view exists.
        View back = view.findViewById(R.id.ivLeft);
        View.OnClickListener backListener = new BackButtonClickListener(this);

        if(back != null) {
            back.setOnClickListener(backListener);
        }

        ViewUtils.addRippleForeground(back);
    }
}
