/*
 * Casts its argument to CODESContentObject and passes it to router.routeObjectWithListener with an
 * OpenCommentConsumer built for that content. It always returns Boolean.TRUE.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class CommentUriMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        final CODESContentObject content = (CODESContentObject) a;
        this.router.routeObjectWithListener(content,
            new OpenCommentConsumer(content));
        return Boolean.TRUE;
    }

    public CommentUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
