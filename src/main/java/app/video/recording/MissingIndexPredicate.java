package app.video.recording;

import j.a.j0.j_2;

public final class MissingIndexPredicate implements j_2 {

    public static final MissingIndexPredicate instance = new MissingIndexPredicate();

    @Override
    public boolean a(int position) {
        // True only for -1, the not-found position.
        return position == -1;
    }
}
