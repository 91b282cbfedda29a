/*
 * Lists purchase records for one bonus goods item. onCreate reads the goods id and sets the first
 * page number and the page size. onCreateView inflates the layout and sends a GET request for that
 * page, passing this fragment to a BonusBuyRecordCallback. BonusBuyRecordAdapter renders each
 * BonusOrderInfo as a row with the user number, pay time and quantity.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class BonusBuyRecordFragment extends BaseFragment {
    List<BonusOrderInfo> records;
    PullToRefreshListView listView;
    /**
     * Sent as the "page" and "pageSize" parameters, so the first request asks for page 1 with 10
     * rows.
     */
    int pageNo;
    int pageSize;
    private View rootView;
    private TextView dateText;
    private TextView buyNumText;
    private TextView userText;
    private String goodsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("奪寶商品詳情");
        pageNo = 1;
        pageSize = 10;
        // Kept as a string here but parsed with Long.parseLong when the request is built, so the
        // argument must hold a numeric id.
        goodsId = getArguments().getString("BonusBuyRecordFragment.bonus_goods_id");
        records = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bonus_buy_list, container, false);

        ImageView bonusImg = rootView.findViewById(R.id.bonus_Img);
        userText =  rootView.findViewById(R.id.bonus_user);
        dateText =  rootView.findViewById(R.id.bonus_date);
        buyNumText =  rootView.findViewById(R.id.bonus_buynum);
        listView = rootView.findViewById(R.id.pull_to_refresh_buy_record);

        //購買信息
        String output = Urls.queryAllOrderInfo.getValue();
        // Builds a GET to the order-info URL carrying the goods id, the page and the page size;
        // the callback object is given a reference to this fragment.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(output);
        builder.addParam("bonusGoodsId", Long.parseLong(goodsId));
        builder.addParam("page", pageNo);
        builder.addParam("pageSize", pageSize);
        builder.setCallback(new BonusBuyRecordCallback(this));
        builder.send();

        return rootView;
    }

    /**
     * The resource id passed to the superclass is 0 because getView inflates its own row layout
     * rather than using the default one.
     */
    class BonusBuyRecordAdapter extends ArrayAdapter<BonusOrderInfo> {

        public BonusBuyRecordAdapter(List<BonusOrderInfo> bonusOrderInfos) {
            super(getActivity(), 0, bonusOrderInfos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a row layout is inflated only when none is handed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.fragment_bonus_buy_record, parent, false);
            }
            // The pattern gives the year, month and day joined by dashes, then the time on a
            // 24-hour clock.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            BonusOrderInfo info = getItem(position);
            String userName = info.getUserNo();
            Date date = info.getPayDate();
            Integer buyNum = info.getQuantity();
            String imgPath = "";
            if(info.getPortraitPath() != null)
                imgPath = info.getPortraitPath();

            // These assignments point the fragment's fields at the current row's views, so after
            // rendering they refer to the last row drawn rather than the views found in
            // onCreateView.
            userText = convertView.findViewById(R.id.bonus_user);
            dateText = convertView.findViewById(R.id.bonus_date);
            buyNumText = convertView.findViewById(R.id.bonus_buynum);

            // Null fields show as empty text and a null quantity shows as 0; a quantity of 3
            // yields "參與 3 人次".
            userText.setText(userName == null ? "" : userName);
            dateText.setText(date == null ? "" : f.format(date));
            CommonUtil.appendAndSetText(CommonUtil.newBuilder("參與 "),
                    buyNum == null ? 0 : buyNum,
                    " 人次",
                    buyNumText);
            return convertView;
        }
    }



}
