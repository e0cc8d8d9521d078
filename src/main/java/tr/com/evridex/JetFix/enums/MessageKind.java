/*
 * Chat message kinds, each tagged with a numeric value held privately.
 */
package tr.com.evridex.JetFix.enums;

/**
 * Chat message kind.
 */
public enum MessageKind {
    TEXT(0),
    INFO(1),
    LOCATION(2),
    IMAGE(3);

    private int value;

    MessageKind(int value) {
        this.value = value;
    }
}
