package consent;

import app.logging.TaggedLogger;
import tracker.diagnostic.Diagnostics;

/**
 * The logger of the tracker's consent handling.
 */
public final class ConsentLog {

    public static final TaggedLogger logger = new TaggedLogger(Diagnostics.getLogger(), "Tracker", "Consent");

    private ConsentLog() {
    }
}
