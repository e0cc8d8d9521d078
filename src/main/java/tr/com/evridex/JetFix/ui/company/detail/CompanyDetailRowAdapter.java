/*
 * Shows a fixed list of page items as rows with an icon, a title and a hidden right image. Each
 * row looks active or greyed according to the item's selected flag. Rows are built from the
 * simple_row layout, whose views the holder binds by id. A tap reports the row position and then
 * the item with its row layout to one listener, which the owner must supply through
 * setRowClickListener.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.menu.PageItem;

public class CompanyDetailRowAdapter
  extends RecyclerView.Adapter
{
  /**
   * Used by every row's click handler without a null check, so it must be set before the first
   * tap.
   */
  private CompanyDetailRowAdapter.OnRowClickListener rowClickListener;
  
  private Context context;
  private PageItem[] items;
  
  public CompanyDetailRowAdapter(Context context, List<PageItem> list)
  {
    this.context = context;
    // The list is copied into an array once. Later changes to the caller's list do not reach the
    // adapter, and getItemCount keeps the original size.
    items = list.toArray(new PageItem[list.size()]);
  }
  
  public CompanyDetailRowViewHolder createRowViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because the RecyclerView attaches the row itself; the parent is passed
    // only so the layout params resolve.
    return new CompanyDetailRowViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_row, parent, false));
  }
  
  public void bindRowViewHolder(final CompanyDetailRowViewHolder companyDetailRowViewHolder, int position)
  {
    PageItem item = items[position];
    companyDetailRowViewHolder.leftImageView.setImageResource(item.getIconRes());
    
    // The right image is hidden for every row, so only the left icon and the text are ever shown.
    companyDetailRowViewHolder.rightImageView.setVisibility(View.GONE);
    // A selected item gets blue tints and its plain title. Any other item is greyed, and its title
    // is followed by a space and the "soon" string, e.g. the title text, then " ", then the soon
    // text.
    if (item.isSelected())
    {
      companyDetailRowViewHolder.leftImageView.setColorFilter(context.getResources().getColor(R.color.jetfixBlue), PorterDuff.Mode.SRC_IN);
      companyDetailRowViewHolder.textView.setTextColor(context.getResources().getColor(R.color.marineBlue));
      companyDetailRowViewHolder.textView.setText(item.getTitleRes());
    }
    else
    {
      companyDetailRowViewHolder.leftImageView.setColorFilter(context.getResources().getColor(R.color.inactive_button), PorterDuff.Mode.SRC_IN);
      companyDetailRowViewHolder.textView.setTextColor(context.getResources().getColor(R.color.inactive_button));
      companyDetailRowViewHolder.textView.setText(context.getResources().getString(item.getTitleRes()) + " " + context.getResources().getString(R.string.soon));
    }
    // A new listener is set on each bind, replacing the one from the holder's previous item.
    companyDetailRowViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The position is read again at click time rather than captured from the bind, so it
        // follows later moves of the row. The position callback runs before the item callback.
        rowClickListener.onRowPositionSelected(companyDetailRowViewHolder.getAdapterPosition());
        rowClickListener.onRowClick(items[companyDetailRowViewHolder.getAdapterPosition()], companyDetailRowViewHolder.simpleRowLayout);
      }
    });
  }
  
  /**
   * Holds the views of one row, filled by ButterKnife.bind from the inflated row layout.
   */
  class CompanyDetailRowViewHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.leftImage)
    ImageView leftImageView;
    @BindView(R.id.rightImage)
    ImageView rightImageView;
    @BindView(R.id.simpleRowLayout)
    LinearLayout simpleRowLayout;
    @BindView(R.id.textView)
    TextView textView;
    
    public CompanyDetailRowViewHolder(View view)
    {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
  
  public void setRowClickListener(CompanyDetailRowAdapter.OnRowClickListener rowClickListener)
  {
    this.rowClickListener = rowClickListener;
  }
  
  @Override
  public int getItemCount()
  {
    return items.length;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because onCreateViewHolder only ever makes CompanyDetailRowViewHolder;
    // viewType is ignored.
    bindRowViewHolder((CompanyDetailRowViewHolder)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createRowViewHolder(parent, viewType);
  }
  
  public interface OnRowClickListener
  {
    void onRowClick(PageItem item, View view);
    
    void onRowPositionSelected(int position);
  }
}
