package tr.com.evridex.JetFix.events;

/**
 * User state.
 */
public class UserState {
}
