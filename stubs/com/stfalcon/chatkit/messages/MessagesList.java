// Stand-in (replacement) for ChatKit's message list view (com.stfalcon.chatkit.messages.MessagesList,
// com.github.stfalcon:chatkit), not served by any registry here. A RecyclerView that, given a
// MessagesListAdapter, lays it out bottom-up (newest message at the bottom) and asks the adapter for
// more history when the top comes within 5 items: the page counter starts at 0 and goes up before
// each request, and a request is made again only once the item count has grown.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    /**
     * Styling attributes in the layout go only to RecyclerView. ChatKit reads them into a list
     * style that its default message holders apply.
     */
    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) getItemAnimator();
        if (itemAnimator != null) itemAnimator.setSupportsChangeAnimations(false);

        // The layout is always reversed. ChatKit's setAdapter with a reverseLayout argument also
        // allows a top-down list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            private int currentPage = 0;
            private int previousTotal = 0;
            private boolean waiting = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int total = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (total < previousTotal) {
                    currentPage = 0;
                    previousTotal = total;
                    if (total == 0) waiting = true;
                }
                if (waiting && total > previousTotal) {
                    waiting = false;
                    previousTotal = total;
                }
                if (!waiting && lastVisible + 5 > total) {
                    currentPage++;
                    adapter.onLoadMore(currentPage, total);
                    waiting = true;
                }
            }
        });
        super.setAdapter(adapter);
    }
}
