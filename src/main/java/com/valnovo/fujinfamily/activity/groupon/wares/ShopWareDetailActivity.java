/*
 * Shows one shop ware's detail page. A ShopWareDetailFragment holds the content, while this
 * activity owns the fading toolbar, the floating back and cart circles, and the bottom bar with
 * call, chat, shop, favorite, add-to-cart and buy. The ware id comes from the launch intent or,
 * after recreation, from the fragment's arguments. Actions that need a login start
 * UserLoginActivity for a result with a request code, and once login returns RESULT_OK,
 * onActivityResult resumes the interrupted action by that code. bindShopWares, updateBuyState and
 * updateFavImage are the entry points for refreshing the bottom bar from loaded data.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.ObserveableScroll.ObservableScrollView;
import com.valnovo.fujinfamily.view.ObserveableScroll.ScrollCallbacks;
import com.valnovo.fujinfamily.view.ObserveableScroll.ScrollState;

import java.util.HashMap;

public class ShopWareDetailActivity extends AppCompatActivity implements ScrollCallbacks {
    private ObservableScrollView scrollView;
    private FrameLayout backCircle;
    private FrameLayout cartCircle;
    private LinearLayout backCircleBackground;
    private LinearLayout cartCircleBackground;

    private View callShopButton;
    private View sendMsgButton;
    private View goShopButton;
    private View favButton;
    private ImageView favImage;
    private View insertCartButton;
    private View buyButton;
    private View stateText;

    /**
     * Ware id used for favorites and reloads; onCreate sets it once, from the intent or from the
     * restored fragment's arguments.
     */
    private Long shopWaresId;
    Fragment detailFragment;
    /**
     * Ware stored by bindShopWares and null until then; the add-to-cart and shop buttons do
     * nothing while it is null. Calls, chat and the post-login cart step read the ware from
     * detailFragment instead.
     */
    ShopWares shopWares;

    /**
     * Fades the toolbar in and the circle backdrops out as the page scrolls. Above 600 the toolbar
     * takes the opaque theme color. From 11 to 499 the toolbar alpha is scrollY*255/500 and the
     * circle alpha is (1 - scrollY/500)*0.7, so at 250 they are 127 and 0.35. From 501 to 600 the
     * circles are fully clear. From 1 to 10 the circles return to 0.7, and exactly 0 hides the
     * toolbar. At exactly 500 nothing changes and the last values remain.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        ActionBar toolbar = getSupportActionBar();

        if (scrollY > 600) {
            toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.normal_theme)));
        } else {
            if (scrollY > 10) {
                if (!toolbar.isShowing()) {
                    toolbar.show();
                }
                if (scrollY < 500 && scrollY > 10) {
                    float alpha = (1.0f - Integer.valueOf(scrollY).floatValue() / 500.0f) * 0.7f;
                    backCircleBackground.setAlpha(alpha);
                    cartCircleBackground.setAlpha(alpha);
                    int alphaValue = scrollY * 255 / 500;
                    toolbar.setBackgroundDrawable(new ColorDrawable(ColorUtils.setAlphaComponent(getResources().getColor(R.color.normal_theme), alphaValue)));
                }
                if (scrollY > 500) {
                    backCircleBackground.setAlpha(0.0f);
                    cartCircleBackground.setAlpha(0.0f);
                }
            } else {
                if (toolbar.isShowing() && scrollY == 0) {
                    toolbar.hide();
                }
                backCircleBackground.setAlpha(0.7f);
                cartCircleBackground.setAlpha(0.7f);
            }
        }
    }

    /**
     * Resumes whichever action asked for a login; any result other than RESULT_OK is dropped. Code
     * 0 (cart circle) opens the cart, and 1 (add to cart) opens AddToCartActivity in insert mode
     * with the fragment's ware. Code 9 (favorite without token) reloads the ware, 16 makes the
     * fragment reload its detail, and 3 retries the favorite toggle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        if (0 == requestCode) {
            Intent intent = new Intent(getApplication(), ShopCartActivity.class);
            startActivity(intent);
        } else if (1 == requestCode) {
            Intent intent = new Intent(this, AddToCartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("shopware", ((ShopWareDetailFragment) detailFragment).getShopWares());
            intent.putExtras(bundle);
            intent.putExtra("type", "insert");
            startActivity(intent);
        } else if (9 == requestCode) {
            ResultCallback resultCallback = new ResultCallback() {
            };
            // The reload sends the ware id together with the user number read after login; the
            // response goes to ShopWareLoadCallback, which is given this activity and an empty
            // ResultCallback.
            HttpJsonAsyncTask.RequestBuilder loadAddressBuilder = new HttpJsonAsyncTask.RequestBuilder(this).get2()
                    .setUrl(Urls.queryShopWaresById.getValue())
                    .addParam("shopWaresId", shopWaresId)
                    .addParam("userNo", UserSession.getUserNo(this))
                    .showMaskWithMessage("商品信息加载中")
                    .showErrorAlert()
                    .setCallback(new ShopWareLoadCallback(this, resultCallback));
            loadAddressBuilder.send();
        } else if (16 == requestCode) {
            ((ShopWareDetailFragment) detailFragment).loadWareDetail();
        } else if (3 == requestCode) {
            toggleFavorite();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay feature must be requested before super.onCreate and setContentView, because
        // window features can't be requested once content is set; it lets the toolbar float over
        // the scrolling page.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // On API 21 and later the layout extends under a transparent status bar, so page content
        // shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = this.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopware_detail);
        FragmentManager fm = getSupportFragmentManager();
        detailFragment = fm.findFragmentById(R.id.fragmentContainer);

        // After recreation the fragment manager already holds the detail fragment, so the id is
        // taken from its arguments and no second fragment is added.
        if (detailFragment == null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Id sources in order: a Bundle extra (0 if the key is absent), then the shopWaresId
            // query parameter of a VIEW link, otherwise 0. A missing or empty link parameter
            // closes the screen, and so does a non-numeric one.
            if (intent.getExtras() != null) {
                shopWaresId = intent.getExtras().getLong("ShopWareDetailFragment.shop_ware_id");
            } else if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent.getData();
                if (data != null) {
                    String shopWaresIdString = data.getQueryParameter("shopWaresId");
                    if (shopWaresIdString != null && !"".equals(shopWaresIdString)) {
                        try {
                            shopWaresId = Long.parseLong(shopWaresIdString);
                        } catch (NumberFormatException e) {
                            finish();
                            return;
                        }
                    } else {
                        finish();
                        return;
                    }
                }
            } else {
                shopWaresId = 0L;
            }

            // The id goes into the arguments under the same key the recreation branch below reads
            // back.
            Fragment fragment = new ShopWareDetailFragment();
            Bundle args = new Bundle();
            args.putLong("ShopWareDetailFragment.shop_ware_id", shopWaresId);
            fragment.setArguments(args);
            detailFragment = fragment;
            fm.beginTransaction().add(R.id.fragmentContainer, detailFragment).commit();
        } else {
            shopWaresId = detailFragment.getArguments().getLong("ShopWareDetailFragment.shop_ware_id");
        }

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The toolbar starts hidden; onScrollChanged shows it once the scroll passes 10.
        getSupportActionBar().hide();

        scrollView = (ObservableScrollView) findViewById(R.id.observable_scrollview);
        scrollView.setScrollViewCallbacks(this);

        backCircle = (FrameLayout) findViewById(R.id.back_circle);
        backCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cartCircle = (FrameLayout) findViewById(R.id.cart_circle);
        backCircleBackground = (LinearLayout) findViewById(R.id.back_circle_background);
        cartCircleBackground = (LinearLayout) findViewById(R.id.cart_circle_background);

        callShopButton = findViewById(R.id.ware_call_shop);
        sendMsgButton = findViewById(R.id.ware_sendmsg_shop);
        goShopButton = findViewById(R.id.ware_go_shop);
        favButton = findViewById(R.id.ware_fav);
        insertCartButton = findViewById(R.id.ware_insert_cart);
        buyButton = findViewById(R.id.buy);
        stateText = findViewById(R.id.state_2_txt);
        favImage = (ImageView) findViewById(R.id.ware_fav_img);

        cartCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any status other than 1 sends the user to login with request code 0, and
                // onActivityResult then opens the cart.
                CommonHttpUtil.checkLogin(ShopWareDetailActivity.this, new StatusCallback() {
                    @Override
                    public void onResult(int loginStatus) {
                        // if login succ
                        if (loginStatus == 1) {
                            Intent intent = new Intent(getApplication(), ShopCartActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplication(), UserLoginActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }
                });

            }
        });

        callShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
            }
        });

        sendMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopChat();
            }
        });

        goShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWaresSort();
            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });

        insertCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopWares == null) {
                    return;
                }
                // Only wares with consume manner "B" go to the cart; all others get a toast, which
                // matches bindShopWares hiding this button for "A". A failed login check leads to
                // login with request code 1.
                if ("B".equals(shopWares.getConsumeManner())) {
                    CommonHttpUtil.checkLogin(ShopWareDetailActivity.this, new StatusCallback() {
                        @Override
                        public void onResult(int loginStatus) {
                            // if login succ
                            if (loginStatus == 1) {
                                Intent intent = new Intent(ShopWareDetailActivity.this, AddToCartActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("shopware", shopWares);
                                intent.putExtras(bundle);
                                intent.putExtra("type", "insert");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplication(), UserLoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                }else {
                    Toast.makeText(ShopWareDetailActivity.this, "扫码消费商品暂不添加购物车", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BuyLoginCallback handles both the login check result and what follows it for
                // buying.
                CommonHttpUtil.checkLogin(ShopWareDetailActivity.this, new BuyLoginCallback(ShopWareDetailActivity.this));
            }
        });

        // An empty title keeps text off the transparent toolbar.
        setTitle("");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in but does not place the
     * call. With two numbers, a titled list dialog appears and tapping a row dials that number;
     * with one number, the dialer opens directly. With no numbers, or with no ware loaded yet,
     * nothing happens.
     */
    public void showCallDialog() {
        if (((ShopWareDetailFragment) detailFragment).getShopWares() != null) {
            final ShopInfo shopInfo = ((ShopWareDetailFragment) detailFragment).getShopWares().getShopInfo();
            final String phone1 = shopInfo.getTelephone1();
            final String phone2 = shopInfo.getTelephone2();

            if (phone1 != null && phone2 != null) {
                final String[] phones = new String[]{phone1, phone2};
                ListView phonelist = new ListView(this);
                ArrayAdapter adp = new ArrayAdapter(this, android.R.layout.simple_list_item_1, phones);
                phonelist.setAdapter(adp);

                phonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[position]));
                        startActivity(i);
                    }

                });
                AlertDialog dlg = new AlertDialog.Builder(this).setView(phonelist).setTitle("商家电话").create();
                dlg.show();

            } else if (phone1 != null && phone2 == null) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1)));
            } else if (phone1 == null && phone2 != null) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone2)));
            }
        }
    }

    /**
     * The scroll callbacks for touch events need no handling here; only the scroll position
     * matters.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * With no token, the user goes to login with code 9, and onActivityResult then reloads the
     * ware rather than toggling. With a token, the fragment's isFavorite chooses between adding
     * and removing. Both requests use type "B" and the ware id as sourceId, and each callback
     * receives this activity.
     */
    public void toggleFavorite() {

        if (CommonHttpUtil.getToken(ShopWareDetailActivity.this) == null) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivityForResult(intent, 9);
        } else {
            if (!((ShopWareDetailFragment) detailFragment).isFavorite()) {
                String dept = UserSession.getDeptNo(this);
                long id = shopWaresId;

                RequestType requestType = RequestType.POST;
                String url = Urls.insertUserFavorite.getValue();
                String token = CommonHttpUtil.getToken(this);
                HashMap params = new HashMap();
                params.put("type", "B");
                params.put("deptNo", dept);
                params.put("sourceId", id);
                HttpJsonAsyncTask.execute(this, new HttpJsonAsyncOptions(requestType, url, params, null, token, new AddFavoriteCallback(this)));
            } else {
                removeFavorite("B", shopWaresId);
            }
        }
    }

    public void updateFavImage(boolean isFav) {
        if (isFav) {
            favImage.setImageResource(R.mipmap.ware_fav_filled);
        } else {
            favImage.setImageResource(R.mipmap.ware_fav);
        }
    }

    /**
     * Blocks buying when the ware is off the shelf or has no stock left. The state text shows only
     * for an off-shelf ware that still has stock: off shelf with 5 left shows it, while any case
     * with 0 left hides it. Disabled buttons turn grey; enabled ones turn red and light orange.
     */
    public void updateBuyState(boolean isOffShell, int goodInventory) {
        if (isOffShell || goodInventory <= 0) {
            if (goodInventory > 0){
                stateText.setVisibility(View.VISIBLE);
            }else {
                stateText.setVisibility(View.GONE);
            }
            buyButton.setEnabled(false);
            insertCartButton.setEnabled(false);
            buyButton.setBackgroundColor(getResources().getColor(R.color.grey_6));
            insertCartButton.setBackgroundColor(getResources().getColor(R.color.grey_2));
        } else {
            stateText.setVisibility(View.GONE);
            buyButton.setEnabled(true);
            insertCartButton.setEnabled(true);
            buyButton.setBackgroundColor(getResources().getColor(R.color.red));
            insertCartButton.setBackgroundColor(getResources().getColor(R.color.light_orange));
        }
    }

    /**
     * Sends the delete request with the given type and source id; unlike the add request in
     * toggleFavorite, it carries no deptNo.
     */
    public void removeFavorite(String type, long sourceId) {
        RequestType requestType = RequestType.POST;
        String url = Urls.deleteUserFavorite.getValue();
        String token = CommonHttpUtil.getToken(this);
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("sourceId", sourceId);
        HttpJsonAsyncTask.execute(this, new HttpJsonAsyncOptions(requestType, url, params, null, token, new RemoveFavoriteCallback(this)));
    }

    /**
     * Opens a chat with the shop, using the shop user's number as sender number, or an empty
     * string when the shop has no user info. It reads the fragment's ware and does nothing before
     * that is loaded.
     */
    public void openShopChat() {

        if (((ShopWareDetailFragment) detailFragment).getShopWares() != null) {
            ShopInfo shopInfo = ((ShopWareDetailFragment) detailFragment).getShopWares().getShopInfo();
            Intent chat = new Intent(this, ChatForGrouponActivity.class);
            chat.putExtra("fjzj.senderno", shopInfo.getShopUserInfo() != null ? shopInfo.getShopUserInfo().getUserNo() : "");
            chat.putExtra("fjzj.sendername", shopInfo.getShopName());
            startActivity(chat);
        }
    }

    /**
     * Opens WaresSortActivity for the ware's shop. The shop id is passed as a string, so 42
     * becomes "42", or as an empty string when the ware has no shop info.
     */
    public void openWaresSort() {
        if (shopWares == null) {
            return;
        }
        Intent intent = new Intent(this, WaresSortActivity.class);
        intent.putExtra("WaresSortFragment.shop_id", shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId() + "" : "");
        startActivity(intent);
    }

    /**
     * Stores the ware for the button handlers and sets the bottom bar from it. Consume manner "A"
     * hides add-to-cart and "B" shows it; other values leave its visibility as it was. A null
     * stock count is treated as 0, so both buttons are disabled and greyed. A null ware is stored
     * but changes no views.
     */
    public void bindShopWares(ShopWares shopWares) {
        this.shopWares = shopWares;
        if (shopWares != null) {

            if ("A".equals(shopWares.getConsumeManner())) {
                insertCartButton.setVisibility(View.GONE);
            }else if ("B".equals(this.shopWares.getConsumeManner())) {
                insertCartButton.setVisibility(View.VISIBLE);
            }
            int stock = shopWares.getWaresNum() != null ? shopWares.getWaresNum() : 0;
            if (stock > 0) {
                buyButton.setEnabled(true);
                insertCartButton.setEnabled(true);
                buyButton.setBackgroundColor(getResources().getColor(R.color.red));
                insertCartButton.setBackgroundColor(getResources().getColor(R.color.light_orange));
            } else {
                buyButton.setEnabled(false);
                insertCartButton.setEnabled(false);
                buyButton.setBackgroundColor(getResources().getColor(R.color.grey_6));
                insertCartButton.setBackgroundColor(getResources().getColor(R.color.grey_2));
            }
        }
    }

    /**
     * Marker interface with no methods; the post-login reload passes an anonymous instance of it.
     */
    interface ResultCallback {
    }

}
