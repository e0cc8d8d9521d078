/*
 * Base fragment that repeats the activity's toast and progress helpers, adds an info toast, and
 * sends photo picking, phone calls and location lookup through PermissionHelper. A request runs at
 * once when the permission is already held. Otherwise PermissionHelper asks the system, and the
 * answer comes back through onRequestPermissionsResult. Results are not returned to callers but
 * posted on the default EventBus: a LocationEvent for device or picked locations, file events for
 * images delivered to onActivityResult, and a PendingRequest after a call starts. The API client
 * and session are copied from the host, which must be a BaseActivity.
 */
package tr.com.evridex.JetFix.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.events.CachedFile;
import tr.com.evridex.JetFix.events.DownloadedFile;
import tr.com.evridex.JetFix.events.ImageFile;
import tr.com.evridex.JetFix.events.LocalFile;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.events.PendingRequest;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.api.JetFixApi;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.utils.LocationUtils;
import tr.com.evridex.JetFix.utils.NetworkUtils;

public class BaseFragment extends Fragment {
    private Toast errorToast;
    private View errorToastView;
    private Toast successToast;
    private View successToastView;
    private Toast infoToast;
    private View infoToastView;
    protected UserProfile userSession;
    protected JetFixApi appStore;

    private ProgressDialog progressDialog;
    /**
     * Application context used for location requests and EasyImage setup. It is set in onCreate,
     * so neither works before that.
     */
    private Context appContext;

    /**
     * Extra showProgress calls made while the dialog was showing; each hideProgress takes one off
     * before a dismissal.
     */
    private int progressDepth = 0;

    /**
     * Same pattern as the activity: cancel the previous toast, inflate the layout once from the
     * host activity, and reuse it. This needs an attached activity, which showResult checks first.
     */
    private void showErrorToast(CharSequence message) {
        if (errorToast != null) errorToast.cancel();
        if (errorToastView == null) {
            errorToastView = getActivity().getLayoutInflater().inflate(R.layout.error_toast, (ViewGroup) getActivity().findViewById(R
                    .id.toastRoot));
        }
        TextView textView = (TextView) errorToastView.findViewById(R.id.messageTextView);
        textView.setText(message);
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(errorToastView);
        toast.show();
        errorToast = toast;
    }

    /**
     * Returns quietly when the fragment is detached, since every toast needs the host activity.
     * FAILURE and SUCCESS are posted to the UI thread, INFO is shown at once on the calling
     * thread, and any other type shows nothing.
     */
    private void showResult(CharSequence message, AlertType type) {

        if (getActivity() == null)
            return;

        Runnable runnable;
        if (type == AlertType.FAILURE) {
            runnable = () -> showErrorToast(message);
        } else if (type == AlertType.SUCCESS) {
            runnable = () -> showSuccessToast(message);
        } else {
            if (type == AlertType.INFO) {
                showInfoToast(message);
            }
            return;
        }

        getActivity().runOnUiThread(runnable);
    }

    private void showSuccessToast(CharSequence message) {
        if (successToast != null) successToast.cancel();
        if (successToastView == null) {
            successToastView = getActivity().getLayoutInflater().inflate(R.layout.success_toast, (ViewGroup) getActivity().findViewById
                    (R.id.toastRoot));
        }
        TextView textView = (TextView) successToastView.findViewById(R.id.messageTextView);
        textView.setText(message);
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(successToastView);
        toast.show();
        successToast = toast;
    }

    /**
     * Uses the info_toast layout and is reached only through the INFO branch of showResult.
     */
    private void showInfoToast(CharSequence message) {
        if (infoToast != null) infoToast.cancel();
        if (infoToastView == null) {
            infoToastView = getActivity().getLayoutInflater().inflate(R.layout.info_toast, (ViewGroup) getActivity().findViewById(R
                    .id.toastRoot));
        }
        TextView textView = (TextView) infoToastView.findViewById(R.id.messageTextView);
        textView.setText(message);
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(infoToastView);
        toast.show();
        infoToast = toast;
    }

