/*
 * Input filter that rejects any inserted text containing whitespace.
 */
package app.video.recording;

import android.text.InputFilter;
import android.text.Spanned;

public final class WhitespaceFilter implements InputFilter
{
	public static final WhitespaceFilter INSTANCE = new WhitespaceFilter();

	@Override
	public final CharSequence filter (final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend)
	{
		for(int i = start; i < end; i++) {
			if(Character.isWhitespace(source.charAt(i))) {
				// Returning an empty string drops the whole insertion; for example, pasting "a b"
				// inserts nothing, not "ab".
				return "";
			}
		}

		// Returning null keeps the inserted text unchanged.
		return null;
	}
}
