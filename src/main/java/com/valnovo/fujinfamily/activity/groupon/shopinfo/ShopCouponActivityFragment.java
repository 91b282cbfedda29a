/*
 * Shows a shop's coupons in a RecyclerView. initViews sends a coupon-list request that carries the
 * "shopInfoId" argument as "keyword" and uses a ShopCouponCallback bound to this fragment.
 * setupListeners binds the views and installs a ShopCouponReciveAdapter that starts with no items
 * and has an empty view set.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.ShopCouponReciveAdapter;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.ArrayList;

public class ShopCouponActivityFragment extends BaseToolbarFragment {
	public final static int defaultType = 0;

	@BindView(R.id.coupon_recyclerview)
	RecyclerView couponRecyclerview;

	private Unbinder unbinder;



	@Override
	protected void initViews() {

		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
		builder.setUrl(Urls.queryShopCouponList.getValue());
		builder.showErrorAlert();
		builder.showMaskWithMessage("");
		builder.addToken(CommonHttpUtil.getToken(getActivity()));
		// getArguments() is non-null only when the creator set arguments, as ShopCouponActivity
		// does; a fragment created without them throws NullPointerException on this line.
		builder.addParam("keyword", getArguments().getString("shopInfoId"));
		builder.setCallback(new ShopCouponCallback(this));
		builder.send();
		
	}

	@Override
	protected void setupListeners() {
		unbinder = ButterKnife.bind(this, getRootView());
		couponRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
		
		// The adapter starts with an empty list, so its empty view showing "暂无优惠券" is what appears
		// until it is given items.
		BaseQuickAdapter<ShopCoupon> adapter = new ShopCouponReciveAdapter(getActivity(),
				new ArrayList<ShopCoupon>());
		adapter.setEmptyView(true, CommonHttpUtil.createEmptyView(getActivity(), "暂无优惠券"));
		couponRecyclerview.setAdapter(adapter);

	}

	@Override
	@Nullable
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
		return inflater.inflate(R.layout.fragment_shop_coupon_recive, container, false);
	}

		

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder stays null if setupListeners never ran, so unbind is called only after a
		// binding exists.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

}
