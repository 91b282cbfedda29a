/*
 * Receives the house-type options and builds the multi-choice data on DatingSearchFragment,
 * putting a "不限" option with value "0" in front. Each option's description is added to houseNames,
 * its description-to-value pair to houseValueMap, and houseChecked marks the options found in the
 * user's own house info.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class DatingSearchOptionsCallback3 implements CommonUtil.ResultCallback {
    final DatingSearchFragment fragment;

    DatingSearchOptionsCallback3(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String myHouse = "";

        if (fragment.myInfo != null && fragment.myInfo.getHouseInfoName() != null) {
            myHouse = fragment.myInfo.getHouseInfoName();
        }
        List<TableColumnDesc> houseInfoList = new ArrayList<>();

        TableColumnDesc anyHouse = new TableColumnDesc();
        anyHouse.setValueDesc("不限");
        anyHouse.setColumnValue("0");
        houseInfoList.add(anyHouse);
        // The result is cast unchecked to a list of TableColumnDesc, so the caller must pass that
        // type.
        houseInfoList.addAll((List<TableColumnDesc>) result);

        // The array is sized after the extra option is added, so index 0 is always the "不限" entry.
        fragment.houseChecked = new boolean[houseInfoList.size()];
        for (int i = 0; i < houseInfoList.size(); i++) {
            fragment.houseNames.add(houseInfoList.get(i).getValueDesc());
            fragment.houseValueMap.put(houseInfoList.get(i).getValueDesc(), houseInfoList.get(i).getColumnValue());
            // Matching is by substring: an option is checked when its description appears anywhere
            // in myHouse, e.g. myHouse "A,B" checks options "A" and "B"; without house info
            // myHouse is empty and no non-empty description matches.
            if (myHouse.indexOf(houseInfoList.get(i).getValueDesc()) > -1) {
                fragment.houseChecked[i] = true;
            }
        }
    }
}
