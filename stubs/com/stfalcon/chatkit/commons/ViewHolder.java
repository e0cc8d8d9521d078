// Stand-in (replacement) for ChatKit's base view holder (com.stfalcon.chatkit.commons.ViewHolder),
// not served by any registry here. A RecyclerView holder that binds one item of type DATA.
package com.stfalcon.chatkit.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
