/*
 * Connects each annotated view field of ComplaintActivity to its view in the inflated layout and
 * routes four clicks to the activity's handlers. The constructor looks up every id in the source
 * view, checks the type, and assigns the field on the target. It sets a debouncing listener on the
 * like, dislike, previous and next views and keeps references to them. unbind clears every field
 * and listener and then the target, so a second call fails.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

/**
 * The type parameter lets the same binding serve ComplaintActivity or any subclass of it.
 */
public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listeners it set.
   */
  private View likeView, dislikeView, previousView, nextView;

  public ComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
    // description string names the field in that error.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", Toolbar.class);

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logo'", ImageView.class);
    target.complaintCompleteLayout = Utils.findRequiredViewAsType(source, R.id.complaint_complete_layout, "field 'complaintCompleteLayout'", LinearLayout.class);
    target.newTag = Utils.findRequiredViewAsType(source, R.id.new_tag, "field 'newTag'", TextView.class);
    target.complaintTitleTextView = Utils.findRequiredViewAsType(source, R.id.complaint_title_text_view, "field 'complaintTitleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.viewsCountTextView = Utils.findRequiredViewAsType(source, R.id.views_count_text_view, "field 'viewsCountTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    // The view is looked up once and then cast, because the same view backs both the field and the
    // click method named in the description.
    View likeButtonView = Utils.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'likeButtonClicked'");
    target.likeButton = Utils.castView(likeButtonView, R.id.like_button, "field 'likeButton'", Button.class);
    likeView = likeButtonView;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps starts only one
    // vote request.
    likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeButtonClicked();
      }
    });
    View dislikeButtonView = Utils.findRequiredView(source, R.id.dislike_button, "field 'dislikeButton' and method 'dislikeButtonClicked'");
    target.dislikeButton = Utils.castView(dislikeButtonView, R.id.dislike_button, "field 'dislikeButton'", Button.class);
    dislikeView = dislikeButtonView;
    dislikeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dislikeButtonClicked();
      }
    });
    target.answersRecyclerView = Utils.findRequiredViewAsType(source, R.id.answers_recycler_view, "field 'answersRecyclerView'", RecyclerView.class);
    target.previousComplaintDesc = Utils.findRequiredViewAsType(source, R.id.previous_complaint_desc, "field 'previousComplaintDesc'", TextView.class);
    target.nextComplaintDesc = Utils.findRequiredViewAsType(source, R.id.next_complaint_desc, "field 'nextComplaintDesc'", TextView.class);
    View previousComplaintView = Utils.findRequiredView(source, R.id.previous_complaint_button, "field 'previousComplaintlayout' and method 'previousComplaint'");
    // The field is a plain View, so it is assigned without a cast.
    target.previousComplaintlayout = previousComplaintView;
    previousView = previousComplaintView;
    previousView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousComplaint();
      }
    });
    View nextComplaintView = Utils.findRequiredView(source, R.id.next_complaint_button, "field 'nextComplaintLayout' and method 'nextComplaint'");
    target.nextComplaintLayout = nextComplaintView;
    nextView = nextComplaintView;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextComplaint();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.nextPreviousLayout = Utils.findRequiredViewAsType(source, R.id.next_previous_layout, "field 'nextPreviousLayout'", LinearLayout.class);
    target.answersTitleLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'answersTitleLayout'", ConstraintLayout.class);
    target.mainScrollLayout = Utils.findRequiredViewAsType(source, R.id.main_scroll_layout, "field 'mainScrollLayout'", ScrollView.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so calling it twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLayout = null;
    target.logo = null;
    target.complaintCompleteLayout = null;
    target.newTag = null;
    target.complaintTitleTextView = null;
    target.descTextView = null;
    target.nameTextView = null;
    target.viewsCountTextView = null;
    target.dateTextView = null;
    target.likeButton = null;
    target.dislikeButton = null;
    target.answersRecyclerView = null;
    target.previousComplaintDesc = null;
    target.nextComplaintDesc = null;
    target.previousComplaintlayout = null;
    target.nextComplaintLayout = null;
    target.progressBar = null;
    target.nextPreviousLayout = null;
    target.answersTitleLayout = null;
    target.mainScrollLayout = null;
    target.mainProgressBar = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    likeView.setOnClickListener(null);
    likeView = null;
    dislikeView.setOnClickListener(null);
    dislikeView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }

}
