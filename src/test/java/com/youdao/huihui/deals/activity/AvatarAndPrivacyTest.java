/*
 * Drives the avatar screen through a gallery pick and a crop, then opens the privacy screen, on
 * the account sample data. The avatar test plays both outside apps itself: it registers a gallery
 * that answers the picker intent, feeds the pick result back, writes the file the crop intent
 * named, and then checks how the screen reacts. The order matters, because the crop request only
 * exists after the pick result has been delivered.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarAndPrivacyTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void aPickedImageIsCroppedThenUploadedToTheImageHost() throws Exception {
        // The device has a gallery app that answers the picker's intent.
        ResolveInfo gallery = new ResolveInfo();
        // A fresh ResolveInfo has no activityInfo, and the package manager needs the package and
        // class names to resolve the intent.
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery.example";
        gallery.activityInfo.name = "gallery.example.Pick";
        // Registered with the action, category and MIME type that the screen's pick intent is
        // expected to carry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), gallery);

        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), ModifyAvatarActivity.class));
        ShadowActivity screen = shadowOf(activity);
        AppRunner.tap(activity.findViewById(R.id.avatar_choose_from_gallery));
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The asserted request codes fix which value the screen uses for the pick step and which
        // for the crop step.
        assertEquals(3, pick.requestCode);

        File picked = File.createTempFile("picked", ".jpg");
        // The picked file is empty. Only its URI matters, and the crop intent must carry that URI
        // unchanged.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());

        // The crop app writes the square image to the file the screen named.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A few bytes go into the crop output file, so it exists with content before the crop
        // result arrives.
        Files.write(new File(cropped.getPath()).toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Idling lets the upload attempt and its failure toast run.
        runner.idle();

        // The image host is outside (a reserved .example name the app names itself), so the
        // upload fails and the screen says so; nothing goes to the app's server.
        assertEquals("上传头像失败！", ShadowToast.getTextOfLatestToast());
        // An empty request log shows that the upload never reached the local backend.
        assertTrue(runner.backend.requests().isEmpty());
    }

    @Test
    public void privacyScreenShowsItsTitle() throws Exception {
        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class));
        // The whole list of visible texts is compared, so any extra text on the privacy screen
        // fails this test.
        assertEquals("[隐私政策]", AppRunner.visibleTexts(activity).toString());
    }
}
