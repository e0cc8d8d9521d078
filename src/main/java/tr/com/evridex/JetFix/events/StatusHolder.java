package tr.com.evridex.JetFix.events;

import tr.com.evridex.JetFix.model.ChatMessage;

/**
 * Holding status event source to subscribe.
 */
public class StatusHolder {
	/**
	 * Fixed at construction; getStatus returns this same reference without copying it.
	 */
	private ChatMessage status;

    public StatusHolder(ChatMessage status) {
        this.status = status;
    }
	
	 public ChatMessage getStatus() {
        return status;
    }
}
