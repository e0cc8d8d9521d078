/*
 * Chat message model fed to the ChatKit message list: it implements the library's message,
 * content-type and image interfaces over fields set once in the constructor, adding a kind and a
 * context exposed through Lombok getters.
 */
package tr.com.evridex.JetFix.models.chat;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

import lombok.Getter;
import tr.com.evridex.JetFix.enums.MessageKind;
import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;

/**
 * Message POJO for data layer.
 */
public class ChatMessage implements IMessage, MessageContentType, MessageContentType.Image {
    private String id;
    private String text;
    private ImageHolder image;
    private Date createdAt;
    private ChatUser user;
    @Getter
    private MessageKind kind;
    @Getter
    private ChatContext context;

    public ChatMessage(String id, String text, ImageHolder image, Date createdAt, ChatUser user, MessageKind kind, ChatContext context) {
        this.id = id;
        this.text = text;
        this.image = image;
        this.createdAt = createdAt;
        this.user = user;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        // A missing holder and an empty url both give null, and a null url inside the holder also
        // yields null, so callers see one empty case.
        return (image == null || "".equals(image.url)) ? null : image.url;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public IUser getUser() {
        return user;
    }

    /**
     * Wraps the image url; ChatMessage reads the private url field directly, which an enclosing
     * class may do.
     */
    public static class ImageHolder {
        private String url;

        public ImageHolder(String url) {
            this.url = url;
        }
    }
}
