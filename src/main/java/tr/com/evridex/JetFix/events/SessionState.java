package tr.com.evridex.JetFix.events;

/**
 * Session state.
 */
public class SessionState {
}
