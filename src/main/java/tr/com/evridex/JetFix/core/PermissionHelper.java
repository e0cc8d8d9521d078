/*
 * Checks and requests runtime permissions for BaseFragment actions: storage for the gallery,
 * camera together with storage, phone calls, and fine location. When a permission is already held,
 * the action runs at once. Otherwise the pending action is saved in a static field and the
 * fragment asks with a fixed request code; handlePermissionResult runs or drops that action when
 * the answer comes back. The pending fields are static, so there is one pending request of each
 * kind for the whole app, and a new request replaces an unanswered one. Pending actions hold the
 * fragment weakly and do nothing if it has been collected.
 */
package tr.com.evridex.JetFix.core;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * Set just before a request and cleared by handlePermissionResult once its code is answered.
     */
    private static GrantableRequest storageCallback;
    private static GrantableRequest callPhoneCallback;
    private static GrantableRequest cameraCallback;

    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] callPhonePermissions = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * A camera capture also asks for both storage permissions, so all three are requested
     * together.
     */
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    static void requestLocationPermission(BaseFragment fragment) {
        Context context = fragment.getActivity();
        // Location has no saved action: after a grant, handlePermissionResult calls
        // requestCurrentLocation directly.
        if (PermissionUtils.hasSelfPermissions(context, locationPermissions)) {
            fragment.requestCurrentLocation();
        } else {
            fragment.requestPermissions(locationPermissions, 3);
        }
    }

    static void requestStoragePermission(BaseFragment fragment, int requestCode) {
        Context context = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(context, storagePermissions)) {
            fragment.openGallery(requestCode);
        } else {
            // Saved before asking, so a grant can open the gallery with the caller's requestCode;
            // system code 0 identifies storage in handlePermissionResult.
            storageCallback = new StoragePermissionCallback(fragment, requestCode);
            fragment.requestPermissions(storagePermissions, 0);
        }
    }

    // request codes: 0 storage, 1 call phone, 2 camera, 3 location
    static void handlePermissionResult(BaseFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // An answer is acted on when the app targets API 23 (M) or later, or when the
                // permissions are in fact held. Otherwise the case is skipped and the saved action
                // stays.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
                    // verifyPermissions needs every entry in grantResults to be granted. A denial
                    // shows the settings dialog only when no rationale would be shown, as after a
                    // permanent denial.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (storageCallback != null) storageCallback.grant();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions))
                            fragment.showPickPhotoPermissionDialog();
                    }

                    // Cleared after any answer, so a later grant for another request cannot rerun
                    // this action.
                    storageCallback = null;
                }
                break;
            case 1:
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(fragment.getActivity(), callPhonePermissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (callPhoneCallback != null) callPhoneCallback.grant();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), callPhonePermissions))
                            fragment.showCallPermissionDialog();
                    }

                    callPhoneCallback = null;
                }
                break;
            case 2:
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (cameraCallback != null) cameraCallback.grant();
                    }
                    // A camera denial shows no dialog; the saved action is simply dropped.
                    cameraCallback = null;
                }
                break;
            case 3:
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity())
                        >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // A grant starts the location lookup directly, since no action was saved
                        // for this code.
                        fragment.requestCurrentLocation();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), locationPermissions)) {
                            fragment.showLocationPermissionDialog();
                        }
                    }
                }
                break;
        }
    }

    static void requestCallPhonePermission(BaseFragment fragment, String phoneNumber) {
        Context context = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(context, callPhonePermissions)) {
            fragment.callPhoneNumber(phoneNumber);
        } else {
            // Replaces any call that is still waiting for an answer.
            callPhoneCallback = new CallPhonePermissionCallback(fragment, phoneNumber);
            fragment.requestPermissions(callPhonePermissions, 1);
        }
    }


    static void requestCameraPermission(BaseFragment fragment, int requestCode) {
        Context context = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(context, cameraPermissions)) {
            fragment.openCamera(requestCode);
        } else {
            cameraCallback = new CameraPermissionCallback(fragment, requestCode);
            fragment.requestPermissions(cameraPermissions, 2);
        }
    }

    /**
     * The weak reference lets a pending request outlive a destroyed fragment without keeping it in
     * memory; grant then does nothing.
     */
    private static final class StoragePermissionCallback implements GrantableRequest {
        private final WeakReference<BaseFragment> fragmentRef;
        private final int requestCode;

        private StoragePermissionCallback(BaseFragment f, int requestCode) {
            this.fragmentRef = new WeakReference<>(f);
            this.requestCode = requestCode;
        }

        @Override
        public void grant() {
            BaseFragment f = fragmentRef.get();
            if (f == null) return;
            f.openGallery(requestCode);
        }
    }

    private static final class CameraPermissionCallback implements GrantableRequest {
        private final WeakReference<BaseFragment> fragmentRef;
        private final int requestCode;

        private CameraPermissionCallback(BaseFragment f, int requestCode) {
            this.fragmentRef = new WeakReference<BaseFragment>(f);
            this.requestCode = requestCode;
        }

        @Override
        public void grant() {
            BaseFragment f = fragmentRef.get();
            if (f == null) return;
            f.openCamera(requestCode);
        }
    }

    private static final class CallPhonePermissionCallback implements GrantableRequest {
        private final WeakReference<BaseFragment> fragmentRef;
        private final String phoneNumber;

        private CallPhonePermissionCallback(BaseFragment f, String phoneNumber) {
            this.fragmentRef = new WeakReference<>(f);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void grant() {
            BaseFragment f = fragmentRef.get();
            if (f == null) return;
            f.callPhoneNumber(phoneNumber);
        }
    }
}
