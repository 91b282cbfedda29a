/*
 * Fills the fragment's area-type options from a server reply and, when the fragment already holds
 * an apply record, shows the matching description. It parses the "types" array into
 * TableColumnDesc entries and copies each one into the fragment's name list through a helper. It
 * then looks up the record's area type among the column values. All of this needs a successful
 * request, a present array and a callback built with type 1; any other type does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class AreaTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;
    final int type;

    AreaTypeCallback(WomenPartyDetailFragment womenPartyDetailFragment, int type) {
        fragment = womenPartyDetailFragment;
        this.type = type;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions options) {

        if (result) {
            JSONObject json = JSON.parseObject(res);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray areaTypeObjs = json.getJSONArray("types");

            if (areaTypeObjs != null && type == 1) {
                // The description list is replaced outright, while the name list below is added
                // to, so a second reply leaves the earlier names in place.
                fragment.areaTypeDescs = (List) gson.fromJson(areaTypeObjs.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());

                // The helper adds the entry to the name list and returns the next index
                for (int i = 0; i < fragment.areaTypeDescs.size(); ) {
                    i = CommonUtil.addAndAdvance(fragment.areaTypeDescs.get(i), fragment.areaTypeNames, i, 1);
                }

                if (fragment.applyInfo != null && fragment.applyInfo.getAreaType() != null) {
                    if (fragment.areaTypeDescs != null && fragment.areaTypeDescs.size() > 0) {
                        for (int i = 0; i < fragment.areaTypeDescs.size(); i++) {

                            // Matching is by column value, and the first match's description is
                            // shown. When nothing matches, the area type text keeps whatever it
                            // held before.
                            if (fragment.applyInfo.getAreaType().equals(fragment.areaTypeDescs.get(i).getColumnValue())) {
                                fragment.mAreaType.setText(fragment.areaTypeDescs.get(i).getValueDesc());
                                return;
                            }
                        }
                    }
                }
            }
        }

    }
}
