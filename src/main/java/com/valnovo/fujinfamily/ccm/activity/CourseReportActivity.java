/*
 * Exam screen hosting a CourseReportFragment whose saved state governs the back key. Unsaved work
 * brings up a save prompt. Saved work needs two back presses within three seconds to leave with
 * RESULT_CANCELED.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment;

public class CourseReportActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment. showUnsavedDialog, onClick and onKeyDown all dereference it, so they
     * depend on that having run.
     */
    CourseReportFragment fragment;

    @Override
    protected CcmFragment createFragment() {
        setTitle("心得考試");
        fragment = new CourseReportFragment();
        return fragment;
    }


    public void showUnsavedDialog() {
        CustomAlertDialog.Builder cancelBuilder = CustomAlertDialog.create(this, "溫馨提示", "  未保存，請選擇保存后暫時退出,取消飯回繼續考試");
        // The positive button saves through the fragment; the negative button has no listener.
        cancelBuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                fragment.save();
            }
        });
        cancelBuilder.setNegativeButton("取消", null);
        cancelBuilder.build().show();
    }


    /**
     * Forwards a view's click to the fragment's own onClick.
     */
    public void onClick(View view) {
        fragment.onClick(view);
    }

    /**
     * Starts at 0, so the first back press after saving always shows the toast, because the
     * elapsed time far exceeds 3000 ms.
     */
    private long lastBackPressTime = 0;

    /**
     * 按返回按钮，未保存时提示保存，已保存时再按一次才退出考试
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下返回按钮
            if (!fragment.isSaved()) {
                showUnsavedDialog();
                return true;
            }

            // With the last press at 10000 ms, a press at 12000 gives 2000, which is not over
            // 3000, so the screen finishes. Exactly 3000 also finishes. A press at 14000 gives
            // 4000, which shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                // 如果 上次按 返回键时间 和 这次按 时间 超过3秒，不结束Activity
                Toast.makeText(this, "再按一次退出考試", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                setResult(RESULT_CANCELED);
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
