/*
 * Connects the nine view fields of a complaint row holder to views found by id in the row's
 * layout, and later releases them. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which throws, naming the field, if the id is absent or the view
 * has another type. unbind sets every field back to null and clears target, so a binding can be
 * released just once.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ComplaintAdapter$ComplaintViewHolder_ViewBinding<T extends ComplaintAdapter.ComplaintViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source, so source must be the inflated complaint row; the quoted field
   * names appear in the error raised for a missing view.
   */
  public ComplaintAdapter$ComplaintViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.complaintCompleteLayout = Utils.findRequiredViewAsType(source, R.id.complaint_complete_layout, "field 'complaintCompleteLayout'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logo'", AppCompatImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.newTag = Utils.findRequiredViewAsType(source, R.id.new_tag, "field 'newTag'", TextView.class);
    target.complaintTitleTextView = Utils.findRequiredViewAsType(source, R.id.complaint_title_text_view, "field 'complaintTitleTextView'", TextView.class);
    target.complaintDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.complaint_description_text_view, "field 'complaintDescriptionTextView'", TextView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", Button.class);
    target.dislikeButton = Utils.findRequiredViewAsType(source, R.id.dislike_button, "field 'dislikeButton'", Button.class);
    target.viewsCountTextView = Utils.findRequiredViewAsType(source, R.id.views_count_text_view, "field 'viewsCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.complaintCompleteLayout = null;
    target.logo = null;
    target.dateTextView = null;
    target.newTag = null;
    target.complaintTitleTextView = null;
    target.complaintDescriptionTextView = null;
    target.likeButton = null;
    target.dislikeButton = null;
    target.viewsCountTextView = null;

    this.target = null;
  }
}
