package app.feed.cards;

import android.view.View;

import f.j.n.k0;

/**
 * Restores the poll choice title to full opacity when the callback fires.
 */
public class AlphaResetListener extends k0 {
    public final PollChoiceViewHolder holder;

    public AlphaResetListener(PollChoiceViewHolder pollChoiceViewHolder) {
        this.holder = pollChoiceViewHolder;
    }

    @Override
    public void a(View view) {
        this.holder.titleView.setAlpha(1.0f);
    }
}
