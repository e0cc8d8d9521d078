/*
 * Hosts the ticket list. On view creation it binds the toolbar, hides its back button, sets the
 * chat title, and places a new TicketsFragment into ticketsContainer with a fade transition.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;

public class TicketsContainerFragmant extends BaseFragment {


   @BindView(R.id.ticketsToolbar)
   Toolbar mToolbar;

   public static TicketsContainerFragmant newInstance() {


      return new TicketsContainerFragmant();

   }

   /**
    * Must run after ButterKnife.bind in onCreateView, since mToolbar is null until then.
    */
   void setupToolbar() {
      mToolbar.findViewById(R.id.toolBarBackButton).setVisibility(View.GONE);
      ((TextView) mToolbar.findViewById(R.id.toolbarHeaderTextView)).setText(R.string.chat);
   }

   @OnClick(R.id.toolBarBackButton)
   void onBackButtonClicked() {


   }

   /**
    * This runs on every onCreateView, so recreating the view replaces the child with a fresh
    * TicketsFragment that loads from page 0 again.
    */
   void showTicketsFragment() {

      getChildFragmentManager()
              .beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
              .replace(R.id.ticketsContainer, TicketsFragment.newInstance())
              .commit();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      View root = inflater.inflate(R.layout.fragment_tickets_container, container, false);

      ButterKnife.bind(this, root);

      setupToolbar();
      showTicketsFragment();

      return root;
   }

}