    /**
     * A dialog is created only while the fragment is attached; a detached call with no dialog yet
     * does nothing. Once it exists, a call made while it shows raises progressDepth. Example:
     * show, show, hide, hide goes from depth 0 to 1, back to 0, and the second hide dismisses.
     */
    protected void showProgress() {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), getString(R.string.loading_dialog_title),
                    getString(R.string.loading_dialog_desc));
        } else if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDepth++;
                return;
            }
            progressDialog.show();
        }
    }

    protected void showMessageResource(int messageResId, AlertType alertType) {
        showResult(getText(messageResId), alertType);
    }

    /**
     * Turns an unsuccessful Retrofit response into a message through ResponseErrorHandler and
     * shows it as a failure toast.
     */
    protected void showRequestError(Response<?> response) {
        showMessage(ResponseErrorHandler.parseResponse(response).getMessage(), AlertType.FAILURE);
    }

    protected void showErrorMessage(CharSequence msg) {
        showResult(msg, AlertType.FAILURE);
    }

    protected void showMessage(CharSequence message, AlertType alertType) {
        showResult(message, alertType);
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE, so this is reached through
     * callPhoneWithPermission or after that permission is granted.
     */
    protected void callPhoneNumber(String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse(uri));
        startActivity(intent);
        // Subscribers learn that the call was started only through this event; nothing is returned
        // to the caller.
        EventBus.getDefault().post(new PendingRequest());
    }

    /**
     * Chooses internetFailure when no network is connected and generalFailure otherwise, and shows
     * it as the failure toast text.
     */
    protected void showFailureMessage(String s, Throwable throwable) {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(getContext());
        int resId = isNetworkConnected ? R.string.generalFailure : R.string.internetFailure;
        showMessageResource(resId, AlertType.FAILURE);
    }

    protected void showErrorResource(int errorResId) {
        showResult(getText(errorResId), AlertType.FAILURE);
    }

    /**
     * Counts progressDepth down first, so only a hide at depth zero dismisses. With no dialog
     * created yet it does nothing.
     */
    protected void hideProgress() {
        if (progressDialog != null) {
            if (progressDepth == 0) {
                progressDialog.dismiss();
            } else {
                progressDepth--;
            }
        }
    }

    /**
     * The picked image arrives in onActivityResult, which hands it to EasyImage.
     */
    protected void openGallery(int requestCode) {
        EasyImage.openGallery(this, requestCode);
    }

    /**
     * Calls at once if CALL_PHONE is held; otherwise it asks for the permission and calls after a
     * grant.
     */
    protected void callPhoneWithPermission(String phoneNumber) {
        PermissionHelper.requestCallPhonePermission(this, phoneNumber);
    }

    /**
     * Reads the device location through LocationUtils with the application context and posts the
     * point as a LocationEvent. PermissionHelper calls this only once location permission is held.
     */
    protected void requestCurrentLocation() {
        LocationUtils.requestLocation(appContext, new LocationUtils.LocationCallback() {
            @Override
            public void onLocationReceived(LocationUtils.GeoPoint geoPoint) {
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new LocationEvent(geoPoint.latitude, geoPoint.longitude));
            }
        });
    }

    protected void openCamera(int requestCode) {
        EasyImage.openCamera(this, requestCode);
    }

    /**
     * Entry point for location: gets the position now if ACCESS_FINE_LOCATION is held, or asks for
     * it with request code 3.
     */
    protected void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(this);
    }

    /**
     * Storage permission is asked with system code 0, while requestCode is kept for the gallery
     * opened after a grant.
     */
    protected void requestStoragePermission(int requestCode) {
        PermissionHelper.requestStoragePermission(this, requestCode);
    }

    /**
     * Shown by PermissionHelper when CALL_PHONE is denied and the system would no longer show a
     * rationale, as after a permanent denial. The positive button opens this app's system settings
     * page, where the permission can be granted by hand.
     */
    public void showCallPermissionDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.weNeedThatPermission)
                .content(R.string.callPhonePermissionDescription)
                .positiveText(R.string.gotoPermissionSettings)
                .negativeText(R.string.dismiss)
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI names this app to the application details settings screen.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Camera and both storage permissions are asked together with system code 2, and no settings
     * dialog follows a denial.
     */
    protected void requestCameraPermission(int requestCode) {
        PermissionHelper.requestCameraPermission(this, requestCode);
    }

    /**
     * Same settings flow, for storage denials raised by the gallery request.
     */
    public void showPickPhotoPermissionDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.weNeedThatPermission)
                .content(R.string.pickPhotoPermissionDescription)
                .positiveText(R.string.gotoPermissionSettings)
                .negativeText(R.string.dismiss)
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Same settings flow, for denials of the location permission.
     */
    public void showLocationPermissionDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.weNeedThatPermission)
                .content(R.string.sendLocationPermissionDescription)
                .positiveText(R.string.gotoPermissionSettings)
                .negativeText(R.string.dismiss)
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Reads appStore from the host BaseActivity again, after its creation has finished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.appStore = ((BaseActivity) getActivity()).appStore;
    }

    /**
     * Request code 6 with RESULT_OK is read as a place pick, and its coordinates become a
     * LocationEvent. Every result, including code 6, is also handed to EasyImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // place selection result
            if (requestCode == 6) {
                // PlacePicker reads the chosen place from the result intent; the event carries
                // only its latitude and longitude.
                Place place = PlacePicker.getPlace(getContext(), data);
                EventBus.getDefault().post(new LocationEvent(place.getLatLng().latitude, place.getLatLng().longitude));
            }
        }

        // Called for every result. Picked files are posted by their situation value: 1 as
        // CachedFile, 2 as LocalFile, 3 as DownloadedFile and 4 as ImageFile. Any other value
        // posts nothing.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(File f, EasyImage.ImageSource source, int situtation) {
                if (situtation == 1) {
                    EventBus.getDefault().post(new CachedFile(f, source, situtation));
                }
                if (situtation == 4) {
                    EventBus.getDefault().post(new ImageFile(f, source, situtation));
                }
                if (situtation == 2) {
                    EventBus.getDefault().post(new LocalFile(f, source, situtation));
                }
                if (situtation == 3) {
                    EventBus.getDefault().post(new DownloadedFile(f, source, situtation));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getActivity().getApplicationContext();
        this.appStore = ((BaseActivity) getActivity()).appStore;
        this.userSession = ((BaseActivity) getActivity()).userSession;
        // Sets the EasyImage images folder name to the app_name string.
        EasyImage.configuration(appContext).setImagesFolderName(getString(R.string.app_name));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
