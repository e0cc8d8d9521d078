/*
 * Lists the answers to one complaint, each row showing the company's logo, the answer date and the
 * message. The constructor copies the answer array from the QuestionDetail into its own list and
 * keeps the company logo URL, which every row reuses, so later changes to the QuestionDetail do
 * not reach the adapter. Tapping a row's logo passes the row position to AnswerClickListener.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.Answer;
import tr.com.evridex.JetFix.model.QuestionDetail;

public class ComplaintAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled once in the constructor; stays empty when the detail has no answers array.
     */
    private final List<Answer> answers;
    private AnswerClickListener answerListener;
    private Context context;
    private String logoUrl;

    public ComplaintAnswerAdapter(Context context, QuestionDetail questionDetail) {
        answers = new ArrayList<>();
        this.context = context;

        // Read once; every row loads this same logo.
        logoUrl = questionDetail.getCompany().getLogoUrl();
        if (questionDetail.getAnswers() != null) {
            answers.clear();
            answers.addAll(Arrays.asList(questionDetail.getAnswers()));
        }
    }

    public void setAnswerListener(AnswerClickListener answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, but onCreateViewHolder ignores it and inflates
        // the same layout, so the only effect is that holders are reused only at their own
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Cast without a check, which holds because onCreateViewHolder creates only
        // AnswerViewHolder.
        AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
        Answer answer = answers.get(position);

        Picasso.with(context)
                .load(logoUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.company_placeholder)
                .error(R.drawable.company_placeholder)
                .into(answerHolder.logo);

        // Same format as complaint rows: day of month and full month name in the default locale,
        // with the month number minus one indexing the zero-based names.
        DateTime date = new DateTime(answer.getCreateDate());
        answerHolder.dateTextView.setText(date.get(DateTimeFieldType.dayOfMonth()) + " "
                + new DateFormatSymbols().getMonths()[date.get(DateTimeFieldType.monthOfYear()) - 1]);

        answerHolder.answerTextView.setText(answer.getMessage());

        // Only the logo is clickable; the position is fixed when the row is bound.
        answerHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerListener != null) {
                    answerListener.onAnswerClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_answer_row, parent, false);
        holder = new AnswerViewHolder(view);

        return holder;
    }

    public interface AnswerClickListener {
        void onAnswerClick(int position);
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo_image_view)
        AppCompatImageView logo;
        @BindView(R.id.date_text_view)
        TextView dateTextView;
        @BindView(R.id.answer_text_view)
        TextView answerTextView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
