/*
 * Binds incoming image messages through the base image holder, then turns the time label grey. All
 * three onBind overloads cast their argument to ChatMessage and pass it to applyGreyTime, so every
 * item bound here must be a ChatMessage or the cast throws ClassCastException.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.res.Resources;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class IncomingImageHolder extends MessageHolders.IncomingImageMessageViewHolder {

    private Resources resources;

    public IncomingImageHolder(View itemView) {
        super(itemView);
        this.resources = itemView.getResources();
    }

    public void applyGreyTime(ChatMessage chatMessage) {
        super.onBind(chatMessage);
        // This runs after the base bind has written the time, so grey is the last colour set on
        // that label.
        time.setTextColor(resources.getColor(R.color.grey));
    }

    @Override
    public void onBind(IMessage message) {
        applyGreyTime((ChatMessage) message);
    }

    @Override
    public void onBind(MessageContentType.Image image) {
        applyGreyTime((ChatMessage) image);
    }

    @Override
    public void onBind(Object data) {
        applyGreyTime((ChatMessage) data);
    }

}
