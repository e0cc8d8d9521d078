// Stand-in (replacement) for ChatKit's holder registry (com.stfalcon.chatkit.messages.MessageHolders,
// com.github.stfalcon:chatkit), not served by any registry here. It keeps the holder class and layout
// for incoming/outgoing text and image messages and for registered content types, chooses the view
// type of each item (date header, image, custom type, text; negative when the current user sent
// it), builds holders by reflection from their (View) constructor and binds them. The holder base
// classes find their views by the ids of the app's message layouts (messageTime, messageUserAvatar,
// bubble, messageText, image, imageOverlay); each is optional.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tr.com.evridex.JetFix.R;

public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_TEXT_MESSAGE = 131;
    static final int VIEW_TYPE_IMAGE_MESSAGE = 132;

    private Class<? extends BaseMessageViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
    /**
     * The layouts start at 0, so a kind of message whose config was never set cannot be inflated.
     * In ChatKit, each layout defaults to the library's own item layout for that kind.
     */
    private int incomingTextLayout;
    private Class<? extends BaseMessageViewHolder> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
    private int outcomingTextLayout;
    private Class<? extends BaseMessageViewHolder> incomingImageHolder = IncomingImageMessageViewHolder.class;
    private int incomingImageLayout;
    private Class<? extends BaseMessageViewHolder> outcomingImageHolder = OutcomingImageMessageViewHolder.class;
    private int outcomingImageLayout;
    private final List<ContentTypeConfig> customContentTypes = new ArrayList<>();

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingTextHolder = holder;
        incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingTextHolder = holder;
        outcomingTextLayout = layout;
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingImageHolder = holder;
        incomingImageLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingImageHolder = holder;
        outcomingImageLayout = layout;
        return this;
    }

    /**
     * type must be nonzero: outgoing messages use its negative as their view type.
     */
    public MessageHolders registerContentType(byte type,
                                              Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                              Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
                                              ContentChecker contentChecker) {
        if (type == 0) throw new IllegalArgumentException("content type must be greater or less than '0'!");
        customContentTypes.add(new ContentTypeConfig(type, incomingHolder, incomingLayout,
                outcomingHolder, outcomingLayout, contentChecker));
        return this;
    }

    @SuppressWarnings("unchecked")
    int getViewType(Object item, String senderId) {
        if (item instanceof Date) return VIEW_TYPE_DATE_HEADER;
        IMessage message = (IMessage) item;
        int type = VIEW_TYPE_TEXT_MESSAGE;
        if (message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            type = VIEW_TYPE_IMAGE_MESSAGE;
        } else {
            for (ContentTypeConfig config : customContentTypes) {
                if (config.checker.hasContentFor(message, config.type)) {
                    type = config.type;
                    break;
                }
            }
        }
        boolean outgoing = message.getUser().getId().contentEquals(senderId);
        return outgoing ? -type : type;
    }

    ViewHolder getHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            // The header is a plain centred TextView made in code rather than inflated from
            // ChatKit's date header layout, so it has none of that layout's styling.
            TextView text = new TextView(parent.getContext());
            text.setId(R.id.messageText);
            text.setGravity(android.view.Gravity.CENTER);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultDateHeaderViewHolder(text);
        }
        boolean outgoing = viewType < 0;
        int type = Math.abs(viewType);
        if (type == VIEW_TYPE_TEXT_MESSAGE) {
            return outgoing ? build(parent, outcomingTextHolder, outcomingTextLayout)
                    : build(parent, incomingTextHolder, incomingTextLayout);
        }
        if (type == VIEW_TYPE_IMAGE_MESSAGE) {
            return outgoing ? build(parent, outcomingImageHolder, outcomingImageLayout)
                    : build(parent, incomingImageHolder, incomingImageLayout);
        }
        for (ContentTypeConfig config : customContentTypes) {
            if (config.type == type) {
                return outgoing ? build(parent, config.outcomingHolder, config.outcomingLayout)
                        : build(parent, config.incomingHolder, config.incomingLayout);
            }
        }
        throw new IllegalStateException("Unknown view type " + viewType);
    }

    private ViewHolder build(ViewGroup parent, Class<? extends ViewHolder> holderClass, int layout) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            java.lang.reflect.Constructor<? extends ViewHolder> constructor =
                    holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            // No list style is applied after building, so bubbles and text keep the look of the
            // inflated layout. ChatKit hands its list style to its default holders at this point.
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build " + holderClass.getName() + " from its (View) constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(ViewHolder holder, final Object item, boolean isSelected, ImageLoader imageLoader,
              View.OnClickListener onMessageClickListener) {
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) holder).isSelected = isSelected;
            ((BaseMessageViewHolder) holder).imageLoader = imageLoader;
            // Only a click listener is attached. ChatKit also sets the message long-click listener
            // on the item view here.
            holder.itemView.setOnClickListener(onMessageClickListener);
        }
        holder.onBind(item);
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    private static class ContentTypeConfig {
        final byte type;
        final Class<? extends BaseMessageViewHolder> incomingHolder;
        final int incomingLayout;
        final Class<? extends BaseMessageViewHolder> outcomingHolder;
        final int outcomingLayout;
        final ContentChecker checker;

        ContentTypeConfig(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                          Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
                          ContentChecker checker) {
            this.type = type;
            this.incomingHolder = incomingHolder;
            this.incomingLayout = incomingLayout;
            this.outcomingHolder = outcomingHolder;
            this.outcomingLayout = outcomingLayout;
            this.checker = checker;
        }
    }

    public static abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        boolean isSelected;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isSelected() {
            return isSelected;
        }
    }

    /**
     * Shows the message time as HH:mm and the sender's avatar, hidden when the sender has none.
     */
    public static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.messageTime);
            userAvatar = (ImageView) itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
            }
            if (userAvatar != null) {
                String avatar = message.getUser().getAvatar();
                boolean shown = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) imageLoader.loadImage(userAvatar, avatar);
            }
        }
    }

    public static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = (ViewGroup) itemView.findViewById(R.id.bubble);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = (ViewGroup) itemView.findViewById(R.id.bubble);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ImageView image;
        protected View imageOverlay;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) imageLoader.loadImage(image, message.getImageUrl());
            if (imageOverlay != null) imageOverlay.setSelected(isSelected());
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ImageView image;
        protected View imageOverlay;

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) imageLoader.loadImage(image, message.getImageUrl());
            if (imageOverlay != null) imageOverlay.setSelected(isSelected());
        }
    }

    /**
     * A day's header, "d MMMM yyyy".
     */
    static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {
        protected TextView text;

        DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(Date date) {
            // The pattern is fixed here. ChatKit uses it only when no date headers formatter has
            // been set on the adapter.
            if (text != null) text.setText(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date));
        }
    }
}
