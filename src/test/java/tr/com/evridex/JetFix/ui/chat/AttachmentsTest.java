/*
 * Drives the chat's attachment dialog end to end against the server replacements. Each test signs
 * in, makes a ticket, opens the connected chat, picks a dialog row and answers the started picker
 * with a faked result. It then checks both the server's stored last message and the list row,
 * which opens a full-screen photo or a geo intent.
 */
package tr.com.evridex.JetFix.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.chat.ChatTests.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.stfalcon.chatkit.messages.MessagesList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.model.ChatMessage;
import tr.com.evridex.JetFix.model.Conversation;

/** Jobs 25 and 26: a photo and a location sent from the chat's attachment dialog. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
    }

    /** Opens the chat, connected, and picks a row of its attachment dialog; returns the picker it starts. */
    private ChatActivity chatPicking(Conversation ticket, int row) {
        // connect comes before the dialog, since the chat takes the attachment tap only once the
        // hub is connected.
        ChatActivity chat = openChat(ticket);
        connect();
        openAttachments(chat);
        pickAttachment(row);
        return chat;
    }

    private static View shownImage(ChatActivity chat) {
        MessagesList list = chat.findViewById(R.id.messageList);
        // Finds the first image view among the list's current children and returns the row that
        // holds it, so the test can click the row.
        View image = list.findViewById(R.id.image);
        return image == null ? null : list.findContainingItemView(image);
    }

    private static void writePhoto(File file) throws Exception {
        // Writes a black 32x24 PNG with the JVM's ImageIO, a real image for the app to decode.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    private static void waitForPhoto(ChatActivity chat) {
        TestSupport.idleUntil(() -> { // Picasso hands the decoded picture over after a 200 ms batch delay
            // Each pass moves the looper clock 200 ms forward, so Picasso's delayed batch gets
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shownImage(chat) != null;
        }, "the photo message");
    }

    @Test
    public void galleryPhotoIsSentShownAndOpensFullScreen() throws Exception {
        TestSupport.signIn(app());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Conversation ticket = newTicket();
        ChatActivity chat = chatPicking(ticket, 1);
        // The file goes in the app's cache dir and is written before the result is delivered, so
        // it exists when the chat reads the returned file URI.
        File photo = new File(app().getCacheDir(), "fatura.png");
        writePhoto(photo);

        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForPhoto(chat);

        // The server's last message confirms the upload; its image URL must be what the shown row
        // passes to PhotoActivity.
        ChatMessage sent = reload(ticket).getLastMessage();
        assertEquals("Image", sent.getType());
        shownImage(chat).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(sent.getImageUrl(), full.getStringExtra("PHOTO_URL_BUNDLE_KEY"));
        assertNotNull(launch(PhotoActivity.class, full).findViewById(R.id.photoView));
    }

    @Test
    public void cameraPhotoIsSent() throws Exception {
        TestSupport.signIn(app());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Conversation ticket = newTicket();
        ChatActivity chat = chatPicking(ticket, 0);

        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        // The camera intent names the output file in EXTRA_OUTPUT. The test writes the photo there
        // and returns null data, as a camera app that saves to that URI does.
        writePhoto(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForPhoto(chat);
        assertEquals("Image", reload(ticket).getLastMessage().getType());
    }

    @Test
    public void pickedPlaceIsSentAndShownAsAMapThatOpensTheMapsApp() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        ChatActivity chat = chatPicking(ticket, 2);

        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The place picker's answer is modelled as latitude and longitude double extras.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 41.0082).putExtra("longitude", 28.9784));
        // Waits for both the success toast and the map row, so the server has the message and the
        // list has drawn it.
        TestSupport.idleUntil(() -> "Başarılı".equals(lastToast()) && shownImage(chat) != null, "the location message");

        assertEquals(41.0082, reload(ticket).getLastMessage().getLocation().getLatitude(), 1e-9);
        shownImage(chat).performClick();
        // The maps intent carries the coordinates in the geo path and again in q with the comma
        // escaped as %2C, at zoom 16.
        assertEquals("geo:41.0082,28.9784?q=41.0082%2C28.9784&z=16", shadowOf(chat).getNextStartedActivity().getDataString());
    }
}
