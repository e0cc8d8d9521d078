// Stand-in (replacement) for EasyImage's configuration object (pl.aprilapps.easyphotopicker),
// not served by any registry here. Only setImagesFolderName: the folder (under the app's cache)
// that picked and taken pictures are written to.
package pl.aprilapps.easyphotopicker;

import android.content.Context;

public class Configuration {
    private final Context context;

    Configuration(Context context) {
        this.context = context;
    }

    public Configuration setImagesFolderName(String folderName) {
        context.getSharedPreferences(EasyImage.PREFS, Context.MODE_PRIVATE).edit()
                .putString(EasyImage.KEY_FOLDER_NAME, folderName).apply();
        return this;
    }
}
