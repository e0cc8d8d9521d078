/*
 * Looks up and releases the toolbar view that ChatActivity's mToolbar field needs.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
    protected T target;

    public ChatActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if R.id.toolbar is missing or is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so later calls do nothing.
        if (target != null) {
            target.mToolbar = null;
            target = null;
        }
    }
}
