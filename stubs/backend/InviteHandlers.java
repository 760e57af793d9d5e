/*
 * Stand-in for the app's backend API, which can't be had here: invitations to the app.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's "share with a friend" (share_this_app): records the invitation sent to a
 * friend's email address, with the signed-in user who sent it; an address that is not one is
 * refused.
 */
public final class InviteHandlers {

    private InviteHandlers() {
    }

    static void register(BackendServer server) {
        server.route("share_this_app", InviteHandlers::invite);
    }

    static JsonElement invite(BackendServer.Call call) throws BackendServer.Failure {
        String email = call.require("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BackendServer.Failure(400, "Failed to validate the input data");
        }
        Accounts.User user = call.user();
        call.server.accounts.invitations.add(email + " from " + (user == null ? "a guest" : user.id));
        return PlaybackHandlers.value(true);
    }

    /**
     * The invitations recorded, each as "<email> from <user id>" ("a guest" when signed out).
     */
    public static List<String> invitations(BackendServer server) {
        return new ArrayList<>(server.accounts.invitations);
    }
}
