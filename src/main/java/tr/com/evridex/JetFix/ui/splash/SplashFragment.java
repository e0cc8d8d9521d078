/*
 * Decides where the app opens by asking the server for the current user once the splash view
 * exists. An unauthorized error leads to login. A successful reply stores the session and
 * analytics profile, then goes to the chat screen if a ticket id was passed in the arguments, or
 * to the main screen otherwise. onCreate must read ticketId before onCreateView starts the
 * request. Every path that navigates, and every network failure, finishes the host activity.
 */
package tr.com.evridex.JetFix.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.enums.ErrorCode;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.ui.chat.ChatActivity;
import tr.com.evridex.JetFix.ui.login.LoginActivity;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class SplashFragment extends BaseFragment {

    private Context context;
    private String ticketId = null;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    /**
     * The outcome depends on the reply. An unauthorized error opens LoginActivity. Success with no
     * ticketId opens MainActivity. Success with a ticketId makes a second request whose callback
     * starts ChatActivity.
     */
    void loadSessionAndNavigate() {
        appStore.getCurrentUser().enqueue(new Callback<ApiResponse<UserProfile>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                Intent intent;

                if (!response.isSuccessful()) {
                    // Any error code other than unauthorized returns here with no navigation and
                    // no finish, so the splash screen stays up.
                    if (ResponseErrorHandler.parseResponse(response).getErrorCode() != ErrorCode.UserUnauthorizedException.getCode())
                        return;

                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    ((JetFixApplication) getActivity().getApplication()).setUserSession(response.body().getData());
                    userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();

                    // This uses the application context saved in onCreate rather than the
                    // activity.
                    AnalyticsEvents.setUserProfile(FirebaseAnalytics.getInstance(context), userSession);

                    if (ticketId != null) {
                        intent = new Intent(getActivity(), ChatActivity.class);
                        final Intent finalIntent = intent;
                        // The chat intent cannot start until the conversation arrives. This
                        // callback therefore starts and finishes on its own, and the return below
                        // skips the shared startActivity.
                        appStore.getTicket(ticketId).enqueue(new Callback<ApiResponse<Conversation>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<Conversation>> call, Response<ApiResponse<Conversation>> response) {
                                if (!response.isSuccessful()) {
                                    // When the ticket fetch fails, an error is shown and the
                                    // activity finishes without opening chat or main.
                                    showRequestError(response);
                                    getActivity().finish();
                                    return;
                                }
                                // The conversation travels to ChatActivity as a Gson JSON string
                                // under SIGNAL_R_TICKET_JSON.
                                finalIntent.putExtra("SIGNAL_R_TICKET_JSON", new Gson().toJson(response.body().getData(), Conversation.class));
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing ChatActivity in the
                                // task to the top and clears the activities above it, instead of
                                // stacking a second one.
                                finalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(finalIntent);
                                getActivity().finish();
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<Conversation>> call, Throwable t) {
                                showMessageResource(R.string.internetFailure, AlertType.FAILURE);
                                getActivity().finish();
                            }
                        });

                        // Without this return, the code would fall through and also start
                        // MainActivity.
                        return;
                    }

                    intent = new Intent(getActivity(), MainActivity.class);
                }

                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                // When no reply arrives, the failure message is shown and the activity closes
                // without navigating anywhere.
                showMessageResource(R.string.internetFailure, AlertType.FAILURE);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept so later callbacks can pass a context that does not
        // belong to a single activity.
        context = getActivity().getApplicationContext();
        if (getArguments() != null && getArguments().getString("SIGNAL_R_TICKET_ID") != null) {
            ticketId = getArguments().getString("SIGNAL_R_TICKET_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, rootView);

        // The session request starts each time the view is created, so a recreated view repeats
        // the lookup.
        loadSessionAndNavigate();

        return rootView;
    }
}
