/*
 * Shows one clock-in or clock-out exception record, lets the user pick the real work time and
 * attach photos, saves the record to the server and starts its approval. onCreate reads the record
 * from the fragment arguments and starts the employee and monthly-count requests. loadPageInfo
 * then polls until both are set, fills the views and fetches the shift times through
 * loadWorkClass. Save runs the Saripaar validator and goes to insertCardException for a new
 * record, or to confirmSave and updateCardException once a header id exists. The header id,
 * applyStatus, isSaved and affixUploaded are shared state that decide which buttons, menu titles
 * and save path apply.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.MenjinHistoryActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for its buttons and as the Saripaar validation listener, so
 * validator.validate() on save always ends in onValidationSucceeded or onValidationFailed in this
 * class.
 */
public class CardExceptionApplyBFragment extends BaseToolbarFragment implements
        View.OnClickListener, Validator.ValidationListener {
    /**
     * actualWorkTimeText holds the placeholder 點擊選擇日期時間, the text 暫無, or a picked time in the 時/分
     * format. Several methods compare against these exact strings, so changing one of these texts
     * means changing every comparison that uses it.
     */
    private TextView orderNoText, creatorText, telText, wechatText, timesText,
            dateText, typeText, classTypeText,
            statusText,
            actualWorkTimeText,//顯示格式: yyyy年MM月dd日 HH時mm分
            progressButton, saveButton, submitButton, actualTimeLabel, menjinsText;
    /**
     * Shows the door record time as yyyy-MM-dd HH:mm:ss, or 暫無數據 when there is none.
     * buildCardException parses it back with parseSecondDate, and the save and submit checks treat
     * 暫無數據 as no door record.
     */
    TextView entranceTimeText;//门禁时间
    TextView entranceAddressText;//门禁地址
    TextView hintText;
    private EditText reasonEdit;
    private RecyclerView imageList;
    private LinearLayout affixLayout;
    private Validator validator;
    Employee employee;
    /**
     * Last record loaded from the arguments or returned by the server. Most methods dereference it
     * without a null check, so the fragment arguments must carry a record.
     */
    CardException cardException;//当前显示类的类变量
    /**
     * Snapshot built and sent by insertCardException; confirmSave compares against it when
     * cardException is null.
     */
    private CardException savedCardException;//保存时,保存的临时对象
    /**
     * Also used on submit to call queryHeadSignDept.
     */
    private CommonUtil fileUploadHelper;
    Menu menu;
    String approvalFlag;
    /**
     * Null until the monthly count is known; checkSubmitLimit unboxes it and loadPageInfo waits
     * for it, so neither may run on a null value.
     */
    Integer monthExceptCount;
    /**
     * Starts true. It is set false by a failed save, or by checkModified when the form differs
     * from cardException, and submit is refused while it is false.
     */
    public boolean isSaved = true;
    /**
     * Copy of the record status that drives the button, menu and progress-button state; it is
     * refreshed from each successful server reply.
     */
    private String applyStatus;
    /**
     * Non-null means the record already exists on the server. This makes loadPageInfo show it
     * locked, gives the menu the title 編輯, and sends saves through confirmSave instead of
     * insertCardException.
     */
    Long cardExceptApplyHId;
    private Long cardExceptApplyBId;
    /**
     * Only ever assigned, to "1", by the file adapter's change listener, so once attachments
     * change an otherwise unchanged form can still be saved.
     */
    private String affixUploaded;
    /**
     * Start as the loaded record's times and are refreshed after an insert; buildCardException
     * copies them before overwriting the one that matches the type.
     */
    private Date actualComeTime;//上班时间已刷卡正常的时间
    private Date actualGoTime;//下班时间已刷卡正常的时间
    /**
     * Set to shangYi for type U and xiaYi for type V in loadPageInfo; loadWorkClass uses it to
     * choose the shift start or end time and stops for any other value.
     */
    private String shiftType;
    private String shiftTimeText;//班次上下班时间
    /**
     * Set only in loadWorkClass with flag "1" and read by checkEntranceRange, which therefore must
     * not run before that reply arrives.
     */
    private Date shiftStartTime;//班次上下班时间的Date值

    /**
     * Wheel labels shared by all instances of the class and rebuilt in onCreateView; the time
     * picker needs them filled before it opens.
     */
    public static String[] yearItems;
    public static String[] monthItems;
    public static String[] dayItems;
    public static String[] hourItems;
    public static String[] minuteItems;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Read by loadWorkClass to build the displayed actual time after a pick falls inside the shift
     * range.
     */
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    int pickedHour;
    int pickedMinute;

    /**
     * Parses yyyy-MM-dd HH:mm text. When parsing fails the stack trace is printed and the current
     * moment is returned, so callers get a Date instead of an exception.
     */
    private Date parseMinuteDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date parse = new Date();
        try {
            parse = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * Refreshes the views from cardException after a save or a reset, and does nothing for a
     * record without a header id. The shown actual time is the go time for V and the come time for
     * U; other types keep the existing text.
     */
    private void showExceptionInfo() {
        if (cardExceptApplyHId != null) {
            if ("V".equals(cardException.getExceptionTypeNo())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.CHINA);
                actualWorkTimeText.setText(format.format(cardException.getActualGoTime()));
            } else if ("U".equals(cardException.getExceptionTypeNo())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.CHINA);
                actualWorkTimeText.setText(format.format(cardException.getActualComeTime()));
            }
            orderNoText.setText(cardException.getCardExceptApplyNo());
            reasonEdit.setText(cardException.getExceptionReason() != null ? cardException.getExceptionReason() : "");
            String affixGroupNo = cardException.getAffixGroupNo();
            if (affixGroupNo != null) {
                ((FileAdapter) imageList.getAdapter()).setAffixGroupNo(affixGroupNo);
                affixLayout.setVisibility(View.VISIBLE);
            }

            // With no door time both door fields get the 暫無數據 placeholder, which the save and
            // submit checks read as no door record.
            if (cardException.getEntranceGuardTime() == null || "".equals(cardException.getEntranceGuardTime())) {
                entranceTimeText.setText("暫無數據");
                entranceAddressText.setText("暫無數據");
            } else {
                entranceTimeText.setText(formatDateTime(cardException.getEntranceGuardTime()));
                entranceAddressText.setText(cardException.getEntranceGuardPos());
            }

            // Any status except X is shown through describeApplyStatus. X is shown as 駁回, with the
            // reject reason in parentheses when one exists, so a reason R gives 駁回 (R).
            if (!"X".equals(cardException.getCardExceptApplyStatus())) {
                statusText.setText(com.bumptech.glide.load.AppUtil.describeApplyStatus(cardException.getCardExceptApplyStatus()));
            } else {
                if (cardException.getRejectReason() != null) {
                    statusText.setText(
                            new StringBuilder("駁回").append(" (").append(cardException.getRejectReason())
                                    .append(")"));
                } else {
                    statusText.setText("駁回");
                }
            }
        }
    }

    /**
     * Uses the same pattern as parseSecondDate, so text written here parses back to the same
     * second in buildCardException.
     */
    final String formatDateTime(Date dateTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(dateTime);
    }

    /**
     * Returns "1" when the picked time lies strictly inside seven hours either side of the shift
     * time, and null otherwise. Example: with shift 08:00 the upper bound is 15:00, so a pick at
     * 14:59 leaves one minute and returns "1", while 15:00 leaves zero and returns null. If the
     * picked text does not parse, the current moment is compared instead.
     */
    static String checkWithinShift(CardExceptionApplyBFragment fragment, String shiftTimeText, String actualWorkTimeText) {
        Calendar up = Calendar.getInstance();
        Calendar down = Calendar.getInstance();
        Date actualTimeDate;//点击按钮设置的 实际上下班的Date类型 格式: yyyy年MM月dd日 HH:mm
        Date workTime;//班次上下班时间
        String flag = null;
        // This pattern uses a colon between hour and minute, matching the text loadWorkClass
        // builds from the wheels, not the 時/分 display format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        actualTimeDate = new Date();
        try {
            actualTimeDate = format.parse(actualWorkTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        workTime = fragment.parseMinuteDate(shiftTimeText);
        up.setTime(workTime);
        down.setTime(workTime);
        up.add(Calendar.HOUR_OF_DAY, 7);
        down.add(Calendar.HOUR_OF_DAY, -7);
        Date upAdd7Hour = up.getTime();
        Date downMinus7Hour = down.getTime();
        // Both differences must be positive, so a time exactly on either bound counts as outside
        // the range.
        long compareActualWithUp7Hour = upAdd7Hour.getTime() - actualTimeDate.getTime();
        long compareActualWithDown7Hour = actualTimeDate.getTime() - downMinus7Hour.getTime();
        if (compareActualWithUp7Hour > 0 && compareActualWithDown7Hour > 0) {
            flag = "1";//在7小时范围内
        }
        return flag;
    }

    /**
     * Unlocks the time field and shows the attachment add button; disableActualTime undoes both.
     */
    final void enableActualTime() {
        actualWorkTimeText.setEnabled(true);
        ((FileAdapter) imageList.getAdapter()).enableAddButton();
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss text and, like parseMinuteDate, falls back to the current moment
     * after printing the stack trace.
     */
    final Date parseSecondDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date parse = new Date();
        try {
            parse = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * Sends an edited record. The type number is kept aside first because it is copied back onto
     * the server's reply.
     */
    private void updateCardException(final CardException ex) {
        JSONObject json = new JSONObject();
        final String typeNo = ex.getExceptionTypeNo();
        // Gson writes dates as yyyy-MM-dd'T'HH:mm:ss, and the tree is reparsed by fastjson so it
        // can be stored under the cardExceptApplyB key.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        json.put("cardExceptApplyB", JSON.parse(gson.toJsonTree(ex).getAsJsonObject().toString()));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post().addParam("empNo", employee.getEmpNo()).setUrl(Urls.updateCardExcept.getValue())
                .setJsonData(json.toJSONString()).showMaskWithMessage("保存中")
                .showErrorAlert().addToken(CommonHttpUtil.getToken(getActivity()))
                .setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String responseString, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject json = JSON.parseObject(responseString);
                            JSONObject jsonObject = json.getJSONObject("cardExceptApplyB");
                            if (jsonObject != null) {
                                // The reply replaces cardException; when the reply lacks the
                                // object, the previous cardException stays in place and is shown
                                // again.
                                cardException = gson.fromJson(jsonObject.toJSONString(),
                                        new TypeToken<CardException>() {
                                        }.getType());
                                // Restores the type number from the sent record, since later U and
                                // V checks read it from cardException.
                                cardException.setExceptionTypeNo(typeNo);
                            }
                            if (cardException != null) {
                                applyStatus = cardException.getCardExceptApplyStatus();
                            }
                            showExceptionInfo();
                            isSaved = true;
                            saveButton.setEnabled(false);
                            // Marks the activity result as type 2 for the calling screen; the
                            // activity keeps running.
                            setResultAndFinish(2);
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            // Runs after applyStatus has been refreshed so the buttons follow the
                            // new status.
                            updateButtonStates();
                        } else {
                            // A failed save re-enables the button that onValidationSucceeded
                            // disabled before the request.
                            saveButton.setEnabled(true);
                            isSaved = false;
                            Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).send();
    }

    /**
     * For a saved record the view is restored from cardException. For an unsaved form the time
     * goes back to the placeholder, the reason is emptied and any files in the adapter are
     * deleted.
     */
    static void resetForm(CardExceptionApplyBFragment fragment) {
        if (fragment.cardExceptApplyHId != null) {
            fragment.showExceptionInfo();
        } else {
            fragment.actualWorkTimeText.setText("點擊選擇日期時間");
            fragment.reasonEdit.setText("");
            if (!((FileAdapter) fragment.imageList.getAdapter()).isFileListEmpty()) {
                ((FileAdapter) fragment.imageList.getAdapter()).deleteAllFiles();
            }
        }
    }

    /**
     * Locks the time field and hides the add button; loadPageInfo uses it for saved records until
     * editing is chosen from the menu.
     */
    private void disableActualTime() {
        actualWorkTimeText.setEnabled(false);
        ((FileAdapter) imageList.getAdapter()).hideAddButton();
    }

    /**
     * The first branch covers statuses other than 0, leaving out X when UserSession.isDisabled is
     * false. There, 1, 2 and S disable both buttons and any other status leaves them unchanged.
     * Otherwise (null, 0, or X for a user that is not disabled) save is disabled and submit is
     * enabled only when the record has a header id.
     */
    private void updateButtonStates() {
        if (applyStatus != null && !"0".equals(applyStatus)
                && !("X".equals(applyStatus) && !UserSession.isDisabled(getActivity()))) {
            if ("1".equals(applyStatus) || "2".equals(applyStatus) || "S".equals(applyStatus)) {
                saveButton.setEnabled(false);
                submitButton.setEnabled(false);
            }
        } else {
            if (cardExceptApplyHId == null) {
                saveButton.setEnabled(false);
                submitButton.setEnabled(false);
            } else {
                saveButton.setEnabled(false);
                submitButton.setEnabled(true);
            }
        }
    }

    /**
     * For a record without a body id, save is enabled only when a time has been picked and either
     * approvalFlag or affixUploaded is "1". For a stored record it is enabled only when
     * buildCardException gives a non-null object that differs from cardException by
     * CardException.equals.
     */
    static void refreshSaveButton(CardExceptionApplyBFragment fragment) {
            if (fragment.cardException == null || fragment.cardException.getCardExceptApplyBId() == null) {
                if (!fragment.actualWorkTimeText.getText().toString().equals("點擊選擇日期時間")) {
                    if ("1".equals(fragment.approvalFlag) || "1".equals(fragment.affixUploaded)) {
                        fragment.saveButton.setEnabled(true);
                    } else {
                        fragment.saveButton.setEnabled(false);
                    }
                } else {
                    fragment.saveButton.setEnabled(false);
                }
            } else {
                CardException cardException1 = fragment.buildCardException();
                CardException cardException2 = fragment.cardException;

                // buildCardException returns null when the time text does not parse, and that case
                // keeps save disabled.
                if (cardException1 == null || cardException1.equals(cardException2)) {
                    fragment.saveButton.setEnabled(false);
                } else {
                    fragment.saveButton.setEnabled(true);
                }
            }
    }

    /**
     * Returns true, after a toast, when the monthly count blocks another request. U allows counts
     * 0 and 1 and stops at 2; V allows up to 2 and stops at 3; other types are never blocked.
     * monthExceptCount must already be loaded, or the unboxing throws.
     */
    private boolean checkSubmitLimit() {
        String typeNo = cardException.getExceptionTypeNo();
        if ("U".equals(typeNo)) {
            if (monthExceptCount >= 2) {
                Toast.makeText(getActivity(), "本月上班異常申請次數已超過兩次，不能提交！", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if ("V".equals(typeNo)) {
            if (monthExceptCount >= 3) {
                Toast.makeText(getActivity(), "本月下班異常申請次數已超過三次，不能提交！", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the form with cardException, or with savedCardException when cardException is null.
     * A changed form is sent at once; an unchanged one is sent only after attachments changed, and
     * otherwise a dialog asks for edits.
     */
    public void confirmSave() {
        CardException oldException = cardException;
        if (oldException == null) {
            oldException = savedCardException;
        }

        CardException newException = buildCardException();
        if (newException.equals(oldException)) {
            if ("1".equals(affixUploaded)) {
                updateCardException(newException);
            } else {
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      請修改信息后再做保存！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-enables save because onValidationSucceeded disabled it before
                                // calling this method.
                                saveButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        } else {
            updateCardException(newException);
        }
    }

    /**
     * Finishes at once when there is no menu or its first item is titled 編輯, meaning no edit is in
     * progress. With 取消 it asks first, and 放棄 resets the form before finishing; any other title
     * does nothing.
     */
    public void confirmExit() {
        if (menu == null) {
            getActivity().finish();
        } else if (menu.getItem(0).getTitle().equals("編輯")) {
            getActivity().finish();
        } else if (menu.getItem(0).getTitle().equals("取消")) {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetForm(CardExceptionApplyBFragment.this);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }

    }

    /**
     * Acts only for records with a header id, setting isSaved from CardException.equals against a
     * fresh build. A null build, from an unparsable time, counts as modified. New forms keep their
     * current isSaved value.
     */
    public void checkModified() {
        if (cardExceptApplyHId != null) {
            if (cardException.equals(buildCardException())) {
                isSaved = true;
            } else {
                isSaved = false;
            }
        }
    }

    /**
     * Builds a record from the views, employee and cardException, so both of those fields must be
     * set. Returns null after a toast when the actual time text does not parse, for example while
     * it still shows the placeholder.
     */
    public CardException buildCardException() {
        CardException ce = new CardException();
        ce.setMobilePhoneNo(telText.getText().toString());
        String wechat = wechatText.getText().toString().trim();
        // The 暫無 placeholder is stored as an empty WeChat number.
        ce.setWeChatNo("暫無".equals(wechat) ? "" : wechat);
        ce.setApplyEmpNo(employee.getEmpNo());
        ce.setEmpNo(employee.getEmpNo());
        ce.setEmpName(employee.getEmpName());
        ce.setApplyEmpName(employee.getEmpName());
        ce.setApplyDeptNo(employee.getDeptNo());
        ce.setCardExceptApplyStatus(cardException.getCardExceptApplyStatus());
        ce.setExceptionDate(cardException.getExceptionDate());
        ce.setWorkid(cardException.getWorkid());
        ce.setWorkidDesc(cardException.getWorkidDesc());
        ce.setExceptionTypeDesc(cardException.getExceptionTypeDesc());
        if (cardException.getCardExceptApplyNo() != null) {
            ce.setCardExceptApplyNo(cardException.getCardExceptApplyNo());
        }
        if (((FileAdapter) imageList.getAdapter()).getAffixGroupNo() != null) {
            ce.setAffixGroupNo(((FileAdapter) imageList.getAdapter()).getAffixGroupNo());
        }
        // The door fields are read back from the views, so the placeholder becomes a null time and
        // an empty position.
        if (!entranceTimeText.getText().toString().equals("暫無數據")) {
            ce.setEntranceGuardTime(parseSecondDate(entranceTimeText.getText().toString()));
            ce.setEntranceGuardPos(entranceAddressText.getText().toString().trim());
        } else {
            ce.setEntranceGuardTime(null);
            ce.setEntranceGuardPos("");
        }


        // Ids are copied only once a body id exists, so the first insert carries neither id.
        if (cardExceptApplyBId != null) {
            ce.setCardExceptApplyHId(cardExceptApplyHId);
            ce.setCardExceptApplyBId(cardExceptApplyBId);
        }
        String typeNo = cardException.getExceptionTypeNo();
        ce.setExceptionTypeNo(typeNo);

        String text = actualWorkTimeText.getText().toString().trim();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.CHINESE);
        Date newActualTime;
        try {
            newActualTime = simpleDateFormat.parse(text);
        } catch (ParseException e) {
            Toast.makeText(getActivity(), "實際時間不能為空", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
        // The stored come and go times are kept, then the picked time replaces only the one that
        // matches the type; other types such as Q get no picked time.
        if (actualComeTime != null) {
            ce.setActualComeTime(actualComeTime);
        }
        if (actualGoTime != null) {
            ce.setActualGoTime(actualGoTime);
        }
        // The exception reason is fixed by the type and is not read from reasonEdit.
        if (newActualTime != null && "U".equals(typeNo)) {
            ce.setActualComeTime(newActualTime);
            ce.setExceptionReason("上班未刷卡");
        } else if (newActualTime != null && "V".equals(typeNo)) {
            ce.setActualGoTime(newActualTime);
            ce.setExceptionReason("下班未刷卡");
        }

        return ce;
    }

    /**
     * Null until onCreateOptionsMenu has run.
     */
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Ignores every result except RESULT_OK. Request 2 marks the result as type 3 and finishes
     * after 100 ms; 233 uploads the photo paths returned under SELECTED_PHOTOS; 19 uploads
     * temp.jpg from the external storage root.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 2) {
            setResultAndFinish(3);
            new Handler().postDelayed(new Runnable() {//等待0.1秒
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 100);
        } else if (requestCode == 233) {//选择照片返回
            if (data != null) {
                ArrayList<String> selectedList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                File[] files = new File[selectedList.size()];
                for (int i = 0; i < selectedList.size(); i++) {
                    String filePath = selectedList.get(i);
                    File f = new File(filePath);
                    files[i] = f;
                }
                int len = files.length;
                // An empty selection skips the upload call.
                if (len > 0) {
                    ((FileAdapter) imageList.getAdapter()).uploadFiles(files);
                }
            }
        } else if (requestCode == 19) {//从Camera回来
            File tmp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) imageList.getAdapter()).uploadFiles(new File[]{tmp});
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_save_btn://点击保存按钮
                // Both save and submit stop first when the monthly limit has been reached.
                if (checkSubmitLimit()) {
                    return;
                }
                // Runs the rules added in onCreateView; the flow continues in
                // onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;
            case R.id.apply_submit_btn://点击提交按钮
                if (checkSubmitLimit()) {
                    return;
                }
                // checkModified refreshes isSaved, so any edit made after the last save blocks
                // submitting.
                checkModified();
                if (!isSaved) {//如果信息未保存提示信息并返回
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("           請先保存再提交!")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    return;
                }
                // Without a door record at least one photo must be attached before the workflow
                // call; with a door record the call goes ahead directly.
                if (entranceTimeText.getText().toString().equals("暫無數據")) {
                    if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("     請上傳可以證明門禁出入時間的監控照片！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        CommonUtil helper = fileUploadHelper;
                        helper.queryHeadSignDept(getActivity(), new CardExceptionWorkflowCallback(this));
                    }
                } else {
                    CommonUtil helper = fileUploadHelper;
                    helper.queryHeadSignDept(getActivity(), new CardExceptionWorkflowCallback(this));
                }
                break;
            case R.id.card_exception_actual_work_time://点击显示时间选择器按钮
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.day_timepicker, null);
                Calendar calendar = Calendar.getInstance();
                // The picker starts from the current text when a time has been chosen, and
                // otherwise from now; a parse failure also falls back to now.
                if (!actualWorkTimeText.getText().toString().equals("點擊選擇日期時間")) {//实际值不为空时
                    String text = actualWorkTimeText.getText().toString();
                    calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.CHINA);

                    Date date = new Date();
                    try {
                        date = format.parse(text);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(date);
                }
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                yearWheel = (WheelView) dialogView.findViewById(R.id.yearwheel);
                monthWheel = (WheelView) dialogView.findViewById(R.id.monthwheel);
                dayWheel = (WheelView) dialogView.findViewById(R.id.daywheel);
                hourWheel = (WheelView) dialogView.findViewById(R.id.hourwheel);
                minuteWheel = (WheelView) dialogView.findViewById(R.id.minutewheel);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(dialogView);
                yearWheel.setAdapter(new ArrayWheelAdapter(yearItems));
                // Index 1 is the current year in yearItems, whatever year the parsed text had.
                yearWheel.setCurrentItem(1);//当前年份
                yearWheel.setCyclic(true);
                yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
                monthWheel.setAdapter(new ArrayWheelAdapter(monthItems));
                // The labels count months from 1 and Calendar counts them from 0, so month 3
                // selects index 2, whose label is 03.
                monthWheel.setCurrentItem(month - 1);
                monthWheel.setCyclic(true);
                monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
                dayWheel.setAdapter(new ArrayWheelAdapter(dayItems));
                dayWheel.setCurrentItem(day - 1);
                dayWheel.setCyclic(true);
                dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
                hourWheel.setAdapter(new ArrayWheelAdapter(hourItems));
                hourWheel.setCurrentItem(hour);
                hourWheel.setCyclic(true);
                hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
                minuteWheel.setAdapter(new ArrayWheelAdapter(minuteItems));
                // The minute wheel always starts at 00.
                minuteWheel.setCurrentItem(0);
                minuteWheel.setCyclic(true);
                minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
                builder.setTitle("時間選擇器");
                // The wheels are kept in fields so that loadWorkClass can read their current
                // values later.
                builder.setPositiveButton("確定", new DatePickerConfirmListener(this));
                builder.show();
                break;
            case R.id.detail_jindu:
                // Opens the workflow view for this record with request code 1; it needs a saved
                // record because the header id is turned into text with toString.
                String empStr = JSON.toJSONString(employee);
                Intent jindu = new Intent(getActivity(), FragmentWorkflowActivity.class);
                jindu.putExtra("OrderNo", cardException.getCardExceptApplyNo());
                jindu.putExtra("EmployeeStr", empStr);
                jindu.putExtra("HId", cardException.getCardExceptApplyHId().toString());
                jindu.putExtra("FormNo", "HRM002-FJZJ-NEW");
                jindu.putExtra("status", cardException.getCardExceptApplyStatus());
                startActivityForResult(jindu, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs before onCreateView, so the validator and the first requests exist when the views are
     * wired. The arguments must hold the record JSON under this class's simple name, because
     * cardException is read without a null check further down.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("刷卡異常申請");
        fileUploadHelper = new CommonUtil(getActivity());
        actualComeTime = null;
        actualGoTime = null;

        Bundle arguments = getArguments();
        String value = arguments.getString(CardExceptionApplyBFragment.class.getSimpleName());
        if (value != null) {
            cardException = JSON.parseObject(value, CardException.class);
            if (cardException != null) {
                actualComeTime = cardException.getActualComeTime();
                actualGoTime = cardException.getActualGoTime();

                cardExceptApplyHId = cardException.getCardExceptApplyHId();
                cardExceptApplyBId = cardException.getCardExceptApplyBId();
                applyStatus = cardException.getCardExceptApplyStatus();
            }
        }

        // The edit menu is shown for new forms, and for saved ones only in status 0, or in X when
        // UserSession.isDisabled is false.
        if (cardExceptApplyHId != null) {
            if ("0".equals(applyStatus) || ("X".equals(applyStatus) && !UserSession.isDisabled(getActivity()))) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        } else {
            setHasOptionsMenu(true);
        }

        // The reply goes to EmployeeInfoCallback3; loadPageInfo below waits until employee is
        // non-null.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2().setUrl(Urls.queryPersonalInfo.getValue())
                .addToken(CommonHttpUtil.getToken(getActivity()))
                .showMaskWithMessage("個人信息加載中").showErrorAlert()
                .setCallback(new EmployeeInfoCallback3(this)).send();

        // Sends the exception date as yyyy-MM-dd'T'HH:mm:ss under exceptDate; without an exception
        // date no count request is sent.
        if (cardException.getExceptionDate() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.setUrl(Urls.queryCardExceptCount.getValue()).post()
                    .addParam("exceptDate", format.format(cardException.getExceptionDate()))
                    .addToken(CommonHttpUtil.getToken(getActivity())).showMaskWithMessage("查詢中")
                    .showErrorAlert().setCallback(new ExceptCountCallback(this)).send();
        }
        loadPageInfo();
        // The validator is created here because onCreateView adds rules to it.
        validator = new Validator(getActivity());
        validator.setValidationListener(this);
    }

    /**
     * Item 0 is titled 編輯 for a saved record and 取消 for a new one; confirmExit and onEditMenuClick
     * branch on these exact titles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu_init, MenuInflater inflater) {
        MenuInflater inflaterOM = new MenuInflater(getActivity());
        inflaterOM.inflate(R.menu.bianji_menu, menu_init);
        menu = menu_init;
        if (cardExceptApplyHId != null) {
            menu_init.getItem(0).setTitle("編輯");
        } else {
            menu_init.getItem(0).setTitle("取消");
        }

        super.onCreateOptionsMenu(menu_init, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_card_exception_apply_b, container, false);
        orderNoText = (TextView) inflate.findViewById(R.id.apply_order_no);
        creatorText = (TextView) inflate.findViewById(R.id.apply_creater);
        telText = (TextView) inflate.findViewById(R.id.apply_tel_no);
        wechatText = (TextView) inflate.findViewById(R.id.apply_wechat_no);
        timesText = (TextView) inflate.findViewById(R.id.card_excption_times);
        dateText = (TextView) inflate.findViewById(R.id.card_exception_date);
        typeText = (TextView) inflate.findViewById(R.id.card_exception_type);
        menjinsText = (TextView) inflate.findViewById(R.id.detail_menjins);
        entranceTimeText = (TextView) inflate.findViewById(R.id.menjindate);
        entranceAddressText = (TextView) inflate.findViewById(R.id.menjinadress);
        classTypeText = (TextView) inflate.findViewById(R.id.card_exception_class_type);
        actualWorkTimeText = (TextView) inflate.findViewById(R.id.card_exception_actual_work_time);
        statusText = (TextView) inflate.findViewById(R.id.card_exception_status);
        reasonEdit = (EditText) inflate.findViewById(R.id.card_exception_reason);
        progressButton = (TextView) inflate.findViewById(R.id.detail_jindu);
        saveButton = (TextView) inflate.findViewById(R.id.apply_save_btn);
        hintText = (TextView) inflate.findViewById(R.id.hint_message);
        submitButton = (TextView) inflate.findViewById(R.id.apply_submit_btn);
        inflate.findViewById(R.id.save_layout);
        actualTimeLabel = (TextView) inflate.findViewById(R.id.card_exception_actual_work_time_label);
        affixLayout = (LinearLayout) inflate.findViewById(R.id.fujian);
        imageList = (RecyclerView) inflate.findViewById(R.id.upload_image);
        // A horizontal list with reverseLayout set, so items are laid out from the end.
        imageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        imageList.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("cardexception");
        adapter.setStoreFjfFlag("Y");
        adapter.setGroupFlag("N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        // Every attachment change marks affixUploaded and rechecks the save button, so a
        // photo-only edit can be saved.
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                affixUploaded = "1";
                refreshSaveButton(CardExceptionApplyBFragment.this);
            }
        });
        //状态为0或1时隐藏查看进度按钮
        if ("0".equals(applyStatus) || "1".equals(applyStatus)) {
            progressButton.setVisibility(View.GONE);
        } else {
            progressButton.setVisibility(View.VISIBLE);
        }
        imageList.setAdapter(adapter);
        // Opens the door-history screen for the exception date in yyyy-MM-dd, so cardException
        // must have a date when this is tapped.
        menjinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MenjinHistoryActivity.class);
                intent.putExtra(MenjinHistoryActivity.class.getName() + ".date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cardException.getExceptionDate()));
                startActivity(intent);
            }
        });
        progressButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        actualWorkTimeText.setOnClickListener(this);
        // Adds rules for the time and reason fields; validator must already exist from onCreate.
        validator.put(actualWorkTimeText, new TimeRangeRule(this));
        validator.put(reasonEdit, new AbnormalReasonRule(this));
        // Both buttons start disabled; updateButtonStates and refreshSaveButton enable them later.
        saveButton.setEnabled(false);
        submitButton.setEnabled(false);
        //查询说明信息
        RequestType type = RequestType.GET;
        String url = Urls.queryPageHintByAppKeyPath.getValue();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("appKeyPath", "M0013");
        // Loads the page hint for key M0013; CardExceptionHintCallback receives this fragment.
        HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(true, "加载中", false, type, url, param, new CardExceptionHintCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), option);

        // Year labels cover the previous, current and next year. The other arrays are two-digit
        // labels, so 5 becomes 05, with months and days starting at 1 and hours and minutes at 0.
        Calendar calendarD = Calendar.getInstance();
        int y = calendarD.get(Calendar.YEAR);
        yearItems = new String[3];
        yearItems[0] = (y - 1) + "";
        yearItems[1] = y + "";
        yearItems[2] = (y + 1) + "";
        monthItems = new String[12];
        for (int i = 0; i < 12; i++) {
            monthItems[i] = String.valueOf(i + 1);
            if (monthItems[i].length() < 2) {
                monthItems[i] = new StringBuilder("0").append(monthItems[i]).toString();
            }
        }
        dayItems = new String[31];
        for (int i = 0; i < 31; i++) {
            dayItems[i] = String.valueOf(i + 1);
            if (dayItems[i].length() < 2) {
                dayItems[i] = new StringBuilder("0").append(dayItems[i]).toString();
            }
        }
        hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            hourItems[i] = String.valueOf(i);
            if (hourItems[i].length() < 2) {
                hourItems[i] = new StringBuilder("0").append(hourItems[i]).toString();
            }
        }
        minuteItems = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteItems[i] = String.valueOf(i);
            if (minuteItems[i].length() < 2) {
                minuteItems[i] = new StringBuilder("0").append(minuteItems[i]).toString();
            }
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns null and the hooks below do nothing, since the view is built in onCreateView.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows one toast per failed rule, using the collated message for its field.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Save disables the button before any request, and failed requests re-enable it. A new record
     * goes to insertCardException and a saved one to confirmSave; in both cases a missing door
     * record requires at least one photo first.
     */
    @Override
    public void onValidationSucceeded() {
        if (cardExceptApplyHId == null) {//首次保存
            saveButton.setEnabled(false);
            if (entranceTimeText.getText().toString().equals("暫無數據")) {
                if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("     請上傳可以證明門禁出入時間的監控照片！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    insertCardException();
                }
            } else {
                //保存基本信息
                insertCardException();
            }
        } else {//再次保存
            // 暫無 is the text loadPageInfo shows for a saved record that has no matching actual
            // time.
            if (actualWorkTimeText.getText().toString().equals("暫無")) {
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("   請先選擇實際上下班時間！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create().show();
                return;
            }
            saveButton.setEnabled(false);
            if (entranceTimeText.getText().toString().equals("暫無數據")) {
                if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("     請上傳可以證明門禁出入時間的監控照片！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    confirmSave();
                }
            } else {
                confirmSave();
            }
        }
    }

    //员工信息和本月次数加载完成后显示页面信息,否则0.1秒后重试
    public void loadPageInfo() {
        // The employee and the monthly count come from two separate requests started in onCreate.
        // This retries every 100 ms until both are set or the fragment is removed, and it must not
        // run before both are set because later code reads them without checks.
        if (employee == null || monthExceptCount == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        loadPageInfo();
                    }
                }
            }, 100);
            return;
        }
        // The full pattern is for actual times and the date-only one for the exception date row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.CHINESE);
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        Date exceptionDate = cardException.getExceptionDate();
        String exceptionTypeNo = cardException.getExceptionTypeNo();
        String exceptionTypeDesc = cardException.getExceptionTypeDesc();
        String workidDesc = cardException.getWorkidDesc();
        Date actualShangYiTime = cardException.getActualComeTime();
        Date actualXiaYiTime = cardException.getActualGoTime();

        // The exception date must be non-null here, unlike the guarded check at the end of this
        // method.
        String s = sf1.format(exceptionDate);

        // The type chooses the label and the default reason. Q is labeled like U but sets no
        // shiftType, so loadWorkClass stops for it.
        if ("U".equals(exceptionTypeNo)) {
            shiftType = "shangYi";
            actualTimeLabel.setText("實際上班時間:");
            reasonEdit.setText("上班未刷卡");
        } else if ("V".equals(exceptionTypeNo)) {
            shiftType = "xiaYi";
            actualTimeLabel.setText("實際下班時間:");
            reasonEdit.setText("下班未刷卡");
        } else if ("Q".equals(exceptionTypeNo)) {
            actualTimeLabel.setText("實際上班時間:");
            reasonEdit.setText("上班未刷卡");
        }

        timesText.setText(new StringBuilder("").append(monthExceptCount).toString());
        dateText.setText(s);
        typeText.setText(exceptionTypeDesc == null ? "暫無" : exceptionTypeDesc);
        classTypeText.setText(workidDesc);
        // Runs only once employee and the count are loaded, so the buttons follow applyStatus and
        // the header id.
        updateButtonStates();
        // Saved records are shown locked, with values from cardException; new ones take contact
        // data from employee and unlock the time field.
        if (cardExceptApplyHId != null) {
            creatorText.setText(cardException.getApplyEmpNo() + "-" + cardException.getApplyEmpName());
            telText.setText(cardException.getMobilePhoneNo() != null ? cardException.getMobilePhoneNo() : "暫無");
            wechatText.setText(cardException.getWeChatNo() != null ? cardException.getWeChatNo() : "暫無");
            orderNoText.setText(cardException.getCardExceptApplyNo() != null ? cardException.getCardExceptApplyNo() : "暫無");

            if ("U".equals(cardException.getExceptionTypeNo())) {
                // A U record must carry a come time here, while V and Q fall back to 暫無 when their
                // time is missing.
                actualWorkTimeText.setText(format.format(actualShangYiTime));
                actualTimeLabel.setText("實際上班時間:");
            } else if ("V".equals(cardException.getExceptionTypeNo())) {
                actualWorkTimeText.setText(actualXiaYiTime != null ? format.format(actualXiaYiTime) : "暫無");
                actualTimeLabel.setText("實際下班時間:");
            } else if ("Q".equals(cardException.getExceptionTypeNo())) {
                actualWorkTimeText.setText(actualShangYiTime != null ? format.format(actualShangYiTime) : "暫無");
                actualTimeLabel.setText("實際上班時間:");
            } else {
                actualWorkTimeText.setText("暫無");
            }

            if (!"X".equals(cardException.getCardExceptApplyStatus())) {
                statusText.setText(com.bumptech.glide.load.AppUtil.describeApplyStatus(cardException.getCardExceptApplyStatus()));
            } else {
                if (cardException.getRejectReason() != null) {
                    statusText.setText(
                            new StringBuilder("駁回").append(" (").append(cardException.getRejectReason())
                                    .append(")"));
                } else {
                    statusText.setText("駁回");
                }
            }

            String affixGroupNo = cardException.getAffixGroupNo();
            if (affixGroupNo != null) {
                ((FileAdapter) imageList.getAdapter()).setAffixGroupNo(affixGroupNo);
                affixLayout.setVisibility(View.VISIBLE);
            }

            if (!(cardException.getEntranceGuardTime() == null || "".equals(cardException.getEntranceGuardTime()))) {
                entranceTimeText.setText(formatDateTime(cardException.getEntranceGuardTime()));
                entranceAddressText.setText(cardException.getEntranceGuardPos());

            }

            // A saved non-empty reason replaces the default text set by the type above.
            if (cardException.getExceptionReason() != null && !"".equals(cardException.getExceptionReason())) {//保存的备注
                reasonEdit.setText(cardException.getExceptionReason());
            }
            disableActualTime();
        } else {//从刷卡异常申请输入进来
            creatorText.setText(employee.getEmpNo() + "-" + employee.getEmpName());
            telText.setText(employee.getMobilePhone() != null ? employee.getMobilePhone() : "暫無");
            wechatText.setText(employee.getWeChatNo() != null ? employee.getWeChatNo() : "暫無");
            enableActualTime();
        }
        // Flag "1" makes loadWorkClass store the shift time and adjust the progress button without
        // reading the wheels.
        if (cardException.getExceptionDate() != null) {
            //获取上下班时间
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(cardException.getExceptionDate());
            loadWorkClass(date, "1");
        }
    }

    //保存前的判断
    public String getStatusCode() {
        // Because | binds tighter than &&, this reads as placeholder time AND (empty reason OR
        // null text). The result is "2" only when no time is chosen and the reason is empty, and
        // "1" otherwise.
        return actualWorkTimeText.getText().toString().equals("點擊選擇日期時間")
                && reasonEdit.getText().toString().equals("") | reasonEdit.getText().toString() == null ? "2" : "1";
    }

    //上班异常返回false;下班异常时门禁时间比下班时间晚5分钟及以上返回false
    public boolean checkEntranceRange() {
        // Five minutes in milliseconds, 300000. For V, a door time 4 minutes after the shift end
        // gives 240000 and returns true, while 5 minutes or more returns false. A V record without
        // a door time, and any type other than U or V, also return true.
        long safeRangeMillis = 5 * 60 * 1000;
        String typeNo = cardException.getExceptionTypeNo();

        boolean isWithinRange = false;
        if ("U".equals(typeNo)) {
            if (cardException.getEntranceGuardTime() != null) {
                long shiftStartInMillis = shiftStartTime.getTime();
                long entranceTimeInMillis = cardException.getEntranceGuardTime().getTime();
                long timeDifference = shiftStartInMillis - entranceTimeInMillis;  // 计算时间差
                int compare = Long.compare(timeDifference, safeRangeMillis);
            }
        } else if (!"V".equals(typeNo) || cardException.getEntranceGuardTime() == null
                || cardException.getEntranceGuardTime().getTime() - shiftStartTime.getTime() < safeRangeMillis) {
            isWithinRange = true;
        }
        return isWithinRange;
    }

    /**
     * Switches editing by the item title. 編輯 becomes 取消 and unlocks the fields; 取消 with unsaved
     * changes relocks them and asks in a dialog; a null title finishes the activity. Any other
     * case, including 取消 when saved, sets the title from R.string.bianji and relocks.
     */
    @SuppressWarnings("unchecked")
    public void onEditMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bianji) {
            if ("編輯".equals(item.getTitle())) {
                item.setTitle("取消");
                enableActualTime();
            } else if ("取消".equals(item.getTitle()) && !isSaved) {
                item.setTitle("編輯");
                disableActualTime();
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       是否放棄編輯內容？")
                        .setNegativeButton("放棄", new CardExceptionConfirmListener(this))
                        .setPositiveButton("繼續編輯", new ContinueEditListener(this)).create().show();
            } else if (item.getTitle() == null) {
                getActivity().finish();
            } else {
                item.setTitle(R.string.bianji);
                disableActualTime();
            }
        }
    }


    /**
     * Builds the record, keeps it in savedCardException, then posts it under cardExcept with the
     * department and employee numbers. Nothing is sent when the build fails.
     */
    public void insertCardException() {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        savedCardException = buildCardException();
        if (savedCardException == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("cardExcept", JSON.parse(gson.toJsonTree(savedCardException).getAsJsonObject().toString()));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post().addParam("deptNo", employee.getDeptNo()).addParam("empNo", employee.getEmpNo())
                .setUrl(Urls.insertCardExcept.getValue()).setJsonData(json.toJSONString())
                .addToken(CommonHttpUtil.getToken(getActivity())).showMaskWithMessage("保存中")
                .showErrorAlert().setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String responseString, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(responseString);
                    JSONObject jsonObject = json.getJSONObject("cardExcept");
                    // If the reply lacks the object nothing is updated and the save button stays
                    // disabled.
                    if (jsonObject != null) {
                        cardException = gson.fromJson(jsonObject.toJSONString(),
                                new TypeToken<CardException>() {
                                }.getType());
                        if (cardException != null) {
                            // Storing the ids sends every later save through confirmSave and
                            // updateCardException.
                            cardExceptApplyHId = cardException.getCardExceptApplyHId();
                            cardExceptApplyBId = cardException.getCardExceptApplyBId();
                            applyStatus = cardException.getCardExceptApplyStatus();
                            actualComeTime = cardException.getActualComeTime();
                            actualGoTime = cardException.getActualGoTime();
                        }
                        saveButton.setEnabled(false);
                        isSaved = true;
                        showExceptionInfo();
                        // Result type 1 tells the calling screen that a record was inserted.
                        setResultAndFinish(1);
                        updateButtonStates();
                        Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    saveButton.setEnabled(true);
                    isSaved = false;
                    Toast.makeText(getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
                }
            }
        }).send();
    }

    /**
     * Fetches the employee's shift for a yyyy-MM-dd date and keeps its start or end time. Flag "1"
     * only records the shift time. Any other flag checks the time on the picker wheels, which must
     * already have been created by the picker dialog.
     */
    public void loadWorkClass(String date, final String flag) {
        final String url = Urls.queryEmpClsInfo.getValue();
        final String token = CommonHttpUtil.getToken(getActivity());
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("eclsDate", date);
        // The same date is sent under both eclsDate and date.
        map.put("date", date);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息加載中，請稍候！", true, RequestType.POST, url, map, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String responseString, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("empWorkClass");
                    if (jsonObject1 != null) {
                        WorkClass workClass = gson.fromJson(jsonObject1.toJSONString(),
                                new TypeToken<WorkClass>() {
                                }.getType());
                        // U uses the morning start time and V the afternoon end time;
                        // shiftTimeText is later parsed with the yyyy-MM-dd HH:mm pattern.
                        String workStartTimeAm = workClass.getWorkStartTimeAm().toString();
                        String workEndTimePm = workClass.getWorkEndTimePm().toString();
                        if ("shangYi".equals(shiftType)) {//上班
                            shiftTimeText = "" + workStartTimeAm;//上班默认开始时间
                        } else if ("xiaYi".equals(shiftType)) {//下班
                            shiftTimeText = "" + workEndTimePm;//下班默认结束时间
                        } else {
                            Toast.makeText(getActivity(), "页面数据异常，请联络资讯55555！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("1".equals(flag)) {
                            shiftStartTime = parseMinuteDate(shiftTimeText);
                            // Returns early when there is no door time or checkEntranceRange is
                            // false, leaving the progress button as onCreateView set it. Otherwise
                            // the button is hidden only for status null or 0.
                            if (cardException.getEntranceGuardTime() == null || !checkEntranceRange()) {
                                return;
                            }
                            if (applyStatus == null || "0".equals(applyStatus)) {
                                progressButton.setVisibility(View.GONE);
                            } else {
                                progressButton.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // Two texts come from the same wheels, one with a colon for
                            // checkWithinShift and one with seconds for the door query; hour 08
                            // and minute 05 end in 08:05 and 08:05:00.
                            StringBuilder sb1 = new StringBuilder();
                            sb1.append(yearWheel.getCurrentItemValue()).append("年");
                            sb1.append(monthWheel.getCurrentItemValue()).append("月");
                            sb1.append(dayWheel.getCurrentItemValue()).append("日 ");
                            sb1.append(hourWheel.getCurrentItemValue()).append(":");
                            String actualTimeText = sb1.append(minuteWheel.getCurrentItemValue()).toString();

                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(yearWheel.getCurrentItemValue()).append("-");
                            sb2.append(monthWheel.getCurrentItemValue()).append("-");
                            sb2.append(dayWheel.getCurrentItemValue()).append(" ");
                            sb2.append(hourWheel.getCurrentItemValue()).append(":");
                            String actualTimeText2 = sb2.append(minuteWheel.getCurrentItemValue()).append(":00").toString();


                            String in7Hour = checkWithinShift(CardExceptionApplyBFragment.this, shiftTimeText, actualTimeText);

                            //精确到年月日小时分钟不精确到秒
                            if ("1".equals(in7Hour)) {//在+-7小时内,查询门禁记录

                                // The display text uses the 時/分 form that buildCardException
                                // parses.
                                actualWorkTimeText.setText(new StringBuilder().append(pickedYear).append("年").append(pickedMonth).append("月").append(pickedDay).append("日 ").append(pickedHour).append("時").append(pickedMinute).append("分").toString());
                                String exceptionTypeNo = cardException.getExceptionTypeNo();
                                CardExceptionApplyBFragment fragment = CardExceptionApplyBFragment.this;
                                RequestType type = RequestType.POST;
                                String url = Urls.queryMenJin.getValue();
                                HashMap<String, Object> param = new HashMap<String, Object>();
                                param.put("type", exceptionTypeNo);
                                param.put("strDate", actualTimeText2);
                                String token = CommonHttpUtil.getToken(getActivity());
                                // CardDateCallback receives the seconds-format time together with
                                // the fragment.
                                HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(true, "正在加載門禁信息", true, type, url, param, token, new CardDateCallback(fragment, actualTimeText2));
                                HttpJsonAsyncTask.launch(getActivity(), option);

                            } else {  //不在7小时内
                                if (!"暫無數據".equals(entranceTimeText)) {
                                    entranceTimeText.setText("暫無數據");
                                    entranceAddressText.setText("暫無數據");
                                }
                                // A pick outside the range clears the door fields and resets the
                                // time to the placeholder, which keeps save disabled in
                                // refreshSaveButton.
                                actualWorkTimeText.setText("點擊選擇日期時間");
                                if ("shangYi".equals(shiftType)) {
                                    Toast.makeText(getActivity(), "所選時間不在上班前後7個小時內", Toast.LENGTH_LONG).show();
                                } else if ("xiaYi".equals(shiftType)) {
                                    Toast.makeText(getActivity(), "所選時間不在下班前後7個小時內", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }


    /**
     * Sets RESULT_OK with the status code and the current record as JSON, under keys named after
     * CardExceptionApplyHFragment; the activity is not finished here.
     */
    public void setResultAndFinish(int confirmStatus) {//点击保存或者提交返回值
        Intent resultIntent = new Intent();
        String applyStr = JSON.toJSONString(cardException);
        resultIntent.putExtra(CardExceptionApplyHFragment.class.getName() + ".type", confirmStatus);
        resultIntent.putExtra(CardExceptionApplyHFragment.class.getName() + ".exception", applyStr);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }
}
