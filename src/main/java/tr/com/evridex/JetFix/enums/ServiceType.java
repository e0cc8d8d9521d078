/*
 * Service types with numeric values, convertible both ways through fromValue and getValue.
 */
package tr.com.evridex.JetFix.enums;

/**
 * Jetfix service type.
 */
public enum ServiceType {
    SERVICE(0),
    START_CONVERSATION(1),
    CALL(2),
    CALL_ME(3),
    COMPLAINT(4),
    NAVIGATION(5),
    JETBOT(6);

    private int value;

    ServiceType(int value) {
        this.value = value;
    }

    /**
     * Codes 0 to 6 map to their constant; anything else, such as 9 or -1, defaults to SERVICE.
     */
    public static ServiceType fromValue(int value) {
        switch (value) {
            case 0: return SERVICE;
            case 1: return START_CONVERSATION;
            case 2: return CALL;
            case 3: return CALL_ME;
            case 4: return COMPLAINT;
            case 5: return NAVIGATION;
            case 6: return JETBOT;
            default: return SERVICE;
        }
    }

    public int getValue() {
        return value;
    }
}
