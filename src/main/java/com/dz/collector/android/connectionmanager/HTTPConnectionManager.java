/*
 * Queues event messages and posts them to one URL in batches, with at most one request in flight,
 * tracked by inEventSendingProcess. A successful reply lists the event ids the server accepted.
 * Those messages leave the queue, and whatever remains, including messages added meanwhile, is
 * sent again at once. A failed or non-2xx request only clears the flag, so the next sendMessage
 * sends the whole queue again. Without a network connection nothing is sent and messages stay
 * queued.
 */
package com.dz.collector.android.connectionmanager;

import android.content.Context;

import com.dz.collector.android.model.SuccessfulServerResponse;
import com.dz.collector.android.util.NetworkChecker;
import com.dz.collector.android.v2.EventMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HTTPConnectionManager {
    private static final String TAG = "HTTPConnectionManager";
    /**
     * Shared between callers and Retrofit callbacks; the synchronized methods guard changes to it.
     */
    private final List<EventMessage> eventMessageArrayList = new ArrayList<>();
    private String url;
    private Context context;
    private boolean inEventSendingProcess;


    public HTTPConnectionManager(String url, Context context) {
        this.url = url;
        this.context = context;

    }

    private synchronized void removeDeliveredEvents(List<SuccessfulServerResponse.Items> items) {
        List<EventMessage> removingSentEventMessageList = new ArrayList<>();
        for (EventMessage eventMessage :
                eventMessageArrayList) {
            for (SuccessfulServerResponse.Items item :
                    items) {
                // Matches on event id, so one accepted id removes a queued message with that id.
                if (eventMessage.getEventId().equals(item.getEventId())) {
                    removingSentEventMessageList.add(eventMessage);
                    break;
                }
            }
        }
        eventMessageArrayList.removeAll(removingSentEventMessageList);
        if (!eventMessageArrayList.isEmpty()) {
            // Messages the server did not list are sent again right away, together with any that
            // were queued during the request.
            sendMessageList(eventMessageArrayList);
        } else {
            inEventSendingProcess = false;
        }
    }

    private void sendMessageList(List<EventMessage> eventMessageArrayList) {
        if (!NetworkChecker.haveNetworkConnection(context)) {
            return;
        }
        inEventSendingProcess = true;
        //removeDuplicates
        final ArrayList<EventMessage> eventMessageArrayListClone = new ArrayList<>(eventMessageArrayList);
        ArrayList<EventMessage> listWithoutDuplicates = removeDuplicates(eventMessageArrayListClone);

        PriteNixEventService priteNixEventService = PriteNixApiService.getPriteNixEventService(url);
        // The same url serves as base URL and as @Url, which sets the full target of the POST.
        priteNixEventService.sendEventMessage(url, listWithoutDuplicates).enqueue(new Callback<SuccessfulServerResponse>() {
            @Override
            public void onResponse(Call<SuccessfulServerResponse> call, Response<SuccessfulServerResponse> response) {
                if (response.isSuccessful()) {
                    removeDeliveredEvents(response.body().getItems());
                } else {
                    inEventSendingProcess = false;
                }
            }

            @Override
            public void onFailure(Call<SuccessfulServerResponse> call, Throwable t) {
                inEventSendingProcess = false;
            }
        });
    }

    public synchronized void clearEventMessageArrayList() {
        this.eventMessageArrayList.clear();
    }

    public boolean isInEventSendingProcess() {
        return inEventSendingProcess;
    }

    /**
     * Keeps the first of each equal element in order, drops nulls, and changes arr in place before
     * returning it. For example, [a, b, a, null] becomes [a, b].
     */
    public <T> ArrayList<T> removeDuplicates(ArrayList<T> arr) {
        LinkedHashSet<T> set = new LinkedHashSet<>(arr);
        arr.clear();
        arr.addAll(set);
        arr.removeAll(Collections.<T>singleton(null));
        return arr;
    }


    public synchronized void sendMessage(EventMessage eventMessage) {
        if (eventMessage != null) {
            eventMessageArrayList.add(eventMessage);
        }

        // A new batch starts only when none is in flight; otherwise the message waits for the
        // running batch to finish.
        if (!isInEventSendingProcess() && !eventMessageArrayList.isEmpty()) {
            sendMessageList(eventMessageArrayList);
        }
    }

}
