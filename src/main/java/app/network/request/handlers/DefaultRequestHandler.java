package app.network.request.handlers;

import app.network.request.handler.PlaybackEventHandler;

/**
 * The handler of a signed-in session: adds the user's token to the playback events and to the
 * requests that read or change the user's own data, among them the search that opens an object
 * by its id, such as one of the user's own playlists.
 */
public class DefaultRequestHandler extends PlaybackEventHandler {

    public DefaultRequestHandler() {
        super(concat(PLAYBACK_EVENTS, new String[]{
                "user", "favorites_get", "favorites_add", "favorites_delete", "recent_get",
                "get_user_permissions", "get_media_unlock", "purchase", "playlists", "playlists_add",
                "playlists_delete", "follow_user", "unfollow_user", "add_comment", "delete_comment",
                "report_comment", "create_post", "delete_post", "report_post", "update_reactions",
                "radio_like", "register_push_device", "search", "get_section", "upload_avatar", "upload_background"}));
    }

    private static String[] concat(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
