/*
 * Maps a base URL string to that URL with "/node/" and the stored node id appended, e.g. "base"
 * with id 42 gives "base/node/42".
 */
package app.content;

import java8.util.function.Function;

public final class NodeUrlMapper implements Function {

    public final String nodeId;

    @Override
    public Object apply(Object o) {
        return String.format("%s/node/%s", (String) o, nodeId);
    }

    public NodeUrlMapper(final String nodeId) {
        this.nodeId = nodeId;
    }
}
