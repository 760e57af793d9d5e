package app.core.analytics;

/**
 * Shares links to Facebook; the share action shows the Facebook share dialog for it.
 */
public class FacebookShareService implements ShareService {
}
