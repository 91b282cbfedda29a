/*
 * Hosts the contribution editor fragment and asks before leaving it with unsaved changes.
 * createFragment builds the fragment from intent extras and keeps it in a field used by the back
 * key, the action bar and both dialog listeners. The edit menu item's title holds the editing
 * state: 編輯 means not editing and 取消 means editing. Leaving or cancelling while there are changes
 * brings up a CustomDialog.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.view.CustomDialog;

/**
 * 我要投稿页
 */
public class IwantContributeActivity extends SingleFragmentActivity {

    /**
     * Parsed from the "jsonStr" extra and passed to the fragment.
     */
    private ContributeUserInfo userInfo;

    /**
     * Set in createFragment; package-private so CancelEditClickListener and
     * DiscardEditClickListener can reach it.
     */
    IWantContributeFragment fragment;

    @Override
    protected Fragment createFragment() {
        //从之前的 activity 中已经放入了userInfo 参数
        final String jsonStr = getIntent().getStringExtra("jsonStr");
        userInfo = JSON.parseObject(jsonStr, ContributeUserInfo.class);
        String inteType = "com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.types";
        String inteContributeId = "com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.contributeId";
        //开始创建 IWantContributeFragment Fragment 对象了
        String types = getIntent().getStringExtra(inteType);
        // Defaults to -1 when the extra is absent; the value is boxed to Long before it reaches
        // newInstance.
        Long contributeId = getIntent().getLongExtra(inteContributeId, -1L);

        return fragment = IWantContributeFragment.newInstance(userInfo, types, contributeId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//当手机上点击 返回键 时
            // The null check comes first, so hasChanges is skipped when there is no menu item and
            // the screen simply closes.
            if (fragment.getMenuItem() == null || !fragment.hasChanges())//菜单项为空或没有更改时，就自己finish
                finish();
            else //有更改时，确认是否放弃
                confirmFinish();
        }
        return true;
    }

    //在 actionbar 中点击 返回键，或者 功能菜单时 执行的方法
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fragment.hasChanges())//当有更改时
                    confirmFinish();//就执行这个方法，就是提示选择 放弃还是 继续编辑
                else
                    finish();//没有时，直接finish 自己本身就行
                break;
            case R.id.menu_item_bianji:
                // Titles are compared against literal text, so the quxiao and bianji resources
                // must produce 取消 and 編輯 for the toggle to work.
                if (item.getTitle().equals("編輯")) {//编辑
                    item.setTitle(R.string.quxiao);//改为 取消
                    fragment.enableEditing();//设为可编辑
                } else {// 非编辑
                    // The dialog does not block: the two lines after this block still set the
                    // title to 編輯 and turn editing off. The dialog's 繼續編輯 turns editing back on
                    // with the title 取消, while 放棄 resets the inputs.
                    if (item.getTitle().equals("取消")) {//如果点击的时候，改为了 取消
                        if (fragment.hasChanges())//当有更改时
                            new CustomDialog.Builder(IwantContributeActivity.this).setTitle("提示")
                                    .setMessage("       是否放棄編輯內容？")
                                    .setNegativeButton("放棄", new DiscardEditClickListener(IwantContributeActivity.this))
                                    .setPositiveButton("繼續編輯",new CancelEditClickListener(IwantContributeActivity.this)).create().show();
                    }
                    item.setTitle(R.string.bianji);//按钮显示编辑
                    fragment.disableEditing();//设为不可编辑
                }
        }

        // Returns true for every item, including unhandled ones.
        return true;
    }

    /**
     * Both callers here call it only when the fragment has changes: it closes at once when not
     * editing and asks first when editing.
     */
    public void confirmFinish() {//确认 是关闭本身，还是继续 编辑
        String menuTitle = fragment.getMenuItem().getTitle().toString();
        if (menuTitle.equals("編輯")) {//不在编辑状态时
            finish();//直接finish
        } else if (menuTitle.equals("取消")) {//正在编辑时，询问是否放弃
            new CustomDialog.Builder(IwantContributeActivity.this).setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fragment.resetInputs();
                            dialogInterface.dismiss();
                            // 放棄 here discards the edits and leaves the screen, whereas
                            // DiscardEditClickListener keeps the screen open.
                            finish();
                        }
                    })
                    .setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 繼續編輯 here only closes the dialog, and the screen stays in editing
                            // mode.
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        }
    }
}
