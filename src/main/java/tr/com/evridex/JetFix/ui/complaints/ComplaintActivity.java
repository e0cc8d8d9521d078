/*
 * Shows one complaint in full, lets the user like or dislike it, and moves to the complaints
 * before and after it. onCreate parses a complaint summary from the intent's JSON extra.
 * loadComplaint then fetches the full record, which replaces the complaint field and drives
 * showComplaintDetails and the answers list. loadNeighbors fetches the previous and next summaries
 * for the navigation bar. Votes are optimistic: the apply and clear helpers change the shared
 * complaint's status and counts and redraw the buttons before each request. If the request fails,
 * its callbacks run the opposite helper.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormatSymbols;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.Pagination;
import tr.com.evridex.JetFix.model.Question;
import tr.com.evridex.JetFix.model.QuestionDetail;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

public class ComplaintActivity extends BaseActivity {

  @BindView(R.id.toolbar_layout)
  Toolbar toolbarLayout;

  @BindView(R.id.logo_image_view)
  ImageView logo;

  @BindView(R.id.complaint_complete_layout)
  LinearLayout complaintCompleteLayout;
  @BindView(R.id.new_tag)
  TextView newTag;
  @BindView(R.id.complaint_title_text_view)
  TextView complaintTitleTextView;
  @BindView(R.id.desc_text_view)
  TextView descTextView;
  @BindView(R.id.name_text_view)
  TextView nameTextView;
  @BindView(R.id.views_count_text_view)
  TextView viewsCountTextView;
  @BindView(R.id.date_text_view)
  TextView dateTextView;
  @BindView(R.id.like_button)
  Button likeButton;
  @BindView(R.id.dislike_button)
  Button dislikeButton;
  @BindView(R.id.answers_recycler_view)
  RecyclerView answersRecyclerView;
  @BindView(R.id.previous_complaint_desc)
  TextView previousComplaintDesc;
  @BindView(R.id.next_complaint_desc)
  TextView nextComplaintDesc;
  /**
   * Bound to the previous_complaint_button view; taps on it run previousComplaint.
   */
  @BindView(R.id.previous_complaint_button)
  View previousComplaintlayout;
  @BindView(R.id.next_complaint_button)
  View nextComplaintLayout;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.next_previous_layout)
  LinearLayout nextPreviousLayout;
  /**
   * Bound to R.id.constraintLayout; loadComplaint hides it when the fetched complaint has no
   * answers.
   */
  @BindView(R.id.constraintLayout)
  ConstraintLayout answersTitleLayout;


  @BindView(R.id.main_scroll_layout)
  ScrollView mainScrollLayout;
  @BindView(R.id.main_progress_bar)
  ProgressBar mainProgressBar;

  /**
   * Created only by setupAnswersList, which loadComplaint calls only when the fetched complaint
   * has at least one answer.
   */
  private ComplaintAnswerAdapter answerAdapter;
  /**
   * Application context, set in onCreate; used for colours, the answer adapter and the intents
   * built in callbacks.
   */
  private Context appContext;
  private Call<ApiResponse<QuestionDetail>> complaintCall;
  private Call<ApiResponse> likeCall;
  private Call<ApiResponse> unlikeCall;
  private Call<ApiResponse> dislikeCall;
  private Call<ApiResponse> undislikeCall;

  /**
   * Shared state for the screen. It starts as the summary parsed from the intent and is replaced
   * by the fetched detail. Each vote helper mutates it in place.
   */
  private QuestionDetail complaint;
  /**
   * Stays null until loadNeighbors succeeds; null hides the previous button.
   */
  private Question previousComplaintSummary = null;

  /**
   * Marks the complaint as liked and adds one to its like count. For example, 5 likes with no vote
   * becomes 6 likes with status Like.
   */
  void applyLike() {
    complaint.setEngagementStatus(Question.Vote.Like.getValue());
    complaint.setLikeCount(complaint.getLikeCount() + 1);
    updateVoteButtons();
  }

  /**
   * Undoes applyLike. It is used both for a deliberate unlike and to roll back a failed like
   * request, so 6 likes with status Like returns to 5 with status Undefined.
   */
  void clearLike() {
    complaint.setEngagementStatus(Question.Vote.Undefined.getValue());
    complaint.setLikeCount(complaint.getLikeCount() - 1);
    updateVoteButtons();
  }


  /**
   * Dislike counterpart of applyLike: the status becomes Dislike and the dislike count goes up by
   * one.
   */
  void applyDislike() {
    complaint.setEngagementStatus(Question.Vote.Dislike.getValue());
    complaint.setDislikeCount(complaint.getDislikeCount() + 1);
    updateVoteButtons();
  }

  /**
   * Undoes applyDislike: the status returns to Undefined and the dislike count goes down by one.
   */
  void clearDislike() {
    complaint.setEngagementStatus(Question.Vote.Undefined.getValue());
    complaint.setDislikeCount(complaint.getDislikeCount() - 1);
    updateVoteButtons();
  }

  /**
   * Stays null until loadNeighbors succeeds; null hides the next button.
   */
  private Question nextComplaintSummary = null;

  /**
   * Every call in this class passes true, so a general failure alert is shown before the screen
   * closes.
   */
  void finishOnFailure(boolean showError) {
    if (showError) {
      showMessageResource(R.string.generalFailure, AlertType.FAILURE);
    }
    finish();
  }

  void hideNextPrevious(){
    nextPreviousLayout.setVisibility(View.GONE);
  }

  /**
   * With no vote, it sends a dislike. With an existing dislike, it sends the removal and returns.
   * With a like, it clears the like locally without calling unlikeComplaint, then falls through to
   * dislikeComplaint.
   */
  @OnClick(R.id.dislike_button)
  void dislikeButtonClicked() {
    if (complaint.getEngagementStatus() != Question.Vote.Undefined.getValue()) {
      if (complaint.getEngagementStatus() == Question.Vote.Like.getValue()) {
        clearLike();
      } else {
        undislikeComplaint();
        return;
      }
    }
    dislikeComplaint();
  }

  /**
   * Fills every detail view from the complaint field, so it must run after loadComplaint has
   * replaced the summary with the fetched detail.
   */
  void showComplaintDetails() {
    // The logo is loaded only when a company is attached and its logo URL is not empty. Otherwise
    // the view keeps whatever the layout gives it.
    if (complaint.getCompany() != null && !complaint.getCompany().getLogoUrl().isEmpty()) {
      Picasso.with(this).
              load(complaint.getCompany().getLogoUrl()).fit().centerCrop().
              placeholder(R.drawable.company_placeholder).
              error(R.drawable.company_placeholder).
              into(logo);
    }

    // A tap fetches the company record first and opens CompanyDetailsActivity with the id from
    // that response. An unsuccessful response only hides the progress indicator.
    logo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (complaint.getCompany() == null) {
          return;
        }

        showProgress();

        appStore.getCompany(complaint.getCompany().getId())
                .enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                  @Override
                  public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                      Intent intent = new Intent(appContext, CompanyDetailsActivity.class);
                      // REORDER_TO_FRONT brings an existing CompanyDetailsActivity in this task to
                      // the front instead of stacking a new one.
                      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                      intent.putExtra("COMPANY_ID", response.body().getData().getId());
                      startActivity(intent);
                    }
                  }

                  @Override
                  public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                    hideProgress();
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                  }
                });
      }
    });
    // The completed banner appears only when the status equals the Answered value.
    complaintCompleteLayout.setVisibility(complaint.getStatus() == Question.EngagementStatus.Answered.getValue() ? View.VISIBLE : View.GONE);
    // The day of the month is joined to the month name from the default locale. For example, a
    // date in March on the 7th gives monthOfYear 3, index 2, and so "7 " plus the third month
    // name.
    DateTime dateTime = new DateTime(complaint.getCreateDate());
    dateTextView.setText(dateTime.get(DateTimeFieldType.dayOfMonth()) + " " + new
            DateFormatSymbols().getMonths()[dateTime.get(DateTimeFieldType.monthOfYear()) - 1]);
    newTag.setVisibility(complaint.isNew() ? View.VISIBLE : View.GONE);
    complaintTitleTextView.setText(complaint.getTitle());
    // The full name is shown only when the COMPLAINT_USER_KEY extra is present and the answers
    // array is not null. Otherwise the masked name from the record is used.
    if(getIntent().getStringExtra("COMPLAINT_USER_KEY") != null && complaint.getAnswers() != null){
      String fullName = complaint.getUser().getFirstname() + " " + complaint.getUser().getLastname();
      nameTextView.setText(fullName);
    } else {
      nameTextView.setText(complaint.getUserMaskedFullName());
    }
    viewsCountTextView.setText(String.valueOf(complaint.getViewCount()));
    descTextView.setText(complaint.getDescription());
    updateVoteButtons();
  }

  /**
   * Tapping any answer opens the complaint's company the same way the logo does. The position
   * argument is ignored.
   */
  void setupAnswersList() {
    answersRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
    answerAdapter = new ComplaintAnswerAdapter(appContext, complaint);

    answerAdapter.setAnswerListener(new ComplaintAnswerAdapter.AnswerClickListener() {
      @Override
      public void onAnswerClick(int position) {
        showProgress();

        appStore.getCompany(complaint.getCompany().getId())
                .enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                  @Override
                  public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                      Intent intent = new Intent(appContext, CompanyDetailsActivity.class);
                      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                      intent.putExtra("COMPANY_ID", response.body().getData().getId());
                      startActivity(intent);
                    }
                  }

                  @Override
                  public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                    hideProgress();
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                  }
                });
      }
    });

    answersRecyclerView.setAdapter(answerAdapter);
  }

  /**
   * Hides the scroll content behind the main progress bar until the full complaint arrives. Any
   * failure closes the screen.
   */
  void loadComplaint() {
    mainProgressBar.setVisibility(View.VISIBLE);
    mainScrollLayout.setVisibility(View.GONE);
    complaintCall = appStore.getComplaint(complaint.getId());
    complaintCall.enqueue(new Callback<ApiResponse<QuestionDetail>>() {
      @Override
      public void onResponse(Call<ApiResponse<QuestionDetail>> call, Response<ApiResponse<QuestionDetail>> response) {
        if (response.isSuccessful()) {
          // Replaces the summary parsed in onCreate. The vote helpers and details from here on use
          // this fetched object.
          complaint = response.body().getData();
          showComplaintDetails();
          // A null or empty answers array hides the answers title, and no adapter is created.
          if (complaint.getAnswers() == null || complaint.getAnswers().length == 0) {
            answersTitleLayout.setVisibility(View.GONE);
          }
          else{
            answersTitleLayout.setVisibility(View.VISIBLE);
            setupAnswersList();
          }
          mainProgressBar.setVisibility(View.GONE);
          mainScrollLayout.setVisibility(View.VISIBLE);
        } else {
          finishOnFailure(true);
        }
      }

      @Override
      public void onFailure(Call<ApiResponse<QuestionDetail>> call, Throwable t) {
        finishOnFailure(true);
      }
    });
  }

  /**
   * Runs after loadNeighbors succeeds. It hides the small progress bar and shows the titles of the
   * neighbours that exist.
   */
  void updateNavigationButtons() {
    progressBar.setVisibility(View.GONE);
    // A missing neighbour is INVISIBLE rather than GONE, so the other button keeps its place. The
    // whole bar is removed only when both are null.
    previousComplaintlayout.setVisibility(previousComplaintSummary != null ? View.VISIBLE : View.INVISIBLE);
    nextComplaintLayout.setVisibility(nextComplaintSummary != null ? View.VISIBLE : View.INVISIBLE);

    nextPreviousLayout.setVisibility(previousComplaintSummary != null || nextComplaintSummary != null ? View.VISIBLE : View.GONE);

    if (previousComplaintSummary != null) {
      previousComplaintDesc.setText(previousComplaintSummary.getTitle());
    }
    if (nextComplaintSummary != null) {
      nextComplaintDesc.setText(nextComplaintSummary.getTitle());
    }
  }

  /**
   * Mirror of dislikeButtonClicked. With no vote, it likes. With an existing like, it unlikes and
   * returns. With a dislike, it clears the dislike locally and then likes.
   */
  @OnClick(R.id.like_button)
  void likeButtonClicked() {
    if (complaint.getEngagementStatus() != Question.Vote.Undefined.getValue()) {
      if (complaint.getEngagementStatus() == Question.Vote.Like.getValue()) {
        unlikeComplaint();
        return;
      } else {
        clearDislike();
      }
    }
    likeComplaint();
  }

  /**
   * Replaces this screen with a new ComplaintActivity for the next complaint, which then fetches
   * its own detail and neighbours.
   */
  @OnClick(R.id.next_complaint_button)
  void nextComplaint() {
    Intent intent = new Intent(this, ComplaintActivity.class);
    // The Question summary is serialised and later parsed as QuestionDetail. Only the fields the
    // two share, such as the id read by loadComplaint, carry over.
    intent.putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(nextComplaintSummary));
    startActivity(intent);
    finish();
  }

  /**
   * The order matters. Views must be bound before they are touched. appContext and complaint must
   * be set before loadComplaint and loadNeighbors, which read both.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complaint);

    ButterKnife.bind(this);

    ((TextView) toolbarLayout.findViewById(R.id.toolbarHeaderTextView)).setText(R.string.complaint_detail);
    toolbarLayout.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Must be set before loadComplaint, because showComplaintDetails and updateVoteButtons read
    // it.
    appContext = getApplicationContext();

    // The extra holds JSON written by nextComplaint or previousComplaint, or by whichever screen
    // opened this one.
    complaint = new Gson().fromJson(getIntent().getStringExtra("COMPLAINT_BUNDLE_KEY"), QuestionDetail.class);
    loadComplaint();
    loadNeighbors();
  }

  void likeComplaint() {
    // The vote is shown at once and rolled back if the request fails
    applyLike();

    likeCall = appStore.likeComplaint(complaint.getId());
    likeCall.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (!response.isSuccessful()) {
          clearLike();
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        clearLike();
      }
    });
  }

  /**
   * Removes the like at once. If the request fails or returns unsuccessfully, applyLike restores
   * it.
   */
  void unlikeComplaint() {
    clearLike();

    unlikeCall = appStore.unlikeComplaint(complaint.getId());
    unlikeCall.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (!response.isSuccessful()) {
          applyLike();
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        applyLike();
      }
    });
  }

  /**
   * Same as nextComplaint but with the previous summary. The current screen finishes, so the back
   * button does not return to it.
   */
  @OnClick(R.id.previous_complaint_button)
  void previousComplaint() {
    Intent intent = new Intent(this, ComplaintActivity.class);
    intent.putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(previousComplaintSummary));
    startActivity(intent);
    finish();
  }

  /**
   * Optimistic dislike. It is rolled back with clearDislike when the request fails or the response
   * is unsuccessful.
   */
  void dislikeComplaint() {
    applyDislike();

    dislikeCall = appStore.dislikeComplaint(complaint.getId());
    dislikeCall.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (!response.isSuccessful()) {
          clearDislike();
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        clearDislike();
      }
    });
  }

  /**
   * Removes the dislike at once. It is restored with applyDislike if the removal request fails.
   */
  void undislikeComplaint() {
    clearDislike();

    undislikeCall = appStore.removeDislike(complaint.getId());
    undislikeCall.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (!response.isSuccessful()) {
          applyDislike();
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        applyDislike();
      }
    });
  }




  /**
   * Redraws both vote buttons from the complaint's current status and counts. Every vote helper
   * and showComplaintDetails call it after changing state.
   */
  void updateVoteButtons() {
    int likeDrawableId = R.drawable.like_icon, dislikeDrawableId = R.drawable.dislike_icon;

    String likeText = "", dislikeText = "";

    // With no vote, both buttons use the grey text and transparent background, with the plain
    // icons and no label.
    if (complaint.getEngagementStatus() == Question.Vote.Undefined.getValue()) {
      likeButton.setTextColor(ContextCompat.getColor(appContext, R.color.grey2));
      likeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));

      dislikeButton.setTextColor(ContextCompat.getColor(appContext, R.color.grey2));
      dislikeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));
    } else {
      // Any status that is neither Undefined nor Like is drawn as a dislike: a red button, the
      // clicked icon and the dislike label.
      if (complaint.getEngagementStatus() != Question.Vote.Like.getValue()) {
        likeButton.setTextColor(ContextCompat.getColor(appContext, R.color.grey2));
        likeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));

        dislikeButton.setTextColor(ContextCompat.getColor(appContext, R.color.dislike_red));
        dislikeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.dislike_red_bg));
        dislikeDrawableId = R.drawable.dislike_click_icon;
        dislikeText = getResources().getString(R.string.dislike_complaint);
      } else {
        likeButton.setTextColor(ContextCompat.getColor(appContext, R.color.outcomingBubble));
        likeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.like_blue_bg));
        likeDrawableId = R.drawable.like_click_icon;
        likeText = getResources().getString(R.string.like_complaint);

        dislikeButton.setTextColor(ContextCompat.getColor(appContext, R.color.grey2));
        dislikeButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));
      }
    }

    // The first leading space is replaced by the vote icon
    Spannable likeSpannable = new SpannableString("   " + complaint.getLikeCount() + likeText);
    // The ImageSpan covers index 0 to 1, the first of the three spaces. The other two separate the
    // icon from the count. For example, 12 likes with Like active gives "   12" plus the like
    // label.
    likeSpannable.setSpan(new ImageSpan(getApplicationContext(), likeDrawableId, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    likeButton.setText(likeSpannable);

    // Built the same way as the like text: the icon covers the first space, followed by the count
    // and the dislike label when it is active.
    Spannable dislikeSpannable = new SpannableString("   " + complaint.getDislikeCount() + dislikeText);
    dislikeSpannable.setSpan(new ImageSpan(getApplicationContext(), dislikeDrawableId, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    dislikeButton.setText(dislikeSpannable);
  }

  /**
   * When the COMPLAINT_USER_KEY extra is present, no request is made and the navigation bar is
   * removed. Otherwise the neighbours are looked up by company id and complaint id.
   */
  void loadNeighbors() {
    if(getIntent().getStringExtra("COMPLAINT_USER_KEY") != null){
      hideNextPrevious();
      return;
    }

    appStore.getComplaintNextPrevious(complaint.getCompany().getId(), complaint.getId())
            .enqueue(new Callback<ApiResponse<Pagination>>() {
              @Override
              public void onResponse(Call<ApiResponse<Pagination>> call, Response<ApiResponse<Pagination>> response) {
                if (response.isSuccessful()) {
                  previousComplaintSummary = response.body().getData().getPrevious();
                  nextComplaintSummary = response.body().getData().getNext();
                  updateNavigationButtons();
                } else {
                  // Failing to load the neighbours closes the whole screen, even if the complaint
                  // itself has already loaded.
                  finishOnFailure(true);
                }
              }

              @Override
              public void onFailure(Call<ApiResponse<Pagination>> call, Throwable t) {
                finishOnFailure(true);
              }
            });
  }

}
