// Stand-in (replacement) for ChatKit's message list adapter
// (com.stfalcon.chatkit.messages.MessagesListAdapter, com.github.stfalcon:chatkit), not served by any
// registry here. Items are kept newest first (position 0 is the bottom of the reversed list), with a
// date header after the oldest message of each day. addToStart adds a live message at the bottom,
// addToEnd adds older history at the top; holders come from MessageHolders, images load through the
// given ImageLoader, and MessagesList's scroll listener asks for more pages through onLoadMore.
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    private final MessageHolders holders;
    private final String senderId;
    private final ImageLoader imageLoader;
    /** A MESSAGE or a Date (a day's header). */
    private final List<Object> items = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;

    /**
     * senderId is the current user's id: that user's messages are shown as outgoing.
     */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object item = items.get(position);
        // Every item is bound as not selected, so bubbles and image overlays never show selection.
        // ChatKit passes each item's selected state once selection mode is enabled, and also wires
        // a long-click listener.
        holders.bind(holder, item, false, imageLoader, new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View view) {
                if (onMessageClickListener != null) onMessageClickListener.onMessageClick((MESSAGE) item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position), senderId);
    }

    /**
     * Adds a new message at the bottom, after a new day's header when it starts a day; scroll
     * moves the list to it.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !(items.get(0) instanceof IMessage)
                || !sameDay(message.getCreatedAt(), ((IMessage) items.get(0)).getCreatedAt());
        if (newDay) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages (newest first, or oldest first with reverse) at the top; a header of the
     * same day as the first of them gives way to the regenerated one.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        if (reverse) Collections.reverse(messages);
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) instanceof Date
                && sameDay((Date) items.get(last), messages.get(0).getCreatedAt())) {
            items.remove(last);
            notifyItemRemoved(last);
        }
        int oldSize = items.size();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(message);
            if (i == messages.size() - 1
                    || !sameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(message.getCreatedAt());
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void onLoadMore(int page, int total) {
        if (loadMoreListener != null) loadMoreListener.onLoadMore(page, total);
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public interface OnLoadMoreListener {
        /**
         * page counts the requests for more, from 1; totalItemsCount includes the date headers.
         */
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }
}
