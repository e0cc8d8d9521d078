/*
 * Connects the fragment's annotated fields and click methods to views in its inflated layout, and
 * releases them again. The constructor looks up each view by id and wires five views to fragment
 * methods through debounced click listeners. Those five views are kept in fields so that unbind
 * can remove their listeners, and unbind also nulls every bound field and the target. Each binder
 * instance supports a single unbind.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyDetailFragment_ViewBinding<T extends CompanyDetailFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind, so that the click listeners can call back into it.
   */
  protected T target;

  /**
   * Each stored view carries a click listener, and unbind uses these references to clear the
   * listeners.
   */
  private View notificationButtonView;

  private View favoriteButtonView;

  private View jetbotLayoutView;

  private View goToSiteLayoutView;

  private View onlineServicesLayoutView;

  /**
   * source is the root view from onCreateView. findRequiredView throws with the quoted field or
   * method description when an id is missing, and castView throws when the view is not of the
   * stated type.
   */
  public CompanyDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.favoriteStar = Utils.findRequiredViewAsType(source, R.id.favoriteStar, "field 'favoriteStar'", ImageView.class);
    target.mCompanyDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.companyDetailRecyclerView, "field 'mCompanyDetailRecyclerView'", RecyclerView.class);
    target.mCompanyLogoImageView = Utils.findRequiredViewAsType(source, R.id.companyLogoImageView, "field 'mCompanyLogoImageView'", ImageView.class);
    target.companyLogoBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.companyLogoBackgroundImageView, "field 'companyLogoBackgroundImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.favoriteProgressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbarHeaderTextView = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderTextView, "field 'toolbarHeaderTextView'", TextView.class);
    // goToSiteLayout is both a field and a click target, so it is found once, cast, stored and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.goToSiteLayout, "field 'goToSiteLayout' and method 'goToSiteLayoutClick'");
    target.goToSiteLayout = Utils.castView(view, R.id.goToSiteLayout, "field 'goToSiteLayout'", ConstraintLayout.class);
    goToSiteLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToSiteLayoutClick();
      }
    });
    target.onlineServicesTextView = Utils.findRequiredViewAsType(source, R.id.online_services_text_view, "field 'onlineServicesTextView'", TextView.class);
    target.onlineServicesLogo = Utils.findRequiredViewAsType(source, R.id.online_services_logo, "field 'onlineServicesLogo'", ImageView.class);
    target.jetbotTextView = Utils.findRequiredViewAsType(source, R.id.jetbot_text_view, "field 'jetbotTextView'", TextView.class);
    target.jetbotLogo = Utils.findRequiredViewAsType(source, R.id.jetbot_logo, "field 'jetbotLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.online_services_layout, "field 'onlineServicesLayout' and method 'onlineServicesLayoutClick'");
    target.onlineServicesLayout = Utils.castView(view, R.id.online_services_layout, "field 'onlineServicesLayout'", ConstraintLayout.class);
    onlineServicesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onlineServicesLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jetbot_layout, "field 'jetbotLayout' and method 'jetbotLayoutClick'");
    target.jetbotLayout = Utils.castView(view, R.id.jetbot_layout, "field 'jetbotLayout'", ConstraintLayout.class);
    jetbotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jetbotLayoutClick();
      }
    });
    // The notification and favorite buttons have click methods but no fields, so only their
    // listeners are set.
    view = Utils.findRequiredView(source, R.id.toolbarNotificationButton, "method 'notificationButtonClick'");
    notificationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notificationButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteButton, "method 'favoriteClick'");
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.favoriteClick();
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.favoriteStar = null;
    target.mCompanyDetailRecyclerView = null;
    target.mCompanyLogoImageView = null;
    target.companyLogoBackgroundImageView = null;
    target.progressBar = null;
    target.toolbarHeaderTextView = null;
    target.goToSiteLayout = null;
    target.onlineServicesTextView = null;
    target.onlineServicesLogo = null;
    target.jetbotTextView = null;
    target.jetbotLogo = null;
    target.onlineServicesLayout = null;
    target.jetbotLayout = null;

    // Clearing the listeners stops the views from holding the fragment through target after
    // unbinding.
    goToSiteLayoutView.setOnClickListener(null);
    goToSiteLayoutView = null;
    onlineServicesLayoutView.setOnClickListener(null);
    onlineServicesLayoutView = null;
    jetbotLayoutView.setOnClickListener(null);
    jetbotLayoutView = null;
    notificationButtonView.setOnClickListener(null);
    notificationButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;

    this.target = null;
  }
}
