/*
 * ChatKit user built from an id alone; avatar and name always return null, so only the id
 * identifies the sender.
 */
package tr.com.evridex.JetFix.models.chat;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * User POJO for data.
 */
public class ChatUser implements IUser {
    private String id;

    public ChatUser(String id) {
        this.id = id;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return null;
    }
}
