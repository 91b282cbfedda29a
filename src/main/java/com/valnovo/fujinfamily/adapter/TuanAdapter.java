/*
 * Lists Tuan items with a cover image, name, tags, two prices and a check box whose state is
 * stored on each Tuan. getView picks the cover from the item's image list, skips the download when
 * off Wi-Fi with the image preference on, and binds the check box so a recycled row never writes
 * to the item it showed before. setEditMode controls check box visibility on the next bind, and
 * getTuans returns the same list, carrying the check flags.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TuanAdapter extends ArrayAdapter<Tuan> {
    private List<Tuan> tuans;
    /**
     * 0 until set; getView shows the check box for 1, hides and unchecks it for 2, and leaves
     * other values to the row's current visibility.
     */
    private int editMode = 0;

    public TuanAdapter(Context context, List<Tuan> tuans) {

        super(context, 0, tuans);
        this.tuans = tuans;

        AnimationUtils.loadAnimation(getContext(), R.anim.list_item_left_in);
        AnimationUtils.loadAnimation(getContext(), R.anim.list_item_right_in);
    }

    public List<Tuan> getTuans() {
        return tuans;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        List<ImgInfo> selectedImageUrls = new ArrayList<ImgInfo>();

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_tuan_item, parent, false);
        }

        RoundedImageView imgView = (RoundedImageView) convertView.findViewById(R.id.imgView);
        imgView.setOval(false);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);

        TextView titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
        TextView bodyTxt = (TextView) convertView.findViewById(R.id.bodyTxt);
        TextView tuanPriceTxt = (TextView) convertView.findViewById(R.id.tuanPriceTxt);
        TextView priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.tuan_check_box);

        final Tuan tuan = getItem(position);
        selectedImageUrls = tuan.getImgInfos();

        if (selectedImageUrls != null && selectedImageUrls.size() > 0) {

            String baseUrl = null;
            String[] pathStrs = null;

            // The loop finds the image flagged "Y" as cover and keeps its URL. A null URL on that
            // image throws in split.
            for (ImgInfo img : selectedImageUrls) {
                // The loop does not stop at a match, so when several images are flagged 'Y' the
                // last one wins.
                if ("Y".equals(img.getIsCoverImg())) {
                    baseUrl = img.getImgUrl();
                    pathStrs = baseUrl.split("/");
                }
            }

            // pathStrs only signals that a cover was found: splitting any string yields at least
            // one element, so a non-null array means baseUrl was set.
            if (pathStrs != null && pathStrs.length > 0) {
                // The image shown is the entry that carries the cover flag.
                String subImageUrl = baseUrl;

                final String imageUrl = Urls.base.getBaseDownloadUrl().concat(subImageUrl);

                // Off Wi-Fi with AppPrefs.isImageRefEnabled on, the small placeholder is shown and
                // no remote request is made; otherwise the cover is loaded with that placeholder
                // as the error image.
                if (!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
                    Glide.with(getContext())
                            .load(R.drawable.emptyimage_s)
                            .into(imgView);
                } else {
                    Glide.with(getContext())
                            .load(Uri.parse(imageUrl))
                            .error(R.drawable.emptyimage_s)
                            .into(imgView);
                }
            }
        }

        // Set the title
        titleTxt.setText(tuan.getWaresName());
        bodyTxt.setText(tuan.getTags());
        // Both price fields must be non-null, since toString is called on them directly.
        tuanPriceTxt.setText(tuan.getWaresPrefPrice().toString());
        priceTxt.setText(tuan.getWaresOldPrice().toString());

        // Every bind shows the Tuan's own checked flag. The old listener is detached first, so
        // resetting a recycled view does not touch the Tuan it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(tuan.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tuan.setChecked(isChecked);
            }
        });

        if (this.editMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else if (this.editMode == 2) {
            // The listener attached above is already active, so this setChecked(false) also clears
            // the Tuan's own checked flag; hiding the boxes drops the selection as rows are
            // rebound.
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        return convertView;

    }

}
