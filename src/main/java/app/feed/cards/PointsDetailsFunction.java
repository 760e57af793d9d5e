package app.feed.cards;

import java8.util.function.Function;

/**
 * Shows the user's points against the points that end the current level, for instance "120 / 500".
 */
public final class PointsDetailsFunction implements Function<Object, String> {
    public final String points;

    public PointsDetailsFunction(String points) {
        this.points = points;
    }

    @Override
    public String apply(Object pointsTop) {
        return points + " / " + pointsTop;
    }
}
