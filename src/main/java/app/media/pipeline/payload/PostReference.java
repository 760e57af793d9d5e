/*
 * Routable carrying a single Post, set once by the constructor and read through getPost; no check
 * rejects null.
 */
package app.media.pipeline.payload;

public class PostReference implements app.deeplink.Router.Routable {
    private com.prinorix.entity.social.Post post;

    public PostReference(com.prinorix.entity.social.Post post) {
        this.post = post;
    }

    public com.prinorix.entity.social.Post getPost() {
        return this.post;
    }
}
