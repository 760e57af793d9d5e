package com.prinorix.network.content;

/**
 * Name lists by part; each array may be null when absent.
 */
public class UserNamesContent extends BaseContent
{
    private String[] first;
    private String[] last;
    private String[] middle;

    public String[] getFirstNames() { return first; }

    public String[] getLastNames() {
        return last;
    }

    public String[] getMiddleNames() {
        return middle;
    }
}
