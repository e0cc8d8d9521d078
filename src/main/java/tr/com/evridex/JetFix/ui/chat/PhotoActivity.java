/*
 * Full-screen photo viewer. It passes the photo URL extra to a PhotoFragment placed in the photo
 * container, or finishes at once when the extra is absent.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.os.Bundle;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class PhotoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        // setContentView runs first so the container exists for the transaction below.
        if (getIntent().getStringExtra("PHOTO_URL_BUNDLE_KEY") == null) {
            finish();
            return;
        }
        PhotoFragment photoFragment = PhotoFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString("PHOTO_URL_BUNDLE_KEY", getIntent().getStringExtra("PHOTO_URL_BUNDLE_KEY"));
        photoFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.photoContainer, photoFragment).commit();
    }
}
