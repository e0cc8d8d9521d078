/*
 * Binds MoreFragment's profile views and menu rows from the fragment's root view. Five rows and
 * the edit-profile area are wired to the fragment's click handlers through debouncing listeners.
 * Every lookup is required, so a missing id or a wrong view type fails at bind time. Each
 * clickable view is also kept here so that unbind can remove its listener after nulling the
 * fragment's view fields.
 */
package tr.com.evridex.JetFix.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the favorites row's listener; the other private view fields
   * below serve the same purpose for their own rows.
   */
  private View favoritesView;

  private View notificationSettingsView;

  private View aboutJetfixView;

  private View complaintsView;

  private View logoutView;

  private View editProfileView;

  public MoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.editProfileTextView = Utils.findRequiredViewAsType(source, R.id.edit_profile_text_view, "field 'editProfileTextView'", TextView.class);
    // The service row, like the other row below, gets no listener here, so this binding does
    // nothing when either is tapped.
    target.serviceRow = Utils.findRequiredView(source, R.id.services_row, "field 'serviceRow'");
    view = Utils.findRequiredView(source, R.id.favorites_row, "field 'favoritesRow' and method 'favorites'");
    target.favoritesRow = view;
    favoritesView = view;
    // Debouncing drops a click that arrives right after another, so a double tap does not start
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaints_row, "field 'complaintsRow' and method 'complaints'");
    target.complaintsRow = view;
    complaintsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complaints();
      }
    });
    target.otherRow = Utils.findRequiredView(source, R.id.other_row, "field 'otherRow'");
    view = Utils.findRequiredView(source, R.id.notification_settings_row, "field 'notificationSettingsRow' and method 'notificationSettings'");
    target.notificationSettingsRow = view;
    notificationSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notificationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_jetfix_row, "field 'aboutJetfixRow' and method 'aboutJetFix'");
    target.aboutJetfixRow = view;
    aboutJetfixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutJetFix();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_row, "field 'logoutRow' and method 'logout'");
    target.logoutRow = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // The edit-profile area has no field in the fragment; only its click handler is bound, and
    // this private field is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.edit_profile_layout, "method 'profile'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before the listeners are detached; the edit-profile area has no fragment
    // field to clear.
    target.profileImageView = null;
    target.nameTextView = null;
    target.editProfileTextView = null;
    target.serviceRow = null;
    target.favoritesRow = null;
    target.complaintsRow = null;
    target.otherRow = null;
    target.notificationSettingsRow = null;
    target.aboutJetfixRow = null;
    target.logoutRow = null;

    favoritesView.setOnClickListener(null);
    favoritesView = null;
    complaintsView.setOnClickListener(null);
    complaintsView = null;
    notificationSettingsView.setOnClickListener(null);
    notificationSettingsView = null;
    aboutJetfixView.setOnClickListener(null);
    aboutJetfixView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;

    // Clearing the target makes a second unbind throw at the check above.
    this.target = null;
  }
}
