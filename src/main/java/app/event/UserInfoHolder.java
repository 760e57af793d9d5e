/*
 * Carries a user together with a description and a label, all final. The constructor takes the
 * description and label before the user.
 */
package app.event;

import com.prinorix.entity.UserInfo;

public class UserInfoHolder {
    public final UserInfo user;
    public final String description;
    public final String label;

    public UserInfoHolder(String description, String label, UserInfo user) {
        this.user = user;
        this.description = description;
        this.label = label;
    }
}
