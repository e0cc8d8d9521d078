/*
 * Looks up the holder's logo image and title text views by id in the item view and stores them in
 * its fields. unbind nulls those fields and can run only once.
 */
package tr.com.evridex.JetFix.ui.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FeatureAdapter$SectorFeatureViewHolder_ViewBinding<T extends FeatureAdapter.SectorFeatureViewHolder> implements Unbinder {
   protected T target;

   public FeatureAdapter$SectorFeatureViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logoImageView'", ImageView.class);
      target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding must be unbound at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.logoImageView = null;
      target.titleTextView = null;
      this.target = null;
   }
}
