/*
 * Shows one activity's sign-up form and sends the entry. initData parses the ActivityInfo from the
 * fragment argument and starts with empty request and reply lists. initViews then fires two POST
 * requests, one for the user's personal information and one for the activity's requests, handled
 * by ActivityPartyEmpCallback and ActivityRequestCallback. ActivityRequestAdapter keeps
 * activityEntReqs in step with what is typed or chosen in each row and flags each ActivityRequest
 * through setKong. The submit click refuses to send while any request reads isKong() false;
 * otherwise submitApply posts the employee number, activity id and replies, and closes the
 * activity on success.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.ActivityEntReq;
import com.valnovo.fujinfamily.bean.ActivityEnter;
import com.valnovo.fujinfamily.bean.ActivityInfo;
import com.valnovo.fujinfamily.bean.ActivityRequest;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityPartyDetailFragment extends BaseToolbarFragment {

    /**
     * Returned by ButterKnife.bind in setupListeners; holds the bindings made to the fields below.
     */
    private Unbinder unbinder;
    @BindView(R.id.fuihui_image)
    ImageView mFanHuiImage;
    @BindView(R.id.activity_name)
    TextView mActivityName;
    @BindView(R.id.detail_yonghu)
    TextView mEmpNo;
    @BindView(R.id.apply_dept)
    TextView mPlace;
    @BindView(R.id.apply_telephone)
    TextView mPhone;
    @BindView(R.id.apply_phone)
    TextView mCall;
    @BindView(R.id.listview)
    ListViewForScrollView mListView;
    /**
     * Must be set before submitting, since submitApply reads the employee number from it.
     */
    Employee employee;

    /**
     * Requests of the activity; a row counts as filled when isKong() is true, which the adapter
     * sets as the user types or chooses.
     */
    List<ActivityRequest> activityRequests;
    /**
     * Answers to send, at most one per request id; the adapter adds, replaces and removes entries
     * as rows change.
     */
    private List<ActivityEntReq> activityEntReqs;
    public ActivityInfo activityInfo;

    @Override
    protected void initData() {
        // The argument holds the ActivityInfo as a JSON string under this fixed key.
        activityInfo = JSON.parseObject(getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ActivityPartyDetailFragment.activitystr"), ActivityInfo.class);
        // Both lists start empty so the submit check and the adapter can use them before any
        // server reply arrives.
        activityRequests = new ArrayList<>();
        activityEntReqs = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The two requests are launched back to back, so their callbacks can arrive in either
        // order; the first carries a loading message and the second none.
        HttpJsonAsyncTask.launch(this.getActivity(),
                new HttpJsonAsyncOptions(true, "個人信息加載中", true, RequestType.POST, Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()),
                        new ActivityPartyEmpCallback(this)));
        // Needs activityInfo from initData and the bound mActivityName, so binding in
        // setupListeners must already have happened by now.
        mActivityName.setText(activityInfo.getActivityName());
        Long activityInfoId = activityInfo.getActivityInfoId();
        HttpJsonAsyncTask.launch(this.getActivity(),
                new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                        Urls.queryActivityRequestByActivityId.getValue(), CommonUtil.mapOf("activityInfoId", activityInfoId),
                        CommonHttpUtil.getToken(this.getActivity()), new ActivityRequestCallback(this)));

    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, this.getRootView());

        mFanHuiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the whole host activity, not just this fragment, and sets
                // no result.
                ActivityPartyDetailFragment.this.getActivity().finish();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_activity_detail, container, false);
    }

    @OnClick(R.id.now_sommit)
    void onClick(View view) {
        // With no requests there is nothing to check, so the entry goes straight to submitApply.
        if (activityRequests != null && activityRequests.size() > 0) {
            // 找出第一個未填寫的項
            int index = 0;
            boolean flag = false;
            for (int i = 0; i < activityRequests.size(); i++) {
                index = i;
                // isKong() false marks a request left empty, and the loop stops at the first one
                // so index names it. Example: with A filled and B empty, the loop breaks at i = 1
                // and the dialog names B.
                if (!activityRequests.get(i).isKong()) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ActivityPartyDetailFragment.this.getActivity());
                builder.setTitle("提示");
                // The leading spaces are part of the message text shown in the dialog.
                builder.setMessage(CommonUtil.newBuilder("             ").append(activityRequests.get(index).getRequestName()).append("不能為空！").toString());
                builder.setNegativeButton("確定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                submitApply();
            }


        } else {
            submitApply();
        }
    }

    public void submitApply() {
        ActivityEnter activityEnter = new ActivityEnter();
        // Throws NullPointerException if employee has not been set by then.
        activityEnter.setEmpNo(employee.getEmpNo());
        activityEnter.setActivityInfoId(activityInfo.getActivityInfoId());
        activityEnter.setActivityEntReqList(activityEntReqs);
        // Gson writes dates as yyyy-MM-dd'T'HH:mm:ss; the tree is turned back into text and
        // reparsed by fastjson so it can sit under the activityEnter key of a fastjson JSONObject.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JsonElement jsonElement = gson.toJsonTree(activityEnter);
        JSONObject requestData = new JSONObject();
        requestData.put("activityEnter", JSON.parse(jsonElement.getAsJsonObject().toString()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...", true,
                RequestType.POST, Urls.submitActivityApply.getValue(), null, requestData, CommonHttpUtil.getToken(this.getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String jsonResult, HttpJsonAsyncOptions option) {
                        // On failure the form stays open and nothing is changed here.
                        if (isSuccess) {
                            // RESULT_OK tells the launching activity the
                            // entry was saved.
                            ActivityPartyDetailFragment.this.getActivity().setResult(Activity.RESULT_OK);
                            ActivityPartyDetailFragment.this.getActivity().finish();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(this.getActivity(), options);
    }

    /**
     * Positions are used to index activityRequests directly, so the adapter must be built over
     * that same list in the same order.
     */
    public class ActivityRequestAdapter extends ArrayAdapter<ActivityRequest> {

        /**
         * Overwritten on every getView call, so it only names the row being drawn; the listeners
         * use getItem(position) instead.
         */
        private ActivityRequest currentRequest;

        public ActivityRequestAdapter(Context context, List<ActivityRequest> objects) {
            super(context, 0, objects);
        }

        /**
         * Removes every entry with the request's id, walking backwards so removals don't shift
         * unvisited indices, then appends the new reply. Example: entries for ids 5, 7, 5 and a
         * new reply for 5 leave 7 and the new 5.
         */
        private void putReply(ActivityRequest request, String reply) {
            for (int i = activityEntReqs.size() - 1; i >= 0; i--) {
                if (request.getActivityRequestId().equals(activityEntReqs.get(i).getActivityRequestId())) {
                    activityEntReqs.remove(i);
                }
            }
            ActivityEntReq activityEntReq = new ActivityEntReq();
            activityEntReq.setActivityRequestId(request.getActivityRequestId());
            activityEntReq.setRequestReply(reply);
            activityEntReqs.add(activityEntReq);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused view keeps its old text, listeners and tags.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_activity_listview, parent, false);
            }
            currentRequest = getItem(position);
            ViewHolder viewHolder = ViewHolder.from(convertView);
            TextView jinE = (TextView) viewHolder.findView(R.id.activity_request);
            EditText editText = (EditText) viewHolder.findView(R.id.request_value);
            TextView textView = (TextView) viewHolder.findView(R.id.request_value_gone);
            jinE.setText(currentRequest.getRequestName() + ":");
            // Type B rows are filled by choosing from a list shown through the text view; every
            // other type is typed into the edit text.
            if ("B".equals(currentRequest.getRequestType())) {
                textView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
            }
            // The watcher added on an earlier bind is kept as a tag and removed here; otherwise a
            // recycled EditText would also fire the old row's watcher and write answers to the
            // wrong request.
            Object oldWatcher = editText.getTag(R.id.request_value);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count > 0 means characters were inserted. On a deletion, the answer is
                    // dropped when the field ends up blank and replaced otherwise. Each request
                    // id holds at most one entry.
                    if (count > 0) {
                        // Text of only spaces is ignored, so it neither marks the row filled nor
                        // stores a reply. Example: typing a into an empty field stores a, while
                        // typing one space stores nothing.
                        if (CommonUtil.textOf(editText) != null && !"".equals(editText.getText().toString().trim())) {

                            activityRequests.get(position).setKong(true);
                            putReply(getItem(position), editText.getText().toString());
                        }
                    } else {
                        // Example: deleting the last character of a leaves an empty field, so the
                        // row is marked unfilled and its single entry removed; deleting from ab
                        // leaves a, which replaces the stored reply.
                        if ("".equals(editText.getText().toString().trim())) {
                            activityRequests.get(position).setKong(false);
                            if (activityEntReqs != null && activityEntReqs.size() > 0)
                                for (int i = 0; i < activityEntReqs.size(); i++) {
                                    if (getItem(position).getActivityRequestId().equals(activityEntReqs.get(i).getActivityRequestId())) {
                                        activityEntReqs.remove(i);
                                        break;
                                    }

                                }
                        } else {
                            putReply(getItem(position), editText.getText().toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.request_value, watcher);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries whose requestValue is null are left null in the array passed to the
                    // dialog.
                    String[] mItems = new String[activityRequests.get(position).getActivityReqValList().size()];
                    for (int i = 0; i < activityRequests.get(position).getActivityReqValList().size(); i++) {
                        if (activityRequests.get(position).getActivityReqValList().get(i).getRequestValue() != null)
                            mItems[i] = activityRequests.get(position).getActivityReqValList().get(i).getRequestValue();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPartyDetailFragment.this.getActivity());
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ListView lv = ((AlertDialog) dialog).getListView();
                            // The chosen text is read back from the dialog's own list adapter at
                            // the tapped position.
                            Object checkedItem = lv.getAdapter().getItem(which);
                            // Choosing a value marks the field filled and replaces its answer
                            // with one holding the displayed text.
                            activityRequests.get(position).setKong(true);
                            textView.setText((String) checkedItem);
                            putReply(getItem(position), textView.getText().toString());
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            return convertView;
        }
    }
}
