/*
 * Binds product comments to list rows. getView fills a row with a masked user number, date, star
 * rating, comment text, shop reply and a grid of comment images, and adds a second block for a
 * follow-up comment when one exists. Child views come from the ViewHolder helper for the row view.
 * Tapping a grid image calls showImagePopup, which opens a full-screen PopupWindow loading that
 * image from the base download URL. Tapping the all-comments layout opens
 * FragmentShopCommentActivity, but only when shopId and shopWareId were supplied through the
 * four-argument constructor.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.groupon.shopware.FragmentShopCommentActivity;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Passes resource id 0 to ArrayAdapter, which works only because getView is overridden and
 * inflates its own layout.
 */
public class WaresCommentAdapter extends ArrayAdapter<WaresCommets> {
    private String shopId;
    private Long shopWareId;

    /**
     * Leaves shopId and shopWareId null, so the all-comments layout ignores taps.
     */
    public WaresCommentAdapter(Context context, List<WaresCommets> list) {
        super(context, 0, list);
    }
/**
 * The primitive shopWareId is boxed into the Long field, so this constructor always passes the
 * null check in the click guard.
 */
public WaresCommentAdapter(Context context, List<WaresCommets> list,String shopId,long shopWareId) {
        super(context, 0, list);
        this.shopId=shopId;
        this.shopWareId=shopWareId;
    }
    /**显示图片查看popwindow*/
    public void showImagePopup(View view, String url){
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_image,null);
        ImageView imageView = layout.findViewById(R.id.pop_image);
        PopupWindow popupWindow = new PopupWindow(layout);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The url is a relative path appended to the base download URL.
        Glide.with(getContext()).load(Urls.base.getBaseDownloadUrl() + url)
                .placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m).into(imageView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        layout.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.smalltobig));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.update();
        // Shown in the window that holds the given view, centred, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; it is final so the grid click handlers can
        // anchor the popup on it.
        final View result = (convertView==null)?LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_comment,parent,false):convertView;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        WaresCommets waresCommet = getItem(position);
        String userNo = waresCommet.getUserNo();
        String getDate = "";
        Date date=waresCommet.getCreateDate();
        if(date!=null)getDate=format.format(date);
        Float rate = waresCommet.getFiveStarGrade();
        // Defaults to an empty string, so a missing portrait requests the bare base download URL
        // and shows the yuan_filled drawable if that load fails.
        String portraitUrl=waresCommet.getPortraitPath()!=null?waresCommet.getPortraitPath():"";
        String  commetContent= waresCommet.getCommentContent();
        List<ImgInfo> commetImgInfos = waresCommet.getImgInfoCommets();
        String  reply=waresCommet.getReply();

//  第一次评论布局
        ViewHolder vh = ViewHolder.get(result);

         ImageView portrait =(ImageView) vh.getView(R.id.ware_commet_img);
         final TextView  userNo_tv=(TextView) vh.getView(R.id.ware_comment_user_no);
         TextView getDate_tv=(TextView) vh.getView(R.id.ware_comment_date);
         RatingBar rate_rb= (RatingBar) vh.getView(R.id.ware_commet_ratingbar);
         TextView commetContent_tv=(TextView) vh.getView(R.id.ware_comment_content);
         GridView commetImg_gv= (GridView) vh.getView(R.id.ware_commnet_grid);
         TextView reply_tv=(TextView) vh.getView(R.id.ware_comment_reply);
        LinearLayout toAllCommet=(LinearLayout) vh.getView(R.id.to_all_commet_layout);
         // Set again on every bind, so the listener always reads the adapter's current shopId and
         // shopWareId.
         toAllCommet.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (null==shopId || "".equals(shopId)|| null==shopWareId) {
                     return;
                 }
                 Intent intent =new Intent(getContext(), FragmentShopCommentActivity.class);
                 intent.putExtra("FragmentShopCommentFragment.shopId",shopId);
                 intent.putExtra("FragmentShopCommentFragment.shopWareId",shopWareId);
                 getContext().startActivity(intent);
             }
         });

        // If loading through the adapter's context throws, for example when that context is an
        // activity Glide treats as destroyed, the same request is repeated through
        // MainActivity.instance.
        try{
            if (portraitUrl != null) {
                Glide.with(getContext())
                        .load(Uri.parse(Urls.base.getBaseDownloadUrl() + portraitUrl))
                        .error(R.drawable.yuan_filled)
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .into(portrait);
            } else {
                Glide.with(getContext())
                        .load(Uri.parse(""))
                        .error(R.drawable.yuan_filled)
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .into(portrait);
            }
        }catch (Exception e){
            if (portraitUrl != null) {
                Glide.with(MainActivity.instance)
                        .load(Uri.parse(Urls.base.getBaseDownloadUrl() + portraitUrl))
                        .error(R.drawable.yuan_filled)
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .into(portrait);
            } else {
                Glide.with(MainActivity.instance)
                        .load(Uri.parse(""))
                        .error(R.drawable.yuan_filled)
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .into(portrait);
            }
        }

        // Keeps the first and last characters and puts six asterisks between them, e.g.
        // "A12345678" becomes "A******8". The length test uses the trimmed value. Numbers of five
        // characters or fewer are shown unmasked.
        if(null!=userNo&&userNo.trim().length()>5){
            userNo=userNo.substring(0,1)+"******"+userNo.substring(userNo.length()-1);
        }
        // A null user number shows as an empty string.
        userNo_tv.setText(userNo==null?"":userNo);
        getDate_tv.setText(getDate);
        // A missing grade shows as zero stars.
        rate_rb.setRating(rate!=null?rate:0);
        commetContent_tv.setText(commetContent==null?"此用户没有填写评论！":commetContent);
        // A null or empty reply hides the reply line; otherwise the line is prefixed with "商家回复:".
        if(null==reply||"".equals(reply)){
            reply_tv.setVisibility(View.GONE);
        }else{
            reply_tv.setText("商家回复:"+reply);
            reply_tv.setVisibility(View.VISIBLE);
        }
