package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.ServiceCategoryAdapter;
import com.valnovo.fujinfamily.adapter.ServiceItemAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;
import com.valnovo.fujinfamily.bean.ServiceCategory;
import com.valnovo.fujinfamily.bean.ServiceItem;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.MenuLauncher;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部服務: the welcome menus of the server (queryAllWelcomeMenus) as categories on the left and
 * their services on the right; a tap opens the service through MenuLauncher. The menu groups the
 * home page already shows arrive as JSON in "com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json"
 * and are listed above.
 */
public class ServiceLinkFragment extends BaseFragment {

    private final List<Menu> groups = new ArrayList<>();
    private final List<ServiceCategory> categories = new ArrayList<>();
    private final List<ServiceItem> items = new ArrayList<>();
    private final List<Menu> itemMenus = new ArrayList<>();
    private ServiceCategoryAdapter categoryAdapter;
    private ServiceItemAdapter itemAdapter;
    private String selectedJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("全部服務");
        selectedJson = getArguments() == null ? null
                : getArguments().getString("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_link, container, false);
        TextView selectedView = (TextView) view.findViewById(R.id.service_selected_text);
        ListView categoryList = (ListView) view.findViewById(R.id.service_category_list);
        GridView itemGrid = (GridView) view.findViewById(R.id.service_item_grid);

        selectedView.setText(selectedTitles());
        categoryAdapter = new ServiceCategoryAdapter(getActivity(), categories);
        categoryList.setAdapter(categoryAdapter);
        itemAdapter = new ServiceItemAdapter(getActivity(), items);
        itemGrid.setAdapter(itemAdapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectCategory(position);
            }
        });
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                new MenuLauncher(getActivity(), 0).openMenu(itemMenus.get(position));
            }
        });

        String token = CommonHttpUtil.getToken(getActivity());
        if (token != null && token.length() > 0) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST,
                    Urls.queryAllWelcomeMenus.getValue(), new HashMap<String, Object>(), null, headers,
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success && getActivity() != null) {
                                JSONArray menus = JSON.parseObject(result).getJSONArray("menus");
                                showMenus(menus == null ? new ArrayList<Menu>()
                                        : JSON.parseArray(menus.toJSONString(), Menu.class));
                            }
                        }
                    }));
        }
        return view;
    }

    /**
     * The titles of the home page's menu groups, e.g. "首頁：薪資津貼 考勤出勤"; the "default" entry
     * (the one that opened this screen) is left out.
     */
    private String selectedTitles() {
        StringBuilder builder = new StringBuilder();
        if (selectedJson != null && selectedJson.length() > 0) {
            JSONArray selected = JSON.parseArray(selectedJson);
            for (int i = 0; i < selected.size(); i++) {
                JSONObject item = selected.getJSONObject(i);
                String title = item.getString("title");
                if (title == null || "default".equals(item.getString("flag"))) {
                    continue;
                }
                builder.append(builder.length() == 0 ? "首頁：" : " ").append(title);
            }
        }
        return builder.toString();
    }

    void showMenus(List<Menu> menus) {
        groups.clear();
        categories.clear();
        for (Menu menu : menus) {
            if (menu.getSubMenus() != null && menu.getSubMenus().size() > 0) {
                groups.add(menu);
                ServiceCategory category = new ServiceCategory();
                category.setClassName(menu.getMenuName());
                categories.add(category);
            }
        }
        categoryAdapter.notifyDataSetChanged();
        if (!groups.isEmpty()) {
            selectCategory(0);
        } else {
            items.clear();
            itemMenus.clear();
            itemAdapter.notifyDataSetChanged();
        }
    }

    private void selectCategory(int position) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setSelected(i == position);
        }
        categoryAdapter.notifyDataSetChanged();
        items.clear();
        itemMenus.clear();
        for (Menu menu : groups.get(position).getSubMenus()) {
            ServiceItem item = new ServiceItem();
            item.setName(menu.getMenuName());
            String imgUrl = menu.getImgUrl();
            if (imgUrl != null && imgUrl.length() > 0) {
                item.setUri(imgUrl.startsWith("http") ? imgUrl : Urls.base.getBaseDownloadUrl() + imgUrl);
            }
            items.add(item);
            itemMenus.add(menu);
        }
        itemAdapter.notifyDataSetChanged();
    }
}
