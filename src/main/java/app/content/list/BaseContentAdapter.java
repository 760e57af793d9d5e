package app.content.list;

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

    public interface AdapterListener {
    }
}
