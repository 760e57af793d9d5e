/*
 * List adapter that shows each LabeledValue's label in a TextView, painted highlightColor with
 * white text when selected and white with black text otherwise.
 */
package app.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LabeledListAdapter<T> extends ArrayAdapter<LabeledValue<T>> {
    public final List<LabeledValue<T>> items;
    public final int highlightColor;

    /**
     * Must name a layout whose root is a TextView, and be set before views are created, since
     * recycled views are not inflated again.
     */
    public int layoutResId = android.R.layout.simple_list_item_1;

    public LabeledListAdapter(Context context, List<LabeledValue<T>> items, int highlightColor) {
        super(context, 0, items);
        this.items = items;
        this.highlightColor = highlightColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;

        // Styling is applied only to fresh views; recycled ones keep the state lists they got
        // here, so only their text changes.
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

            StateListDrawable drawable = new StateListDrawable();
            // The empty state set matches every state, so the selected entry must be added first
            // or it would never be chosen.
            drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(highlightColor));
            drawable.addState(new int[0], new ColorDrawable(Color.WHITE));
            view.setBackground(drawable);
            view.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} }, new int[] { Color.WHITE, Color.BLACK }));
        }

        view.setText(items.get(position).label);
        return view;
    }
}
