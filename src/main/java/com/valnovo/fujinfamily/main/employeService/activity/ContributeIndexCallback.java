/*
 * Parses the contribution-index response into the activity's shared state and builds the scrolling
 * banner from it. On success it replaces contributeInfoList and turns each entry of imgInfoList
 * into an ImageFlowItem tagged with its user contribution id. It stores that entry in
 * userContributeMap under the same key, which is how ContributeIndexItemClickListener finds it on
 * click, and then calls initImageFlow. A failed request changes nothing.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.view.ImageFlow;

import java.util.ArrayList;
import java.util.List;

//	亮点分享 滚动加载界面要的
//	 这里面 是 HttpJsonAsyncOptions.HttpJsonOptionsCallback 的 实现接口，加载数据结束的时候调用的
//	 本方法目的  是 为滚动栏 每一个 Item 添加数据
class ContributeIndexCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * Host activity whose list, map and banner items this callback fills.
     */
    final ContributeIndexActivity activity;

    ContributeIndexCallback(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    //已经 下载完成后 激活的方法，并将数据给 参数
    @Override
    public void callback(final boolean result, final String jsonString, HttpJsonAsyncOptions JsonAsyncOptions) {
        if (result) {//如果 取到了 数据
            if (activity.contributeInfoList.size() > 0)//如果 投稿主题集合 还有值，清空值
                activity.contributeInfoList.clear();

            // Both arrays are optional: a missing contributeInfoList leaves the list empty after
            // the clear above, and a missing imgInfoList falls back to one placeholder banner
            // item.
            final JSONObject jo = JSON.parseObject(jsonString);
            final JSONArray ja = jo.getJSONArray("contributeInfoList");//投稿主题集合
            final JSONArray ja3 = jo.getJSONArray("imgInfoList");//滚动图片 集合

            if (ja != null)//如果投稿主题集合不空，开始赋值
                activity.contributeInfoList = JSON.parseArray(JSON.toJSONString(ja), ContributeInfo.class);
            if (ja3 != null) {
                List<ImageFlow.ImageFlowItem> items = new ArrayList<>();
                List<ContributeUserInfo> cu = JSON.parseArray(JSON.toJSONString(ja3), ContributeUserInfo.class);//滚动集合
                for (ContributeUserInfo info2 : cu) {
                    ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();//每一条数据
                    // Only the first file of each entry is shown; an entry with a null or empty
                    // file list gets the bundled empty-image drawable instead of a URI.
                    if (info2.getFileInfoList() != null && info2.getFileInfoList().size() > 0) {//如果还有文件 集合
                        FileInfo fileInfo = info2.getFileInfoList().get(0); //取第一个文件
                        // Example: filePath "a/b" and fileName "c.jpg" give the URI imagePath's
                        // value followed by "a/b/c.jpg", while setPath keeps only the relative
                        // "a/b/c.jpg".
                        item.setUri(Uri.parse(Urls.imagePath.getRealValue() + fileInfo.getFilePath() + "/"
                                + fileInfo.getFileName()));//解析路径
                        item.setPath(fileInfo.getFilePath() + "/" + fileInfo.getFileName());

                    } else {//没有数据时，设置默认图片
                        item.setResourceId(R.drawable.emptyimage_m);
                    }
                    item.setTitle(info2.getContributeName());//滚动栏 名字
                    // The tag and the map key are the same string form of the id, and the click
                    // listener follows this link; a repeated id overwrites the earlier map entry
                    // while both banner items remain.
                    item.setTag(info2.getUserContributeId() + "");
                    activity.userContributeMap.put(info2.getUserContributeId() + "", info2);
                    activity.imageFlowItems.add(item);
                }
            } else {//如果 后台没有设置内容 就设置个 默认图片
                // This placeholder gets no tag, so it has no matching entry in userContributeMap.
                ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                item.setResourceId(R.drawable.emptyimage_m);
                item.setTitle("歡迎來到晨光社區");
                activity.imageFlowItems.add(item);
            }
            // Runs only on success and only after every item has been added, so the banner is
            // built from the complete list.
            ContributeIndexActivity.initImageFlow(activity);
        }
    }
}
