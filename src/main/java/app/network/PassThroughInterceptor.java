package app.network;

import java.io.IOException;

import okhttp3.Response;

/**
 * This class passes the request to the next interceptor in the chain.
 */

public class PassThroughInterceptor implements okhttp3.Interceptor {
    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Interceptor.Chain c = chain;
        return c.proceed(c.request());
    }
}
