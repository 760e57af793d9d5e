/*
 * Reads one social action's count from a SocialActions object, choosing the field and fallback
 * argument by the action type fixed at construction.
 */
package app.playback;

import app.config.SocialActions;
import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class StatCountFunction implements Function<SocialActions, Integer> {

    public final ConfigLoader.SocialAction type;

    public StatCountFunction(ConfigLoader.SocialAction type) {
        this.type = type;
    }

    @Override
    public Integer apply(SocialActions actions) {
        // A null actions object yields 0.
        int count = 0;
        if (actions != null) {
            // Each type passes its own second argument to parseIntOrDefault: reaction 1, comment
            // 2, share 5, repost 5, post 10. A type with no case leaves 0, and a null type throws
            // when switched on.
            switch (type) {
                case REACTION:
                    count = ViewUtils.parseIntOrDefault(actions.getReaction(), 1);
                    break;
                case COMMENT:
                    count = ViewUtils.parseIntOrDefault(actions.getComment(), 2);
                    break;
                case SHARE:
                    count = ViewUtils.parseIntOrDefault(actions.getSharePost(), 5);
                    break;
                case REPOST:
                    count = ViewUtils.parseIntOrDefault(actions.getRepost(), 5);
                    break;
                case POST:
                    count = ViewUtils.parseIntOrDefault(actions.getPost(), 10);
                    break;
            }
        }
        return count;
    }
}
