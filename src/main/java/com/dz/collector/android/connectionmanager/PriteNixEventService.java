package com.dz.collector.android.connectionmanager;

import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.ServerTimeOffsetModel;
import com.dz.collector.android.model.SuccessfulServerResponse;
import com.dz.collector.android.v2.EventMessage;

import java.util.List;

import s.d;
import s.g0.a;
import s.g0.f_2;
import s.g0.o_2;
import s.g0.t_2;
import s.g0.y;

public interface PriteNixEventService {
    /**
     * Fetches the configuration with the id as the configuration_id query parameter.
     */
    @f_2("config")
    d<BeaconResponse> config(@t_2("configuration_id") String id);

    @f_2("getEpochMillis")
    d<ServerTimeOffsetModel> getServerTimeOffset();

    /**
     * Posts the batch to the absolute URL given per call rather than to the client's base URL.
     */
    @o_2
    d<SuccessfulServerResponse> sendEventMessage(@y String url, @a List<EventMessage> eventMessage);
}
