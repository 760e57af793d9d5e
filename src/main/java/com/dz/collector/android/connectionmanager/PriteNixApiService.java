/*
 * Lazily builds one static Retrofit client with a Gson converter and one PriteNixEventService from
 * it. Both are shared process-wide.
 */
package com.dz.collector.android.connectionmanager;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PriteNixApiService {
    private static PriteNixEventService priteNixEventService;
    private static Retrofit retrofit;

    private static Retrofit configureClient(String baseUrl) {
        // Only the first baseUrl is used; later arguments are ignored once the client exists.
        if(retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            retrofit = builder.build();
        }
        return retrofit;
    }

    public static PriteNixEventService getPriteNixEventService(String baseUrl) {
        if(priteNixEventService == null){
            priteNixEventService = configureClient(baseUrl).create(PriteNixEventService.class);
        }
        return priteNixEventService;
    }
}
