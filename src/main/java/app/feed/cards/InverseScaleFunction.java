/*
 * Maps a scale factor to the shared screen width divided by it, truncated to int; for example,
 * width 1080 and factor 1.5 give 720.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class InverseScaleFunction implements Function<Float, Integer>
{
    public static final InverseScaleFunction INSTANCE = new InverseScaleFunction();

    @Override
    public Integer apply(Float aFloat) {
        return (int)(MetadataHolder.screenWidth / aFloat);
    }
}
