package com.dz.collector.android.connectionmanager;

import g.l.e.j_2;

import s.a0;
import s.f0.a.a;

public class PriteNixApiService {
    private static PriteNixEventService priteNixEventService;
    private static a0 retrofit;

    /**
     * The client is built once; later calls with a different baseUrl still get the first one.
     */
    private static a0 configureClient(String baseUrl) {
        if(retrofit == null) {
            a0.b builder = new a0.b();
            builder.a(baseUrl);
            builder.c.add(new a(new j_2()));
            retrofit = builder.b();
        }
        return retrofit;
    }

    /**
     * Cached for the process; sendEventMessage passes its full URL per call, so the base URL only
     * needs to be valid.
     */
    public static PriteNixEventService getPriteNixEventService(String baseUrl) {
        if(priteNixEventService == null){
            priteNixEventService = configureClient(baseUrl).b(PriteNixEventService.class);
        }
        return priteNixEventService;
    }
}
