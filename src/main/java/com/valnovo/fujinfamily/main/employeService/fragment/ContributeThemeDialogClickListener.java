/*
 * Maps the index chosen in ContributeThemeFragment's theme dialog to a theme code and passes it to
 * the fragment's setTheme.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.content.DialogInterface;

/*
    为ContributeThemeFragment的主题选择对话框设置监听器
 */
class ContributeThemeDialogClickListener implements DialogInterface.OnClickListener {

    /*
        存放ContributeThemeFragment
    */
    final ContributeThemeFragment contributeThemeFragment;

    /*
        传入ContributeThemeFragment
     */
    ContributeThemeDialogClickListener(ContributeThemeFragment contributeThemeFragment){
        this.contributeThemeFragment = contributeThemeFragment;
    }

    /*
        根据所选项设置主题：第0项为A，第1项为B，其他为null
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String theme = null;
        switch (i){
            case 0:
                theme = "A";
                break;
            case 1:
                theme = "B";
                break;
        }
        // setTheme is called even for an unmatched index, so the fragment must accept a null
        // theme.
        contributeThemeFragment.setTheme(theme);
    }
}
