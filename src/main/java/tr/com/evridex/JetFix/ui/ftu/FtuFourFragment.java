/*
 * Last first-use page. Its continue button records a tracking event and finishes the hosting
 * activity, which closes the whole pager.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.utils.AdjustTracker;

public class FtuFourFragment extends BaseFragment {

    public static FtuFourFragment newInstance() {
        return new FtuFourFragment();
    }

    @OnClick(R.id.continueButton)
    void dismissFtu() {
        AdjustTracker.trackEvent("iddael");
        // Finishing the activity, not paging, is what ends the flow and returns to the screen that
        // started it, such as LoginActivity.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//fragment view
        View view = inflater.inflate(R.layout.ftu_four, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
