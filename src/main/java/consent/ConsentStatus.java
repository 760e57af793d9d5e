/*
 * Holds one consent snapshot (whether consent applies, the answer and a timestamp) and picks which
 * of two snapshots to keep, logging each switch through a tagged logger built once at class load.
 */
package consent;

import java.util.Objects;
import app.logging.Logger;
import app.logging.TaggedLogger;
import tracker.diagnostic.Diagnostics;
import sdk.analytics.tracker.privacy.model.status.ConsentAnswer;

public final class ConsentStatus implements ConsentState {
    public static final TaggedLogger logger;
    public final boolean applies;
    public final ConsentAnswer answer;
    public final long timestamp;

    static {
        Logger baseLogger = Diagnostics.getLogger();
        Objects.requireNonNull(baseLogger);
        logger = new TaggedLogger(baseLogger, "Tracker", "PayloadConsent");
    }

    public ConsentStatus(boolean applies, ConsentAnswer answer, long timestamp) {
        this.applies = applies;
        this.answer = answer;
        this.timestamp = timestamp;
    }

    /**
     * A null second argument keeps the first, and a null first argument takes the second.
     * Otherwise the second wins only if it is answered and the first is not, or if both are
     * unanswered, the first applies and the second does not; timestamps are never compared.
     */
    public static ConsentState merge(ConsentState consentState, ConsentState consentState2) {
        if (consentState2 == null) {
            return consentState;
        }
        if (consentState == null) {
            logger.logger.log(2, logger.tag, logger.prefix, "Consent updated unknown to known");
            return consentState2;
        } else if (((ConsentStatus) consentState2).isAnswered() && !((ConsentStatus) consentState).isAnswered()) {
            logger.logger.log(2, logger.tag, logger.prefix, "Consent updated not answered to answered");
            return consentState2;
        } else if (!((ConsentStatus) consentState).applies || ((ConsentStatus) consentState2).applies || ((ConsentStatus) consentState).isAnswered()) {
            return consentState;
        } else {
            logger.logger.log(2, logger.tag, logger.prefix, "Consent updated not applies to not applies");
            return consentState2;
        }
    }

    /**
     * Any answer other than NOT_ANSWERED counts as answered, which is what lets merge prefer a
     * snapshot.
     */
    public boolean isAnswered() {
        return this.answer != ConsentAnswer.NOT_ANSWERED;
    }
}
