package app.content.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContentAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public AdapterListener adapterListener;
    public boolean hasFooter = false;
    public int footerViewType = 0;

    public List<CODESContentObject> items = new ArrayList<>();

    /** Told of item clicks and of actions that need a signed-in user. */
    public ContentListener listener;

    /** How many items the server has given so far, for paging. */
    public int loadedCount = 0;

    @Override
    public int getItemCount() {
        // With a footer the count is one more than the items, and that extra last position has no
        // backing item.
        return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the position right after the last item is the footer
        if (position == items.size()) {
            // Position items.size() is reported as type 2 even when hasFooter is false, though
            // getItemCount then never reaches it.
            return 2;
        }
        return 1;
    }

    public CODESContentObject getItem(int position) {
        // Out-of-range positions, including the footer slot, return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getContentCount() {
        return items.size();
    }

    /**
     * Redraws one item; positions outside the list, such as -1, are ignored.
     */
    public void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public interface AdapterListener {
    }

    /**
     * Receives what happens on the items of a content row.
     */
    public interface ContentListener {

        void onItemClick(View view, CODESContentObject object);

        /** An action on an item needs a signed-in user; by default nothing is shown. */
        default void onRequiresLogin(int titleResId, int msgResId) {
        }

        /** Items were added or replaced in the row. */
        default void onRangeChanged(int positionStart, int itemCount) {
        }
    }
}
