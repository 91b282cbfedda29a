package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.PartyJobsTest.lists;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.login;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.row;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.ccm.activity.AboutUsActivity;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.ccm.activity.DetailActivity;
import com.valnovo.fujinfamily.ccm.activity.FirstActivity;
import com.valnovo.fujinfamily.ccm.activity.PDFViewActivity;
import com.valnovo.fujinfamily.ccm.activity.UserDownloadActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Ccm's update at start, the version check, my downloads and about. */
@RunWith(RobolectricTestRunner.class)
public class CcmMoreJobsTest {

    private static String message(AlertDialog d) {
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** A newer version at ccm's start is offered; accepting (on mobile data, asked again) downloads the APK the stand-in serves and hands it to the installer. */
    @Test
    public void startOffersNewerVersionAndInstallsDownloadedApk() throws Exception {
        login("T16APK", "13816000190");
        TestSupport.send("POST", "/stub/file/app/ccm.apk", "apk-body-90");
        TestSupport.stubData("login/queryAVersion", row("appVersion", "9.0.0", "appVersionCode", 90,
                "apkFileName", "ccm-9.0.0.apk", "apkSize", 1572864, "id", 169090));
        try {
            Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
            TestSupport.idleUntil(() -> message(ShadowAlertDialog.getLatestAlertDialog()).contains("最新版本: 9.0.0"), 15000);
            assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("下載大小: 1.50MB"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(100);
            AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您當前使用的是移動網絡,下載會耗費 1.50MB 流量,是否繼續?", message(mobile));
            mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(100);

            TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 15000);
            Intent install = shadowOf(first).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals("ccm-9.0.0.apk", apk.getName());
            assertEquals("apk-body-90", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        } finally {
            // other tests of this JVM expect no newer version
            TestSupport.send("POST", "/fjzj/login/deleteAVersion.action", "{\"id\":169090}");
        }
    }

    /** The personal tab's version check, with no newer version published, says the app is up to date. */
    @Test
    public void versionCheckWithoutNewerVersionSaysUpToDate() throws Exception {
        login("T16VER", "13816000191");
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        TestSupport.idle(200);
        main.findViewById(R.id.versionMangerItem).performClick();
        TestSupport.idleUntil(() -> "版本以為最新，無需更新".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** Enters a course whose one file the stand-in serves at course/d<fileInfoId>.pdf once it is put there. */
    private static void stubCourse(String fileInfoId, String coursewareNo, String coursewareName, String fileName) throws Exception {
        TestSupport.stubData("au/ccm_queryCourseware", lists("coursewares", row("coursewareNo", coursewareNo, "coursewareName", coursewareName,
                "className", "安全", "totalClickNum", 1, "createDate", "2026-01-05T09:00:00", "isAllowParticipant", "Y")));
        TestSupport.stubData("au/ccm_queryDetail", lists("courseList", row("coursewareNo", coursewareNo, "fileInfoId", fileInfoId,
                "fileName", fileName, "fileUrl", "course/d" + fileInfoId + ".pdf", "isAllowClientCache", "Y")));
    }

    /** Opens the course's detail and taps its file's download button, going on past the mobile network question. */
    private static ActivityController<DetailActivity> downloadFromDetail(String coursewareNo) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent in = new Intent().putExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", coursewareNo);
        ActivityController<DetailActivity> d = Robolectric.buildActivity(DetailActivity.class, in).setup();
        ListView files = (ListView) d.get().findViewById(R.id.coursewareList);
        TestSupport.idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1 && files.getChildCount() == 1, 15000);
        files.getChildAt(0).findViewById(R.id.download_button_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return d;
    }

    /** The download state the detail's file row shows. */
    private static String shownState(ActivityController<DetailActivity> d) {
        View row = ((ListView) d.get().findViewById(R.id.coursewareList)).getChildAt(0);
        return ((TextView) row.findViewById(R.id.download_txt)).getText().toString();
    }

    /** Downloads a course's one file from its detail, then taps 我的下載 on the ccm main screen's personal tab. */
    private static Activity downloadThenOpenMyDownloads(String fileInfoId, String coursewareNo, String coursewareName,
            String fileName) throws Exception {
        TestSupport.send("POST", "/stub/file/course/d" + fileInfoId + ".pdf", "%PDF-1.4 course " + fileInfoId.substring(3));
        stubCourse(fileInfoId, coursewareNo, coursewareName, fileName);
        ActivityController<DetailActivity> d = downloadFromDetail(coursewareNo);
        TestSupport.idleUntil(() -> "下載完成".equals(shownState(d)), 15000);
        return openMyDownloads();
    }

    /** Taps 我的下載 on the ccm main screen's personal tab. */
    private static Activity openMyDownloads() throws Exception {
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        TestSupport.idle(200);
        main.findViewById(R.id.downloadMangerItem).performClick();
        return main;
    }

    /** A download from the detail breaks (the file is not on the stand-in yet); the detail is left and the file put in place. */
    private static void breakDownloadThenLeave(String fileInfoId, String coursewareNo) throws Exception {
        stubCourse(fileInfoId, coursewareNo, "重下手冊", "重下" + fileInfoId + ".pdf");
        ActivityController<DetailActivity> d = downloadFromDetail(coursewareNo);
        TestSupport.idleUntil(() -> "斷開連接".equals(shownState(d)), 15000);
        d.pause().stop().destroy();
        TestSupport.send("POST", "/stub/file/course/d" + fileInfoId + ".pdf", "%PDF-1.4 course " + fileInfoId.substring(3));
    }

    /** A broken download started again from its detail opened anew shows its end on that detail's row. */
    @Test
    public void reopenedDetailFollowsRestartedDownload() throws Exception {
        login("T16REDT", "13816000197");
        breakDownloadThenLeave("16097", "CW1697");
        ActivityController<DetailActivity> again = downloadFromDetail("CW1697");
        TestSupport.idleUntil(() -> "下載完成".equals(shownState(again)), 15000);
    }

    /** My downloads, left and opened again, follows a broken download started again there to its end. */
    @Test
    public void reopenedMyDownloadsFollowsRestartedDownload() throws Exception {
        login("T16REDL", "13816000193");
        breakDownloadThenLeave("16091", "CW1691");
        Activity main = openMyDownloads();
        Robolectric.buildActivity(UserDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        main.findViewById(R.id.downloadMangerItem).performClick();
        Activity list = Robolectric.buildActivity(UserDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView downloads = (ListView) list.findViewById(R.id.download);
        downloads.performItemClick(null, 0, 0);
        TestSupport.idleUntil(() -> texts(downloads.getChildAt(0)).contains("已完成"), 15000);
    }

    /** A course file downloaded from the detail is listed, finished, in my downloads; it opens in the PDF viewer and can be deleted. */
    @Test
    public void downloadedCourseFileIsListedOpenedAndDeleted() throws Exception {
        login("T16DL", "13816000194");
        Activity main = downloadThenOpenMyDownloads("16094", "CW1694", "職安手冊", "職安16094.pdf");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDownloadActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(UserDownloadActivity.class, open).setup().get();
        ListView downloads = (ListView) list.findViewById(R.id.download);
        assertEquals(1, downloads.getAdapter().getCount());
        String shown = texts(downloads.getAdapter().getView(0, null, downloads));
        assertTrue(shown, shown.contains("職安16094") && shown.contains("已完成") && shown.contains("已下載"));

        downloads.performItemClick(null, 0, 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("16094", view.getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id"));

        // long press: the action mode shows the check boxes; tick the file and delete it
        downloads.setItemChecked(0, true);
        android.view.ActionMode mode = ReflectionHelpers.getField(downloads, "mChoiceActionMode");
        View shownRow = downloads.getAdapter().getView(0, null, downloads);
        ((android.widget.CheckBox) shownRow.findViewById(R.id.item_checked)).setChecked(true);
        mode.getMenu().performIdentifierAction(R.id.delete_download, 0);
        assertEquals(0, downloads.getAdapter().getCount());
        assertTrue(((com.valnovo.fujinfamily.CrashApplication) list.getApplication()).getDownloadManager()
                .downloadTasksInSameState(7).isEmpty());
    }

    /** A downloaded course PDF opened from my downloads while the phone is offline keeps its study on the phone for later. */
    @Test
    public void offlinePdfStudyIsKeptOnThePhone() throws Exception {
        login("T16OFF", "13816000196");
        Activity main = downloadThenOpenMyDownloads("16096", "CW1696", "離線手冊", "離線16096.pdf");
        Activity list = Robolectric.buildActivity(UserDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView downloads = (ListView) list.findViewById(R.id.download);
        int at = -1;
        for (int i = 0; i < downloads.getAdapter().getCount(); i++)
            if (texts(downloads.getAdapter().getView(i, null, downloads)).contains("離線16096")) at = i;
        downloads.performItemClick(null, at, 0);
        Intent view = shadowOf(list).getNextStartedActivity();

        android.net.ConnectivityManager net = (android.net.ConnectivityManager) list.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setDefaultNetworkActive(false);
        PDFViewActivity v = Robolectric.buildActivity(PDFViewActivity.class, view).setup().get();
        TestSupport.idle(700);
        v.finish();
        com.valnovo.fujinfamily.ccm.bean.FileInfo kept = new com.valnovo.fujinfamily.ccm.service.studylog.StudyLogUploader(v).findFileInfo(16096);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), kept != null);
        assertEquals("CW1696", kept.getCoursewareNo());
    }

    /** About, opened from the personal tab, shows the app's name and installed version. */
    @Test
    public void aboutShowsAppNameAndVersion() throws Exception {
        login("T16ABOUT", "13816000195");
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        TestSupport.idle(200);
        main.findViewById(R.id.aboutMangerItem).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), open.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, open).setup().get();
        assertEquals("關於我們", about.getTitle().toString());
        assertEquals("富金之家", ((TextView) about.findViewById(R.id.aboutAppName)).getText().toString());
        assertEquals("版本：1.0.0（1）", ((TextView) about.findViewById(R.id.aboutVersionDesc)).getText().toString());
    }

    /** The PDF viewer shows the course file's pages; turning to the last page and leaving logs the study rate to the server. */
    @Test
    public void pdfStudyTurnsPagesAndLogsStudyRate() throws Exception {
        login("T16PAGE", "13816000192");
        TestSupport.stubData("au/ccm_queryIosStudyLengthById", row("_entity", "file", "cid", "16092", "fileInfoId", "16092",
                "coursewareNo", "CW1692", "coursewareListId", 169201, "userStuLogId", 169202, "userStuLogDetailId", 169203,
                "studyLength", 0, "studyRate", 0, "playTime", 600000));
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "fjzj/pdf/課件16092.pdf");
        pdf.getParentFile().mkdirs();
        com.tom_roush.pdfbox.pdmodel.PDDocument doc = new com.tom_roush.pdfbox.pdmodel.PDDocument();
        doc.addPage(new com.tom_roush.pdfbox.pdmodel.PDPage());
        doc.addPage(new com.tom_roush.pdfbox.pdmodel.PDPage());
        doc.save(pdf);
        doc.close();
        Intent in = new Intent()
                .putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", "課件16092.pdf")
                .putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename", "課件16092.pdf")
                .putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", "CW1692")
                .putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", "16092");
        PDFViewActivity v = Robolectric.buildActivity(PDFViewActivity.class, in).setup().get();
        TestSupport.idle(700);
        assertEquals("課件16092.pdf    1/2", v.getTitle().toString());

        View page = v.findViewById(R.id.pdfView);
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, page.getWidth() * 0.75f, 10, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, page.getWidth() * 0.75f, 10, 0));
        assertEquals("課件16092.pdf    2/2", v.getTitle().toString());
        v.finish();
        String token = com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(v);
        TestSupport.idleUntil(() -> TestSupport.send("GET", "/fjzj/au/ccm_queryIosStudyLengthById.action?cid=16092&token=" + token, null)
                .contains("\"studyRate\":100"), 15000);
    }
}
