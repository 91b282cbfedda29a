/*
 * Handles a group-goods reply by filling the fragment's image carousel and goods info. The first
 * GroupGoods read from the "groupGoods" array is stored as groupGoods. Each of its image entries
 * becomes one carousel item, and imageFlow gets the whole list at once before bindGoodsInfo runs.
 * An empty list brings up a notice dialog. A failed request or a missing array does nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.ImageFlow.ImageFlowItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 查詢團購商品後刷新圖片輪播及商品信息
 */
class GrouponGoodsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

	final GrouponShopwareFragment fragment;
	
	GrouponGoodsCallback(final GrouponShopwareFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
		
		if(success){
			JSONObject goodsD = JSON.parseObject(response);
			JSONArray goodsArray = goodsD.getJSONArray("groupGoods");
			if(goodsArray!=null){
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				List<GroupGoods> list = gson.fromJson(goodsArray.toJSONString(), new TypeToken<List<GroupGoods>>(){}.getType());
				if(list!=null && ! list.isEmpty()){
					// Stored before the loop because every later step reads the images and info
					// from this field.
					fragment.groupGoods = list.get(0);
					ArrayList<ImageFlowItem> itemList = new ArrayList<>();
					if(fragment.groupGoods.getImgInfos()!=null&&fragment.groupGoods.getImgInfos().size()>0){
						Uri imgUri;
						for(int i=0;i<fragment.groupGoods.getImgInfos().size();i++){
		                    ImageFlowItem imageFlowItem = new ImageFlowItem();
		                    if(fragment.groupGoods.getImgInfos().get(i)!=null){
		                    	String imgUrl = fragment.groupGoods.getImgInfos().get(i).getImgUrl();
		                    	// The image path from the server is relative, so it is joined to
		                    	// the base load prefix to form the full URI.
		                    	imgUri = Uri.parse(Urls.baseLoad.getValue().concat(imgUrl));
		                    	imageFlowItem.setUri(imgUri);
		                    }else{
		                    	// A null entry still gets a slot with the placeholder image, so
		                    	// the carousel keeps one item per entry in imgInfos.
		                    	imageFlowItem.setResourceId(R.drawable.emptyimage_m);
		                    }
		                    itemList.add(imageFlowItem);
		                }
					}else{
						// 默认图片
						ImageFlowItem imageFlowItem = new ImageFlowItem();
						// With no images the carousel still gets exactly one placeholder item, so
						// it is never given an empty list.
						imageFlowItem.setResourceId(R.drawable.emptyimage_m);
						itemList.add(imageFlowItem);
					}
					// Any exception while setting images only shows a toast through
					// MainActivity.instance. Goods info is still bound afterwards.
					try {
						fragment.imageFlow.setImages(itemList);
					} catch (Exception e) {
						Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
					}
					fragment.bindGoodsInfo();
				}else{
					// Reached only when the array exists but gives a null or empty list. A missing
					// array shows no dialog.
					new CustomDialog.Builder(fragment.getActivity()).setTitle("溫馨提示").setCancelOnOut(true)
					.setMessage("團購詳情查詢失敗").create().show();
				}
			}
		}
	}

}
