package app.content;

import j.a.j0.g_2;

/**
 * Appends "/node/" and the node id to a base URL string.
 */
public final class NodeUrlMapper implements g_2 {

    public final String nodeId;

    @Override
    public Object apply(Object o) {
        return String.format("%s/node/%s", (String) o, nodeId);
    }

    public NodeUrlMapper(final String nodeId) {
        this.nodeId = nodeId;
    }
}
