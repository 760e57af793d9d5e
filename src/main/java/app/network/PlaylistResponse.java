package app.network;

import com.prinorix.entity.CODESPlaylist;
import com.prinorix.network.content.DataContent;

public class PlaylistResponse extends DataContent<CODESPlaylist> {

    /**
     * if true this is the last page
     */
    public boolean isLastItem() {
        // The last page is marked by a message containing "last item", in any case.
        String msg = getMessage();
        return msg != null && msg.toLowerCase().contains("last item");
    }
}
