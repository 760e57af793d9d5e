/*
 * Fetches a configuration by its id, then builds an event collector from it and hands it to a
 * ConnectionListener. After the configuration arrives, the broker host may be asked for its epoch
 * time, and the resulting clock offset is saved in CommonEvents. That happens only when no nonzero
 * offset is stored yet; later connects then skip the request. setConfig must run before connect,
 * because connect reads config at once. The collector comes from the subclass's
 * createEventCollector, and connectToBeacon relies on connect having stored it in
 * dzEventCollector.
 */
package com.dz.collector.android.connectionmanager;

import android.util.Log;

import com.dz.collector.android.collector.CommonEvents;
import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.PritenixConfig;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.model.DzRuntimeException;
import com.dz.collector.android.model.ServerTimeOffsetModel;
import com.dz.collector.android.util.HttpConverterFactory;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class DZBeaconConnector {
    private static final String TAG = "DZBeaconConnector";
    private static final String CONFIG_WEB_SERVICE_CALL_ERROR = "Error while getting configuration from web.";

    private static final String CONFIG_WEB_SERVICE_CALL_UNSUCCESSFUL = "Configuration web service call resulted unsuccessful response.";
    public PritenixConfig config;
    public DZEventCollector dzEventCollector;
    private BeaconResponse beaconResponse;

    private Long serverOffsetTime = 0l;

    public DZBeaconConnector setConfig(PritenixConfig config) {
        // A null config, a null id or an empty id all throw, so connect never builds a query
        // without an id.
        if (config == null || config.getConfigId() ==null || config.getConfigId().isEmpty()) {
            throw new DzRuntimeException("Null or empty pritenix configuration.");
        }
        this.config = config;
        // Returns this so the call can be chained into connect.
        return this;
    }

    /**
     * Opens a connection to pritenix to receive configuration.
     * @param connectionListener activity call back.
     */
    public void connect(final ConnectionListener connectionListener) {
        Log.i(TAG, "Connecting.");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in '/', so the configured URL must
        // already have one.
        builder.baseUrl(config.getConfigUrl());
        builder.addConverterFactory(new HttpConverterFactory());
        Retrofit retrofit = builder.build();

        retrofit.create(PriteNixEventService.class)
                .config(config.getConfigId()).enqueue(new Callback<BeaconResponse>() {
            @Override
            public void onResponse(Call<BeaconResponse> call, Response<BeaconResponse> response) {
                if (response.isSuccessful()) {
                    beaconResponse = response.body();
                    // A stored offset of zero counts as none saved, so the broker time request is
                    // made again.
                    if (CommonEvents.getOffsetTime() != 0) {
                        connectToBeacon(connectionListener);
                    } else {
                        serverTimeOffsetConnection(beaconResponse, connectionListener);
                    }
                } else {
                    Log.e(TAG, CONFIG_WEB_SERVICE_CALL_UNSUCCESSFUL);
                    // On a non-2xx reply the listener gets onError and the collector is never
                    // configured.
                    connectionListener.onError(new Exception(CONFIG_WEB_SERVICE_CALL_UNSUCCESSFUL));
                }
            }

            @Override
            public void onFailure(Call<BeaconResponse> call, Throwable throwable) {
                Log.e(TAG, CONFIG_WEB_SERVICE_CALL_ERROR, throwable);
                connectionListener.onError(throwable);
            }
        });

        // The collector is created and started whatever the outcome of the configuration request.
        dzEventCollector = createEventCollector();
        dzEventCollector.startEventCollector();
    }

    /**
     * Offset is server time minus the client receive time plus half the round trip.
     * Example: serverTime 1000, sent 900, received 940 gives round trip 40 and offset 1000 - 940 + 20 =
     * 80.
     */
    public void getServerTime(Long serverTime, long requestReceivedTime, long responseSentTime) {

//        Let, Server Time = Ts
//        Server Time Offset = Osc = Tserver - Tclient
//        Round Trip Delay = Τdelay (minus)
//        Response sent at server = Tserver sent
//        server Request Received = Τserver received
//        client request sent = Τclient send
//        client response received = Τclient received


        Long requestRTT = responseSentTime - requestReceivedTime;
        // At the call site, requestReceivedTime receives the client's send time and
        // responseSentTime its receive time. Example: server 5000, sent 4000, received 4100 gives
        // round trip 100 and offset 5000 - 4100 + 50 = 950. Long division truncates, so a round
        // trip of 41 adds 20.
        Long timeOffset = serverTime - responseSentTime + (requestRTT/2L);
        // Kept on the instance and also saved, so a later connect sees a nonzero offset and skips
        // the time request.
        serverOffsetTime = timeOffset;
        saveOffsetValue(timeOffset);
    }

    private void connectToBeacon(final ConnectionListener connectionListener) {
        // The collector receives the raw response first and then the four event lists taken from
        // it.
        dzEventCollector.initBeaconResponse(beaconResponse);
        dzEventCollector.configure(getDynamicConfigurationEvents(beaconResponse));
        connectionListener.onSuccess(dzEventCollector);
    }

    private DynamicEventsHolder getDynamicConfigurationEvents(BeaconResponse beaconResponse) {
        DynamicEventsHolder dynamicEventsHolder = new DynamicEventsHolder();
        dynamicEventsHolder.setQvContentList(beaconResponse.getQvContentList());
        dynamicEventsHolder.setQvAdList(beaconResponse.getQvAdList());
        dynamicEventsHolder.setCmList(beaconResponse.getCmList());
        dynamicEventsHolder.setAmList(beaconResponse.getAmList());
        return dynamicEventsHolder;
    }

    public void serverTimeOffsetConnection(BeaconResponse beaconResponse, final ConnectionListener connectionListener) {
        //substring up to the last '/' strips the last path segment from the broker URL.
        String brokerUrl = beaconResponse.getBrokerUrl();
        // A configuration that is not V2 stores the broker URL as a JSON object string with a
        // "url" field. If parsing fails, the raw string is kept.
        if(!this.beaconResponse.isV2Configuration()){
            try {
                JSONObject jsonObject = new JSONObject(beaconResponse.getBrokerUrl());
                brokerUrl = jsonObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the last path segment, so "host/a/b" becomes "host/a" and then "host/a/" below.
        String finalUrl = brokerUrl.substring(0, brokerUrl.lastIndexOf('/'));
        String baseUrl = brokerUrl.substring(0, brokerUrl.lastIndexOf('/'));

        // Retrofit needs the trailing slash on a base URL.
        if (!finalUrl.endsWith("/")) {
            finalUrl = finalUrl + "/";
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(finalUrl);
        // Gson parses ServerTimeOffsetModel here, while the configuration call uses
        // HttpConverterFactory.
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        Retrofit retrofit = builder.build();

        retrofit.create(PriteNixEventService.class).getServerTimeOffset().enqueue(new Callback<ServerTimeOffsetModel>() {
            @Override
            public void onResponse(Call<ServerTimeOffsetModel> call, Response<ServerTimeOffsetModel> response) {
                Log.d(TAG, "Server Time Offset Response : " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // OkHttp's raw response gives the client-clock times when the request was sent
                    // and when the response arrived.
                    getServerTime(response.body().getEpochMillis(), response.raw().sentRequestAtMillis(), response.raw().receivedResponseAtMillis());
                }
                // The listener gets the collector whether or not the time request succeeded; only
                // the offset depends on success.
                connectToBeacon(connectionListener);
            }

            @Override
            public void onFailure(Call<ServerTimeOffsetModel> call, Throwable t) {
                Log.e(TAG, "Server Time Offset Failure :" + t);
                // A failed time request still finishes the connection, just without an updated
                // offset.
                connectToBeacon(connectionListener);
            }
        });
    }

    private void saveOffsetValue(long timeOffset) {
        CommonEvents.saveOffsetTime(timeOffset);
    }

    /**
     * After connect, receives either the configured collector or the error that stopped the
     * configuration fetch.
     */
    public interface ConnectionListener {
        void onSuccess(DZEventCollector dzEventCollector);

        void onError(Throwable t);
    }

    //subclasses should override this.
    public abstract DZEventCollector createEventCollector();


}
