/*
 * Shows a list of FeaturedItem entries as cards, each with a title and an image loaded by Picasso
 * from the item's URL, and reports taps to a listener by adapter position. The constructor keeps a
 * reference to the list it is given. onCreateViewHolder inflates the same card layout for every
 * view type, and onBindViewHolder fills it in. The click handler calls the listener directly, so
 * setListener has to be called before any card is tapped.
 */
package tr.com.evridex.JetFix.ui.company;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.FeaturedItem;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFeatureClickListener {
        void onItemClick(int position);
    }

    private OnFeatureClickListener listener;

    private Context context;

    private List<FeaturedItem> features;

    public FeatureAdapter(Context context, List<FeaturedItem> features) {
        this.context = context;
        this.features = features;
    }

    public void setListener(OnFeatureClickListener listener) {
        this.listener = listener;
    }

    class SectorFeatureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text_view)
        TextView titleTextView;

        @BindView(R.id.logo_image_view)
        ImageView logoImageView;

        public SectorFeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the card layout params from the
        // RecyclerView without adding it to the parent; RecyclerView attaches the view itself.
        return new SectorFeatureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sector_featured_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final SectorFeatureViewHolder viewHolder = (SectorFeatureViewHolder) holder;

        FeaturedItem item = this.features.get(position);


        viewHolder.titleTextView.setText(item.getTitle());

        // A null URL and an empty URL both skip Picasso and show the placeholder icon. Otherwise
        // the same icon shows while the image loads and if loading fails.
        if (features.get(position).getImageUrl() != null && !features.get(position).getImageUrl().equals("")) {
            Picasso.with(context)
                    .load(features.get(position).getImageUrl()).fit().centerCrop().placeholder(R.drawable.loading_image_icon).error(R.drawable.loading_image_icon)
                    .into(viewHolder.logoImageView);
        } else {
            viewHolder.logoImageView.setImageResource(R.drawable.loading_image_icon);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the reported index reflects inserts
                // or moves made after this bind.
                listener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }
}
