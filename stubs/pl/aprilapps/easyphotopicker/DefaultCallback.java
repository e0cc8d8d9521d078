// Stand-in (replacement) for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker), not
// served by any registry here: Callbacks with empty error/cancel handling, so a caller only
// implements onImagePicked.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
