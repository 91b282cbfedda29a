/*
 * Shows a four-column grid of menus, driven by AllMenuAdapter, with a span lookup and a selection
 * listener that both receive this activity. If a non-empty token is stored, onCreate fires two
 * POST requests that send the token as a header. queryWelcomeUserMenus goes to MyMenuLoadCallback,
 * and queryAllWelcomeMenus, which carries a loading message, goes to MyMenuListCallback. The grid
 * shows nothing from the server until those callbacks act.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.AllMenuAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DefaultItemCallback;
import com.valnovo.fujinfamily.util.DefaultItemTouchHelper;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.RecycyerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMenuActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    AllMenuAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * allMenus is the list handed to the adapter at construction, while menus starts out empty
     * alongside it.
     */
    List<Menu> menus;
    List<Menu> allMenus;

    private DefaultItemCallback itemCallback;

    public MyMenuActivity() {
        new Handler();
    }

    private Map<Integer, Integer> menuOrderMap = new HashMap<>();
    private Map<Integer, Integer> menuGroupMap = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_menu);
        getSupportActionBar().hide();

        menus = new ArrayList<>();
        allMenus = new ArrayList<>();

        // The grid has 4 columns. MyMenuSpanSizeLookup decides how many of them each position
        // takes.
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new MyMenuSpanSizeLookup(this));

        adapter = new AllMenuAdapter(this, allMenus, false, 2);
        recyclerView = (RecyclerView) findViewById(R.id.all_menu_recycler_view);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // Converts 10 dp to pixels, rounding to the nearest whole pixel. At density 2.75 the value
        // is 27.5 + 0.5 = 28.0, giving 28. At density 2.625 it is 26.25 + 0.5 = 26.75, giving 26.
        final int item_padding_left = (int) (10 * this.getResources().getDisplayMetrics().density + 0.5f); //item左/右内间距
        int dividerLeft = 4;
        final SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(dividerLeft, item_padding_left);

        // Taps on menu items are handled by MyMenuSelectListener, which gets this activity.
        adapter.setMenuSelectListener(new MyMenuSelectListener(this));

        itemCallback = new DefaultItemCallback(null);
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(itemCallback);
        helper.attachToRecyclerView(null);

        itemCallback.setLongPressDragEnabled(false);

        String token = CommonHttpUtil.getToken(this);
        // Requests run only with a token. An empty token counts as absent.
        if (token != null && token.length() > 0) {
            // The token travels in a "token" header; the separate token argument of the options is
            // passed as null.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            // Loads the user's own menus with no loading message and an empty body map. The result
            // is handled by MyMenuLoadCallback.
            HttpJsonAsyncTask.launch(this,
                    new HttpJsonAsyncOptions(false, null, false, RequestType.POST, Urls.queryWelcomeUserMenus.getValue(), new HashMap<String, Object>()
                    ,null, headers,new MyMenuLoadCallback(this)));
        }

        // The token is read again and checked the same way. Nothing here waits for the first
        // request to finish before the second starts.
        token = CommonHttpUtil.getToken(this);
        if (token != null && token.length() > 0) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            // Loads the full menu list with the loading message "查询中..." and an empty body map.
            // The result is handled by MyMenuListCallback.
            HttpJsonAsyncTask.launch(this,
                    new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, Urls.queryAllWelcomeMenus.getValue(), new HashMap<String, Object>()
                    ,null, headers,new MyMenuListCallback(this)));
        }

    }

    @Override
    public void onClick(View v) {
    }
}
