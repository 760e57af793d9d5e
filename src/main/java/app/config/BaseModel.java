package app.config;

import g.l.e.j_2;
import g.l.e.k_2;

/**
 * toString renders the model as JSON through a serializer built once for all subclasses.
 */
public class BaseModel extends ReferenceBinder {
    private static final j_2 GSON;

    static {
        k_2 builder = new k_2();
        builder.k = true;
        GSON = builder.a();
    }

    @Override public String toString() { return GSON.j(this); }
}
