/*
 * Function that appends its input as the "sign" query parameter and returns the same builder, so
 * it can serve as a mapping step.
 */
package app.media;

import android.net.Uri;

public final class SignParameterMapper implements java8.util.function.Function {
    public final Uri.Builder builder;

    public SignParameterMapper(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object apply(Object sign) {
        return this.builder.appendQueryParameter("sign", (String) sign);
    }
}
