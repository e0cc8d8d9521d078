/*
 * Second first-use page. Continue moves the pager from index 1 to index 2, the third page.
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

public class FtuTwoFragment extends BaseFragment {

    public static FtuTwoFragment newInstance() {
        return new FtuTwoFragment();
    }

    /**
     * Works only while attached to FTUActivity, since getActivity() is cast without a check.
     */
    @OnClick(R.id.continueButton)
    void nextFtu() {
        ((FTUActivity) getActivity()).goToNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//fragment view
        View view = inflater.inflate(R.layout.ftu_two, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
