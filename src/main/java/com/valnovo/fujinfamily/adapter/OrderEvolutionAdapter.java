/*
 * Binds one ware to review per row on an order comment screen: cover, name, star rating, comment
 * input and a grid of photos to attach. Per-item state lives on the WaresCommets objects or in
 * identity-keyed collections here, so ratings, text and photo adapters survive row recycling. The
 * fragment forwards photo picker results to onPickerResult, which stores them and rebinds every
 * row. During that rebind, the row whose photo adapter's file key matches the result's tag
 * compresses the picked files and uploads them. Mode 1 is the follow-up comment variant with the
 * rating hidden.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.fragment.OrderEvolutionFragment;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderEvolutionAdapter extends BaseQuickAdapter {

    OrderEvolutionFragment fragment;
    private int mode;
    /**
     * False only between onPickerResult and the handling of a matching picker result; while true,
     * convert ignores pickedIntent.
     */
    private boolean awaitingResult = true;
    /**
     * 0 means no pending result; the first code delivered is kept until a matching row resets it
     * to 0.
     */
    private int requestCode = 0;
    private Intent pickedIntent;
    /**
     * Identity-based, so two distinct comment objects that compare equal still get their own
     * default grade and photo adapter.
     */
    private final Set<WaresCommets> gradedItems = Collections.newSetFromMap(new IdentityHashMap<WaresCommets, Boolean>());
    private final Map<WaresCommets, CommetImageAdapter> photoAdapters = new IdentityHashMap<>();

    public OrderEvolutionAdapter(OrderEvolutionFragment fragment, List<WaresCommets> data, int mode) {
        super(R.layout.adapter_order_evolution, data);
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Rebinding all rows is how the result reaches its row: convert compares each row's file key
     * with the intent's tag. A new code replaces the stored one only when none is pending.
     */
    public void onPickerResult(int requestCode, int resultCode, Intent data) {
        awaitingResult = false;
        if (this.requestCode == 0)
            this.requestCode = requestCode;
        pickedIntent = data;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        WaresCommets waresCommets = (WaresCommets) item;
        ShopWares wares = waresCommets.getWares();
        String wareName = wares.getWaresName();
        String wareImgUrl = wares.getCoverImg();
        TextView evolutionWareName = helper.getView(R.id.order_evolution_ware_name);
        RatingBar evolutionRating = helper.getView(R.id.order_evolution_rating);
        TextView evolutionRatingTxt = helper.getView(R.id.order_evolution_rating_txt);
        EditText evolutionInput = helper.getView(R.id.order_evolution_input);
        RecyclerViewForScrollView evolutionPhoto = helper.getView(R.id.order_evolution_photo);
        LinearLayout ratingLayout = helper.getView(R.id.rating_layout);
        LinearLayout wareInfoLayout = helper.getView(R.id.ware_info);

        // Mode 1 hides the rating and asks for a follow-up comment. Any other mode sets the grade
        // to 5 the first time an item is bound.
        if (mode == 1) {
            ratingLayout.setVisibility(View.GONE);
            evolutionInput.setHint("已经购买一段时间，对商品可有新的体会？分享给想买的他们吧~");
        } else if (gradedItems.add(waresCommets)) {
            waresCommets.setFiveStarGrade(5.0f);
        }

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext)
                .load(Urls.base.getBaseDownloadUrl() + wareImgUrl)
                .error(R.drawable.emptyimage_m))
                .into((ImageView) helper.getView(R.id.order_evolution_ware_img));
        evolutionWareName.setText(wareName);
        // This item's listener is attached before setRating, so a programmatic rating change is
        // reported against this item rather than the one the recycled row showed before.
        evolutionRating.setOnRatingBarChangeListener(new WaresCommentRatingListener(this, evolutionRatingTxt, waresCommets));
        evolutionRating.setRating(waresCommets.getFiveStarGrade());
        // The old watcher is removed before setText; otherwise this item's text would be written
        // into the comment of the item the recycled row showed before.
        Object oldWatcher = evolutionInput.getTag(R.id.order_evolution_input);
        if (oldWatcher instanceof TextWatcher) {
            evolutionInput.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        evolutionInput.setText(waresCommets.getCommentContent());
        CommentTextWatcher watcher = new CommentTextWatcher(this, waresCommets);
        evolutionInput.addTextChangedListener(watcher);
        // The watcher is kept on the view so the next bind of this row can find and remove it.
        evolutionInput.setTag(R.id.order_evolution_input, watcher);
        wareInfoLayout.setOnClickListener(new WaresCommentClickListener(this, waresCommets));

        CommetImageAdapter adapter;
        // Each item keeps its own photo adapter (file key, listener and photos). The grid is set up
        // only the first time a row view is bound, and a recycled row view is given the adapter of
        // the item it now shows.
        if (evolutionPhoto.getLayoutManager() == null) {
            evolutionPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
            evolutionPhoto.setHasFixedSize(false);
        }
        if ((adapter = photoAdapters.get(waresCommets)) == null) {
            // The order ware info id becomes the file key that picker results are matched against.
            adapter = new CommetImageAdapter(fragment, waresCommets.getOrderWaresInfoId().toString(), new ArrayList<>());
            adapter.setPickMode("photo");
            adapter.setListener(new WaresCommentClickListener2(this, waresCommets));
            photoAdapters.put(waresCommets, adapter);
            evolutionPhoto.setAdapter(adapter);
            adapter.showDelete = true;
            adapter.refreshWithAddButton();
        } else if (evolutionPhoto.getAdapter() != adapter) {
            evolutionPhoto.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // 233: result of the photo picker
        if (!awaitingResult && this.requestCode == 233) {
            Intent intent = pickedIntent;

            if (intent != null) {
                String tag = intent.getStringExtra("tag");
                // Only the row whose file key equals the tag handles the result; other rebound
                // rows pass through unchanged.
                if (tag.equals(adapter.getFileKey())) {
                    final List<String> picked = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    int size = picked.size();
                    File[] photoFiles = new File[size];
                    for (int i = 0; i < picked.size(); i++) {
                        String path = picked.get(i);
                        photoFiles[i] = new File(path);
                    }

                    if (size > 0) {
                        final CommetImageAdapter imageAdapter = (CommetImageAdapter) evolutionPhoto.getAdapter();

                        for (int i = 0; i < size; i++) {
                            // Each picked file is replaced by its compressed version before
                            // upload.
                            photoFiles[i] = ImageCompressUtil.compressToFile(photoFiles[i]);
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        // The adapter's image tag is sent as the affix group number, with the
                        // upload directory fixed to merchant/comment.
                        params.put("affixGroupNo", imageAdapter.imageTag);
                        params.put("dir", "merchant/comment");

                        FileUploadUtil.upload((Activity) imageAdapter.context, params, photoFiles, new AffixGroupCallback(imageAdapter));
                        // Resetting awaitingResult stops later rebinds from uploading the same
                        // pick again.
                        awaitingResult = true;
                    }
                    // The code is cleared for a matched tag even when nothing was picked, so the
                    // next picker result's code is adopted.
                    requestCode = 0;
                }
            }
        }
    }
}
