/*
 * Click handler that routes to the given content object through Router.routeObject, whichever view
 * was clicked.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.deeplink.Router;

public final class ContentClickListener2 implements View.OnClickListener {
    public final CODESContentObject content;

    public ContentClickListener2(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        Router.routeObject(content);
    }
}
