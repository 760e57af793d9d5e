/*
 * Routable wrapper storing one Post from the constructor and returning it unchanged; nothing
 * rejects null.
 */
package app.media.pipeline.payload;

public class PostHolder implements app.deeplink.Router.Routable {
    private com.prinorix.entity.social.Post post;

    public PostHolder(com.prinorix.entity.social.Post post) {
        this.post = post;
    }

    public com.prinorix.entity.social.Post getPost() {
        return this.post;
    }
}
