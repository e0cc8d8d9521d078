/*
 * Base activity that hands subclasses the shared API client and user session taken from the
 * application object, along with styled toast messages and a nested progress dialog. Messages go
 * through showMessage or showMessageResource. These post work to the UI thread and choose the
 * error or success layout by alert type. Each kind of toast reuses one inflated view and cancels
 * its previous toast. showProgress and hideProgress must be called in pairs, since repeat shows
 * only raise a counter that hides count down before dismissing. Pause and resume are reported to
 * the application's static resumed flag.
 */
package tr.com.evridex.JetFix.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.api.JetFixApi;

public class BaseActivity extends AppCompatActivity {
    private Toast errorToast;
    private View errorToastView;
    private Toast successToast;
    private View successToastView;
    /**
     * Copied from the application in onCreate, so it keeps the value the application held at that
     * moment.
     */
    protected UserProfile userSession;
    protected JetFixApi appStore;

    private ProgressDialog progressDialog;
    private Context appContext;

    /**
     * Number of extra showProgress calls made while the dialog was already showing. Each
     * hideProgress uses up one of these before the dialog is really dismissed.
     */
    private int progressDepth = 0;

    private void showErrorToast(CharSequence message) {
        // Cancelling the last toast lets the new message replace it at once instead of waiting in
        // the queue behind it.
        if (errorToast != null) errorToast.cancel();
        // The layout is inflated once and then reused, so only its text changes between messages.
        if (errorToastView == null) {
            errorToastView = getLayoutInflater().inflate(R.layout.error_toast, (ViewGroup) findViewById(R.id.toastRoot));
        }
        TextView textView = (TextView) errorToastView.findViewById(R.id.messageTextView);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        // Anchored to the bottom edge and raised by 150 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(errorToastView);
        toast.show();
        errorToast = toast;
    }

    private void showSuccessToast(CharSequence message) {
        if (successToast != null) successToast.cancel();
        if (successToastView == null) {
            successToastView = getLayoutInflater().inflate(R.layout.success_toast, (ViewGroup) findViewById(R.id.toastRoot));
        }
        TextView textView = (TextView) successToastView.findViewById(R.id.messageTextView);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(successToastView);
        toast.show();
        successToast = toast;
    }

    /**
     * Toasts are built on the UI thread through runOnUiThread, so this may be called from a
     * background callback. Alert types other than FAILURE and SUCCESS show nothing.
     */
    private void showResult(CharSequence message, AlertType type) {
        Runnable runnable;
        if (type == AlertType.FAILURE) {
            runnable = () -> showErrorToast(message);
        } else if (type == AlertType.SUCCESS) {
            runnable = () -> showSuccessToast(message);
        } else {
            return;
        }

        runOnUiThread(runnable);
    }

    protected void showMessageResource(int messageResId, AlertType alertType) {
        showResult(getText(messageResId), alertType);
    }

    protected void showMessage(CharSequence message, AlertType alertType) {
        showResult(message, alertType);
    }

    /**
     * Example: three calls before any hide create the dialog and then raise progressDepth to 2, so
     * the third hideProgress after them is the one that dismisses it. A show after a dismissal
     * reuses the same dialog without counting.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_dialog_title),
                    getString(R.string.loading_dialog_desc));
        } else {
            if (progressDialog.isShowing()) {
                progressDepth++;
                return;
            }
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            if (progressDepth == 0) {
                progressDialog.dismiss();
            } else {
                progressDepth--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getApplicationContext();
        // Both values come from JetFixApplication, so the app's application class must be
        // JetFixApplication or these casts throw.
        appStore = ((JetFixApplication) getApplication()).getAppStore();
        userSession = ((JetFixApplication) getApplication()).getUserSession();
    }

    /**
     * Together with onResume, keeps JetFixApplication.isResumed in step with whether this activity
     * is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JetFixApplication.markPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JetFixApplication.markResumed();
    }


}
