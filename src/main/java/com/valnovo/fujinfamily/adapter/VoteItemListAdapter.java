/*
 * Renders each survey question as a row with a checkbox, its description and, depending on flags,
 * either an image or a description with a button that opens the option URL. Ticked answers are
 * kept in a shared list that getAnsList returns. When the survey is already joined ("Y"), that
 * list is replaced on every getView by the current question's own answers; otherwise one list,
 * created on first use if null, gains an answer with ansA "Y" per ticked question and loses it
 * when unticked. Images come from getImageItem, which opens a zoom screen on tap.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.VoteItemOptionActivity;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppConfig;
import com.valnovo.fujinfamily.util.PxUtil;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VoteItemListAdapter extends ArrayAdapter<PaperBody> {
	private List<PaperBody> mList;
	/**
	 * Answers keyed by question id; which list object this holds depends on mIsJoined, see
	 * getView.
	 */
	private List<PaperAnsBody> mPaperAnsBodies;
	private String mIsJoined;

	public VoteItemListAdapter(Context context, List<PaperBody> objects,List<PaperAnsBody> paperAnsBodies,String isJoined) {
		super(context, 0, objects);
		mList = objects;
		mIsJoined = isJoined;
		this.mPaperAnsBodies = paperAnsBodies;
	}
	public List<PaperBody> getList(){
		return mList;
	}
	public List<PaperAnsBody> getAnsList(){
		return mPaperAnsBodies;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if("Y".equals(mIsJoined)){
			// In joined mode the field is swapped per row, so after a bind it holds the answers of
			// the last rendered question.
			mPaperAnsBodies = mList.get(position).getPaperAnsBodies();
		}else{
			if(mPaperAnsBodies == null){
				mPaperAnsBodies = new ArrayList<PaperAnsBody>();
			}
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_question_item, parent, false);
		}
		ViewHolder holder = ViewHolder.get(convertView);
		final CheckBox cbox = (CheckBox) holder.getView(R.id.questionCbox);
		final TextView text = (TextView) holder.getView(R.id.questionDesc);
		
		final LinearLayout ll = (LinearLayout) holder.getView(R.id.paperQuestionItem);
		// The answer area is rebuilt on each bind; without this a recycled row would stack the
		// previous question's image or link views.
		ll.removeAllViews();
		final PaperBody paperBody = mList.get(position);
		text.setText(paperBody.getQuestionDesc());
		// The tick is drawn from the answer list, with no listener set, so a recycled row neither
		// keeps the previous question's tick nor records it as an answer.
		cbox.setOnCheckedChangeListener(null);
		boolean answered = false;
		if (mPaperAnsBodies != null) {
			for (PaperAnsBody ansInfo : mPaperAnsBodies) {
				// ORs a match over all answers: with answers for ids 3 and 7, the row for id 7 is
				// ticked and the row for id 5 is not.
				answered = answered || ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId());
			}
		}
		cbox.setChecked(answered);
		cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking appends an answer for this question with ansA set to "Y".
				if(isChecked){
					PaperAnsBody pa = new PaperAnsBody();
					pa.setPaperBodyId(paperBody.getPaperBodyId());
					pa.setAnsA("Y");
					mPaperAnsBodies.add(pa);
				}else{
					// Unticking removes the last answer whose id matches this question; the fresh
					// placeholder is what gets passed to remove when no answer matches.
					if(mPaperAnsBodies.size() > 0){
					PaperAnsBody temp = new PaperAnsBody();
						for(PaperAnsBody ansInfo : mPaperAnsBodies){
							if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
								temp = ansInfo;
							}
						}
						mPaperAnsBodies.remove(temp);
					}
				}
			}
		});
		//图片
		if("Y".equals(paperBody.getIsAnswerImg())){
			ll.addView(getImageItem(Urls.baseLoad.getValue() + "qss/"+ paperBody.getAnswerADesc()));
		}else if("Y".equals(paperBody.getIsAnswerLink())){
			Button btn  = new Button(getContext());
			// Weights 6 to 1 split the row between the description text and this 30 dp high
			// button.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, PxUtil.dp2Pix(getContext(), 30));
			param.weight = 1;
			btn.setLayoutParams(param);
			btn.setBackgroundResource(R.drawable.background_button_default);
			btn.setText("查看");
			btn.setTextColor(Color.WHITE);
			btn.setTextSize(14);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String  url = paperBody.getAnswerAUrl();
					Intent intent = new Intent(getContext(),VoteItemOptionActivity.class);
					// The option URL travels to VoteItemOptionActivity under this fixed extra key.
					intent.putExtra("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url", url);
					getContext().startActivity(intent);
				}
			});
			TextView tv = new TextView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 6;
			tv.setLayoutParams(params);
			tv.setText(paperBody.getAnswerADesc());
			tv.setPadding(0, 0, 20, 0);
			ll.addView(tv);
			ll.addView(btn);
		}
		return convertView;
	}
	/**
	 * Builds a full-width, 150 dp high image view for url; tapping it opens ImageZoomViewActivity
	 * with that single URL at page 0.
	 */
	public ImageView getImageItem(String url){
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PxUtil.dp2Pix(getContext(), 150));
		final String imgUrl = url;
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<String> uris = new ArrayList<String>();
                uris.add(imgUrl);

                Intent intent = new Intent(getContext(), ImageZoomViewActivity.class);
                intent.putExtra("ImageZoomViewFragment.IMG_URLS", uris.toArray(new String[]{}));
        	    intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                getContext().startActivity(intent);
			}
		});
		
		// Loads only when Wi-Fi is connected or auto-image is off, otherwise shows the medium
		// placeholder; a null or empty url leaves the view blank.
		if (SystemUtil.isWifiConnected(getContext()) || !AppConfig.getAutoImage(getContext())) {
			if(url != null && !"".equals(url)){
				try {
				    Glide.with(getContext()).load(url).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.emptyimage_m).into(imageView);
				} catch (OutOfMemoryError e) {
					Glide.get(getContext()).clearMemory();
					Glide.get(getContext()).clearDiskCache();
					Glide.with(getContext()).load(url).placeholder(R.drawable.emptyimage_m)
					.transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.emptyimage_m).into(imageView);
				}
			}
		} else {
			Glide.with(getContext()).load(R.drawable.emptyimage_m).into(imageView);
		}
		return imageView;
	}
	
}
