/*
 * Presents Facebook, Google and phone entry points for either logging in or registering, and the
 * LOGIN_TYPE_BUNLDE_KEY argument chooses between them by setting the texts and where the phone
 * button leads. The Facebook and Google flows each run an external sign-in that returns through
 * onActivityResult, then exchange the provider's identity with the backend through appStore. A
 * success saves the auth token, replaces the application's API client and posts ActiveCall on
 * EventBus. A backend "user not found" error instead opens RegisterFragment with the provider's
 * id, token, names and email. The Google client is built in onCreate and the Facebook callback and
 * token tracker in onCreateView, after the views are bound.
 */
package tr.com.evridex.JetFix.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.ErrorCode;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.events.ActiveCall;
import tr.com.evridex.JetFix.models.api.backend.request.FacebookLoginRequest;
import tr.com.evridex.JetFix.models.api.backend.request.LoginRequest;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.utils.PrefsStorage;
import tr.com.evridex.JetFix.view.JetFixButton;
import tr.com.evridex.JetFix.view.JetFixTextView;

/**
 * Acts as the Google client's connection-failure listener, which enableAutoManage in
 * setupGoogleSignIn registers.
 */
public class LoginFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = LoginFragment.class.getSimpleName();
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to pick Google results
     * out of all results, including the Facebook login results that arrive through the same
     * method.
     */
    private final static int RC_SIGN_IN = 7;

    @BindView(R.id.contentTextView)JetFixTextView contentTextView;
    @BindView(R.id.loginWithFacebookButton) JetFixButton loginWithFacebookButton;
    @BindView(R.id.loginWithGoogleButton) JetFixButton loginWithGoogleButton;
    @BindView(R.id.loginWithPhoneButton) JetFixButton loginWithPhoneButton;
    @BindView(R.id.login_button) LoginButton facebookButton;
    @BindView(R.id.titleTextView) JetFixTextView titleTextView;

    AccessTokenTracker accessTokenTracker;
    /**
     * Receives the LoginButton's activity result once onActivityResult forwards it, and hands it
     * to the FacebookCallback registered in setupFacebookLogin.
     */
    CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Application context taken in onCreateView; the network callbacks save the token with it and
     * cast it to JetFixApplication, so that cast holds only while the application object is a
     * JetFixApplication.
     */
    private Context context;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised here, before onCreateView configures any Facebook widget.
        FacebookSdk.sdkInitialize(this.getContext());
        // setupGoogleSignIn calls getActivity(), which is available because onCreate runs after
        // the fragment is attached.
        setupGoogleSignIn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        this.context = getActivity().getApplicationContext();

        // The arguments must hold LOGIN_TYPE_BUNLDE_KEY; a missing bundle or key throws
        // NullPointerException. "LOGIN_TYPE_REGULAR" selects the login texts, and any other value
        // selects the register texts. loginWithPhoneButtonClicked repeats the same test.
        if (getArguments().getString("LOGIN_TYPE_BUNLDE_KEY").equals("LOGIN_TYPE_REGULAR")) {
            setLoginTexts();
        } else {
            setRegisterTexts();
        }

        // Must follow ButterKnife.bind, because it configures the bound facebookButton.
        setupFacebookLogin();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // accessTokenTracker is created in setupFacebookLogin, so this step depends on
        // onCreateView having run.
        accessTokenTracker.stopTracking();
    }

    private void setLoginTexts() {
        titleTextView.setText(R.string.titleLogin);
        contentTextView.setText(R.string.contentLogin);
        loginWithFacebookButton.setText(R.string.facebookLogin);
        loginWithGoogleButton.setText(R.string.googleLogin);
        loginWithPhoneButton.setText(R.string.phoneLogin);
    }

    private void setRegisterTexts() {
        titleTextView.setText(R.string.titleRegister);
        contentTextView.setText(R.string.contentRegister);
        loginWithFacebookButton.setText(R.string.facebookRegister);
        loginWithGoogleButton.setText(R.string.googleRegister);
        loginWithPhoneButton.setText(R.string.phoneRegister);
    }

    void setupFacebookLogin() {

        // onActivityResult feeds this manager, so it has to exist before any login result comes
        // back.
        callbackManager = CallbackManager.Factory.create();

        facebookButton.setReadPermissions(Arrays.asList("public_profile ", "email"));
        // Sends the login activity's result to this fragment's onActivityResult rather than the
        // activity's, where callbackManager can see it.
        facebookButton.setFragment(this);

        // The change callback is empty; the tracker is kept only so onDestroy can stop it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }
        };

        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // After a successful login, a Graph "me" request for the current token fetches the
                // profile, and the backend call starts only inside its callback.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {

                            // getString throws JSONException when a field is absent, for example
                            // when the email was not granted; the catch below only prints the
                            // trace, so no backend login starts.
                            String id = object.getString("id");
                            String accessToken = AccessToken.getCurrentAccessToken().getToken();

                            String name = object.getString("first_name");
                            String lastName = object.getString("last_name");
                            String email = object.getString("email");

                            loginWithFacebook(id, accessToken, name, lastName, email);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Requests just the profile fields that onCompleted reads besides id.
                parameters.putString("fields", "first_name,last_name,email");
                request.setParameters(parameters);
                GraphRequestBatch batch = new GraphRequestBatch(request);
                // The batch holds this single request and runs it asynchronously, so onSuccess
                // returns before the profile arrives.
                batch.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled login and an SDK error both show the same facebook_error message.
                showErrorMessage(getText(R.string.facebook_error));
            }

            @Override
            public void onError(FacebookException e) {
                showErrorMessage(getText(R.string.facebook_error));
            }
        });
    }

    void setupGoogleSignIn() {

        // Asks for an ID token issued for the default_web_client_id resource, plus the email.
        // handleSignInResult reads both, and loginWithGoogle sends both to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle and
        // reports failures to onConnectionFailed here.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this )
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @OnClick(R.id.backButton) void backButtonClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Exchanges the Facebook id and token for the app's auth token. On success it stores the
     * token, rebuilds the API client and posts ActiveCall. An unknown user goes to registration,
     * and any other outcome logs out of Facebook.
     */
    void loginWithFacebook(String id, String token, String name, String lastName, String email) {

        // Only the Facebook id and token go to the backend; the names and email are kept for the
        // registration screen.
        FacebookLoginRequest facebookLoginRequest = new FacebookLoginRequest(id, token);
        // Each branch of both callbacks hides the progress again.
        showProgress();

        appStore
                .loginWithFacebook(facebookLoginRequest).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                hideProgress();

                if (response.isSuccessful()) {
                    // On success, the body's data holds the auth token as a String.
                    PrefsStorage.saveAuthToken(context, (String) response.body().getData());
                    ((JetFixApplication) context).setAppStore(ApiFactory.createJetFixApi(context));
                    // Posted last, after the token is stored and the API client is replaced.
                    EventBus.getDefault().post(new ActiveCall());
                }
                else if (ResponseErrorHandler.parseResponse(response).getErrorCode() == ErrorCode.UserNotFoundException.getCode()) {

                    // The fetched profile is carried into registration so the user does not have
                    // to retype it.
                    openFacebookRegister(id, token, name, lastName, email);
                }
                else {
                    showErrorResource(R.string.generalFailure);
                    // Any other error logs out of Facebook, so the next tap starts a new SDK
                    // login.
                    LoginManager.getInstance().logOut();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                hideProgress();
                showFailureMessage(TAG, t);
                // A network failure also logs out of Facebook; the Google flow below keeps its
                // session in both cases.
                LoginManager.getInstance().logOut();
            }
        });
    }

    void openFacebookRegister(String id, String token, String name, String lastName, String email) {

        // Opens registration with the Facebook profile, and REGISTER_TYPE_FACEBOOK marks which
        // provider the id and token came from.
        RegisterFragment registerFragment = RegisterFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("ACCESS_TOKEN", token);
        bundle.putString("NAME", name);
        bundle.putString("LAST_NAME", lastName);
        bundle.putString("EMAIL", email);
        bundle.putString("REGISTER_TYPE", "REGISTER_TYPE_FACEBOOK");
        registerFragment.setArguments(bundle);

        // Replaces what loginContainer shows and adds a back-stack entry named after
        // RegisterFragment, so pressing back returns to this screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, registerFragment)
                .addToBackStack(RegisterFragment.class.getSimpleName()).commit();
    }

    /**
     * accessToken here is the Google ID token from handleSignInResult. Only the email and that
     * token go into the LoginRequest; the id and names are kept for registration.
     */
    void loginWithGoogle(String id, String accessToken, String name, String lastName, String email) {

        LoginRequest loginRequest = new LoginRequest(email, accessToken);
        showProgress();

        appStore.loginWithGmail(loginRequest).enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                hideProgress();

                if (response.isSuccessful()) {
                    PrefsStorage.saveAuthToken(context, (String) response.body().getData());
                    ((JetFixApplication) context).setAppStore(ApiFactory.createJetFixApi(context));

                    EventBus.getDefault().post(new ActiveCall());

                } else if (ResponseErrorHandler.parseResponse(response).getErrorCode() == ErrorCode.UserNotFoundException.getCode()) {
                    openGoogleRegister(id, accessToken, name, lastName, email);
                } else {
                    // Other errors show a general failure and leave the Google sign-in in place.
                    showErrorResource(R.string.generalFailure);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                hideProgress();
                showFailureMessage(TAG, t);
            }
        });

    }

    void openGoogleRegister(String id, String token, String name, String lastName, String email) {

        // Same as openFacebookRegister except that REGISTER_TYPE_GOOGLE marks the provider.
        RegisterFragment registerFragment = RegisterFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("ACCESS_TOKEN", token);
        bundle.putString("NAME", name);
        bundle.putString("LAST_NAME", lastName);
        bundle.putString("EMAIL", email);
        bundle.putString("REGISTER_TYPE", "REGISTER_TYPE_GOOGLE");
        registerFragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, registerFragment)
                .addToBackStack(RegisterFragment.class.getSimpleName()).commit();
    }

    @OnClick(R.id.loginWithFacebookButton) void loginWithFacebookButtonClicked() {
        // The visible button only forwards the tap to the Facebook LoginButton, which runs the SDK
        // login with the permissions and callback set in setupFacebookLogin.
        facebookButton.performClick();
    }

    @OnClick(R.id.loginWithPhoneButton) void loginWithPhoneButtonClicked() {
        FragmentTransaction fragmentTransaction;
        Class classFragment;

        // A regular login asks for a phone number first. Registration goes straight to a
        // RegisterFragment that has no arguments.
        if (getArguments().getString("LOGIN_TYPE_BUNLDE_KEY").equals("LOGIN_TYPE_REGULAR")) {
            fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.loginContainer, PhoneNumberFragment.newInstance());

            classFragment = PhoneNumberFragment.class;
        } else {
             fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction()
                     .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                     .replace(R.id.loginContainer, RegisterFragment.newInstance());

            classFragment = RegisterFragment.class;
        }

        // The back-stack entry is named after whichever fragment class was opened.
        fragmentTransaction.addToBackStack(classFragment.getSimpleName()).commit();
    }

    // Bound to the Google button; starts the Google sign-in flow.
    @OnClick(R.id.loginWithGoogleButton) void loginWithGoogleButtonClicked() {
        startGoogleSignIn();
    }

    private void startGoogleSignIn() {

        // The intent comes from googleApiClient, which onCreate builds.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged, and the user sees no message.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to callbackManager first; the Google sign-in result is then picked out
        // by RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult signInResult) {
        Log.d(TAG, "handleSignInResult:" + signInResult.isSuccess());

        // A failed or cancelled Google sign-in shows google_error, and no backend call follows.
        if (signInResult.isSuccess()) {

            GoogleSignInAccount acct = signInResult.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            String id = acct.getId();
            String personName = acct.getGivenName();
            String personLastName = acct.getFamilyName();
            // Present because setupGoogleSignIn called requestIdToken; it is passed as the
            // accessToken argument of loginWithGoogle.
            String idToken = acct.getIdToken();
            String email = acct.getEmail();

            loginWithGoogle(id, idToken, personName, personLastName, email);

        } else {
            showErrorMessage(this.getText(R.string.google_error));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the auto-managed client from the activity and disconnects it; the only place
        // the client is built is onCreate.
        googleApiClient.stopAutoManage(getActivity());
        googleApiClient.disconnect();
    }

}
