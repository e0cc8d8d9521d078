/*
 * Wraps one SignalR connection status so it can be passed around as a single object; Lombok
 * generates getEvent.
 */
package tr.com.evridex.JetFix.events;

import lombok.Getter;
import tr.com.evridex.JetFix.services.messaging.SignalRService;

/**
 * SignalR connection status event.
 */
public class SignalEventHolder {
    @Getter
    private SignalRService.ConnectionStatus event;

    public SignalEventHolder(SignalRService.ConnectionStatus event) {
        this.event = event;
    }
}
