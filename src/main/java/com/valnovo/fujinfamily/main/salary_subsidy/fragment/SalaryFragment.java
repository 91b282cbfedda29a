/*
 * Shows one month of the logged-in employee's salary and lets the user move between months, open
 * per-item detail pages, sign for a month, and file and read feedback about it. onCreate picks the
 * starting month and starts three requests: the salary date range, the feedback-scope column
 * description and a popup image. onCreateView binds the views, adds a watermark and registers the
 * listeners. loadSalary sets year and month, refreshes the arrows and header, and then requests
 * that month's detail. onSalaryDetailLoaded writes each value into its TextView and enables or
 * greys the matching detail button. Signing state is kept in allSigned, signYear, signMonth and
 * signId; onBackPressed reads it to remind the user, and onActivityResult clears it after a
 * signature.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ConsultTelActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryDetailActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySignNameActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.popup.ImagePopup;
import com.valnovo.fujinfamily.util.popup.ImagePopupConfig;
import com.valnovo.fujinfamily.util.popup.ImagePopupListener;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.valnovo.fujinfamily.view.MonthPickerDialog;
import com.valnovo.fujinfamily.view.RotateTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every view field is null until onCreateView runs, so loadSalary, updateMonthButtons, clearSalary
 * and the show methods need the view to exist first. The month-based click handlers all read year
 * and month when they are clicked. Whatever month loadSalary set last is therefore the one they
 * act on.
 */
public class SalaryFragment extends BaseFragment {

    /**
     * Shared by newInstance and getInstance. Each newInstance call overwrites it, so getInstance
     * returns the most recently created fragment. It is cleared when that fragment is destroyed.
     */
    private static SalaryFragment instance;

    private TextView add1PayTxt;
    private TextView shinianReduceTimeTxt;
    /**
     * Year of the month on screen. It is set in onCreate and by loadSalary, and the arrows,
     * picker, feedback, sign and detail handlers read it when they run, not when they were
     * registered.
     */
    int year;
    private TextView add2PayTxt;
    private TextView kuangnianReduceTimeTxt;
    /**
     * Month on screen, from 1 to 12. The month picker uses zero-based months, so it is given month
     * - 1 and its result is read back with + 1.
     */
    int month;
    private TextView absentTimeValTxt;
    private TextView subsidyOneBtn;
    private TextView absentPayTxt;
    private TextView subsidyTwoBtn;
    private TextView awayTimeValTxt;
    private TextView hrPersonTaxTxt;
    private TextView awayPayTxt;
    private TextView deductionOneBtn;
    private TextView sickTimeValTxt;
    private TextView deductionTwoBtn;
    private TextView sickPayTxt;
    private TextView socialInsuranceBtn;
    private TextView treatTimeValTxt;
    private TextView skillPayBtn;
    private TextView treatPayTxt;
    private TextView teacherPayBtn;
    /**
     * Year of the first unsigned month found since allSigned was last true. The back-press
     * reminder uses it together with signMonth, and it goes back to 0 once that month is signed.
     */
    private int signYear;
    private TextView lateTimeValTxt;
    private TextView unionPayBtn;
    private int signMonth;
    private TextView latePayTxt;
    private TextView bonusAddBtn;
    /**
     * salaryInfoId of the remembered unsigned month. It is captured with signYear and signMonth so
     * the reminder dialog can open the sign page for that month even after another month is on
     * screen.
     */
    private Long signId;
    private TextView cardExceptionTimeValTxt;
    private TextView bonusReduceBtn;
    /**
     * Bank name of the month on screen, taken from the response's bank key so signBtn can forward
     * it to the sign page.
     */
    private String bankName;
    private TextView cardExceptionPayTxt;
    private TextView consultTelBtn;
    /**
     * Filled from the response's bankno key, which is read separately from acctno, the value shown
     * in bankNoTxt. signBtn forwards this one to the sign page.
     */
    private String bankNo;
    private TextView totalPayTxt;
    private TextView g1OvertimeBtn;
    /**
     * Host activity captured in onCreate. Most requests, intents, toasts and adapters here use it
     * as their Context, so it must be set before loadSalary or any handler runs.
     */
    FragmentActivity activity;
    private TextView hospitalPayTxt;
    private TextView g3OvertimeBtn;
    private TextView activityPayTxt;
    private TextView g2OvertimeBtn;
    private TextView reduce1PayTxt;
    private TextView absentTimeBtn;
    private TextView reduce2PayTxt;
    private TextView lateTimeBtn;
    private TextView reduce3PayTxt;
    private TextView awayTimeBtn;
    private TextView socialPayTxt;
    private TextView sickTimeBtn;
    private TextView housePayTxt;
    private TextView treatTimeBtn;
    private TextView personPayTaxTxt;
    private TextView hospitalBtn;
    private TextView personPayTaxYuanTxt;
    private TextView cardExceptionBtn;
    private TextView personTakeOffTaxTxt;
    private TextView lotteryBtn;
    private TextView personTaxPayTxt;
    private TextView goodsBtn;
    /**
     * Feedback categories read by FeedbackTypeAdapter. The spinner's onItemSelected looks up this
     * list by the selected position, so the list must be in the same order as the spinner's items.
     */
    List<TableColumnDesc> feedbackTypes;
    private TextView goodsPayTxt;
    private TextView highTempBtn;
    FeedbackTypeAdapter feedbackTypeAdapter;
    private TextView accomPayTxt;
    private TextView specialPostBtn;
    /**
     * Complaint records for the month on screen. loadComplaints replaces the whole list and builds
     * a new ComplaintAdapter over it instead of changing the existing one.
     */
    private List<ComplaintRec> complaints;
    private TextView foodPayTxt;
    private TextView subsidyThreeBtn;
    /**
     * Description of the chosen feedback category, sent as the complaint's scope. It starts as an
     * empty string, and the commit button does nothing until a spinner selection fills it.
     */
    private String targetScope;
    private TextView realPayTxt;
    private TextView subsidyFourBtn;
    private ImageView preMonthBtn;
    private TextView bankNameTxt;
    private TextView jingjinOneBtn;
    private ImageView nextMonthBtn;
    private TextView bankNoTxt;
    private TextView jingjinTwoBtn;
    private TextView datePickerTxt;
    private TextView yearBonusTxt;
    private TextView deductionThreeBtn;
    private View salaryContentView;
    private TextView yearBonusAddTxt;
    private RotateTextView rotateText;
    /**
     * Created in onCreateView with the month that is current at that time. The date text's click
     * handler resets its date each time it opens, so it does not stay on that first month.
     */
    MonthPickerDialog monthPicker;
    private TextView yearBonusReduceTxt;
    private EditText feedbackEdit;
    private TextView baseDateCountTxt;
    private TextView yearBonusTaxTxt;
    private LinearLayout feedbackLayout;
    private TextView normalTimePayTxt;
    private TextView yearBonusRealTxt;
    private LinearLayout feedbackEditLayout;
    private TextView testPositionPayTxt;
    private TextView lotteryTxt;
    private TextView feedbackCancelBtn;
    private TextView positionPayTxt;
    private LinearLayout lotteryLayout;
    private TextView feedbackCommitBtn;
    private TextView areaPayTxt;
    private TextView lifeAllowanceTxt;
    private TextView feedbackDateTxt;
    private TextView techPayTxt;
    private TextView studyAllowanceTxt;
    Spinner feedbackTypeSpinner;
    private TextView specPositionPayTxt;
    private TextView add3PayTxt;
    private TextView feedbackTxt;
    private TextView skillPayTxt;
    private TextView add4PayTxt;
    private ListViewForScrollView feedbackListView;
    private TextView nightPayTxt;
    private TextView jingjin1PayTxt;
    private LinearLayout salaryFeedbackLayout;
    private TextView hotPayTxt;
    private TextView jingjin2PayTxt;
    private TextView signNoticeTxt;
    private TextView teacherPayTxt;
    private TextView carReduceTxt;
    private View yearBonusContainer;
    private TextView g1TimeTxt;
    private TextView waterReduceTxt;
    private TextView emptyView;
    private TextView g1PayTxt;
    private TextView goodReduceTxt;
    Button signBtn;
    private TextView g3TimeTxt;
    private TextView bingnianReduceTxt;
    private TextView payYnTxt;
    private TextView g3PayTxt;
    private TextView shinianReduceTxt;
    private ImageView signPictureView;
    private TextView g2TimeTxt;
    private TextView kuangnianReduceTxt;
    private LinearLayout signLayout;
    private TextView g2PayTxt;
    private TextView bingnianReduceTimeTxt;
    /**
     * Id of the salary record on screen. clearSalary sets it to null, so pressing signBtn for a
     * month without data forwards a null id.
     */
    private Long salaryInfoId;
    /**
     * Bounds of the months that have salary data, compared by updateMonthButtons. A value of -1
     * marks a bound as unknown. A maxYear of -1 disables the next arrow for any real year, and
     * minYear and minMonth both at -1 disable the previous arrow.
     */
    int minYear = -1;
    int minMonth = -1;
    int maxYear = -1;
    int maxMonth = -1;
    Handler handler = new Handler();
    // stays true until a month without signature has been found
    private boolean allSigned = true;
    /**
     * Gate for onBackPressed. When this holds anything other than "Y", the back handler neither
     * shows the reminder nor finishes the activity.
     */
    private String signRemindFlag = "Y";

