package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.allText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.findList;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.listText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.login;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.AffairsAndResDetailActivity;
import com.valnovo.fujinfamily.activity.DianziQianheActivity;
import com.valnovo.fujinfamily.activity.DisReportDetailActivity;
import com.valnovo.fujinfamily.activity.DisReportPubActivity;
import com.valnovo.fujinfamily.activity.DormitoryActivity;
import com.valnovo.fujinfamily.activity.EducationScoreActivity;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
import com.valnovo.fujinfamily.activity.ExpressInfoActivity;
import com.valnovo.fujinfamily.activity.InReJobsListActivity;
import com.valnovo.fujinfamily.activity.InReMattersActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PersonContactInfosActivity;
import com.valnovo.fujinfamily.activity.PersonInfoActivity;
import com.valnovo.fujinfamily.activity.ProveOpenDetailActivity;
import com.valnovo.fujinfamily.activity.RoadConditionActivity;
import com.valnovo.fujinfamily.activity.SearchResActivity;
import com.valnovo.fujinfamily.activity.WeatherActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily food, dormitory, express, rewards, certificates, personal data, recruitment, credits, weather, sign-off. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeServiceJobsTest {

    static String screen(Activity a) {
        return allText(a.getWindow().getDecorView());
    }

    /** A dish is searched by name (an empty name gets the code's message) and opens its detail. */
    @Test
    public void dishSearchedAndOpened() throws Exception {
        login("ES43", "13800004301", "M");
        TestSupport.stubData("au/dish_queryDishesByCondition", rows(row("areaName", "一食堂", "restaInfoId", 43,
                "dishes", rows(row("dishInfoId", 4301, "dishName", "紅燒排骨", "dishType", "B", "priseCount", 2, "price", "8元")))));
        Activity search = Robolectric.buildActivity(SearchResActivity.class).setup().get();
        search.findViewById(R.id.search_res_button).performClick();
        assertEquals("請輸入菜名", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_res_keyword)).setText("排骨");
        search.findViewById(R.id.search_res_button).performClick();
        ListView list = search.findViewById(R.id.search_res_list);
        TestSupport.idleUntil(() -> listText(list).contains("紅燒排骨  一食堂"), 15000);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AffairsAndResDetailActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(next.getStringExtra("AffairsAndResDetailFragment.dishInfoStr").contains("紅燒排骨"));
        AffairsAndResDetailActivity detail = Robolectric.buildActivity(AffairsAndResDetailActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> ((TextView) detail.findViewById(R.id.dish_name)).getText().toString().contains("紅燒排骨"), 10000);
    }

    /** The daily-food screen lists the dishes of the preselected restaurant and a like is counted. */
    @Test
    public void dailyFoodListsDishesAndLikes() throws Exception {
        login("ES43B", "13800004302", "M");
        TestSupport.stubData("au/dish_queryRestaurants", rows(row("areaName", "二食堂", "restaInfoId", 431,
                "children", rows(row("areaName", "一樓", "areaNo", "R431")))));
        TestSupport.stubData("au/dish_queryDishes", rows(row("restaNo", "R431", "areaName", "一樓", "restaInfoId", 431,
                "dishes", rows(row("dishInfoId", 4311, "restaInfoId", 431, "dishName", "清蒸鱸魚", "dishType", "BC",
                        "priseCount", 5, "price", "12元", "imgUrl", "dish/4311.jpg")))));
        Activity activity = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.AffairsAndResActivity.class).setup().get();
        ListView[] dishes = new ListView[1];
        TestSupport.idleUntil(() -> (dishes[0] = activity.findViewById(R.id.affair_listview)) != null
                && listText(dishes[0]).contains("清蒸鱸魚"), 15000);
        View dishRow = dishes[0].getAdapter().getView(0, null, dishes[0]);
        assertEquals("5", ((TextView) dishRow.findViewById(R.id.affair_zan_count)).getText().toString());
        dishRow.findViewById(R.id.affair_zan).performClick();
        TestSupport.idleUntil(() -> "6".equals(((TextView) dishRow.findViewById(R.id.affair_zan_count)).getText().toString()), 15000);
    }

    /** The dormitory screen lists the stay with its room and bed. */
    @Test
    public void dormitoryListsStay() throws Exception {
        login("ES44", "13800004401", "M");
        TestSupport.stubData("au/employeeSearch_queryEmpDormitories", rows(row("empNo", "ES44", "areaName", "北區宿舍",
                "dormBuildName", "B棟", "dormRoomName", "B-305", "roomBedName", "B-305-2", "inDate", "2025-03-01T00:00:00", "isIn", "Y")));
        Activity activity = Robolectric.buildActivity(DormitoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.dorm_list);
        TestSupport.idleUntil(() -> listText(list).contains("北區宿舍"), 15000);
        assertTrue(listText(list).contains("305|"));
    }

    /** The express list shows a parcel and a tap opens its detail. */
    @Test
    public void expressListedAndDetailShown() throws Exception {
        login("ES45", "13800004501", "M");
        TestSupport.stubData("au/employeeSearch_queryExpressInfoForInit", rows(row("empNo", "ES45", "expressOrderNo", "SF4500123",
                "takenAddress", "南門收發室", "isEnable", "N", "createDate", "2026-01-05T10:00:00")));
        Activity activity = Robolectric.buildActivity(ExpressInfoActivity.class).setup().get();
        ListView[] list = new ListView[1];
        TestSupport.idleUntil(() -> (list[0] = findList(activity.getWindow().getDecorView())) != null
                && listText(list[0]).contains("SF4500123"), 15000);
        int pos = list[0].getHeaderViewsCount();
        list[0].performItemClick(null, pos, pos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpressDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ExpressDetailActivity.class, next).setup().get();
        TestSupport.idle(300);
        assertEquals("快遞單號：SF4500123", ((TextView) detail.findViewById(R.id.express_detail_no)).getText().toString());
        assertEquals("狀態：未簽收", ((TextView) detail.findViewById(R.id.express_detail_state)).getText().toString());
    }

    /** A reward/punishment report is listed and its detail loaded by report number. */
    @Test
    public void disReportListedAndDetailLoaded() throws Exception {
        login("ES46", "13800004601", "M");
        TestSupport.stubData("au/employeeSearch_queryEmpDisReportPubs", rows(row("empNo", "ES46", "reportNo", "DR-46",
                "inureDate", "2026-02-01T00:00:00", "termResume", "工作表現優秀", "dealResultDesc", "嘉獎一次")));
        TestSupport.stubData("au/employeeSearch_queryEmpDisReportDetail", rows(row("reportNo", "DR-46", "proDesc", "協助搶修設備",
                "termTypeDesc", "獎勵", "dealResultDesc", "嘉獎一次")));
        Activity activity = Robolectric.buildActivity(DisReportPubActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.report_pub_list);
        TestSupport.idleUntil(() -> listText(list).contains("工作表現優秀(嘉獎一次)"), 15000);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisReportDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DisReportDetailActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> "協助搶修設備".equals(((TextView) detail.findViewById(R.id.report_simple_content_txt)).getText().toString()), 15000);
    }

    /** A certificate application with a chosen type and reason is saved and listed. */
    @Test
    public void certificateApplicationSavedAndListed() throws Exception {
        login("ES47", "13800004701", "M");
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", rows(row("tableName", "HR_CERTIFICATE_APPLY_B",
                "columnName", "CERTIFICATE_TYPE", "columnValue", "A", "valueDesc", "在職證明")));
        Activity form = Robolectric.buildActivity(ProveOpenDetailActivity.class).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.detail_qingjialeixing).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("在職證明", ((TextView) form.findViewById(R.id.detail_qingjialeixing)).getText().toString());
        ((EditText) form.findViewById(R.id.detail_yuanyin)).setText("辦理銀行貸款");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);

        Activity list = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.ProveOpenActivity.class).setup().get();
        TestSupport.idleUntil(() -> {
            ListView l = findList(list.getWindow().getDecorView());
            return l != null && listText(l).contains("在職證明");
        }, 15000);
    }

    /** The personal-data screen lists the applications and opens a new contact change form. */
    @Test
    public void personInfoListsAppliesAndOpensContactForm() throws Exception {
        login("ES48", "13800004801", "M");
        TestSupport.stubData("hr/personalApply_queryPersonalApplys", rows(row("empNo", "ES48", "applyType", "B",
                "personalInfoFormNo", "PI-48", "personalInfoApplStatus", "0")));
        Activity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ListView[] list = new ListView[1];
        TestSupport.idleUntil(() -> (list[0] = findList(activity.getWindow().getDecorView())) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount(), 15000);
        int pos = list[0].getHeaderViewsCount();
        list[0].performItemClick(null, pos, pos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonContactInfosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr").contains("PI-48"));
    }

    /** A saved contact change whose only field the user cancels asks to be saved first instead of being signed. */
    @Test
    public void contactChangeWithItsFieldCancelledIsNotSigned() throws Exception {
        TestSupport.startServer();
        MainActivity main = RowsJobsTest.mainAs("ES48C");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "ES48C", "empName", "測試ES48C", "deptNo", "D48"));
        TestSupport.stubData("hr/personalApply_queryPersonalApplys", rows(row("empNo", "ES48C", "applyType", "B",
                "personalInfoFormNo", "PI-48C", "personalInfoApplStatus", "0", "personalInfoApplyHId", 48201,
                "changeFields", rows(row("changedFieldNo", "QQ_NO", "changedFieldName", "QQ號", "currentValue", "4821001")))));
        Activity activity = RowsJobsTest.openFromHub(main, TestSupport.home(main), "員工便利", "個人信息修改", PersonInfoActivity.class);
        ListView[] list = new ListView[1];
        TestSupport.idleUntil(() -> (list[0] = findList(activity.getWindow().getDecorView())) != null
                && listText(list[0]).contains("PI-48C"), 15000);
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            if (allText(list[0].getAdapter().getView(i, null, list[0])).contains("PI-48C")) {
                list[0].performItemClick(null, i, i);
                break;
            }
        }
        Activity form = Robolectric.buildActivity(PersonContactInfosActivity.class,
                TestSupport.nextStarted(activity, PersonContactInfosActivity.class)).setup().get();
        com.valnovo.fujinfamily.view.ChangeInfoView qq = form.findViewById(R.id.info_qqnum_list);
        TestSupport.idleUntil(() -> "取消".equals(qq.getButtonText().toString()), 15000);
        qq.getUpdateButton().performClick();
        form.findViewById(R.id.detail_qianshou).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("請保存后再提交"), 15000);
        assertTrue(!form.isFinishing());
    }

    /** A new contact change: a valid QQ number can be saved, a malformed WeChat id typed beside it keeps save off. */
    @Test
    public void newContactChangeWithOneMalformedFieldCannotBeSaved() throws Exception {
        TestSupport.startServer();
        MainActivity main = RowsJobsTest.mainAs("ES48V");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "ES48V", "empName", "測試ES48V", "deptNo", "D48"));
        Activity activity = RowsJobsTest.openFromHub(main, TestSupport.home(main), "員工便利", "個人信息修改", PersonInfoActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_item_new_qingjia);
        PartyJobsTest.chooseItem("聯繫信息");
        Activity form = Robolectric.buildActivity(PersonContactInfosActivity.class,
                TestSupport.nextStarted(activity, PersonContactInfosActivity.class)).setup().get();
        TestSupport.idle(1500);
        com.valnovo.fujinfamily.view.ChangeInfoView qq = form.findViewById(R.id.info_qqnum_list);
        com.valnovo.fujinfamily.view.ChangeInfoView wechat = form.findViewById(R.id.info_wxnum_list);
        qq.getUpdateButton().performClick();
        typeInto(qq, "4821001");
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        wechat.getUpdateButton().performClick();
        typeInto(wechat, "微信 號");
        assertTrue(!form.findViewById(R.id.save_btn).isEnabled());
    }

    private static void typeInto(View field, String text) {
        if (field instanceof EditText) {
            ((EditText) field).setText(text);
        } else if (field instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) field).getChildCount(); i++) {
                typeInto(((android.view.ViewGroup) field).getChildAt(i), text);
            }
        }
    }

    /** A new phone number is checked with the SMS code (a wrong code refused) and the change is filed. */
    @Test
    public void phoneChangeCheckedBySmsAndFiled() throws Exception {
        android.app.Application app = login("ES48P", "13800004811", "M");
        com.valnovo.fujinfamily.bean.LoginUser user = com.valnovo.fujinfamily.util.UserSession.getLoginUser(app);
        user.setUserType("A");
        com.valnovo.fujinfamily.util.UserSession.saveLoginUser(app, user);
        String key = "com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.";
        Intent intent = new Intent(app, com.valnovo.fujinfamily.activity.PersonTelephoneInfosDetailActivity.class)
                .putExtra(key + "phoneNum", "13900004811")
                .putExtra(key + "employeeStr", "{\"empNo\":\"ES48P\",\"deptNo\":\"D48\",\"mobilePhone\":\"13800004811\"}");
        Activity form = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.PersonTelephoneInfosDetailActivity.class, intent).setup().get();
        form.findViewById(R.id.sendButton).performClick();
        String[] code = new String[1];
        TestSupport.idleUntil(() -> {
            try {
                code[0] = TestSupport.smsCode("13900004811");
            } catch (Exception | AssertionError notYet) {
                code[0] = null;
            }
            return code[0] != null;
        }, 15000);
        TestSupport.idle(300);
        String wrong = "0000".equals(code[0]) ? "1111" : "0000";
        ((EditText) form.findViewById(R.id.userPhoneInput)).setText(wrong);
        form.findViewById(R.id.nextButton).performClick();
        TestSupport.idleUntil(() -> "驗證碼不正確".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        ((EditText) form.findViewById(R.id.userPhoneInput)).setText(code[0]);
        form.findViewById(R.id.nextButton).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手機號碼信息變更申請單提交成功！"), 15000);
    }

    /** Agreeing to the recruitment notice opens the job list, which shows the open posts. */
    @Test
    public void recruitmentNoticeOpensJobList() throws Exception {
        login("ES49", "13800004901", "M");
        TestSupport.stubData("hr/job_queryRecommendJobList", rows(row("type", "招募", "jobInfoId", 4901, "jobName", "設備工程師",
                "requireDeptName", "製造一處", "requireNum", 3, "statusName", "招募中")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InReMattersActivity.class).putExtra("MainActivity.pos", "招募");
        Activity notice = Robolectric.buildActivity(InReMattersActivity.class, intent).setup().get();
        notice.findViewById(R.id.okBtn).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(InReJobsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("招募", next.getStringExtra("InReJobsListActivity.type"));
        Activity jobs = Robolectric.buildActivity(InReJobsListActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> screen(jobs).contains("設備工程師") && screen(jobs).contains("需求人數：3"), 15000);
    }

    /** The credit screen shows the required study hours from the back end. */
    @Test
    public void educationScoreShown() throws Exception {
        login("ES50", "13800005001", "M");
        TestSupport.stubData("au/employeeSearch_queryEducationScore", row("empNo", "ES50", "ysxss", 36, "totalStatus", "1"));
        Activity activity = Robolectric.buildActivity(EducationScoreActivity.class).setup().get();
        // the row label 達標狀態 is there before the reply; the value 36 and the status come with it
        TestSupport.idleUntil(() -> screen(activity).contains("36"), 15000);
        assertTrue(screen(activity).replace("達標狀態", "").contains("達標"));
    }

    /** Weather and road conditions open their pages of the back end. */
    @Test
    public void weatherAndRoadPagesLoaded() throws Exception {
        login("ES51", "13800005101", "M");
        Activity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        String url = shadowOf((WebView) weather.findViewById(R.id.weather_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("main/employeService/weather.jsp"));
        Activity road = Robolectric.buildActivity(RoadConditionActivity.class).setup().get();
        TestSupport.idle(300);
        String roadUrl = shadowOf((WebView) road.findViewById(R.id.road_webview)).getLastLoadedUrl();
        assertTrue(roadUrl, roadUrl.contains("main/employeService/roadCondition.jsp"));
    }

    /** The sign-off screen refuses a node without approver, then starts the workflow once one is chosen. */
    @Test
    public void signOffNeedsApproverThenStarts() throws Exception {
        login("ES52", "13800005201", "M");
        TestSupport.stubData("workflow/workFlow_queryFormModel", rows(
                row("formNo", "HRM052-FJZJ", "modelType", "TaskModel", "modelId", "M52", "modelName", "主管審核", "isEdit", "Y",
                        "signActores", rows(row("actorEmpName", "")))));
        TestSupport.stubData("hr_nau/queryPersonalInfo", row("empNo", "ES52A", "empName", "王主管", "mailAddress", "wang@example.com"));
        String key = "com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianziQianheActivity.class)
                .putExtra(key + "OrderNo", "PO-52").putExtra(key + "HId", "52").putExtra(key + "FormNo", "HRM052-FJZJ")
                .putExtra(key + "EmployeeStr", "{\"empNo\":\"ES52\",\"headSignDeptNo\":\"D52\",\"sighLevel\":\"1\"}")
                .putExtra(key + "IdName", "id").putExtra(key + "Url", "hr/leave_updateState.action");
        Activity activity = Robolectric.buildActivity(DianziQianheActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.shenliu_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 15000);
        PopupMenu popup = new PopupMenu(activity, list);
        popup.inflate(R.menu.queren_menu);
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        fragment.onOptionsItemSelected(popup.getMenu().findItem(R.id.menu_item_queren));
        assertEquals("簽核節點的審核人不能為空！", ShadowToast.getTextOfLatestToast());

        View node = list.getAdapter().getView(0, null, list);
        node.findViewById(R.id.detail_checkname).performClick();
        ((EditText) activity.findViewById(R.id.queding_edit)).setText("ES52A");
        activity.findViewById(R.id.quedingbtn).performClick();
        TestSupport.idleUntil(() -> listText(list).contains("王主管"), 15000);
        fragment.onOptionsItemSelected(popup.getMenu().findItem(R.id.menu_item_queren));
        TestSupport.idleUntil(activity::isFinishing, 15000);
        assertEquals("電子簽核發起成功", ShadowToast.getTextOfLatestToast());
    }

    /** An approver number typed in lower case with a trailing space is taken in upper case. */
    @Test
    public void signOffApproverTypedInLowerCase() throws Exception {
        // built directly: nothing in the app starts DianziQianheActivity (no screen puts its extras in an intent)
        login("ES53", "13800005301", "M");
        TestSupport.stubData("workflow/workFlow_queryFormModel", rows(
                row("formNo", "HRM053-FJZJ", "modelType", "TaskModel", "modelId", "M53", "modelName", "主管審核", "isEdit", "Y",
                        "signActores", rows(row("actorEmpName", "")))));
        TestSupport.stubData("hr_nau/queryPersonalInfo", row("empNo", "ES53A", "empName", "李主管", "mailAddress", "li@example.com"));
        String key = "com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianziQianheActivity.class)
                .putExtra(key + "OrderNo", "PO-53").putExtra(key + "HId", "53").putExtra(key + "FormNo", "HRM053-FJZJ")
                .putExtra(key + "EmployeeStr", "{\"empNo\":\"ES53\",\"headSignDeptNo\":\"D53\",\"sighLevel\":\"1\"}")
                .putExtra(key + "IdName", "id").putExtra(key + "Url", "hr/leave_updateState.action");
        Activity activity = Robolectric.buildActivity(DianziQianheActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.shenliu_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 15000);
        list.getAdapter().getView(0, null, list).findViewById(R.id.detail_checkname).performClick();
        EditText approver = activity.findViewById(R.id.queding_edit);
        approver.setText("es53a ");
        assertEquals("ES53A", approver.getText().toString());
        activity.findViewById(R.id.quedingbtn).performClick();
        TestSupport.idleUntil(() -> listText(list).contains("李主管"), 15000);
    }
}
