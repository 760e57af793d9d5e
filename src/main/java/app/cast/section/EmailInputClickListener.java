/*
 * Dialog button that reads the text typed into the given field and hands it to the fragment's cast
 * manager through loadUrl.
 */
package app.cast.section;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Objects;

public final class EmailInputClickListener implements DialogInterface.OnClickListener
{
    private final SectionFragment owner;
    private final EditText emailField;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        SectionFragment fragment = owner;
        EditText field = emailField;
        Objects.requireNonNull( fragment );
        // Leading and trailing whitespace is trimmed, so "  abc  " becomes "abc"; an empty field
        // passes an empty string.
        String email = field.getText().toString().trim();
        fragment.castManager.loadUrl( email );
    }

    public EmailInputClickListener( SectionFragment fragment, EditText field )
    {
        owner = fragment;
        emailField = field;
    }
}
