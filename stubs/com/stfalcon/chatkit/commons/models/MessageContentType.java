// Stand-in (replacement) for ChatKit's content-type marker
// (com.stfalcon.chatkit.commons.models.MessageContentType), not served by any registry here. A
// message with content other than text; Image is one with a picture URL (null when it has none).
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
