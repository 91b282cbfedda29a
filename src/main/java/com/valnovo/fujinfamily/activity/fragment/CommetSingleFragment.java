/*
 * Screen for writing one product review: it parses the review from the "jsonStr" argument, shows
 * the product name and image, and records the star grade, the typed text and the uploaded photo
 * group in that one WaresCommets object. initViews runs at setup and again from onActivityResult,
 * so its one-time steps are guarded by null checks on the review and on the photo adapter. A
 * photo-picker result is stored in fields first and consumed by the next initViews pass. The
 * commit menu item posts the object to the review endpoint with the user's token.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.adapter.CommetImageSingleAdapter;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 */

public class CommetSingleFragment extends BaseToolbarFragment {

    @BindView(R.id.commet_ware_img)
    ImageView mCommetWareImg;
    @BindView(R.id.commet_ware_name)
    TextView mCommetWareName;
    @BindView(R.id.commet_rating)
    RatingBar mCommetRating;
    @BindView(R.id.commet_rating_txt)
    TextView mCommetRatingTxt;
    @BindView(R.id.commet_input)
    EditText mCommetInput;
    @BindView(R.id.commet_photo)
    RecyclerViewForScrollView mCommetPhoto;
    @BindView(R.id.rating_layout)
    LinearLayout mRatingLayout;

    /**
     * The review being edited, parsed once from the arguments and reused by every later initViews
     * pass and by the text, click and submit handlers.
     */
    private WaresCommets waresCommets;
    /**
     * True while no picker result is waiting; onActivityResult clears it and initViews sets it
     * back after starting an upload.
     */
    private boolean resultHandled = true;
    private Intent resultIntent;
    /**
     * Request code of the waiting result, with 0 meaning none; onActivityResult only fills it when
     * it is 0.
     */
    private int requestCode = 0;
    private Unbinder unbinder;

