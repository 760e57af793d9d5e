package com.prinorix.entity;

/**
 * Marks content that the recently-viewed list records when it is opened.
 */
public interface RecentlyViewedItem extends CODESObject {
}
