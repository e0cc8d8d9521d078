// Stand-in (replacement) for Facebook's LoginManager (com.facebook.login.LoginManager). The served
// SDK signs in only against Facebook's servers. This one starts the log-in intent (action
// "com.facebook.login.LOGIN", extra "permissions") for result, and whoever answers it (a run or a
// test) hands the account back in the result intent as the string extras "id", "token",
// "first_name", "last_name" and "email". There is no built-in account: RESULT_OK with an account
// gives onSuccess (and sets the current AccessToken), RESULT_OK without one onError, anything else
// onCancel.
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // No permission is checked here, while the SDK's LoginManager throws a FacebookException
        // for a publish permission in a read log-in.
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode != android.app.Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra("token") == null || data.getStringExtra("id") == null) {
                    callback.onError(new FacebookException("No account in the log-in result"));
                } else {
                    Bundle profile = new Bundle(data.getExtras());
                    AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("id"), profile);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
                return true;
            }
        });
    }

    /**
     * Only clears the token here; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
