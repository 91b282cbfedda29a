/*
 * Shows one shop's details, parsed from a JSON extra on the host activity's intent: name, address,
 * star rating, remark, cover image, a phone button, and its group-buy wares, each of which opens
 * TuanDetailActivity. The favorite state lives in isSaved and is toggled from two places, the
 * options-menu item and a draggable floating button. Both hand the add or cancel to
 * ShopDetailActivity, so this fragment must be hosted by that activity. After onCreateView's login
 * check succeeds, queryFavoriteState fetches the stored state and refreshes the floating button
 * and the menu icon.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.TuanAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Shop;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailFragment extends BaseFragment {

    private TextView nameText;
    private TextView addressText;
    private TextView detailText;
    private ImageView coverImage;
    private ImageView telButton;
    private ListView waresListView;
    private RatingBar ratingBar;
    private ImageView saveButton;
    /**
     * Replaced in onCreateView when the intent carries extras; this default instance is kept only
     * when there are none.
     */
    private Shop shop = new Shop();
    private List<Tuan> tuanList = new ArrayList<>();
    /**
     * Shared by the menu item, the floating button and queryFavoriteState; onCreateOptionsMenu
     * reads it to choose the icon.
     */
    private boolean isSaved;
    /**
     * Set by the checkLogin callback, so menu taps made before that callback arrives take the
     * logged-out branch.
     */
    private boolean isLoggedIn = false;
    /**
     * Drag bounds for the floating button; the height is reduced by 50 px in onCreateView.
     */
    private int screenWidth;
    private int screenHeight;
    DisplayMetrics displayMetrics;
    /**
     * Raw coordinates of the previous touch event, so each MOVE shifts the button by the delta
     * since the last event rather than since the press.
     */
    int touchOffsetX;
    int touchOffsetY;
    /**
     * Press position (pressX/Y) and latest position (lastX/Y), compared on ACTION_UP to tell a tap
     * from a drag.
     */
    int pressX = 0;
    int pressY = 0;
    int lastX = 0;
    int lastY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        getActivity().setTitle("商家详情");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.menu_save, menu);
        // The icon is fixed when the menu is built; queryFavoriteState calls invalidateOptionsMenu
        // so the menu is rebuilt once the stored state is known.
        menu.findItem(R.id.menu_item_faverite).setIcon(isSaved ? R.drawable.shoucangdao_filled : R.drawable.shoucangdao);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_faverite) {
            if (isLoggedIn) {
                // The local flag and icon change immediately, before and regardless of the
                // activity call, which receives the shop id.
                if (isSaved) {
                    item.setIcon(R.drawable.shoucangdao);
                    ((ShopDetailActivity) getActivity()).cancelFavorite(true, "C", shop.getShopInfoId());
                    isSaved = false;
                } else {
                    isSaved = true;
                    ((ShopDetailActivity) getActivity()).addFavorite("C", "T0B177", shop.getShopInfoId());
                    item.setIcon(R.drawable.shoucangdao_filled);
                }

            } else {
                // Logged-out taps only reset the icon and show a toast; no favorite request is
                // sent.
                item.setIcon(R.drawable.shoucangdao);
                Toast.makeText(getActivity(), "登陆后才能收藏哦！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns the superclass result, so the item is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_shop_detail, container, false);

        // The shop comes from the host activity's intent extras, not from fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            String json = bundle.getString("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json");
            shop = JSON.parseObject(json, Shop.class);
            // When the shop has no wares, tuanList keeps its empty default, so TuanAdapter never
            // gets a null list.
            if (shop != null && shop.getShopWaresLists() != null) {
                tuanList = shop.getShopWaresLists();
            }
        }

        nameText = rootView.findViewById(R.id.txtName);
        addressText = rootView.findViewById(R.id.txtShopAddr);
        detailText = rootView.findViewById(R.id.txtDetailContent);
        ratingBar = rootView.findViewById(R.id.ratingBar);
        // longValue truncates the grade, so a grade of 4.5 shows as 4 stars.
        ratingBar.setRating(shop.getFiveStarGrade().longValue());
        //图片资源处理
        List<ImgInfo> imgInfoList = shop.getImgInfos();
        // Used only as a flag: it is non-empty once any image is marked "Y" as cover. The URL
        // loaded below is that of the image marked as cover.
        String[] imgArray = {};
        String coverUrl = null;
        if (imgInfoList != null && imgInfoList.size() > 0) {
            // If several images are marked "Y", the last one in the list wins.
            for (ImgInfo imgInfo : imgInfoList) {
                if ("Y".equals(imgInfo.getIsCoverImg())) {
                    coverUrl = imgInfo.getImgUrl();
                    imgArray = coverUrl.split("/");
                }
            }

            // With no cover-marked image the image view keeps its layout default and coverImage
            // stays null.
            if (imgArray.length > 0) {
                coverImage = rootView.findViewById(R.id.imgCover);
                String imgUrl = Urls.base.getBaseDownloadUrl() + coverUrl;
                // The network image is loaded on Wi-Fi or when AppPrefs.isImageRefEnabled is
                // false; otherwise only the placeholder drawable is shown.
                if (SystemUtil.isWifiConnected(getActivity()) || !AppPrefs.isImageRefEnabled(getActivity()))
                    Glide.with(getActivity()).load(Uri.parse(imgUrl))
                            .error(R.drawable.emptyimage_s)
                            .into(coverImage);
                else
                    Glide.with(getActivity()).load(R.drawable.emptyimage_s)
                            .error(R.drawable.emptyimage_s)
                            .into(coverImage);

            }
        }

        nameText.setText(shop.getShopName());
        // Plain string concatenation, so a null address part appears as the text "null" between
        // the dashes.
        addressText.setText(shop.getAddressProvince() + "-" + shop.getAddressCity() + "-" + shop.getAddressCounty() + "-" + shop.getAddressDetail());
        detailText.setText(shop.getRemark());

        telButton = rootView.findViewById(R.id.btnTel);
        telButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String firstPhone = shop.getTelephone_1();
                final String secondPhone = shop.getTelephone_2();
                // Both numbers give a chooser dialog, one number dials directly, and neither does
                // nothing.
                if (firstPhone != null && secondPhone != null) {
                    final String[] telesArray = {firstPhone, secondPhone};

                    ListView listPhones = new ListView(getActivity());

                    listPhones.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, telesArray));
                    listPhones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call-phone permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telesArray[position]));
                            startActivity(intent);
                        }
                    });
                    new AlertDialog.Builder(getActivity()).setView(listPhones).setTitle("团购商品电话").create().show();
                } else if (firstPhone != null && secondPhone == null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + firstPhone));
                    startActivity(intent);
                } else if (firstPhone == null && secondPhone != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondPhone));
                    startActivity(intent);
                }
            }
        });

        waresListView = rootView.findViewById(R.id.listviewWares);
        TuanAdapter adapter = new TuanAdapter(getActivity(), tuanList);
        waresListView.setAdapter(adapter);
        waresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TuanDetailActivity.class);
                // Position i indexes tuanList, the same list given to the adapter; the item
                // travels to the detail screen as JSON.
                String tuanDetail = JSON.toJSONString(tuanList.get(i));
                intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", tuanDetail);
                startActivity(intent);
            }
        });

        displayMetrics = (getResources().getDisplayMetrics());
        screenWidth = displayMetrics.widthPixels;
        // The 50 px taken off the height lowers the bottom limit used when clamping the drag.
        screenHeight = displayMetrics.heightPixels - 50;
        saveButton = rootView.findViewById(R.id.save_shop_detail);
        // The empty listener makes the view clickable. Because onTouch returns false, that is what
        // lets the view accept ACTION_DOWN and keep receiving the MOVE and UP events.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The favorite button can be dragged around; a touch without movement toggles the favorite state
        saveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchOffsetX = (int) motionEvent.getRawX();
                        touchOffsetY = (int) motionEvent.getRawY();
                        pressX = (int) motionEvent.getRawX();
                        pressY = (int) motionEvent.getRawY();
                        lastX = pressX;
                        lastY = pressY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event, added to each edge below.
                        int x = (int) motionEvent.getRawX() - touchOffsetX;
                        int y = (int) motionEvent.getRawY() - touchOffsetY;

                        int l = view.getLeft() + x;
                        int b = view.getBottom() + y;
                        int r = view.getRight() + x;
                        int t = view.getTop() + y;

                        // Each edge is clamped while the size is kept. For example, with
                        // screenWidth 1080, width 120 and a computed r of 1100, r becomes 1080 and
                        // l becomes 960.
                        if (l < 0) {
                            l = 0;
                            r = 0 + view.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = 0 + view.getHeight();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - view.getWidth();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - view.getHeight();
                        }

                        // Moves the view by setting its bounds directly, not through its layout
                        // params.
                        view.layout(l, t, r, b);
                        touchOffsetX = (int) motionEvent.getRawX();
                        touchOffsetY = (int) motionEvent.getRawY();

                        lastX = (int) motionEvent.getRawX();
                        lastY = (int) motionEvent.getRawY();

                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap when the last position is within 1 px of the press on
                        // both axes, e.g. press (300,500) and last (301,500). Any larger drag
                        // leaves the state untouched.
                        if ((Math.abs(lastX - pressX) < 2) && (Math.abs(lastY - pressY) < 2)) {
                            if (isSaved) {
                                saveButton.setImageResource(R.drawable.save_none);
                                ((ShopDetailActivity) getActivity()).cancelFavorite(true, "C", shop.getShopInfoId());
                                isSaved = false;
                                Intent intent = new Intent();
                                intent.putExtra("isSave", isSaved);
                                intent.putExtra("type", "shop");
                                // Result code 1 with isSave and type "shop" tells the launching
                                // screen the new favorite state.
                                getActivity().setResult(1, intent);
                            } else {
                                isSaved = true;
                                Intent intent = new Intent();
                                intent.putExtra("isSave", isSaved);
                                intent.putExtra("type", "shop");
                                getActivity().setResult(1, intent);
                                ((ShopDetailActivity) getActivity()).addFavorite("C", "T0B177", shop.getShopInfoId());
                                saveButton.setImageResource(R.drawable.save);
                            }
                        }
                        break;
                }
                // Returning false lets the view's own touch handling, and so the empty click
                // listener, still run.
                return false;
            }
        });

        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
            @Override
            public void onResult(int statusCode) {
                // Status 1 means logged in. Any other status hides the floating button and skips
                // the favorite query.
                isLoggedIn = (statusCode == 1);
                if (isLoggedIn) {
                    queryFavoriteState("C", shop.getShopInfoId().toString());
                } else {
                    saveButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        return rootView;
    }

    /**
     * Resets isSaved to false, then sends an authenticated GET with type and sourceId. The
     * callback overwrites isSaved from the response's "saveSate" field.
     */
    public boolean queryFavoriteState(String type, String sourceId) {
        isSaved = false;
        RequestType requestType = RequestType.GET;
        String url = Urls.queryFavoriteExsit.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("sourceId", sourceId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType, url, params, null,
                token, (boolean success, String result, HttpJsonAsyncOptions options1) -> {
            if (success) {
                JSONObject json = JSON.parseObject(result);
                // fastjson's getBooleanValue reads a missing key as false.
                isSaved = json.getBooleanValue("saveSate");
                // Only the saved case touches the UI. The unsaved case keeps the icons as already
                // shown and isSaved as false.
                if (isSaved) {
                    saveButton.setImageResource(R.drawable.save);
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
        return isSaved;
    }
}
