package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.bean.Urls;

import java.text.DecimalFormat;

/**
 * Shows one group-buy item. The item is read as JSON from the host activity's intent under
 * "com.valnovo.fujinfamily.activity.TuanDetailFragment.detail"; the buy button opens the ware's
 * detail screen.
 */
public class TuanDetailFragment extends BaseFragment {

    public static final String EXTRA_DETAIL = "com.valnovo.fujinfamily.activity.TuanDetailFragment.detail";

    private Tuan tuan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("团购详情");
        String detail = getActivity().getIntent().getStringExtra(EXTRA_DETAIL);
        tuan = detail != null ? JSON.parseObject(detail, Tuan.class) : null;
        if (tuan == null) {
            tuan = new Tuan();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tuan_detail, container, false);
        ImageView coverImage = (ImageView) rootView.findViewById(R.id.tuan_detail_img);
        TextView nameText = (TextView) rootView.findViewById(R.id.tuan_detail_name);
        TextView tagsText = (TextView) rootView.findViewById(R.id.tuan_detail_tags);
        TextView priceText = (TextView) rootView.findViewById(R.id.tuan_detail_price);
        TextView oldPriceText = (TextView) rootView.findViewById(R.id.tuan_detail_old_price);
        TextView buyButton = (TextView) rootView.findViewById(R.id.tuan_detail_buy);

        DecimalFormat df = new DecimalFormat("#0.00");
        nameText.setText(tuan.getWaresName() != null ? tuan.getWaresName() : "");
        tagsText.setText(tuan.getTags() != null ? tuan.getTags() : "");
        priceText.setText(tuan.getWaresPrefPrice() != null ? "￥" + df.format(tuan.getWaresPrefPrice()) : "");
        oldPriceText.setText(tuan.getWaresOldPrice() != null ? "￥" + df.format(tuan.getWaresOldPrice()) : "");
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (tuan.getImgInfos() != null && !tuan.getImgInfos().isEmpty()) {
            ImgInfo cover = tuan.getImgInfos().get(0);
            for (ImgInfo img : tuan.getImgInfos()) {
                if ("Y".equals(img.getIsCoverImg())) {
                    cover = img;
                    break;
                }
            }
            Glide.with(getActivity()).load(Urls.base.getBaseDownloadUrl() + cover.getImgUrl())
                    .error(R.drawable.emptyimage_s).into(coverImage);
        }

        buyButton.setText("立即购买");
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tuan.getShopWaresId() == null) {
                    Toast.makeText(getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
                intent.putExtra("ShopWareDetailFragment.shop_ware_id", tuan.getShopWaresId().longValue());
                startActivity(intent);
            }
        });
        return rootView;
    }
}
