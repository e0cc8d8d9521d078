package tr.com.evridex.JetFix.events;

import tr.com.evridex.JetFix.model.ChatMessage;

/**
 * Holds a chat message the hub pushed, for subscribers.
 */
public class StatusHolder {
	/**
	 * Fixed at construction; getMessage returns this same reference without copying it.
	 */
	private ChatMessage message;

    public StatusHolder(ChatMessage message) {
        this.message = message;
    }
	
	 public ChatMessage getMessage() {
        return message;
    }
}
