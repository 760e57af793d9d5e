/*
 * Parses a payload string as JSON, builds a consent provider from it and saves that consent
 * through the job context's app context and storage. It then returns null when the provider
 * reports no consent is needed, or otherwise returns the provider's current state as text.
 */
package consent;

import app.logging.TaggedLogger;
import app.model.JsonValue;

public final class PayloadFilter {

    public final JobContextHolder wrapper;

    public PayloadFilter(final JobContextHolder wrapper) {
        this.wrapper = wrapper;
    }

    public final String filterPayload(String original) {
        // Drops the payload when the consent state no longer allows it
        final JsonValue json = JsonValue.parse(original);

        final ConsentProvider consentProvider = ConsentProviderImpl.create(json);

        // Saving comes before the check, so consent is stored even when the payload is dropped.
        consentProvider.saveConsent(wrapper.jobContext.appState.context, wrapper.jobContext.storage);

        if (!consentProvider.needsConsent(wrapper.jobContext.appState.context, wrapper.jobContext.storage)) {
            final TaggedLogger logger = ConsentLog.logger;
            // Level 2 is the value LogLevel assigns to TRACE.
            logger.logger.log(2, logger.tag, logger.prefix, "Removing payload that is no longer allowed");
            return null;
        }

        return consentProvider != null ? consentProvider.getCurrentState().toString() : null;
    }
}
