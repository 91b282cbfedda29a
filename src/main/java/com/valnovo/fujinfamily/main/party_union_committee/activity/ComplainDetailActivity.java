/*
 * Hosts ComplainDetailFragment for editing one complaint and guards against leaving it. The
 * complaint text from the "ComplainDetailFragment.complaintStr" extra goes to the fragment under
 * the same key, and the fragment is kept in detailFragment. The hardware back key and the toolbar
 * home button both go through confirmExit. confirmExit asks the fragment whether its content is
 * saved and, if not, shows a dialog to discard the edits or keep editing.
 */
package com.valnovo.fujinfamily.main.party_union_committee.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.party_union_committee.fragment.ComplainDetailFragment;
import com.valnovo.fujinfamily.view.CustomDialog;

/*
    投诉维权--投诉
 */
public class ComplainDetailActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment and read by confirmExit, so it must be assigned before any back or
     * home press.
     */
    private ComplainDetailFragment detailFragment;

    /*
        创建ComplainDetailFragment，把Intent携带的投诉内容String通过参数传给它
     */
    @Override
    protected Fragment createFragment() {
        String complaintStr = getIntent().getStringExtra("ComplainDetailFragment.complaintStr");
        ComplainDetailFragment f = new ComplainDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ComplainDetailFragment.complaintStr", complaintStr);
        f.setArguments(bundle);

        detailFragment = f;
        return f;
    }

    /*
        返回键的事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        // Returns true for every key, so other key-up events are reported as handled as well as
        // back.
        return true;
    }

    /*
        顶栏返回按钮，同onKeyUp
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            confirmExit();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    /*
        内容未保存时询问是否放弃编辑，否则直接退出
     */
    private void confirmExit() {
        if (!detailFragment.isContentSaved()) {
            new CustomDialog.Builder(this).setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Discarding dismisses the dialog and then finishes the
                                    // activity without saving.
                                    dialog.dismiss();
                                    finish();
                                }

                            })
                    .setPositiveButton("繼續編輯",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
        } else {
            finish();
        }
    }
}
