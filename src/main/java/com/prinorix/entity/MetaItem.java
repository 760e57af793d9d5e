package com.prinorix.entity;

/**
 * A person or category named in a video's metadata (actor, director, genre, collection).
 */
public class MetaItem extends BaseNameItem {
}
