package com.dz.collector.android.model;

/**
 * The network and place of the device as the IP lookup service answers them; Gson fills the fields
 * by their names.
 */
public class LocationModel {

    private String query;
    private double lat;
    private double lon;
    private String as;
    private String org;
    private String isp;
    private String timezone;
    private long offset;
    private String city;
    private String district;
    private String zip;
    private String region;
    private String regionName;
    private String country;
    private String countryCode;
    private String continent;
    private String continentCode;

    public String getQuery() { return query; }
    public double getLat() { return lat; }
    public double getLon() { return lon; }
    public String getAs() { return as == null ? "" : as; }
    public String getOrg() { return org; }
    public String getIsp() { return isp; }
    public String getTimezone() { return timezone; }
    /** The time zone's offset from UTC in seconds. */
    public long getOffset() { return offset; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getZip() { return zip; }
    public String getRegion() { return region; }
    public String getRegionName() { return regionName; }
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getContinent() { return continent; }
    public String getContinentCode() { return continentCode; }
}
