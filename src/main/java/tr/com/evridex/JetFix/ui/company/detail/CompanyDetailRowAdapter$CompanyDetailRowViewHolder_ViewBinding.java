/*
 * Binds the four views of one row of the company detail list onto the row holder's fields, and
 * clears them again on unbind. The holder keeps its fields, while the views it points to come from
 * the row layout that was passed in.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyDetailRowAdapter$CompanyDetailRowViewHolder_ViewBinding<T extends CompanyDetailRowAdapter.CompanyDetailRowViewHolder>
  implements Unbinder
{
  protected T target;
  
  /**
   * Each lookup searches the given row view by id and casts the result. It throws, naming the
   * quoted field, if the id is absent or the view has another type.
   */
  public CompanyDetailRowAdapter$CompanyDetailRowViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImageView'", ImageView.class);
    target.simpleRowLayout = Utils.findRequiredViewAsType(source, R.id.simpleRowLayout, "field 'simpleRowLayout'", LinearLayout.class);
  }
  
  @Override
  public void unbind()
  {
    // Reading target into a local and nulling this.target at the end makes a second unbind call
    // return at once.
    T target = this.target;
    if (target == null) {
      return;
    }
    target.leftImageView = null;
    target.textView = null;
    target.rightImageView = null;
    target.simpleRowLayout = null;
    this.target = null;
  }
}
