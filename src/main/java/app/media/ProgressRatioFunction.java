package app.media;

/**
 * Maps a total to (start - end) / total.
 */
public final class ProgressRatioFunction implements java8.util.function.Function
{
    public final int startValue;
    public final int endValue;

    @Override
    public final Object apply(Object param)
    {
        int start = startValue;
        int end = endValue;
        float total = (Long) param;
        float diff = start - end;
        // Ratio of the difference to the total, or zero when it can't be computed
        return diff >= 0.0f && total > 0.0f ? 1.0f * (diff / total) : 0.0f;
    }

    public ProgressRatioFunction(int start, int end)
    {
        startValue = start;
        endValue = end;
    }
}
