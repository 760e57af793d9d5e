package com.prinorix.entity;

import java.io.Serializable;

/**
 * A companion banner that comes with a VAST ad.
 */
public class CompanionAd implements Serializable {
}
