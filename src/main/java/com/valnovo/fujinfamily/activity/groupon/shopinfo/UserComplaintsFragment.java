/*
 * Shows a shop feedback form with a photo upload strip. It either submits a new complaint or, when
 * the arguments carry a complaint id, loads that complaint and shows it read-only. onCreate reads
 * the arguments and enables the submit menu only when no complaint id is present. setupListeners
 * binds the views, configures the FileAdapter and, when an id is present, starts a GET request
 * whose response goes to ComplaintRecCallback. showComplaintDetail switches between read-only and
 * editable mode based on the complaint field; picker, scan and camera results arrive in
 * onActivityResult and are uploaded by the adapter, and the commit item posts the text along with
 * the adapter's attachment group number.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserComplaintsFragment extends BaseToolbarFragment {
	public static final int FLAG_NONE = 0;
	@BindView(R.id.shop_name) TextView shopNameTv;
	@BindView(R.id.content) EditText contentEt;
	@BindView(R.id.rei_upload_image)RecyclerView mReiUploadImage;
	@BindView(R.id.deal_result)TextView mDealResult;
	@BindView(R.id.result_layout)LinearLayout mResultLayout;
	/**
	 * When non-null, showComplaintDetail treats the screen as displaying this stored record; when
	 * null, it restores the editable form.
	 */
	ComplaintRec complaint;
	private FileAdapter uploadAdapter;
	private Unbinder unbinder;
	/**
	 * The request code from the adapter's most recent launch. onActivityResult tests 233 before
	 * this field, so a launch with 233 lands in the photo-picker branch. A launch with 19 lands in
	 * the scan branch, because this check comes before the camera one.
	 */
	private int pendingRequestCode;
	/**
	 * Starts out from the arguments and is replaced by the loaded complaint's target in
	 * showComplaintDetail. It is the target sent on submit.
	 */
	private String shopName;
	/**
	 * The complaint id from the arguments. A non-null value puts the fragment in view mode, which
	 * suppresses the menu and triggers the load.
	 */
	private String msgId;

	@Override
	protected void setupListeners() {
		// Views are bound here, not in createView, so every @BindView field stays null until this
		// runs. onDestroyView releases the binding.
		unbinder = ButterKnife.bind(this, getRootView());
		// Horizontal with reverseLayout true, so the first item sits at the right end and the
		// strip fills leftward.
		mReiUploadImage.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true));
		mReiUploadImage.setHasFixedSize(false);
		List<FileBean> files = new ArrayList<>();
		uploadAdapter = new FileAdapter(getActivity(), getActivity(),files);
		Urls.uploadFilesDefault.getValue();
		uploadAdapter.setQueryUrl(Urls.queryAffix.getValue());
		uploadAdapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
		uploadAdapter.setDir("innerrecruit");
		uploadAdapter.setGroupFlag("Y");
		uploadAdapter.setStoreFjfFlag("N");
		uploadAdapter.setCompressFlag("N");
		uploadAdapter.setPickMode("photo");
		uploadAdapter.enableAddButton();
		// The request code is saved before launching so onActivityResult can recognize the result
		// of the adapter's own launch.
		uploadAdapter.setResultLauncher(new FileAdapter.ResultLauncher() {
			@Override
			public void launch(Intent intent, Integer requestCode) {
				UserComplaintsFragment.this.pendingRequestCode = requestCode;
				startActivityForResult(intent, requestCode);
			}
		});
		uploadAdapter.refreshItems();
		mReiUploadImage.setAdapter(uploadAdapter);
		// With no shop name, only the label prefix is shown.
		if (this.shopName != null){
			shopNameTv.setText("反馈对象：" + shopName);
		}else {
			shopNameTv.setText("反馈对象：");
		}
		if (this.msgId!=null){
			// load an existing complaint to show it read-only
			HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
			// The complaint id goes as the id query parameter, and the response is handled by
			// ComplaintRecCallback, which is given this fragment.
			builder.get();
			builder.setUrl(Urls.queryShopComplaintRecById.getValue());
			builder.addParam("id", this.msgId);
			builder.showMaskWithMessage("反餋信息加载中");
			builder.showErrorAlert();
			builder.setCallback(new ComplaintRecCallback(this));
			builder.send();
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_user_complaint_and_suggess,container,false);
	}

	/**
	 * Static and given the fragment explicitly, so a callback can call it with just a fragment
	 * reference. Null fields of the complaint become empty strings before display, and the deal
	 * result is indented by eight spaces. The attachment group is handed to the adapter only when
	 * non-empty.
	 */
	static void showComplaintDetail(UserComplaintsFragment fragment) {
		if (fragment.complaint != null) {
			fragment.mResultLayout.setVisibility(View.VISIBLE);
			// Read-only mode disables editing and hides the add button, so no new photos can be
			// attached.
			fragment.contentEt.setEnabled(false);
			fragment.uploadAdapter.hideAddButton();
			String shopName = fragment.complaint.getTarget()!=null?fragment.complaint.getTarget():"";
			String complainContent = fragment.complaint.getComplainContent()!=null?fragment.complaint.getComplainContent():"";
			String dealResult = fragment.complaint.getDealResult()!=null?fragment.complaint.getDealResult():"";
			String affixGroupNo = fragment.complaint.getAffixGroupNo()!=null? fragment.complaint.getAffixGroupNo():"";
			// Overwrites the shop name taken from the arguments with the record's target.
			fragment.shopName = shopName;
			fragment.shopNameTv.setText("反馈对象：" + fragment.shopName);
			fragment.contentEt.setText(complainContent);
			fragment.mDealResult.setText("        " + dealResult);
			// After the substitution above, the value is never null, so only the empty check
			// decides.
			if (affixGroupNo!=null && !"".equals(affixGroupNo)){
				fragment.uploadAdapter.setAffixGroupNo(affixGroupNo);
			}
		}else {
			fragment.mResultLayout.setVisibility(View.GONE);
			fragment.contentEt.setEnabled(true);
			fragment.uploadAdapter.enableAddButton();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancel, leaves the attachments unchanged.
		if (resultCode != Activity.RESULT_OK){
			return;
		}
		// photos chosen in the photo picker
		if (requestCode == 233){
			if (data!=null){
				List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				String tag = data.getStringExtra("tag");
				// One File per selected path. For example, three paths give a three-element array
				// uploaded in a single uploadFiles call, while an empty list skips the upload.
				File []files=new File[photos.size()];
				for(int i=0;i<photos.size();i++){
					String filePath=photos.get(i);
					File file=new File(filePath);
					files[i]=file;
				}
				if (files.length>0){
					((FileAdapter)mReiUploadImage.getAdapter()).uploadFiles(files);
				}
			}
		}else if (requestCode == pendingRequestCode){
			File[]files=new File[1];
			if (data != null) {
				final String bitmapPath = data.getStringExtra("scan");
				File file=new File(bitmapPath);
				files[0] = file;
				((FileAdapter)mReiUploadImage.getAdapter()).uploadFiles(files);
			}
		}else if (requestCode == 19){
			// photo taken with the camera into temp.jpg
			File directory = Environment.getExternalStorageDirectory();
			// Unlike the other branches, this one does not read data; it uploads the fixed file
			// from external storage directly.
			File file = new File(directory,"temp.jpg");
			File[]files=new File[1];
			files[0] = file;
			((FileAdapter)mReiUploadImage.getAdapter()).uploadFiles(files);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getLong("ShopInfoDetailFragment.shop_info_id");
		shopName = getArguments().getString("UserComplaintsActivity_shopName");
		this.msgId = getArguments().getString("UserComplaintsActivity_msgId");
		// The submit menu is offered only for a new complaint; a loaded one has nothing to submit.
		if (this.msgId !=null) {
			setHasOptionsMenu(false);
		}else {
			setHasOptionsMenu(true);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater = new MenuInflater(getActivity());
		inflater.inflate(R.menu.commit_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is null if setupListeners never ran, and unbinding is then skipped.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the commit item is handled. Blank text shows a toast and sends nothing.
		if (item.getItemId() == R.id.commit_menu) {
			String content = contentEt.getText().toString();
			if (content == null || content.equals("")) {
				Toast.makeText(getActivity(), "投诉内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				ComplaintRec record = new ComplaintRec();
				// The attachment group number is set only when the adapter has one, so a complaint
				// without photos leaves that field unset.
				String affixGroupNo = ((FileAdapter)mReiUploadImage.getAdapter()).getAffixGroupNo();
				if (affixGroupNo != null) {
					record.setAffixGroupNo(affixGroupNo);
				}
				record.setTarget(this.shopName);
				record.setComplainContent(content);

				RequestType method = RequestType.POST;
				String url = Urls.addShopComplaintRecord.getValue();
				String token = CommonHttpUtil.getToken(getActivity());

				JSONObject param = new JSONObject();
				GsonBuilder gsonb = new GsonBuilder();
				// The record's date fields are written in this pattern. The record goes through
				// Gson to a JSON string and is parsed back with fastjson, so it nests under
				// complaintRec as an object rather than a quoted string.
				gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Gson gson = gsonb.create();

				param.put("type", "A");
				param.put("complaintRec", JSON.parse(gson.toJsonTree(record).getAsJsonObject().toString()));

				// Posts type A and the record together with the user's token, and the response
				// goes to ComplaintSubmitCallback with this fragment.
				HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "提交中...", true, method, url, null, param, token,
						new ComplaintSubmitCallback(this)));
			}
		}
		// The superclass result is returned even after the commit item has been handled.
		return super.onOptionsItemSelected(item);
	}
}
