/*
 * Three alert outcomes, with no values or behavior attached to them.
 */
package tr.com.evridex.JetFix.enums;

/**
 * Alert types.
 */
public enum AlertType {
    SUCCESS,
    FAILURE,
    INFO
}
