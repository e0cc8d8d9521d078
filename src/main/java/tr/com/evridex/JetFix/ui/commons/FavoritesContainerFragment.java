/*
 * Hosts the favourites screen. It inflates a container layout with a toolbar, hides the toolbar's
 * back button, sets the title to the favorites string, and places a new FavoritesFragment into the
 * favoritesContainer view with a fade. The views are bound before setupToolbar runs, because
 * setupToolbar uses the bound fields.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;

public class FavoritesContainerFragment extends BaseFragment {

    @BindView(R.id.favoritesToolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolBarBackButton)
    ImageButton mToolbarBackButton;

    @BindView(R.id.toolbarHeaderTextView)
    TextView mToolbarHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites_container, container, false);
        ButterKnife.bind(this, rootView);
        ButterKnife.bind(this, mToolbar);

        setupToolbar();
        showFavoritesList();

        return rootView;
    }

    @OnClick(R.id.toolBarBackButton)
    void onBackButtonClicked() {
    }

    void setupToolbar() {
        mToolbarBackButton.setVisibility(View.GONE);
        mToolbarHeader.setText(R.string.favorites);
    }

    void showFavoritesList() {
        // This goes through the activity's fragment manager, so the inner fragment belongs to the
        // activity. Each onCreateView replaces whatever sits in favoritesContainer with a fresh
        // instance.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.favoritesContainer, FavoritesFragment.newInstance())
                .commit();
    }
}
