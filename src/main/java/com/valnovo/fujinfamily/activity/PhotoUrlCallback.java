/*
 * Receives an employee record from CommonUtil and starts downloading the face photo when its photo
 * URL is non-null and non-empty. A null result shows a toast saying the personal information is
 * empty.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

class PhotoUrlCallback implements CommonUtil.ResultCallback {
    final MainActivity activity;

    PhotoUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            String photoUrl = ((Employee) result).getPhotoUrl();
            if (photoUrl != null && !photoUrl.equals("")) {
                MainActivity.downloadFaceImage(activity, photoUrl);
            }
        } else {
            Toast.makeText(MainActivity.instance, "個人信息為空！", Toast.LENGTH_SHORT).show();
        }
    }
}