    @Override
    protected void initData() {
        // Needed so onCreateOptionsMenu is called and the commit item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initViews() {
        String jsonStr;
        // Taken before the null check, because on later passes the review already exists and the
        // default grade must not overwrite the user's rating.
        boolean firstRun = waresCommets == null;

        if (waresCommets == null) {
            waresCommets = new WaresCommets();
            // The arguments must hold "jsonStr"; the parsed object replaces the empty one made
            // just above.
            jsonStr = getArguments().getString("jsonStr");
            waresCommets = JSON.parseObject(jsonStr, WaresCommets.class);
        }
        Integer commetTimes = waresCommets.getCommetTimes();
        // A null count counts as 0. A count of 1 marks a follow-up comment, which hides the rating
        // and changes the hint. Otherwise the grade starts at 5.0 on the first run, before the user
        // touches the bar; a later run (a photo-picker return) keeps the user's rating.
        if ((commetTimes != null ? commetTimes : 0) == 1) {
            mRatingLayout.setVisibility(View.GONE);
            mCommetInput.setHint("已经购买一段时间，对商品可有新的体会？分享给想买的他们吧~");
        } else if (firstRun) {
            waresCommets.setFiveStarGrade(5.0f);
        }

        String waresName = waresCommets.getWaresName();
        String waresImg = waresCommets.getWaresImg();
        mCommetWareName.setText(waresName);
        // The image URL is the base download URL with the review's image path appended; a failed
        // load shows the emptyimage_m drawable instead.
        RequestBuilder requestBuilder = Glide.with(getActivity()).asDrawable();
        requestBuilder.load(Urls.base.getBaseDownloadUrl() + waresImg);
        ((RequestBuilder) requestBuilder.error(R.drawable.emptyimage_m)).into(mCommetWareImg);

        mCommetRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The label shows only the whole part of the rating, e.g. 3.5 shows "3", while the
                // full float is stored as the grade.
                mCommetRatingTxt.setText(new StringBuilder("").append((int) rating).toString());
                waresCommets.setFiveStarGrade(rating);
            }
        });

        // On the first pass the grid has no adapter, so a 4-column grid and an empty adapter are
        // made; on a later pass the existing adapter is only refreshed.
        CommetImageSingleAdapter adapter = (CommetImageSingleAdapter) mCommetPhoto.getAdapter();
        if (adapter == null) {
            mCommetPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            mCommetPhoto.setHasFixedSize(false);
            // The shop ware id is passed as a string, so a null id becomes "null".
            adapter = new CommetImageSingleAdapter(this, waresCommets.getShopWaresId() + "", new ArrayList<>());
            adapter.setPickType("photo");
            adapter.setAffixGroupListener(new CommetImageSingleAdapter.AffixGroupListener() {
                @Override
                public void onAffixGroupSet(String fileGroupNo) {
                    // When the adapter reports the group number of uploaded photos, it is stored
                    // on the review and goes out with the next submit.
                    waresCommets.setImgGroupNo(fileGroupNo);
                }
            });
            mCommetPhoto.setAdapter(adapter);
            adapter.resetShowDeleteAndReload();
        } else {
            adapter.notifyDataSetChanged();
        }

        // 处理选图返回的结果（请求码 233）
        if (!resultHandled && requestCode == 233) {
            // The picked photos are used only when the intent's "tag" extra equals the adapter's
            // selected paths; each path becomes a File for upload.
            if (resultIntent != null && resultIntent.getStringExtra("tag").equals(adapter.getSelectedPaths())) {
                List<String> photoPaths = resultIntent.getStringArrayListExtra("SELECTED_PHOTOS");
                int uploadNum = photoPaths.size();
                File[] files = new File[uploadNum];
                for (int i = 0; i < photoPaths.size(); i++) {
                    final String path = photoPaths.get(i);
                    files[i] = new File(path);
                }
                // resultHandled returns to true only when at least one file is uploaded.
                if (uploadNum > 0) {
                    CommetImageSingleAdapter adp = (CommetImageSingleAdapter) mCommetPhoto.getAdapter();
                    adp.uploadFiles(files);
                    resultHandled = true;
                }
            }
            // Cleared whether or not the tag matched, so the next result's request code can be
            // recorded.
            requestCode = 0;
        }
    }

    @Override
    protected void setupListeners() {
        // Binding happens here, so the bound views exist only after setupListeners; onDestroyView
        // releases them through this unbinder.
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_commet_single, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks a result as waiting and keeps the earliest unconsumed request code before
        // rerunning initViews, which reads these three fields.
        resultHandled = false;
        if (this.requestCode == 0) {
            this.requestCode = requestCode;
        }
        this.resultIntent = data;
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated through a new MenuInflater built from the fragment's context, and
        // that inflater is then passed to the parent.
        inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.commit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.commit_menu:
                final JSONObject jsonParam = new JSONObject();
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                if (waresCommets != null) {
                    Integer commetTimes = waresCommets.getCommetTimes();
                    commetTimes = commetTimes != null ? commetTimes : 0;
                    // Each submission sends the count advanced from 0 to 1 or from 1 to 2. Any other
                    // value is sent unchanged. The count is put back once the request body is
                    // built, so a failed request sent again carries the same count.
                    if (commetTimes == 0) {
                        waresCommets.setCommetTimes(1);
                    } else if (commetTimes == 1) {
                        waresCommets.setCommetTimes(2);
                    }
                    List<WaresCommets> list = new ArrayList<>();
                    list.add(waresCommets);
                    // The body has the form {"waresCommets":[review]}, a one-element list.
                    jsonParam.put("waresCommets", list);

                    HttpJsonAsyncTask.RequestBuilder reqBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                    reqBuilder.post();
                    reqBuilder.setUrl(Urls.insertWaresCommets.getValue());
                    reqBuilder.showErrorAlert();
                    reqBuilder.setJsonData(jsonParam.toJSONString());
                    waresCommets.setCommetTimes(commetTimes);
                    reqBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
                    // The callback is handed this fragment to react to the request's outcome.
                    reqBuilder.setCallback(new CommentSubmitCallback(CommetSingleFragment.this));
                    reqBuilder.send();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnTextChanged(R.id.commet_input)
    void editChanged(CharSequence s) {
        if (s != null) {
            waresCommets.setCommentContent(s.toString());
        }
    }

    @OnClick(R.id.ware_info)
    void goWareDetail() {
        Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", waresCommets.getShopWaresId());
        startActivity(intent);
    }
}
