/*
 * Forwards a click on a simple content row to the holder's content click listener, along with the
 * content object bound to that row.
 */
package app.content.list;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

public final class SimpleItemClickListener implements View.OnClickListener{
    public final SimpleContentAdapter.SimpleViewHolder holder;
    public final CODESContentObject content;

    public SimpleItemClickListener(SimpleContentAdapter.SimpleViewHolder holder, CODESContentObject content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        SimpleContentAdapter.SimpleViewHolder holder = this.holder;
        CODESContentObject content = this.content;
        // The listener is read at click time, so a listener set or cleared after binding still
        // applies. A null listener means the click is ignored.
        SimpleContentAdapter.ContentClickListener listener = holder.listener;
        if (listener !=null){
            listener.onContentClick(content);
        }
    }
}
