/*
 * Draws incoming text messages with the chat_info_style bubble background and black 15sp text.
 * Both onBind overloads cast to ChatMessage and pass it to bindTextMessage.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class IncomingTextHolder extends MessageHolders.IncomingTextMessageViewHolder {

    private Context context;

    public IncomingTextHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /**
     * The base onBind is never called here, so only the bubble and text views are set, and this
     * holder never writes the time view.
     */
    public void bindTextMessage(ChatMessage chatMessage) {
        bubble.setBackground(context.getResources().getDrawable(R.drawable.chat_info_style));
        // The size is in scaled pixels, so it follows the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(chatMessage.getText());
        text.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    @Override
    public void onBind(IMessage message) {
        bindTextMessage((ChatMessage) message);
    }

    @Override
    public void onBind(Object data) {
        bindTextMessage((ChatMessage) data);
    }

}
