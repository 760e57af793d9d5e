/*
 * Holds two access rules read as plain fields, an unauthenticated value and a list of
 * LinkPermissions; both getters return null while unset.
 */
package app.config;

import java.io.Serializable;
import java.util.List;

public final class AccessRestrictions extends BaseModel implements Serializable
{
    private String unauthenticated;
    private List<LinkPermissions> unpermitted;

    public String getUnauthenticated()
    {
        return unauthenticated;
    }

    public List<LinkPermissions> getUnpermitted()
    {
        return unpermitted;
    }
}
