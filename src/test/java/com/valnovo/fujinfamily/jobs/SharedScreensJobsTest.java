package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ChangePassActivity;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PhotoCutActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H5 page with its JS bridge, hand-written signature upload, image zoom and crop. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private WebPageActivity openPage(String page, String param) {
        Intent open = new Intent(app, WebPageActivity.class);
        open.putExtra("url", Urls.base.getValue() + page);
        open.putExtra("param", param);
        return Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
    }

    /** The page loads with the user's token; the bridge opens native screens and shows the page's toast. */
    @Test
    public void webPageLoadsWithTokenAndBridgeOpensScreens() throws Exception {
        AccountJobsTest.logIn(app, "WEB8", "web8pw", "13800080040");
        WebPageActivity page = openPage("main/employeService/assistant.jsp", "from=app");
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(Urls.base.getValue() + "main/employeService/assistant.jsp?jumpView=Y&from=app",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(CommonHttpUtil.getToken(app), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        WebPageFragment.JsBridge bridge = (WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.messageHandlers("passwdModify", "");
        assertEquals(ChangePassActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.messageHandlers("toast", "申請已提交");
        assertEquals("申請已提交", ShadowToast.getTextOfLatestToast());
    }

    /** The page asks for a signature; an empty pad is refused, the drawn one is saved, uploaded and its group handed to the page. */
    @Test
    public void signatureIsDrawnUploadedAndReturnedToPage() throws Exception {
        AccountJobsTest.logIn(app, "SIGN8", "sign8pw", "13800080041");
        WebPageActivity page = openPage("main/salary/salarySign.jsp", null);
        WebView web = page.findViewById(R.id.web_view);
        WebPageFragment.JsBridge bridge = (WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.messageHandlers("signName", "{\"url\":\"hr/permissionImgUpload.action\",\"dir\":\"signName\"}");
        Intent padIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SignNameActivity.class.getName(), padIntent.getComponent().getClassName());

        SignNameActivity pad = Robolectric.buildActivity(SignNameActivity.class, padIntent).setup().get();
        pad.findViewById(R.id.save).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        View line = pad.findViewById(R.id.view);
        long t = SystemClock.uptimeMillis();
        line.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        line.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        line.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 30, 0));
        line.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 30, 0));
        pad.findViewById(R.id.save).performClick();
        assertTrue(pad.isFinishing());
        Intent signed = shadowOf(pad).getResultIntent();
        File file = (File) signed.getSerializableExtra("SignNameFile");
        assertTrue(file.isFile());

        shadowOf(page).receiveResult(padIntent, Activity.RESULT_OK, signed);
        TestSupport.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:receiveMessageFromApp"), 15000);
        String js = shadowOf(web).getLastLoadedUrl();
        assertFalse(js, js.contains("'false'") || js.contains("'null'") || js.endsWith("'')"));
    }

    /** The zoom screen pages through the pictures from the one tapped; a tap on the picture closes it. */
    @Test
    public void imageZoomPagesAndCloses() throws Exception {
        Intent open = new Intent(app, ImageZoomViewActivity.class);
        open.putExtra("ImageZoomViewFragment.IMG_URLS", new String[]{
                Urls.base.getValue() + "a.jpg", Urls.base.getValue() + "b.jpg", Urls.base.getValue() + "c.jpg"});
        open.putExtra("ImageZoomViewFragment.PAGE_IDX", 1);
        ImageZoomViewActivity zoom = Robolectric.buildActivity(ImageZoomViewActivity.class, open).setup().get();
        TextView index = zoom.findViewById(R.id.zoom_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = zoom.findViewById(R.id.zoom_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        TestSupport.idle(300);
        pager.findViewWithTag(2).performClick();
        assertTrue(zoom.isFinishing());
    }

    /** Cropping a photo keeps what is inside the frame as a JPEG. */
    @Test
    public void photoCutGivesSquareJpeg() throws Exception {
        File photo = File.createTempFile("portrait", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent open = new Intent(app, PhotoCutActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path", photo.getAbsolutePath());
        PhotoCutActivity cut = Robolectric.buildActivity(PhotoCutActivity.class, open).setup().get();
        // the generated layout stacks the views; the screen's own layout lays a square frame over the picture
        View frame = cut.findViewById(R.id.cut_frame);
        View image = cut.findViewById(R.id.cut_image);
        frame.getLayoutParams().width = 150;
        frame.getLayoutParams().height = 150;
        frame.requestLayout();
        TestSupport.idle(300);
        frame.setTranslationY(image.getTop() - frame.getTop());
        cut.findViewById(R.id.cut_ok).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), cut.isFinishing());
        String path = shadowOf(cut).getResultIntent().getStringExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path");
        assertTrue(new File(path).length() > 0);
    }
}
