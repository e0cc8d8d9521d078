/*
 * Fills the four view fields of a SimpleRowAdapter row holder from its row layout and clears them
 * again on unbind.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class SimpleRowAdapter$SimpleRowViewHolder_ViewBinding<T extends SimpleRowAdapter.SimpleRowViewHolder>
  implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from source or has another view type, so a row layout
   * missing any of the four views fails when the holder is built.
   */
  public SimpleRowAdapter$SimpleRowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImageView'", ImageView.class);
    target.simpleRowLayout = Utils.findRequiredViewAsType(source, R.id.simpleRowLayout, "field 'simpleRowLayout'", LinearLayout.class);
  }

  public void unbind() {
    SimpleRowAdapter.SimpleRowViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImageView = null;
    target.textView = null;
    target.rightImageView = null;
    target.simpleRowLayout = null;

    this.target = null;
  }

}
