/*
 * Handles the result of an attachment upload from DatingMineFragment. It takes the affixGroupNo
 * the server returns, gives it to the dating member when the member has no image group, reloads
 * the fragment's attachments and passes the group number to the upload grid's adapter.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.DatingMineFileAdapter;
import com.valnovo.fujinfamily.util.UploadRequest;

class DatingMineAffixCallback implements UploadRequest.UploadCallback {
    final DatingMineFragment fragment;

    DatingMineAffixCallback(DatingMineFragment datingMineFragment) {
        this.fragment = datingMineFragment;
    }

    @Override
    public void onResult(boolean success, String result, UploadRequest model) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            if ("".equals(fragment.affixGroupNo) || fragment.affixGroupNo == jsonObject.getString("affixGroupNo")) {
                fragment.affixGroupNo = jsonObject.getString("affixGroupNo");
            }
            // An image group that is already set is kept. Only a null or empty one takes the
            // fragment's group number.
            if (fragment.datingMember.getImgGroupNo() == null || "".equals(fragment.datingMember.getImgGroupNo())) {
                fragment.datingMember.setImgGroupNo(fragment.affixGroupNo);
            }
            fragment.refreshAffixes();
            fragment.loadAffixes();
            ((DatingMineFileAdapter) fragment.uploadView.getAdapter()).setAffixGroupNo(fragment.affixGroupNo);
        }
    }
}
