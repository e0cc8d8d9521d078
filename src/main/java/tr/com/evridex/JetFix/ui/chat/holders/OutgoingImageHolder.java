/*
 * Binds outgoing image messages with the base image holder, then greys the time label. The
 * IMessage, Image and Object overloads of onBind all cast to ChatMessage and pass it to
 * bindImageTime, so each bound item must be a ChatMessage.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.res.Resources;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class OutgoingImageHolder extends MessageHolders.OutcomingImageMessageViewHolder {

    private Resources resources;

    public OutgoingImageHolder(View itemView) {
        super(itemView);
        this.resources = itemView.getResources();
    }

    public void bindImageTime(ChatMessage chatMessage) {
        super.onBind(chatMessage);
        time.setText(time.getText());
        // This is applied after the base bind, so grey is the last colour written to the time
        // view.
        time.setTextColor(resources.getColor(R.color.grey));
    }

    @Override
    public void onBind(IMessage message) {
        bindImageTime((ChatMessage) message);
    }

    @Override
    public void onBind(MessageContentType.Image image) {
        bindImageTime((ChatMessage) image);
    }

    @Override
    public void onBind(Object data) {
        bindImageTime((ChatMessage) data);
    }

}
