package com.prinorix.purchase.storage;

/**
 * The app components' slot for the local store of purchases. Purchases are held by the billing
 * service, so nothing is stored in it yet and it has no members.
 */
public class PurchaseDataBase {
}
