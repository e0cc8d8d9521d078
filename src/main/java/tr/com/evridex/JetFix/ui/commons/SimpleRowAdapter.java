/*
 * Lists an array of MenuItem rows in a RecyclerView, one row layout per item. The standard adapter
 * callbacks pass straight to createRowViewHolder and bindRow. bindRow fills a row with its title
 * and icons, stripes rows by position and wires a click to the listener set with
 * setRowClickListener.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.menu.MenuItem;

/**
 * Shows a fixed array of MenuItem rows. A row click reports both the position and the item to the
 * RowClickListener.
 */
public class SimpleRowAdapter extends RecyclerView.Adapter {

    private Context context;
    private MenuItem[] items;
    private RowClickListener rowClickListener;

    public SimpleRowAdapter(Context context, MenuItem[] dataItems) {
        this.context = context;
        this.items = dataItems;
    }

    public SimpleRowAdapter.SimpleRowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        return new SimpleRowViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_row, parent, false));
    }

    public void bindRow(final SimpleRowAdapter.SimpleRowViewHolder holder, final int position) {

        final MenuItem item = items[position];
        // Even positions get white and odd ones rowBackground, so rows 0, 1, 2 come out white,
        // tinted, white.
        holder.simpleRowLayout.setBackgroundResource((position % 2 == 0) ? R.color.white : R.color.rowBackground);
        // A nonzero title resource wins over the plain title string; zero means no resource is
        // set.
        if (item.getTitleRes() != 0) {
            holder.textView.setText(item.getTitleRes());
        } else {
            holder.textView.setText(item.getTitle());
        }
        // A zero icon resource hides that image with GONE so it takes no space in the row.
        if (item.getLeftIconRes() != 0)
            holder.leftImageView.setImageResource(item.getLeftIconRes());
        else holder.leftImageView.setVisibility(View.GONE);
        if (item.getRightIconRes() != 0)
            holder.rightImageView.setImageResource(item.getRightIconRes());
        else holder.rightImageView.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the callback gets the row's current place; setRowClickListener must have been
                // called before any click, as the listener is used without a null check.
                rowClickListener.onRowSelected(holder.getAdapterPosition());
                rowClickListener.onRowItemSelected(items[holder.getAdapterPosition()], holder.simpleRowLayout);
            }
        });
    }

    public void setRowClickListener(RowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public interface RowClickListener {
        void onRowSelected(int rowIndex);

        void onRowItemSelected(MenuItem item, View rootView);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes SimpleRowViewHolder instances.
        bindRow((SimpleRowAdapter.SimpleRowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    /**
     * Holds the four views of one row; ButterKnife.bind fills the annotated fields from itemView.
     */
    class SimpleRowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leftImage)
        ImageView leftImageView;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.rightImage)
        ImageView rightImageView;
        @BindView(R.id.simpleRowLayout)
        LinearLayout simpleRowLayout;

        public SimpleRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
