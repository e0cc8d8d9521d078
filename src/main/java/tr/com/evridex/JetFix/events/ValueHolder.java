/*
 * Wraps a single string fixed at construction and returned unchanged by getValue.
 */
package tr.com.evridex.JetFix.events;

/**
 * Holds a string value.
 */
public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
