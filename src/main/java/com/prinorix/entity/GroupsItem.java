/*
 * Implemented by items that expose Group entries, such as Show.
 */
package com.prinorix.entity;

import java.util.List;

public interface GroupsItem {

    List<Group> getGroups();
}
