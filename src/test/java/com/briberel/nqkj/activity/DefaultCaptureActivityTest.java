/*
 * Drives DefaultCaptureActivity with a picture supplied through the capture.image system property
 * instead of a live camera. camera() renders a 300 by 300 PNG, blank or holding a QR code, into a
 * temporary file and points the property at it. open() then builds the activity with the same
 * intent flag the home tab uses. A decoded URL must start WebActivity with tag scan and the text
 * as result, and finish the capture screen. A blank picture must leave the screen open with its
 * no-code message and start nothing.
 */
package com.briberel.nqkj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultCaptureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties are JVM-wide, so clearing this one stops a test's picture path leaking
        // into later tests in the same process.
        System.clearProperty("capture.image");
    }

    /** As the home tab's scan icon opens it. */
    private static DefaultCaptureActivity open() {
        // FLAG_ACTIVITY_CLEAR_TOP matches the home tab's launch, so the screen is tested under the
        // same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultCaptureActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(DefaultCaptureActivity.class, intent).setup().get();
    }

    /** The camera's picture: a PNG file of the code holding the text, or of a blank page. */
    private void camera(String text) throws Exception {
        // The white bitmap is the blank page used when text is null.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            // The writer returns a matrix of the requested 300 by 300 size, so each bitmap pixel
            // copies exactly one matrix cell with no scaling.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // TemporaryFolder deletes the file once the test ends.
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the black and white modules
            // reach the decoder unchanged.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("capture.image", file.getPath());
    }

    @Test
    public void aScannedCodeOpensItsPage() throws Exception {
        camera("https://www.jobsite.example/Home/Job/one?jobId=3");
        DefaultCaptureActivity activity = open();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scan", next.getStringExtra("tag"));
        assertEquals("https://www.jobsite.example/Home/Job/one?jobId=3", next.getStringExtra("result"));
        // isFinishing confirms the capture screen closes itself after handing the result on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeSaysSo() throws Exception {
        camera(null);
        DefaultCaptureActivity activity = open();

        assertEquals("未发现二维码", ((TextView) activity.findViewById(R.id.text_capture)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
