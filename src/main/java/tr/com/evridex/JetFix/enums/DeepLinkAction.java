/*
 * Two actions a deep link can request; the constants carry no data.
 */
package tr.com.evridex.JetFix.enums;

public enum DeepLinkAction {
    LAUNCH_APP,
    GO_TICKET
}
