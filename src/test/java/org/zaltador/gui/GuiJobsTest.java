/*
 * Exercises the game's native UI helpers by sending call lines to a launched game and inspecting
 * the views, the screen report and the callbacks recorded for the game. The helpers covered are
 * text input, date picker, QR scan and QR image, waiting indicator, border fill, image gallery,
 * image selector with cropping, web view and splash. Most tests start from GuiTests.game() and
 * read the native calls back, in order, through GuiTests.gui(device). Views are located by a
 * recursive type search under the view with id 100000 in the top activity. The web view test runs
 * a local HTTP server so it can see which pages were actually requested.
 */
package org.zaltador.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;
import start.Device;
import start.DeviceRunner;

@RunWith(DeviceRunner.class)
public class GuiJobsTest {
    /**
     * Every view lookup in these tests starts here, because the helpers' views are expected to end
     * up under this container in the top activity.
     */
    private static View frame(Device device) {
        return device.top().findViewById(100000);
    }

    /**
     * Depth-first pre-order search that returns the first view that is an instance of type,
     * starting with v itself. It returns null when nothing matches, and the tests use that to
     * prove a view was removed.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes a solid red PNG of the given size to a fresh temp file, so the gallery and image
     * selector get real local images with a known shape.
     */
    private static File picture(int width, int height, String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void textInputReportsTypingAndTheTextWhenItCloses() throws Exception {
        Device device = GuiTests.game();
        // The second field, Bob, is the initial text; after the append, the first change callback
        // carries Bobby.
        device.line("call BJMSystemEditBoxHelper.showEditTextBox Name|Bob|6|1|1|20|10|10|300|40|0|0|20|20|0|8421504|0");
        // The wait lets posted work run before the box is looked up under the frame.
        device.line("wait 200");
        EditText box = find(frame(device), EditText.class);
        assertTrue(box.isShown());
        box.append("by"); // the player types
        device.line("call BJMSystemEditBoxHelper.setEditBoxText Alice");
        device.line("call BJMSystemEditBoxHelper.closeEditTextBox");
        device.line("wait 200");
        List<String> got = GuiTests.gui(device);
        // the keyboard came up over the bottom of the screen
        assertTrue(got.get(0), got.get(0).matches("BJMSystemEditBoxHelper.nativeNotifyKeyboardMoved\\(\\d+, 0.0\\)"));
        assertEquals("BJMSystemEditBoxHelper.nativeNotifyEditBoxChanged(Bobby, 1)", got.get(1));
        // Checked by presence rather than position, so extra callbacks between the set and the
        // close do not break the test.
        assertTrue(got.toString(), got.contains("BJMSystemEditBoxHelper.nativeNotifyEditBoxChanged(Alice, 1)"));
        // The close must end with the result carrying the game-set text, followed by the dismiss,
        // as the last two calls.
        assertEquals(Arrays.asList("BJMSystemEditBoxHelper.nativeSetEditBoxResult(Alice, 1)",
                "BJMSystemEditBoxHelper.nativeDismissEditBox()"), got.subList(got.size() - 2, got.size()));
        // A null here proves the close took the box out of the container, not merely hid it.
        assertNull(find(frame(device), EditText.class));
    }

    @Test
    public void numericPasswordBoxTakesDigitsAndHidesThem() throws Exception {
        Device device = GuiTests.game();
        // Compared with the first test, the title, the initial text (now empty) and the third,
        // fourth and sixth fields differ; together they must yield a numeric password box.
        device.line("call BJMSystemEditBoxHelper.showEditTextBox PIN||2|0|1|6|10|10|300|40|0|0|20|20|0|8421504|0");
        device.line("wait 200");
        EditText box = find(frame(device), EditText.class);
        // The input type splits into a class part and a variation part; masking each one checks
        // both independently of any flag bits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_NUMBER_VARIATION_PASSWORD, box.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void datePickerHandsThePickedDateToTheGame() throws Exception {
        Device device = GuiTests.game();
        // The date goes in as yyyy-MM-dd text and button1 confirms it. The callback carries no
        // arguments, so the game reads the date back with InvokeGetDateMessage in the same format.
        device.line("call BJMDatePickerHelpler.InvokeCreateViewMessage 2020-03-15");
        device.line("tap button1");
        assertEquals(Arrays.asList("BJMDatePickerHelpler.nativeDateSelected()"), GuiTests.gui(device));
        assertEquals("2020-03-15", BJMDatePickerHelpler.InvokeGetDateMessage());
    }

    @Test
    public void qrScanResultReachesTheGameWhenTheGameResumes() throws Exception {
        Device device = GuiTests.game();
        device.line("call BJMQRCodeHelpler.InvokeCreateViewQRScan");
        // Opening the scan puts the capture activity on top of the game.
        assertEquals("CaptureActivity", device.top().getClass().getSimpleName());
        // The result line gives the capture screen an OK result (-1) with the scanned text under
        // the key result. The callback is checked only once PublishActivity is back on top.
        device.line("result 1234098 -1 result=https://127.0.0.1/invite?code=42");
        assertEquals("PublishActivity", device.top().getClass().getSimpleName());
        assertEquals(Arrays.asList("BJMQRCodeHelpler.nativeNotifyScanResult(https://127.0.0.1/invite?code=42)"),
                GuiTests.gui(device));
    }

    @Test
    public void qrImageIsAPngThatDecodesBackToTheData() throws Exception {
        Device device = GuiTests.game();
        // The temp file only reserves a path for the helper to write the QR image to.
        File png = File.createTempFile("qrcode", ".png");
        device.line("call BJMQRCodeHelpler.InvokeCreateQRImg player-1042|" + png.getPath());
        BufferedImage image = ImageIO.read(png);
        // Reads every pixel as packed ARGB ints, row by row, which is the layout
        // RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // Decoding with zxing proves the file is a readable code holding the same text as the
        // call's first field, not just a PNG of the right size.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("player-1042", text);
        // Only the width is pinned, at 500, whatever the length of the data.
        assertEquals(500, image.getWidth());
    }

    @Test
    public void waitingShowsItsTextUntilRemoved() throws Exception {
        Device device = GuiTests.game();
        device.line("call BJMSystemWaitingHelpler.InvokeCreateSystemWaitingMessage Connecting");
        // Setting the content replaces the creation text, so the dialog line shows Logging in
        // instead of Connecting.
        device.line("call BJMSystemWaitingHelpler.InvokeSetContentMessage Logging in");
        assertTrue(device.screen().toString(), device.screen().contains("[dialog] Logging in"));
        device.line("call BJMSystemWaitingHelpler.InvokeRemoveSystemWaitingMessage");
        // A size of 1 means only the activity's own entry is left on the screen.
        assertEquals(1, device.screen().size());
        // created again while one still shows: the one remove takes both away
        device.line("call BJMSystemWaitingHelpler.InvokeCreateSystemWaitingMessage Connecting");
        device.line("call BJMSystemWaitingHelpler.InvokeCreateSystemWaitingMessage Connecting");
        device.line("call BJMSystemWaitingHelpler.InvokeRemoveSystemWaitingMessage");
        assertEquals(1, device.screen().size());
    }

    @Test
    public void bordersFillTheBlankAndHide() throws Exception {
        Device device = GuiTests.game();
        // The second field, 24, becomes the layout height of both border children.
        device.line("call BJMSystemFillBlankHelper.InvokeCreateFillBlank 0|24");
        ViewGroup borders = (ViewGroup) frame(device).findViewWithTag("sSystemFillBlank");
        assertEquals(24, borders.getChildAt(0).getLayoutParams().height);
        assertEquals(24, borders.getChildAt(1).getLayoutParams().height);
        device.line("call BJMSystemFillBlankHelper.InvokeSetBorderVisible 0");
        // Hiding with 0 takes the tagged container off the frame entirely, so the tag lookup
        // returns null.
        assertNull(frame(device).findViewWithTag("sSystemFillBlank"));
        device.line("call BJMSystemFillBlankHelper.InvokeSetBorderVisible 1");
        // Showing with 1 builds it again with both border children.
        assertEquals(2, ((ViewGroup) frame(device).findViewWithTag("sSystemFillBlank")).getChildCount());
    }

    @Test
    public void viewerPagesThroughImagesAndClosesOnBack() throws Exception {
        Device device = GuiTests.game();
        // One landscape and one portrait image, giving the pager two pages of different shape.
        String a = picture(40, 30, "page").getPath(), b = picture(30, 40, "page").getPath();
        // Paths are comma-separated, followed by a field passed as 0. The first screen entry ends
        // with the page counter, 1/2 on opening.
        device.line("call BJMSystemGalleryHelpler.InvokeOpenGalleryMessage " + a + "," + b + "|0");
        assertTrue(device.screen().toString(), device.screen().get(0).endsWith("1/2"));
        ((ViewPager) device.find("viewer")).setCurrentItem(1);
        // The page is changed directly on the ViewPager rather than through a script line, so
        // settle and report run before the counter is read again.
        device.settle();
        device.report();
        assertTrue(device.screen().toString(), device.screen().get(0).endsWith("2/2"));
        // Back while the viewer shows belongs to the gallery: nativeClose reaches the game and
        // PublishActivity's own back callback must not.
        device.line("back");
        assertEquals(Arrays.asList("BJMSystemGalleryHelpler.nativeClose()"), GuiTests.gui(device));
        assertFalse(device.received().contains("PublishActivity.nativeBtnBack()"));
        assertNull(frame(device).findViewById(10002));
        // A URL instead of a file path makes the viewer use UrlPagerAdapter; only the adapter type
        // is checked, so nothing has to answer at that address.
        device.line("call BJMSystemGalleryHelpler.InvokeOpenGalleryMessage https://127.0.0.1:1/a.png|0");
        assertTrue(((ViewPager) device.find("viewer")).getAdapter() instanceof UrlPagerAdapter);
    }

    @Test
    public void pickedImageIsCroppedScaledAndWritten() throws Exception {
        Device device = GuiTests.game();
        File out = new File(File.createTempFile("avatar", ".png").getPath());
        String picked = picture(800, 600, "picked").toURI().toString();
        // Fields as passed: 300|300|png|90|output path|0; the first two reach the game's size
        // query as (300, 300).
        device.line("call BJMSystemImageSelectorHelpler.InvokeOpenImageSelectorMessage 300|300|png|90|" + out + "|0");
        // The first intent that left the app must be a PICK.
        assertTrue(device.outside().toString(), device.outside().get(0).startsWith("android.intent.action.PICK"));
        // The pick result returns the picture's file URI as data, and the crop screen must then be
        // on top.
        device.line("result 12340 -1 data=" + picked);
        assertEquals("ClipImageActivity", device.top().getClass().getSimpleName());
        device.line("tap okBtn");
        // After okBtn the game is asked for the final size. Its 256x256 answer, not the requested
        // 300x300, decides what is written, and the success callback follows.
        assertEquals(Arrays.asList("BJMSystemImageSelectorHelpler.nativeQueryImageScaleSize(300, 300) = 256x256",
                "BJMSystemImageSelectorHelpler.nativeImageSelected(true)"), GuiTests.gui(device));
        Bitmap written = BitmapFactory.decodeFile(out.getPath());
        // Both sides are 256 although the source is 800x600, so the written image is square at the
        // game's size.
        assertEquals(256, written.getWidth());
        assertEquals(256, written.getHeight());

        device.line("call BJMSystemImageSelectorHelpler.InvokeOpenImageSelectorMessage 300|300|png|90|" + out + "|0");
        device.line("result 12340 -1 data=" + picked);
        // cancleBtn on the crop screen must leave nativeImageSelected(false) as the last call.
        device.line("tap cancleBtn");
        assertEquals("BJMSystemImageSelectorHelpler.nativeImageSelected(false)",
                GuiTests.gui(device).get(GuiTests.gui(device).size() - 1));
    }

    @Test
    public void webViewShowsPagesOfTheLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below. A backlog of 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new ArrayList<>();
        // Each request records its path and gets a small fixed page, so the test knows exactly
        // which URLs the web view loaded.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] page = "<html><body>news</body></html>".getBytes();
            // The exact byte count is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Device device = GuiTests.game();
            device.line("call BJMWebHelpler.InvokeCreateWebViewMessage false");
            device.line("call BJMWebHelpler.InvokeSetSizeMessage 400|300");
            device.line("call BJMWebHelpler.InvokeSetPositionMessage 20|10");
            device.line("call BJMWebHelpler.InvokeJumpToUrlMessage " + base + "/news");
            WebView web = find(frame(device), WebView.class);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
            // Size and position land on the web view's LinearLayout params: width and height, then
            // left and top margins.
            assertEquals(Arrays.asList(400, 300, 20, 10), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
            // Exactly one request, for /news, by the time the jump call returns.
            assertEquals(Arrays.asList("/news"), asked);
            // No Loading text may stay on screen once the page has loaded.
            assertFalse(device.screen().toString(), device.screen().get(0).contains("Loading"));
            device.line("call BJMWebHelpler.InvokeJumpToUrlMessage " + base + "/event");
            // A second page creates history. Going back from it leaves the first page, which has
            // nothing before it.
            assertTrue(web.canGoBack());
            device.line("call BJMWebHelpler.InvokeCanGoBackMessage");
            device.line("call BJMWebHelpler.InvokeGoBackMessage");
            assertFalse(web.canGoBack());
            device.line("call BJMWebHelpler.InvokeSetVisibleMessage false");
            // Visible false maps to INVISIBLE, not GONE, so the view keeps its place in the
            // layout.
            assertEquals(View.INVISIBLE, web.getVisibility());
            device.line("call BJMWebHelpler.InvokeRemoveWebViewMessage");
            assertNull(find(frame(device), WebView.class));
        } finally {
            // Stopping in finally ends the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void splashPlaysEachImageThenReportsTheEnd() throws Exception {
        Device device = GuiTests.game();
        Activity game = device.top();
        List<String> calls = new ArrayList<>();
        ViewGroup root = (ViewGroup) frame(device);
        // Built directly, not through a script call, with the game activity, the frame as parent
        // and a callback that records which hook ran.
        BJMSplashHelper splash = new BJMSplashHelper(game, root, new BJMSplashHelper.ISplashViewCallBack() {
            public void OnSplashFinshed() {
                calls.add("finished");
            }

            public void OnLastSplashLoad() {
                calls.add("last");
            }
        });
        splash.startSplashHandler();
        // After five seconds of posted main-looper work, only the last-image hook has run and the
        // finish hook has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("last"), calls);
        splash.endSplashHandler();
        // Ending the splash sets the frame's last child, the splash, to GONE.
        assertEquals(View.GONE, root.getChildAt(root.getChildCount() - 1).getVisibility());
    }
}
