package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.News;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java8.util.function.Function;
import java8.util.stream.Stream;

/** Routes a News item to its first package, or to its link when it has none */
public final class NewsTargetResolver implements Function {
    public final Router routeHandler;

    public NewsTargetResolver(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        News news = (News) input;
        // A null link when the news has no packages is passed to routeSequence as is.
        Object packages = java8.util.Optional.ofNullable(news).map(CODESContentObject::getPackages).map(StreamSupport::stream).orElse(null);
        // Fallback RefStreams.empty() stands in when the chain yields null, so the cast to Stream does not hit
        // null.
        CODESContentObject target = (CODESContentObject) ((Stream) (packages == null ? RefStreams.empty() : packages)).findFirst().orElse(null);
        return target != null ? Router.routeObject(target) : Router.routeSequence(news.getLink());
    }
}
