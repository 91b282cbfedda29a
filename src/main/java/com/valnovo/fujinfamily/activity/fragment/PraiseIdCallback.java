/*
 * Stores the praise id returned by a successful request on the fragment's dishInfo as the user's
 * praise id.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

 class PraiseIdCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
     final AffairsAndResDetailFragment affairsFragment;

     PraiseIdCallback(AffairsAndResDetailFragment fragment) {
         this.affairsFragment = fragment;
     }

     @Override
     public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
         if (result) {
             // Long.valueOf throws NumberFormatException if praiseId is missing or not numeric.
             this.affairsFragment.dishInfo.setUserPraiseId(Long.valueOf(JSON.parseObject(data).getString("praiseId")));
         }
     }
 }
