/*
 * Model holding a link string and the list of permission strings attached to it, readable through
 * getters only and marked Serializable.
 */
package app.config;

import java.io.Serializable;
import java.util.List;

/**
 * Permissions attached to a link
 */

public final class LinkPermissions extends BaseModel implements Serializable
{
    private List<String> permissions;

    private String link;

    public List<String> getPermissions()
    {
        return permissions;
    }

    public String getLink()
    {
        return link;
    }
}
