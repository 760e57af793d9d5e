/*
 * Click listener that sends an inline action's link through the deep-link router when its view is
 * tapped.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.InlineAction;

import app.deeplink.Router;

public final class InlineActionClick implements View.OnClickListener {
    public final InlineAction action;

    @Override
    public final void onClick(View view) {
        Router.routeSequence(action.getLink());
    }

    public InlineActionClick(InlineAction inlineAction) {
        this.action = inlineAction;
    }

}
