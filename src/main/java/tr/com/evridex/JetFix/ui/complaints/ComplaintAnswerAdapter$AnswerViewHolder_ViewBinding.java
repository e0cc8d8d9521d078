package tr.com.evridex.JetFix.ui.complaints;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * Fills each AnswerViewHolder field from complaint_answer_row by id. The logo and date ids are the
 * same names used in the complaint row layout.
 */
public class ComplaintAnswerAdapter$AnswerViewHolder_ViewBinding<T extends ComplaintAnswerAdapter.AnswerViewHolder> implements Unbinder {
  protected T target;

  public ComplaintAnswerAdapter$AnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logo = b_2.a(source, R.id.logo_image_view, "field 'logo'", AppCompatImageView.class);
    target.dateTextView = b_2.a(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.answerTextView = b_2.a(source, R.id.answer_text_view, "field 'answerTextView'", TextView.class);
  }
}
