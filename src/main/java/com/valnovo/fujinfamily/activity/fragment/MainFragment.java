/*
 * Builds the home screen: a pull-to-refresh list of the latest notices whose header holds a
 * headline ticker, an advert carousel and eight menu group buttons. Tapping a group fills the
 * shared MoreWindow with pictures, and a picked picture comes back through openMenuItem, which
 * checks login and hands an item number to one of the group handlers (openJobMenu, openSalaryMenu
 * and the rest). Each handler forms flag = group × 100 + item, uses it for canEnter and, when the
 * user is not logged in, as the login request code, so onActivityResult can repeat the entry
 * afterwards. Payslip, salary report and insurance entries also chain hand-secret, note-check and
 * gesture screens through result codes. Loading starts in onCreateView, partly from cached
 * preferences, and pull-down refresh reloads the notices, the headlines and the unread badge.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ActivityPartyRecordActivity;
import com.valnovo.fujinfamily.activity.AffairsAndResActivity;
import com.valnovo.fujinfamily.activity.ApplyLeaveActivity;
import com.valnovo.fujinfamily.activity.AttendanceActivity;
import com.valnovo.fujinfamily.activity.CardExceptionApplyHActivity;
import com.valnovo.fujinfamily.activity.ChuqinActivity;
import com.valnovo.fujinfamily.activity.CrashGiftApplyActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DifficultHelpActivity;
import com.valnovo.fujinfamily.activity.DisReportPubActivity;
import com.valnovo.fujinfamily.activity.DormitoryActivity;
import com.valnovo.fujinfamily.activity.EducationScoreActivity;
import com.valnovo.fujinfamily.activity.ExpressInfoActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.InReMattersActivity;
import com.valnovo.fujinfamily.activity.LeaveActivity;
import com.valnovo.fujinfamily.activity.LibraryFirstActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MemberFundActivity;
import com.valnovo.fujinfamily.activity.NoteCheckActivity;
import com.valnovo.fujinfamily.activity.NoticeActivity;
import com.valnovo.fujinfamily.activity.PaperResearchActivity;
import com.valnovo.fujinfamily.activity.PersonInfoActivity;
import com.valnovo.fujinfamily.activity.PolicyActivity;
import com.valnovo.fujinfamily.activity.ProveOpenActivity;
import com.valnovo.fujinfamily.activity.PubNoticeActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.activity.RoadConditionActivity;
import com.valnovo.fujinfamily.activity.ServiceLinkActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.VoteActivity;
import com.valnovo.fujinfamily.activity.WeatherActivity;
import com.valnovo.fujinfamily.activity.WomenRecordActivity;
import com.valnovo.fujinfamily.activity.WomenRecordPartyActivity;
import com.valnovo.fujinfamily.activity.WorkOvertimeActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PubNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PhysEmpInfo;
import com.valnovo.fujinfamily.bean.Picture;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHandSecret;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeIndexActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryReportsActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySpecificationActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.FaceSignActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.InOutGateActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageTaxActivity;
import com.valnovo.fujinfamily.pubModel.bean.Advert;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.zxing.activity.CaptureActivity;
import com.valnovo.fujinfamily.view.AutoTextView;
import com.valnovo.fujinfamily.view.ButtonGroupView;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.PopwindowView.MoreWindow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements MoreWindow.PageSelectListener so the popup window reports a picked picture to
 * openMenuItem. moreWindow.tag, set when a group button is tapped, tells that callback which group
 * handler receives the item number.
 */
public class MainFragment extends BaseFragment implements MoreWindow.PageSelectListener {

    /**
     * Headline ticker in the list header. showNotices fills it with setData on the first load and
     * refreshData on a pull-down refresh, and replaces its click listener each time.
     */
    private AutoTextView autoText;
    private TextView moreInfoText;
    /**
     * Advert carousel in the list header. showAdverts fills it, and onCreateView sets its height
     * from the screen size.
     */
    private ImageFlow advertFlow;

    private ListView noticeList;

    private ButtonGroupView buttonGroup;

    /**
     * Wraps noticeList. Its refresh spinner is stopped only by loadNewestNotices, and only when
     * that method gets a non-null callback.
     */
    private PullToRefreshListView pullListView;

    private View weatherBtn;
    private View scanBtn;
    private View assistantBtn;

    /**
     * Backing list of the PubNoticeAdapter. refreshNotices clears and refills this same instance,
     * so the adapter sees the change after notifyDataSetChanged, and list item clicks index into
     * it.
     */
    private List<PubNotice> notices;

    /**
     * The eight group buttons built in onCreate. Their flag strings must match the cases of the
     * group click switch in onCreateView, or a tap returns without opening the window.
     */
    private List<ButtonGroupView.ButtonGroupItemView> menuItems;

    /**
     * One shared popup for every group. Each group tap overwrites its tag, title and pictures, and
     * openMenuItem later reads tag, so the most recently tapped group decides where a picked
     * picture is routed.
     */
    private MoreWindow moreWindow;

    private RelativeLayout topBar;

    /**
     * Set from each openMenuWithSecret response. Its hand password decides whether the note-check
     * step can be skipped.
     */
    private UserHandSecret handSecret;

    /**
     * Maps a menu key string to a code whose hundreds digit selects the group handler and whose
     * remainder is the item number. openMenuByCode reads it, and any key missing from it cannot be
     * opened that way.
     */
    Map<String, Integer> flagCodes = new HashMap<>();

    /**
     * Codes refused while UserSession.isDisabled reports true. They are copied into staffOnlyMap
     * at the end of onCreateView.
     */
    private int[] staffOnlyCodes = new int[]{
            834,833,808,832,831,830,807,806,302,805,304,303,602,502,407,408,406,405,404,403,402,401,204,103,104,105,102
    };

    /**
     * Each code here also appears in staffOnlyCodes, so canEnter requires both a test department
     * and a user who is not disabled for these four codes.
     */
    private int[] memberOnlyCodes = new int[]{
            602,502,204,102
    };

    /**
     * Empty until the end of onCreateView, so canEnter lets every code through before the view has
     * been created.
     */
    private Map<Integer, Integer> staffOnlyMap = new HashMap<>();

    private Map<Integer, Integer> memberOnlyMap = new HashMap<>();

    private CommonUtil configStore = new CommonUtil(getActivity());


    /**
     * Filled asynchronously with the DEPART column values of FF_MENU_JURI, each value stored under
     * itself as key, when queryColumnTypes answers.
     */
    private Map<String, Object> departMap = new HashMap<>();

    /**
     * Has no methods. loadNewestNotices only tests whether a callback is null, so passing any
     * instance marks a pull-down refresh whose spinner must be stopped.
     */
    private interface RefreshCallback {
    }

    /**
     * Last unread dating count from loadUnreadCount. It is attached to the eighth picture of the
     * dgtfw window when that window opens, so a later change shows only on the next tap.
     */
    private int badgeCount = 0;

    /**
     * Lets loadCategoryNotices show the cached headlines once. It is cleared after that, and every
     * later call goes to the network.
     */
    private boolean firstLoad = true;

    /**
     * Y position of the last ACTION_DOWN on the notice list. The touch listener compares it with
     * touchUpY to choose the top bar colour.
     */
    float touchDownY = 0.0F;

    float touchUpY = 0.0F;

    public MainFragment() {
        new Handler();
    }

