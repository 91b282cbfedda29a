/*
 * Shows one rest-room bed application and lets the user create or edit it. A null application in
 * the fragment arguments marks a new form, and that choice decides locking, the menu and the rule
 * for enabling Save. The user picks an area type, then a room, then a bed through chained
 * selection dialogs, and each pick starts the network load of the next list. Two date pickers and
 * the attached files complete the form. Save posts the application built from the current views.
 * Submit opens the workflow screen only when the form still equals the loaded application, and a
 * successful return from that screen finishes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;
import com.valnovo.fujinfamily.bean.SpecialWomanBed;
import com.valnovo.fujinfamily.bean.SpecialWomanRoom;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WomenPartyDetailFragment extends BaseToolbarFragment {

    /**
     * Set only by updateSavedState and read by onSubmitClick; it stays at its default of false
     * unless an existing application has been compared with the form.
     */
    public boolean saved;
    Employee employee;
    /**
     * Parsed from the fragment arguments in initData; null throughout means a new form, non-null
     * means an existing application whose state code controls editing.
     */
    RoomApplyInfo applyInfo;
    /**
     * Pairs each area type code (getColumnValue) with its display text (getValueDesc);
     * buildApplyInfo maps text to code and fillForm maps code to text.
     */
    List<TableColumnDesc> areaTypeDescs;
    /**
     * The list given to the area type selection dialog.
     */
    List<String> areaTypeNames;
    /**
     * Replaced as a whole by each successful loadRooms response; the room dialog matches a picked
     * name against it to find the room id.
     */
    private List<SpecialWomanRoom> rooms;
    /**
     * Created once in initData and then cleared and refilled in place, so the same instance always
     * holds the names of the latest loaded rooms.
     */
    private List<String> roomNames;
    /**
     * Holds only the beds of the room loaded last; buildApplyInfo looks the bed id up here by bed
     * number.
     */
    private List<SpecialWomanBed> beds;
    /**
     * Kept in step with beds by loadBeds; while empty, onPositionSelectedClick shows the full-room
     * prompt instead of a picker.
     */
    private List<String> bedNos;
    /**
     * The four flags are "1" once the matching choice is made and null otherwise; updateSaveButton
     * reads them only for a new form.
     */
    private String startDateSelected;
    private String endDateSelected;
    /**
     * Set when a bed is picked, and cleared again when the area or room picker is reopened after a
     * choice.
     */
    private String bedSelected;
    /**
     * Set by the file adapter listener on any change to the file list, removals included.
     */
    private String photoUploaded;
    private Unbinder unbinder;
    /**
     * ButterKnife binds these views in setupListeners and releases them in onDestroyView; they are
     * null outside that span.
     */
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_fundno)
    TextView mFundDept;
    @BindView(R.id.detail_yonghu)
    TextView mCreater;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.detail_areatype)
    TextView mAreaType;
    @BindView(R.id.detail_activityposition)
    TextView mActivityArea;
    @BindView(R.id.detail_positionno)
    TextView mPositionNo;
    @BindView(R.id.detail_shoujihao)
    TextView mPhone;
    @BindView(R.id.startdate)
    TextView mStartDate;
    @BindView(R.id.enddate)
    TextView mEndDate;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.save_layout)
    LinearLayout mBaoTi;
    @BindView(R.id.save_btn)
    Button mBaoCun;
    /**
     * Its adapter is the FileAdapter installed in setupListeners; many methods cast to it, so they
     * work only after that point.
     */
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.detail_qianshou)
    Button mTiJiao;

    /**
     * The first item of the options menu, assigned in onCreateOptionsMenu; it stays null until the
     * menu exists, which is why fillForm checks it.
     */
    private MenuItem editMenuItem;

    /**
     * Builds a fresh application from the current view texts, the employee and the loaded
     * application's identity. It serves both as the save payload and as the value compared with
     * applyInfo to detect edits, so each field set here takes part in that comparison as far as
     * RoomApplyInfo.equals reads it.
     */
    private RoomApplyInfo buildApplyInfo() {
        RoomApplyInfo apply = new RoomApplyInfo();
        if (employee != null) {
            apply.setApplyNo(employee.getEmpNo());
            apply.setEmpNo(employee.getEmpNo());
            apply.setOwnerDept(employee.getOwnerDept());
            Date now = new Date();
            Date bir = employee.getDatBir();
            // Years are subtracted, then one year is taken off if this year's birthday has not yet
            // come. For example, a year gap of 34, a birth month of 5, day 1, and today in month
            // 3, day 10 gives 34 - 1 = 33.
            int age = now.getYear() - bir.getYear();
            if (now.getMonth() < bir.getMonth()
                    || (now.getMonth() == bir.getMonth() && now.getDate() < bir.getDate())) {
                age--;
            }
            // The int age becomes a long through its decimal text, so 33 is stored as 33L.
            apply.setAge(Long.parseLong(String.valueOf(age)));
        }
        // Copies the form number and header id, so the built object carries the same identity as
        // the loaded application.
        if (applyInfo != null) {
            apply.setFormNo(applyInfo.getFormNo());
            apply.setSpecialWroomApplyHId(applyInfo.getSpecialWroomApplyHId());
        }
        // Dates are read back from the displayed text, so that text must be in a format
        // DateUtil.parseChineseDate reads. showDatePicker writes it without zero padding, while
        // fillForm writes it zero-padded.
        apply.setSpecialBeginDate(DateUtil.parseChineseDate(mStartDate.getText().toString()));
        apply.setSpecialEndDate(DateUtil.parseChineseDate(mEndDate.getText().toString()));
        // The attachment group number comes from the adapter and links the uploaded files to this
        // application.
        apply.setApplyFile(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());
        apply.setCostNo(mFundDept.getText().toString());
        apply.setMobilePhone(mPhone.getText().toString());
        apply.setRoomName(mActivityArea.getText().toString());
        // For a new form with no bed picked, this text is empty, because initFormFields sets only
        // a hint on this view.
        apply.setBedNo(mPositionNo.getText().toString());
        // The state is always "0", one of the two states that initData and setupListeners treat as
        // editable.
        apply.setState("0");
        apply.setApplyDate(new Date());
        apply.setApplyType("1");
        // Maps the shown description back to its code; the first match wins, and with no match the
        // area type stays unset.
        if (areaTypeDescs != null && areaTypeDescs.size() > 0) {
            for (int i = 0; i < areaTypeDescs.size(); i++) {
                if (mAreaType.getText().toString().equals(areaTypeDescs.get(i).getValueDesc())) {
                    apply.setAreaType(areaTypeDescs.get(i).getColumnValue());
                    break;
                }
            }
        }
        // The bed id is found by bed number among the last loaded beds; with no match it stays
        // unset.
        if (beds != null && beds.size() > 0) {
            for (int i = 0; i < beds.size(); i++) {
                if (mPositionNo.getText().toString().equals(beds.get(i).getBedNo())) {
                    apply.setSpecialWomanBedId(beds.get(i).getSpecialWomanBedId());
                    break;
                }
            }
        }
        return apply;
    }

    /**
     * Type 0 is area type, 1 is room and 2 is bed. The items are copied into an array when the
     * dialog is built, so the list must already hold its entries; an empty list leaves nothing to
     * pick.
     */
    private void showSelectDialog(final List<String> items, final int type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setItems(items.toArray(new String[]{}),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked text is taken from the dialog's own list adapter at the
                        // clicked position.
                        ListView lt = ((AlertDialog) dialog).getListView();
                        Object checkedItem = lt.getAdapter().getItem(which);
                        if(type == 0) {
                            mAreaType.setText((String) checkedItem);
                            // Every description equal to the picked text starts a room load for
                            // its code; the room list refreshes only when that response arrives.
                            for (int i = 0; i < areaTypeDescs.size(); i++) {
                                if (((String) checkedItem).equals(areaTypeDescs.get(i).getValueDesc()))
                                    loadRooms(areaTypeDescs.get(i).getColumnValue());
                            }
                        }else if(type == 1){
                            mActivityArea.setText((String) checkedItem);
                            // Only the first room with the picked name starts a bed load, using
                            // that room's id.
                            for (int i = 0; i < rooms.size(); i++) {
                                if (((String) checkedItem).equals(rooms.get(i).getRoomName())) {
                                    loadBeds(rooms.get(i).getSpecialWomanRoomId());
                                    break;
                                }
                            }

                        }else if(type == 2){
                            // Picking a bed is the only place bedSelected becomes "1", and the
                            // Save state is checked again at once.
                            mPositionNo.setText((String) checkedItem);
                            bedSelected = "1";
                            updateSaveButton();
                        }
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog selectDialog = alertDialog.create();
        selectDialog.show();
    }

    /**
     * dateType "1" fills the start date and "2" fills the end date; the picker opens on today's
     * date.
     */
    private void showDatePicker(final String dateType) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        CustomerDaterPickerDialog d = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month from the listener counts from zero, hence the +1. For example, year Y,
                // month 2, day 5 is shown as Y年3月5日, without zero padding.
                String str = CommonUtil.newBuilder(year, "年").append(month + 1).append("月").append(day)
                        .append("日").toString();
                if ("1".equals(dateType)) {
                    mStartDate.setText(str);
                    startDateSelected = "1";
                } else if ("2".equals(dateType)) {
                    mEndDate.setText(str);
                    endDateSelected = "1";
                }

                updateSaveButton();
            }
        }, year, month, day);
        d.show();
    }

    /**
     * With an application, it shows the stored values, sets the menu title and locks the fields;
     * without one, it sets the other menu title and unlocks them. The area type text is filled
     * only if areaTypeDescs has already loaded; otherwise that view keeps its current text.
     */
    final void fillForm() {
        if (applyInfo != null) {
            mDanHao.setText(applyInfo.getFormNo());
            if (areaTypeDescs != null && areaTypeDescs.size() > 0) {
                for (int i = 0; i < areaTypeDescs.size(); i++) {
                    if (applyInfo.getAreaType().equals(areaTypeDescs.get(i).getColumnValue())) {
                        mAreaType.setText(areaTypeDescs.get(i).getValueDesc());
                        break;
                    }
                }
            }
            mActivityArea.setText(applyInfo.getRoomName() != null ? applyInfo.getRoomName() : "");
            mPositionNo.setText(applyInfo.getBedNo() != null ? applyInfo.getBedNo() : "");
            // A missing date shows a no-data text; a present date is formatted zero-padded with
            // the CHINA locale.
            mStartDate.setText(applyInfo.getSpecialBeginDate() == null ? "暫無數據" :
                    new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(applyInfo.getSpecialBeginDate()));
            mEndDate.setText(applyInfo.getSpecialEndDate() == null ? "暫無數據" :
                    new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(applyInfo.getSpecialEndDate()));
            // Maps each state code to its status label; "X" adds the reject reason in parentheses
            // when one exists. Any other code clears the label, and a null state leaves it
            // unchanged.
            String state = applyInfo.getState();
            if (state != null) {
                if ("0".equals(state)) {
                    mStatus.setText("開立");
                } else if ("1".equals(state)) {
                    mStatus.setText("確認");
                } else if ("2".equals(state)) {
                    mStatus.setText("核准");
                } else if ("3".equals(state)) {
                    mStatus.setText("作業中");
                } else if ("4".equals(state)) {
                    mStatus.setText("結案");
                } else if ("X".equals(state)) {
                    if (applyInfo.getRejectReason() != null) {
                        mStatus.setText(CommonUtil.newBuilder("駁回 (").append(applyInfo.getRejectReason())
                                .append(")").toString());
                    } else {
                        mStatus.setText("駁回");
                    }
                } else if ("S".equals(state)) {
                    mStatus.setText("審核中");
                } else {
                    mStatus.setText("");
                }
            }

            // Gives the adapter the stored attachment group so it refers to this application's
            // files.
            String applyFile = applyInfo.getApplyFile();
            if (applyFile != null) {
                ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(applyFile);
            }
            if (editMenuItem != null) {
                editMenuItem.setTitle("編輯");
            }
            lockFields();
        } else {
            if (editMenuItem != null) {
                editMenuItem.setTitle("取消");
            }
            unlockFields();
        }
    }

    /**
     * 更新保存按鈕狀態
     *
     * @return 表單與已保存申請相同時為 false
     */
    public boolean updateSaveButton() {
        // For an existing application, Save is enabled only when the rebuilt form differs from it,
        // and the method returns false when they are equal.
        if (applyInfo != null) {
            if (buildApplyInfo().equals(applyInfo)) {
                mBaoCun.setEnabled(false);
                return false;
            } else {
                mBaoCun.setEnabled(true);
            }
        } else {
            // A new form needs all four flags: a bed picked, both dates picked, and a file change
            // reported by the adapter. Reopening the area or room picker clears the bed flag;
            // the others are only ever set to "1", so removing a photo later does not clear it.
            if ("1".equals(bedSelected) && "1".equals(startDateSelected) && "1".equals(endDateSelected)
                    && "1".equals(photoUploaded)) {
                mBaoCun.setEnabled(true);
            } else {
                mBaoCun.setEnabled(false);
            }
        }
        // Returns true for a new form whatever the button state, and for an existing form that has
        // changed.
        return true;
    }

    /**
     * 更新保存狀態
     *
     */
    public void updateSavedState() {
        // Compares only when an application exists; for a new form saved keeps its previous value,
        // false by default.
        if (applyInfo != null) {
            if (applyInfo.equals(buildApplyInfo())) {
                saved = true;
            } else {
                saved = false;
            }

        }
    }

    @Override
    protected void initData() {
        getActivity().setTitle("三期女工休息室申請");
        Bundle b = getArguments();
        // Reads the application JSON from the arguments under the fully qualified key; a null
        // result is what marks a new form from here on.
        applyInfo = JSON.parseObject(b.getString("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo"),
                RoomApplyInfo.class);
        // The three name lists are created once here and later refilled in place.
        areaTypeNames = new ArrayList<>();
        roomNames = new ArrayList<>();
        bedNos = new ArrayList<>();
        // The options menu appears for a new form and for states "0" and "X", the same states for
        // which setupListeners shows the save and submit bar.
        if (applyInfo != null) {
            String state = applyInfo.getState();
            if ("0".equals(state) || "X".equals(state)) {
                setHasOptionsMenu(true);
            }
        } else {
            setHasOptionsMenu(true);
        }
    }

    public MenuItem getEditMenuItem() {
        return editMenuItem;
    }

    /**
     * Posts the room id and, on success, replaces beds and rebuilds bedNos from the response. If
     * the response has no bed list, or the request does not finish, the previous beds and bedNos
     * stay as they were.
     */
    public void loadBeds(Long id) {
        HttpJsonAsyncTask.execute(getActivity(), new HttpJsonAsyncOptions(true, "請稍候", true, RequestType.POST,
                Urls.queryAvailabelBedByRoomId.getValue(), CommonUtil.mapOf("roomId", id),
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean finishAssignment, String result, HttpJsonAsyncOptions options) {
                if (finishAssignment) {
                    JSONObject resultJSON = JSON.parseObject(result);
                    JSONArray bedJSONArray = resultJSON.getJSONArray("specialWomanBedList");
                    if (bedJSONArray != null) {
                        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                        // fastjson extracts the array, and Gson then parses its JSON text with the
                        // given date pattern into SpecialWomanBed objects.
                        beds = gson.fromJson(bedJSONArray.toJSONString(), new TypeToken<List<SpecialWomanBed>>() {}.getType());
                        if (bedNos != null && bedNos.size() > 0) {
                            bedNos.clear();
                        }
                        if (beds != null && beds.size() > 0) {
                            for (int i = 0; i < beds.size(); i++) {
                                bedNos.add(beds.get(i).getBedNo());
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * Posts the area type code and, on success, replaces rooms and rebuilds roomNames in the same
     * way loadBeds does for beds.
     */
    public void loadRooms(final String areaType) {
        HttpJsonAsyncTask.execute(getActivity(), new HttpJsonAsyncOptions(true, "請稍候", true, RequestType.POST,
                Urls.queryAvailableRoomByAreaType.getValue(), CommonUtil.mapOf("areaType", areaType),
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean finishAssignment, String result, HttpJsonAsyncOptions options) {
                if (finishAssignment) {
                    JSONObject resultJSON = JSON.parseObject(result);
                    JSONArray roomJSONArray = resultJSON.getJSONArray("specialWomanRoomList");
                    if (roomJSONArray != null) {
                        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                        rooms = gson.fromJson(roomJSONArray.toJSONString(), new TypeToken<List<SpecialWomanRoom>>() {}.getType());
                        if (roomNames != null && roomNames.size() > 0) {
                            roomNames.clear();
                        }
                        if (rooms != null && rooms.size() > 0) {
                            for (int i = 0; i < rooms.size(); i++) {
                                roomNames.add(rooms.get(i).getRoomName());
                            }
                        }
                        // For an existing application, this also loads the beds of each room whose
                        // name equals the stored room name, so the bed list is ready without a new
                        // room pick.
                        if (applyInfo != null && applyInfo.getRoomName() != null && rooms != null && rooms.size() > 0) {
                            for (int i = 0; i < rooms.size(); i++) {
                                if (applyInfo.getRoomName().equals(rooms.get(i).getRoomName())) {
                                    loadBeds(rooms.get(i).getSpecialWomanRoomId());
                                }
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * 有申請單時填充表單，否則顯示獲取提示
     */
    public void initFormFields() {
        if (applyInfo != null) {
            fillForm();
        } else {
            mAreaType.setText("請點擊進行獲取");
            mActivityArea.setText("請點擊進行獲取");
            mPositionNo.setHint("請點擊進行獲取");
            mStartDate.setText("請點擊進行獲取");
            mEndDate.setText("請點擊進行獲取");
        }
        mBaoCun.setEnabled(false);
    }

    @Override
    protected void initViews() {
        // Starts the personal info request, whose response is handled by PersonalInfoCallback3.
        HttpJsonAsyncTask.execute(getActivity(), new HttpJsonAsyncOptions(true, "個人信息加載中...", true, RequestType.POST, Urls.queryPersonalInfo.getValue(),
                CommonHttpUtil.getToken(getActivity()), new PersonalInfoCallback3(this)));

        // Asks for the descriptions of the AREA_TYPE column of PU_SPECIAL_WOMAN_ROOM;
        // AreaTypeCallback handles the reply.
        HashMap<String, Object> param2 = new HashMap<>();
        param2.put("tableName", "PU_SPECIAL_WOMAN_ROOM");
        param2.put("columnName", "AREA_TYPE");
        HttpJsonAsyncTask.execute(getActivity(), new HttpJsonAsyncOptions(false, "查詢中...", false, RequestType.POST,
                Urls.queryColumnDesc.getValue(), param2, CommonHttpUtil.getToken(getActivity()), new AreaTypeCallback(this, 1)));

        // An existing application with an area type gets its room list loaded up front.
        if (applyInfo != null && applyInfo.getAreaType() != null) {
            loadRooms(applyInfo.getAreaType());
        }

    }

    @Override
    protected void setupListeners() {
        // Views are bound here, so any code that touches a bound view depends on this call having
        // run.
        unbinder = ButterKnife.bind(this, getRootView());
        // Horizontal list with reversed layout for the attached files.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // The adapter receives the query URL, the remove settings with the "womenparty" tag and
        // flags, photo pick mode and a visible add button.
        FileAdapter fa = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        fa.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fa, "womenparty", "Y", "N");
        fa.setHaveMsImgFlag("N");
        fa.setPickMode("photo");
        fa.enableAddButton();
        // Any change to the file list marks the photo flag and rechecks the Save state.
        fa.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                photoUploaded = "1";
                updateSaveButton();
            }
        });
        mUploadImage.setAdapter(fa);
        // An existing application is always locked here. States other than "0" and "X" show the
        // progress link and hide the save and submit bar. "0" and "X" show the bar with Save off
        // and Submit on, and the progress link appears only for "X".
        if (applyInfo != null) {
            lockFields();
            if (!"0".equals(applyInfo.getState()) && !"X".equals(applyInfo.getState())) {
                mJinDu.setVisibility(View.VISIBLE);
                mBaoTi.setVisibility(View.GONE);
            } else {
                mBaoTi.setVisibility(View.VISIBLE);
                mBaoCun.setEnabled(false);
                mTiJiao.setEnabled(true);
                if ("0".equals(applyInfo.getState())) {
                    mJinDu.setVisibility(View.GONE);
                } else {
                    mJinDu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A new form starts unlocked, with both Save and Submit disabled.
            mTiJiao.setEnabled(false);
            unlockFields();
            mBaoCun.setEnabled(false);
            mTiJiao.setEnabled(false);
        }

        // Opens the workflow screen with the form number, a fixed form code, the header id and the
        // state. It reads applyInfo, which this method makes visible only for existing
        // applications.
        mJinDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String empniStr = JSON.toJSONString(employee);
                Intent i = new Intent(getActivity(), FragmentWorkflowActivity.class);
                i.putExtra("OrderNo", applyInfo.getFormNo());
                i.putExtra("FormNo", "HR005-FJZJ-NEW");
                i.putExtra("HId", applyInfo.getSpecialWroomApplyHId().toString());
                i.putExtra("status",applyInfo.getState());
                startActivity(i);
            }
        });

        // Runs last because fillForm casts the adapter installed above.
        initFormFields();
    }

    /**
     * Disables and greys the five selectors and hides the add-file button; the save and submit bar
     * is left as it is.
     */
    public void lockFields() {
        mAreaType.setEnabled(false);
        mActivityArea.setEnabled(false);
        mPositionNo.setEnabled(false);
        mStartDate.setEnabled(false);
        mEndDate.setEnabled(false);
        mAreaType.setTextColor(getResources().getColor(R.color.grey_8));
        mActivityArea.setTextColor(getResources().getColor(R.color.grey_8));
        mPositionNo.setTextColor(getResources().getColor(R.color.grey_8));
        mStartDate.setTextColor(getResources().getColor(R.color.grey_8));
        mEndDate.setTextColor(getResources().getColor(R.color.grey_8));
        ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();
    }

    /**
     * The reverse of lockFields, and it also shows the save and submit bar.
     */
    public void unlockFields() {
        mAreaType.setEnabled(true);
        mActivityArea.setEnabled(true);
        mPositionNo.setEnabled(true);
        mStartDate.setEnabled(true);
        mEndDate.setEnabled(true);
        mAreaType.setTextColor(Color.BLACK);
        mActivityArea.setTextColor(Color.BLACK);
        mPositionNo.setTextColor(Color.BLACK);
        mStartDate.setTextColor(Color.BLACK);
        mEndDate.setTextColor(Color.BLACK);
        mBaoTi.setVisibility(View.VISIBLE);
        ((FileAdapter) mUploadImage.getAdapter()).enableAddButton();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_womenparty_detail, container, false);
    }

    /**
     * Results other than OK are ignored. Code 1 is the workflow screen opened by onSubmitClick,
     * and its success closes the host activity with OK. Code 233 delivers picked photo paths under
     * SELECTED_PHOTOS, and code 19 uploads the temp.jpg file in the external storage root.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                File[] selectedFiles = new File[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    selectedFiles[i] = new File(photos.get(i));
                }
                // Uploads only when at least one path came back.
                if (selectedFiles.length > 0)
                    ((FileAdapter) mUploadImage.getAdapter()).uploadFiles(selectedFiles);


            }

        } else if (requestCode == 19) {
            File imgFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) mUploadImage.getAdapter()).uploadFiles(new File[]{imgFile});
        }
        // The parent's handler runs after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The room picker opens only once an area type has been chosen, that is, once its text is no
     * longer the placeholder. A bed field that does not read as the placeholder is reset and the
     * bed flag cleared; this includes a new form's empty bed text.
     */
    @OnClick(R.id.detail_activityposition)
    void onActivitySelectedClick() {
        if (!CommonUtil.textEquals(mAreaType, "請點擊進行獲取")) {
            if (!CommonUtil.textEquals(mPositionNo, "請點擊進行獲取")) {
                mPositionNo.setText("請點擊進行獲取");
                bedSelected = null;
                updateSaveButton();
            }
            showSelectDialog(roomNames, 1);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
            builder.setMessage("          請先選擇區域類型！");
            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * Inflates the menu through an inflater built from the activity. Its first item acts as the
     * edit toggle, with one label for an existing application and another for a new one, and the
     * fields are locked or unlocked to match.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater wrapperInflater = new MenuInflater(getActivity());
        wrapperInflater.inflate(R.menu.bianji_menu, menu);
        editMenuItem = menu.getItem(0);
        if (applyInfo != null) {
            editMenuItem.setTitle("編輯");
            lockFields();
        } else {
            editMenuItem.setTitle("取消");
            unlockFields();
        }
        super.onCreateOptionsMenu(menu, wrapperInflater);
    }

    /**
     * Unbinding after the view is gone releases the ButterKnife view references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.enddate)
    void onEndSelectedClick() {
        showDatePicker("2");
    }

    /**
     * Requires a chosen room. While bedNos is empty, which includes the time before the bed
     * request answers, the full-room prompt is shown instead of the picker.
     */
    @OnClick(R.id.detail_positionno)
    void onPositionSelectedClick() {
        if (!CommonUtil.textEquals(mActivityArea, "請點擊進行獲取")) {
            if (bedNos != null && bedNos.size() > 0) {
                showSelectDialog(bedNos, 2);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
                builder.setMessage("       目前該活動室已滿額，請試試其他活動室！");
                builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
            builder.setMessage("          請先選擇活動室！");
            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * Requires at least one attached file. The application is serialized by Gson with the date
     * pattern, re-parsed by fastjson and wrapped under the "apply" key, and SaveApplyCallback
     * handles the reply.
     */
    @OnClick(R.id.save_btn)
    void onSaveClick() {
        FileAdapter fa = (FileAdapter) mUploadImage.getAdapter();
        if (!fa.isFileListEmpty()) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            RoomApplyInfo apply = buildApplyInfo();
            JSONObject applyJSON = new JSONObject();
            applyJSON.put("apply", JSON.parse(gson.toJsonTree(apply).getAsJsonObject().toString()));
            HttpJsonAsyncTask.execute(getActivity(), new HttpJsonAsyncOptions(true, "保存中...", true,
                    RequestType.POST, Urls.saveBedApply.getValue(), null, applyJSON,
                    CommonHttpUtil.getToken(getActivity()), new SaveApplyCallback(this)));
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
            builder.setMessage("請上傳本熱廠牌、關愛孕期/哺乳期標示牌照片！");
            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * If a room was chosen, both room and bed reset to the placeholder and the bed flag is cleared
     * before the area picker opens; the loaded room and bed lists are kept.
     */
    @OnClick(R.id.detail_areatype)
    void onSelectedClick() {
        if (!CommonUtil.textEquals(mActivityArea, "請點擊進行獲取")) {
            mActivityArea.setText("請點擊進行獲取");
            mPositionNo.setText("請點擊進行獲取");
            bedSelected = null;
            updateSaveButton();
        }
        showSelectDialog(areaTypeNames, 0);
    }

    @OnClick(R.id.startdate)
    void onStartSelectedClick() {
        showDatePicker("1");
    }

    /**
     * Recomputes saved first, so Submit works only when the form equals the loaded application and
     * at least one file is attached. The workflow screen is started with request code 1, which
     * onActivityResult handles, and Save is disabled while it is open.
     */
    @OnClick(R.id.detail_qianshou)
    void onSubmitClick() {
        updateSavedState();
        if (saved) {
            FileAdapter fa = (FileAdapter) mUploadImage.getAdapter();
            if (!fa.isFileListEmpty()) {
                String empniStr = JSON.toJSONString(employee);
                Intent i = new Intent(getActivity(), FragmentWorkflowActivity.class);
                i.putExtra("OrderNo", applyInfo.getFormNo());
                i.putExtra("FormNo", "PU007");
                i.putExtra("EmployeeStr", empniStr);
                i.putExtra("Url", Urls.updateWomanApplyHState.getValue());
                i.putExtra("HId", applyInfo.getSpecialWroomApplyHId().toString());
                startActivityForResult(i, 1);
                mBaoCun.setEnabled(false);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
                builder.setMessage("請上傳本熱廠牌、關愛孕期/哺乳期標示牌照片！");
                builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示");
            builder.setMessage("          請先保存再提交！");
            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }

    }
}
