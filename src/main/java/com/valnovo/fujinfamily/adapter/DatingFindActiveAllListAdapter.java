/*
 * Binds HtmlDoc items into notice rows with a title, summary, creation time, thumbnail and
 * checkbox. The thumbnail is sized 4:3 when the document has an image path and collapsed to zero
 * size when it has none.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.datingbean.HtmlDoc;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DatingFindActiveAllListAdapter extends BaseQuickAdapter<HtmlDoc> {

    public DatingFindActiveAllListAdapter(Context mContext, List<HtmlDoc> list) {
        super(R.layout.list_pub_notice_item, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, HtmlDoc htmlDoc) {

        RoundedImageView imgView = (RoundedImageView) helper.getView(R.id.imgView);
        imgView.setOval(false);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView txtTitle = helper.getView(R.id.titleTxt);
        TextView txtContent = helper.getView(R.id.bodyTxt);
        TextView txtCreateDate = helper.getView(R.id.dateTxt);

        // A null path becomes empty and whitespace is trimmed, so blank paths take the collapsed
        // branch.
        String imgUrl = htmlDoc.getImgUrl() == null ? "" : htmlDoc.getImgUrl().trim();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);

        if (imgUrl.length() > 0) {
            // dimen is 30dp in pixels, which makes the thumbnail 120dp wide and 90dp tall.
            int dimen = com.bumptech.glide.load.AppUtil.dp2Pix(mContext, 30.0F);
            String downPath = Urls.baseLoad.getImageValue();
            // The thumbnail sits in an "s/" folder beside the full image, so "a/b/c.jpg" becomes
            // the image base plus "a/b/s/c.jpg". A path is loaded and resized only when it
            // contains a slash.
            int index = imgUrl.lastIndexOf("/");
            if (index > -1) {
                String file1 = imgUrl.substring(0, index + 1);
                String file2 = imgUrl.substring(index + 1);
                downPath = downPath.concat(file1).concat("s/").concat(file2);
                // When the device is off Wi-Fi and the AppPrefs image setting is on, the
                // placeholder is shown instead of a download.
                if(!SystemUtil.isWifiConnected(mContext) && AppPrefs.isImageRefEnabled(mContext)){
                    com.bumptech.glide.Glide.with(mContext).load(R.drawable.emptyimage_s).into(imgView);
                }else {
                    com.bumptech.glide.Glide.with(mContext).load(Uri.parse(downPath)).error(R.drawable.emptyimage_s).into(imgView);
                }
                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                layoutParams.width = dimen * 4;
                layoutParams.height = dimen * 3;
                imgView.setLayoutParams(layoutParams);
            }
        } else {
            // Clearing the drawable and zeroing the size stops a recycled row from showing the
            // previous item's picture.
            imgView.setImageDrawable(null);
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            imgView.setLayoutParams(layoutParams);
        }

        txtTitle.setText(htmlDoc.getHtmlTitle());
        txtContent.setText(htmlDoc.getRoundup());
        if (htmlDoc.getCreateDate() != null) {
            txtCreateDate.setText(format.format(htmlDoc.getCreateDate()));
        }
        // 添加checkbox
        CheckBox checkBox = helper.getView(R.id.pub_check_box);
        // Reset on every bind so a recycled row starts unchecked.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }
}
