package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * ButterKnife.bind(this) in ChangePhoneNumberActivity.onCreate constructs this. It assigns the
 * toolbar that setupToolbar reads.
 */
public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> implements Unbinder {
  protected T target;

  public ChangePhoneNumberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
