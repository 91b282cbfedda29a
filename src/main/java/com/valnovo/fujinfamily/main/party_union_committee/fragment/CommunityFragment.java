/*
 * Shows the club list screen and a link to an announcement. initData starts a request for one
 * announcement by a fixed id, and initViews starts a request for all clubs, each handled by its
 * own callback object; setupListeners binds the views and wires the grid and the announcement
 * link. A grid click hands the chosen UnionInfo as JSON to CommunityDetailActivity. The link opens
 * PubNoticeDetailActivity from notice when it is set. UnionGridAdapter draws each club as its name
 * and logo.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.UnionInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityDetailActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.ViewHolder;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommunityFragment extends BaseToolbarFragment {
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.chenglicommunity)
    TextView mChengliCommunity;
    /**
     * Starts empty in initData.
     */
    List<UnionInfo> unions;
    /**
     * Announcement opened by the link; while it is null, a click only shows a toast.
     */
    PubNotice notice;
    private Unbinder unbinder;

    @Override
    protected void initData() {
        getActivity().setTitle("社團聯盟");
        unions = new ArrayList<>();
        RequestType type1 = RequestType.POST;
        String URL1 = Urls.queryAnnounceById.getValue();
        // Fixed announcement id, posted as the only parameter.
        HashMap paras1 = CommonUtil.mapOf("id", "16697836");
        String token = CommonHttpUtil.getToken(getActivity());
        // The callback receives this fragment so the reply can be applied to it.
        HttpJsonAsyncOptions options1 = new HttpJsonAsyncOptions(false,null,true,type1,URL1,paras1,token,new PubNoticeCallback(CommunityFragment.this));
        HttpJsonAsyncTask.launch(getActivity(), options1);
    }

    @Override
    protected void initViews() {
        RequestType type = RequestType.POST;
        String URL = Urls.queryAllUnions.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // Unlike the announcement request, this one posts no parameter map, only the token.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null,
                true,type,URL,token,new UnionInfoCallback(CommunityFragment.this));
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The clicked item is cast to UnionInfo and serialized whole; the extra key
                // matches the one CommunityDetailFragment.initData reads.
                UnionInfo info = (UnionInfo) (parent.getItemAtPosition(position));
                String communityStr = JSON.toJSONString(info);
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("CommunityDetailFragment.communityStr",communityStr);
                startActivity(intent);
            }
        });
        mChengliCommunity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if (notice != null){
                    Intent intent = new Intent(getActivity(), PubNoticeDetailActivity.class);
                    // The date is formatted with a year-month-day pattern that puts Chinese unit
                    // characters such as 年 after each part, and is passed on as text.
                    String date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(notice.getCreateDate());
                    // The keys keep this exact prefix string, because the receiving screen must
                    // read the same keys.
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", notice.getHtmlDocId());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", notice.getHtmlTitle());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", notice.getSource());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", notice.getHtmlContentUrl());
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "未查到成立社團的相關公告！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container ) {
        return inflater.inflate(R.layout.fragment_communitymain,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind keeps a repeated onDestroyView from calling unbind twice, which the
        // binding rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Draws one grid cell per UnionInfo with the club name and a logo loaded by Glide.
     */
    public class UnionGridAdapter extends ArrayAdapter<UnionInfo> {
        public UnionGridAdapter(@NonNull Context context, List<UnionInfo> list) {
            // Resource 0 is passed because getView inflates gridview_union_item itself.
            super(context, 0, list);
        }

        @NonNull
        @Override
        public View getView( int position, @Nullable View convertView, @NonNull ViewGroup parent ) {
            // Recycled cells are reused; only a null convertView is inflated.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview_union_item,parent,false);
            }

            UnionInfo unionInfo = getItem(position);
            ViewHolder viewholder = ViewHolder.get(convertView);
            TextView msgTextView = (TextView) viewholder.getView(R.id.msgTextView);
            ImageView imgBtn = (ImageView) viewholder.getView(R.id.imgBtn);
            msgTextView.setText(unionInfo.getUnionName());

            // The logo URL is the download base plus the item's logoUrl; the empty image shows
            // while loading and on failure.
            Glide.with(getActivity())
                    .load(Uri.parse(CommonUtil.newBuilder(Urls.server("http://downloads.example/app/resources/download/"))
                            .append(unionInfo.getLogoUrl()).toString()))
                    .placeholder(R.drawable.emptyimage_s).error(R.drawable.emptyimage_s).into(imgBtn);
            return convertView;
        }
    }
}
