/*
 * Shows a form for saving a delivery address, either a new one or one passed to newInstance for
 * editing, and posts the result to the insert endpoint. On setup it requests the address tree and
 * the administrative region data, then fills the fields and picks one of two address-type layouts
 * from the given address. A three-wheel popup built by initProvincePopup picks province, city and
 * county, and onPairChanged refills the lower wheels when a higher one moves. A second wheel popup
 * picks a street from the list that loadStreets fetches by area code. On save, Saripaar validation
 * gates buildAddress, which turns the current fields into the UserAddress that is sent as JSON.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.AdminRegion;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.OnWheelChangedListener;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelAdapters;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.valnovo.fujinfamily.view.wheel.WheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelPairChangeListener;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.Date;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Implements WheelPairChangeListener so the region wheels report selection changes to
 * onPairChanged. Implements ValidationListener so that validation results set validationFailed,
 * which onSaveBtnClick reads.
 */
public class InsertAddressFragment extends BaseToolbarFragment implements WheelPairChangeListener, Validator.ValidationListener {
    /**
     * Fallback wheel position used by indexOfRegion and for the first province and first city; it
     * is assigned 0 in the static block below.
     */
    public static final int DEFAULT_INDEX;
    /**
     * The two addressType values: B uses the region pickers and the editable detail, and A uses
     * the fixed detail text and the fixed region values in buildAddress.
     */
    private static final String B_TYPE = "B";
    private static final String A_TYPE = "A";

    /**
     * The address being edited, set only through newInstance; null means a new address.
     * setupListeners, buildAddress, onTextChanged and initProvincePopup all branch on it.
     */
    private UserAddress address;

    @BindView(R.id.address_reciver)
    @NotEmpty(trim = true, message = "请输入收货人")
    @Order(0)
    EditText mReciver;
    /**
     * The phone must be non-empty and exactly 11 characters long; the length rule has sequence 1,
     * so it is checked after the empty check.
     */
    @BindView(R.id.address_telphone)
    @NotEmpty(trim = true, message = "请输入手机号码")
    @Length(min = 11, max = 11, message = "请输入11位手机号码", sequence = 1)
    @Order(1)
    EditText mTelphone;
    @BindView(R.id.address_province_layout)
    LinearLayout mAddressProvinceLayout;
    /**
     * Holds "province-city-county" joined by dashes; emptyText makes the placeholder count as
     * empty, and buildAddress splits this text on "-" and reads three parts.
     */
    @BindView(R.id.address_province)
    @NotEmpty(trim = true, emptyText = "请选择", message = "请选择所在地区")
    @Order(2)
    TextView mProvince;
    @BindView(R.id.address_street_layout)
    LinearLayout mAddressStreetLayout;
    /**
     * Shows the chosen street name; buildAddress stores this text as the street code and looks up
     * its number in streets.
     */
    @BindView(R.id.address_street)
    @NotEmpty(trim = true, emptyText = "请选择", message = "请选择街道")
    @Order(3)
    TextView mStreet;
    @BindView(R.id.detail_edit)
    @NotEmpty(trim = true, emptyText = "", message = "请输入详细地址")
    @Order(4)
    EditText mDetailEdit;
    @BindView(R.id.address_default)
    SwitchCompat mDefault;
    @BindView(R.id.address_sure_btn)
    TextView mSureBtn;
    @BindView(R.id.address_detail)
    EditText mDetail;
    @BindView(R.id.address_list_reciver_center)
    ListViewForScrollView mCenterList;
    @BindView(R.id.address_detail_custom_radio)
    RadioButton mRadioOne;
    @BindView(R.id.address_detail_reciver_radio)
    RadioButton mRadioTwo;
    @BindView(R.id.detail_framelayout)
    FrameLayout mDetailFramelayout;
    private Validator validator;
    /**
     * Written only by onValidationFailed and onValidationSucceeded, and read by onSaveBtnClick
     * right after validate().
     */
    private boolean validationFailed = false;
    /**
     * Becomes true only after an existing address has filled the fields. The text watchers are
     * already bound when setupListeners calls setText, so until then onTextChanged returns early
     * instead of toggling the save button.
     */
    private boolean dataLoaded = false;

