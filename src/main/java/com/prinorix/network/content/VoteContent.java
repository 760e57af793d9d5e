/*
 * Vote result holding the correct answer, gamification data and the updated user.
 */
package com.prinorix.network.content;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;

import java8.util.Optional;

public class VoteContent extends BaseContent
{
    private String correct;
    private Gamification gamification;
    private UserInfo user;

    /**
     * A missing answer becomes "-1", which is stored in the field on the first call, so later
     * calls return it too.
     */
    public String getCorrect() {
        if (correct == null) {
            correct = "-1";
        }
        return correct;
    }

    public Optional<Gamification> getGamification() {
        return Optional.ofNullable (gamification);
    }

    public UserInfo getUserInfo() {
        return user;
    }
}
