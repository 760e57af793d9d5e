package app.network;

import java.io.IOException;

import p.k0;

/**
 * This class passes the request to the next interceptor in the chain.
 */

public class PassThroughInterceptor implements p.b0 {
    @Override
    public k0 a(p.b0.a chain) throws IOException {
        p.p0.h.g_2 c = (p.p0.h.g_2) chain;
        return c.b(c.f);
    }
}
