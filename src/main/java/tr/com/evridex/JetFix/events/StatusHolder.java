package tr.com.evridex.JetFix.events;

import tr.com.evridex.JetFix.api.response.StatusResponse;

/**
 * Holding status event source to subscribe.
 */
public class StatusHolder {
	/**
	 * Fixed at construction; getStatus returns this same reference without copying it.
	 */
	private StatusResponse status;

    public StatusHolder(StatusResponse status) {
        this.status = status;
    }
	
	 public StatusResponse getStatus() {
        return status;
    }
}
