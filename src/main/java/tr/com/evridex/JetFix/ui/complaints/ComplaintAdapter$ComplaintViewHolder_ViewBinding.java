package tr.com.evridex.JetFix.ui.complaints;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * Fills each ComplaintViewHolder field from the view with the matching id in the complaint row.
 * Each id must exist in that layout with the stated type. The quoted text names the field being
 * filled.
 */
public class ComplaintAdapter$ComplaintViewHolder_ViewBinding<T extends ComplaintAdapter.ComplaintViewHolder> implements Unbinder {
  protected T target;

  public ComplaintAdapter$ComplaintViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.complaintCompleteLayout = b_2.a(source, R.id.complaint_complete_layout, "field 'complaintCompleteLayout'", LinearLayout.class);
    target.logo = b_2.a(source, R.id.logo_image_view, "field 'logo'", AppCompatImageView.class);
    target.dateTextView = b_2.a(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.newTag = b_2.a(source, R.id.new_tag, "field 'newTag'", TextView.class);
    target.complaintTitleTextView = b_2.a(source, R.id.complaint_title_text_view, "field 'complaintTitleTextView'", TextView.class);
    target.complaintDescriptionTextView = b_2.a(source, R.id.complaint_description_text_view, "field 'complaintDescriptionTextView'", TextView.class);
    target.likeButton = b_2.a(source, R.id.like_button, "field 'likeButton'", Button.class);
    target.dislikeButton = b_2.a(source, R.id.dislike_button, "field 'dislikeButton'", Button.class);
    target.viewsCountTextView = b_2.a(source, R.id.views_count_text_view, "field 'viewsCountTextView'", TextView.class);
  }
}
