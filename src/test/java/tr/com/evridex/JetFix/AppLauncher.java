/*
 * Boots the app in Robolectric and walks its start-up chain. Starting from the launcher intent, it
 * builds each activity, waits for it to start another, and repeats until one stays put. The last
 * activity is drawn with native graphics into a bitmap and written out as a PNG.
 * TestSupport.startServers runs first so that the app's network calls reach the local
 * replacements.
 */
package tr.com.evridex.JetFix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: the server replacements on loopback, then the manifest's
 * launcher activity, following each activity it starts. Prints the activity the user sees and
 * saves a screenshot of it to target/screen.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // A null intent from getNextStartedActivity means the current activity started nothing
        // within its wait, so it is the screen the user lands on.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            final Activity current = shown;
            // Each activity gets at most 10 s to start another. After that the condition turns
            // true, well inside idleUntil's own 30 s limit, so a screen that stays put does not
            // fail the run.
            long end = System.currentTimeMillis() + 10000;
            TestSupport.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end, "the screen to settle");
            // Takes the started intent off the shadow's queue, so the next pass peeks only at what
            // the new activity starts.
            intent = shadowOf(current).getNextStartedActivity();
        }
        System.out.println("The user sees: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