//         图片gridView
        final List<String> imgUrls =new ArrayList<>();
        // The grid is shown whenever the image list is not null, even if the list is empty.
        if(null!=commetImgInfos){
            commetImg_gv.setVisibility(View.VISIBLE);
            for (ImgInfo imgInfo:commetImgInfos){
                imgUrls.add(imgInfo.getImgUrl());
            }
        }else{
            commetImg_gv.setVisibility(View.GONE);
        }
        // A new adapter is built on every bind, so a recycled grid never keeps images from the row
        // it showed before.
        ImageUrlListAdapter imageUrlListAdapter = new ImageUrlListAdapter(getContext(), imgUrls);
        commetImg_gv.setAdapter(imageUrlListAdapter);
        final GridView grid =commetImg_gv;

        commetImg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the URL list from the grid's current adapter, so the tapped position
                // indexes the images this row was last bound with.
                final List<String> list = ((ImageUrlListAdapter) grid.getAdapter()).getItems();
                // 显示图片弹框
                showImagePopup(result, list.get(position));
            }
        });

        //第二次评论部分
        final WaresCommets followCommet=waresCommet.getFollowCommet();
        LinearLayout love=(LinearLayout) vh.getView(R.id.comment_layout);
        TextView title=(TextView) vh.getView(R.id.user_comment_title);
        TextView content=(TextView) vh.getView(R.id.ware_comment_content2);
        TextView reply2=(TextView) vh.getView(R.id.ware_comment_reply2);
        GridView gv=(GridView) vh.getView(R.id.ware_commnet_grid2);

        // The follow-up block is shown only when the comment has a follow-up; its create date is
        // measured against the first comment's date.
        if(null!=followCommet) {
            love.setVisibility(View.VISIBLE);
            Date date1=waresCommet.getCreateDate();
            Date date2 =followCommet.getCreateDate();
            List<ImgInfo> img=followCommet.getImgInfoCommets();
            // Whole days, truncated. A gap of 36 hours gives 1. A missing create date gives -1.
            int days=(date1!=null&&date2!=null)?(int)((date2.getTime()-date1.getTime())/(1000*60*60*24)):-1;
            String content2=followCommet.getCommentContent();
            String reply3=followCommet.getReply();
            content.setText(content2==null?"此用户没有填写评论！":content2);
            if(null==reply3||"".equals(reply3)){
                reply2.setVisibility(View.GONE);
            }else{
                reply2.setText("商家回复:"+reply3);
                reply2.setVisibility(View.VISIBLE);
            }

            // Negative days, including -1 for a missing date, set no title text.
            if(0==days){
                title.setText("用户当天追评");
            }else if(days>0){
                title.setText("用户"+days+"天后追评");
            }
            //图片gv
            final List<String> imgList =new ArrayList<>();
            if(null!=img){
                gv.setVisibility(View.VISIBLE);
                for (ImgInfo imgInfo:img){
                    imgList.add(imgInfo.getImgUrl());
                }
            }else{
                gv.setVisibility(View.GONE);
            }
            ImageUrlListAdapter imageUrlListAdapter2 = new ImageUrlListAdapter(getContext(), imgList);
            gv.setAdapter(imageUrlListAdapter2);
            final GridView grid2 =gv;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final List<String> list = ((ImageUrlListAdapter) grid2.getAdapter()).getItems();
                    // 显示图片弹框
                   showImagePopup(result, list.get(position));
                }
            });
        }else{
            love.setVisibility(View.GONE);
        }

        return result;
    }

}
