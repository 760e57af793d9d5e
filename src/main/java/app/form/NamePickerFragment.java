/*
 * Shows three wheel pickers, each holding the options for one part of a screen name, and the
 * avatar grid below them. setupViews must run first, because the other methods go through the
 * picker fields. setNameOptions fills a wheel and attaches a listener that passes each selection
 * back through setNamePart. setNamePartSelected and onRandomNameChanged then move a wheel to a
 * given entry. The grid's layout manager gives the footer a whole row.
 */
package app.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppConstants;
import com.aigestudio.wheelpicker.WheelPicker;
import com.estrellatv.R;

import java.util.ArrayList;
import java.util.Arrays;

public class NamePickerFragment extends BaseProfileFragment {
    /**
     * getPicker maps index 0, 1 and 2 to these three wheels.
     */
    public WheelPicker firstPicker;
    public WheelPicker middlePicker;
    public WheelPicker thirdPicker;

    @Override
    public void setNameOptions(int index, String[] values) {
        WheelPicker picker = getPicker(index);
        if (picker != null) {
            // The values are copied into a new list, and any earlier item listener on this wheel
            // is replaced by one for this index.
            picker.setData(new ArrayList<>(Arrays.asList(values)));
            picker.setOnItemSelectedListener(new PickerItemListener(index));
        }
    }

    @Override
    public void setNamePartSelected(int index, String property, String[] values) {
        WheelPicker picker = getPicker(index);
        if (picker != null) {
            // The binary search needs values sorted ascending; a name that is not found gives a
            // negative result, and the wheel stays where it is.
            int indexOf = Arrays.binarySearch(values, property);
            if (indexOf >= 0) {
                picker.setSelectedItemPosition(indexOf);
            }
        }
    }

    @Override
    public void onRandomNameChanged(int index, int itemPosition) {
        WheelPicker picker = getPicker(index);
        if (picker != null) {
            picker.setSelectedItemPosition(itemPosition);
        }
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        firstPicker = (WheelPicker) view.findViewById(R.id.wheel_view1);
        configurePicker(firstPicker);
        middlePicker = (WheelPicker) view.findViewById(R.id.wheel_view2);
        configurePicker(middlePicker);
        thirdPicker = (WheelPicker) view.findViewById(R.id.wheel_view3);
        configurePicker(thirdPicker);
    }

    public final WheelPicker getPicker(int index) {
        // Any index other than 0, 1 or 2 gives null, which each caller treats as nothing to
        // update.
        return index == 0 ? firstPicker : index == 1 ? middlePicker : index == 2 ? thirdPicker : null;
    }

    public final void configurePicker(WheelPicker picker) {
        // The wheel starts empty until setNameOptions supplies its values.
        picker.setData(new ArrayList<>());
        picker.setAtmospheric(true);
        picker.setCurved(true);
        picker.setItemTextSize((int)getResources().getDimension(R.dimen.whellPikerItemSize));
        picker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        picker.setSelectedItemTextColor(-3);
    }

    @Override
    public AvatarAdapter createAvatarAdapter() {
        // Passing this fragment makes it the listener for every avatar click.
        return new AvatarAdapter(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), AppConstants.SPAN_COUNT);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // the footer spans the whole row
                if (pos == nameAdapter.getAvatarCount()) {
                    // The position equal to the avatar count is the footer; for example, with a
                    // span count of 4 and 12 avatars, position 12 takes all 4 columns.
                    return AppConstants.SPAN_COUNT;
                }
                return 1;
            }
        });
        return glm;
    }

    /**
     * Keeps the index of its wheel, so each selection updates the matching part of the name.
     */
    public class PickerItemListener implements WheelPicker.a {

        public final int index;

        public PickerItemListener(int index) {
            this.index = index;
        }

        /**
         * Puts the selected word into this wheel's part of the screen name.
         */
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            setNamePart(index, (String) data);
        }

    }
}
