/*
 * Confirms the building selection dialog. Without a chosen area it shows a prompt and stops.
 * Otherwise it sets idPhotoFlag to "1", updates the save button and writes areaName, loftName and
 * floorName, joined by " - ", into areaView.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

class WomenRecordConfirmListener  implements DialogInterface.OnClickListener{
    private final WomenRecordDetailFragment fragment;

    WomenRecordConfirmListener(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The early return leaves idPhotoFlag and the save button untouched.
        if(fragment.areaName == null){
            Toast.makeText(fragment.getActivity(),"請選擇所在樓棟！",Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.idPhotoFlag = "1";
        WomenRecordDetailFragment.updateSaveButton(fragment);
        StringBuilder sbStr = new StringBuilder();
        sbStr.append(fragment.areaName).append(" - ");
        sbStr.append(fragment.loftName).append(" - ");
        CommonUtil.appendAndSetText(sbStr, fragment.floorName, fragment.areaView);
    }
}
