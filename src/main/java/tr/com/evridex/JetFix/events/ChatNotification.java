/*
 * An empty type with no fields or methods of its own.
 */
package tr.com.evridex.JetFix.events;

public class ChatNotification {
}
