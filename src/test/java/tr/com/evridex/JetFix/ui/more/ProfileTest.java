/*
 * Exercises the profile editor with a signed-in session, against backend and places servers
 * started once per class. The main test edits the name, gender, occupation, city and photo, saves,
 * and checks both the refreshed session and the header of a MainActivity created beforehand. The
 * other tests cover field validation, the unsaved-changes prompt on Back, and a failed or orphaned
 * city lookup that must not open a suggestion popup. Native graphics mode lets the picked PNG
 * decode into a real bitmap.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.more.MoreTests.lastToast;
import static tr.com.evridex.JetFix.ui.more.MoreTests.pick;
import static tr.com.evridex.JetFix.ui.more.MoreTests.advance;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import retrofit2.Retrofit;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.places.PlacesApiFactory;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.ui.more.changePhoneNumber.ChangePhoneNumberActivity;
import tr.com.evridex.JetFix.ui.more.profile.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private JetFixApplication app;

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @Before
    public void signIn() {
        // Each test signs in first, so ProfileActivity opens filled from the session with first
        // name "Deniz" and last name "Kaya".
        app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
    }

    @Test
    public void editedProfileWithCityAndGalleryPhotoIsSavedAndShown() throws Exception {
        // MainActivity is created before the edit, so its More tab header can later be checked for
        // the saved name and photo without relaunching.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText firstName = profile.findViewById(R.id.firstNameEditText);
        assertEquals("Deniz", firstName.getText().toString());

        firstName.setText("Ece");
        tap(profile.findViewById(R.id.genderTextView));
        pick(0);
        TextView occupation = profile.findViewById(R.id.occupationTextView);
        // Occupations come from the server, so the tap is retried until a dialog is actually
        // showing. pick(1) then takes the second entry, and its label is kept for the session
        // check.
        TestSupport.idleUntil(() -> {
            tap(occupation);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, "occupations");
        pick(1);
        String occupationName = occupation.getText().toString();

        AutoCompleteTextView city = profile.findViewById(R.id.locationTextView);
        city.requestFocus();
        city.setText("Ank");
        // Typing "Ank" into the focused field starts a places lookup. The test waits for exactly
        // one suggestion and selects it by calling the item listener directly, which later saves
        // as location code "city-ankara".
        TestSupport.idleUntil(() -> city.getAdapter().getCount() == 1, "city suggestions");
        assertEquals("Ankara", city.getAdapter().getItem(0).toString());
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);

        // Storage permissions are granted beforehand, so tapping the photo can go on to the
        // gallery choice.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView photo = profile.findViewById(R.id.profileImageView);
        Drawable before = photo.getDrawable();
        tap(photo);
        // pick(1) takes the second option of the photo dialog, and the next assertion confirms it
        // started an ACTION_GET_CONTENT request for a result.
        pick(1);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        // An 80 by 60 RGB PNG written to the cache directory is returned as the gallery result
        // through a file Uri.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The image is shown asynchronously, so each poll advances the looper. Polling stops once
        // the view holds a drawable other than the one captured before the tap.
        TestSupport.idleUntil(() -> {
            advance();
            return photo.getDrawable() != null && photo.getDrawable() != before;
        }, "picked photo shown");

        tap(profile.findViewById(R.id.saveTextView));
        // A non-null image URL in the session marks that both the upload and the profile reload
        // have finished.
        TestSupport.idleUntil(() -> app.getUserSession().getImageUrl() != null, "profile saved and reloaded");
        UserProfile user = app.getUserSession();
        assertEquals("Ece", user.getFirstname());
        assertEquals(1, user.getGender());
        assertEquals(occupationName, user.getOccupation().getName());
        assertEquals("city-ankara", user.getLocationCode());
        // The saved image URL must sit under the test backend's photos path, which shows the
        // picked file was uploaded there.
        assertTrue(user.getImageUrl().startsWith(TestSupport.servers().backend.url() + "photos/"));
        // "Ece Kaya" joins the new first name with the unchanged last name, read from the
        // MainActivity built at the start.
        assertEquals("Ece Kaya", ((TextView) main.findViewById(R.id.name_text_view)).getText().toString());
        ImageView morePhoto = main.findViewById(R.id.profile_image_view);
        TestSupport.idleUntil(() -> {
            advance();
            // The More tab photo counts as loaded only once its drawable's class is
            // PicassoDrawable, compared by simple name.
            return morePhoto.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        }, "uploaded photo on the More tab");

        // Tapping the phone number does not edit it in place; it starts ChangePhoneNumberActivity.
        tap(profile.findViewById(R.id.phoneNumberTextView));
        assertEquals(ChangePhoneNumberActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNamesAndAnInvalidEmailAreRefused() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText lastName = profile.findViewById(R.id.lastNameEditText);
        EditText mail = profile.findViewById(R.id.mailEditText);
        // A last name made of one space is refused like an empty one, with the
        // fill-necessary-fields toast.
        lastName.setText(" ");
        tap(profile.findViewById(R.id.saveTextView));
        assertEquals(app.getString(R.string.fillNecessaryFields), lastToast());

        lastName.setText("Yılmaz");
        // With both names valid, "deniz@" fails the email check. Focus moves to the mail field,
        // and the session keeps last name "Kaya", so nothing was saved.
        mail.setText("deniz@");
        tap(profile.findViewById(R.id.saveTextView));
        assertEquals(app.getString(R.string.fillEmail), lastToast());
        assertTrue(mail.hasFocus());
        assertEquals("Kaya", app.getUserSession().getLastname());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Only focusing the mail field is enough for Back to raise a confirm dialog and keep the
        // activity open. A screen nobody touched finishes at once.
        profile.findViewById(R.id.mailEditText).requestFocus();
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());

        ProfileActivity untouched = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        untouched.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(untouched.isFinishing());
    }

    @Test
    public void aCitySearchThatFailsOrOutlivesTheScreenShowsNothing() throws Exception {
        // The places Retrofit builder is a static field, so reflection points its base URL at a
        // "nowhere/" path before the first screen is built. startServers runs in finally whether
        // or not the build throws.
        Field places = PlacesApiFactory.class.getDeclaredField("retrofit");
        places.setAccessible(true);
        ((Retrofit.Builder) places.get(null)).baseUrl(TestSupport.servers().places.url() + "nowhere/");
        ProfileActivity profile;
        try {
            profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        } finally {
            TestSupport.startServers();
        }
        AutoCompleteTextView city = profile.findViewById(R.id.locationTextView);
        city.requestFocus();
        city.setText("Ank");
        // A second screen starts its own lookup and is destroyed before the answer comes. After
        // idleUntilAnswered waits out the places calls, neither the failed lookup nor the orphaned
        // one may leave the first screen's popup open.
        ActivityController<ProfileActivity> left = Robolectric.buildActivity(ProfileActivity.class).setup();
        ((AutoCompleteTextView) left.get().findViewById(R.id.locationTextView)).setText("Ank");
        left.pause().stop().destroy();
        MoreTests.idleUntilAnswered(PlacesApiFactory.class);
        assertFalse(city.isPopupShowing());
    }
}
