/*
 * Collects a new phone number and asks the backend to send a code to it. The field is masked into
 * three groups, and Continue is enabled only while the text is exactly 12 characters, the length
 * of a full mask. Pressing Continue, or Enter at that length, strips the spaces and calls
 * submitPhoneNumber. A successful reply swaps in ChangePhoneNumberVerification with the number in
 * its arguments and a back-stack entry, so going back returns here; a failed reply shows an error
 * and stays on this screen.
 */
package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneRequest;
import tr.com.evridex.JetFix.model.ApiResponse;

public class ChangePhoneNumberFragment extends BaseFragment {

    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;
    @BindView(R.id.continueButton)
    Button continueButton;

    public static ChangePhoneNumberFragment newInstance() {
        return new ChangePhoneNumberFragment();
    }

    /**
     * Progress is shown until the call ends, and both callbacks hide it; non-2xx replies go to
     * showRequestError, transport failures to a generic message.
     */
    void submitPhoneNumber(final String phoneNumber) {
        showProgress();
        Call<ApiResponse> submitPhoneNumberRequest = appStore.changePhoneNumber(new PhoneRequest(phoneNumber));
        submitPhoneNumberRequest.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    showRequestError(response);
                    return;
                }
                showVerificationScreen(phoneNumber);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    void showVerificationScreen(String phoneNumber) {
        ChangePhoneNumberVerification fragment = ChangePhoneNumberVerification.newInstance();
        Bundle bundle = new Bundle();
        // The key PHONE_NUMBER must match the one ChangePhoneNumberVerification.onCreate reads.
        bundle.putString("PHONE_NUMBER", phoneNumber);
        fragment.setArguments(bundle);
        // The back-stack entry lets the activity's goBack pop back to this screen instead of
        // finishing.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(fragment.getClass().getSimpleName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.changePhoneNumberContainer, fragment)
                .commit();
    }

    @OnClick(R.id.continueButton)
    void enterPhoneNumber() {
        String phoneNumber = phoneNumberEditText.getText().toString();
        // Spaces from the mask are removed, so 512 345 6789 is sent as 5123456789.
        submitPhoneNumber(phoneNumber.replace(" ", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_change_phone_number, container, false);
        ButterKnife.bind(this, content);

        // Starts disabled; onTextChanged enables it once the text reaches 12 characters.
        continueButton.setEnabled(false);

        phoneNumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter counts, so one press submits once; returning
                // true consumes it, while false at any other length leaves the key to the default
                // handling.
                boolean enterClicked = event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER;
                if (enterClicked && phoneNumberEditText.getText().toString().trim().length() == 12) {
                    enterPhoneNumber();
                    return true;
                }
                return false;
            }
        });


        // In the mask the leading 5 is literal and each bracket group takes digits, so 1+2, 3 and
        // 4 characters plus two spaces give the 12 checked above.
        MaskedTextChangedListener maskWatcher = new MaskedTextChangedListener("5[00] [000] [0000]", true, phoneNumberEditText, null, null);
        phoneNumberEditText.addTextChangedListener(maskWatcher);
        phoneNumberEditText.setOnFocusChangeListener(maskWatcher);
        phoneNumberEditText.setHint("5XX XXX XXXX");

        return content;
    }

    @OnTextChanged(R.id.phoneNumberEditText)
    void onTextChanged(CharSequence typedText) {
        // Example: 512 345 678 is 11 characters and keeps the button off, and one more digit makes
        // 12 and enables it; trim drops only outer whitespace, not the inner spaces.
        continueButton.setEnabled(typedText.toString().trim().length() == 12);
    }
}
