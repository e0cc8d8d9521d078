package tr.com.evridex.JetFix.ui.company.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyDetailFragment_ViewBinding<T extends CompanyDetailFragment> implements Unbinder {
  protected T target;

  private View notificationButtonView;

  private View favoriteButtonView;

  private View jetbotLayoutView;

  private View goToSiteLayoutView;

  private View onlineServicesLayoutView;

  public CompanyDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.favoriteStar = Utils.a(source, R.id.favoriteStar, "field 'favoriteStar'", ImageView.class);
    target.mCompanyDetailRecyclerView = Utils.a(source, R.id.companyDetailRecyclerView, "field 'mCompanyDetailRecyclerView'", RecyclerView.class);
    target.mCompanyLogoImageView = Utils.a(source, R.id.companyLogoImageView, "field 'mCompanyLogoImageView'", ImageView.class);
    target.companyLogoBackgroundImageView = Utils.a(source, R.id.companyLogoBackgroundImageView, "field 'companyLogoBackgroundImageView'", ImageView.class);
    target.progressBar = Utils.a(source, R.id.favoriteProgressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbarHeaderTextView = Utils.a(source, R.id.toolbarHeaderTextView, "field 'toolbarHeaderTextView'", TextView.class);
    // This view is both a field and a click target. It is looked up once, then cast for the field,
    // and the same instance gets the listener.
    view = Utils.a(source, R.id.goToSiteLayout, "field 'goToSiteLayout' and method 'goToSiteLayoutClick'");
    target.goToSiteLayout = Utils.b(view, R.id.goToSiteLayout, "field 'goToSiteLayout'", ConstraintLayout.class);
    goToSiteLayoutView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.goToSiteLayoutClick();
      }
    });
    target.onlineServicesTextView = Utils.a(source, R.id.online_services_text_view, "field 'onlineServicesTextView'", TextView.class);
    target.onlineServicesLogo = Utils.a(source, R.id.online_services_logo, "field 'onlineServicesLogo'", ImageView.class);
    target.jetbotTextView = Utils.a(source, R.id.jetbot_text_view, "field 'jetbotTextView'", TextView.class);
    target.jetbotLogo = Utils.a(source, R.id.jetbot_logo, "field 'jetbotLogo'", ImageView.class);
    view = Utils.a(source, R.id.online_services_layout, "field 'onlineServicesLayout' and method 'onlineServicesLayoutClick'");
    target.onlineServicesLayout = Utils.b(view, R.id.online_services_layout, "field 'onlineServicesLayout'", ConstraintLayout.class);
    onlineServicesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.onlineServicesLayoutClick();
      }
    });
    view = Utils.a(source, R.id.jetbot_layout, "field 'jetbotLayout' and method 'jetbotLayoutClick'");
    target.jetbotLayout = Utils.b(view, R.id.jetbot_layout, "field 'jetbotLayout'", ConstraintLayout.class);
    jetbotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.jetbotLayoutClick();
      }
    });
    // The notification and favorite buttons are bound only as click targets and have no field in
    // the fragment.
    view = Utils.a(source, R.id.toolbarNotificationButton, "method 'notificationButtonClick'");
    notificationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.notificationButtonClick();
      }
    });
    // The debounce only stops double taps. favoriteClick also checks isFavoriteLoading to ignore
    // taps made while a request is still running.
    view = Utils.a(source, R.id.favoriteButton, "method 'favoriteClick'");
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.favoriteClick();
      }
    });
  }
}
