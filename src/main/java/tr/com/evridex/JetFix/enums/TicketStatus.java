/*
 * Ticket statuses, each paired with a numeric code read back through getCode.
 */
package tr.com.evridex.JetFix.enums;

/**
 * Ticket status.
 */
public enum TicketStatus {
    UNDEFINED(0),
    PENDING(1),
    IN_PROGRESS(2),
    CLOSED(3);

    private int code;

    TicketStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
