package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.PartyJobsTest.lists;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.login;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.row;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.LibraryAllBookActivity;
import com.valnovo.fujinfamily.activity.LibraryFirstActivity;
import com.valnovo.fujinfamily.activity.LibraryPersonInfoActivity;
import com.valnovo.fujinfamily.activity.LibrarySearchActivity;
import com.valnovo.fujinfamily.activity.LibrarySearchInfoActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The digital library (main screen › 黨工團服務 › 數字圖書館). */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /** The library home as the user opens it: main screen › 黨工團服務 › 數字圖書館. */
    private static LibraryFirstActivity libraryHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapHubItem(TestSupport.home(main), "黨工團服務", "數字圖書館");
        return Robolectric.buildActivity(LibraryFirstActivity.class, TestSupport.nextStarted(main, LibraryFirstActivity.class)).setup().get();
    }

    private static void stubCatalogue() throws Exception {
        TestSupport.stubData("party/library_queryLibers", lists("bkLiberList",
                row("code", "B001", "name", "紅樓夢", "author", "曹雪芹", "status", "SHORT_LOAN",
                        "shortloanamount", 2, "longloanamount", 1, "bookrack", "A-01")));
        TestSupport.stubData("party/library_queryEbooks", lists("bkEbookList",
                row("id", 7001, "bookname", "黨章學習", "author", "編委會", "clicknumber", "5",
                        "eBookFileList", JSON.parseArray("[{\"storeplace\":\"ebook\",\"linkname\":\"party.pdf\",\"name\":\"party.pdf\"}]"))));
    }

    /** The library home shows the new books and the hot e-book, and opens the book library. */
    @Test
    public void libraryHomeShowsNewBooksAndHotEbookAndOpensBookLibrary() throws Exception {
        login("T13LIB1", "13813000071");
        stubCatalogue();
        LibraryFirstActivity home = Robolectric.buildActivity(LibraryFirstActivity.class).setup().get();
        ListView newBooks = (ListView) home.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> newBooks.getAdapter() != null && newBooks.getAdapter().getCount() > 0
                && "黨章學習".contentEquals(((TextView) home.findViewById(R.id.ebookname)).getText()), 15000);
        // other classes may have stored books before this one: its own is found among the rows
        assertNotNull("紅樓夢 is among the new books", rowWith(newBooks, "紅樓夢"));
        assertEquals("5", ((TextView) home.findViewById(R.id.ebookcount)).getText().toString());

        home.findViewById(R.id.alltxt).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LibraryAllBookActivity.class.getName(), next.getComponent().getClassName());
    }

    /** In the book library a loanable book is pre-loaned; its button turns to 已預約. */
    @Test
    public void bookLibraryPreloansABook() throws Exception {
        login("T13LIB2", "13813000072");
        stubCatalogue();
        LibraryAllBookActivity all = Robolectric.buildActivity(LibraryAllBookActivity.class).setup().get();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) all.findViewById(R.id.bookList)).getRefreshableView();
        TestSupport.idleUntil(() -> rowWith(list, "紅樓夢") != null, 15000);
        Button preloan = findButton(rowWith(list, "紅樓夢"), "預  約");
        assertNotNull(preloan);
        preloan.performClick();
        TestSupport.idleUntil(() -> "已預約".contentEquals(preloan.getText()), 15000);
        assertTrue(!preloan.isEnabled());
    }

    /** An e-book from the e-book library is downloaded from the back end and opened in the PDF reader. */
    @Test
    public void ebookDownloadedAndOpenedInReader() throws Exception {
        Application app = login("T13LIB5", "13813000075");
        JSONObject uploaded = upload(CommonHttpUtil.getToken(app), "rules.pdf", "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        String path = uploaded.getString("filePath");
        JSONObject file = row("storeplace", path.substring(0, path.lastIndexOf('/')), "linkname", path.substring(path.lastIndexOf('/') + 1), "name", "rules.pdf");
        JSONArray files = new JSONArray();
        files.add(file);
        TestSupport.stubData("party/library_queryEbooks", lists("bkEbookList", row("id", 7101, "bookname", "工會章程", "clicknumber", "1", "eBookFileList", files)));
        com.valnovo.fujinfamily.activity.LibraryAllElebookActivity all =
                Robolectric.buildActivity(com.valnovo.fujinfamily.activity.LibraryAllElebookActivity.class).setup().get();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) all.findViewById(R.id.bookList)).getRefreshableView();
        TestSupport.idleUntil(() -> texts(list).contains("工會章程"), 15000);
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && JSON.toJSONString(item).contains("工會章程")) {
                pos = i;
            }
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        assertEquals("找不到擴展存儲，請先插上存儲卡", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        TestSupport.idle(200);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog && d.isShowing()) {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(all).getNextStartedActivity()) != null, 15000);
        assertEquals(com.valnovo.fujinfamily.activity.LibPDFViewActivity.class.getName(), next[0].getComponent().getClassName());
        android.app.Activity reader = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.LibPDFViewActivity.class, next[0]).setup().get();
        assertTrue(reader.getTitle().toString().startsWith("工會章程"));
        assertTrue(!reader.isFinishing());
    }

    /** In the e-book library a subcategory picked in the category popup filters the list. */
    @Test
    public void subcategoryFiltersEbookLibrary() throws Exception {
        login("T13LIB7", "13813000077");
        TestSupport.stubData("party/library_queryEbookCategory", lists("bkCategoryList",
                row("categoryNo", "E7", "categoryName", "黨建", "secondCategory",
                        JSON.parseArray("[{\"categoryNo\":\"E71\",\"categoryName\":\"黨史\",\"categoryNoUp\":\"E7\"}]"))));
        TestSupport.stubData("party/library_queryEbooks", lists("bkEbookList",
                row("id", 7701, "bookname", "黨史讀本", "categoryNo", "E71", "clicknumber", "1"),
                row("id", 7702, "bookname", "烹飪入門", "categoryNo", "E79", "clicknumber", "1")));
        LibraryFirstActivity home = libraryHome();
        home.findViewById(R.id.moretxt).performClick();
        com.valnovo.fujinfamily.activity.LibraryAllElebookActivity all = Robolectric.buildActivity(
                com.valnovo.fujinfamily.activity.LibraryAllElebookActivity.class,
                TestSupport.nextStarted(home, com.valnovo.fujinfamily.activity.LibraryAllElebookActivity.class)).setup().get();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) all.findViewById(R.id.bookList)).getRefreshableView();
        TestSupport.idleUntil(() -> SocialSecurityJobsTest.listText(list).contains("黨史讀本")
                && SocialSecurityJobsTest.listText(list).contains("烹飪入門"), 15000);
        all.findViewById(R.id.btnCategory).performClick();
        View popup = shadowOf(all.getApplication()).getLatestPopupWindow().getContentView();
        ListView left = (ListView) popup.findViewById(R.id.listViewLeft);
        ListView right = (ListView) popup.findViewById(R.id.listViewRight);
        TestSupport.idleUntil(() -> left.getAdapter().getCount() > 1, 15000);
        int pos = 0;
        while (!"黨建".equals(((com.valnovo.fujinfamily.bean.librarybean.BkCategory) left.getAdapter().getItem(pos)).getCategoryName())) {
            pos++;
        }
        left.performItemClick(left.getAdapter().getView(pos, null, left), pos, pos);
        TestSupport.idle(100);
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
        TestSupport.idleUntil(() -> !SocialSecurityJobsTest.listText(list).contains("烹飪入門"), 15000);
        assertTrue(SocialSecurityJobsTest.listText(list).contains("黨史讀本"));
        assertEquals("黨史", ((TextView) all.findViewById(R.id.btnCategory)).getText().toString());
    }

    /** A search with no words gives the code's message; a search shows matching books and e-books. */
    @Test
    public void searchFindsBooksAndEbooks() throws Exception {
        login("T13LIB3", "13813000073");
        stubCatalogue();
        LibrarySearchActivity search = Robolectric.buildActivity(LibrarySearchActivity.class).setup().get();
        search.findViewById(R.id.sousuotxt).performClick();
        assertEquals("請輸入搜索條件!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchedit)).setText("紅樓");
        search.findViewById(R.id.sousuotxt).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(LibrarySearchInfoActivity.class.getName(), next.getComponent().getClassName());

        LibrarySearchInfoActivity info = Robolectric.buildActivity(LibrarySearchInfoActivity.class, next).setup().get();
        View pager = info.findViewById(R.id.activity_viewpager);
        TestSupport.idleUntil(() -> texts(pager).contains("紅樓夢"), 15000);
        assertTrue(texts(pager).contains("作者: 曹雪芹"));
    }

    /** A found book the user holds a reservation on shows 預留中. */
    @Test
    public void searchShowsHeldReservation() throws Exception {
        login("T13LIB8", "13813000078");
        TestSupport.stubData("party/library_queryLibers", lists("bkLiberList",
                row("code", "B008", "name", "駱駝祥子", "author", "老舍", "status", "SHORT_LOAN",
                        "preloanrecordList", JSON.parseArray("[{\"userno\":\"T13LIB8\",\"status\":1}]"))));
        LibraryFirstActivity home = libraryHome();
        home.findViewById(R.id.editTxt).performClick();
        LibrarySearchActivity search = Robolectric.buildActivity(LibrarySearchActivity.class,
                TestSupport.nextStarted(home, LibrarySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchedit)).setText("駱駝祥子");
        search.findViewById(R.id.sousuotxt).performClick();
        LibrarySearchInfoActivity info = Robolectric.buildActivity(LibrarySearchInfoActivity.class,
                TestSupport.nextStarted(search, LibrarySearchInfoActivity.class)).setup().get();
        View pager = info.findViewById(R.id.activity_viewpager);
        TestSupport.idleUntil(() -> texts(pager).contains("駱駝祥子"), 15000);
        assertTrue(texts(pager).contains("預留中"));
    }

    /** My library lists the user's pre-loans and loans; a pre-loan is cancelled. */
    @Test
    public void myLibraryListsLoansAndCancelsPreloan() throws Exception {
        Application app = login("T13LIB4", "13813000074");
        String token = CommonHttpUtil.getToken(app);
        TestSupport.send("POST", "/fjzj/party/library_preloanBook.action?token=" + token, "{\"bookCode\":\"B777\",\"name\":\"水滸傳\",\"code\":\"B777\",\"status\":0}");
        LibraryPersonInfoActivity me = Robolectric.buildActivity(LibraryPersonInfoActivity.class).setup().get();
        ListView preloans = (ListView) me.findViewById(R.id.yuyuetushulistview);
        TestSupport.idleUntil(() -> preloans.getAdapter() != null && preloans.getAdapter().getCount() == 1, 15000);
        View rowView = preloans.getAdapter().getView(0, null, preloans);
        rowView.findViewById(R.id.detail_quxiao).performClick();
        TestSupport.idleUntil(() -> "取消預約成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(0, preloans.getAdapter().getCount());
    }

    /** My library lists a current loan, which is renewed; 借閱紀錄 lists the loan records. */
    @Test
    public void myLibraryRenewsLoanAndListsLoanRecords() throws Exception {
        login("T13LIB6", "13813000076");
        TestSupport.stubData("party/library_queryLoanRecs", lists("loanrecordList",
                row("id", 7301, "userNo", "T13LIB6", "code", "B301", "name", "邊城", "islongloan", 0, "isrenew", 0,
                        "startdate", "2026-06-01T00:00:00", "plandate", "2099-07-01T00:00:00")));
        LibraryPersonInfoActivity me = Robolectric.buildActivity(LibraryPersonInfoActivity.class).setup().get();
        ListView loans = (ListView) me.findViewById(R.id.nowtushulistview);
        TestSupport.idleUntil(() -> loans.getAdapter() != null && loans.getAdapter().getCount() == 1, 15000);
        android.widget.ListAdapter before = loans.getAdapter();
        View loan = before.getView(0, null, loans);
        assertTrue(texts(loan).contains("B301 - 邊城"));
        assertTrue(texts(loan).contains("未逾期"));
        loan.findViewById(R.id.detail_xujie).performClick();
        TestSupport.idleUntil(() -> loans.getAdapter() != before, 15000);
        assertTrue(texts(loans.getAdapter().getView(0, null, loans)).contains("B301 - 邊城"));

        me.findViewById(R.id.morehisbtn).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(com.valnovo.fujinfamily.activity.LibraryBookRecordPreActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity records = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.LibraryBookRecordPreActivity.class, next).setup().get();
        View rv = records.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> texts(rv).contains("B301 - 邊城"), 15000);
    }

    /** Uploads a file through the app's upload endpoint (multipart, as util/FileUploadUtil sends it). */
    private static JSONObject upload(String token, String name, byte[] bytes) throws Exception {
        String boundary = "T13" + System.nanoTime();
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(TestSupport.BASE
                + "/fjzj/au_file/uploadFiles.action").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("token", token);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"dir\"\r\n\r\nlibrary\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/pdf\r\n\r\n").getBytes("UTF-8"));
        body.write(bytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        try (java.io.OutputStream out = con.getOutputStream()) {
            body.writeTo(out);
        }
        java.io.InputStream in = con.getInputStream();
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    /** The first of the list's rows (laid out or not) that shows that text, or null while none does. */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = findButton(g.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
