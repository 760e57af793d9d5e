/*
 * Turns a key into a plist string object holding the Android string resource of that name. It
 * throws StringResolveException when the resource id lookup gives 0.
 */
package app.config.binding;

import android.content.Context;

import app.download.ui.ViewUtils;

/**
 * Attempts to resolve keys into Android string resources
 */
public class StringResourceLoader implements PlistMapper.KeyResolver {

	private final Context context;

	public StringResourceLoader(final Context context) {
		this.context = context;
	}

	@Override
	public com.dd.plist.NSObject resolve(String resourceName) throws StringResolveException {
		final int id = ViewUtils.getResourceId(context, resourceName);

		if (id != 0) {
			// If getString fails, the error is logged and an empty string is wrapped instead of
			// failing the lookup.
			String string = "";

			try {
				string = context.getString(id);
			} catch (Exception e) {
				timber.log.Timber.e(e);
			}

			return com.dd.plist.NSObject.fromJavaObject(string);
		}

		throw new StringResolveException("couldn't resolve string '" + resourceName + "'");
	}
}
