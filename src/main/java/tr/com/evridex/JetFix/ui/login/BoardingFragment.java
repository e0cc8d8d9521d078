/*
 * Shows the two entry choices, register and log in, and opens LoginFragment for either one. Both
 * click handlers go through openLoginFragment and differ only in the login type string they pass.
 * The login screen replaces this fragment in loginContainer and is added to the back stack, so
 * Back returns here.
 */
package tr.com.evridex.JetFix.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;

public class BoardingFragment extends BaseFragment {

    /**
     * The argument key and the two type values are plain strings, so LoginFragment must read them
     * with identical literals.
     */
    private void openLoginFragment(String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_TYPE_BUNLDE_KEY", loginType);
        LoginFragment loginFragment = LoginFragment.newInstance();
        loginFragment.setArguments(bundle);
        // Uses the activity's fragment manager because loginContainer belongs to the activity
        // layout, not to this fragment.
        getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, loginFragment)
                .addToBackStack(LoginFragment.class.getSimpleName())
                .commit();
    }

    public static BoardingFragment newInstance() {
        return new BoardingFragment();
    }

    @OnClick(R.id.loginTextView)
    void loginTextViewClicked() {
        openLoginFragment("LOGIN_TYPE_REGULAR");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boarding, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.registerButton)
    void registerButtonClicked() {
        openLoginFragment("LOGIN_TYPE_REGISTER");
    }

}
