package tr.com.evridex.JetFix.ui.more.about;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * ButterKnife.bind(this, content) in AboutJetFixFragment.onCreateView constructs this. It assigns
 * toolbar and aboutJetfixRecyclerView, which stay unset until then.
 */
public class AboutJetFixFragment_ViewBinding<T extends AboutJetFixFragment> implements Unbinder {
  protected T target;

  public AboutJetFixFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutJetfixRecyclerView = b_2.a(source, R.id.aboutJetfixRecyclerView, "field 'aboutJetfixRecyclerView'", RecyclerView.class);
  }
}
