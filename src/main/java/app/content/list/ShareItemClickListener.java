/*
 * Click handler for a share option row. When the adapter's optional host holds a value, the host
 * goes to a ShareActionConsumer built from the clicked option and position, which runs the
 * matching share action.
 */
package app.content.list;

import android.view.View;

import java8.util.function.Consumer;

public final class ShareItemClickListener implements View.OnClickListener{
    public final ShareAdapter adapter;
    public final ShareAdapter.ShareItem option;
    public final int position;

    public ShareItemClickListener(ShareAdapter adapter, ShareAdapter.ShareItem option, int position) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ShareAdapter adapter = this.adapter;
        ShareAdapter.ShareItem option = this.option;
        int position = this.position;
        java8.util.Optional<ShareAdapter.ShareHost> optional = adapter.host;
        Consumer connectedConsumer = new ShareActionConsumer(option, position);
        final Object value = optional.orElse(null);
        // ShareAdapter wraps the host with ofNullable, so a null host gives an empty optional and
        // null here. The click then does nothing.
        if (value != null) {
            connectedConsumer.accept(value);
        }
    }
}
