package app.util;

import java.util.Collection;

import java8.util.stream.IntStream;
import java8.util.stream.IntStreams;
import java8.util.stream.RefStreams;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Streams over lists, arrays and int values, for code that runs below the Java 8 API level.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static <T> Stream<T> stream(Collection<T> items) {
        return StreamSupport.stream(items);
    }

    public static <T> Stream<T> streamOf(Collection<T> items) {
        return StreamSupport.stream(items);
    }

    @SafeVarargs
    public static <T> Stream<T> streamOf(T... items) {
        return RefStreams.of(items);
    }

    public static IntStream streamOfInts(int... values) {
        return IntStreams.of(values);
    }
}
