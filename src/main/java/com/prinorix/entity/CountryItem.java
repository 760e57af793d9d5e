package com.prinorix.entity;

/**
 * A country of origin of a show or video.
 */
public class CountryItem extends BaseNameItem {
}
