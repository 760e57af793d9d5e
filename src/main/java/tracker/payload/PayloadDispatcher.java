package tracker.payload;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.job.state.JobStep;
import app.job.state.JobStepResult;
import app.logging.TaggedLogger;
import consent.HttpMethod;
import consent.JobContextHolder;
import consent.ObservableQueue;
import consent.PayloadFilter;
import tracker.job.JobContext;

/**
 * Sends the oldest payload of a queue to the address it names, with the method it names (post by
 * default), the payload itself being the body. A sent payload, or one that names no address or
 * that the consent no longer allows (PayloadFilter), leaves the queue; a failed send stays and is
 * tried again after a delay that doubles with each attempt. The pair tells whether this call was a
 * failed attempt, and the job's next step.
 */
public final class PayloadDispatcher {

    public static final long FIRST_RETRY_MILLIS = 1000L;
    public static final long MAX_RETRY_MILLIS = 5 * 60 * 1000L;
    public static final int TIMEOUT_MILLIS = 15000;

    private PayloadDispatcher() {
    }

    public static Pair<Boolean, JobStepResult> dispatch(TaggedLogger logger, int attempt, JobContext context, ObservableQueue queue) {
        String payload = queue.peek();
        if (payload == null) {
            return new Pair<>(false, JobStep.complete());
        }
        // The consent the payload was built under, or a later answer, must allow it.
        if (new PayloadFilter(new JobContextHolder(context)).filterPayload(payload) == null) {
            queue.remove(payload);
            return new Pair<>(false, next(queue));
        }
        JSONObject json;
        try {
            json = new JSONObject(payload);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String url = json.optString("url", "");
        if (url.isEmpty()) {
            logger.warn("Dropping a payload that names no address");
            queue.remove(payload);
            return new Pair<>(false, next(queue));
        }
        HttpMethod method = "get".equalsIgnoreCase(json.optString("method")) ? HttpMethod.Get : HttpMethod.Post;
        try {
            int code = send(url, method, payload);
            if (code >= 200 && code < 300) {
                logger.trace("Sent payload, status " + code);
                queue.remove(payload);
                return new Pair<>(false, next(queue));
            }
            logger.warn("Payload refused, status " + code);
        } catch (IOException e) {
            logger.warn("Payload not sent: " + e.getMessage());
        }
        long delay = Math.min(MAX_RETRY_MILLIS, FIRST_RETRY_MILLIS << Math.min(20, Math.max(0, attempt - 1)));
        return new Pair<>(true, JobStep.delay(delay));
    }

    private static JobStepResult next(ObservableQueue queue) {
        return queue.size() == 0 ? JobStep.complete() : JobStep.delay(0);
    }

    private static int send(String address, HttpMethod method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method.value.toUpperCase());
            if (method == HttpMethod.Post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
