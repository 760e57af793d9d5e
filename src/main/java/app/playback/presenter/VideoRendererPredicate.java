package app.playback.presenter;

import g.l.a.c.i2;
import g.l.a.c.o3;

/**
 * True when the renderer at the index reports type 2.
 */
public final class VideoRendererPredicate implements j.a.j0.j_2 {
    public final VideoHelper videoHelper;

    public VideoRendererPredicate(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final boolean a(int i) {
        o3 player = this.videoHelper.player;
        player.c.a();
        i2 playerImpl = player.b;
        playerImpl.L0();
        return playerImpl.g_4[i].x() == 2;
    }
}
