/*
 * Connects ChatFragment's three view fields to the matching ids in the inflated layout, and
 * detaches them again. The constructor fails if any id is absent or has the wrong type. unbind
 * nulls the fields and can succeed only once, throwing on any later call.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import tr.com.evridex.JetFix.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'messagesList'", MessagesList.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'messageInput'", MessageInput.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.messagesList = null;
    target.messageInput = null;

    this.target = null;
  }
}
