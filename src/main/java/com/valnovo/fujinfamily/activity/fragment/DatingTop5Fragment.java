/*
 * Shows two ranked lists of dating members, girls and boys, fetched together in one POST request
 * and drawn by the inner DatingTop5Adapter. loadTop5Data runs when the view is created, on every
 * resume and on swipe-to-refresh, so the first display triggers two requests. Its callback parses
 * the response with fastjson, converts each array to a DatingMember list with Gson, replaces the
 * matching member field and switches each ListView with its empty-state text. The click listeners
 * index those same fields by position. The date captured in onCreate is the reference for every
 * age the adapter shows.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatingTop5Fragment extends BaseFragment {
    private ListViewForScrollView girlListView, boyListView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyGirlText, emptyBoyText;
    private List<DatingMember> girlMembers, boyMembers;
    /**
     * Today's date, not a member's birthday, taken once in onCreate; birthMonth uses Calendar's
     * zero-based months, like the month read in getView.
     */
    private int birthYear, birthMonth, birthDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("遇見ING");
        // Without this call the host never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);

        girlMembers = new ArrayList<>();
        boyMembers = new ArrayList<>();

        // Read only when the fragment is created, so ages stay as of that day while the instance
        // lives.
        Calendar calendar = Calendar.getInstance();
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced by a new one built from the activity before the
        // dating menu is inflated.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.dating_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_top5, container, false);
        girlListView = v.findViewById(R.id.dating_top_girl);
        girlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                // Position indexes girlMembers, which the callback replaces together with the
                // adapter, so the tapped row and the member id match.
                intent.putExtra("DatingMemberFragment.Member_EmpNo", girlMembers.get(position).getEmpNo());
                startActivity(intent);
            }
        });
        boyListView = v.findViewById(R.id.dating_top_boy);
        boyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", boyMembers.get(position).getEmpNo());
                startActivity(intent);
            }
        });
        emptyGirlText = v.findViewById(R.id.empty_text_girl);
        emptyBoyText = v.findViewById(R.id.empty_text_boy);

        refreshLayout = v.findViewById(R.id.dating_refresh_layout);
        // A pull on the refresh layout re-runs the same request that fills both lists.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTop5Data();
            }
        });

        loadTop5Data();
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_dating) {
            startActivity(new Intent(getActivity(), DatingMemberMainActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTop5Data();
    }

    public void loadTop5Data() {
        String url = Urls.queryTop5.getValue();
        String token = CommonHttpUtil.getToken(getActivity());

        // Posting defers the spinner until the layout has been attached and measured; calling
        // setRefreshing directly from onCreateView may not show it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // POST to the top-5 URL carrying the token and no extra parameters; the callback below
        // does all of the parsing.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false,
                RequestType.POST, url, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String reponseCont, HttpJsonAsyncOptions options) {
                // A response can arrive after the fragment has been detached; getActivity is then
                // null and the views are left untouched.
                if (getActivity() == null) {
                    return;
                }
                if (success) {

                    // On failure this whole block is skipped, so the lists already shown stay on
                    // screen.
                    JSONObject resultObject = JSON.parseObject(reponseCont);

                    // Matches timestamps such as "yyyy-MM-dd'T'HH:mm:ss" without a zone, so the
                    // birth date arrives as a Date object.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();


                    JSONArray girlJsonArray = resultObject.getJSONArray("datMemberGirlList");
                    JSONArray boyJsonArray = resultObject.getJSONArray("datMemberBoyList");

                    // A missing or empty array shows the empty text; the previous girlMembers list
                    // remains in the field but is hidden.
                    if (girlJsonArray != null && girlJsonArray.size() > 0) {
                        girlMembers = gson.fromJson(girlJsonArray.toJSONString(),
                                new TypeToken<List<DatingMember>>() {
                                }.getType());
                        girlListView.setAdapter(new DatingTop5Adapter(getActivity(), girlMembers));
                        emptyGirlText.setVisibility(View.GONE);
                        girlListView.setVisibility(View.VISIBLE);
                    } else {
                        emptyGirlText.setVisibility(View.VISIBLE);
                        girlListView.setVisibility(View.GONE);
                    }

                    // Same handling as the girls' list, applied independently, so one side can be
                    // empty while the other shows.
                    if (boyJsonArray != null && boyJsonArray.size() > 0) {
                        boyMembers = gson.fromJson(boyJsonArray.toJSONString(),
                                new TypeToken<List<DatingMember>>() {
                                }.getType());
                        boyListView.setAdapter(new DatingTop5Adapter(getActivity(), boyMembers));
                        emptyBoyText.setVisibility(View.GONE);
                        boyListView.setVisibility(View.VISIBLE);
                    } else {
                        emptyBoyText.setVisibility(View.VISIBLE);
                        boyListView.setVisibility(View.GONE);
                    }
                }
                // The spinner stops one second later whether or not the request succeeded.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Inner, not static, so rows can use the fragment's activity, context and the date fields
     * captured in onCreate.
     */
    class DatingTop5Adapter extends ArrayAdapter<DatingMember> {

        public DatingTop5Adapter(Context ctx, List<DatingMember> members) {
            super(ctx, 0, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is overwritten for each position that
            // has a member.
            View item = convertView;
            if (item == null) {
                item = LayoutInflater
                        .from(getActivity())
                        .inflate(
                                R.layout.list_item_dating_top5_layout,
                                parent, false);
            }

            DatingMember member = getItem(position);

            TextView memberNoText = item.findViewById(R.id.member_no);
            ImageView memberImage = item.findViewById(R.id.member_image);
            TextView memberNameText = item.findViewById(R.id.member_name);
            TextView praiseCountText = item.findViewById(R.id.mpraise_count);
            TextView memberInfoText = item.findViewById(R.id.member_info);
            TextView loveDeclarationText = item.findViewById(R.id.member_lovedeclaration);
            String memberNo, memberName, sex, loveDeclaration, memberInfo, imgUrl;
            Integer praiseCount;

            if (member != null) {
                // The rank is the row position plus one, so the order in the server array decides
                // the ranking.
                memberNo = String.valueOf(position + 1);
                imgUrl = Urls.baseLoad.getValue();
                memberName = member.getEmpName() == null ? "" : member.getEmpName();
                sex = member.getSex() == null ? "" : member.getSex();
                praiseCount = member.getLikeNum() != null ? member.getLikeNum() : 0;
                // Sex "0" gives 女 and "1" gives 男, each followed by two spaces; any other value,
                // or a missing one, adds nothing.
                memberInfo = !"".equals(sex) ? ("0".equals(sex) ? "女" + "  " : ("1".equals(sex) ? "男" + "  " : "")) : "";
                if (member.getDatBir() != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(member.getDatBir());
                    int year = c.get(Calendar.YEAR);
                    // Starts from the year difference and takes one off if the birthday has not
                    // yet come this year. Example: a difference of 30 with a birth month later
                    // than the current month yields 29.
                    int age = birthYear - year;
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    if (month > birthMonth || (birthMonth == month && day > birthDay)) {
                        age -= 1;
                    }
                    // An age of zero or less is not shown.
                    if (age > 0)
                        memberInfo = memberInfo + age + "歲" + "  ";
                }
                // Height is truncated to whole centimetres, e.g. 172.6 gives "172cm".
                float height = member.getHeight() == null ? 0 : member.getHeight();
                if (height > 0)
                    memberInfo = memberInfo + (int) height + "cm" + "  ";
                String constellation = member.getConstellationName() == null ? "" : member.getConstellationName();
                // The constellation comes last, with no trailing spaces after it.
                if (constellation != null && !"".equals(constellation))
                    memberInfo = memberInfo + constellation;
                loveDeclaration = member.getLoveDeclaration() == null ? "" : member.getLoveDeclaration();
                // The cover image wins over the user image path; if neither is set, the URL stays
                // as the bare base URL and the load falls back to the error drawable.
                if (member.getCoverImgInfo() != null) {
                    imgUrl = imgUrl + member.getCoverImgInfo().getImgUrl();
                } else if (member.getUserImgPath() != null && !"".equals(member.getUserImgPath())) {
                    imgUrl = imgUrl + member.getUserImgPath();
                }
                // The error drawable follows the member's sex; for other values the ImageView
                // keeps whatever it held before.
                if ("0".equals(member.getSex()))
                    Glide.with(getContext()).load(imgUrl).placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.user_female_large)
                            .into(memberImage);
                else if ("1".equals(member.getSex()))
                    Glide.with(getContext()).load(imgUrl).placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.user_male_large)
                            .into(memberImage);
                // Concatenation turns the count, defaulted to 0 when null, into text.
                praiseCountText.setText(praiseCount + "");
                memberNoText.setText(memberNo);
                memberNameText.setText(memberName);
                memberInfoText.setText(memberInfo);
                loveDeclarationText.setText(loveDeclaration);

            }
            return item;
        }
    }
}