    /**
     * Region lists: provinces is the full tree. cities and counties are the children of the
     * current wheel selection and are replaced by onPairChanged and initProvincePopup. streets
     * comes from loadStreets.
     */
    List<AdminRegion> provinces;
    private List<AdminRegion> cities;
    List<AdminRegion> counties;
    List<AdminRegion> streets;
    /**
     * Position of the street wheel, updated by its change listener and read by the street confirm
     * button.
     */
    int streetIndex;

    /**
     * Built by initProvincePopup and null until then; showProviceWin does nothing while it is
     * null.
     */
    PopupWindow provincePopup;
    private String addressType;

    private Unbinder unbinder;
    private PopupWindow streetPopup;

    public InsertAddressFragment() {
        // Required empty public constructor
    }

    /**
     * Passing null gives new-address mode, since every use of address checks for null.
     */
    public static InsertAddressFragment newInstance(UserAddress address) {
        InsertAddressFragment fragment = new InsertAddressFragment();
        fragment.address = address;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_insert_address, container, false);
    }

    @Override
    protected void initViews() {
        // Sends two requests back to back without waiting, each carrying the session token and
        // showing a mask message. Their responses go to AddressTreeCallback and
        // AdminRegionCallback.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showErrorAlert();
        builder.setUrl(Urls.queryDeliveryAddressInfoTree.getValue());
        builder.showMaskWithMessage("送货地址查询中...");
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new AddressTreeCallback(this));
        builder.send();


        HttpJsonAsyncTask.RequestBuilder builder2 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder2.showErrorAlert();
        builder2.setUrl(Urls.queryAdminRegion.getValue());
        builder2.showMaskWithMessage("省市县信息加载中...");
        builder2.addToken(CommonHttpUtil.getToken(getContext()));
        builder2.setCallback(new AdminRegionCallback(this));
        builder2.send();
    }

    @Override
    protected void initData() {
        // Saripaar reads the annotations on this fragment. IMMEDIATE mode stops at the first
        // failing rule, so each run reports the errors of one view.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);
    }

    @Override
    protected void setupListeners() {
        // Binding fills every @BindView field and hooks the @OnClick, @OnFocusChange and
        // @OnTextChanged methods, so everything below depends on it. onDestroyView releases it.
        unbinder = ButterKnife.bind(this, getRootView());
        // Tapping an entry of the center list copies its text into mDetail and hides the list
        // again.
        final String[] strings = new String[]{"B区收发中心", "A区天桥旁妈咪小屋"};
        mCenterList.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, strings));
        mCenterList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mDetail.setText(strings[position]);
                        mCenterList.setVisibility(View.GONE);
                    }
                }
        );
        mCenterList.setVisibility(View.GONE);
        // The read-only preset detail text that the A type sends from buildAddress.
        mDetail.setText("星河A区天桥旁妈咪小屋");
        mDetail.setVisibility(View.VISIBLE);
        mDetail.setEnabled(false);
        streetIndex = 0;
        // getIsDefault and getAddressType must be non-null here, since a switch on a null String
        // throws NullPointerException. Any value other than the listed cases leaves the switch and
        // the layout as they are.
        if (address != null) {
            String reciver = address.getConsignee();
            String telphone = address.getPhone();
            String defaultAddress = address.getIsDefault();
            String detail = address.getAddressDetail();
            // The three names are joined with "-" to match the split in buildAddress. For example,
            // names P, C and K show as "P-C-K".
            String province = address.getAddressProvince() + "-" + address.getAddressCity() + "-" + address.getAddressCountry();
            String street = address.getAddressStreet();

            mReciver.setText(reciver);
            mTelphone.setText(telphone);
            switch (defaultAddress) {
                case "Y":
                    mDefault.setChecked(true);
                    break;
                case "N":
                    mDefault.setChecked(false);
                    break;
            }
            addressType = address.getAddressType();
            // B shows the region rows and the editable detail with the stored text. A hides them
            // and shows the fixed detail text instead.
            switch (addressType) {
                case B_TYPE:
                    mRadioOne.setChecked(true);
                    mRadioTwo.setChecked(false);
                    mCenterList.setVisibility(View.GONE);
                    mDetail.setVisibility(View.GONE);
                    mDetailEdit.setVisibility(View.VISIBLE);
                    mDetailFramelayout.setVisibility(View.GONE);
                    mDetailEdit.setText(detail);
                    mAddressProvinceLayout.setVisibility(View.VISIBLE);
                    mAddressStreetLayout.setVisibility(View.VISIBLE);
                    mProvince.setText(province);
                    mStreet.setText(street);
                    break;
                case A_TYPE:
                    mRadioOne.setChecked(false);
                    mRadioTwo.setChecked(true);
                    mCenterList.setVisibility(View.GONE);
                    mDetail.setVisibility(View.VISIBLE);
                    mDetailEdit.setVisibility(View.GONE);
                    mDetailFramelayout.setVisibility(View.VISIBLE);
                    mAddressProvinceLayout.setVisibility(View.GONE);
                    mAddressStreetLayout.setVisibility(View.GONE);
                    break;
            }
            dataLoaded = true;
        } else {
            // A new address starts in B mode with the default switch turned on.
            addressType = B_TYPE;
            mDefault.setChecked(true);
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Checks the radio pair by hand and applies the same visibility sets as setupListeners. It
     * also sets addressType, which decides the branch that buildAddress takes.
     */
    @OnClick({R.id.address_detail_custom_radio, R.id.address_detail_reciver_radio})
    void onDetialSeleted(View v) {
        switch (v.getId()) {
            case R.id.address_detail_custom_radio:
                mRadioOne.setChecked(true);
                mRadioTwo.setChecked(false);
                mCenterList.setVisibility(View.GONE);
                mDetail.setVisibility(View.GONE);
                mDetailFramelayout.setVisibility(View.GONE);
                mAddressProvinceLayout.setVisibility(View.VISIBLE);
                mAddressStreetLayout.setVisibility(View.VISIBLE);
                mDetailEdit.setVisibility(View.VISIBLE);
                addressType = B_TYPE;
                UserAddress userAddress = address;
                break;
            case R.id.address_detail_reciver_radio:
                mRadioOne.setChecked(false);
                mRadioTwo.setChecked(true);
                mCenterList.setVisibility(View.GONE);
                mDetail.setVisibility(View.VISIBLE);
                mDetailFramelayout.setVisibility(View.VISIBLE);
                mAddressProvinceLayout.setVisibility(View.GONE);
                mAddressStreetLayout.setVisibility(View.GONE);
                mDetailEdit.setVisibility(View.GONE);
                addressType = A_TYPE;
                break;
        }
    }

    @OnFocusChange({R.id.address_reciver, R.id.address_telphone})
    void onFoucuseChanged(View v, boolean hasFocus) {
        // When the receiver or phone field loses focus, only the views up to and including it are
        // validated, so errors show for that field without checking the fields after it.
        if (!hasFocus) validator.validateTill(v);
    }

    @OnClick(R.id.address_sure_btn)
    void onSaveBtnClick() {
        // validationFailed is read right after validate(), so this relies on the listener having
        // been called during validate(). A failure stops the save before any request is built.
        validator.validate();
        if (validationFailed) return;
        JSONObject param = new JSONObject();
        // The address becomes a Gson tree, with dates written in the "yyyy-MM-dd'T'HH:mm:ss"
        // pattern, and is then reparsed by fastjson and wrapped under the "data" key.
        param.put("data", JSON.parse(CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").toJsonTree(buildAddress()).getAsJsonObject().toString()));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showErrorAlert();
        builder.setUrl(Urls.insertAddress.getValue());
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.showMaskWithMessage("地址信息保存中...");
        // Switches the request to POST with the JSON body; the server response is handled by
        // InsertAddressCallback.
        builder.post();
        builder.setJsonData(param.toJSONString());
        builder.setCallback(new InsertAddressCallback(this));
        builder.send();
    }

    @OnTextChanged({R.id.address_reciver, R.id.address_telphone})
    void onTextChanged() {
        // Acts only in edit mode after the fields are filled. Save is enabled only when the
        // rebuilt address differs from the original by UserAddress.equals, and only the receiver
        // and phone fields trigger this check.
        if (!dataLoaded) return;
        if (address != null) {
            UserAddress buildA = buildAddress();
            if (buildA.equals(address))
                mSureBtn.setEnabled(false);
            else
                mSureBtn.setEnabled(true);
        }
    }

    private UserAddress buildAddress() {
        UserAddress result = new UserAddress();
        // Copies the id of the edited address, so the posted address carries the same id; a new
        // address has none.
        if (address != null && address.getUserAddressId() != null) {
            result.setUserAddressId(address.getUserAddressId());
        }
        // The session user number is used both as the owner and as the creator.
        result.setUserNo(UserSession.getUserNo(getContext()));
        result.setConsignee(mReciver.getText().toString());
        result.setPhone(mTelphone.getText().toString());
        String details = "";
        switch (addressType) {
            case B_TYPE:
                details = mDetailEdit.getText().toString();
                // The shown names go into the code setters and the looked-up numbers into the
                // plain setters. For example, "P-C-K" gives province code "P" and province
                // findAreaNo("P", provinces). If provinces were null, the province would get "P"
                // itself.
                String[] provinceStr = mProvince.getText().toString().split("-");
                result.setAddressProvinceCode(provinceStr[0]);
                result.setAddressProvince(findAreaNo(provinceStr[0], provinces));
                result.setAddressCityCode(provinceStr[1]);
                result.setAddressCity(findAreaNo(provinceStr[1], cities));
                result.setAddressCountryCode(provinceStr[2]);
                result.setAddressCountry(findAreaNo(provinceStr[2], counties));
                result.setAddressStreetCode(mStreet.getText().toString());
                // The street number is looked up by the shown street name in the list loaded by
                // loadStreets.
                result.setAddressStreet(findAreaNo(mStreet.getText().toString(), streets));
                break;
            case A_TYPE:
                details = mDetail.getText().toString();
                // Fixed region values for the A type; the code fields stay unset in this branch.
                result.setAddressProvince("140");
                result.setAddressCity("140500000000");
                result.setAddressCountry("140502000000");
                result.setAddressStreet("140502400000");
                break;
        }
        result.setAddressDetail(details);
        result.setCreater(UserSession.getUserNo(getActivity()));
        // Set to the current time on every build, so two builds differ in this field.
        result.setCreateDate(new Date());
        // The switch state becomes "Y" or "N", the same values that setupListeners reads back.
        if (mDefault.isChecked()) {
            result.setIsDefault("Y");
        } else {
            result.setIsDefault("N");
        }
        result.setIsEnable("Y");
        result.setAddressType(addressType);
        return result;
    }

    @Override
    public void onPairChanged(WheelView primary, WheelView secondary, int primaryIndex, int secondaryIndex) {
        // Ignored when there is no secondary wheel. The tag set in initProvincePopup tells whether
        // the province or the city wheel changed.
        if (secondary != null) {
            switch ((String) primary.getTag()) {
                case "province":
                    // Takes the entry of primary's data at secondaryIndex, shows its children on
                    // the city wheel at position 0, and refills the county wheel from the first
                    // city's children. This needs a non-empty cities list.
                    cities = ((AdminRegion) primary.getData().get(secondaryIndex)).getChildren();
                    if (cities != null) {
                        secondary.setAdapter(new AreaWheelAdapter(cities));
                        secondary.setData(cities);
                        secondary.setCurrentItem(0);
                        WheelView citySecondary = secondary.getConnectWheelView();
                        if (citySecondary != null) {
                            counties = cities.get(DEFAULT_INDEX).getChildren();
                            if (counties != null) {
                                citySecondary.setAdapter(new AreaWheelAdapter(counties));
                                citySecondary.setData(counties);
                                citySecondary.setCurrentItem(0);
                            }
                        }
                    }
                    break;
                case "city":
                    // Replaces counties with the children of the chosen city and resets the county
                    // wheel to its first entry. A null child list leaves the wheel showing its old
                    // data.
                    counties = ((AdminRegion) primary.getData().get(secondaryIndex)).getChildren();
                    WheelView countySecondary = primary.getConnectWheelView();
                    if (countySecondary != null) {
                        if (counties != null) {
                            countySecondary.setAdapter(new AreaWheelAdapter(counties));
                            countySecondary.setData(counties);
                            countySecondary.setCurrentItem(0);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Builds but does not show the region popup; showProviceWin displays it later. It needs
     * provinces to be loaded and non-empty, and it links the wheels in a chain: province to city
     * to country.
     */
    static void initProvincePopup(final InsertAddressFragment context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context.getContext());
        View view = layoutInflater.inflate(R.layout.pop_win_address_provice, null);
        TextView sure = view.findViewById(R.id.pop_sure);
        WheelView province = view.findViewById(R.id.wheel_province);
        WheelView city = view.findViewById(R.id.wheel_city);
        WheelView country = view.findViewById(R.id.wheel_country);

        // The confirm listener receives all three wheels so that it can read their selections.
        sure.setOnClickListener(new AddressPickConfirmListener(context, province, city, country));

        province.setVisibleItems(7);
        province.setPairChangeListener(context);
        province.setTag("province");
        province.setConnectWheelView(city);
        city.setVisibleItems(7);
        city.setPairChangeListener(context);
        city.setTag("city");
        city.setConnectWheelView(country);
        country.setVisibleItems(7);
        country.setPairChangeListener(context);

        // In edit mode each wheel is placed with indexOfRegion on the stored names, so a name that
        // isn't found falls back to position 0.
        if (context.address != null) {
            province.setData(context.provinces);
            province.setAdapter(context.new AreaWheelAdapter(context.provinces));
            int provinceIndex = context.indexOfRegion(context.address.getAddressProvince(), context.provinces);
            province.setCurrentItem(provinceIndex);
            context.cities = context.provinces.get(provinceIndex).getChildren();
            city.setData(context.cities);
            city.setAdapter(context.new AreaWheelAdapter(context.cities));
            int cityIndex = context.indexOfRegion(context.address.getAddressCity(), context.cities);
            city.setCurrentItem(cityIndex);
            context.counties = context.cities.get(cityIndex).getChildren();
            country.setData(context.counties);
            country.setAdapter(context.new AreaWheelAdapter(context.counties));
            int countyIndex = context.indexOfRegion(context.address.getAddressCountry(), context.counties);
            country.setCurrentItem(countyIndex);

            // Looks up the area number of the stored county name among counties. That number
            // becomes streetCode and preloads streets without a popup, so buildAddress can look up
            // street numbers. With no match, code stays null and loadStreets only shows a
            // Snackbar.
            String street = context.address.getAddressCountry();
            String code = null;
            for (AdminRegion region : context.counties) {
                if (street.equals(region.getAreaName())) {
                    code = region.getAreaNo();
                    break;
                }
            }
            context.streetCode = code;
            context.loadStreets(code, false);
        } else {
            // For a new address: the first province, then the city at position 4 and its counties,
            // which needs at least five cities in that province.
            province.setData(context.provinces);
            province.setAdapter(context.new AreaWheelAdapter(context.provinces));
            context.cities = context.provinces.get(DEFAULT_INDEX).getChildren();
            city.setData(context.cities);
            city.setAdapter(context.new AreaWheelAdapter(context.cities));
            city.setCurrentItem(4);
            context.counties = context.cities.get(4).getChildren();
            country.setData(context.counties);
            country.setAdapter(context.new AreaWheelAdapter(context.counties));
        }

        // The popup fills the width and wraps its height. It is focusable and touchable outside,
        // with a white background, and is kept in provincePopup until showProviceWin shows it.
        context.provincePopup = new PopupWindow(view);
        context.provincePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        context.provincePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        context.provincePopup.setOutsideTouchable(true);
        context.provincePopup.setFocusable(true); // 设置PopupWindow可获得焦点
        context.provincePopup.setTouchable(true);
        context.provincePopup.setBackgroundDrawable(new ColorDrawable(context.getContext().getResources().getColor(R.color.white)));
        context.provincePopup.update();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Shows a Snackbar for each collected error message and keeps save blocked until a later
        // validation succeeds.
        validationFailed = true;
        for (ValidationError error : errors) {
            // Get the error message attached to the rule
            String message = error.getCollatedErrorMessage(getContext());
            Snackbar.make(getRootView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding made in setupListeners and clears it, so a repeated
        // call does nothing.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.address_province)
    void showProviceWin() {
        if (provincePopup != null)
            provincePopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.address_street)
    void showStreetWin() {
        // Uses the streetCode set by initProvincePopup. If it is null or empty, only a Snackbar
        // appears and no request is sent.
        loadStreets(this.streetCode, true);
    }

    String streetCode;

    /**
     * Sends the area code as "keyword" to the street query. On success, the "regionList" array is
     * converted with Gson into streets, and the picker opens only when isPopup is true.
     */
    public void loadStreets(String code, final boolean isPopup) {
        if (code == null || "".equals(code)) {
            Snackbar.make(getRootView(), "请选择所在区域", Snackbar.LENGTH_SHORT).show();
            return;
        }
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showErrorAlert();
        builder.setUrl(Urls.queryStreetWithCode.getValue());
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.addParam("keyword", code);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean successful, String respContent, HttpJsonAsyncOptions options) {
                if (successful) {
                    JSONObject respObj = JSON.parseObject(respContent);
                    com.alibaba.fastjson.JSONArray regionArray = respObj.getJSONArray("regionList");
                    // If the response has no regionList, streets keeps its previous value and no
                    // picker opens.
                    if (regionArray == null) return;
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    streets = gson.fromJson(regionArray.toJSONString(), new TypeToken<List<AdminRegion>>() {
                    }.getType());
                    if (isPopup) {
                        showStreetPicker();
                    }
                }
            }
        });
        builder.send();
    }

    /**
     * Returns the area number of the first region whose name equals str. Examples: a null group
     * returns str itself, and an empty group or no match returns null. For a non-empty group, str
     * must be non-null.
     */
    public String findAreaNo(String str, List<AdminRegion> group) {
        if (group != null && group.size() > 0) {
            for (AdminRegion region : group) {
                if (str.equals(region.getAreaName())) {
                    return region.getAreaNo();
                }
            }
        }
        return (group == null) ? str : null;
    }

    /**
     * Returns the position of the first region named name. A null name, an unknown name or an
     * empty list gives DEFAULT_INDEX. For example, a missing county name puts the wheel at 0.
     */
    private int indexOfRegion(String name, List<AdminRegion> regions) {
        for (AdminRegion region : regions) {
            if (name == null) return DEFAULT_INDEX;
            if (name.equals(region.getAreaName())) {
                return regions.indexOf(region);
            }
        }
        return DEFAULT_INDEX;
    }

    /**
     * Needs streets to be non-null. Each call builds a new wheel popup that lists the street names
     * in the order of streets.
     */
    public void showStreetPicker() {
        String[] streetNames = new String[streets.size()];

        for (int i = 0; i < streets.size(); i++) {
            AdminRegion streetElement = streets.get(i);
            streetNames[i] = streetElement.getAreaName();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.window_dating_search_sex, null);
        com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView wheelView = view.findViewById(R.id.wheel_sex);
        wheelView.setViewAdapter(new WheelAdapters.ArrayWheelAdapter<>(getActivity(),
                streetNames));
        // 设置可见条目数量
        wheelView.setVisibleItems(7);
        wheelView.setCurrentItem(0);

        // Each wheel move stores the new position, which the confirm button then uses as the index
        // into streets.
        wheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                streetIndex = newValue;
            }
        });

        TextView cancelBtn = view.findViewById(R.id.wheel_cancel);
        TextView titleTxtv = view.findViewById(R.id.wheel_title);
        TextView confirmBtn = view.findViewById(R.id.wheel_confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStreet.setText("");
                streetIndex = 0;
                if (streets != null && streets.size() > 0)
                    streets.clear();
                streetPopup.dismiss();
            }
        });
        titleTxtv.setText("选择街道");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index outside streets throws inside the try block; that shows a Toast, and
                // the popup is dismissed either way.
                try {
                    String copy = "";
                    if (streets != null) {
                        AdminRegion streetElement = streets.get(streetIndex);
                        copy = streetElement.getAreaName();
                    }
                    mStreet.setText(copy);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "街道选择异常，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
                }
                streetPopup.dismiss();
            }
        });

        // The popup fills the width and is 500 pixels high, and it is shown at the bottom of the
        // root view right away.
        streetPopup = new PopupWindow(view);
        streetPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        streetPopup.setHeight(500);
        streetPopup.setOutsideTouchable(true);
        streetPopup.setFocusable(true); // 设置PopupWindow可获得焦点
        streetPopup.setTouchable(true);
        streetPopup.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.white)));
        streetPopup.update();

        streetPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Feeds region names to the wheels; each instance reads the list it was given, so a later
     * change to that list shows up in the wheel.
     */
    public class AreaWheelAdapter implements WheelAdapter {
        private List<AdminRegion> regions;

        public AreaWheelAdapter(List<AdminRegion> regions) {
            this.regions = regions;
        }

        @Override
        public int getItemsCount() {
            // Expects a non-null list, since size() is called on it directly.
            return this.regions.size();
        }

        @Override
        public String getItem(int index) {
            // Returns "" for an empty list or a null entry instead of a name.
            if (regions != null && regions.size() > 0) {
                AdminRegion region = regions.get(index);
                if (region != null)
                    return region.getAreaName();
            }
            return "";
        }

        @Override
        public int getMaximumLength() {
            return 5;
        }
    }
}
