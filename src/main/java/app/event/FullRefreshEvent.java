package app.event;

/**
 * Event asking the content rows to reload everything on their next resume.
 */
public class FullRefreshEvent {
}
