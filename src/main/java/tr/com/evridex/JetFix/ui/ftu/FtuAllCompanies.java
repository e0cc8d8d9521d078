/*
 * Shows a dismissible overlay page with two image views bound from its layout. The close button
 * pops the fragment manager's back stack, which removes this fragment if it was added through a
 * back-stack transaction. When the fragment is destroyed it posts a SessionState event on the
 * default EventBus and stores false for the all-companies preference in PrefsStorage.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.events.SessionState;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class FtuAllCompanies extends BaseFragment {

    @BindView(R.id.searchHook)
    ImageView searchHook;
    @BindView(R.id.favoriteHook)
    ImageView favoriteHook;

    public static FtuAllCompanies newInstance() {
        return new FtuAllCompanies();
    }

    @OnClick(R.id.closeButton)
    void onClickCloseButton(View view) {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ftu_all_companies, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on any destroy of the fragment, not only after the close button is pressed.
        EventBus.getDefault().post(new SessionState());
        PrefsStorage.setFtuAllCompanies(getActivity().getApplicationContext(), false);
    }

}
