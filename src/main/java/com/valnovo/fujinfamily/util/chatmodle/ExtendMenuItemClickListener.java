package com.valnovo.fujinfamily.util.chatmodle;

import android.view.View;

import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;

import droidninja.filepicker.FilePickerBuilder;

/**
 * Util.chatmodle.ExtendMenuItemClickListener: handles the items of the
 * group-buy chat's "+" panel. Item 1 (picture) opens the photo picker, whose result
 * ChatForGrouponActivity reads as request 299.
 */
public class ExtendMenuItemClickListener {
    static final int ITEM_PICTURE = 1;
    static final int REQUEST_PICTURE = 299;
    private static final int MAX_PICTURES = 9;

    private final ChatForGrouponActivity activity;

    public ExtendMenuItemClickListener(ChatForGrouponActivity activity) {
        this.activity = activity;
    }

    public void onClick(int itemId, View view) {
        if (itemId == ITEM_PICTURE) {
            new FilePickerBuilder().setMaxCount(MAX_PICTURES).pickPhoto(activity, REQUEST_PICTURE);
        }
    }
}
