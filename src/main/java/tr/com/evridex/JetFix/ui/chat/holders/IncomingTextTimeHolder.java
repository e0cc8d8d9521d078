/*
 * Binds incoming text messages with the base holder, then greys the time label. Both onBind
 * overloads cast to ChatMessage and pass it to bindTimeText, so a non-ChatMessage item throws
 * ClassCastException.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class IncomingTextTimeHolder extends MessageHolders.IncomingTextMessageViewHolder {

    private Context context;

    public IncomingTextTimeHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void bindTimeText(ChatMessage chatMessage) {
        super.onBind(chatMessage);
        time.setText(time.getText());
        // This is set after the base bind, so the grey is applied on top of whatever that bind
        // wrote.
        time.setTextColor(ContextCompat.getColor(context, R.color.grey));
    }

    @Override
    public void onBind(IMessage message) {
        bindTimeText((ChatMessage) message);
    }

    @Override
    public void onBind(Object data) {
        bindTimeText((ChatMessage) data);
    }

}
