package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingSearchListActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.AdminRegion;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.OnWheelChangedListener;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 遇見ING › 搜索: a keyword or conditions (sex, age, height, home region, marital status, children,
 * house, car); the results open in DatingSearchListActivity.
 */
public class DatingSearchFragment extends BaseFragment {

    /** My own profile: it preselects the conditions. */
    DatingMember datingMember;
    DatingMember childInfo;
    DatingMember myInfo;
    DatingMember carInfo;

    // marital status and car options share these lists; each choice reloads them
    List<String> optionNames = new ArrayList<>();
    Map<String, String> optionValues = new HashMap<>();
    boolean[] checkedFlags;
    boolean[] checkedStates;
    // children
    List<String> labels = new ArrayList<>();
    Map<String, String> valueMap = new HashMap<>();
    // house
    List<String> houseNames = new ArrayList<>();
    Map<String, String> houseValueMap = new HashMap<>();
    boolean[] houseChecked;
    // home region
    List<AdminRegion> regions;
    String[] regionNames;
    WheelView regionWheel;
    List<AdminRegion> childRegions;
    String[] childRegionNames;
    WheelView childRegionWheel;

    private EditText keywordEdit, ageMinEdit, ageMaxEdit, heightMinEdit, heightMaxEdit;
    private RadioGroup sexGroup;
    private TextView maritalText, childText, houseText, carText;
    private final Map<TextView, String> chosenValues = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_search, container, false);
        keywordEdit = (EditText) v.findViewById(R.id.dating_search_keyword);
        ageMinEdit = (EditText) v.findViewById(R.id.dating_search_age_min);
        ageMaxEdit = (EditText) v.findViewById(R.id.dating_search_age_max);
        heightMinEdit = (EditText) v.findViewById(R.id.dating_search_height_min);
        heightMaxEdit = (EditText) v.findViewById(R.id.dating_search_height_max);
        sexGroup = (RadioGroup) v.findViewById(R.id.dating_search_sex);
        ((RadioButton) v.findViewById(R.id.dating_search_sex_all)).setText("不限");
        ((RadioButton) v.findViewById(R.id.dating_search_sex_female)).setText("女");
        ((RadioButton) v.findViewById(R.id.dating_search_sex_male)).setText("男");
        maritalText = (TextView) v.findViewById(R.id.dating_search_marital);
        childText = (TextView) v.findViewById(R.id.dating_search_child);
        houseText = (TextView) v.findViewById(R.id.dating_search_house);
        carText = (TextView) v.findViewById(R.id.dating_search_car);
        regionWheel = (WheelView) v.findViewById(R.id.dating_search_region);
        childRegionWheel = (WheelView) v.findViewById(R.id.dating_search_city);
        Button keywordButton = (Button) v.findViewById(R.id.dating_search_keyword_btn);
        Button searchButton = (Button) v.findViewById(R.id.dating_search_btn);
        keywordButton.setText("搜索");
        searchButton.setText("按條件搜索");
        keywordEdit.setHint("輸入工號或姓名");
        for (TextView tv : new TextView[]{maritalText, childText, houseText, carText})
            tv.setText("不限");

        regionWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (regions == null || newValue >= regions.size())
                    return;
                childRegions = regions.get(newValue).getChildren();
                if (childRegions == null)
                    childRegions = new ArrayList<>();
                childRegionNames = new String[childRegions.size()];
                for (int i = 0; i < childRegions.size(); i++)
                    childRegionNames[i] = childRegions.get(i).getAreaName();
                childRegionWheel.setViewAdapter(new ArrayWheelAdapter<>(getActivity(), childRegionNames));
                childRegionWheel.setCurrentItem(0);
            }
        });

        maritalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionNames.clear();
                optionValues.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MEMBER", "MARITAL_STATUS", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new DatingSearchOptionsCallback(DatingSearchFragment.this).onResult(result);
                        chooseMany("婚姻狀況", optionNames, checkedFlags, optionValues, maritalText);
                    }
                });
            }
        });
        childText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                labels.clear();
                valueMap.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MEMBER", "CHILD_INFO", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new DatingSearchOptionsCallback2(DatingSearchFragment.this).onResult(result);
                        chooseMany("子女情況", labels, checkedFlags, valueMap, childText);
                    }
                });
            }
        });
        houseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseNames.clear();
                houseValueMap.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MEMBER", "HOUSE_INFO", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new DatingSearchOptionsCallback3(DatingSearchFragment.this).onResult(result);
                        chooseMany("住房情況", houseNames, houseChecked, houseValueMap, houseText);
                    }
                });
            }
        });
        carText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionNames.clear();
                optionValues.clear();
                CommonUtil.queryColumnTypes(getActivity(), "DATING_MEMBER", "CAR_INFO", new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        new CarInfoOptionsCallback(DatingSearchFragment.this).onResult(result);
                        chooseMany("購車情況", optionNames, checkedStates, optionValues, carText);
                    }
                });
            }
        });
        keywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = keywordEdit.getText().toString().trim();
                if ("".equals(keyword)) {
                    Toast.makeText(getActivity(), "請輸入工號或姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), DatingSearchListActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.DatingSearchListFragment.keyword", keyword);
                startActivity(intent);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchByConditions();
            }
        });

        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryAdminRegionTwo.getValue(), null, CommonHttpUtil.getToken(getActivity()), new RegionListCallback(this)));
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success)
                            return;
                        JSONObject object = JSON.parseObject(result).getJSONObject("datingMember");
                        if (object != null) {
                            datingMember = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(object.toJSONString(), DatingMember.class);
                            childInfo = datingMember;
                            myInfo = datingMember;
                            carInfo = datingMember;
                        }
                    }
                }));
        return v;
    }

    /**
     * Multi-choice over names; "不限" (index 0) or nothing chosen means no condition. The chosen
     * names go into target and their values into chosenValues.
     */
    private void chooseMany(String title, final List<String> names, final boolean[] checked, final Map<String, String> values, final TextView target) {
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
                        StringBuilder descs = new StringBuilder();
                        StringBuilder vals = new StringBuilder();
                        if (!checked[0]) {
                            for (int i = 1; i < names.size(); i++) {
                                if (checked[i]) {
                                    descs.append(descs.length() > 0 ? "," : "").append(names.get(i));
                                    vals.append(vals.length() > 0 ? "," : "").append(values.get(names.get(i)));
                                }
                            }
                        }
                        target.setText(descs.length() == 0 ? "不限" : descs.toString());
                        if (vals.length() == 0)
                            chosenValues.remove(target);
                        else
                            chosenValues.put(target, vals.toString());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private Integer intOf(EditText edit) {
        String text = edit.getText().toString().trim();
        if ("".equals(text))
            return null;
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void searchByConditions() {
        Integer ageMin = intOf(ageMinEdit), ageMax = intOf(ageMaxEdit);
        Integer heightMin = intOf(heightMinEdit), heightMax = intOf(heightMaxEdit);
        for (Integer value : new Integer[]{ageMin, ageMax, heightMin, heightMax}) {
            if (value != null && value < 0) {
                Toast.makeText(getActivity(), "年齡和身高請輸入數字", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if ((ageMin != null && ageMax != null && ageMin > ageMax) || (heightMin != null && heightMax != null && heightMin > heightMax)) {
            Toast.makeText(getActivity(), "最小值不能大於最大值", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        int sexId = sexGroup.getCheckedRadioButtonId();
        if (sexId == R.id.dating_search_sex_female)
            json.put("sex", "0");
        else if (sexId == R.id.dating_search_sex_male)
            json.put("sex", "1");
        json.put("minAge", ageMin);
        json.put("maxAge", ageMax);
        json.put("minHeight", heightMin);
        json.put("maxHeight", heightMax);
        if (regionNames != null && regionNames.length > 0)
            json.put("homeProvince", regionNames[regionWheel.getCurrentItem()]);
        if (childRegionNames != null && childRegionNames.length > 0)
            json.put("homeCity", childRegionNames[childRegionWheel.getCurrentItem()]);
        json.put("maritalStatus", chosenValues.get(maritalText));
        json.put("childInfo", chosenValues.get(childText));
        json.put("houseInfo", chosenValues.get(houseText));
        json.put("carInfo", chosenValues.get(carText));
        Intent intent = new Intent(getActivity(), DatingSearchListActivity.class);
        intent.putExtra("jsonStr", json.toJSONString());
        startActivity(intent);
    }
}
