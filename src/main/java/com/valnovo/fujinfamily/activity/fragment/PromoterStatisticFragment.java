/*
 * Shows a promoter's shop summary: it inflates the statistics layout, wires its three panels to a
 * toast or to the order-reports activity, and fires three POST requests carrying the stored access
 * token. The requests go to Urls.queryMyShop, Urls.queryOrderNumAndProfit and
 * Urls.queryOrderNumAndProfitForLastMonth. The last one is bounded by a start and end date
 * computed for the previous calendar month. All three are launched back to back from onCreateView,
 * and each gets a callback object bound to this fragment. showShopInfo renders the logo and name
 * from the shared shop field.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PromoterOrderReportsActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;

public class PromoterStatisticFragment extends BaseFragment {

    /**
     * Created empty in onCreate, so showShopInfo always reads a non-null object; it supplies the
     * logo path and shop name shown on screen.
     */
    PromoterShop shop;
    private ImageView logoImage;
    private TextView shopNameView;
    TextView lastMonthNumView;
    TextView lastMonthValueView;
    TextView allNumView;
    TextView allValueView;

    private LinearLayout visitorLayout;
    private LinearLayout orderLayout;
    private LinearLayout moneyLayout;

    /**
     * Runs before onCreateView, so the title is set and shop exists before any request below is
     * launched.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("统计");
        shop = new PromoterShop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promoter_statistic, container, false);
        logoImage = (ImageView)rootView.findViewById(R.id.pr_logo);
        shopNameView = (TextView)rootView.findViewById(R.id.pr_name);
        lastMonthNumView = (TextView)rootView.findViewById(R.id.last_month_num);
        lastMonthValueView = (TextView)rootView.findViewById(R.id.last_month_value);
        allNumView = (TextView)rootView.findViewById(R.id.all_num);
        allValueView = (TextView)rootView.findViewById(R.id.all_value);
        visitorLayout = (LinearLayout)rootView.findViewById(R.id.pr_visitor);
        orderLayout = (LinearLayout)rootView.findViewById(R.id.pr_order);
        moneyLayout = (LinearLayout)rootView.findViewById(R.id.pr_money);


        // The visitor panel only shows a short toast and opens nothing.
        visitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "该功能暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        // The money and order panels open the same reports activity and differ only in the
        // report-type extra, 3 here and 2 below.
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PromoterOrderReportsActivity.class);
                i.putExtra("PromoterOrderReportsFragment.reprot_type", 3);
                startActivity(i);
            }
        });

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PromoterOrderReportsActivity.class);
                i.putExtra("PromoterOrderReportsFragment.reprot_type", 2);
                startActivity(i);
            }
        });

        // Every onCreateView call launches all three requests again, one after another without
        // waiting, and the token is read from CommonHttpUtil before each.
        String url = Urls.queryMyShop.getValue();
        String accessToken = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST, url, null, accessToken, new MyShopCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

        url = Urls.queryOrderNumAndProfit.getValue();
        accessToken = CommonHttpUtil.getToken(getActivity());
        httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST, url, null, accessToken, new OrderStatsCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);


        // Moving back one month before reading year and month also covers January, which rolls to
        // December of the previous year. Adding 1 to the zero-based MONTH then yields 12.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // The "00" pattern pads the month to two digits, so a zero-based month of 1 becomes "02"
        // and the start date reads year/02/01.
        String startDate = calendar.get(Calendar.YEAR) + "/" + decimalFormat.format(calendar.get(Calendar.MONTH) + 1) + "/" + "01";
        int cYear = calendar.get(Calendar.YEAR);
        int cMonth = calendar.get(Calendar.MONTH);
        Calendar ca = Calendar.getInstance();
        // The day is set to 1 before year and month. On a 31st, switching to a shorter month would
        // otherwise overflow into the following month and report the wrong month's length.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        //设置年份
        ca.set(Calendar.YEAR, cYear);
        //设置月份
        ca.set(Calendar.MONTH, cMonth);
        //获取某月最大天数
        int lastDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The end date reuses the same year and month with the last day found above; a leap-year
        // February gives lastDay 29, so the range is year/02/01 to year/02/29.
        String endDate = calendar.get(Calendar.YEAR) + "/" + decimalFormat.format(calendar.get(Calendar.MONTH) + 1) + "/" + decimalFormat.format(lastDay);
        url = Urls.queryOrderNumAndProfitForLastMonth.getValue();
        accessToken = CommonHttpUtil.getToken(getActivity());
        // Only this third request sends parameters; the other two pass null.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST, url, paramMap, accessToken, new LastMonthStatsCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);

        return rootView;
    }

    /**
     * Prefixes the shop's logo path with the base download URL and loads it through Glide, with a
     * placeholder while loading and a fallback image on error.
     */
    public void showShopInfo() {
        String logoUrl = Urls.base.getBaseDownloadUrl() + shop.getLogoPath();
        Glide.with(getContext()).load(Uri.parse(logoUrl)).placeholder(R.drawable.image_placeholder).error(R.drawable.emptyimage_s).into(logoImage);
        // A null shop name is shown as an empty string.
        String shopName = shop.getShopName()!=null?shop.getShopName():"";
        shopNameView.setText(shopName);
    }
}
