/*
 * Animation listener that sets a poll choice holder's title back to full opacity when an animation
 * ends, whatever alpha the animation left it at.
 */
package app.feed.cards;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class AlphaResetListener extends ViewPropertyAnimatorListenerAdapter {
    public final PollChoiceViewHolder holder;

    public AlphaResetListener(PollChoiceViewHolder pollChoiceViewHolder) {
        this.holder = pollChoiceViewHolder;
    }

    @Override
    public void onAnimationEnd(View view) {
        this.holder.titleView.setAlpha(1.0f);
    }
}
