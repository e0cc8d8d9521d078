package tr.com.evridex.JetFix.ui.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * Binds mToolbar and routes toolBarBackButton clicks to onBackButtonClicked. backButtonView keeps
 * the view that got the listener.
 */
public class TicketsContainerFragmant_ViewBinding<T extends TicketsContainerFragmant> implements Unbinder {
  protected T target;

  private View backButtonView;

  public TicketsContainerFragmant_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = b_2.a(source, R.id.ticketsToolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = b_2.a(source, R.id.toolBarBackButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onBackButtonClicked();
      }
    });
  }
}
