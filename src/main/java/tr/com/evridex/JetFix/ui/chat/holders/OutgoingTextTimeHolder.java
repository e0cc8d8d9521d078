/*
 * Binds outgoing text messages with the base holder, then greys the time label. Both onBind
 * overloads cast to ChatMessage and pass it to bindOutgoingTimeText, so a non-ChatMessage item
 * throws ClassCastException.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class OutgoingTextTimeHolder extends MessageHolders.OutcomingTextMessageViewHolder {

    private Context context;

    public OutgoingTextTimeHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void bindOutgoingTimeText(ChatMessage chatMessage) {
        super.onBind(chatMessage);
        time.setText(time.getText());
        // This comes after the base bind, so the grey colour is not overwritten by it.
        time.setTextColor(ContextCompat.getColor(context, R.color.grey));
    }

    @Override
    public void onBind(IMessage message) {
        bindOutgoingTimeText((ChatMessage) message);
    }

    @Override
    public void onBind(Object data) {
        bindOutgoingTimeText((ChatMessage) data);
    }

}
