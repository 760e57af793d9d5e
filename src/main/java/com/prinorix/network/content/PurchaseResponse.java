/*
 * Purchase result: an overall success flag, an optional updated user, a server message and a list
 * of purchases. Each Purchase records a SKU, purchase type, permission set and a reference type
 * and id. getPurchases and getFirstPurchase treat a missing list as empty.
 */
package com.prinorix.network.content;

import com.prinorix.entity.UserInfo;

import java8.util.stream.StreamSupport;

import java8.util.Optional;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PurchaseResponse extends BaseContent
{
    /**
     * SKU, type and permissions have setters. The reference type and id have only getters, so they
     * keep whatever value the field received.
     */
    public static class Purchase
    {
        private String sku;
        private String purchaseType;
        private Set<String> permissions;
        private String referenceType;
        private String referenceId;

        public Set<String> getPermissions() {
            return permissions;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getReferenceType() {
            return referenceType;
        }

        public String getSku() {
            return sku;
        }

        public void setPermissions (Set <String> permissions) {
            this.permissions = permissions;
        }

        public void setPurchaseType (String purchaseType) {
            this.purchaseType = purchaseType;
        }

        public void setSku (String sku) {
            this.sku = sku;
        }
    }

    /**
     * Unlike the nested Purchase, these fields have no setters.
     */
    private boolean purchaseSuccess;
    private UserInfo user;
    private List <Purchase> purchases;
    private String message;

    /**
     * Gives an empty Optional when the list is missing or empty, because getPurchases never
     * returns null.
     */
    public Optional<Purchase> getFirstPurchase() {
        return StreamSupport.stream (getPurchases()).findFirst();
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, so changes by a caller affect this response.
     */
    public List<Purchase> getPurchases() {
        return purchases == null ? Collections.emptyList() : purchases;
    }

    public Optional<UserInfo> getUser() {
        return Optional.ofNullable (user);
    }

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }
}