    // Fills the page from the salary detail response of the given month.
    static void onSalaryDetailLoaded(SalaryFragment fragment, boolean success, String body, int salaryYear, int salaryMonth) {
        // Success and failure take separate paths. On failure the values are only blanked through
        // clearSalary. On success the page is either filled from the salary object, or cleared
        // with the empty notice shown. salaryYear and salaryMonth are the month the request was
        // made for, and they are used only to remember an unsigned month.
        if (success) {
            // If the body is not a JSON object, parseObject throws and none of the steps below
            // run. A missing salary key gives null and leads to the empty-page branch at the end.
            JSONObject jsonObject = JSON.parseObject(body).getJSONObject("salary");
            if (jsonObject != null) {
                fragment.emptyView.setVisibility(View.GONE);
                // Stored before the sign branch, so that if this month turns out to be unsigned,
                // signId can copy this month's own id.
                fragment.salaryInfoId = jsonObject.getLong("salaryInfoId");
                String signStatus = jsonObject.getString("signStatus");
                // Only an exact "N" hides the signing controls and shows the unpaid notice. Any
                // other value, including a missing key read as null, counts as paid and goes on to
                // the sign check.
                if (!"N".equals(jsonObject.getString("payYn"))) {
                    fragment.payYnTxt.setVisibility(View.GONE);
                    // The month counts as signed only for the exact string "1". Any other status,
                    // null included, shows the sign button.
                    if ("1".equals(signStatus)) {
                        boolean hasSignPicture;
                        // The empty-string test comes first, but "".equals(null) is false, so a
                        // null path gets past it and is then caught by the null test. In both
                        // cases hasSignPicture ends up false, and showSigned shows the disabled
                        // signed button instead of the image.
                        if (!"".equals(jsonObject.getString("signPicturePath"))
                                && jsonObject.getString("signPicturePath") != null) {
                            // The picture URL is the image base from Urls.baseLoad with the stored
                            // path appended. Glide shows a sync icon while loading and the person
                            // photo drawable if the load fails.
                            Glide.with(fragment.activity)
                                    .load(Uri.parse(Urls.baseLoad.getImageValue() + jsonObject.getString("signPicturePath")))
                                    .placeholder(android.R.drawable.stat_notify_sync)
                                    .error(R.drawable.person_photo)
                                    .into(fragment.signPictureView);
                            hasSignPicture = true;
                        } else {
                            hasSignPicture = false;
                        }
                        fragment.showSigned(hasSignPicture);
                    } else {
                        // Only the first unsigned month is remembered. Example: viewing unsigned
                        // month 3 stores month 3. Moving on to unsigned month 4 while allSigned is
                        // already false keeps month 3 as the one the back reminder names.
                        if (fragment.allSigned) {
                            fragment.allSigned = false;
                            fragment.signYear = salaryYear;
                            fragment.signMonth = salaryMonth;
                            fragment.signId = fragment.salaryInfoId;
                        }
                        fragment.showSignButton();
                    }
                } else {
                    fragment.signNoticeTxt.setVisibility(View.GONE);
                    fragment.signBtn.setVisibility(View.GONE);
                    fragment.signLayout.setVisibility(View.GONE);
                    fragment.payYnTxt.setVisibility(View.VISIBLE);
                }
                // From here the values are copied as strings, with no number parsing. A key
                // missing from the response reads as null, and setText with null leaves the
                // TextView empty.
                fragment.baseDateCountTxt.setText(jsonObject.getString("countDay"));
                fragment.normalTimePayTxt.setText(jsonObject.getString("baseSal"));
                fragment.testPositionPayTxt.setText(jsonObject.getString("examPostAll"));
                fragment.positionPayTxt.setText(jsonObject.getString("businessAll"));
                // These allowance and yearly fields fall back to "0" only when the key is null. An
                // empty string is shown as it is.
                fragment.areaPayTxt.setText(jsonObject.getString("areaAllowance") == null ? "0"
                        : jsonObject.getString("areaAllowance"));
                fragment.lifeAllowanceTxt.setText(jsonObject.getString("lifeAssistant") == null ? "0"
                        : jsonObject.getString("lifeAssistant"));
                fragment.studyAllowanceTxt.setText(jsonObject.getString("studyAdd") == null ? "0" : jsonObject.getString("studyAdd"));
                fragment.carReduceTxt.setText(jsonObject.getString("busDeduct") == null ? "0" : jsonObject.getString("busDeduct"));
                fragment.waterReduceTxt.setText(jsonObject.getString("lifeDeduct") == null ? "0"
                        : jsonObject.getString("lifeDeduct"));
                fragment.goodReduceTxt.setText(jsonObject.getString("posDeduct") == null ? "0" : jsonObject.getString("posDeduct"));
                fragment.bingnianReduceTxt.setText(jsonObject.getString("yearSickLavDeduct") == null ? "0"
                        : jsonObject.getString("yearSickLavDeduct"));
                fragment.shinianReduceTxt.setText(jsonObject.getString("yearLavDeduct") == null ? "0"
                        : jsonObject.getString("yearLavDeduct"));
                fragment.kuangnianReduceTxt.setText(jsonObject.getString("yearUnworkDeduct") == null ? "0"
                        : jsonObject.getString("yearUnworkDeduct"));
                fragment.bingnianReduceTimeTxt.setText(jsonObject.getString("yearSickLavDay") == null ? "0"
                        : jsonObject.getString("yearSickLavDay"));
                fragment.shinianReduceTimeTxt.setText(jsonObject.getString("yearLavDay") == null ? "0"
                        : jsonObject.getString("yearLavDay"));
                fragment.kuangnianReduceTimeTxt.setText(jsonObject.getString("yearUnworkDay") == null ? "0"
                        : jsonObject.getString("yearUnworkDay"));
                fragment.techPayTxt.setText(jsonObject.getString("abilityAdd"));
                String specialPostAll = jsonObject.getString("specialPostAll");
                // Most items below follow this pattern. A value that is null, empty or exactly "0"
                // disables its detail button, gives it the grey background and shows "0". Any
                // other value enables the button with the panel background and shows the value.
                // The test compares text, so "0.00" counts as non-zero and enables the button.
                if (specialPostAll != null && !"".equals(specialPostAll) && !"0".equals(specialPostAll)) {
                    fragment.specialPostBtn.setEnabled(true);
                    fragment.specialPostBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.specPositionPayTxt.setText(specialPostAll);
                } else {
                    fragment.specialPostBtn.setEnabled(false);
                    fragment.specialPostBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.specPositionPayTxt.setText("0");
                }
                String skillsAll = jsonObject.getString("skillsAll");
                if (skillsAll != null && !"".equals(skillsAll) && !"0".equals(skillsAll)) {
                    fragment.skillPayBtn.setEnabled(true);
                    fragment.skillPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.skillPayTxt.setText(skillsAll);
                } else {
                    fragment.skillPayBtn.setEnabled(false);
                    fragment.skillPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.skillPayTxt.setText("0");
                }
                // Night pay has no detail button, so only its text gets the zero fallback.
                String supperAssistant = jsonObject.getString("supperAssistant");
                if (supperAssistant != null && !"".equals(supperAssistant) && !"0".equals(supperAssistant)) {
                    fragment.nightPayTxt.setText(supperAssistant);
                } else {
                    fragment.nightPayTxt.setText("0");
                }
                String highTemperatureAll = jsonObject.getString("highTemperatureAll");
                if (highTemperatureAll != null && !"".equals(highTemperatureAll) && !"0".equals(highTemperatureAll)) {
                    fragment.highTempBtn.setEnabled(true);
                    fragment.highTempBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.hotPayTxt.setText(highTemperatureAll);
                } else {
                    fragment.highTempBtn.setEnabled(false);
                    fragment.highTempBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.hotPayTxt.setText("0");
                }
                String instructorHourPay = jsonObject.getString("instructorHourPay");
                if (instructorHourPay != null && !"".equals(instructorHourPay) && !"0".equals(instructorHourPay)) {
                    fragment.teacherPayBtn.setEnabled(true);
                    fragment.teacherPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.teacherPayTxt.setText(instructorHourPay);
                } else {
                    fragment.teacherPayBtn.setEnabled(false);
                    fragment.teacherPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.teacherPayTxt.setText("0");
                }
                String overtimeFir = jsonObject.getString("overtimeFir");
                if (overtimeFir != null && !"".equals(overtimeFir) && !"0".equals(overtimeFir)) {
                    fragment.g1OvertimeBtn.setEnabled(true);
                    fragment.g1OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    // Reads overtimeFir a second time; this gives the same string that was already
                    // tested above.
                    fragment.g1TimeTxt.setText(jsonObject.getString("overtimeFir"));
                } else {
                    fragment.g1OvertimeBtn.setEnabled(false);
                    fragment.g1OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.g1TimeTxt.setText("0");
                }
                // Overtime pay values are set as they arrive, without the zero fallback the
                // matching hour values get. A missing pay key therefore leaves the pay empty
                // beside an hour count of "0".
                fragment.g1PayTxt.setText(jsonObject.getString("overtimePayFir"));
                String overtimeThr = jsonObject.getString("overtimeThr");
                if (overtimeThr != null && !"".equals(overtimeThr) && !"0".equals(overtimeThr)) {
                    fragment.g3OvertimeBtn.setEnabled(true);
                    fragment.g3OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.g3TimeTxt.setText(jsonObject.getString("overtimeThr"));
                } else {
                    fragment.g3OvertimeBtn.setEnabled(false);
                    fragment.g3OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.g3TimeTxt.setText("0");
                }
                fragment.g3PayTxt.setText(jsonObject.getString("overtimePayThr"));
                String overtimeSen = jsonObject.getString("overtimeSen");
                if (overtimeSen != null && !"".equals(overtimeSen) && !"0".equals(overtimeSen)) {
                    fragment.g2OvertimeBtn.setEnabled(true);
                    fragment.g2OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.g2TimeTxt.setText(jsonObject.getString("overtimeSen"));
                } else {
                    fragment.g2OvertimeBtn.setEnabled(false);
                    fragment.g2OvertimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.g2TimeTxt.setText("0");
                }
                fragment.g2PayTxt.setText(jsonObject.getString("overtimePaySen"));
                // All six values are read first and tested further down. The tests do not depend
                // on each other, so their order does not change the result.
                String addItemsFir = jsonObject.getString("addItemsFir");
                String addItemsSen = jsonObject.getString("addItemsSen");
                String addItemsThr = jsonObject.getString("addItemsThr");
                String addItemsFour = jsonObject.getString("addItemsFour");
                String bonus1 = jsonObject.getString("bonus1");
                String bonus2 = jsonObject.getString("bonus2");
                String otherReduceItems3 = jsonObject.getString("otherReduceItems3");
                if (otherReduceItems3 != null && !"".equals(otherReduceItems3) && !"0".equals(otherReduceItems3)) {
                    fragment.deductionThreeBtn.setEnabled(true);
                    fragment.deductionThreeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.reduce3PayTxt.setText(otherReduceItems3);
                } else {
                    fragment.deductionThreeBtn.setEnabled(false);
                    fragment.deductionThreeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.reduce3PayTxt.setText("0");
                }
                if (bonus1 != null && !"".equals(bonus1) && !"0".equals(bonus1)) {
                    fragment.jingjinOneBtn.setEnabled(true);
                    fragment.jingjinOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.jingjin1PayTxt.setText(bonus1);
                } else {
                    fragment.jingjinOneBtn.setEnabled(false);
                    fragment.jingjinOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.jingjin1PayTxt.setText("0");
                }
                if (bonus2 != null && !"".equals(bonus2) && !"0".equals(bonus2)) {
                    fragment.jingjinTwoBtn.setEnabled(true);
                    fragment.jingjinTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.jingjin2PayTxt.setText(bonus2);
                } else {
                    fragment.jingjinTwoBtn.setEnabled(false);
                    fragment.jingjinTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.jingjin2PayTxt.setText("0");
                }
                if (addItemsFir != null && !"".equals(addItemsFir) && !"0".equals(addItemsFir)) {
                    fragment.subsidyOneBtn.setEnabled(true);
                    fragment.subsidyOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.add1PayTxt.setText(addItemsFir);
                } else {
                    fragment.subsidyOneBtn.setEnabled(false);
                    fragment.subsidyOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.add1PayTxt.setText("0");
                }
                if (addItemsSen != null && !"".equals(addItemsSen) && !"0".equals(addItemsSen)) {
                    fragment.subsidyTwoBtn.setEnabled(true);
                    fragment.subsidyTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.add2PayTxt.setText(addItemsSen);
                } else {
                    fragment.subsidyTwoBtn.setEnabled(false);
                    fragment.subsidyTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.add2PayTxt.setText("0");
                }
                if (addItemsThr != null && !"".equals(addItemsThr) && !"0".equals(addItemsThr)) {
                    fragment.subsidyThreeBtn.setEnabled(true);
                    fragment.subsidyThreeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.add3PayTxt.setText(addItemsThr);
                } else {
                    fragment.subsidyThreeBtn.setEnabled(false);
                    fragment.subsidyThreeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.add3PayTxt.setText("0");
                }
                if (addItemsFour != null && !"".equals(addItemsFour) && !"0".equals(addItemsFour)) {
                    fragment.subsidyFourBtn.setEnabled(true);
                    fragment.subsidyFourBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.add4PayTxt.setText(addItemsFour);
                } else {
                    fragment.subsidyFourBtn.setEnabled(false);
                    fragment.subsidyFourBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.add4PayTxt.setText("0");
                }
                String unworkDay = jsonObject.getString("unworkDay");
                if (unworkDay != null && !"".equals(unworkDay) && !"0".equals(unworkDay)) {
                    fragment.absentTimeBtn.setEnabled(true);
                    fragment.absentTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.absentTimeValTxt.setText(unworkDay);
                } else {
                    fragment.absentTimeBtn.setEnabled(false);
                    fragment.absentTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.absentTimeValTxt.setText("0");
                }
                // The deduction amounts for absence, leave, medical days, lateness and card
                // exceptions are set as they arrive. Only the matching day, minute or count values
                // get the zero fallback and control the buttons.
                fragment.absentPayTxt.setText(jsonObject.getString("unworkDeduct"));
                String lavDay = jsonObject.getString("lavDay");
                if (lavDay != null && !"".equals(lavDay) && !"0".equals(lavDay)) {
                    fragment.awayTimeBtn.setEnabled(true);
                    fragment.awayTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.awayTimeValTxt.setText(lavDay);
                } else {
                    fragment.awayTimeBtn.setEnabled(false);
                    fragment.awayTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.awayTimeValTxt.setText("0");
                }
                fragment.awayPayTxt.setText(jsonObject.getString("lavDeduct"));
                String sickLavDay = jsonObject.getString("sickLavDay");
                if (sickLavDay != null && !"".equals(sickLavDay) && !"0".equals(sickLavDay)) {
                    fragment.sickTimeBtn.setEnabled(true);
                    fragment.sickTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.sickTimeValTxt.setText(sickLavDay);
                } else {
                    fragment.sickTimeBtn.setEnabled(false);
                    fragment.sickTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.sickTimeValTxt.setText("0");
                }
                fragment.sickPayTxt.setText(jsonObject.getString("sickLavDeduct"));
                String medicalDay = jsonObject.getString("medicalDay");
                if (medicalDay != null && !"".equals(medicalDay) && !"0".equals(medicalDay)) {
                    fragment.treatTimeBtn.setEnabled(true);
                    fragment.treatTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.treatTimeValTxt.setText(medicalDay);
                } else {
                    fragment.treatTimeBtn.setEnabled(false);
                    fragment.treatTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.treatTimeValTxt.setText("0");
                }
                fragment.treatPayTxt.setText(jsonObject.getString("medicalDeduct"));
                String lateworkMin = jsonObject.getString("lateworkMin");
                if (lateworkMin != null && !"".equals(lateworkMin) && !"0".equals(lateworkMin)) {
                    fragment.lateTimeBtn.setEnabled(true);
                    fragment.lateTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.lateTimeValTxt.setText(lateworkMin);
                } else {
                    fragment.lateTimeBtn.setEnabled(false);
                    fragment.lateTimeBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.lateTimeValTxt.setText("0");
                }
                fragment.latePayTxt.setText(jsonObject.getString("lateworkDeduct"));
                String swingCardExceptCount = jsonObject.getString("swingCardExceptCount");
                if (swingCardExceptCount != null && !"".equals(swingCardExceptCount) && !"0".equals(swingCardExceptCount)) {
                    fragment.cardExceptionBtn.setEnabled(true);
                    fragment.cardExceptionBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.cardExceptionTimeValTxt.setText(swingCardExceptCount);
                } else {
                    fragment.cardExceptionBtn.setEnabled(false);
                    fragment.cardExceptionBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.cardExceptionTimeValTxt.setText("0");
                }
                fragment.cardExceptionPayTxt.setText(jsonObject.getString("swingCardExceptDeduct"));
                // The payable total is shown as sent, with no zero fallback.
                fragment.totalPayTxt.setText(jsonObject.getString("shouldPaySalay"));
                String medicalCliam = jsonObject.getString("medicalCliam");
                if (medicalCliam != null && !"".equals(medicalCliam) && !"0".equals(medicalCliam)) {
                    fragment.hospitalBtn.setEnabled(true);
                    fragment.hospitalBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.hospitalPayTxt.setText(medicalCliam);
                } else {
                    fragment.hospitalBtn.setEnabled(false);
                    fragment.hospitalBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.hospitalPayTxt.setText("0");
                }
                String activityMoney = jsonObject.getString("activityMoney");
                if (activityMoney != null && !"".equals(activityMoney) && !"0".equals(activityMoney)) {
                    fragment.unionPayBtn.setEnabled(true);
                    fragment.unionPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.activityPayTxt.setText(activityMoney);
                } else {
                    fragment.unionPayBtn.setEnabled(false);
                    fragment.unionPayBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.activityPayTxt.setText("0");
                }
                // Unlike the other items, the lottery prize also shows or hides its whole row
                // through lotteryLayout, so a zero prize leaves no empty line on the page.
                String lotteryPrize = jsonObject.getString("lotteryPrize");
                if (lotteryPrize != null && !"".equals(lotteryPrize) && !"0".equals(lotteryPrize)) {
                    fragment.lotteryLayout.setVisibility(View.VISIBLE);
                    fragment.lotteryBtn.setEnabled(true);
                    fragment.lotteryBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.lotteryTxt.setText(lotteryPrize);
                } else {
                    fragment.lotteryLayout.setVisibility(View.GONE);
                    fragment.lotteryBtn.setEnabled(false);
                    fragment.lotteryBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.lotteryTxt.setText("0");
                }
                String otherReduceItems = jsonObject.getString("otherReduceItems");
                String otherReduceItems2 = jsonObject.getString("otherReduceItems2");
                String socialSecurityDeduct = jsonObject.getString("socialSecurityDeduct");
                if (otherReduceItems != null && !"".equals(otherReduceItems) && !"0".equals(otherReduceItems)) {
                    fragment.deductionOneBtn.setEnabled(true);
                    fragment.deductionOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.reduce1PayTxt.setText(otherReduceItems);
                } else {
                    fragment.deductionOneBtn.setEnabled(false);
                    fragment.deductionOneBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.reduce1PayTxt.setText("0");
                }
                if (otherReduceItems2 != null && !"".equals(otherReduceItems2) && !"0".equals(otherReduceItems2)) {
                    fragment.deductionTwoBtn.setEnabled(true);
                    fragment.deductionTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.reduce2PayTxt.setText(otherReduceItems2);
                } else {
                    fragment.deductionTwoBtn.setEnabled(false);
                    fragment.deductionTwoBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.reduce2PayTxt.setText("0");
                }
                // Social security only sets its text. socialInsuranceBtn is left as it was, so its
                // click handler opens the detail page whatever the amount is.
                if (socialSecurityDeduct != null && !"".equals(socialSecurityDeduct) && !"0".equals(socialSecurityDeduct)) {
                    fragment.socialPayTxt.setText(socialSecurityDeduct);
                } else {
                    fragment.socialPayTxt.setText("0");
                }
                fragment.housePayTxt.setText(jsonObject.getString("housingFund"));
                String taxableSalary = jsonObject.getString("taxableSalary");
                // A missing or zero taxable salary shows the escaped placeholder text and hides
                // the unit label beside the amount, instead of printing "0".
                if (taxableSalary != null && !"".equals(taxableSalary) && !"0".equals(taxableSalary)) {
                    fragment.personPayTaxTxt.setText(taxableSalary);
                    fragment.personPayTaxYuanTxt.setVisibility(View.VISIBLE);
                } else {
                    fragment.personPayTaxTxt.setText("\u6682\u65e0");
                    fragment.personPayTaxYuanTxt.setVisibility(View.GONE);
                }
                // deductionFor5AdditionalTax uses the null-only fallback, like the yearly fields
                // above.
                fragment.personTakeOffTaxTxt.setText(jsonObject.getString("deductionFor5AdditionalTax") == null ? "0"
                        : jsonObject.getString("deductionFor5AdditionalTax"));
                String scottare = jsonObject.getString("scottare");
                if (scottare != null && !"".equals(scottare) && !"0".equals(scottare)) {
                    fragment.personTaxPayTxt.setText(scottare);
                } else {
                    fragment.personTaxPayTxt.setText("0");
                }
                String goodsDeduct = jsonObject.getString("goodsDeduct");
                if (goodsDeduct != null && !"".equals(goodsDeduct) && !"0".equals(goodsDeduct)) {
                    fragment.goodsBtn.setEnabled(true);
                    fragment.goodsBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    fragment.goodsPayTxt.setText(goodsDeduct);
                } else {
                    fragment.goodsBtn.setEnabled(false);
                    fragment.goodsBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                    fragment.goodsPayTxt.setText("0");
                }
                String dormtoryPay = jsonObject.getString("dormtoryPay");
                if (dormtoryPay != null && !"".equals(dormtoryPay) && !"0".equals(dormtoryPay)) {
                    fragment.accomPayTxt.setText(dormtoryPay);
                } else {
                    fragment.accomPayTxt.setText("0");
                }
                String foodPay = jsonObject.getString("foodPay");
                if (foodPay != null && !"".equals(foodPay) && !"0".equals(foodPay)) {
                    fragment.foodPayTxt.setText(foodPay);
                } else {
                    fragment.foodPayTxt.setText("0");
                }
                fragment.realPayTxt.setText(jsonObject.getString("realPaySalary"));
                // The bank name is both shown on screen and kept in bankName for the sign page.
                // The account number on screen comes from acctno, while bankNo keeps the separate
                // bankno key.
                fragment.bankNameTxt.setText(jsonObject.getString("bank"));
                fragment.bankName = jsonObject.getString("bank");
                fragment.bankNoTxt.setText(jsonObject.getString("acctno"));
                fragment.bankNo = jsonObject.getString("bankno");
                // The content view becomes visible only after all the fields above have been
                // filled; clearSalary hides it again.
                fragment.salaryContentView.setVisibility(View.VISIBLE);
                // The year-bonus section appears only when at least one of the two amounts parses
                // to a positive number.
                String yearPrizeShouldPay = jsonObject.getString("yearPrizeShouldPay");
                String yearPrizeRealPay = jsonObject.getString("yearPrizeRealPay");
                // && binds tighter than ||, so this reads as "should-pay is non-blank, or real-pay
                // is non-blank". Example: should-pay null and real-pay "  " make both sides false,
                // so the section is hidden without any parsing.
                if (yearPrizeShouldPay != null && yearPrizeShouldPay.trim().length() > 0
                        || yearPrizeRealPay != null && yearPrizeRealPay.trim().length() > 0) {
                    Float realPay = null;
                    Float shouldPay = null;
                    // Each amount is parsed on its own. One that fails to parse, including when
                    // it is null, stays null without affecting the other. Example: should
                    // "1200.5", real "". shouldPay becomes 1200.5, the real parse throws and is
                    // logged, and realPay stays null. The container is still shown because
                    // shouldPay is above zero.
                    try {
                        shouldPay = Float.valueOf(yearPrizeShouldPay);
                    } catch (Exception e) {
                        Log.e("SalaryFragment", "\u5956\u91d1\u8f6c\u6362\u5f02\u5e38", e);
                    }
                    try {
                        realPay = Float.valueOf(yearPrizeRealPay);
                    } catch (Exception e) {
                        Log.e("SalaryFragment", "\u5956\u91d1\u8f6c\u6362\u5f02\u5e38", e);
                    }
                    // The section is shown when either parsed amount is above zero. Example:
                    // should-pay "0" and real-pay "0" parse to 0.0 and 0.0, so it is hidden.
                    // Should-pay "-5" and real-pay "abc" give -5.0 and null, so it is hidden as
                    // well.
                    if (shouldPay != null && shouldPay > 0.0F || realPay != null && realPay > 0.0F) {
                        // Both the should-pay and real-pay texts are shown as the original
                        // strings, not the parsed floats, so "1200.50" stays "1200.50" rather than
                        // becoming "1200.5".
                        fragment.yearBonusTxt.setText(yearPrizeShouldPay);
                        String yearPrizeAddItems = jsonObject.getString("yearPrizeAddItems");
                        if (yearPrizeAddItems != null && !"".equals(yearPrizeAddItems) && !"0".equals(yearPrizeAddItems)) {
                            fragment.bonusAddBtn.setEnabled(true);
                            fragment.bonusAddBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                            fragment.yearBonusAddTxt.setText(yearPrizeAddItems);
                        } else {
                            fragment.bonusAddBtn.setEnabled(false);
                            fragment.bonusAddBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                            fragment.yearBonusAddTxt.setText("0");
                        }
                        String yearPrizeReduceItems = jsonObject.getString("yearPrizeReduceItems");
                        if (yearPrizeReduceItems != null && !"".equals(yearPrizeReduceItems) && !"0".equals(yearPrizeReduceItems)) {
                            fragment.bonusReduceBtn.setEnabled(true);
                            fragment.bonusReduceBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                            fragment.yearBonusReduceTxt.setText(yearPrizeReduceItems);
                        } else {
                            fragment.bonusReduceBtn.setEnabled(false);
                            fragment.bonusReduceBtn.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.salarydetail_grey));
                            fragment.yearBonusReduceTxt.setText("0");
                        }
                        String yearPrizeTax = jsonObject.getString("yearPrizeTax");
                        if (yearPrizeTax != null && !"".equals(yearPrizeTax) && !"0".equals(yearPrizeTax)) {
                            fragment.yearBonusTaxTxt.setText(yearPrizeTax);
                        } else {
                            fragment.yearBonusTaxTxt.setText("0");
                        }
                        fragment.yearBonusRealTxt.setText(yearPrizeRealPay);
                        fragment.yearBonusContainer.setVisibility(View.VISIBLE);
                    } else {
                        fragment.yearBonusContainer.setVisibility(View.GONE);
                    }
                } else {
                    fragment.yearBonusContainer.setVisibility(View.GONE);
                }
            } else {
                // A successful response without a "salary" object clears the page, shows the empty
                // notice and still shows the sign button in its unsigned state.
                fragment.clearSalary();
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.showSignButton();
            }
            // Runs only after a successful response. loadSalary already refreshed the arrows
            // before sending, so this second pass changes them only if the month bounds moved
            // while the request was in flight.
            fragment.updateMonthButtons();
        } else {
            // A failed request blanks the values and hides the content. It leaves the empty
            // notice, the sign controls and the detail buttons' enabled state as the previous
            // month left them.
            fragment.clearSalary();
        }
    }

    /**
     * Returns the shared fragment, creating one without arguments if none exists; that fragment's
     * onCreate then starts on the previous calendar month. A later newInstance call replaces what
     * this returns.
     */
    public static SalaryFragment getInstance() {
        if (instance == null) {
            instance = new SalaryFragment();
        }
        return instance;
    }

    /**
     * Stores the starting month in the arguments under the init_year and init_month keys and makes
     * the new fragment the shared instance. onCreate uses these values only if both are above
     * zero; otherwise it starts on the previous calendar month. Example: newInstance(y, 0) starts
     * on last month, not in year y.
     */
    public static SalaryFragment newInstance(int initYear, int initMonth) {
        Bundle bundle = new Bundle();
        bundle.putInt("SalaryFragment.init_year", initYear);
        bundle.putInt("SalaryFragment.init_month", initMonth);
        (instance = new SalaryFragment()).setArguments(bundle);
        return instance;
    }

    @Override
    public void onDestroy() {
        // Cleared only when this fragment is the current shared one, so destroying an older
        // fragment does not drop a newer one that newInstance has already installed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Switches the page to a month and requests its data. year and month are set before the
     * request goes out, so the arrows, the header and any click made while the response is pending
     * already use the new month. The callback is built with the requested year and month, which
     * ties the response to the month it was asked for.
     */
    final void loadSalary(int salaryYear, int salaryMonth) {
        year = salaryYear;
        month = salaryMonth;
        updateMonthButtons();
        // Two-digit month for the header: 7 becomes "07", and 12 stays "12".
        DecimalFormat format = new DecimalFormat("00");
        datePickerTxt.setText(getString(R.string.hr_month_picker_txt, Integer.valueOf(year), format.format(month)));
        RequestType type = RequestType.GET;
        String url = Urls.querySalaryDetailByEmpNoAndDate.getValue();
        String token = TokenUtil.getToken(activity);
        // GET parameters: the requested year and month, plus the handPwd value taken from
        // UserSession.empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("year", salaryYear);
        map.put("month", salaryMonth);
        map.put("handPwd", UserSession.empty);
        // Loading message: the year, an escaped separator, the month, then escaped trailing text.
        String loadingMsg = new StringBuilder().append(salaryYear).append("\u5e74").append(salaryMonth)
                .append("\u6708\u85aa\u8d44\u4fe1\u606f\u52a0\u8f7d\u4e2d").toString();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, loadingMsg, true, type, url, map, null, token,
                new SalaryDetailCallback(this, salaryYear, salaryMonth));
        CommonHttpUtil.doHttpJsonAsyncTask(activity, options);
    }

    // Greys out the month arrows outside the range with salary data.
    final void updateMonthButtons() {
        // The next arrow is enabled only while the month on screen is strictly before
        // maxYear/maxMonth. Example with a maximum of month 5 in year Y: month 4 of Y gives 4 < 5
        // and enables it. Month 5 of Y disables it. Month 12 of Y-1 enables it because the year is
        // smaller.
        int currentYear = year;
        int lastYear = maxYear;
        if (currentYear <= lastYear && (currentYear != lastYear || month < maxMonth)) {
            nextMonthBtn.setEnabled(true);
            nextMonthBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextMonthBtn.setEnabled(false);
            nextMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }
        try {
            int firstYear = minYear;
            // Both minimum fields at -1 means the earliest month is unknown, so the previous arrow
            // is disabled. If only one of them is -1, the comparison below still runs using that
            // value.
            if (firstYear == -1 && minMonth == -1) {
                preMonthBtn.setEnabled(false);
                preMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            } else {
                int shownYear = year;
                // The previous arrow is enabled only while the month on screen is strictly after
                // minYear/minMonth. Example with a minimum of month 3 in year Y: month 3 of Y
                // disables it, month 4 of Y enables it, and month 1 of Y+1 enables it because the
                // year is larger.
                if (shownYear >= firstYear && (shownYear != firstYear || month > minMonth)) {
                    preMonthBtn.setEnabled(true);
                    preMonthBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                } else {
                    preMonthBtn.setEnabled(false);
                    preMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Blanks the value texts and hides the content and year-bonus sections. It does not touch the
     * detail buttons' enabled state, the sign controls, emptyView or the lottery row. A caller
     * that needs those reset must set them itself afterwards, as the empty-response branch does
     * with emptyView and showSignButton.
     */
    private void clearSalary() {
        // With the id null, pressing signBtn afterwards forwards no record id.
        salaryInfoId = null;
        baseDateCountTxt.setText("");
        normalTimePayTxt.setText("");
        testPositionPayTxt.setText("");
        positionPayTxt.setText("");
        areaPayTxt.setText("");
        techPayTxt.setText("");
        specPositionPayTxt.setText("");
        lifeAllowanceTxt.setText("");
        studyAllowanceTxt.setText("");
        add3PayTxt.setText("");
        add4PayTxt.setText("");
        jingjin1PayTxt.setText("");
        jingjin2PayTxt.setText("");
        carReduceTxt.setText("");
        waterReduceTxt.setText("");
        goodReduceTxt.setText("");
        bingnianReduceTxt.setText("");
        shinianReduceTxt.setText("");
        kuangnianReduceTxt.setText("");
        bingnianReduceTimeTxt.setText("");
        shinianReduceTimeTxt.setText("");
        kuangnianReduceTimeTxt.setText("");
        skillPayTxt.setText("");
        nightPayTxt.setText("");
        hotPayTxt.setText("");
        teacherPayTxt.setText("");
        g1TimeTxt.setText("");
        g1PayTxt.setText("");
        g3TimeTxt.setText("");
        g3PayTxt.setText("");
        g2TimeTxt.setText("");
        g2PayTxt.setText("");
        add1PayTxt.setText("");
        add2PayTxt.setText("");
        absentTimeValTxt.setText("");
        absentPayTxt.setText("");
        awayTimeValTxt.setText("");
        awayPayTxt.setText("");
        sickTimeValTxt.setText("");
        sickPayTxt.setText("");
        treatTimeValTxt.setText("");
        treatPayTxt.setText("");
        lateTimeValTxt.setText("");
        latePayTxt.setText("");
        cardExceptionPayTxt.setText("");
        cardExceptionTimeValTxt.setText("");
        totalPayTxt.setText("");
        hospitalPayTxt.setText("");
        activityPayTxt.setText("");
        reduce1PayTxt.setText("");
        reduce2PayTxt.setText("");
        reduce3PayTxt.setText("");
        socialPayTxt.setText("");
        housePayTxt.setText("");
        personPayTaxTxt.setText("");
        personTakeOffTaxTxt.setText("");
        personTaxPayTxt.setText("");
        goodsPayTxt.setText("");
        accomPayTxt.setText("");
        foodPayTxt.setText("");
        realPayTxt.setText("");
        bankNameTxt.setText("");
        bankNoTxt.setText("");
        yearBonusTxt.setText("");
        yearBonusAddTxt.setText("");
        yearBonusReduceTxt.setText("");
        yearBonusTaxTxt.setText("");
        yearBonusRealTxt.setText("");
        yearBonusContainer.setVisibility(View.GONE);
        salaryContentView.setVisibility(View.GONE);
    }

    /**
     * Unsigned state: the button is enabled with the sign label, the notice is shown and the
     * signature image area is hidden.
     */
    private void showSignButton() {
        signBtn.setEnabled(true);
        signBtn.setText(getString(R.string.qianshou));
        signBtn.setVisibility(View.VISIBLE);
        signNoticeTxt.setVisibility(View.VISIBLE);
        signLayout.setVisibility(View.GONE);
    }

    /**
     * Signed state. With a stored picture, the image area takes the button's place. Without one,
     * the button stays visible but is disabled with the signed label, so it cannot be pressed
     * again.
     */
    private void showSigned(boolean hasSignPicture) {
        signNoticeTxt.setVisibility(View.GONE);
        if (hasSignPicture) {
            signBtn.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
        } else {
            signBtn.setText(getString(R.string.qianshou_ok));
            signBtn.setEnabled(false);
            signBtn.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the feedback records for the year and month held when it is called, so callers run
     * it after loadSalary has switched the month. A failed request, or a body that cannot be
     * parsed, leaves the current list and the section's visibility as they were.
     */
    public void loadComplaints() {
        String url = Urls.queryComplaintsByMonth.getValue();
        String token = TokenUtil.getToken(activity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, map, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions requestOptions) {
                if (success) {
                    try {
                        JSONObject object = JSON.parseObject(body);
                        // Gson is set to the yyyy-MM-dd'T'HH:mm:ss pattern so the records'
                        // timestamps parse into the dates that ComplaintAdapter formats.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        JSONArray jsonArray = object.getJSONArray("complaintRecList");
                        // A missing or empty list hides the whole feedback section and installs an
                        // empty list, so a month without records shows nothing left over from the
                        // previous month.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            complaints = gson.fromJson(jsonArray.toJSONString(),
                                    new TypeToken<List<ComplaintRec>>() {}.getType());
                            salaryFeedbackLayout.setVisibility(View.VISIBLE);
                        } else {
                            complaints = new ArrayList<>();
                            salaryFeedbackLayout.setVisibility(View.GONE);
                        }
                        // A new adapter is set after each successful load, so the list view shows
                        // the records from the latest response.
                        feedbackListView.setAdapter(new ComplaintAdapter(complaints));
                    } catch (Exception e) {}
                }
            }
        });
        CommonHttpUtil.doHttpJsonAsyncTask(activity, options);
    }

    /**
     * Sends the text in feedbackTxt as a complaint about the month on screen. The record carries
     * the fixed codes C, N and F, the selected scope, and a target made of the year followed by
     * the two-digit month. On success the editor is cleared and closed and the list is reloaded.
     * On failure only a toast appears, and the text stays for another try.
     */
    public void saveComplaint() {
        RequestType type = RequestType.POST;
        String url = Urls.saveComplaint.getValue();
        String token = TokenUtil.getToken(activity);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        ComplaintRec rec = new ComplaintRec();
        rec.setComplainType("C");
        rec.setIsRealName("N");
        rec.setTargetType("F");
        rec.setTargetScope(targetScope);
        // Zero-pads the month: 3 becomes "03" and 11 stays "11"; appending the empty string
        // changes nothing. With year Y and month 3, the target reads Y03.
        String monthText = month < 10 ? new StringBuilder("0").append(month).toString()
                : new StringBuilder().append(month).append("").toString();
        rec.setTarget(year + monthText);
        rec.setComplainContent(feedbackTxt.getText().toString().trim());
        JSONObject object = new JSONObject();
        // The record is serialized by Gson, with the same date pattern loadComplaints uses, and
        // then parsed back by fastjson. The body therefore holds it as a nested JSON object under
        // the complain key, not as a quoted string.
        object.put("complain", JSON.parse(gson.toJsonTree(rec).getAsJsonObject().toString()));
        // This request has no parameter map; the JSON object above is the body. The saving message
        // and both toasts are escaped text.
        CommonHttpUtil.doHttpJsonAsyncTask(activity, new HttpJsonAsyncOptions(true, "\u4fdd\u5b58\u4e2d...", true, type, url, null, object, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions requestOptions) {
                if (success) {
                    Toast.makeText(activity, "\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                    feedbackTxt.setText("");
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackEditLayout.setVisibility(View.GONE);
                    // Reloads the list from the server instead of inserting the new record
                    // locally.
                    loadComplaints();
                } else {
                    Toast.makeText(activity, "\u4fdd\u5b58\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    // Before leaving, reminds the user of a month whose salary is not signed yet.
    public void onBackPressed() {
        // Nothing happens at all unless signRemindFlag is "Y". If an unsigned month is remembered,
        // a dialog names it and offers two choices. If none is remembered, the activity is
        // finished directly.
        if ("Y".equals(signRemindFlag)) {
            if (!allSigned) {
                new CustomDialog.Builder(activity).setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage(new StringBuilder("\u60a8\u7684").append(signYear).append("\u5e74").append(signMonth)
                        .append("\u6708\u85aa\u8d44\u672a\u7b7e\u6536").toString())
                        .setNegativeButton("\u786e\u8ba4\u7b7e\u6536", (dialog, which) -> {
                            // Opens the sign page for the remembered month with the same year,
                            // month and id keys and the same request code as signBtn.
                            // onActivityResult therefore handles a signature started here in the
                            // same way.
                            Intent intent = new Intent(activity, SalarySignNameActivity.class);
                            intent.putExtra("SignNameActivity.YEAR", signYear);
                            intent.putExtra("SignNameActivity.MONTN", signMonth);
                            intent.putExtra("SignNameActivity.SIGNID", signId);
                            startActivityForResult(intent, 1235);
                            dialog.dismiss();
                        }).setPositiveButton("\u6b8b\u5fcd\u62d2\u7edd", (dialog, which) -> {
                            dialog.dismiss();
                            activity.finish();
                        }).create().show();
            } else {
                // If finishing throws, the fragment is marked visible to the user again instead of
                // the page being left.
                try {
                    activity.finish();
                } catch (Exception e) {
                    setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or otherwise non-OK result leaves all state and the page unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The signed year and month are read back under their own keys, SignNameActivityyear and
        // SignNameActivitymonth, and default to -1 when absent.
        if (requestCode == 1235 && intent != null) {
            int signedYear = intent.getIntExtra("SignNameActivityyear", -1);
            int signedMonth = intent.getIntExtra("SignNameActivitymonth", -1);
            // Case one: the signed month is the one on screen. The reminder is cleared only if it
            // is also the remembered unsigned month. Example: with month 3 remembered and month 4
            // on screen, signing month 4 keeps the reminder for month 3.
            if (signedYear == year && signedMonth == month) {
                if (signedYear == signYear && signedMonth == signMonth) {
                    allSigned = true;
                    signYear = 0;
                    signMonth = 0;
                    signId = null;
                }
            } else {
                // Case two: the signed month is not the one on screen, as when the back reminder
                // opened the sign page. The reminder is cleared without any comparison. Example:
                // with month 3 remembered and month 4 on screen, a result for month 3 clears it.
                allSigned = true;
                signYear = 0;
                signMonth = 0;
                signId = null;
            }
            // Reloads the month that was just signed, so the page switches to it and fetches its
            // signed state and its feedback list again. Loading another unsigned month later can
            // set a new reminder, because allSigned may now be true.
            loadSalary(signedYear, signedMonth);
            loadComplaints();
            // year and month already hold the signed month here, because loadSalary assigned them
            // before sending its request.
            DecimalFormat format = new DecimalFormat("00");
            feedbackDateTxt.setText(year + "\u5e74" + format.format(month));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("\u85aa\u8d44\u8be6\u60c5");
        activity = getActivity();
        Bundle arguments = getArguments();
        int initYear = 0;
        int initMonth;
        if (arguments != null) {
            initYear = arguments.getInt("SalaryFragment.init_year", 0);
            initMonth = arguments.getInt("SalaryFragment.init_month", 0);
        } else {
            initMonth = 0;
        }
        feedbackTypes = new ArrayList<>();
        feedbackTypeAdapter = new FeedbackTypeAdapter();
        complaints = new ArrayList<>();
        targetScope = "";
        // Both values must be above zero to be used. A zero or missing month falls back to the
        // previous calendar month even when a year was given.
        if (initYear > 0 && initMonth > 0) {
            year = initYear;
            month = initMonth;
        } else {
            // defaults to the previous month
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            month = currentMonth;
            // January wraps to December of the year before: month 1 of year Y becomes month 12 of
            // Y-1, while month 6 becomes month 5 of the same year.
            if (currentMonth == 1) {
                year--;
                month = 12;
            } else {
                month = currentMonth - 1;
            }
        }
        // Starts the date-range request with a SalaryDateRangeCallback bound to this fragment.
        String token = TokenUtil.getToken(activity);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "\u6b63\u5728\u52a0\u8f09\u4e2d...", true,
                RequestType.GET, Urls.querySalaryInfoStartDate.getValue(), token, new SalaryDateRangeCallback(this));
        CommonHttpUtil.doHttpJsonAsyncTask(activity, options);
        // Requests the description of the TARGETSCOPE column of FF_COMPLAINT_REC, with a
        // SalaryColumnCallback bound to this fragment.
        String columnDescUrl = Urls.queryColumnDesc.getValue();
        String columnDescToken = TokenUtil.getToken(activity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tableName", "FF_COMPLAINT_REC");
        map.put("columnName", "TARGETSCOPE");
        HttpJsonAsyncOptions columnDescOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, columnDescUrl, map, columnDescToken,
                new SalaryColumnCallback(this));
        CommonHttpUtil.doHttpJsonAsyncTask(activity, columnDescOptions);
        // The popup closes by itself and uses a ratio of 3.0, a duration of 3000 ms and a padding
        // of 150.
        ImagePopup imagePopup = new ImagePopup(getActivity());
        ImagePopupConfig config = imagePopup.getConfig();
        config.setAutoDismiss(true);
        config.setRatio(3.0F);
        config.setDuration(3000L);
        imagePopup.getConfig().setPadding(150);
        // A new random number goes into the query on each load, so the URL is different every time
        // and Glide does not reuse an earlier cached image. If the load fails, the link_salaryad
        // drawable is shown instead.
        double random = Math.random();
        Glide.with(getActivity())
                .load(Urls.server("http://www.salary-portal.example/resources/web/img/salaryImg.jpg?v=" + random))
                .error(getActivity().getResources().getDrawable(R.drawable.link_salaryad))
                .into(imagePopup.getImageView(true, new ImagePopupListener() {
            @Override
            public void onClose() {}
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds each view to its field, registers the listeners, and finally
        // sets the arrows for the month chosen in onCreate. The values stay blank until a salary
        // response arrives.
        View view = inflater.inflate(R.layout.fragment_salary, container, false);
        rotateText = (RotateTextView) view.findViewById(R.id.rotate_text);
        // watermark made of the user id and today's date
        String userId = "" + UserSession.getLoginUser(getActivity()).getUserId();
        // Today's date in yyyyMMdd form under the Chinese locale, so the digits do not change with
        // the device's locale.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
        String watermark = "";
        // Builds the watermark by repeating the user id, the date and twelve spaces 300 times.
        // Example: id 42 gives 42, then the eight date digits, then the spaces, 300 times over.
        for (int i = 0; i < 300; i++) {
            watermark = watermark + userId + today + "            ";
        }
        rotateText.setText(watermark);
        (preMonthBtn = (ImageView) view.findViewById(R.id.preMonthBtn))
                .setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        nextMonthBtn = (ImageView) view.findViewById(R.id.nextMonthBtn);
        datePickerTxt = (TextView) view.findViewById(R.id.datePickerTxt);
        salaryContentView = view.findViewById(R.id.salaryContentView);
        baseDateCountTxt = (TextView) view.findViewById(R.id.base_date_count_val_txt);
        normalTimePayTxt = (TextView) view.findViewById(R.id.normal_time_pay_val_txt);
        testPositionPayTxt = (TextView) view.findViewById(R.id.test_position_pay_val_txt);
        positionPayTxt = (TextView) view.findViewById(R.id.position_pay_val_txt);
        areaPayTxt = (TextView) view.findViewById(R.id.area_pay_val_txt);
        techPayTxt = (TextView) view.findViewById(R.id.tech_pay_val_txt);
        specPositionPayTxt = (TextView) view.findViewById(R.id.spec_position_pay_val_txt);
        skillPayTxt = (TextView) view.findViewById(R.id.skill_pay_val_txt);
        nightPayTxt = (TextView) view.findViewById(R.id.night_pay_val_txt);
        hotPayTxt = (TextView) view.findViewById(R.id.hot_pay_val_txt);
        teacherPayTxt = (TextView) view.findViewById(R.id.teacher_pay_val_txt);
        g1TimeTxt = (TextView) view.findViewById(R.id.g1_time_val_txt);
        g1PayTxt = (TextView) view.findViewById(R.id.g1_pay_val_txt);
        g3TimeTxt = (TextView) view.findViewById(R.id.g3_time_val_txt);
        g3PayTxt = (TextView) view.findViewById(R.id.g3_pay_val_txt);
        g2TimeTxt = (TextView) view.findViewById(R.id.g2_time_val_txt);
        g2PayTxt = (TextView) view.findViewById(R.id.g2_pay_val_txt);
        add1PayTxt = (TextView) view.findViewById(R.id.add1_pay_val_txt);
        add2PayTxt = (TextView) view.findViewById(R.id.add2_pay_val_txt);
        absentTimeValTxt = (TextView) view.findViewById(R.id.absent_time_val_txt);
        absentPayTxt = (TextView) view.findViewById(R.id.absent_pay_val_txt);
        awayTimeValTxt = (TextView) view.findViewById(R.id.away_time_val_txt);
        awayPayTxt = (TextView) view.findViewById(R.id.away_pay_val_txt);
        sickTimeValTxt = (TextView) view.findViewById(R.id.sick_time_val_txt);
        sickPayTxt = (TextView) view.findViewById(R.id.sick_pay_val_txt);
        treatTimeValTxt = (TextView) view.findViewById(R.id.treat_time_val_txt);
        treatPayTxt = (TextView) view.findViewById(R.id.treat_pay_val_txt);
        lateTimeValTxt = (TextView) view.findViewById(R.id.late_time_val_txt);
        latePayTxt = (TextView) view.findViewById(R.id.late_pay_val_txt);
        cardExceptionTimeValTxt = (TextView) view.findViewById(R.id.card_exception_time_val_txt);
        cardExceptionPayTxt = (TextView) view.findViewById(R.id.card_exception_pay_val_txt);
        totalPayTxt = (TextView) view.findViewById(R.id.total_pay_val_txt);
        hospitalPayTxt = (TextView) view.findViewById(R.id.hospital_pay_val_txt);
        activityPayTxt = (TextView) view.findViewById(R.id.gong_pay_val_txt);
        reduce1PayTxt = (TextView) view.findViewById(R.id.reduce1_pay_val_txt);
        reduce2PayTxt = (TextView) view.findViewById(R.id.reduce2_pay_val_txt);
        reduce3PayTxt = (TextView) view.findViewById(R.id.reduce3_pay_val_txt);
        socialPayTxt = (TextView) view.findViewById(R.id.social_pay_val_txt);
        housePayTxt = (TextView) view.findViewById(R.id.house_pay_val_txt);
        personPayTaxTxt = (TextView) view.findViewById(R.id.person_pay_tax_val_txt);
        personPayTaxYuanTxt = (TextView) view.findViewById(R.id.person_pay_tax_val_txt_yuan);
        personTakeOffTaxTxt = (TextView) view.findViewById(R.id.person_take_off_tax_val_txt);
        personTaxPayTxt = (TextView) view.findViewById(R.id.person_tax_pay_val_txt);
        lotteryTxt = (TextView) view.findViewById(R.id.hr_lottery_val_txt);
        lotteryLayout = (LinearLayout) view.findViewById(R.id.mocailinear);
        goodsPayTxt = (TextView) view.findViewById(R.id.goods_pay_val_txt);
        accomPayTxt = (TextView) view.findViewById(R.id.accom_pay_val_txt);
        foodPayTxt = (TextView) view.findViewById(R.id.food_pay_val_txt);
        realPayTxt = (TextView) view.findViewById(R.id.real_pay_val_txt);
        bankNameTxt = (TextView) view.findViewById(R.id.bank_name_val_txt);
        bankNoTxt = (TextView) view.findViewById(R.id.bank_no_val_txt);
        yearBonusContainer = view.findViewById(R.id.year_bouns_container);
        yearBonusTxt = (TextView) view.findViewById(R.id.year_bonus_val_txt);
        yearBonusAddTxt = (TextView) view.findViewById(R.id.year_bonus_add_val_txt);
        yearBonusReduceTxt = (TextView) view.findViewById(R.id.year_bonus_reduce_val_txt);
        yearBonusTaxTxt = (TextView) view.findViewById(R.id.year_bonus_tax_val_txt);
        yearBonusRealTxt = (TextView) view.findViewById(R.id.year_bonus_real_val_txt);
        // Sign controls: the button, the unpaid notice, the signature image and its layout.
        // showSignButton, showSigned and the payYn check switch between them.
        signBtn = (Button) view.findViewById(R.id.qianshouBtn);
        payYnTxt = (TextView) view.findViewById(R.id.payyn_txt);
        signPictureView = (ImageView) view.findViewById(R.id.qianmingview);
        signLayout = (LinearLayout) view.findViewById(R.id.qianminglinear);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        lifeAllowanceTxt = (TextView) view.findViewById(R.id.life_bu_txt);
        studyAllowanceTxt = (TextView) view.findViewById(R.id.xueyuan_bu_txt);
        add3PayTxt = (TextView) view.findViewById(R.id.add3_pay_val_txt);
        add4PayTxt = (TextView) view.findViewById(R.id.add4_pay_val_txt);
        jingjin1PayTxt = (TextView) view.findViewById(R.id.jingjin1_pay_val_txt);
        jingjin2PayTxt = (TextView) view.findViewById(R.id.jingjin2_pay_val_txt);
        carReduceTxt = (TextView) view.findViewById(R.id.car_reduce_txt);
        waterReduceTxt = (TextView) view.findViewById(R.id.water_reduce_txt);
        goodReduceTxt = (TextView) view.findViewById(R.id.good_reduce_txt);
        bingnianReduceTxt = (TextView) view.findViewById(R.id.bingnian_reduce_txt);
        shinianReduceTxt = (TextView) view.findViewById(R.id.shinian_reduce_txt);
        kuangnianReduceTxt = (TextView) view.findViewById(R.id.kuangnian_reduce_txt);
        bingnianReduceTimeTxt = (TextView) view.findViewById(R.id.bingnian_reducetime_txt);
        shinianReduceTimeTxt = (TextView) view.findViewById(R.id.shinian_reducetime_txt);
        kuangnianReduceTimeTxt = (TextView) view.findViewById(R.id.kuangnian_reducetime_txt);
        subsidyOneBtn = (TextView) view.findViewById(R.id.buxiangOne);
        subsidyTwoBtn = (TextView) view.findViewById(R.id.buxiangTwo);
        subsidyThreeBtn = (TextView) view.findViewById(R.id.buxiangthree);
        subsidyFourBtn = (TextView) view.findViewById(R.id.buxiangfour);
        TextView personPayTaxLabel = (TextView) view.findViewById(R.id.hr_person_pay_tax);
        TextView personTakeOffTaxLabel = (TextView) view.findViewById(R.id.hr_person_take_off_tax);
        hrPersonTaxTxt = (TextView) view.findViewById(R.id.hr_person_tax);
        deductionOneBtn = (TextView) view.findViewById(R.id.jianxiangOne);
        deductionTwoBtn = (TextView) view.findViewById(R.id.jianxiangTwo);
        socialInsuranceBtn = (TextView) view.findViewById(R.id.shebao);
        TextView deductionOneLabel = (TextView) view.findViewById(R.id.jianxiangOne);
        TextView deductionOneLabel2 = (TextView) view.findViewById(R.id.jianxiangOne);
        skillPayBtn = (TextView) view.findViewById(R.id.jineng);
        TextView nightPayLabel = (TextView) view.findViewById(R.id.yeban);
        teacherPayBtn = (TextView) view.findViewById(R.id.jiangshi);
        unionPayBtn = (TextView) view.findViewById(R.id.gonghui);
        bonusAddBtn = (TextView) view.findViewById(R.id.bouns_add);
        bonusReduceBtn = (TextView) view.findViewById(R.id.bouns_reduce);
        consultTelBtn = (TextView) view.findViewById(R.id.consult_tel);
        g1OvertimeBtn = (TextView) view.findViewById(R.id.hr_g1_jiaban);
        g2OvertimeBtn = (TextView) view.findViewById(R.id.hr_g2_jiaban);
        g3OvertimeBtn = (TextView) view.findViewById(R.id.hr_g3_jiaban);
        absentTimeBtn = (TextView) view.findViewById(R.id.absent_time);
        lateTimeBtn = (TextView) view.findViewById(R.id.late_time);
        awayTimeBtn = (TextView) view.findViewById(R.id.hr_away_time);
        sickTimeBtn = (TextView) view.findViewById(R.id.sick_time);
        hospitalBtn = (TextView) view.findViewById(R.id.hr_hospital);
        cardExceptionBtn = (TextView) view.findViewById(R.id.card_exception_time);
        lotteryBtn = (TextView) view.findViewById(R.id.hr_lottery);
        goodsBtn = (TextView) view.findViewById(R.id.hr_goods_pay);
        treatTimeBtn = (TextView) view.findViewById(R.id.treat_time);
        highTempBtn = (TextView) view.findViewById(R.id.gaodiwenbtn);
        specialPostBtn = (TextView) view.findViewById(R.id.teshugangbtn);
        subsidyThreeBtn = (TextView) view.findViewById(R.id.buxiangthree);
        subsidyFourBtn = (TextView) view.findViewById(R.id.buxiangfour);
        jingjinOneBtn = (TextView) view.findViewById(R.id.jingjinOne);
        jingjinTwoBtn = (TextView) view.findViewById(R.id.jingjinTwo);
        deductionThreeBtn = (TextView) view.findViewById(R.id.jianxiangThree);
        feedbackEdit = (EditText) view.findViewById(R.id.feedback_edit);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
        feedbackEditLayout = (LinearLayout) view.findViewById(R.id.feedback_edit_layout);
        feedbackCancelBtn = (TextView) view.findViewById(R.id.feedback_cancel);
        feedbackCommitBtn = (TextView) view.findViewById(R.id.feedback_commit);
        feedbackDateTxt = (TextView) view.findViewById(R.id.salary_feedback_date);
        feedbackTypeSpinner = (Spinner) view.findViewById(R.id.salary_feedback_type);
        feedbackTxt = (TextView) view.findViewById(R.id.salary_feedback_txt);
        feedbackListView = (ListViewForScrollView) view.findViewById(R.id.feedback_listview);
        // complaints was created in onCreate, so the list view gets an adapter over the current
        // list right away and keeps it until loadComplaints replaces it.
        if (complaints != null) {
            feedbackListView.setAdapter(new ComplaintAdapter(complaints));
        }
        salaryFeedbackLayout = (LinearLayout) view.findViewById(R.id.salary_feedback_layout);
        signNoticeTxt = (TextView) view.findViewById(R.id.sign_notice);
        LinearLayout consultPhoneLayout = (LinearLayout) view.findViewById(R.id.zixunphone);
        LinearLayout consultPhoneLayout2 = (LinearLayout) view.findViewById(R.id.zixunphone);
        TextView remarkOneTxt = (TextView) view.findViewById(R.id.beizhuone);
        TextView remarkTwoTxt = (TextView) view.findViewById(R.id.beizhutwo);
        // employee numbers starting with "P" get the remarks for dispatched staff
        if (UserSession.getEmpNo(activity) != null && "P".equals(UserSession.getEmpNo(activity).substring(0, 1))) {
            // For those employee numbers, the consult phone layout is hidden and both remark lines
            // get fixed escaped text.
            consultPhoneLayout2.setVisibility(View.GONE);
            remarkOneTxt.setText("\u8bf4\u660e\uff1a\u65f6\u85aa\uff1d\u6807\u51c6\u85aa\u8d44\u00f721.75\u00f78\uff1b\u5e73\u65e5\u52a0\u73ed\u5de5\u8d44/\u5c0f\u65f6\uff1d\u65f6\u85aa\uff0a1.5\uff1b\u6cd5\u5b9a\u8282\u5047\u65e5\u4e0a\u73ed\u5de5\u8d44/\u5c0f\u65f6\uff1d\u65f6\u85aa\u00d73\uff1b\u4f11\u606f\u65e5\u4e0a\u73ed\u672a\u8865\u4f11\u5de5\u8d44/\u5c0f\u65f6\uff1d\u65f6\u85aa\u00d72\u3002");
            remarkTwoTxt.setText("\u793a\u4f8b\u4eba\u529b\u670d\u52a1\u516c\u53f8\u8054\u7cfb\u7535\u8bdd\uff1a0000-0000000-00000\u3002");
        }
        // Detail handlers of this kind pass one Month extra that joins the year with the
        // zero-padded month, plus a condition code passed to SalaryDetailActivity unchanged.
        // Example: year Y with month 7 gives Y07, and with month 11 gives Y11.
        highTempBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N072");
            startActivity(intent);
        });
        specialPostBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N031");
            startActivity(intent);
        });
        // The plus-joined condition is sent as one single string.
        subsidyThreeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N023+N024+N041+N066+N071");
            startActivity(intent);
        });
        subsidyFourBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N048+N049+N084+N085+N069");
            startActivity(intent);
        });
        jingjinOneBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N026");
            startActivity(intent);
        });
        jingjinTwoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N032+N083+N081+N082");
            startActivity(intent);
        });
        deductionThreeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "N050+N051+N086+N043");
            startActivity(intent);
        });
        // Sends only when both the trimmed text and targetScope are non-empty. Otherwise the tap
        // is ignored with no message.
        feedbackCommitBtn.setOnClickListener(v -> {
            String content = feedbackTxt.getText().toString().trim();
            String scope = targetScope;
            if (content != null && !"".equals(content) && scope != null && !"".equals(scope)) {
                saveComplaint();
            }
        });
        feedbackTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Stores the selected category's description, which saveComplaint sends as the
                // scope.
                targetScope = feedbackTypes.get(position).getValueDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Only changes the commit button's colour: white once any character is present, grey when
        // the field is empty. Spaces count here, but the commit handler trims, so "   " turns the
        // button white yet sends nothing.
        feedbackTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.length() > 0) {
                    feedbackCommitBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    feedbackCommitBtn.setTextColor(getResources().getColor(R.color.grey_6));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        });
        // Discards the draft and goes from the editor back to the list without sending.
        feedbackCancelBtn.setOnClickListener(v -> {
            feedbackTxt.setText("");
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackEditLayout.setVisibility(View.GONE);
        });
        // Opens the editor, labels it with the year and two-digit month on screen, and moves focus
        // to the text field.
        feedbackEdit.setOnClickListener(v -> {
            feedbackLayout.setVisibility(View.GONE);
            feedbackEditLayout.setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("00");
            feedbackDateTxt.setText(year + "\u5e74" + format.format(month));
            feedbackTxt.requestFocus();
        });
        // Handlers of this second kind send Year and Month as separate extras, with the month
        // padded to two digits, and most of them add an escaped TitleName. Example: year Y with
        // month 3 sends Y and 03.
        treatTimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "O");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u533b\u7597\u671f\u5929\u6570");
            startActivity(intent);
        });
        // Works like the handler above, but sends no title extra.
        goodsBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "M1");
            startActivity(intent);
        });
        lotteryBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "I1");
            startActivity(intent);
        });
        cardExceptionBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "CARD");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u5237\u5361\u5f02\u5e38");
            startActivity(intent);
        });
        // Uses the joined Month form, like the subsidy handlers, rather than the separate Year and
        // Month its neighbours send.
        hospitalBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "L1");
            startActivity(intent);
        });
        sickTimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "X");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u75c5\u5047\u660e\u7ec6");
            startActivity(intent);
        });
        awayTimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "Y");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u4e8b\u5047\u660e\u7ec6");
            startActivity(intent);
        });
        lateTimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "TS");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u8fdf\u5230\u65e9\u9000");
            startActivity(intent);
        });
        absentTimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "Q");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u65f7\u5de5\u660e\u7ec6");
            startActivity(intent);
        });
        g3OvertimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "3");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u6cd5\u5b9a\u5047\u65e5\u4e0a\u73ed");
            startActivity(intent);
        });
        g2OvertimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "2");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u4f11\u606f\u65e5\u4e0a\u73ed");
            startActivity(intent);
        });
        g1OvertimeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryYear = String.valueOf(year);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder("0");
                salaryMonth = builder.append(month).toString();
            } else {
                salaryMonth = String.valueOf(month);
            }
            intent.putExtra("SalaryDetailFragment.Year", salaryYear);
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "1");
            intent.putExtra("SalaryDetailFragment.TitleName", "\u5e73\u65e5\u52a0\u73ed");
            startActivity(intent);
        });
        // Opens ConsultTelActivity without any month data.
        consultTelBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ConsultTelActivity.class);
            startActivity(intent);
        });
        subsidyOneBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "A1");
            startActivity(intent);
        });
        subsidyTwoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "A2");
            startActivity(intent);
        });
        // Opens the tax page in WebPageActivity. The url extra is the base URL from Urls.base with
        // a fixed path, and the param extra is a query string. The month is not padded here: month
        // 3 gives month=3.
        hrPersonTaxTxt.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebPageActivity.class);
            StringBuilder builder = new StringBuilder();
            builder.append(Urls.base.getValue());
            builder.append("hr/queryWageTaxInfo.action");
            intent.putExtra("url", builder.toString());
            intent.putExtra("param", new StringBuilder().append("year=")
                    .append(year).append("&month=").append(month)
                    .append("&type=A&handPwd=").append(UserSession.empty).toString());
            startActivity(intent);
        });
        deductionOneBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "C1");
            startActivity(intent);
        });
        deductionTwoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "C2");
            startActivity(intent);
        });
        socialInsuranceBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "D1");
            startActivity(intent);
        });
        skillPayBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "K2");
            startActivity(intent);
        });
        teacherPayBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "G1");
            startActivity(intent);
        });
        unionPayBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "H1");
            startActivity(intent);
        });
        bonusAddBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "F1");
            startActivity(intent);
        });
        bonusReduceBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalaryDetailActivity.class);
            String salaryMonth;
            if (month < 10) {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year)).append("0");
                salaryMonth = builder.append(month).toString();
            } else {
                StringBuilder builder = new StringBuilder().append(String.valueOf(year));
                salaryMonth = builder.append(month).toString();
            }
            intent.putExtra("SalaryDetailFragment.Month", salaryMonth);
            intent.putExtra("SalaryDetailFragment.Condition", "F2");
            startActivity(intent);
        });
        // The picker reports a zero-based month, so 1 is added: picking index 0 loads month 1. The
        // feedback list and date label follow the new month because loadSalary has already set
        // year and month.
        monthPicker = new MonthPickerDialog(activity, (picker, pickedYear, pickedMonth, pickedDay) -> {
            loadSalary(pickedYear, pickedMonth + 1);
            loadComplaints();
            DecimalFormat format = new DecimalFormat("00");
            feedbackDateTxt.setText(year + "\u5e74" + format.format(month));
        }, year, month - 1, 1);
        // The dialog keeps its own date, so it is reset to the month on screen each time it opens.
        // Without this it would keep the month it was created with or the one last picked.
        datePickerTxt.setOnClickListener(v -> {
            monthPicker.show();
            monthPicker.updateDate(year, month - 1, 1);
        });
        // Steps back one month, wrapping month 1 to month 12 of the year before. It does not check
        // the lower bound itself and relies on updateMonthButtons to disable the arrow.
        preMonthBtn.setOnClickListener(v -> {
            int newMonth;
            int newYear;
            if (month == 1) {
                newMonth = 12;
                newYear = year - 1;
            } else {
                newMonth = month - 1;
                newYear = year;
            }
            loadSalary(newYear, newMonth);
            loadComplaints();
            DecimalFormat format = new DecimalFormat("00");
            feedbackDateTxt.setText(year + "\u5e74" + format.format(month));
        });
        // Steps forward one month. newMonth starts at 1, so the month 12 case only needs to raise
        // the year. Example: month 12 of Y loads month 1 of Y+1, and month 5 loads month 6. The
        // upper bound is left to updateMonthButtons.
        nextMonthBtn.setOnClickListener(v -> {
            int currentMonth = month;
            int newMonth = 1;
            int newYear;
            if (currentMonth == 12) {
                newYear = year + 1;
            } else {
                newYear = year;
                newMonth = 1 + month;
            }
            loadSalary(newYear, newMonth);
            loadComplaints();
            DecimalFormat format = new DecimalFormat("00");
            feedbackDateTxt.setText(year + "\u5e74" + format.format(month));
        });
        // Opens the sign page for the month on screen with its record id and the bank values from
        // the last response. The result comes back to onActivityResult under request code 1235.
        signBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SalarySignNameActivity.class);
            intent.putExtra("SignNameActivity.YEAR", year);
            intent.putExtra("SignNameActivity.MONTN", month);
            intent.putExtra("SignNameActivity.SIGNID", salaryInfoId);
            intent.putExtra("SignNameActivity.BANKNO", bankNo);
            intent.putExtra("SignNameActivity.BANKNAME", bankName);
            startActivityForResult(intent, 1235);
        });
        // Sets the arrows for the month chosen in onCreate. While min and max are still -1, both
        // arrows come out disabled.
        updateMonthButtons();
        return view;
    }

    /**
     * Spinner adapter over feedbackTypes. It reads the list on every call, so changes to that list
     * appear once the adapter is told to refresh. Each row shows the entry's value description,
     * and recycled rows are reused instead of inflated again.
     */
    class FeedbackTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return feedbackTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackTypes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.salary_feedback_layout, parent, false);
            }
            TextView typeNameTxt = (TextView) convertView.findViewById(R.id.feedback_type_name);
            TableColumnDesc desc = feedbackTypes.get(position);
            // A null entry leaves the row's text untouched, so a recycled row keeps whatever text
            // it showed before.
            if (desc != null) {
                typeNameTxt.setText(desc.getValueDesc());
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the positions.
            return position;
        }
    }

    /**
     * Adapter for the feedback list. The resource id given to ArrayAdapter is 0 because getView
     * inflates its own layout and never calls the base implementation.
     */
    class ComplaintAdapter extends ArrayAdapter<ComplaintRec> {
        public ComplaintAdapter(List<ComplaintRec> list) {
            super(activity, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.salary_complaint_layout, parent, false);
            }
            // A new formatter is created for each row, with escaped literal text between the
            // fields. E adds the weekday, a the am/pm marker and HH the 24-hour hour, using
            // Chinese-locale names.
            SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 E a HH:mm", Locale.CHINA);
            TextView dateTxt = (TextView) convertView.findViewById(R.id.salary_complain_date);
            TextView contentTxt = (TextView) convertView.findViewById(R.id.salary_complain_content);
            TextView resultTxt = (TextView) convertView.findViewById(R.id.salary_complain_result);
            LinearLayout resultLayout = (LinearLayout) convertView.findViewById(R.id.request_complaint);
            // Any failure while filling the row shows the exception's message in a toast and still
            // returns the row, with only the fields set before the failure.
            try {
                ComplaintRec item = getItem(position);
                dateTxt.setText(format.format(item.getCreateDate()));
                // The content line joins the record's scope and its text with a hyphen.
                contentTxt.setText(item.getTargetScope() + "-" + item.getComplainContent());
                String dealResult;
                // A null result becomes an empty string, and an empty result hides the reply area,
                // so only handled feedback shows a reply.
                if (item.getDealResult() == null) {
                    dealResult = "";
                } else {
                    dealResult = item.getDealResult();
                }
                if (dealResult != null && !"".equals(dealResult)) {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultTxt.setText(dealResult);
                } else {
                    resultLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }
}
