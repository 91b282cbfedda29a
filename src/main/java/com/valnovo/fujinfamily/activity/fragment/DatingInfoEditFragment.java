package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingMateReq;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits my dating profile (argument "DatingInfoEditFragment.member"): love declaration, height,
 * hobby, and what I ask of a partner: car, house and an education range.
 */
public class DatingInfoEditFragment extends BaseFragment {

    DatingMember member;
    DatingMember datingMember;

    // car options (DatingOptionsLoadCallback)
    boolean[] selected;
    List<String> valueDescs = new ArrayList<>();
    Map<String, String> valueMap = new HashMap<>();
    String[] valueArray;
    // house options (DatingMateOptionsCallback)
    boolean[] selectedFlags;
    List<String> optionNames = new ArrayList<>();
    Map<String, String> valueByName = new HashMap<>();
    String[] optionArray;
    /** Lists the options of the last requirement opened. */
    WheelView wheelView;
    // education range (DatingInfoTypesCallback)
    List typeList;
    String[] typeNames;
    WheelView firstWheel;
    WheelView secondWheel;

    private EditText declarationEdit, heightEdit, hobbyEdit;
    private TextView carText, houseText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("編輯資料");
        member = (DatingMember) getArguments().getSerializable("DatingInfoEditFragment.member");
        if (member == null)
            member = new DatingMember();
        datingMember = member;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_info_edit, container, false);
        declarationEdit = (EditText) v.findViewById(R.id.dating_edit_declaration);
        heightEdit = (EditText) v.findViewById(R.id.dating_edit_height);
        hobbyEdit = (EditText) v.findViewById(R.id.dating_edit_hobby);
        carText = (TextView) v.findViewById(R.id.dating_edit_car);
        houseText = (TextView) v.findViewById(R.id.dating_edit_house);
        wheelView = (WheelView) v.findViewById(R.id.dating_edit_wheel);
        firstWheel = (WheelView) v.findViewById(R.id.dating_edit_degress_min);
        secondWheel = (WheelView) v.findViewById(R.id.dating_edit_degress_max);
        Button saveButton = (Button) v.findViewById(R.id.dating_edit_save);
        saveButton.setText("保存");

        declarationEdit.setText(member.getLoveDeclaration() == null ? "" : member.getLoveDeclaration());
        heightEdit.setText(member.getHeight() == null ? "" : String.valueOf(member.getHeight().intValue()));
        hobbyEdit.setText(member.getHobby() == null ? "" : member.getHobby());
        DatingMateReq req = firstMateReq();
        carText.setText(req.getCarInfoDesc() == null || "".equals(req.getCarInfoDesc()) ? "不限" : req.getCarInfoDesc());
        houseText.setText(req.getHouseInfoDesc() == null || "".equals(req.getHouseInfoDesc()) ? "不限" : req.getHouseInfoDesc());

        carText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valueDescs.clear();
                valueMap.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MATE_REQ", "CAR_INFO", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new DatingOptionsLoadCallback(DatingInfoEditFragment.this).onResult(result);
                        chooseMany("車", valueDescs, selected, carText);
                    }
                });
            }
        });
        houseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionNames.clear();
                valueByName.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MATE_REQ", "HOUSE_INFO", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new DatingMateOptionsCallback(DatingInfoEditFragment.this).onResult(result);
                        chooseMany("房", optionNames, selectedFlags, houseText);
                    }
                });
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        params.put("tableName", "DATING_MEMBER");
        params.put("columnName", "DEGRESS");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryColumnDescDegress.getValue(), params, CommonHttpUtil.getToken(getActivity()), new DatingInfoTypesCallback(this)));
        return v;
    }

    private DatingMateReq firstMateReq() {
        if (member.getDatingMateReqList() == null || member.getDatingMateReqList().isEmpty()) {
            List<DatingMateReq> list = new ArrayList<>();
            list.add(new DatingMateReq());
            member.setDatingMateReqList(list);
        }
        return member.getDatingMateReqList().get(0);
    }

    /**
     * Multi-choice dialog over names; "不限" (index 0) clears the others. The chosen names are
     * joined with "," into target.
     */
    private void chooseMany(String title, final List<String> names, final boolean[] checked, final TextView target) {
        if (getActivity() == null || checked == null)
            return;
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMultiChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder sb = new StringBuilder();
                        if (!checked[0]) {
                            for (int i = 1; i < names.size(); i++) {
                                if (checked[i])
                                    sb.append(sb.length() > 0 ? "," : "").append(names.get(i));
                            }
                        }
                        target.setText(sb.length() == 0 ? "不限" : sb.toString());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private String valuesOf(String descs, Map<String, String> values) {
        if ("不限".equals(descs))
            return "0";
        StringBuilder sb = new StringBuilder();
        for (String desc : descs.split(",")) {
            String value = values.get(desc);
            if (value != null)
                sb.append(sb.length() > 0 ? "," : "").append(value);
        }
        return sb.toString();
    }

    private void save() {
        String declaration = declarationEdit.getText().toString().trim();
        String height = heightEdit.getText().toString().trim();
        if ("".equals(declaration)) {
            Toast.makeText(getActivity(), "請填寫愛情宣言", Toast.LENGTH_SHORT).show();
            return;
        }
        Float heightValue = null;
        if (!"".equals(height)) {
            try {
                heightValue = Float.valueOf(height);
            } catch (NumberFormatException e) {
                heightValue = null;
            }
            if (heightValue == null || heightValue < 100 || heightValue > 250) {
                Toast.makeText(getActivity(), "請填寫正確的身高（100-250cm）", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        member.setLoveDeclaration(declaration);
        member.setHeight(heightValue);
        member.setHobby(hobbyEdit.getText().toString().trim());
        DatingMateReq req = firstMateReq();
        String car = carText.getText().toString();
        String house = houseText.getText().toString();
        if (!valueMap.isEmpty() || "不限".equals(car))
            req.setCarInfo(valuesOf(car, valueMap));
        if (!valueByName.isEmpty() || "不限".equals(house))
            req.setHouseInfo(valuesOf(house, valueByName));
        req.setCarInfoDesc("不限".equals(car) ? "" : car);
        req.setHouseInfoDesc("不限".equals(house) ? "" : house);
        if (typeList != null && !typeList.isEmpty()) {
            int min = firstWheel.getCurrentItem();
            int max = secondWheel.getCurrentItem();
            if (min > max) {
                Toast.makeText(getActivity(), "學歷下限不能高於上限", Toast.LENGTH_SHORT).show();
                return;
            }
            req.setMinDegress(((TableColumnDesc) typeList.get(min)).getColumnValue());
            req.setMaxDegress(((TableColumnDesc) typeList.get(max)).getColumnValue());
        }

        JSONObject json = (JSONObject) JSON.toJSON(member);
        json.put("datingMateReqList", JSON.toJSON(member.getDatingMateReqList()));
        HashMap<String, Object> params = new HashMap<>();
        params.put("datingMemberJson", json.toJSONString());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在保存", true, RequestType.POST,
                Urls.updateDatingMember.getValue(), params, null, CommonHttpUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success && getActivity() != null) {
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            if (DatingMemberMainActivity.getInstance() != null)
                                DatingMemberMainActivity.getInstance().refresh();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }));
    }
}
