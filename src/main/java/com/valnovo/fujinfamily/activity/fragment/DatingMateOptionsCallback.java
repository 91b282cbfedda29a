/*
 * Builds the house-type choices for the dating requirement editor from a loaded list of
 * TableColumnDesc entries. It puts a catch-all entry with value "0" first, records each
 * description and its value on the fragment, and pre-selects entries named in the member's saved
 * requirement. It then feeds the loaded descriptions to the wheel view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class DatingMateOptionsCallback implements CommonUtil.ResultCallback{
    final DatingInfoEditFragment fragment;

    DatingMateOptionsCallback(DatingInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        DatingMember member = fragment.datingMember;
        // The saved text comes from the first mate requirement only; with no member or no
        // requirements it is empty and nothing is pre-selected.
        String houseInfoDesc = member != null && fragment.datingMember.getDatingMateReqList() != null && fragment.datingMember.getDatingMateReqList().size() > 0 ? fragment.datingMember.getDatingMateReqList().get(0).getHouseInfoDesc() : "";
        List<TableColumnDesc> houseTypes = new ArrayList<>();
        TableColumnDesc t = new TableColumnDesc();
        t.setValueDesc("不限");
        t.setColumnValue("0");
        houseTypes.add(t);
        houseTypes.addAll((List<TableColumnDesc>)result);
        // There is one flag per entry, including the one added first, so three loaded types give a
        // length of four.
        fragment.selectedFlags = new boolean[houseTypes.size()];
        for (int i = 0; i < houseTypes.size(); i++) {
            fragment.optionNames.add(houseTypes.get(i).getValueDesc());
            // optionNames and valueByName are added to rather than reset, and a repeated
            // description overwrites its earlier value.
            fragment.valueByName.put(houseTypes.get(i).getValueDesc(), houseTypes.get(i).getColumnValue());
            // Selection is a substring test: saved text "A,B" marks an entry whose description is
            // "B".
            if (houseInfoDesc != null && !"".equals(houseInfoDesc) && houseInfoDesc.indexOf(houseTypes.get(i).getValueDesc()) > -1) {
                fragment.selectedFlags[i] = true;
            }
        }
        // optionArray holds only the loaded entries, without the one added first, so its index i
        // matches selectedFlags index i + 1.
        fragment.optionArray = new String[((List<TableColumnDesc>)result).size()];
        for (int i = 0; i < ((List<TableColumnDesc>)result).size(); i++) {
            fragment.optionArray[i] = ((List<TableColumnDesc>)result).get(i).getValueDesc();
        }
        fragment.wheelView.setViewAdapter(
                new ArrayWheelAdapter<String>(fragment.getActivity(), fragment.optionArray));
    }
}
