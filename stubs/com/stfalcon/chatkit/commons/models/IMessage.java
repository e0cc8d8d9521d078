// Stand-in (replacement) for ChatKit's message model interface
// (com.stfalcon.chatkit.commons.models.IMessage, com.github.stfalcon:chatkit), which no registry
// serves here. What the message list reads from each message.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