    /**
     * Decides access by menu code and shows a toast whenever it refuses. A code in memberOnlyMap
     * needs UserSession.hasTestDept, and because every such code is also staff-only, the user must
     * then not be disabled. A code only in staffOnlyMap needs a user who is not disabled, and any
     * other code passes. Example: 204 is refused with one toast when the department test fails and
     * with the other when the user is disabled; 834 checks only the disabled flag; 700 always
     * passes.
     */
    private boolean canEnter(int menuCode) {
        if (memberOnlyMap.get(menuCode) != null) {
            if (UserSession.hasTestDept(getActivity())) {
                if (staffOnlyMap.get(menuCode) != null) {
                    if (!UserSession.isDisabled(getActivity()))
                        return true;
                    else
                        Toast.makeText(getActivity(), "在職員工方可進入哦~", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else
                Toast.makeText(getActivity(), "暫未推廣至貴單位！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (staffOnlyMap.get(menuCode) != null) {
            if (!UserSession.isDisabled(getActivity()))
                return true;
            else
                Toast.makeText(getActivity(), "在職員工方可進入哦~", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Parses the data array of a headline response into PubNotice objects with a date format
     * matching the server's timestamps. whichOne 0 replaces the ticker content and 1 refreshes it,
     * where an InterruptedException is only printed. Any other value changes no content but still
     * installs the click listener. A null list changes nothing.
     */
    private void showNotices(int whichOne, String result) {
        JSONObject json = JSON.parseObject(result);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        final List<PubNotice> list = (List<PubNotice>) gson
                .fromJson(json.getString("data"), new TypeToken<List<PubNotice>>() {
                }.getType());
        if (list != null) {
            if (whichOne == 0) {
                autoText.setData(list);
            } else if (whichOne == 1) {
                try {
                    autoText.refreshData(list);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The new listener captures this call's list, so ticker positions always index the
            // latest headlines. An empty list makes every click a no-op.
            autoText.setOnTextClickListener(new AutoTextView.OnTextClickListener() {
                @Override
                public void onClick(int position) {
                    if (list.size() == 0) {
                        return;
                    }
                    final Intent intent = new Intent(getActivity(),
                            PubNoticeDetailActivity.class);
                    PubNotice notice = list.get(position);

                    String dateStr = null;
                    // Formats the creation date as year, month and day with Chinese labels. When
                    // the date is null or formatting fails, the date extra stays null and the
                    // failure is reported through SystemUtil.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                    if (notice.getCreateDate() != null) {
                        try {
                            dateStr = sdf.format(notice.getCreateDate());
                        } catch (Exception e) {
                            SystemUtil.reportException(getActivity(), e);
                        }
                    }
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id",
                            notice.getHtmlDocId());
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title",
                            notice.getHtmlTitle());
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source",
                            notice.getSource());
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date",
                            dateStr);
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url",
                            notice.getHtmlContentUrl());
                    // Only ticker clicks set open_type to 1. Clicks on notice list rows leave it
                    // unset.
                    intent.putExtra(
                            "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", 1);
                    MainFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * The request code is the menu flag (ten times the flag for the payslip and salary reports),
     * so onActivityResult knows which item to open after a successful login.
     */
    private void goLogin(int requestCode) {
        // The login result returns through onActivityResult, which acts only on RESULT_OK and on
        // request codes that have a case there.
        startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes a menu entry after a child screen returns. Anything other than RESULT_OK, and
        // any request code without a case, returns at once. Each case either builds an intent,
        // starts the next for-result step, or runs a server query itself. Request codes are either
        // menu flags coming back from goLogin, or chain codes: 34 for the salary specification,
        // 200/201/205/600/825/826 for the gesture screen, and 2001/2011/6001 for the note check.
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = null;
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                // Return from SalarySpecificationActivity. 34 is in neither access array, so
                // canEnter passes. When gestures are enabled the gesture screen is started with
                // 200; otherwise the payslip opens directly.
                case 34:
                    if (canEnter(requestCode))
                        if (AppPrefs.isGestureEnabled(getActivity())) {
                            startActivityForResult(new Intent(getActivity(),
                                    GesturePointPasswordActivity.class), 200);
                        } else {
                            intent = new Intent(getActivity(), SalaryActivity.class);
                        }
                    break;
                case 81:
                    intent = new Intent(getActivity(), NoticeActivity.class);
                    break;
                // Return from DatingMemberMainActivity. The unread count is reloaded so the party
                // group badge matches.
                case 82:
                    if (canEnter(requestCode))
                        loadUnreadCount();
                    break;
                // Cases 100 to 106 repeat items 0 to 6 of openJobMenu after a login started with
                // those flags.
                case 100:
                    intent = new Intent(getActivity(), WorkOvertimeActivity.class);
                    break;
                case 101:
                    intent = new Intent(getActivity(), LeaveActivity.class);
                    break;
                case 102:
                    intent = new Intent(getActivity(), ApplyLeaveActivity.class);
                    break;
                case 103:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/OutApplyList.jsp");
                    break;
                case 104:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveCancleList.jsp");
                    break;
                case 105:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveLongList.jsp");
                    break;
                case 106:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveChildcareAppList.jsp");
                    break;
                // Reached after the gesture screen for the payslip. An agreed e-salary
                // specification opens SalaryActivity; otherwise the specification screen starts
                // with 34, which loops back to the case for 34.
                case 200:
                    if (canEnter(requestCode))
                        if (UserSession.isAgreeEsalary(getActivity())) {
                            intent = new Intent(getActivity(), SalaryActivity.class);
                        } else {
                            startActivityForResult(
                                    new Intent(getActivity(), SalarySpecificationActivity.class),
                                    34);
                        }
                    break;
                // Reached after the gesture screen for the salary reports, requested with 201 by
                // the 2011 case and by openMenuWithSecret.
                case 201:
                    intent = new Intent(getActivity(), SalaryReportsActivity.class);
                    break;
                case 202:
                    intent = new Intent(getActivity(), RepastActivity.class);
                    break;
                case 203:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/salary_tax/bankCardList.jsp");
                    break;
                case 204:
                    intent = new Intent(getActivity(), CrashGiftApplyActivity.class);
                    break;
                // Gesture result from item 5 of openSalaryMenu. The tax page opens in
                // WebPageTaxActivity with its url extra.
                case 205:
                    intent = new Intent(getActivity(), WebPageTaxActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "IncomeTax/incometaxfirst.jsp");
                    break;
                // A login for the payslip or salary reports resumes here and repeats the menu
                // entry, so the gesture and hand-secret steps still apply.
                case 2000:
                case 2010:
                    openSalaryMenu(this, requestCode / 10 % 100, 1);
                    break;
                // Cases 300 to 304 repeat items 0 to 4 of openTrainingMenu.
                case 300:
                    intent = new Intent(getActivity(), EducationScoreActivity.class);
                    break;
                case 301:
                    intent = new Intent(getActivity(), com.valnovo.fujinfamily.ccm.activity.FirstActivity.class);
                    break;
                case 302:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/training_rewardsPunishes/todayCoursewareList.jsp");
                    break;
                case 303:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/fjzs/musicFirst.jsp");
                    break;
                case 304:
                    intent = new Intent(getActivity(), ContributeIndexActivity.class);
                    break;
                // Cases 400 to 408 open the party and union screens. Only 407 differs from a plain
                // intent.
                case 400:
                    intent = new Intent(getActivity(), MemberFundActivity.class);
                    break;
                case 401:
                    intent = new Intent(getActivity(), DifficultHelpActivity.class);
                    break;
                case 402:
                    intent = new Intent(getActivity(), ComplainPartyActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                    break;
                case 403:
                    intent = new Intent(getActivity(), ActivityPartyRecordActivity.class);
                    break;
                case 404:
                    intent = new Intent(getActivity(), CommunityActivity.class);
                    break;
                case 405:
                    intent = new Intent(getActivity(), WomenRecordPartyActivity.class);
                    break;
                case 406:
                    intent = new Intent(getActivity(), PolicyActivity.class);
                    break;
                // Reached after a login started with flag 407. When getIsMarried returns "1", a
                // dialog whose button does nothing else is shown instead of the dating screen.
                // Otherwise the dating screen starts with 82, so its return reloads the badge.
                case 407:
                    if("1".equals(UserSession.getIsMarried(getActivity()))){
                        new AlertDialog.Builder(getActivity())
                                .setTitle("溫馨提示")
                                .setMessage("已婚人員勿入！")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }else{
                        startActivityForResult(new Intent(getActivity(), DatingMemberMainActivity.class), 82);
                    }
                    break;
                case 408:
                    intent = new Intent(getActivity(), LibraryFirstActivity.class);
                    break;
                // Cases 500 to 507 repeat attendance items. 503 runs the manual sign-in query
                // instead of building an intent.
                case 500:
                    intent = new Intent(getActivity(), AttendanceActivity.class);
                    break;
                case 501:
                    intent = new Intent(getActivity(), ChuqinActivity.class);
                    break;
                case 502:
                    intent = new Intent(getActivity(), CardExceptionApplyHActivity.class);
                    break;
                case 503:
                    checkManualSign();
                    break;
                case 506:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/system/faceAreaApply.jsp");
                    break;
                case 507:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/attendanceExpDeal/attendanceExpDealList.jsp");
                    break;
                case 600:
                    intent = new Intent(getActivity(),
                            InsuranceActivity.class);
                    break;
                case 601:
                    intent = new Intent(getActivity(), HealthCheckResultActivity.class);
                    break;
                // When getEmpSex returns "1", only a dialog is shown. Otherwise
                // WomenRecordActivity is built, and it still has to pass canEnter(602) at the end,
                // which is a member-only code.
                case 602:
                    if ("1".equals(UserSession.getEmpSex(getActivity()))) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("只針對女職工三期女工備案哦~")
                                .setMessage("如男職工需備案申請時，只需在生育保險備案中申請。流程是：晨光家園保險醫療--社保自主服務--生育保險備案，上傳未就業生育保險備案表及未就業證明即可。")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } else {
                        intent = new Intent(getActivity(), WomenRecordActivity.class);
                    }
                    break;
                case 603:
                    intent = new Intent(getActivity(), SocialSecurityIndexActivity.class);
                    break;
                // Starts the physical-exam query, which opens its own page from the response.
                case 604:
                    openPhysApply();
                    break;
                case 605:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/insuranceHealthcare/consultAppointList.jsp");
                    break;
                case 703:
                    intent = new Intent(getActivity(), VoteActivity.class);
                    break;
                case 800:
                    intent = new Intent(getActivity(), AffairsAndResActivity.class);
                    break;
                case 801:
                    intent = new Intent(getActivity(), DormitoryActivity.class);
                    break;
                case 802:
                    intent = new Intent(getActivity(), ExpressInfoActivity.class);
                    break;
                case 803:
                    intent = new Intent(getActivity(), DisReportPubActivity.class);
                    break;
                case 804:
                    intent = new Intent(getActivity(), ProveOpenActivity.class);
                    break;
                case 805:
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    break;
                case 806:
                    intent = new Intent(getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos", "招募");
                    break;
                case 807:
                    intent = new Intent(getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos", "推薦");
                    break;
                case 808:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/selfInform.jsp");
                    break;
                // Gesture results from items 6 and 7 of openSalaryMenu. Here the daily salary
                // pages open through buildWebIntent in WebPageActivity.
                case 825:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/salary_day/index.jsp");
                    break;
                case 826:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/salary_day/chargeSearch.jsp");
                    break;
                // Runs the degree-check query, which picks the page from the returned status.
                case 830:
                    openDegreeCheck();
                    break;
                case 831:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/chinaTrustGroupList.jsp");
                    break;
                case 832:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/inform.jsp");
                    break;
                case 833:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/confAgree/confAgreeInfoList.jsp");
                    break;
                case 834:
                    intent = this.buildWebIntent(Urls.base.getValue() + "main/employeService/contract/ContractList.jsp");
                    break;
                // NoteCheckActivity result for the payslip. 2001 passes canEnter, then either the
                // gesture screen with 200 or the payslip directly.
                case 2001:
                    if (canEnter(requestCode))
                        if (AppPrefs.isGestureEnabled(getActivity())) {
                            startActivityForResult(new Intent(getActivity(),
                                    GesturePointPasswordActivity.class), 200);
                        } else {
                            intent = new Intent(getActivity(), SalaryActivity.class);
                        }
                    break;
                // NoteCheckActivity result for the salary reports. The gesture step uses 201,
                // whose case opens SalaryReportsActivity.
                case 2011:
                    if (canEnter(requestCode))
                        if (AppPrefs.isGestureEnabled(getActivity())) {
                            startActivityForResult(new Intent(getActivity(),
                                    GesturePointPasswordActivity.class), 201);
                        } else {
                            intent = new Intent(getActivity(), SalaryReportsActivity.class);
                        }
                    break;
                // NoteCheckActivity result for insurance. The gesture step uses 600, whose case
                // opens InsuranceActivity.
                case 6001:
                    if (canEnter(requestCode))
                        if (AppPrefs.isGestureEnabled(getActivity())) {
                            startActivityForResult(new Intent(getActivity(),
                                    GesturePointPasswordActivity.class), 600);
                        } else {
                            intent = new Intent(getActivity(), InsuranceActivity.class);
                        }
                    break;

                // Codes without a case end here with nothing opened, for example 0 from the
                // ServiceLinkActivity request.
                default:
                    return;
                }
                break;
            default:
                return;
        }
        // The access check uses the request code itself. For chain codes such as 200 or 2001,
        // which are in neither array, it always passes.
        if (intent != null && canEnter(requestCode)) {
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the group buttons and the code table before any view exists, so onCreateView and
        // openMenuByCode can rely on them.
        super.onCreate(savedInstanceState);
        menuItems = new ArrayList<>();
        // Each group item carries its icon, its label and the flag string that the group click
        // switch in onCreateView matches.
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_salaryallow, "薪資津貼", "xzjt", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_calender, "考勤出勤", "kqcq", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_overtime, "加班請假", "jbqj", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_jiangcheng, "教育訓練", "jcxl", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_bianli, "員工便利", "ygbl", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_medical, "保險醫療", "bxyl", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_publicse, "公共信息", "ggxx", true));
        menuItems.add(new ButtonGroupView.ButtonGroupItemView(R.drawable.link_dang1, "黨工團服務", "dgtfw", true));

        // Asynchronous. departMap stays empty until the result arrives, and the result is cast to
        // a list of TableColumnDesc.
        CommonUtil.queryColumnTypes(this.getContext(), "FF_MENU_JURI", "DEPART", new CommonUtil.ResultCallback() {
            @Override
            public void onResult(Object result) {
                for(TableColumnDesc t : (List<TableColumnDesc>)result){
                    departMap.put(t.getColumnValue(), t.getColumnValue());
                }
            }
        });

        // Group 1 goes to openJobMenu with item = code minus 100. For example, "yuerjia" is 106,
        // which becomes item 6, the childcare leave page.
        flagCodes.put("jiaban", 100);
        flagCodes.put("qingjia_banbie", 101);
        flagCodes.put("qingjiashenqing", 102);
        flagCodes.put("waichu", 103);
        flagCodes.put("jiabiequxiao", 104);
        flagCodes.put("teshuchangjia", 105);
        flagCodes.put("yuerjia", 106);
        // Group 2 goes to openSalaryMenu. Items 0 and 1 go through the hand-secret flow, and items
        // 6 and 7 also require isCc equal to "Y".
        flagCodes.put("xinzidan", 200);
        flagCodes.put("xinzibaobiao", 201);
        flagCodes.put("cankaxiaofei", 202);
        flagCodes.put("yinhangka", 203);
        flagCodes.put("lijin", 204);
        flagCodes.put("12w_geshui", 205);
        flagCodes.put("rijiexin", 206);
        flagCodes.put("rijiexinbaobiao", 207);

        // Group 3 goes to openTrainingMenu. For example, 303 becomes item 3, the music page.
        flagCodes.put("xuefen", 300);
        flagCodes.put("qiandao_baoming", 302);
        flagCodes.put("fujinzhisheng", 303);
        flagCodes.put("weixuanshequ", 304);

        // Group 4 goes to openCompanyMenu. 407 becomes item 7, which opens the dating screen with
        // request code 82.
        flagCodes.put("dangfei", 400);
        flagCodes.put("kunnanbangfu", 401);
        flagCodes.put("toushu_jubao", 402);
        flagCodes.put("huodongqianye", 403);
        flagCodes.put("shetuanlianmeng", 404);
        flagCodes.put("sanqi_nvgong", 405);
        flagCodes.put("zhengcexuandao", 406);
        flagCodes.put("yujian", 407);
        flagCodes.put("tushuguan", 408);

        // Group 5 goes to openAttendanceMenu. For example, 503 becomes item 3, which runs
        // checkManualSign.
        flagCodes.put("kaoqinbanbie", 500);
        flagCodes.put("chuqingtongji", 501);
        flagCodes.put("signException", 502);
        flagCodes.put("manualSign", 503);
        flagCodes.put("mengangchuru", 504);
        flagCodes.put("face", 505);
        flagCodes.put("faceadd", 506);
        flagCodes.put("kaoqinexp", 507);

        // Group 6 goes to openInsuranceMenu. 600 becomes item 0, the hand-secret flow for
        // insurance.
        flagCodes.put("wuxianyijing", 600);
        flagCodes.put("jiankangtijian", 601);
        flagCodes.put("sanqi_beian", 602);
        flagCodes.put("shebaozizhushenqing", 603);
        flagCodes.put("tijianyuyue", 604);
        flagCodes.put("zaixianyuyue", 605);

        // Group 7 goes to openServiceMenu, which asks for a login only for item 3.
        flagCodes.put("tianqi", 700);
        flagCodes.put("lukuang", 701);
        flagCodes.put("diaochawenjuan", 702);
        flagCodes.put("toupiao", 703);
        flagCodes.put("fazhandiaocha", 704);

        // Group 8 goes to openEmployeeMenu with item = code minus 800. Codes 830 to 834 give items
        // 30 to 34, which only its inner switch handles; for example, 830 runs openDegreeCheck.
        flagCodes.put("meirimeishi", 800);
        flagCodes.put("zhusu", 801);
        flagCodes.put("kuaidi", 802);
        flagCodes.put("jiangcheng", 803);
        flagCodes.put("zhengmingkaili", 804);
        flagCodes.put("gerenxinxi", 805);
        flagCodes.put("neibuzhaomu", 806);
        flagCodes.put("neibutuijian", 807);
        flagCodes.put("zilibanli", 808);
        flagCodes.put("xuelijiaoyan", 830);
        flagCodes.put("xintuofuwu", 831);
        flagCodes.put("cizhishenqing", 832);
        flagCodes.put("baomixieyi", 833);
        flagCodes.put("dianzihetong", 834);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_main, container,
                false);

        weatherBtn = view.findViewById(R.id.userWeatherBtn);
        scanBtn = view.findViewById(R.id.scanBtn);
        assistantBtn = view.findViewById(R.id.assistantBtn);

        topBar = (RelativeLayout) view.findViewById(R.id.topbar);
        // The three top-bar buttons open their screens directly, with no login or canEnter check.
        weatherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WeatherActivity.class);
                MainFragment.this.startActivity(i);
            }
        });

        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CaptureActivity.class);
                MainFragment.this.startActivity(i);
            }
        });

        assistantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = buildWebIntent(Urls.base.getValue() + "main/employeService/assistant.jsp");
                MainFragment.this.startActivity(i);
            }
        });

        pullListView = (PullToRefreshListView) view
                .findViewById(R.id.topPubnoticeList);
        noticeList = pullListView.getRefreshableView();

        // Rows of the notice list animate in one after another in list order, using the
        // list_item_bottom_in animation.
        Animation layoutAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.list_item_bottom_in);
        LayoutAnimationController layoutAnimator = new LayoutAnimationController(
                layoutAnimation);
        layoutAnimator.setOrder(LayoutAnimationController.ORDER_NORMAL);
        noticeList.setLayoutAnimation(layoutAnimator);

        pullListView.setGifView(R.drawable.pulltorefresh_gif);

        // The same GIF drawable serves both as the pull-to-refresh gif view and as the loading
        // drawable of the refresh header.
        pullListView.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pulltorefresh_gif));

        // Sets the top bar colour from the vertical distance of a tap or swipe. Example: down at
        // 500 and up at 430 is an upward move of 70, so the first colour applies; up at 350 is
        // 150, so the second; up at 520 is a downward move, so the third, as is a tap with no
        // movement.
        noticeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownY = event.getY();
                } if(event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpY = event.getY();
                    //滑動行為1(上)
                    if (touchDownY - touchUpY > 0 && touchDownY - touchUpY <= 100) {
                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quan_nomal_theme));
                    }
                    //滑動行為1(上)
                    else if(touchDownY - touchUpY > 100) {
                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.half_normal_theme));
                    }
                    //滑動行為2(下)
                    else if (touchUpY - touchDownY >= 0) {
                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity() , R.color.tou_ming));
                    }

                }
                // Returning false leaves the event to the list, so scrolling and row clicks keep
                // working.
                return false;
            }
        });

        // Only the RESET state acts, making the top bar visible again. Other states are printed to
        // standard output only.
        pullListView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

                    @Override
                    public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                        System.out.println("onPullEvent=--------" + state);
                        if(state.toString().equals("PULL_TO_REFRESH")){
                            System.out.println("隱藏");
                        }
                        else if(state.toString().equals("RESET")){
                            System.out.println("顯示");
                            topBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The header and footer are added before setAdapter below. ListView then wraps the adapter
        // in a HeaderViewListAdapter, which the cast in refreshNotices depends on. Passing false
        // for isSelectable keeps both out of the item click listener.
        View header = inflater.inflate(R.layout.main_header, noticeList, false);
        autoText = (AutoTextView) header.findViewById(R.id.main_hear_autotext);
        noticeList.addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.main_footer, noticeList, false);
        advertFlow = (ImageFlow) header.findViewById(R.id.topAdvView);
        // The carousel gets the application context rather than the activity.
        advertFlow.setContext(getActivity().getApplicationContext());
        advertFlow.isShowTitleBar(true);
        noticeList.addFooterView(footer, null, false);
        moreInfoText = (TextView) header.findViewById(R.id.moreInfoTxt);
        moreInfoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PubNoticeActivity.class));
            }
        });
        buttonGroup = (ButtonGroupView) header
                .findViewById(R.id.buttonsGroup);
        // A pull-down refresh passes a non-null callback, so loadNewestNotices stops the spinner.
        // It also refreshes the ticker with whichOne 1 and reloads the badge. Pulling up does
        // nothing.
        pullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadNewestNotices(new RefreshCallback() {
                        });
                        loadCategoryNotices(1);
                        loadUnreadCount();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    }
                });

        // Uses the smaller of the two screen values for the advert height at a 3:4 ratio. Example:
        // 1080 and 1920 give 540 > 960 false, so 1080; 1080 / 4 × 3 = 810. The integer division
        // happens before the multiplication.
        int[] screenSize = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
        int middleSize = screenSize[0] / 2.0F > screenSize[1] / 2 ? screenSize[1] : screenSize[0];
        int advertHeight = middleSize / 4 * 3;
        ViewGroup.LayoutParams params = advertFlow.getLayoutParams();
        params.height = advertHeight;
        advertFlow.setLayoutParams(params);


        // The MoreInfo callbacks return null texts and do nothing on tap.
        buttonGroup.setLockedItems(menuItems, new ButtonGroupView.MoreInfo() {

            @Override
            public String moreinfoStartText() {
                return null;
            }

            @Override
            public String moreinfoEndlText() {
                return null;
            }

            @Override
            public void moreinfoToWhat() {
            }
        });

        notices = new ArrayList<PubNotice>();
        // The adapter keeps the notices list instance, so later changes to that list reach the
        // screen through notifyDataSetChanged.
        noticeList.setAdapter(new PubNoticeAdapter(getActivity(), notices));


        // An advert with a source type is handed to MainActivity.openAdvertTarget. Otherwise its
        // Android path must have the form kind|id.
        advertFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
            @Override
            public void click(Context context, int position, ImageFlow.ImageFlowItem item) {
                String sourceType = item.getSourceType();
                String sourceId = item.getSourceId();
                String linkPath = item.getLinkPath();
                if (sourceType != null) {
                    ((MainActivity) getActivity()).openAdvertTarget(sourceType, sourceId, linkPath);
                } else {
                    String path = item.getPath();
                    if (path != null && path.trim().length() > 0) {
                        // The pipe is escaped because split takes a regular expression. Example:
                        // "pub|42" gives ["pub", "42"], which calls openAdvertDetail with type 1
                        // and id "42". Any other part count, or an unknown kind, is ignored.
                        String[] targets = path.split("\\|");
                        if (targets != null && targets.length == 2) {
                            if ("pub".equals(targets[0])) {
                                //公告详情
                                openAdvertDetail(MainFragment.this, 1, targets[1]);
                            } else if ("shop".equals(targets[0])) {
                                //商店详情
                                openAdvertDetail(MainFragment.this, 2, targets[1]);
                            } else if ("wares".equals(targets[0])) {
                                //商品详情
                                openAdvertDetail(MainFragment.this, 3, targets[1]);
                            }
                        }
                    }
                }
            }
        });

        // Created once per fragment instance, so a recreated view reuses the same window with its
        // last tag and pictures.
        if (moreWindow == null) {
            moreWindow = new MoreWindow(getActivity());
            moreWindow.measureScreen();
        }

        moreWindow.setPageSelectListener(this);

        // Fills the shared window for the tapped group. MoreWindow reports a picture's position,
        // which the group handler reads as its item number, so picture order must match the
        // handler's cases. For example, picture 3 of kqcq is item 3 of openAttendanceMenu, the
        // manual sign-in check.
        buttonGroup
                .setOnItemClickListeners(new ButtonGroupView.OnItemClickCallback() {

                    @Override
                    public void click(Context context, final int page,
                            ButtonGroupView.ButtonGroupItemView item) {
                        String ts = item.getFlag();
                        UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
                        ArrayList<Picture> pictures = new ArrayList<Picture>();
                                    switch (ts) {
                                        case "xzjt":
                                            moreWindow.tag = "xzjt";
                                            moreWindow.title = "薪資津貼";
                                            pictures.add(new Picture("電子薪資單", R.drawable.link_pay));
                                            pictures.add(new Picture("薪資報表", R.drawable.link_salary_report));
                                            pictures.add(new Picture("餐卡消費", R.drawable.link_food));
                                            pictures.add(new Picture("銀行卡變更申請", R.drawable.link_bankcard));
                                            pictures.add(new Picture("禮金申請", R.drawable.link_gift));
                                            pictures.add(new Picture("年所得超12萬申報", R.drawable.link_tax));
                                            pictures.add(new Picture("日結薪", R.drawable.link_salary_day));
                                            pictures.add(new Picture("日結薪報表", R.drawable.link_salary_day_report));
                                            break;
                                        case "kqcq":
                                            moreWindow.tag = "kqcq";
                                            moreWindow.title = "考勤出勤";
                                            pictures.add(new Picture("考勤班別", R.drawable.link_work));
                                            pictures.add(new Picture("出勤統計", R.drawable.link_work_report));
                                            pictures.add(new Picture("刷卡異常核銷", R.drawable.link_cardorg));
                                            pictures.add(new Picture("簽到簽退", R.drawable.link_qian));
                                            pictures.add(new Picture("門崗出入", R.drawable.link_inoutgate));
                                            pictures.add(new Picture("人臉打卡", R.drawable.link_face_sign));
                                            pictures.add(new Picture("人臉識別簽卡區域維護申請", R.drawable.link_face_add));
                                            pictures.add(new Picture("考勤异常处理", R.drawable.link_face_exp));
                                            break;
                                        case "jbqj":
                                            moreWindow.tag = "jbqj";
                                            moreWindow.title = "加班請假";
                                            pictures.add(new Picture("加班信息", R.drawable.link_work_over));
                                            pictures.add(new Picture("請假假別", R.drawable.link_holiday));
                                            pictures.add(new Picture("請假申請", R.drawable.link_leavesq));
                                            pictures.add(new Picture("外出申請", R.drawable.link_waichu));
                                            pictures.add(new Picture("假別取消申請", R.drawable.link_quxiao));
                                            pictures.add(new Picture("特殊長假申請", R.drawable.link_changjia));
                                            pictures.add(new Picture("育兒假申請", R.drawable.link_yuer));
                                            break;
                                        case "jcxl":
                                            moreWindow.tag = "jcxl";
                                            moreWindow.title = "教育訓練";
                                            pictures.add(new Picture("學分查詢", R.drawable.link_credit));
                                            pictures.add(new Picture("云學堂", R.drawable.link_cloudschool));
                                            pictures.add(new Picture("签到&报名", R.drawable.link_today_course));
                                            pictures.add(new Picture("晨光電台", R.drawable.link_radio));
                                            pictures.add(new Picture("文宣傳媒", R.drawable.link_tougao));
                                            break;
                                        case "ygbl":
                                            moreWindow.tag = "ygbl";
                                            moreWindow.title = "員工便利";
                                            pictures.add(new Picture("員工健康日報", R.drawable.link_temp));
                                            pictures.add(new Picture("每日美食", R.drawable.link_zongwu));
                                            pictures.add(new Picture("住宿服務", R.drawable.link_hotel));
                                            pictures.add(new Picture("快遞信息", R.drawable.express));
                                            pictures.add(new Picture("獎懲信息", R.drawable.punishment));
                                            pictures.add(new Picture("證明開立申請", R.drawable.link_prove));
                                            pictures.add(new Picture("個人信息修改", R.drawable.link_personal));
                                            pictures.add(new Picture("內部招募", R.drawable.link_recruit));
                                            pictures.add(new Picture("內部推薦", R.drawable.link_recomment));
                                            pictures.add(new Picture("员级员工自离辦理", R.drawable.link_dimission));
                                            pictures.add(new Picture("學歷交驗", R.drawable.link_edu));
                                            pictures.add(new Picture("信託服務", R.drawable.link_chinatrustgroup));
                                            pictures.add(new Picture("员级员工辭職申請", R.drawable.link_resign));
                                            pictures.add(new Picture("保密協議", R.drawable.link_conf_agree));
                                            pictures.add(new Picture("電子合同", R.drawable.link_contract));
                                            break;
                                        case "bxyl":
                                            moreWindow.tag = "bxyl";
                                            moreWindow.title = "保險醫療";
                                            pictures.add(new Picture("五險一金查询", R.drawable.link_social));
                                            pictures.add(new Picture("健康體檢", R.drawable.health));
                                            pictures.add(new Picture("三期女工備案申請", R.drawable.link_specalwomen));
                                            pictures.add(new Picture("社保自主服務申請", R.drawable.link_fiveone));
                                            pictures.add(new Picture("體檢預約", R.drawable.phys));
                                            pictures.add(new Picture("在線咨詢預約", R.drawable.consult_appoint));
                                            break;
                                        case "ggxx":
                                            moreWindow.tag = "ggxx";
                                            moreWindow.title = "公共信息";
                                            pictures.add(new Picture("天氣預報", R.drawable.link_weather));
                                            pictures.add(new Picture("路況信息", R.drawable.link_highway));
                                            pictures.add(new Picture("調查問卷", R.drawable.link_quest));
                                            pictures.add(new Picture("投票", R.drawable.link_votess));
                                            pictures.add(new Picture("师级干部职业发展调查表", R.drawable.link_quest1));
                                            break;
                                        case "dgtfw":
                                            moreWindow.tag = "dgtfw";
                                            moreWindow.title = "黨工團服務";
                                            pictures.add(new Picture("黨費查詢", R.drawable.link_dangfei));
                                            pictures.add(new Picture("困難幫扶", R.drawable.link_kunnan));
                                            pictures.add(new Picture("投訴舉報", R.drawable.link_jubao));
                                            pictures.add(new Picture("活動前沿", R.drawable.link_huodong));
                                            pictures.add(new Picture("社團聯盟", R.drawable.link_shetuan));
                                            pictures.add(new Picture("三期女工活動室申請", R.drawable.link_nvgong));
                                            pictures.add(new Picture("政策宣導", R.drawable.link_zhengce));
                                            // The badge count is read at tap time, so a count
                                            // loaded afterwards appears only on the next tap of
                                            // this group.
                                            pictures.add(new Picture("遇見ING", R.drawable.link_meeting, badgeCount));
                                            pictures.add(new Picture("數字圖書館", R.drawable.link_library));
                                            break;
                                        // The "default" flag opens ServiceLinkActivity with the
                                        // current items as JSON. Its request code 0 has no case in
                                        // onActivityResult, so nothing happens on return.
                                        case "default":
                                            Intent it = new Intent(getActivity(), ServiceLinkActivity.class);
                                            String json = JSON.toJSONString(buttonGroup.getItems());
                                            it.putExtra("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json", json);
                                            startActivityForResult(it, 0);
                                            return;
                                        default:
                                            return;
                                    }
                                    // Pictures are assigned before show, which anchors the window
                                    // on the fragment's root view.
                                    moreWindow.pictures = pictures;
                                    moreWindow.show(view);

                    }
                });

        noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                    long id) {
                final Intent intent = new Intent(getActivity(),
                        PubNoticeDetailActivity.class);
                int headerCount = noticeList.getHeaderViewsCount();
                // position counts the header views ahead of the notices, so the header count is
                // subtracted to get an index into notices. With one header, a tap on position 1
                // reads notices.get(0). The header and footer were added as not selectable, so
                // they do not reach this listener.
                PubNotice notice = notices.get(position - headerCount);

                String dateStr = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                if (notice.getCreateDate() != null) {
                    try {
                        dateStr = sdf.format(notice.getCreateDate());
                    } catch (Exception e) {
                        SystemUtil.reportException(getActivity(), e);
                    }
                }
                intent.putExtra(
                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id",
                        notice.getHtmlDocId());
                intent.putExtra(
                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title",
                        notice.getHtmlTitle());
                intent.putExtra(
                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source",
                        notice.getSource());
                intent.putExtra(
                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date",
                        dateStr);
                intent.putExtra(
                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url",
                        notice.getHtmlContentUrl());
                MainFragment.this.startActivity(intent);
            }
        });
        // A null callback marks a plain load, so the refresh spinner is not touched.
        loadNewestNotices(null);
        // Cached advert JSON is shown at once. Without it, adverts for position "D" are requested,
        // and the response is handed to MainFragmentCallback.
        String flowImges = AppPrefs.getString2(MainActivity.instance, "MainFlowImages");
        if (flowImges == null || "".equals(flowImges)) {
            String url = Urls.queryAdvertByPosition
                    .getValue();
            HashMap<String, Object> advertParams = new HashMap<String, Object>();
            advertParams.put("position", "D");
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url, advertParams, new MainFragmentCallback(this));
            HttpJsonAsyncTask.launch(getActivity(), options);
        } else {
            showAdverts(flowImges);
        }
        // whichOne 0 makes the ticker's first fill use setData.
        loadCategoryNotices(0);
        loadUnreadCount();

        ((MainActivity) getActivity()).checkUnreadMessages();

        // Filled last, so canEnter restricts codes only once onCreateView has run.
        for (int code:staffOnlyCodes
                ) {
            staffOnlyMap.put(code, code);
        }

        for (int code: memberOnlyCodes
                ) {
            memberOnlyMap.put(code, code);
        }

        return view;
    }

    /**
     * Picks the lookup URL by type: 1 for a notice, 2 for a shop, 3 for wares, any other value
     * leaves it null. pubType is handed to MainNavigationCallback so the response is read as the
     * matching kind.
     */
    static void openAdvertDetail(final MainFragment fragment, int pubType, String objectId) {
        String url;
        RequestType requestType = RequestType.GET;
        if (pubType == 1) {
            url = Urls.queryPubById.getValue();
        } else if (pubType == 2)
            url = Urls.queryShopById.getValue();
        else if (pubType == 3)
            url = Urls.queryWaresById.getValue();
        else
            url = null;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", objectId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, new MainNavigationCallback(fragment, pubType));
        HttpJsonAsyncTask.launch(fragment.getActivity(), options);
    }

    /**
     * Expects JSON with a result array of adverts and turns each one into a carousel item. Any
     * parsing exception is swallowed, leaving the carousel unchanged.
     */
    public void showAdverts(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            List<Advert> adverts = (List<Advert>) gson.fromJson(json.getJSONArray("result").toJSONString(),
                    new TypeToken<List<Advert>>() {
                    }.getType());
            ArrayList<ImageFlow.ImageFlowItem> items = new ArrayList<ImageFlow.ImageFlowItem>();
            if (adverts != null && adverts.size() > 0) {
                for (Advert advert : adverts) {
                    ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                    // A missing or empty image URL shows the empty-image drawable. Otherwise the
                    // URL is resolved against Urls.baseLoad.
                    if (advert.getImgUrl() != null && !advert.getImgUrl().equals("")) {
                        item.setUri(Uri.parse(Urls.baseLoad.getValue().concat(advert.getImgUrl())));
                    } else {
                        item.setResourceId(R.drawable.emptyimage_m);
                    }
                    item.setAdvertId(advert.getAdvertId());
                    item.setImgUrl(advert.getImgUrl());
                    item.setSourceType(advert.getSourceType());
                    item.setSourceId(advert.getSourceId());
                    item.setStaySeconds(advert.getStaySeconds());
                    item.setTitle(advert.getAdvertTitle());
                    item.setPath(advert.getAdvertAndroidPath());
                    item.setLinkPath(advert.getLinkPath());
                    items.add(item);
                }
                // Only the first advert's id is reported to MainActivity.recordAdvertFlow.
                String advertId = adverts.get(0).getAdvertId().toString();
                MainActivity.instance.recordAdvertFlow(advertId);
            } else {
                ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                item.setResourceId(R.drawable.emptyimage_m);
                item.setTitle("歡迎來到晨光家園");
                items.add(item);
            }
            try {
                // A failure in setImages shows a toast through MainActivity.instance instead of
                // propagating.
                advertFlow.setImages(items);
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Stamps the last-updated label first and clears notices before parsing. A response whose data
     * is not a bracketed array therefore leaves the list empty, while the label still shows the
     * new time.
     */
    public void refreshNotices(String result) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        ILoadingLayout layoutProxy = pullListView
                .getLoadingLayoutProxy(true, false);
        layoutProxy.setLastUpdatedLabel("上次更新:" + sdf.format(new Date()));
        notices.clear();
        JSONObject json = JSON.parseObject(result);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String ntStr = json.getString("data");
        // Only a string that starts with [ and ends with ] is parsed as a notice array.
        if (ntStr != null && ntStr.startsWith("[") && ntStr.endsWith("]")) {
            List<PubNotice> notice = (List<PubNotice>) gson
                    .fromJson(ntStr, new TypeToken<List<PubNotice>>() {
                    }.getType());
            if (notice != null && !notice.isEmpty()) {
                notices.addAll(notice);
            }
        }
        ((BaseAdapter) ((HeaderViewListAdapter) noticeList.getAdapter())
                .getWrappedAdapter()).notifyDataSetChanged();
    }

    @Override
    public void openMenuItem(final int menuNo, final int page) {
        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {

            @Override
            public void onResult(int status) {
                String ts = moreWindow.tag;
                switch (ts) {
                    case "xzjt":
                        openSalaryMenu(MainFragment.this, menuNo, status);
                        break;
                    case "kqcq":
                        openAttendanceMenu(MainFragment.this, menuNo, status);
                        break;
                    case "jbqj":
                        openJobMenu(MainFragment.this, menuNo, status);
                        break;
                    case "jcxl":
                        openTrainingMenu(MainFragment.this, menuNo, status);
                        break;
                    case "ygbl":
                        // The employee-convenience window has fifteen pictures on pages of
                        // nine, but openEmployeeMenu only handles item numbers 0–9 and 30–34.
                        // Pictures 0–9 keep their index and pictures 10–14 add 20. For example,
                        // the second picture on page 1 (index 10) becomes 30, which runs
                        // openDegreeCheck. Other groups pass menuNo unchanged, so their
                        // pictures are expected to fit on one page.
                        int index = page * 9 + menuNo;
                        openEmployeeMenu(MainFragment.this, index < 10 ? index : index + 20, status);
                        break;
                    case "bxyl":
                        openInsuranceMenu(MainFragment.this, menuNo, status);
                        break;
                    case "ggxx":
                        openServiceMenu(MainFragment.this, menuNo, status);
                        break;
                    case "dgtfw":
                        openCompanyMenu(MainFragment.this, menuNo, status);
                        break;
                }
            }
        });
    }

    public void openMenuByCode(String menuCode) {
        // menuCode must be a key of flagCodes; otherwise the null from get cannot be unboxed and a
        // NullPointerException is thrown.
        final int flag = flagCodes.get(menuCode);
        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {

            @Override
            public void onResult(int status) {
                // Example: 834 / 100 = 8 selects openEmployeeMenu, and 834 % 100 = 34 opens the
                // contract list.
                switch (flag / 100) {
                case 1:
                    openJobMenu(MainFragment.this, flag % 100, status);
                    break;
                case 2:
                    openSalaryMenu(MainFragment.this, flag % 100, status);
                    break;
                case 3:
                    openTrainingMenu(MainFragment.this, flag % 100, status);
                    break;
                case 4:
                    openCompanyMenu(MainFragment.this, flag % 100, status);
                    break;
                case 5:
                    openAttendanceMenu(MainFragment.this, flag % 100, status);
                    break;
                case 6:
                    openInsuranceMenu(MainFragment.this, flag % 100, status);
                    break;
                case 7:
                    openServiceMenu(MainFragment.this, flag % 100, status);
                    break;
                case 8:
                    openEmployeeMenu(MainFragment.this, flag % 100, status);
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Every web page opened by this fragment passes its address as the url extra of
     * WebPageActivity, apart from the tax and daily-salary pages in openSalaryMenu.
     */
    public Intent buildWebIntent(String url) {
        Intent it = new Intent(getActivity(), WebPageActivity.class);
        it.putExtra("url", url);
        return it;
    }

    /**
     * Uses the cached headline JSON only while firstLoad is set. Every later call requests page 1
     * with 15 items for the fjzjgonghui_gg menu.
     */
    public void loadCategoryNotices(final int whichOne) {
        String result = AppPrefs.getString2(MainActivity.instance, "CategoryAnnounce");
        if (firstLoad && result != null && !"".equals(result)) {
            showNotices(whichOne, result);
            firstLoad = false;
        } else {
            String token = CommonHttpUtil.getToken(getActivity());
            RequestType requestType = RequestType.GET;
            String url = Urls.queryCategoryPubs.getValue();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("menuNo", "fjzjgonghui_gg");
            params.put("page", 1);
            params.put("pageSize", 15);
            // Only a successful response reaches showNotices. A failure leaves the ticker as it
            // was.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        showNotices(whichOne, result);
                    }
                }
            });
            HttpJsonAsyncTask.launch(getActivity(), options);
        }
    }

    /**
     * Requests page 1 with 10 items of the latest notices and passes a successful result to
     * refreshNotices.
     */
    public void loadNewestNotices(final RefreshCallback callback) {
        AppPrefs.getString2(MainActivity.instance, "NewestAnnounce");
        RequestType requestType = RequestType.GET;
        String url = Urls.queryGongLatestPubs.getValue();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", 1);
        params.put("pageSize", 10);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // The spinner is stopped before success is checked, so a failed refresh also ends
                // it.
                if (callback != null)
                    MainFragment.this.pullListView.onRefreshComplete();
                if (success) {
                    refreshNotices(result);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Does nothing when checkLogin reports any status other than 1. Otherwise it fetches the
     * unread counts with the user's token and passes partWaitNum.datingMessageSum to
     * setBadgeCount2.
     */
    public void loadUnreadCount() {
        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryPartMsgUnReadNum.getValue(), null, null,
                            CommonHttpUtil.getToken(getActivity()), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                JSONObject json = JSON.parseObject(result);
                                JSONObject notice = json.getJSONObject("partWaitNum");
                                Integer datingCount = notice.getInteger("datingMessageSum");
                                setBadgeCount2(MainFragment.this, datingCount);
                            }
                        }
                    }));
                }
            }
        });
    }

    /**
     * Stores the count before touching any view, so the value survives even when the view update
     * fails, for example while buttonGroup is still null before onCreateView. A count of zero or
     * less hides the party badge, and exceptions are swallowed.
     */
    static void setBadgeCount2(MainFragment fragment, int badgeCount) {
        fragment.badgeCount = badgeCount;
        try {
            if (badgeCount > 0) {
                fragment.buttonGroup.getDangView().setVisibility(View.VISIBLE);
                fragment.buttonGroup.getDangView().setBadgeCount(badgeCount);
            } else {
                fragment.buttonGroup.getDangView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加班请假菜单处理
     */
    static void openJobMenu(MainFragment fragment, int menuNum, int status) {
        // Item n gets flag 100 + n, so item 2 checks canEnter(102), a member-only code. When
        // status is not 1 the same flag goes to goLogin, and onActivityResult cases 100 to 106
        // repeat the item.
        int flag = 100 + menuNum;
        if (status == 1) {
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    intent = new Intent(fragment.getActivity(), WorkOvertimeActivity.class);
                    break;
                case 1:
                    intent = new Intent(fragment.getActivity(), LeaveActivity.class);
                    break;
                case 2:
                    intent = new Intent(fragment.getActivity(), ApplyLeaveActivity.class);
                    break;

                case 3:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/OutApplyList.jsp");
                    break;
                case 4:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveCancleList.jsp");
                    break;
                case 5:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveLongList.jsp");
                    break;
                case 6:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/overtime_leave/leaveChildcareAppList.jsp");
                    break;
                default:
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }

    /**
     * 薪资津贴菜单处理
     */
    static void openSalaryMenu(MainFragment fragment, int menuNum, int status) {
        // Items 0 and 1 use the hand-secret flow and return without reaching the final check.
        // Items 2 to 7 refuse the idFactory value "HZTY" with a toast. Items 5 to 7 ask for the
        // gesture screen first when it is enabled, using result codes 205, 825 and 826.
        int flag = 200 + menuNum;
        String isCc = UserSession.loadLoginUser(MainActivity.instance).getIsCc();
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        if (status == 1) {
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    // canEnter is checked with flag 200, which appears in neither array, so this
                    // always passes. Agreeing to the specification leads into the hand-secret
                    // flow. Otherwise the specification screen returns with code 34 to
                    // onActivityResult.
                    if (fragment.canEnter(flag))
                        if (UserSession.isAgreeEsalary(fragment.getActivity())) {
                            fragment.openMenuWithSecret("M0001");
                        } else {
                            fragment.startActivityForResult(
                                    new Intent(fragment.getActivity(), SalarySpecificationActivity.class), 34);
                        }
                    return;
                case 1:
                    // The salary reports always go through openMenuWithSecret with M0002 once
                    // canEnter(201) passes.
                    if (fragment.canEnter(flag))
                        fragment.openMenuWithSecret("M0002");
                    return;
                case 2:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), RepastActivity.class);
                    break;
                case 3:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/salary_tax/bankCardList.jsp");
                    break;
                case 4:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), CrashGiftApplyActivity.class);
                    break;
                case 5:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With gestures enabled, only the gesture screen starts here; its result code
                    // 205 makes onActivityResult open the tax page.
                    if (fragment.canEnter(flag)) {
                        if (AppPrefs.isGestureEnabled(fragment.getActivity())) {
                            fragment.startActivityForResult(
                                    new Intent(fragment.getActivity(), GesturePointPasswordActivity.class), 205);
                        } else {
                            intent = new Intent(fragment.getActivity(), WebPageTaxActivity.class);
                            intent.putExtra("url", Urls.base.getValue() + "IncomeTax/incometaxfirst.jsp");
                        }
                    }
                    break;
                case 6:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The daily salary items also require isCc equal to "Y", and otherwise refuse
                    // with a toast.
                    if("Y".equals(isCc)) {
                        if (fragment.canEnter(flag)) {
                            if (AppPrefs.isGestureEnabled(fragment.getActivity())) {
                                fragment.startActivityForResult(
                                        new Intent(fragment.getActivity(), GesturePointPasswordActivity.class), 825);
                            } else {
                                intent = new Intent(fragment.getActivity(), WebPageTaxActivity.class);
                                intent.putExtra("url", Urls.base.getValue() + "main/salary_day/index.jsp");
                            }
                        }
                    }else{
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case 7:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if("Y".equals(isCc)) {
                        if (fragment.canEnter(flag)) {
                            if (AppPrefs.isGestureEnabled(fragment.getActivity())) {
                                fragment.startActivityForResult(
                                        new Intent(fragment.getActivity(), GesturePointPasswordActivity.class), 826);
                            } else {
                                intent = new Intent(fragment.getActivity(), WebPageTaxActivity.class);
                                intent.putExtra("url", Urls.base.getValue() + "main/salary_day/chargeSearch.jsp");
                            }
                        }
                    }else{
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Intents built by items 2 to 7 pass canEnter again here. For flag 204, a member-only
            // code, this is the only check.
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            // Items 0 and 1 log in with flag × 10 (2000 and 2010), whose shared case in
            // onActivityResult repeats the item through this method. Other items use the flag
            // itself, for example 203.
            fragment.goLogin(menuNum < 2 ? flag * 10 : flag);
        }
    }

    /**
     * 教育训练菜单处理
     */
    static void openTrainingMenu(MainFragment fragment, int menuNum, int status) {
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        // Item n gets flag 300 + n. Only item 0 refuses the idFactory value "HZTY".
        int flag = 300 + menuNum;
        if (status == 1) {
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), EducationScoreActivity.class);
                    break;
                case 1:
                    intent = new Intent(fragment.getActivity(), com.valnovo.fujinfamily.ccm.activity.FirstActivity.class);
                    break;
                case 2:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/training_rewardsPunishes/todayCoursewareList.jsp");
                    break;
                case 3:
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/fjzs/musicFirst.jsp");
                    break;
                case 4:
                    intent = new Intent(fragment.getActivity(), ContributeIndexActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }

    /**
     * 党工团服务菜单处理
     */
    static void openCompanyMenu(MainFragment fragment, int menuNum, int status) {
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        // Item n gets flag 400 + n. Items 0 to 7 refuse the idFactory value "HZTY"; item 8 does
        // not.
        int flag = 400 + menuNum;
        if (status == 1) {
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), MemberFundActivity.class);
                    break;
                case 1:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(),
                            DifficultHelpActivity.class);
                    break;
                case 2:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), ComplainPartyActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                    break;
                case 3:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(),
                            ActivityPartyRecordActivity.class);
                    break;
                case 4:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), CommunityActivity.class);
                    break;
                case 5:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), WomenRecordPartyActivity.class); //三期女工
                    break;
                case 6:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), PolicyActivity.class);
                    break;
                // Inside the status == 1 branch, item 7 always starts the dating screen with 82.
                // intent stays null, so the final check is skipped.
                case 7:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(status == 1){
                        fragment.startActivityForResult(new Intent(fragment.getActivity(), DatingMemberMainActivity.class), 82);
                    }else {
                        intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
                        fragment.startActivityForResult(intent, 407);
                    }
                    break;
                case 8:
                    intent = new Intent(fragment.getActivity(), LibraryFirstActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }

    /**
     * 考勤出勤菜单处理
     */
    static void openAttendanceMenu(MainFragment fragment, int menuNum, int status) {
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        // Item n gets flag 500 + n. Items 0 and 1 have no factory check, and items 2 to 7 refuse
        // the idFactory value "HZTY".
        int flag = 500 + menuNum;
        if (status == 1) {
            UserSession.loadLoginUser(MainActivity.instance).getDeptNo();
            UserSession.loadLoginUser(MainActivity.instance).getEmpNo();
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    intent = new Intent(fragment.getActivity(), AttendanceActivity.class);
                    break;
                case 1:
                    intent = new Intent(fragment.getActivity(),
                            ChuqinActivity.class);
                    break;
                case 2:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(),
                            CardExceptionApplyHActivity.class);
                    break;
                case 3:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The manual sign-in check opens its screens from the server response. intent
                    // stays null here.
                    fragment.checkManualSign();
                    break;
                case 4:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), InOutGateActivity.class); //門崗出入
                    break;
                case 5:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), FaceSignActivity.class);
                    break;
                case 6:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Items 6 and 7 build their pages from the SSL base address returned by
                    // getSslValue.
                    intent = fragment.buildWebIntent(Urls.base.getSslValue() + "main/system/faceAreaApply.jsp");
                    break;
                case 7:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = fragment.buildWebIntent(Urls.base.getSslValue() + "main/attendanceExpDeal/attendanceExpDealList.jsp");
                    break;
                default:
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }

    /**
     * 保险医疗菜单处理
     */
    static void openInsuranceMenu(MainFragment fragment, int menuNum, int status) {
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        // Item n gets flag 600 + n. Every item refuses the idFactory value "HZTY". Item 0 uses the
        // hand-secret flow and item 4 a server query, so neither builds an intent.
        int flag = 600 + menuNum;
        if (status == 1) {
            Intent intent = null;
            switch (menuNum) {
                case 0:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fragment.openMenuWithSecret("M0003");
                    break;
                case 1:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(),
                            HealthCheckResultActivity.class);
                    break;
                case 2:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When getEmpSex returns "1", a dialog closed by DialogCloseListener is shown
                    // instead of the screen.
                    if ("1".equals(UserSession.getEmpSex(fragment.getActivity()))) {
                        new AlertDialog.Builder(fragment.getActivity())
                                .setTitle("只針對女職工三期女工備案哦~")
                                .setMessage("如男職工需備案申請時，只需在生育保險備案中申請。流程是：晨光家園保險醫療--社保自主服務--生育保險備案，上傳未就業生育保險備案表及未就業證明即可。")
                                .setPositiveButton("確定", new DialogCloseListener(fragment))
                                .show();
                    } else {
                        intent = new Intent(fragment.getActivity(), WomenRecordActivity.class);
                    }
                    break;
                case 3:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), SocialSecurityIndexActivity.class);
                    break;
                case 4:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fragment.openPhysApply();
                    break;
                case 5:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/insuranceHealthcare/consultAppointList.jsp");
                    break;
                default:
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }

    /**
     * 公共信息菜单处理
     */
    static void openServiceMenu(MainFragment fragment, int menuNum, int status) {
        // Runs with or without a login. Only item 3 looks at status and, when it is not 1, starts
        // goLogin with 703. Flags 700 to 704 are in neither access array, so canEnter always
        // passes here.
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        int flag = 700 + menuNum;
        Intent intent = null;
        switch (menuNum) {
            case 0:
                intent = new Intent(fragment.getActivity(),
                        WeatherActivity.class);
                break;
            case 1:
                intent = new Intent(fragment.getActivity(),
                        RoadConditionActivity.class);
                break;
            case 2:
                if ("HZTY".equals(idFactory)){
                    Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(fragment.getActivity(),
                        PaperResearchActivity.class);
                break;
            case 3:
                if ("HZTY".equals(idFactory)){
                    Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                    return;
                }if (status == 1) {
                    intent = new Intent(fragment.getActivity(), VoteActivity.class);
                } else {
                    fragment.goLogin(flag);
                }
                break;
            case 4:
                if ("HZTY".equals(idFactory)){
                    Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String isCc = UserSession.loadLoginUser(MainActivity.instance).getIsCc();
                String infoLongevity = UserSession.loadLoginUser(MainActivity.instance).getInfoLongevity();
                // Item 4 opens the survey list only when isCc is "Y" and infoLongevity contains 師
                // but not 老師. Otherwise intent stays null and nothing happens.
                if ("Y".equals(isCc) && infoLongevity.indexOf("師") > -1 && infoLongevity.indexOf("老師") == -1)
                intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/survey/qualitySurveyList.jsp");
                break;
            default:
                break;
        }
        if (intent != null && fragment.canEnter(flag)) {
            fragment.startActivity(intent);
        }
    }

    /**
     * 员工便利菜单处理
     */
    static void openEmployeeMenu(MainFragment fragment, int menuNum, int status) {
        String idFactory = UserSession.loadLoginUser(MainActivity.instance).getIdFactory();
        // Item n gets flag 800 + n. Items 30 to 34 therefore check 830 to 834, each of which is
        // staff-only.
        int flag = 800 + menuNum;
        Intent intent = null;
        if (status == 1) {
            switch (menuNum) {
                case 0:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                        // Item 0 posts to queryIsTemp with the token. MainDailyCallback handles
                        // the response, and intent stays null.
                        String url = Urls.queryIsTemp.getValue();
                        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, url, null,
                                CommonHttpUtil.getToken(fragment.getActivity()), new MainDailyCallback(fragment)));
                    break;
                case 1:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), AffairsAndResActivity.class);
                    break;
                case 2:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), DormitoryActivity.class);
                    break;
                case 3:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), ExpressInfoActivity.class);
                    break;
                case 4:
                    // Item 4 is the only item of this group without a factory check.
                    intent = new Intent(fragment.getActivity(), DisReportPubActivity.class);
                    break;

                case 5:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), ProveOpenActivity.class);
                    break;
                case 6:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), PersonInfoActivity.class);
                    break;
                case 7:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos","招募");
                    break;
                case 8:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos","推薦");
                    break;
                case 9:
                    if ("HZTY".equals(idFactory)){
                        Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/selfInform.jsp");
                    break;
                default:
                    // Values above 9 land in the outer default, so this inner switch handles 30 to
                    // 34. Any other value opens nothing.
                    switch (menuNum) {
                        // These cases run only when menuNum is at least 30, which is produced by
                        // the picture index mapping in openMenuItem or by codes 830–834 via openMenuByCode.
                        case 30://学历交验
                            if ("HZTY".equals(idFactory)){
                                Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            fragment.openDegreeCheck();
                            break;
                        case 31://信托服务
                            if ("HZTY".equals(idFactory)){
                                Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/chinaTrustGroupList.jsp");
                            break;
                        case 32://离职服务
                            if ("HZTY".equals(idFactory)){
                                Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/inform.jsp");
                            break;
                        case 33://保密协议
                            if ("HZTY".equals(idFactory)){
                                Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/confAgree/confAgreeInfoList.jsp");
                            break;
                        case 34://电子合同
                            if ("HZTY".equals(idFactory)){
                                Toast.makeText(fragment.getActivity(), "暫未推廣至貴部門！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = fragment.buildWebIntent(Urls.base.getValue() + "main/employeService/contract/ContractList.jsp");
                            break;
                        default:
                            break;
                    }
                    break;
            }
            if (intent != null && fragment.canEnter(flag)) {
                fragment.startActivity(intent);
            }
        } else {
            fragment.goLogin(flag);
        }
    }
    /**
     * 查询学历交验状态并打开对应页面
     */
    private void openDegreeCheck() {
        // Posts with the token and opens a page picked by the returned status: 1 for the degree
        // detail, 2 for the recommend detail. Any other value, including a missing field read as
        // 0, shows a toast. A failed request does nothing.
        String url = Urls.queryVerifyStatusByEmpNo.getValue();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, url, null,
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    Intent intent = null;
                    int status = json.getIntValue("status");
                    if(status == 1){
                        intent = buildWebIntent(Urls.base.getValue() + "main/personalInfo/degree/degreeDetail.jsp");
                    }else if(status == 2){
                        intent = buildWebIntent(Urls.base.getValue() + "main/personalInfo/degree/recommendDetail.jsp");
                    }else{
                        Toast.makeText(getActivity(), "無需學歷交驗！", Toast.LENGTH_SHORT).show();
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
        ));
    }

    /**
     * The empty body means hiding or showing the fragment triggers no reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Asks how many manual sign-in exceptions the user has. Zero, or a missing field read as 0,
     * opens the scanner at once. Exactly 1 asks for confirmation. Two or more show a dialog whose
     * only button dismisses it.
     */
    private void checkManualSign() {
        String url = Urls.queryEmpManualSignAbn.getValue();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, url, null,
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            int exceptCount = json.getIntValue("exceptCount");
                            if (exceptCount == 1) {
                                new CustomDialog.Builder(getActivity())
                                        .setMessage("       您本月已有一次攜帶廠牌應刷卡考勤，但仍至一站式手工簽卡情形，您還有一次機會，是否繼續？")
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent i = new Intent(getActivity(), CaptureActivity.class);
                                        MainFragment.this.startActivity(i);
                                    }
                                }).create().show();
                            } else if (exceptCount >= 2) {
                                new CustomDialog.Builder(getActivity())
                                        .setMessage("       您本月已經有二次攜帶廠牌應刷卡考勤，但仍至一站式手工簽卡情形，已經不能再進行手工簽卡！")
                                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            } else {
                                Intent i = new Intent(getActivity(), CaptureActivity.class);
                                MainFragment.this.startActivity(i);
                            }
                        }
                    }
                }));

    }

    /**
     * Returns silently when the token is null or one character long. Otherwise it posts with the
     * token in a header, and the response's userHandSecret and isCheck choose the next screen for
     * M0001 (payslip), M0002 (salary reports) or M0003 (insurance).
     */
    private void openMenuWithSecret(String menuNo) {
        String token = CommonHttpUtil.getToken(getActivity());
        if (token == null || token.length() == 1)
            return;
        String url = Urls.queryFjzjUserHandSecret.getValue();
        RequestType requestType = RequestType.POST;
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, Object> params = new HashMap<String, Object>();
        headers.put("token", token);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中...", false, requestType, url, params, null, headers, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    // Round-trips the JSON object through a string to bind it to UserHandSecret. A
                    // missing object leaves handSecret null, which counts as having no hand
                    // password.
                    handSecret = JSON.parseObject(JSON.toJSONString(json.getJSONObject("userHandSecret")), UserHandSecret.class);
                    String isCheck = json.getString("isCheck");
                    String hasHandPwd = "N";
                    String handPwd = handSecret != null ? handSecret.getHandPwd() : "";
                    if (!(handPwd == null || "".equals(handPwd))) {
                        hasHandPwd = "Y";
                    }
                    Intent intent = null;
                    // With a hand password, or without one when isCheck is not "Y", enabled
                    // gestures start the gesture screen with 200, 201 or 600; otherwise the target
                    // opens directly. Without a hand password and with isCheck "Y",
                    // NoteCheckActivity starts with 2001, 2011 or 6001, and onActivityResult
                    // continues from there.
                    switch (menuNo) {
                        case "M0001":
                            if ("Y".equals(hasHandPwd)) {//有手势密码
                                if (AppPrefs.isGestureEnabled(getActivity())) {
                                    Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                    startActivityForResult(gestureIntent, 200);
                                } else {
                                    intent = new Intent(getActivity(), SalaryActivity.class);
                                }
                            } else {//无手势密码
                                if ("Y".equals(isCheck)) {//需先经 NoteCheckActivity 验证
                                    Intent noteCheckIntent = new Intent(getActivity(), NoteCheckActivity.class);
                                    startActivityForResult(noteCheckIntent, 2001);
                                } else {
                                    if (AppPrefs.isGestureEnabled(getActivity())) {
                                        Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                        startActivityForResult(gestureIntent, 200);
                                    } else {
                                        intent = new Intent(getActivity(), SalaryActivity.class);
                                    }
                                }
                            }
                            break;
                        case "M0002":
                            if ("Y".equals(hasHandPwd)) {//有手势密码
                                if (AppPrefs.isGestureEnabled(getActivity())) {
                                    Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                    startActivityForResult(gestureIntent, 201);
                                } else {
                                    intent = new Intent(getActivity(), SalaryReportsActivity.class);
                                }
                            } else {//无手势密码
                                if ("Y".equals(isCheck)) {//需先经 NoteCheckActivity 验证
                                    Intent noteCheckIntent = new Intent(getActivity(), NoteCheckActivity.class);
                                    startActivityForResult(noteCheckIntent, 2011);
                                } else {
                                    if (AppPrefs.isGestureEnabled(getActivity())) {
                                        Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                        startActivityForResult(gestureIntent, 201);
                                    } else {
                                        intent = new Intent(getActivity(), SalaryReportsActivity.class);
                                    }
                                }
                            }
                            break;
                        case "M0003":
                            if ("Y".equals(hasHandPwd)) {//有手势密码
                                if (AppPrefs.isGestureEnabled(getActivity())) {
                                    Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                    startActivityForResult(gestureIntent, 600);
                                } else {
                                    intent = new Intent(getActivity(),
                                            InsuranceActivity.class);
                                }
                            } else {//无手势密码
                                if ("Y".equals(isCheck)) {//需先经 NoteCheckActivity 验证
                                    Intent noteCheckIntent = new Intent(getActivity(), NoteCheckActivity.class);
                                    startActivityForResult(noteCheckIntent, 6001);
                                } else {
                                    if (AppPrefs.isGestureEnabled(getActivity())) {
                                        Intent gestureIntent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                                        startActivityForResult(gestureIntent, 600);
                                    } else {
                                        intent = new Intent(getActivity(),
                                                InsuranceActivity.class);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Targets opened directly here skip canEnter. The menu handlers checked it
                    // before calling, apart from insurance item 0.
                    if (intent != null)
                        startActivity(intent);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Queries the user's physical-exam record and opens the apply page with its status. Status "2"
     * or "3" is passed through, for example ?status=3. Any other status, or a record that does not
     * parse, gives ?status=1. When physEmpInfo is missing from the response, nothing opens.
     */
    private void openPhysApply() {
        final HttpJsonAsyncTask.RequestBuilder request = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        request.setLoadingText("體檢預約查詢...");
        request.usePost();
        request.setUrl(Urls.queryPhysListByEmpNo.getValue());
        request.setToken(CommonHttpUtil.getToken(getContext()));
        request.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    JSONObject jb = json.getJSONObject("physEmpInfo");
                    if (jb != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        PhysEmpInfo physEmpInfo = (PhysEmpInfo) gson.fromJson(jb.toJSONString(), new TypeToken<PhysEmpInfo>() {
                        }.getType());
                        Intent intent = new Intent(getActivity(), WebPageActivity.class);
                        if (physEmpInfo != null && ("2".equals(physEmpInfo.getStatus()) || "3".equals(physEmpInfo.getStatus()))) {
                            intent.putExtra("url",
                                    Urls.base.getValue() + "main/phys_apply/physApplyDetail.jsp?status=" + physEmpInfo.getStatus());
                        } else {
                            intent.putExtra("url",
                                    Urls.base.getValue() + "main/phys_apply/physApplyDetail.jsp?status=1");
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        request.send();
    }
}
