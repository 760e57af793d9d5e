package sdk.analytics.tracker.privacy.model.status;

/**
 * The user's answer to the consent question.
 */
public enum ConsentAnswer {
    NOT_ANSWERED("not_answered"),
    GRANTED("granted"),
    DECLINED("declined");

    public final String value;

    ConsentAnswer(String value) {
        this.value = value;
    }

    /** The answer with the given value; an unknown value counts as not answered. */
    public static ConsentAnswer fromValue(String value) {
        for (ConsentAnswer answer : values()) {
            if (answer.value.equalsIgnoreCase(value)) {
                return answer;
            }
        }
        return NOT_ANSWERED;
    }
}
