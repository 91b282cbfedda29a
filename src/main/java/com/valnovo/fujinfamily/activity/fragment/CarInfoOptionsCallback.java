/*
 * Builds the car-info filter options for the dating search from a loaded list of column
 * descriptions. It puts a "不限" entry with value "0" first, then fills the fragment's option names,
 * its name-to-value map and its checked flags.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class CarInfoOptionsCallback implements CommonUtil.ResultCallback {

    final DatingSearchFragment fragment;

    CarInfoOptionsCallback(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String carInfoName = fragment.carInfo != null && fragment.carInfo.getCarInfoName() != null ? fragment.carInfo.getCarInfoName() : "";

        List<TableColumnDesc> list = new ArrayList<>();
        TableColumnDesc tma = new TableColumnDesc();
        tma.setValueDesc("不限");
        tma.setColumnValue("0");
        list.add(tma);
        list.addAll((List<TableColumnDesc>) result);
        // checkedStates index i lines up with list index i, with the prepended entry at index 0.
        fragment.checkedStates = new boolean[list.size()];

        for (int i = 0; i < list.size(); ++i) {
            fragment.optionNames.add(list.get(i).getValueDesc());
            // The map is keyed by description, so two options with the same description leave only
            // the later value.
            fragment.optionValues.put(list.get(i).getValueDesc(), list.get(i).getColumnValue());
            // An option is pre-checked when its description appears anywhere in the saved car-info
            // name, as a substring match. For example, a saved name "A,B" checks the options "A"
            // and "B".
            if (carInfoName.indexOf(list.get(i).getValueDesc()) > -1)
                fragment.checkedStates[i] = true;
        }
    }
}
