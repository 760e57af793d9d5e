/*
 * Lets the keyboard's Go or Done action submit a form. It logs a submit event named after the
 * form's title, then clicks the submit button, but only when that button carries a field with a
 * link.
 */
package app.form;

import android.view.KeyEvent;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.estrellatv.R;

import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.content.plist.form.FormField;
import app.content.plist.form.FormPage;

public final class FormSubmitListener implements TextView.OnEditorActionListener {
    public final AbstractFormFragment fragment;

    public FormSubmitListener(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME_ACTION_GO or IME_ACTION_DONE
        if (i == 2 || i == 6) {
            FormPage formData = this.fragment.formData;
            // Go and Done are consumed below even when there is no form data or nothing gets
            // submitted.
            if (formData != null) {
                // Without a title, no analytics event is logged, but submission can still go
                // ahead.
                if (formData.getTitle() != null) {
                    EventSink analytics = App.instance.component.getDiscovery();
                    String eventName = this.fragment.getString(R.string.event_submit_form, this.fragment.formData.getTitle());
                    ((FirebaseTracker) analytics).trackEventName(eventName);
                }
                AbstractFormFragment abstractFormFragment = this.fragment;
                CodesButton codesButton = abstractFormFragment.submitButton;
                if (codesButton != null) {
                    FormField formField = codesButton.formField;
                    if (formField != null) {
                        // Only a submit button whose field has a link is clicked; in any other
                        // case the action is still consumed without submitting.
                        if (formField.getLink() != null) {
                            abstractFormFragment.submitButton.performClick();
                        }
                    }
                }
            }
            return true;
        }
        // Other actions return false, so the TextView's default handling, such as moving to the
        // next field, still applies.
        return false;
    }
}
