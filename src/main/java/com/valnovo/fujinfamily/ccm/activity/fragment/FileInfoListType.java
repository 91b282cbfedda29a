/*
 * Gson type token for List<FileInfo> that lets a JSON array deserialize into typed FileInfo
 * entries.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FileInfoListType extends TypeToken<List<FileInfo>> {
    FileInfoListType(DetailFragment detailFragment) {
    }
}
