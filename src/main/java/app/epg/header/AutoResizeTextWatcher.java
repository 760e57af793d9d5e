package app.epg.header;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.prinorix.ui.view.custom.AutoResizeTextView;

import app.download.ui.ViewUtils;

/**
 * Refits the text size to the view width after every edit, growing or shrinking one sp at a time.
 */
public class AutoResizeTextWatcher implements TextWatcher {

    public final AutoResizeTextView textView;

    public AutoResizeTextWatcher(AutoResizeTextView view) {
        this.textView = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Get the available width
        int availableWidth = textView.viewWidth
                - textView.getPaddingRight()
                - textView.getPaddingLeft();

        // Prepare the temporary paint object to check
        // if text size fits
        Paint paint = new Paint();

        // Calculate the text size
        float textSize = textView.getTextSize()
                / Resources.getSystem().getDisplayMetrics().scaledDensity;

        // Check if the text fits with the initially set text size
        // And adjust the text size accordingly
        paint.setTextSize(ViewUtils.spToPx(textSize));
        // Measured with a fresh Paint at the current size, so the first comparison reflects the
        // text as it is now.
        String text = textView.getText().toString();

        float textWidth = paint.measureText(text);
        // Equal width counts as not fitting, so exactly-fitting text takes the shrink branch.
        if (textWidth < availableWidth) {

            // increase the text size
            while (textWidth < availableWidth) {

                // break once the maximum text size is exceeded
                if (textSize <= textView.maxTextSize) {

                    // increase the size by 1
                    textSize++;
                    paint.setTextSize(ViewUtils.spToPx(textSize));
                    textWidth = paint.measureText(text);
                } else {
                    // Past maxTextSize the grow loop stops even if the text is still narrower than
                    // the view.
                    break;
                }
            }

            // go back to the previous size
            textSize--;
        } else {
            // The text is larger then the view so keep
            // reducing until we fit

            // Loop will break as soon as we hit the minimum textSize
            while (textWidth > availableWidth || textSize > textView.maxTextSize) {

                // Use the minimum text size once it is passed
                if (textSize >= textView.minTextSize) {
                    // Steps down one sp and remeasures; the loop also runs while the size exceeds
                    // maxTextSize, even when the width fits.
                    textSize--;
                    paint.setTextSize(ViewUtils.spToPx(textSize));
                    textWidth = paint.measureText(text);
                } else {
                    // Once the size has dropped below minTextSize it is clamped back to the
                    // minimum and the loop ends.
                    textSize = textView.minTextSize;
                    break;
                }

            }
        }

        // The value is in sp, since setTextSize(float) takes scaled pixels.
        textView.setTextSize(textSize);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
