/*
 * Opens a date picker for a form field after hiding the keyboard. The field's optional min and max
 * date intervals go into the picker's arguments as min_date and max_date, and a bound that is null
 * is left out. The picker is shown through the child fragment manager.
 */
package app.form;

import android.os.Bundle;
import android.view.View;

import app.content.plist.form.FormField;
import app.download.ui.DatePickerFragment;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;
    public final FormField dateOptions;

    public DatePickerClickListener(AbstractFormFragment abstractFormFragment, FormField formField) {
        this.fragment = abstractFormFragment;
        this.dateOptions = formField;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.hideKeyboard();
        Long minDate = this.dateOptions.getMinDateInterval();
        Long maxDate = this.dateOptions.getMaxDateInterval();
        DatePickerFragment datePicker = new DatePickerFragment();
        Bundle bundle = new Bundle();
        if (minDate != null) {
            bundle.putLong("min_date", minDate);
        }
        if (maxDate != null) {
            bundle.putLong("max_date", maxDate);
        }
        datePicker.setArguments(bundle);
        datePicker.show(this.fragment.getChildFragmentManager(), "DatePickerFragment");
    }
}
