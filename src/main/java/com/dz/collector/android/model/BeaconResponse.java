/*
 * Holds a parsed configuration response: four lists of Long values (qvContent, qvAd, cm, am),
 * broker and data collector addresses, customer and configuration identifiers, event settings,
 * media types, metadata servers, and a V2 flag. Getters hand back the stored references rather
 * than copies, so a caller that changes a returned list changes this object. Setters replace
 * references outright; some return the value just assigned so the call can sit inside an
 * expression.
 */
package com.dz.collector.android.model;

import java.util.ArrayList;
import java.util.List;

public class BeaconResponse {

    /**
     * The four Long lists start as empty ArrayLists, so reading one before its setter runs gives
     * an empty list, not null; a setter given null makes the getter return null.
     */
    private ArrayList<Long> qvContentList = new ArrayList<>();
    private ArrayList<Long> qvAdList = new ArrayList<>();
    private ArrayList<Long> cmList = new ArrayList<>();
    private ArrayList<Long> amList = new ArrayList<>();
    /**
     * Unlike the Long lists, these reference fields start null until set.
     */
    private List<MetadataServerType> metadataServerList;
    private String configurationId;
    private String customerCode;
    private String brokerUrl;
    private String connectorList;
    private DataCollector dataCollector;
    private Events events;
    private List<MediaType> mediaTypeList;
    /**
     * Stays false unless setV2Configuration is called.
     */
    private boolean isV2Configuration = false;

    /**
     * Returns the live list, so additions by the caller show up in later reads.
     */
    public ArrayList<Long> getAmList() {
        return amList;
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public ArrayList<Long> getCmList() {
        return cmList;
    }
    public String getConfigurationId() {
        return configurationId;
    }

    public String getConnectorList() {
        return connectorList;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public Events getEvents() {
        return events;
    }

    public List<MediaType> getMediaTypeList() {
        return mediaTypeList;
    }

    public List<MetadataServerType> getMetadataServerList() {
        return metadataServerList;
    }

    public ArrayList<Long> getQvAdList() {
        return qvAdList;
    }

    public ArrayList<Long> getQvContentList() {
        return qvContentList;
    }

    public boolean isV2Configuration() {
        return isV2Configuration;
    }

    public void setAmList(ArrayList<Long> amList) {
        this.amList = amList;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    public void setCmList(ArrayList<Long> cmList) {
        this.cmList = cmList;
    }

    /**
     * Assigns and returns the new value; for example, setConfigurationId("x") both stores and
     * yields "x".
     */
    public String setConfigurationId(String configurationId) {
        return this.configurationId = configurationId;
    }

    public String setConnectorList(String connectorList) {
        return this.connectorList = connectorList;
    }

    public String setCustomerCode(String customerCode) {
        return this.customerCode = customerCode;
    }

    public DataCollector setDataCollector(DataCollector dataCollector) {
        return this.dataCollector = dataCollector;
    }

    public Events setEvents(Events events) {
        return this.events = events;
    }

    public void setMediaTypeList(List<MediaType> mediaTypeList) {
        this.mediaTypeList = mediaTypeList;
    }

    public void setMetadataServerList(List<MetadataServerType> metadataServerList) {
        this.metadataServerList = metadataServerList;
    }

    public void setQvAdList(ArrayList<Long> qvAdList) {
        this.qvAdList = qvAdList;
    }

    public void setQvContentList(ArrayList<Long> qvContentList) {
        this.qvContentList = qvContentList;
    }

    public void setV2Configuration(boolean v2Configuration) {
        isV2Configuration = v2Configuration;
    }
}
