/*
 * Shows every rating and comment of a course in a list, ten at a time, using data passed in the
 * intent rather than fetched here. onCreate parses the whole list from a JSON extra into
 * evolutionData. loadPage copies one ten-item slice into loadedItems, which backs the list
 * adapter, and the scroll listener calls it each time the last row becomes visible. The menu opens
 * EvolutionActivity for a new rating, and onActivityResult replaces the data with the updated list
 * returned under "comments" while keeping the number of pages already shown.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.EvolutionActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.CoursewareGradeLog;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenAllEvolutionFragment extends CcmFragment {
    private String courseNo;
    private String title;
    private String imageUrl;
    private ListView listView;
    private List<CoursewareGradeLog> evolutionData;
    /**
     * Number of ten-item pages copied into loadedItems so far; it starts at 1 and only grows.
     */
    private int page=1;
    /**
     * The adapter is built over this same list, so appending to it and calling
     * notifyDataSetChanged shows new rows without a new adapter.
     */
    private List<CoursewareGradeLog> loadedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("全部評論");

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            courseNo = intent.getStringExtra(EvolutionFragment.class.getName() + ".course_no");
            imageUrl=intent.getStringExtra(EvolutionFragment.class.getName() + ".image_url");
            title=intent.getStringExtra(EvolutionFragment.class.getName() + ".title");
            // The JSON array is parsed once here, and paging never goes back to the server.
            evolutionData = JSON.parseArray(intent.getStringExtra(OpenAllEvolutionFragment.class.getName() + ".EVOLUTION_DATA"), CoursewareGradeLog.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_open_all_evolution, container, false);
        listView=(ListView)view.findViewById(R.id.all_evolution);
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //滑动到底部，再加载更多的数据,并且页数小于总共的页数
                if(totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)
                        && page < (evolutionData.size() + 10 - 1) / 10)
                {
                    // The page limit is the ceiling of size / 10. With 23 comments it is (23 + 9)
                    // / 10 = 3, so scrolling to the bottom loads page 2, then page 3, and then
                    // stops. An empty list never triggers this because totalItemCount must be
                    // positive.
                    page++;
                    loadPage(page);
                }
            }

        });
        loadedItems=new ArrayList<>();
        loadPage(page);
        return view;
    }

    public void loadPage(int page){
        // Copies indices (page - 1) * 10 through page * 10 - 1, cut off at the list size, so page
        // 3 of 23 items adds indices 20 to 22.
        for (int i = (page-1)*10; i < page*10
                && i< evolutionData.size(); i++) {
            CoursewareGradeLog logData = evolutionData.get(i);
            loadedItems.add(logData);
        }
        // Without a ListView the slice is still appended to loadedItems and shows once an adapter
        // is set.
        if(listView == null)
            return;
        // The first page installs the adapter; later pages only refresh it, because it already
        // holds loadedItems.
        if(page==1){
            listView.setAdapter(new OpenAllEvolutionFragment.GradeLogAdapter(getActivity(),loadedItems));

        }else{
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Binds one CoursewareGradeLog per row: avatar, creator name, stars, comment text and creation
     * time. Passing 0 as the resource is harmless here because getView inflates the row layout
     * itself.
     */
    public class GradeLogAdapter extends ArrayAdapter<CoursewareGradeLog> {

        public GradeLogAdapter(Context context, List<CoursewareGradeLog> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call to replace what the
            // previous item left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.list_item_grade_log, parent, false);
            }

            ViewHolder holder = ViewHolder.get(convertView);
            ImageView img = (ImageView) holder.getView(R.id.user_image);
            TextView username = (TextView) holder.getView(R.id.user_no_log);
            RatingBar evolution_rating = (RatingBar) holder.getView(R.id.user_evalution_rating);
            TextView evolution_content = (TextView) holder.getView(R.id.user_evolution_content);
            TextView date = (TextView) holder.getView(R.id.evolution_date);
            CoursewareGradeLog data = getItem(position);
            String sex = data.getEmpSex();
            // With a portrait path, the image loads from imgBaseUrl plus that path and falls back
            // to the avatar for the sex code on error. A code of "0" picks the female avatar and
            // anything else the male one.
            if(data.getPortraitPath() != null) {
                ((RequestBuilder) Glide.with(getActivity()).load(getString(R.string.imgBaseUrl)+data.getPortraitPath()).error("0".equals(sex)?R.drawable.user_female_large:R.drawable.user_male_large)).into(img);
            } else {
                // Clearing first cancels any load still pending for the item this recycled row
                // showed before, so that load cannot replace the default avatar later.
                Glide.with(getActivity()).clear(img);
                img.setImageResource("0".equals(sex)?R.drawable.user_female_large:R.drawable.user_male_large);
            }
            // Shows the creator, followed by "-" and the employee name only when a name is
            // present.
            username.setText(data.getCreater() + (data.getEmpName()!=null? ("-" + data.getEmpName()):""));
            evolution_rating.setRating(data.getScoreNum());
            evolution_content.setText(data.getCommentContent());

            // Formats the creation time as yyyy-MM-dd HH:mm:ss with a new SimpleDateFormat for
            // each row.
            date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(data.getCreateDate()));

            return convertView;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu_evolution items, including the one handled below that opens the rating
        // screen.
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.menu_evolution, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            getActivity().finish();
        }else if(itemId == R.id.evolution){
            // Passes the three extras EvolutionFragment reads, under its keys; request code 5 is
            // the one onActivityResult checks.
            Intent intent = new Intent(getActivity(), EvolutionActivity.class);
            intent.putExtra(EvolutionFragment.class.getName() + ".course_no",courseNo);
            intent.putExtra(EvolutionFragment.class.getName() + ".image_url",imageUrl);
            intent.putExtra(EvolutionFragment.class.getName() + ".title",title);
            getActivity().startActivityForResult(intent, 5);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // The reply carries the full updated comment list as JSON under "comments". Rebuilding
        // loadedItems from index 0 up to page * 10 keeps as many rows as before, so with page 2
        // and 25 returned comments it shows the first 20.
        if (requestCode == 5 && data != null) {
            String comments = data.getStringExtra("comments");
            List<CoursewareGradeLog> newComments = JSON.parseArray(comments,CoursewareGradeLog.class);
            evolutionData.clear();
            evolutionData.addAll(newComments);
            loadedItems.clear();
            for (int i = 0; i < page*10 && i < evolutionData.size(); i++) {
                loadedItems.add(evolutionData.get(i));
            }
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
