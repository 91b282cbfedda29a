/*
 * Gson type token that captures List<FileInfo>, so a JSON array can be deserialized into a typed
 * list.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DetailFileInfoListType extends TypeToken<List<FileInfo>> {
    DetailFileInfoListType(DetailFragment detailFragment) {
    }
}
