package com.prinorix.entity;

/**
 * A content item that holds other items (a show, collection or playlist) and knows how many.
 */
public abstract class ContainerWithChildren extends CODESContentObject {

    private int children;
    /**
     * Whether cards show the number of children; absent means they do.
     */
    private Boolean showChildren;

    public int getChildren() {
        return children;
    }

    public boolean shouldShowChildren() {
        return showChildren == null || showChildren;
    }
}
