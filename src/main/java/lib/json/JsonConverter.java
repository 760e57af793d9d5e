package lib.json;

/**
 * The JSON converter of the user data tracker, which creates one when it starts.
 */
public class JsonConverter {
}
