// Stand-in (replacement) for EasyImage (com.github.jkwiecien:EasyImage 1.x, package
// pl.aprilapps.easyphotopicker), which no registry serves here. Only the members the app calls:
// openGallery/openCamera for a support Fragment with a caller "type", and handleActivityResult,
// which turns the picker's result into a file in the app's cache and hands it back with that type.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    // Fragment request codes must fit in 16 bits.
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3A01;
    private static final int REQ_TAKE_PICTURE = 0x3A02;

    static final String PREFS = "pl.aprilapps.easyphotopicker";
    static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PHOTO_PATH = "last_photo";

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void openGallery(Fragment fragment, int type) {
        prefs(fragment.getContext()).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void openCamera(Fragment fragment, int type) {
        Context context = fragment.getContext();
        File photo = newImageFile(context);
        prefs(context).edit()
                .putInt(KEY_TYPE, type)
                .putString(KEY_PHOTO_PATH, photo.getAbsolutePath())
                .apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        fragment.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    /**
     * Results for other request codes are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) return;
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                callbacks.onCanceled(ImageSource.GALLERY, type);
                return;
            }
            try {
                File file = newImageFile(activity);
                copy(activity, data.getData(), file);
                callbacks.onImagePicked(file, ImageSource.GALLERY, type);
            } catch (IOException e) {
                callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
            }
        } else {
            String path = prefs.getString(KEY_PHOTO_PATH, null);
            File photo = path != null ? new File(path) : null;
            if (resultCode != Activity.RESULT_OK) {
                // On a cancelled camera result this stub deletes the prepared photo file itself
                // before calling onCanceled. EasyImage 1.x leaves the file in place and offers
                // lastlyTakenButCanceledPhoto so the callback can delete it.
                if (photo != null) photo.delete();
                callbacks.onCanceled(ImageSource.CAMERA, type);
            } else if (photo == null || !photo.isFile()) {
                callbacks.onImagePickerError(new IOException("No picture was taken"), ImageSource.CAMERA, type);
            } else {
                callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static File newImageFile(Context context) {
        String folder = prefs(context).getString(KEY_FOLDER_NAME, "EasyImage");
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private static void copy(Context context, Uri uri, File target) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
