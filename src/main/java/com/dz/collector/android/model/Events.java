/*
 * Holds event settings: a list of EventType, an Integer interval, and two string lists
 * (metdataTypes and fluxDataTypes). The lists are CopyOnWriteArrayLists, so a thread iterating one
 * sees a snapshot and gets no ConcurrentModificationException while another thread adds to it.
 * Lists start empty and interval starts null; setters replace whole lists and return the value
 * they assign.
 */
package com.dz.collector.android.model;

import com.dz.collector.android.eventtypes.EventType;

import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    /**
     * Every add copies the backing array, which suits lists read far more often than written.
     */
    private CopyOnWriteArrayList<EventType> types = new CopyOnWriteArrayList<>();
    /**
     * Null until setInterval; unboxing it to int while still null throws NullPointerException.
     */
    private Integer interval;
    private CopyOnWriteArrayList<String> metdataTypes = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> fluxDataTypes = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<String> getFluxDataTypes() {
        return fluxDataTypes;
    }

    public Integer getInterval() {
        return interval;
    }
    public CopyOnWriteArrayList<String> getMetdataTypes() {
        return metdataTypes;
    }

    public CopyOnWriteArrayList<EventType> getTypes() {
        return types;
    }

    public CopyOnWriteArrayList<String> setFluxDataTypes(CopyOnWriteArrayList<String> fluxDataTypes) {
        return this.fluxDataTypes = fluxDataTypes;
    }

    public Integer setInterval(Integer interval) {
        return this.interval = interval;
    }

    public CopyOnWriteArrayList<String> setMetdataTypes(CopyOnWriteArrayList<String> metdataTypes) {
        return this.metdataTypes = metdataTypes;
    }

    public CopyOnWriteArrayList<EventType> setTypes(CopyOnWriteArrayList<EventType> types) {
        return this.types = types;
    }

}
