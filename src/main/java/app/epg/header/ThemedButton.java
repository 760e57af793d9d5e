/*
 * An AppCompatButton created in code with no attributes, holding a FormField in iconConfig.
 */
package app.epg.header;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import app.content.plist.form.FormField;

public class ThemedButton extends AppCompatButton
{
	public FormField iconConfig;

	public ThemedButton(Context context)
	{
		super(context, null);
	}
}
