// Stand-in (replacement) for ChatKit's user model interface
// (com.stfalcon.chatkit.commons.models.IUser), not served by any registry here. What the message
// list reads from a message's sender.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
