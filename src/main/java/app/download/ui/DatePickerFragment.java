/*
 * A dialog fragment that shows today's date in a DatePickerDialog. It reads optional "min_date"
 * and "max_date" arguments, each given in seconds before now, and uses them to limit the range the
 * user can pick. The listener comes from the parent fragment when it implements
 * DateSelectionListener. It is cleared on detach. The chosen date reaches the listener as
 * MM/dd/yyyy text.
 */
package app.download.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Both values are offsets in seconds back from now. A value of 0, or any value that is not
     * positive, means no bound.
     */
    public long minDate = 0L;
    public long maxDate = 0L;

    public DateSelectionListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a parent fragment is checked. If the host is an activity, the listener stays null
        // unless it is assigned through the public field.
        if (this.getParentFragment() != null && this.getParentFragment() instanceof DateSelectionListener) {
            this.listener = (DateSelectionListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getLong returns 0 for a missing key, so an absent argument means no bound.
            minDate = args.getLong("min_date");
            maxDate = args.getLong("max_date");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it.
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        long today = System.currentTimeMillis();
        // min_date and max_date are given in seconds before now
        long minCalendarDate = minDate > 0 ? today - TimeUnit.SECONDS.toMillis(minDate) : 0;
        long maxCalendarDate = maxDate > 0 ? today - TimeUnit.SECONDS.toMillis(maxDate) : 0;

        // Sorting the two timestamps lets the arguments be given in either order. For example,
        // offsets of 100 years and 18 years give a picker range from 100 years ago to 18 years
        // ago. If only one offset is set, its timestamp is the larger one, so it becomes the max
        // date and no min date is set.
        long minAge = Math.min(maxCalendarDate, minCalendarDate);
        long maxAge = Math.max(maxCalendarDate, minCalendarDate);

        if (minAge != 0)
            datePicker.setMinDate(minAge);
        if (maxAge != 0)
            datePicker.setMaxDate(maxAge);

        return dialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Pass the chosen date to the listener as MM/dd/yyyy
        if (listener != null) {
            // The picker gives a zero-based month, and GregorianCalendar also expects one, so the
            // value is passed on unchanged.
            Calendar calendar = new GregorianCalendar(year, month, day);
            Date date = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String formattedDate = sdf.format(date);
            listener.onDateSelected(formattedDate);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a late onDateSet from calling a parent that has been
        // detached.
        this.listener = null;
    }

    public interface DateSelectionListener {
        void onDateSelected(String date);
    }
}
