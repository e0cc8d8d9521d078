/*
 * Binds outgoing text messages with the base holder, then gives the bubble a flat infoBubble
 * colour and the text the outcomingText colour. Both onBind overloads cast to ChatMessage and pass
 * it to bindOutgoingBubble, so a non-ChatMessage item throws ClassCastException.
 */
package tr.com.evridex.JetFix.ui.chat.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.models.chat.ChatMessage;

public class OutgoingBubbleHolder extends MessageHolders.OutcomingTextMessageViewHolder {

    private Context context;

    public OutgoingBubbleHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /**
     * Base binding writes the text and time first, then the bubble and text colours are set.
     */
    public void bindOutgoingBubble(ChatMessage chatMessage) {
        super.onBind(chatMessage);
        // setBackgroundColor swaps any shaped background drawable for a plain colour, so the
        // bubble loses its outline shape.
        bubble.setBackgroundColor(context.getResources().getColor(R.color.infoBubble));
        text.setTextColor(ContextCompat.getColor(context, R.color.outcomingText));
    }

    @Override
    public void onBind(IMessage message) {
        bindOutgoingBubble((ChatMessage) message);
    }

    @Override
    public void onBind(Object data) {
        bindOutgoingBubble((ChatMessage) data);
    }

}
