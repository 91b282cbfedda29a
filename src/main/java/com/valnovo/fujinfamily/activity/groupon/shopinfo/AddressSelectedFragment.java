/*
 * Lets the user pick one address from a list and return it to the calling activity. The list comes
 * from newInstance or, when that is null or empty, from a server request handled by an
 * AddressListCallback. The "add" menu item opens PersonAddressActivity, and the list it returns
 * replaces the adapter data. Tapping a row sets RESULT_OK on the host with the chosen UserAddress
 * under "userAddress" and finishes it. Views are bound with ButterKnife in setupListeners and
 * unbound in onDestroyView.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PersonAddressActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectedFragment extends BaseToolbarFragment {

	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.contribute_swipe)
	SwipeRefreshLayout contributeSwipe;

	private Unbinder unbinder;
	/**
	 * Held in a plain field rather than in the arguments Bundle, so a fragment re-created by the
	 * framework starts with it null and falls back to the server request in setupListeners.
	 */
	private List<UserAddress> addresses;

	public static AddressSelectedFragment newInstance(ArrayList<UserAddress> addresses) {
		AddressSelectedFragment fragment = new AddressSelectedFragment();
		fragment.addresses = addresses;
		return fragment;
	}

	@Override
	protected void initData() {
		// Without this call onCreateOptionsMenu is not invoked, and the add-address item never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	protected void setupListeners() {

		// recyclerview and contributeSwipe are null before this binding and again after
		// onDestroyView unbinds them.
		unbinder = ButterKnife.bind(this, getRootView());
		// Pull-to-refresh is disabled, so swiping down never reloads the list.
		contributeSwipe.setEnabled(false);
		recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		// The adapter starts with the list handed in, which may be null; a list returned from
		// PersonAddressActivity later replaces it through setNewData.
		BaseQuickAdapter<UserAddress> adapter = new SelectedAddressAdapter(addresses);
		recyclerview.setAdapter(adapter);

		// No addresses were handed over: load them from the server
		if (addresses == null || addresses.size() <= 0) {
			HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
			builder.showMaskWithMessage("查詢地址...");
			builder.showErrorAlert();
			builder.setUrl(Urls.queryAddressByUserNo.getValue());
			builder.addToken(CommonHttpUtil.getToken(getContext()));
			builder.setCallback(new AddressListCallback(this));
			builder.send();
		}

	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {

		return inflater.inflate(R.layout.layout_recyclerview, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled child screen returns early, so the extras are read only for RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {

		// Request code 0 is the add-address launch from onOptionsItemSelected. The child's full
		// address list under "addressSelectedFragment" replaces both the field and the adapter
		// data.
		case 0:
			addresses = data.getParcelableArrayListExtra("addressSelectedFragment");

			// A missing extra leaves the current list on screen.
			if (addresses != null) {
				((SelectedAddressAdapter) (recyclerview.getAdapter())).setNewData(addresses);
			}

			break;

		}

	}

	/**
	 * Declared as an inner class so that its click listener can reach the enclosing fragment's
	 * activity to set the result and finish it.
	 */
	public class SelectedAddressAdapter extends BaseQuickAdapter<UserAddress> {

		public SelectedAddressAdapter(List<UserAddress> data) {
			super(R.layout.item_shop_address, data);

			setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {

				@Override
				public void onItemClick(View view, int i) {
					// Looks up the adapter's current data, so after setNewData the position refers
					// to the new list.
					UserAddress address = getData().get(i);
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putParcelable("userAddress", address);
					intent.putExtras(b);
					// The chosen address goes back to whichever activity started this one for a
					// result, and finishing closes the picker at once.
					AddressSelectedFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
					AddressSelectedFragment.this.getActivity().finish();
				}
			});

		}

		@Override
		protected void convert(BaseViewHolder helper, UserAddress item) {

			StringBuilder address = new StringBuilder();
			String receiver = item.getConsignee();
			String telphone = item.getPhone();
			// Province, city, getAddressCountry(), street and detail are joined with no
			// separators; only getAddressCountry() is null-checked, and a null value there is
			// appended as an empty string.
			address.append(item.getAddressProvince()).append(item.getAddressCity())
					.append(item.getAddressCountry() == null ? "" : item.getAddressCountry())
					.append(item.getAddressStreet()).append(item.getAddressDetail());

			helper.setText(R.id.address_text, address.toString());
			helper.setText(R.id.address_reciver, receiver);
			helper.setText(R.id.address_telphone, telphone);

			// The item_shop_address layout carries edit, delete and default controls; all seven
			// views are hidden here, so a row can only be tapped to select it.
			helper.setVisible(R.id.address_line, false);
			helper.setVisible(R.id.address_edit, false);
			helper.setVisible(R.id.address_edit_drawable, false);
			helper.setVisible(R.id.address_delete, false);
			helper.setVisible(R.id.address_delete_drawable, false);
			helper.setVisible(R.id.address_default, false);
			helper.setVisible(R.id.address_default_drawable, false);
		}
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

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The supplied inflater is replaced by a new one built on the activity before R.menu.add
		// is inflated.
		inflater = new MenuInflater(getActivity());
		inflater.inflate(R.menu.add, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_item_add:

			// Request code 0 ties the returned address list to the matching case in
			// onActivityResult.
			Intent intent = new Intent(getActivity(), PersonAddressActivity.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}

		// Returns the superclass result even when the add item was handled here.
		return super.onOptionsItemSelected(item);
	}
}
