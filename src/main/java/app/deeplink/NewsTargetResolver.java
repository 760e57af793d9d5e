package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.News;

import i.c.y.a;

import j.a.j0.g_2;
import j.a.k0.n2;

/** Routes a News item to its first package, or to its link when it has none */
public final class NewsTargetResolver implements g_2 {
    public final Router routeHandler;

    public NewsTargetResolver(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        News news = (News) input;
        // A null link when the news has no packages is passed to routeLink as is.
        Object packages = j.a.t_2.h(news).f(CODESContentObject::getPackages).f(a::D1).a;
        // Fallback a.Z() stands in when the chain yields null, so the cast to n2 does not hit
        // null.
        CODESContentObject target = (CODESContentObject) ((n2) (packages == null ? a.Z() : packages)).c().j(null);
        return target != null ? Router.routeObject(target) : Router.routeLink(news.getLink());
    }
}
