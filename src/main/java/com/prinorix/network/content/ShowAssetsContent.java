/*
 * Asset list response that adds a container of suggested content objects alongside the inherited
 * list.
 */
package com.prinorix.network.content;

import com.prinorix.entity.CODESContentObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShowAssetsContent extends DataContent<CODESContentObject>
{
    private ObjectContainer<CODESContentObject> suggested;

    /**
     * Wraps the container's array with Arrays.asList, so the list shares that array and its
     * objects.
     */
    public List<CODESContentObject> getSuggested() {
        return suggested != null && suggested.getObjects() != null ? Arrays.asList (suggested.getObjects()) : Collections.emptyList();
    }

    @Override
    public void preprocess() {
        super.preprocess();
        final List<CODESContentObject> suggested = getSuggested();
        for (int i = 0; i < suggested.size(); ++i) {
            suggested.get (i).setContentIndex (i);
        }
    }
}
