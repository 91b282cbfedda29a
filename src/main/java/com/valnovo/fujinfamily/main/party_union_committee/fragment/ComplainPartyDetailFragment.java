/*
 * Displays one complaint or report record read-only, or lets the user fill in and submit a new
 * one. initData parses the record from the fragment arguments. initViews starts three
 * column-description queries whose callbacks fill the target type list, the per-prefix scope lists
 * and the content options. setupListeners binds the views, builds the attachment adapter and
 * listeners, then calls fillDetails, which either renders and locks the record or enables the
 * inputs. Choices from showOptionDialog are written into text views, and onSubmitClick reads those
 * texts back, maps them to codes, validates and posts. Records in status "4" or "6" also get a
 * one-time rating section.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyExampleListActivity;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.SwitchButton;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class ComplainPartyDetailFragment extends BaseToolbarFragment {

    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_complaintype)
    TextView mComplainType;
    @BindView(R.id.isniming)
    SwitchButton mNiMing;
    @BindView(R.id.complain_content)
    EditText mComplainContent;
    @BindView(R.id.complain_contentselect)
    TextView mComplainContentSelect;
    @BindView(R.id.detail_targettype)
    TextView mTargetType;
    @BindView(R.id.detail_bu_type)
    TextView mBuType;
    @BindView(R.id.detail_target)
    TextView mTarget;
    @BindView(R.id.detail_targetselect)
    TextView mTargetSelect;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.submit_btn)
    Button mTiJiao;
    @BindView(R.id.tijiao_linear)
    LinearLayout mBaoTi;
    @BindView(R.id.form_no_layout)
    LinearLayout mFormNoLinear;
    @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.complain_result)
    TextView mComplainResult;
    @BindView(R.id.branchcomplain_result)
    TextView mBranchDealResult;
    @BindView(R.id.branchdeal_linear)
    LinearLayout mBranchDealLinear;
    @BindView(R.id.pingjia_group)
    RadioGroup mPingJiaRadioGroup;
    @BindView(R.id.manyitxt)
    RadioButton mManYiTxt;
    @BindView(R.id.nomanyitxt)
    RadioButton mNoManYiTxt;
    @BindView(R.id.result_view)
    EditText mResultView;
    @BindView(R.id.sure_btn)
    Button mSureBtn;
    @BindView(R.id.detail_zhuangtai)
    TextView mStatus;
    @BindView(R.id.pingjia_linear)
    LinearLayout mPingJiaLinear;
    @BindView(R.id.link_process)
    TextView mLinkProcess;
    @BindView(R.id.gonghuireject_linear)
    LinearLayout mGongRejectLayout;
    @BindView(R.id.gonghuireject_reason)
    TextView mGongRejectTxt;

    /**
     * Parsed from the arguments in initData; null means a new record is being entered, non-null
     * means an existing record is shown locked.
     */
    ComplaintRec complaintRec;
    /**
     * Code/description pairs from the tag 1 query, used to translate between the shown description
     * and the stored code in both directions. It stays null until that response arrives, so every
     * lookup checks for null or empty first.
     */
    private List<TableColumnDesc> targetTypeDescs;
    /**
     * Descriptions offered by the target type dialog, filtered in the tag 1 callback according to
     * complainTypeArg.
     */
    private List<String> targetTypeItems;
    /**
     * These five lists hold scope descriptions grouped by the part of the column value before its
     * first '-'. The group used is chosen by the code of the currently shown target type.
     */
    private List<String> scopeItemsA;
    private List<String> scopeItemsB;
    private List<String> scopeItemsC;
    private List<String> scopeItemsD;
    private List<String> scopeItemsS;
    /**
     * Options for the content picker, cleared and refilled on each non-empty tag 3 response.
     */
    private List<String> complainContentOptions;
    private List<String> complainTypeItems;
    /**
     * Items for the target picker dialog (selector 3); created empty in initData.
     */
    List<String> targetOptions;
    /**
     * Empty until a rating radio button is picked, then "1" or "2". The confirm button refuses to
     * submit while it is empty.
     */
    private String resultEval = "";
    /**
     * Mirrors the real-name switch as "Y" or "N". It starts as "Y" to match the switch being set
     * checked in setupListeners, and is sent as isRealName on submit.
     */
    private String realNameFlag = "Y";
    private Unbinder unbinder;
    /**
     * Read from the arguments. "S" or "C" restricts the target type list to that single code and
     * presets the text; any other value, including null, lists every code except F and G.
     */
    private String complainTypeArg = "";
    /**
     * True while the chosen target type code is "C". It switches target and content input from
     * free-text views to dialog-picked views, and gates the per-scope target query in dialog case
     * 2.
     */
    private boolean useSelectInput;

    /**
     * Shows the options as a plain list dialog. assignTextViewId is a switch selector, not a view
     * id: 0 complain type, 1 target type, 2 scope, 3 target, 4 content. An empty list shows a
     * dialog with no items.
     */
    private void showOptionDialog(final List<String> options, final int assignTextViewId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options.toArray(new String[0]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked text is read back from the dialog's own list adapter at the
                        // clicked position, which holds the same strings as options.
                        String name = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                        switch (assignTextViewId) {
                            case 0:
                                mComplainType.setText(name);
                                break;
                            case 1:
                                // A different target type invalidates the scope and target already
                                // chosen, so both are reset. Picking the same type again keeps
                                // them.
                                if (!name.equals(mTargetType.getText().toString())) {
                                    mBuType.setText("");
                                    mTargetSelect.setText(getResources().getText(R.string.pleaselect));
                                }
                                mTargetType.setText(name);
                                // Recomputes useSelectInput by matching the shown description. For
                                // example, with descs [("A","X"),("C","Y")], picking "Y" stops at
                                // index 1 with code "C", giving true. No match leaves it false. If
                                // the descriptions have not loaded, the previous value is kept.
                                if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
                                    useSelectInput = false;
                                    for (int i = 0; i < targetTypeDescs.size(); i++) {
                                        if (mTargetType.getText().toString().equals(targetTypeDescs.get(i).getValueDesc())) {
                                            if ("C".equals(targetTypeDescs.get(i).getColumnValue())) {
                                                useSelectInput = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Only one of each input pair is visible at a time; onSubmitClick
                                // reads the pair that matches the target type code.
                                if (useSelectInput) {
                                    mComplainContentSelect.setVisibility(View.VISIBLE);
                                    mTargetSelect.setVisibility(View.VISIBLE);
                                    mComplainContent.setVisibility(View.GONE);
                                    mTarget.setVisibility(View.GONE);
                                } else {
                                    mComplainContent.setVisibility(View.VISIBLE);
                                    mTarget.setVisibility(View.VISIBLE);
                                    mComplainContentSelect.setVisibility(View.GONE);
                                    mTargetSelect.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                mBuType.setText(name);
                                // Only for select-style input. The target is reset to the
                                // placeholder first, so a target picked under the previous scope
                                // is not kept with the new one.
                                if (useSelectInput) {
                                    if (!getResources().getText(R.string.pleaselect).equals(mTargetSelect.getText().toString())) {
                                        mTargetSelect.setText(getResources().getText(R.string.pleaselect));
                                    }

                                    // load the complaint targets of the chosen scope
                                    Map<String, String> paramMap = new HashMap<>();
                                    // The chosen scope description is sent as columnValue for the
                                    // TARGET column. The response goes to TargetScopeCallback,
                                    // which is given this fragment.
                                    paramMap.put("tableName", "FF_COMPLAINT_REC");
                                    paramMap.put("columnName", "TARGET");
                                    paramMap.put("columnValue", mBuType.getText().toString());
                                    HttpJsonAsyncTask.launch(getActivity(),
                                            new HttpJsonAsyncOptions(true,
                                                    "查詢中", false,
                                                    RequestType.POST,
                                                    Urls.queryColumnDescAndValue.getValue(),
                                                    paramMap,
                                                    CommonHttpUtil.getToken(getActivity()),new TargetScopeCallback(ComplainPartyDetailFragment.this)));

                                }
                                break;
                            case 3:
                                mTargetSelect.setText(name);
                                break;
                            case 4:
                                mComplainContentSelect.setText(name);
                                break;
                        }
                        // Dismissed after the view is updated, for every selector.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Renders complaintRec into the views and then locks the form. The target type text needs
     * targetTypeDescs; if the tag 1 response has not arrived yet, that callback repeats the same
     * mapping once it does. With no record, the inputs are enabled and shown in black instead.
     */
    final void fillDetails() {
        if (this.complaintRec != null) {

            // The form number row itself is hidden for new records in setupListeners.
            mDanHao.setText(this.complaintRec.getFormNo());
            if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
                for (int i = 0; i < targetTypeDescs.size(); i++) {
                    if (this.complaintRec.getTargetType().equals(targetTypeDescs.get(i).getColumnValue())) {
                        mTargetType.setText(targetTypeDescs.get(i).getValueDesc());
                        mBuType.setText(this.complaintRec.getTargetScope());
                        break;
                    }
                }
            }


            // Codes "A" and "B" map to the same two labels that complainTypeItems offers and
            // onSubmitClick maps back. Any other code leaves the text as it was.
            String complain_type_str = this.complaintRec.getComplainType();
            if ("A".equals(complain_type_str)) {
                mComplainType.setText("投訴");
            } else if ("B".equals(complain_type_str)) {
                mComplainType.setText("舉報");
            }

            // Checked means real name "Y". Other values keep the checked default set in
            // setupListeners.
            if ("Y".equals(this.complaintRec.getIsRealName())) {
                mNiMing.setChecked(true);
            } else if ("N".equals(this.complaintRec.getIsRealName())){
                mNiMing.setChecked(false);
            }

            // Same input-pair switch as dialog case 1, but keyed on the record's stored code, and
            // the stored values go into whichever pair is shown.
            if ("C".equals(this.complaintRec.getTargetType())) {
                mComplainContentSelect.setVisibility(View.VISIBLE);
                mTargetSelect.setVisibility(View.VISIBLE);
                mComplainContent.setVisibility(View.GONE);
                mTarget.setVisibility(View.GONE);

                mComplainContentSelect.setText(this.complaintRec.getComplainContent());
                mTargetSelect.setText(this.complaintRec.getTarget());
            } else {
                mComplainContent.setVisibility(View.VISIBLE);
                mTarget.setVisibility(View.VISIBLE);
                mComplainContentSelect.setVisibility(View.GONE);
                mTargetSelect.setVisibility(View.GONE);

                mComplainContent.setText(this.complaintRec.getComplainContent());
                mTarget.setText(this.complaintRec.getTarget());
            }


            // The status code is turned into display text by AppUtil.describeComplaintStatus.
            mStatus.setText(com.bumptech.glide.load.AppUtil.describeComplaintStatus(this.complaintRec.getStatus()));
            // Result panels are considered only for statuses "4" and "5". The deal result is shown
            // only for "4"; the branch result is shown for target types A, B and D in either
            // status.
            if ("4".equals(this.complaintRec.getStatus()) || "5".equals(this.complaintRec.getStatus())) {


                if ("4".equals(this.complaintRec.getStatus())) {
                    // A null result hides the row and clears its text, so no empty label is left
                    // showing.
                    if (this.complaintRec.getDealResult() != null) {
                        mRejectReasonLinear.setVisibility(View.VISIBLE);
                        mComplainResult.setText(this.complaintRec.getDealResult());
                    } else {
                        mComplainResult.setText("");
                        mRejectReasonLinear.setVisibility(View.GONE);
                    }
                }

                if ("A".equals(this.complaintRec.getTargetType())
                        || "B".equals(this.complaintRec.getTargetType())
                        || "D".equals(this.complaintRec.getTargetType())) {
                    if (this.complaintRec.getBranchDealResult() != null) {
                        mBranchDealLinear.setVisibility(View.VISIBLE);
                        mBranchDealResult.setText(this.complaintRec.getBranchDealResult());
                    } else {
                        mBranchDealResult.setText("");
                        mBranchDealLinear.setVisibility(View.GONE);
                    }

                }
            }

            // For target types A, B and D, the process link appears once the status is set and not
            // "0", and status "X" shows the reject reason. Other types always hide the link.
            if ("A".equals(this.complaintRec.getTargetType())
                    || "B".equals(this.complaintRec.getTargetType())
                    || "D".equals(this.complaintRec.getTargetType())
                    ) {
                if (this.complaintRec.getStatus() != null && !"0".equals(this.complaintRec.getStatus())) {
                    mLinkProcess.setVisibility(View.VISIBLE);
                }

                if ("X".equals(this.complaintRec.getStatus())) {
                    mGongRejectLayout.setVisibility(View.VISIBLE);
                    mGongRejectTxt.setText(this.complaintRec.getRejectReason());
                } else {
                    mGongRejectLayout.setVisibility(View.GONE);
                    mGongRejectTxt.setText("");
                }

            } else {
                mLinkProcess.setVisibility(View.GONE);
            }


            // Hands the attachment group number to the adapter created in setupListeners. The cast
            // relies on that adapter being a FileAdapter.
            String affixGrpNo = this.complaintRec.getAffixGroupNo();
            if (affixGrpNo != null) {
                RecyclerView.Adapter adapter = mUploadImage.getAdapter();
                ((FileAdapter) adapter).setAffixGroupNo(affixGrpNo);
            }

            // Runs after every view has been filled, so the text colours set here override the
            // defaults.
            lockForm();

        } else {
            // New-record mode: fields are enabled and set to black text. A failure of
            // enableAddButton is swallowed here.
            mRejectReasonLinear.setVisibility(View.GONE);
            mComplainType.setEnabled(true);
            mNiMing.setEnabled(true);
            mComplainContent.setEnabled(true);
            mTargetType.setEnabled(true);
            mTarget.setEnabled(true);
            mComplainContent.setTextColor(Color.BLACK);
            mTargetType.setTextColor(Color.BLACK);
            mTarget.setTextColor(Color.BLACK);
            mComplainType.setTextColor(Color.BLACK);
            try {
                ((FileAdapter) mUploadImage.getAdapter()).enableAddButton();    //添加按钮
            } catch (Exception ex) {

            }
        }

    }


    /**
     * Makes the form read-only: disables the inputs, greys their text, hides the submit container
     * and the attachment add button. A failure from the adapter is printed, not rethrown.
     * setupListeners and fillDetails both call it for existing records.
     */
    public void lockForm() {

        mComplainType.setEnabled(false);
        mNiMing.setEnabled(false);
        mComplainContent.setEnabled(false);
        mTargetType.setEnabled(false);
        mTarget.setEnabled(false);
        mBuType.setEnabled(false);
        mComplainType.setTextColor(getResources().getColor(R.color.grey_8));
        mComplainContent.setTextColor(getResources().getColor(R.color.grey_8));
        mTargetType.setTextColor(getResources().getColor(R.color.grey_8));
        mBuType.setTextColor(getResources().getColor(R.color.grey_8));
        mTarget.setTextColor(getResources().getColor(R.color.grey_8));
        mBaoTi.setVisibility(View.GONE);    //提交按钮
        try {
            ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();   //隐藏添加按钮
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts tableName and columnName to queryColumnDesc and parses the "types" array of the
     * response into TableColumnDesc objects. tag picks the handling: 1 target types, 2 scopes, 3
     * content options. A failed call or a missing "types" array leaves every list unchanged. The
     * callback writes to bound views, so they must already be bound when it runs.
     */
    public void loadColumnDescs(final String tabelName, final String columnName, final int tag) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tableName", tabelName);
        paramMap.put("columnName", columnName);
        HttpJsonAsyncTask.launch(getActivity(),
                new HttpJsonAsyncOptions(false,
                        "查詢中...", false,
                        RequestType.POST,
                        Urls.queryColumnDesc.getValue(),
                        paramMap,
                        CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {

                                if (success) {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    // The Gson instance is built with a fixed date pattern and
                                    // used only to turn the array into a typed list.
                                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                    JSON jArray;
                                    List<TableColumnDesc> mList;
                                    if ((jArray = (JSON) jsonObject.getJSONArray("types")) != null) {
                                        if (tag == 1) {
                                            targetTypeDescs = gson.fromJson(jArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                            }.getType());

                                            // With arg "S", only descriptions whose code is "S"
                                            // are listed and shown. If several matched, the last
                                            // one would stay in the text.
                                            if (complainTypeArg != null && "S".equals(complainTypeArg)) {
                                                for (int i = 0; i < targetTypeDescs.size(); i++) {
                                                    if ("S".equals(targetTypeDescs.get(i).getColumnValue())) {
                                                        targetTypeItems.add(targetTypeDescs.get(i).getValueDesc());
                                                        mTargetType.setText(targetTypeDescs.get(i).getValueDesc());
                                                    }
                                                }
                                            } else if (complainTypeArg != null && "C".equals(complainTypeArg)) {
                                                // With arg "C", the select-style inputs are forced
                                                // on at once, since dialog case 1 will not run to
                                                // set them.
                                                useSelectInput = true;
                                                mComplainContentSelect.setVisibility(View.VISIBLE);
                                                mTargetSelect.setVisibility(View.VISIBLE);
                                                mComplainContent.setVisibility(View.GONE);
                                                mTarget.setVisibility(View.GONE);
                                                for (int i = 0; i < targetTypeDescs.size(); i++) {
                                                    if ("C".equals(targetTypeDescs.get(i).getColumnValue())) {
                                                        targetTypeItems.add(targetTypeDescs.get(i).getValueDesc());
                                                        mTargetType.setText(targetTypeDescs.get(i).getValueDesc());

                                                    }
                                                }
                                            } else {
                                                // Default list: every description except codes F and
                                                // G.
                                                for (int i = 0; i < targetTypeDescs.size(); i++) {
                                                    if (!"F".equals(targetTypeDescs.get(i).getColumnValue()) && !"G".equals(targetTypeDescs.get(i).getColumnValue())) {
                                                        targetTypeItems.add(targetTypeDescs.get(i).getValueDesc());
                                                    }
                                                }
                                            }

                                            // For an existing record, the code-to-description
                                            // mapping from fillDetails is reapplied, because
                                            // fillDetails may have run before targetTypeDescs
                                            // existed.
                                            if (complaintRec != null && complaintRec.getTargetScope() != null) {
                                                if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
                                                    for (int i = 0; i < targetTypeDescs.size(); i++) {
                                                        if (complaintRec.getTargetType().equals(targetTypeDescs.get(i).getColumnValue())) {
                                                            mTargetType.setText(targetTypeDescs.get(i).getValueDesc());
                                                            mBuType.setText(complaintRec.getTargetScope());
                                                            break;
                                                        }
                                                    }
                                                    return;
                                                }
                                            }
                                        } else if (tag == 2) {
                                            mList = gson.fromJson(jArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                            }.getType());

                                            if (mList != null && mList.size() > 0) {
                                                String[] valueItem;
                                                for (int j = 0; j < mList.size(); j++) {
                                                    // The scope group is the text before the first '-'.
                                                    // For example, "B-3" gives "B" and goes to
                                                    // scopeItemsB, and "S" with no dash gives "S" and
                                                    // goes to scopeItemsS. Other prefixes are dropped.
                                                    valueItem = mList.get(j).getColumnValue().split("-");
                                                    if ("A".equals(valueItem[0])) {
                                                        scopeItemsA.add(mList.get(j).getValueDesc());
                                                    } else if ("B".equals(valueItem[0])) {
                                                        scopeItemsB.add(mList.get(j).getValueDesc());
                                                    } else if ("C".equals(valueItem[0])) {
                                                        scopeItemsC.add(mList.get(j).getValueDesc());
                                                    } else if ("D".equals(valueItem[0])) {
                                                        scopeItemsD.add(mList.get(j).getValueDesc());
                                                    } else if ("S".equals(valueItem[0])) {
                                                        scopeItemsS.add(mList.get(j).getValueDesc());
                                                    }
                                                }
                                            }
                                        } else if (tag == 3) {
                                            mList = gson.fromJson(jArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                            }.getType());
                                            if (mList != null && mList.size()>0) {
                                                // Clearing first keeps repeated responses from
                                                // duplicating options. An empty response keeps the
                                                // old list.
                                                if (complainContentOptions.size() > 0) {
                                                    complainContentOptions.clear();
                                                }
                                                for (int i = 0; i < mList.size(); i++) {
                                                    complainContentOptions.add(mList.get(i).getValueDesc());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }));


    }

    /**
     * Sends the record id, rating and comment to updateResultEvalById. On success it shows a
     * toast, sets RESULT_OK and finishes the host activity. On failure it re-enables the confirm
     * button that the click handler disabled. It needs complaintRec, which is non-null whenever
     * the rating section can be shown.
     */
    public void submitEvaluation(String resultEval, final String resultView) {

        JSONObject body = new JSONObject();
        body.put("complaintRecId", complaintRec.getComplaintRecId());
        body.put("resultEval", resultEval);
        body.put("resultView", resultView);

        HttpJsonAsyncTask.launch(
                getActivity(),
                new HttpJsonAsyncOptions(true,
                        "請稍後", true,
                        RequestType.POST,
                        Urls.updateResultEvalById.getValue(),
                        null, body,
                        CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                if (success) {
                                    Toast.makeText(getActivity(), "感謝你的評價！", Toast.LENGTH_SHORT).show();
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getActivity(), "評價失敗！", Toast.LENGTH_SHORT).show();
                                    mSureBtn.setEnabled(true);
                                }
                            }
                        }));


    }


    /**
     * Reads the arguments and creates every list that the callbacks and dialogs later fill, so
     * they are never null when used.
     */
    @Override
    protected void initData() {

        getActivity().setTitle("投訴舉報");

        // The record JSON and the complain-type argument come from separate argument keys; the
        // parsed record decides between view mode and new mode.
        String strJson = getArguments().getString("ComplainPartystr");
        complainTypeArg = getArguments().getString("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type");
        setHasOptionsMenu(true);
        complaintRec = JSON.parseObject(strJson, ComplaintRec.class);

        targetTypeItems = new ArrayList<>();
        targetOptions = new ArrayList<>();
        complainContentOptions = new ArrayList<>();

        scopeItemsA = new ArrayList<>();
        scopeItemsB = new ArrayList<>();
        scopeItemsC = new ArrayList<>();
        scopeItemsD = new ArrayList<>();
        scopeItemsS = new ArrayList<>();
        // The order of the two labels is the dialog order. The labels must match the strings
        // compared in fillDetails and onSubmitClick.
        complainTypeItems = new ArrayList<>();
        complainTypeItems.add("投訴");
        complainTypeItems.add("舉報");

    }

    /**
     * Starts three independent queries on the same table. Their responses may arrive in any order,
     * and each tag writes its own lists.
     */
    @Override
    protected void initViews() {

        loadColumnDescs("FF_COMPLAINT_REC", "TARGET_TYPE", 1);
        loadColumnDescs("FF_COMPLAINT_REC", "TARGETSCOPE", 2);
        loadColumnDescs("FF_COMPLAINT_REC", "COMPLAIN_CONTENT", 3);

    }

    /**
     * Binding comes first because every line after it uses bound views. It then sets up the rating
     * section, the attachment adapter and the listeners, and ends with fillDetails.
     */
    @Override
    protected void setupListeners() {

        unbinder = ButterKnife.bind(this, getRootView());

        mPingJiaLinear.setVisibility(View.GONE);
        if (complaintRec != null) {
            lockForm();

            // The rating section is shown only for statuses "4" and "6". An existing rating ("1"
            // or "2") is shown checked and locked with the confirm button hidden; otherwise the
            // section is editable.
            if ("4".equals(complaintRec.getStatus()) || "6".equals(complaintRec.getStatus())) {
                mPingJiaLinear.setVisibility(View.VISIBLE);
                mResultView.setText(complaintRec.getResultView() != null ? complaintRec.getResultView() : "");

                if ("1".equals(complaintRec.getResultEval())) {
                    mManYiTxt.setChecked(true);
                    mSureBtn.setVisibility(View.GONE);

                    mManYiTxt.setEnabled(false);
                    mNoManYiTxt.setEnabled(false);
                    mResultView.setEnabled(false);
                } else if ("2".equals(complaintRec.getResultEval())) {
                    mNoManYiTxt.setChecked(true);
                    mSureBtn.setVisibility(View.GONE);

                    mManYiTxt.setEnabled(false);
                    mNoManYiTxt.setEnabled(false);
                    mResultView.setEnabled(false);
                } else {
                    mSureBtn.setVisibility(View.VISIBLE);
                    mManYiTxt.setEnabled(true);
                    mNoManYiTxt.setEnabled(true);
                    mResultView.setEnabled(true);
                }

            } else {
                mPingJiaLinear.setVisibility(View.GONE);
            }

        } else {
            mFormNoLinear.setVisibility(View.GONE);
        }

        // The submit button is enabled here; for existing records its container is already hidden
        // by lockForm.
        mTiJiao.setEnabled(true);
        // Horizontal layout with reversed item order for the attachment strip.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // The adapter is configured with upload, query and remove endpoints, a storage directory
        // and flag strings, and starts with the add button enabled; lockForm later hides the
        // button for existing records.
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        String uploadPath = Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("complainparty");
        adapter.setGroupFlag("Y");
        adapter.setStoreFjfFlag("N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
            }
        });
        mUploadImage.setAdapter(adapter);

        // Maps the checked button to resultEval. Any other id leaves resultEval as it was.
        mPingJiaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.manyitxt:
                        resultEval = "1";
                        break;
                    case R.id.nomanyitxt:
                        resultEval = "2";
                        break;
                }
            }
        });


        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled after the request starts, so a second tap cannot submit
                // twice; submitEvaluation re-enables it on failure.
                if (!"".equals(resultEval)) {
                    submitEvaluation(resultEval, mResultView.getText().toString());
                    v.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "請先選擇您對處理結果的滿意度！", Toast.LENGTH_SHORT).show();
                }


            }
        });

        mLinkProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                // Opens a web page whose URL is the base URL plus a fixed path, with the record
                // status as the state parameter.
                String url = Urls.base.getValue() + "main/party_union_committee/PersonalTSWork.jsp?state=" + complaintRec.getStatus();
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        // Resolves the shown target type description to its code and opens the matching scope
        // list. An unknown code or unloaded descriptions open nothing.
        mBuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
                    for (int i = 0; i < targetTypeDescs.size(); i++) {
                        if (mTargetType.getText().toString().equals(targetTypeDescs.get(i).getValueDesc())) {
                            if ("A".equals(targetTypeDescs.get(i).getColumnValue())) {
                                showOptionDialog(scopeItemsA, 2);
                            } else if ("B".equals(targetTypeDescs.get(i).getColumnValue())) {
                                showOptionDialog(scopeItemsB, 2);
                            } else if ("C".equals(targetTypeDescs.get(i).getColumnValue())) {
                                showOptionDialog(scopeItemsC, 2);
                            } else if ("D".equals(targetTypeDescs.get(i).getColumnValue())) {
                                showOptionDialog(scopeItemsD, 2);
                            } else if ("S".equals(targetTypeDescs.get(i).getColumnValue())) {
                                showOptionDialog(scopeItemsS, 2);
                            }
                            break;
                        }
                    }
                }
            }
        });

        mResultView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Toggles the soft keyboard each time the comment field gains focus.
                if (hasFocus) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


        // Checked before the listener is attached, so this initial call does not fire it;
        // realNameFlag already starts as "Y".
        mNiMing.setChecked(true);
        mNiMing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    realNameFlag = "N";
                } else {
                    realNameFlag = "Y";
                }
            }
        });

        // Runs last, so the adapter, listeners and bindings it uses already exist.
        fillDetails();

    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.puc_complain_party_fragment, container, false);
    }

    /**
     * Non-OK results return before the super call. Request code 233 uploads every path in
     * SELECTED_PHOTOS through the attachment adapter; request code 19 uploads a fixed temp.jpg
     * from external storage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 233 && data != null) {
            ArrayList<String> selected = data
                    .getStringArrayListExtra("SELECTED_PHOTOS");
            String tag = data.getStringExtra("tag");
            File[] files = new File[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                String path = selected.get(i);
                files[i] = new File(path);
            }
            // An empty selection uploads nothing.
            if (files.length > 0) {
                RecyclerView.Adapter adapter = mUploadImage.getAdapter();
                ((FileAdapter) adapter).uploadFiles(files);
            }
        }
        if (requestCode == 19) {

            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            RecyclerView.Adapter adapter = mUploadImage.getAdapter();
            ((FileAdapter) adapter).uploadFiles(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same target-type-to-scope lookup as the listener set on mBuType in setupListeners.
     */
    @OnClick(R.id.detail_bu_type)
    void onButypeLClick() {

        if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
            for (int i = 0; i < targetTypeDescs.size(); i++) {
                if (mTargetType.getText().toString().equals(targetTypeDescs.get(i).getValueDesc())) {
                    if ("A".equals(targetTypeDescs.get(i).getColumnValue())) {
                        showOptionDialog(scopeItemsA, 2);
                    } else if ("B".equals(targetTypeDescs.get(i).getColumnValue())) {
                        showOptionDialog(scopeItemsB, 2);
                    } else if ("C".equals(targetTypeDescs.get(i).getColumnValue())) {
                        showOptionDialog(scopeItemsC, 2);
                    } else if ("D".equals(targetTypeDescs.get(i).getColumnValue())) {
                        showOptionDialog(scopeItemsD, 2);
                    } else if ("S".equals(targetTypeDescs.get(i).getColumnValue())) {
                        showOptionDialog(scopeItemsS, 2);
                    }
                    break;
                }
            }
        }

    }

    @OnClick(R.id.complain_contentselect)
    void onContentSelectedClick() {

        // Offers the content options loaded by the tag 3 query; these are empty until that
        // response arrives.
        showOptionDialog(complainContentOptions, 4);

    }

    /**
     * Inflates the shared menu and renames its menu_item_button entry.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.normal_text_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.menu_item_button) {
                item.setTitle("典型案例");
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView() {
        // Unbinds after the super call, only when binding has happened.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu button opens the case list; the event is still passed to super.
        if (item.getItemId() == R.id.menu_item_button) {
            Intent intent = new Intent(getActivity(), ComplainPartyExampleListActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.detail_complaintype)
    void onSelectedClick() {

        // Selector 0 writes the pick into the complain type view.
        showOptionDialog(complainTypeItems, 0);

    }

    /**
     * Builds a new record from the visible texts, checks it, and posts it under "complain" to
     * saveComplaint, with SaveComplaintCallback handling the reply. Checks run in a fixed order,
     * and only the first failing one shows a toast. For example, with a type chosen but no scope,
     * the scope-department toast appears and nothing is sent.
     */
    @OnClick(R.id.submit_btn)
    void onSubmitClick() {

        boolean flag = false;
        ComplaintRec record = new ComplaintRec();

        // Labels map back to "A" and "B". Any other text leaves the type null, which fails the
        // first check.
        if (mComplainType.getText().toString().equals("投訴")) {
            record.setComplainType("A");
        } else if (mComplainType.getText().toString().equals("舉報")) {
            record.setComplainType("B");
        }

        // Description to code. With no match, the target type stays null and the second check
        // fails.
        if (targetTypeDescs != null && targetTypeDescs.size() > 0) {
            for (int i = 0; i < targetTypeDescs.size(); i++) {
                if (mTargetType.getText().toString().equals(targetTypeDescs.get(i).getValueDesc())) {

                    record.setTargetType(targetTypeDescs.get(i).getColumnValue());

                    break;
                }

            }
        }

        record.setIsRealName(realNameFlag);
        // An empty scope text fails the third check.
        record.setTargetScope(mBuType.getText().toString());

        // For code "C", the target and content come from the dialog-picked views; otherwise from
        // the free-text views. Content is trimmed, so whitespace alone counts as empty.
        if ("C".equals(record.getTargetType())) {
            record.setTarget(mTargetSelect.getText().toString());
            record.setComplainContent(mComplainContentSelect.getText().toString().trim());
        } else {
            record.setTarget(mTarget.getText().toString());
            record.setComplainContent(mComplainContent.getText().toString().trim());
        }


        RecyclerView.Adapter adapter = mUploadImage.getAdapter();
        // The attachment group number is taken from the adapter.
        record.setAffixGroupNo(((FileAdapter) adapter).getAffixGroupNo());

        if (record.getComplainType() == null || "".equals(record.getComplainType())) {
            Toast.makeText(getActivity(), "請先選擇投訴類型！", Toast.LENGTH_SHORT).show();
        } else if (record.getTargetType() == null || "".equals(record.getTargetType())) {
            Toast.makeText(getActivity(), "請先選擇投訴範圍！", Toast.LENGTH_SHORT).show();
        } else if (record.getTargetScope() == null || "".equals(record.getTargetScope())) {
            Toast.makeText(getActivity(), "請先選擇投訴範圍部門！", Toast.LENGTH_SHORT).show();
        } else if ("C".equals(record.getTargetType()) && (record.getTarget() == null || "".equals(record.getTarget()))) {
            Toast.makeText(getActivity(), "請先選擇投訴對象！", Toast.LENGTH_SHORT).show();
        } else if (record.getComplainContent() == null || "".equals(record.getComplainContent())) {
            Toast.makeText(getActivity(), "請輸入投訴/舉報內容！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        if (flag) {

            RequestType requestType = RequestType.POST;
            String url = Urls.saveComplaint.getValue();
            String token = CommonHttpUtil.getToken(getActivity());
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject body = new JSONObject();
            // The record is serialised with Gson, then reparsed with fastjson so it can be nested
            // in the fastjson body.
            body.put("complain", JSON.parse(gson.toJsonTree(record).getAsJsonObject().toString()));
            HttpJsonAsyncTask.launch(getActivity(),
                    new HttpJsonAsyncOptions(true,
                            "保存中...",true,
                            requestType,
                            url,
                            null, body,
                            token,new SaveComplaintCallback(this)));


        }


    }

    @OnClick(R.id.detail_targettype)
    void onTargetScopeSelectedClick() {
        // Selector 1 sets the type, resets the dependent fields when the type changes, and
        // switches the input pairs.
        showOptionDialog(targetTypeItems, 1);
    }

    @OnClick(R.id.detail_targetselect)
    void onTargetSelectedClick() {
        // Selector 3 writes the chosen target into the select-style target view.
        showOptionDialog(targetOptions, 3);

    }
}
