/*
 * Binds an answer row holder's logo, date and answer text fields to the views with matching ids in
 * source, throwing with the field name if one is missing or of another type. unbind nulls the
 * three fields and the target, and a second call throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ComplaintAnswerAdapter$AnswerViewHolder_ViewBinding<T extends ComplaintAnswerAdapter.AnswerViewHolder> implements Unbinder {
  protected T target;

  public ComplaintAnswerAdapter$AnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logo'", AppCompatImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text_view, "field 'answerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.dateTextView = null;
    target.answerTextView = null;

    this.target = null;
  }
}
