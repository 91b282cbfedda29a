/*
 * Fills DatingInfoEditFragment's choice data from a loaded TableColumnDesc list. It builds a list
 * headed by a "不限" entry with value "0", then adds each description to valueDescs and to valueMap.
 * It marks as selected each entry whose text occurs in the member's first mate requirement
 * carInfoDesc. The wheel view gets only the loaded descriptions, without the leading entry.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class DatingOptionsLoadCallback implements CommonUtil.ResultCallback {
    final DatingInfoEditFragment fragment;

    DatingOptionsLoadCallback(DatingInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(Object result) {
        // Stays empty when there is no member or no mate requirement, so nothing is preselected.
        String carInfoDesc = "";
        if(fragment.member != null){
            if( fragment.member.getDatingMateReqList() != null && fragment.member.getDatingMateReqList().size() > 0){
                carInfoDesc = fragment.member.getDatingMateReqList().get(0).getCarInfoDesc();
            }
        }
        List<TableColumnDesc> list = new ArrayList<TableColumnDesc>();
        TableColumnDesc gcd = new TableColumnDesc();
        gcd.setValueDesc("不限");
        gcd.setColumnValue("0");
        list.add(gcd);
        list.addAll((List<TableColumnDesc>) result);
        fragment.selected = new boolean[list.size()];
        for (int i = 0; i < list.size(); i ++){
            fragment.valueDescs.add(list.get(i).getValueDesc());
            fragment.valueMap.put(list.get(i).getValueDesc(), list.get(i).getColumnValue());
            if(carInfoDesc != null && !"".equals(carInfoDesc)){
                // This is a substring test. A carInfoDesc of "X,Y" selects the entries whose text
                // is X or Y, and also any entry whose text appears inside it.
                if(carInfoDesc.indexOf(list.get(i).getValueDesc()) > -1){
                    fragment.selected[i] = true;
                }
            }
        }
        // The index here is one less than in selected, because the prepended entry is left out.
        fragment.valueArray = new String[((List<TableColumnDesc>) result).size()];
        for (int i = 0; i < ((List<TableColumnDesc>) result).size(); i++) {
            fragment.valueArray[i] = ((List<TableColumnDesc>) result).get(i).getValueDesc();
        }
        fragment.wheelView.setViewAdapter(new ArrayWheelAdapter<String>(fragment.getActivity(), fragment.valueArray));
    }
}
