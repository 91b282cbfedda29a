/*
 * Shows a person's five insurance and housing-fund records (kinds A, B, C, D and F) as five pages
 * in a ViewPager, with a row of tabs kept in step with the pages. onCreateView first requests the
 * column descriptions for the pay-end month. Only if that succeeds does it call loadInsurances,
 * which fetches all records and policy notices in one request. For each kind it fills one of the
 * five pageViews slots, either through addInsurancePage or showEmptyPage. It then hands the filled
 * array to InsurancePagerAdapter. The shared state is the pageViews array and the columnDescs
 * list, plus text fields that each page build overwrites.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PolicyNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.InsPayHistory;
import com.valnovo.fujinfamily.bean.Insurance;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**五險一金查詢頁面  一個ViewPager展示各險種頁面
 * 1.A 养老,B 失业,C 工伤,D 医疗,F 公积金
 * 3.无数据，页面显示暂无信息，否则显示对应各个险种的信息
 */
public class InsuranceFragment extends BaseFragment {
    /**
     * Row of tab views; every child is cast to TextView in selectTab, and child i is matched to
     * page i.
     */
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One view per kind, in the order A, B, C, D, F. It is created in onCreateView and filled by
     * the load callbacks before the adapter is set.
     */
    private View[] pageViews;

    /**
     * Column descriptions from the first request; loadInsurances reads them to set each record's
     * paid-up month. They stay null if the server sends no "types" list.
     */
    List<TableColumnDesc> columnDescs;
    /**
     * Formatted texts shared between calls: each addInsurancePage call for kind A, B, C, D or F
     * overwrites them before they are shown, so they hold only the most recently built page's
     * values.
     */
    String baseMonth;
    String groupDeal;
    String personalDeal;
    /**
     * The host activity, set in onCreate; it is used to build views, resources and intents.
     */
    Context context;
    /**
     * Per-row text for the yearly pay history, overwritten for each row in the loop of
     * addInsurancePage.
     */
    String yearBalanceText;
    /*1.無數據時顯示空頁面*/
    public void showEmptyPage(int type) {
        // A full-size, centered grey text view stands in for the whole page of a kind that has
        // neither a record nor any policy notices.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextColor(context.getResources().getColor(R.color.grey_6));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        //type 表示不同页面
        if (type == 1) {
            textView.setText("暫無養老保險信息");
            pageViews[0] = textView;
        } else if (type == 2) {
            textView.setText("暫無失業保險信息");
            pageViews[1] = textView;
        } else if (type == 3) {
            textView.setText("暫無工傷保險信息");
            pageViews[2] = textView;
        } else if (type == 4) {
            textView.setText("暫無醫療保險信息");
            pageViews[3] = textView;
        } else if (type == 5) {
            textView.setText("暫無公積金信息");
            pageViews[4] = textView;
        }
    }
    /*2.加载页面布局并对子控件赋值*/
    public void addInsurancePage(int type, final Insurance insurance, final List<PubNotice> pubNotices) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The page is inflated with the ViewPager as parent only to get matching layout params; it
        // is not attached here, because the adapter adds it when the page is shown.
        View view = inflater.inflate(R.layout.view_page_insurance_item, viewPager, false);

        LinearLayout ll_zhengce = (LinearLayout) view.findViewById(R.id.zhengce_linear);
        LinearLayout insu_layout = (LinearLayout) view.findViewById(R.id.insu_history);
        ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.difhelp_listview);
        TextView txtInsuranceNo = (TextView) view.findViewById(R.id.insuance_no_txt);
        TextView txtJoinsDate = (TextView) view.findViewById(R.id.join_date_txt);
        TextView txtMonthNums = (TextView) view.findViewById(R.id.count_months);
        TextView txtBalance = (TextView) view.findViewById(R.id.insu_balance);
        TextView txtMonthNumsTxt = (TextView) view.findViewById(R.id.count_months_txt);
        TextView txtBalanceTxt = (TextView) view.findViewById(R.id.insu_balance_txt);
        TextView txtBaseMonth = (TextView) view.findViewById(R.id.insu_base_txt);
        TextView txtPersonalDeal = (TextView) view.findViewById(R.id.insu_deal_txt);
        TextView txtCodeal= (TextView) view.findViewById(R.id.insu_group_deal_txt);
        TextView txtYnAbnor = (TextView) view.findViewById(R.id.insu_ynabnor_txt);
        TextView txtCesort=(TextView)view.findViewById(R.id.insu_cesort);
        TextView txtCesortTxt=(TextView)view.findViewById(R.id.insu_cesort_txt);
        TextView  textView_copy1=(TextView)view.findViewById(R.id.comment_desc);
        TextView textView_copy=(TextView)view.findViewById(R.id.wangzhi_desc);

        TextView tv_insuBaseRu=(TextView)view.findViewById(R.id.insu_baseru);
        TextView tv_insuBaseRuTxt=(TextView)view.findViewById(R.id.insu_baseru_txt);

        // The policy section is shown only when the list has at least one notice; otherwise it is
        // removed from the layout so it takes no space.
        if (pubNotices != null && pubNotices.size() > 0){
            ll_zhengce.setVisibility(View.VISIBLE);
            listView.setAdapter(new PolicyNoticeAdapter(context, pubNotices));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // The position indexes the same list that was given to the adapter, so the
                    // clicked row and the notice sent to the detail screen always match.
                    Intent intent = new Intent(context, PubNoticeDetailActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubNotices.get(position).getHtmlDocId());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubNotices.get(position).getHtmlTitle());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubNotices.get(position).getSource());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", pubNotices.get(position).getCreateDate());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubNotices.get(position).getHtmlContentUrl());

                    startActivity(intent);
                }
            });
        }else {
            ll_zhengce.setVisibility(View.GONE);
        }
        // These locals keep their defaults when the record is null, and that branch never reads
        // them.
        String insSort = null;
        float balance = 0;
        List<InsPayHistory> insPayHistory = null;
        String ceSort= null;

        // A non-null record makes the kind code in its inssort field decide both the number
        // formatting and which slot receives the page. The type argument is then not used; callers
        // pass -1.
        if (insurance != null) {
            insSort = insurance.getInssort();
            // Kinds A and C share one format argument, B and F share another, and D has its own.
            // The same grouping is repeated for the yearly rows below, so both places must change
            // together.
            if (insSort.equals("A") || insSort.equals("C")) {
                groupDeal = com.bumptech.glide.load.AppUtil.format(insurance.getCodeal(),1).toString();
                personalDeal = com.bumptech.glide.load.AppUtil.format(insurance.getInddeal(),1).toString();
                baseMonth = com.bumptech.glide.load.AppUtil.format(insurance.getBasmon(),1).toString();
                com.bumptech.glide.load.AppUtil.format(insurance.getInsbaseMin(),1).toString();
                balance = com.bumptech.glide.load.AppUtil.format(insurance.getBalance(),1).floatValue();
                tv_insuBaseRu.setVisibility(View.GONE);
                tv_insuBaseRuTxt.setVisibility(View.GONE);
            }else if (insSort.equals("D")){
                groupDeal = com.bumptech.glide.load.AppUtil.format(insurance.getCodeal(),2).toString();
                personalDeal = com.bumptech.glide.load.AppUtil.format(insurance.getInddeal(),2).toString();
                baseMonth = com.bumptech.glide.load.AppUtil.format(insurance.getBasmon(),2).toString();
                com.bumptech.glide.load.AppUtil.format(insurance.getInsbaseMin(),2).toString();
                balance = com.bumptech.glide.load.AppUtil.format(insurance.getBalance(),2).floatValue();
                 // Only kind D shows the extra base row; its value is derived from the monthly
                 // base and formatted with its own argument.
                 tv_insuBaseRu.setVisibility(View.VISIBLE);
                tv_insuBaseRuTxt.setVisibility(View.VISIBLE);
                tv_insuBaseRuTxt.setText(com.bumptech.glide.load.AppUtil.format(((insurance.getBasmon().floatValue())*0.038),3).toString());
            }else if (insSort.equals("B") || insSort.equals("F")){
                groupDeal = com.bumptech.glide.load.AppUtil.format(insurance.getCodeal(),2).toString();
                personalDeal = com.bumptech.glide.load.AppUtil.format(insurance.getInddeal(),2).toString();
                baseMonth = com.bumptech.glide.load.AppUtil.format(insurance.getBasmon(),2).toString();
                com.bumptech.glide.load.AppUtil.format(insurance.getInsbaseMin(),0).toString();
                balance = com.bumptech.glide.load.AppUtil.format(insurance.getBalance(),0).floatValue();
                tv_insuBaseRu.setVisibility(View.GONE);
                tv_insuBaseRuTxt.setVisibility(View.GONE);
            }

            ceSort = insurance.getCeSort();
            insPayHistory = insurance.getPayHistory();
            // Each pay-history entry becomes a dynamically built row appended to the history
            // layout. The layout is hidden when the history is null or empty.
            if (insPayHistory != null && insPayHistory.size() >0 ) {
                insu_layout.setVisibility(View.VISIBLE);
                for(InsPayHistory payHistory : insPayHistory ) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Both cells have zero width and weight 1, so the row is split in half. The
                    // year sits on the left with a 50-pixel left margin, the year's balance sits
                    // on the right with a 50-pixel right margin, and both have a 20-pixel top
                    // margin.
                    LinearLayout.LayoutParams layoutParam1 =
                            new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams paydatetitle =
                            new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParam1.weight = 1;
                    layoutParam1.leftMargin = 50;
                    layoutParam1.topMargin = 20;
                    paydatetitle.weight = 1;
                    paydatetitle.rightMargin = 50;
                    paydatetitle.topMargin = 20;
                    LinearLayout  linear_paydate = new LinearLayout(context);//时间与节点状态行的最外层控件 类似listvew每一项item
                    TextView title = new TextView(context);
                    TextView payDate = new TextView(context);
                    linear_paydate.setLayoutParams(params);
                    title.setLayoutParams(layoutParam1);//动态设置title控件的宽度
                    title.setTextSize(16);//控件内字体的大小
                    title.setTextColor(context.getResources().getColor(R.color.black));
                    payDate.setLayoutParams(paydatetitle);
                    payDate.setTextSize(15);
                    title.setGravity(Gravity.LEFT );
                    payDate.setGravity(Gravity.RIGHT);
                    // Concatenating with an empty string turns the year value into text.
                    title.setText(payHistory.getBasYear()+"");

                    if (insSort.equals("A") || insSort.equals("C") ) {
                        yearBalanceText = com.bumptech.glide.load.AppUtil.format(payHistory.getYearBalance(),1).toString();
                    }else if (insSort.equals("D")) {
                        yearBalanceText = com.bumptech.glide.load.AppUtil.format(payHistory.getYearBalance(),2).toString();
                    }else if (insSort.equals("B") || insSort.equals("F")) {
                        yearBalanceText = com.bumptech.glide.load.AppUtil.format(payHistory.getYearBalance(),0).toString();
                    }
                    payDate.setText(yearBalanceText);
                    linear_paydate.addView(title);
                    linear_paydate.addView(payDate);
                    insu_layout.addView(linear_paydate);
                }
            }else{
                insu_layout.setVisibility(View.GONE);
            }

            // The pattern gives year, month and day with Chinese unit characters, month and day
            // zero-padded to two digits.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

            txtInsuranceNo.setText(insurance.getInsNo() != null ? insurance.getInsNo() : "");
            txtJoinsDate.setText(insurance.getJoinsDat() != null ? dateFormat.format(insurance.getJoinsDat()) : "");
            // The ternary mixes an int and a string, so it is boxed to an object before
            // concatenation: a month count of 36 shows as 36, and a null count shows as empty
            // text.
            txtMonthNumsTxt.setText(""+(insurance.getMonthNums() != null ? insurance.getMonthNums().intValue(): "")+"");
            // The shown value is the formatted float, not the raw balance, so a whole balance of
            // 100 shows as 100.0 because of float-to-string conversion.
            txtBalanceTxt.setText(""+(insurance.getBalance() != null ? balance : "")+"");
            txtBaseMonth.setText(""+ baseMonth);//每月基数
            txtPersonalDeal.setText("" + personalDeal );
            txtCodeal.setText("" + groupDeal);
            // Coverage status: a non-null abnormal-flag field means covered up to the paid month
            // set from the column descriptions. Otherwise it shows not covered, with the abnormal
            // reason in parentheses when one is given.
            txtYnAbnor.setText(insurance.getYnAbnor() != null ? ("在保(已繳至" + insurance.getDaoMonth() + "月份)")  : (insurance.getAbnorPhen()!=null ? ("不在保("+insurance.getAbnorPhen()+")") : "不在保") );
            // Each kind stores its view in its own slot, the same one as its empty page: A, B, C, D
            // and F go in 0 to 4.
            if ("A".equals(insSort)) {
                pageViews[0] = view;
                textView_copy.setVisibility(View.VISIBLE);
                textView_copy.setText("點此查詢社保卡製卡進度>>");
                textView_copy1.setText("備註：為保證數據準確性，系統只可查詢2015年1月起繳費記錄。");
            } else if ("B".equals(insSort)) {
                pageViews[1] = view;
                txtMonthNums.setVisibility(View.GONE);
                txtMonthNumsTxt.setVisibility(View.GONE);
                txtBalanceTxt.setVisibility(View.GONE);
                txtBalance.setVisibility(View.GONE);
                txtCesort.setVisibility(View.VISIBLE);
                txtCesortTxt.setVisibility(View.VISIBLE);
                txtCesortTxt.setText(ceSort);
                textView_copy.setVisibility(View.VISIBLE);
                textView_copy.setText("點此查詢社保卡製卡進度>>");
                textView_copy1.setText("備註：為保證數據準確性，系統只可查詢2015年1月起繳費記錄。");
            } else if ("C".equals(insSort)) {
                txtMonthNums.setVisibility(View.GONE);
                txtMonthNumsTxt.setVisibility(View.GONE);
                txtBalanceTxt.setVisibility(View.GONE);
                txtBalance.setVisibility(View.GONE);
                pageViews[2] = view;
                textView_copy.setVisibility(View.VISIBLE);
                textView_copy.setText("點此查詢社保卡製卡進度>>");
                textView_copy1.setText("備註：為保證數據準確性，系統只可查詢2015年1月起繳費記錄。");
            } else if ("D".equals(insSort)) {
                txtMonthNums.setVisibility(View.GONE);
                txtMonthNumsTxt.setVisibility(View.GONE);
                txtBalanceTxt.setVisibility(View.GONE);
                txtBalance.setVisibility(View.GONE);
                pageViews[3] = view;
                textView_copy.setVisibility(View.VISIBLE);
                textView_copy.setText("點此查詢社保卡製卡進度>>");
                textView_copy1.setText("備註：為保證數據準確性，系統只可查詢2015年1月起繳費記錄。");
            } else if ("F".equals(insSort)) {
                // Kind F replaces the link text with a note that points the user to a separate app
                // for fund details.
                textView_copy.setVisibility(View.VISIBLE);
                textView_copy.setText("尊敬的同仁，你好！查詢公積金餘額、繳費、支取等信息，請到手機應用商店下載“手機公積金”APP,用本人支付寶帳戶登錄，便可查詢詳細信息，請知悉！");
                textView_copy1.setText("備註：為保證數據準確性，系統只可查詢2015年1月起繳費記錄。");
                pageViews[4] = view;
            }
            textView_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            // Blank page for a kind that has no record but does have policy notices. Every field
            // is cleared, the status reads no data, and the view is stored in the caller's
            // zero-based slot.
            txtInsuranceNo.setText("");
            txtJoinsDate.setText("");
            txtMonthNumsTxt.setText("");
            txtBalanceTxt.setText("");
            txtBaseMonth.setText("");
            txtPersonalDeal.setText("");
            txtCodeal.setText("");
            txtYnAbnor.setText("暫無數據");
            insu_layout.setVisibility(View.GONE);
            pageViews[type] = view;
        }
    }

    /*3.从网络加载保险信息，无数据则显示暂无信息*/
    public void loadInsurances(){
        // The token from CommonHttpUtil is sent with the GET request; the result is handled in the
        // callback, and nothing happens when isOk is false.
        String token = CommonHttpUtil.getToken(context);
        HttpJsonAsyncTask.launch(context, new HttpJsonAsyncOptions(true, "社保信息加載中", true, RequestType.GET, Urls.queryInsurance.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
                if (isOk) {
                    // This Gson instance uses the server's timestamp pattern, so that date fields
                    // in the notice arrays parse.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject insMap = jsonObject.getJSONObject("insuranceMap");
                    JSONObject insPolicy =  jsonObject.getJSONObject("insurancePolicyMap");
                    List<PubNotice> listA = new ArrayList<>();
                    List<PubNotice> listB = new ArrayList<>();
                    List<PubNotice> listC = new ArrayList<>();
                    List<PubNotice> listD = new ArrayList<>();
                    List<PubNotice> listF = new ArrayList<>();
                    // A kind's notice list is replaced only when its array is present; otherwise
                    // it stays an empty list, which later sends that kind to the blank or empty
                    // path.
                    if (insPolicy.getJSONArray("A") != null) {
                        listA = gson.fromJson(insPolicy.getJSONArray("A").toJSONString(),
                                new TypeToken<List<PubNotice>>() {}.getType());
                    }
                    if (insPolicy.getJSONArray("B") != null) {
                        listB = gson.fromJson(insPolicy.getJSONArray("B").toJSONString(),
                                new TypeToken<List<PubNotice>>() {}.getType());
                    }
                    if (insPolicy.getJSONArray("C") != null) {
                        listC = gson.fromJson(insPolicy.getJSONArray("C").toJSONString(),
                                new TypeToken<List<PubNotice>>() {}.getType());
                    }
                    if (insPolicy.getJSONArray("D") != null) {
                        listD = gson.fromJson(insPolicy.getJSONArray("D").toJSONString(),
                                new TypeToken<List<PubNotice>>() {}.getType());
                    }
                    if (insPolicy.getJSONArray("F") != null) {
                        listF = gson.fromJson(insPolicy.getJSONArray("F").toJSONString(),
                                new TypeToken<List<PubNotice>>() {}.getType());
                    }
                    // Without insuranceMap, every kind is treated as having no record.
                    if (insMap == null) {
                        insMap = new JSONObject();
                    }
                    if (insMap != null) {
                        List<Insurance> insuList = new ArrayList<>();
                        if (insMap.get("A") != null) {
                            // Serializing the map entry back to JSON and parsing it again turns
                            // the generic value into a typed Insurance bean.
                            Insurance insuA = JSON.parseObject(JSON.toJSONString(insMap.get("A")), Insurance.class);
                            if(columnDescs != null && columnDescs.size() > 0) {
                                // The labeled loop stops at the first description whose column
                                // value equals the kind code, and copies its text into the
                                // record's paid-up month. For example, a description with column
                                // value "A" sets the month that kind A's status line shows. With
                                // no match the month stays unset.
                                P:
                                for (final TableColumnDesc desc : columnDescs) {
                                    if ("A".equals(desc.getColumnValue())) {
                                        insuA.setDaoMonth(desc.getValueDesc());
                                        break  P;
                                    }
                                }
                            }
                            // Every kind follows the same three-way choice. With a record,
                            // addInsurancePage gets -1 and picks the slot from inssort. With only
                            // notices, it gets the zero-based slot. With neither, showEmptyPage
                            // gets the one-based type. For kind B these are 1 and 2, and both land
                            // in slot 1.
                            addInsurancePage( -1,insuA,listA);
                        }else {
                            if (listA != null && listA.size()>0) {
                                addInsurancePage(0, null,listA);
                            } else {
                                showEmptyPage(1);
                            }
                        }
                        if (insMap.get("B") != null) {
                            Insurance insuB = JSON.parseObject(JSON.toJSONString(insMap.get("B")), Insurance.class);
                            if(columnDescs != null && columnDescs.size() > 0) {
                               P:
                                for (final TableColumnDesc desc : columnDescs) {
                                    if ("B".equals(desc.getColumnValue())) {
                                        insuB.setDaoMonth(desc.getValueDesc());
                                        break P;
                                    }
                                }
                            }
                            addInsurancePage( -1,insuB,listB);
                        }else {
                            if(listB!=null && listB.size() > 0 ){
                                addInsurancePage(1, null,listB);
                            }else{
                                showEmptyPage(2);
                            }
                        }
                        if (insMap.get("C") != null) {
                            Insurance insuC = JSON.parseObject(JSON.toJSONString(insMap.get("C")), Insurance.class);
                            if(columnDescs != null && columnDescs.size() > 0) {
                              P:
                                for (final TableColumnDesc desc : columnDescs) {
                                    if ("C".equals(desc.getColumnValue())) {
                                        insuC.setDaoMonth(desc.getValueDesc());
                                        break P;
                                    }
                                }
                            }
                            addInsurancePage( -1,insuC,listC);
                        }else {
                            if(listC!=null && listC.size() > 0 ){
                                addInsurancePage(2, null,listC);
                            }else{
                                showEmptyPage(3);
                            }
                        }
                        if (insMap.get("D") != null) {
                            Insurance insuD = JSON.parseObject(JSON.toJSONString(insMap.get("D")), Insurance.class);
                            if(columnDescs != null && columnDescs.size() > 0) {
                               P:
                                for (final TableColumnDesc desc : columnDescs) {
                                    if ("D".equals(desc.getColumnValue())) {
                                        insuD.setDaoMonth(desc.getValueDesc());
                                        break P;
                                    }
                                }
                            }
                            addInsurancePage( -1,insuD,listD);
                        }else {
                            if(listD!=null && listD.size() > 0 ){
                                addInsurancePage(3, null,listD);
                            }else{
                                showEmptyPage(4);
                            }
                        }
                        if (insMap.get("F") != null) {
                            Insurance insuF = JSON.parseObject(JSON.toJSONString(insMap.get("F")), Insurance.class);
                            if(columnDescs != null && columnDescs.size() > 0) {
                                P:
                                for (final TableColumnDesc desc : columnDescs) {
                                    if ("F".equals(desc.getColumnValue())) {
                                        insuF.setDaoMonth(desc.getValueDesc());
                                        break P;
                                    }
                                }
                            }
                            addInsurancePage( -1,insuF,listF);
                        }else {
                            if(listF!=null && listF.size() > 0) {
                                addInsurancePage(4, null, listF);
                            }else{
                                showEmptyPage(5);
                            }
                        }

                    }

                    // The adapter is set only after all five kinds have been processed, so each
                    // slot holds a view by then. Any exception here shows a toast through
                    // MainActivity.instance.
                    try {
                        viewPager.setAdapter(new InsurancePagerAdapter(pageViews));
                        viewPager.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.instance, "数据格式化异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }));
    }

    /*ViewPager的适配器*/
    class InsurancePagerAdapter extends PagerAdapter {
        /**
         * The same array the fragment fills, not a copy, so the adapter and fragment share the
         * page views.
         */
        private View[] pages;

        public InsurancePagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Always five pages, the length of the array created in onCreateView, whatever the
            // server returned.
            return pages.length;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Any exception from adding the view is ignored, and the stored view is still returned
            // as the page key.
            try {
                ((ViewPager) container).addView(pages[position]);
            } catch (Exception e) {

            }
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }
    }

    public void selectTab(int selectIndex) {
        // Highlights the tab at selectIndex with white text on the blue rounded background and
        // resets all others. Indexes past the last tab highlight nothing.
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++){
            TextView child = (TextView) tabLayout.getChildAt(i);
            if (i == selectIndex){
                child.setTextColor(getResources().getColor(R.color.white));
                child.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_title_cycle_blue));
            }else{
                child.setTextColor(getResources().getColor(R.color.normal_font));
                child.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is taken from the activity before super.onCreate, and the options menu is
        // enabled so the home button reaches onOptionsItemSelected.
        getActivity().setTitle("五險一金查询");
        context = getActivity();
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /*初始化数据,赋值、设置监听等*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssh_insuance_fragment, container, false);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_ins);
        viewPager = (ViewPager) view.findViewById(R.id.ins_viewPager);
        // A fresh five-slot array is created each time the view is built, before either request
        // can call back and fill it.
        pageViews = new View[5];
        // Swiping pages and clicking tabs both call selectTab, so the highlight follows the
        // current page either way.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        for (int i=0; i< tabLayout.getChildCount(); i++){
            // The index is copied into a final local so that each click listener keeps its own tab
            // position.
            final int position = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                    selectTab(position);
                }
            });
        }
//显示扣缴月份
        Map<String, Object> paraMap = new HashMap<>();
        // Asks for the descriptions of the PAY_END_MONTH column in the HR_INSURANCE table; these
        // give the paid-up month text for each kind.
        paraMap.put("tableName", "HR_INSURANCE");
        paraMap.put("columnName", "PAY_END_MONTH");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, "查詢中...", false, RequestType.POST , Urls.queryColumnDesc.getValue(), paraMap, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){
            @Override
            public void callback(boolean isOk, String result, com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions options) {
                if (isOk) {
                    Gson gson = new Gson();
                    // The "types" field is parsed into the description list. A null result leaves
                    // columnDescs as it was, and loadInsurances still runs.
                    List<TableColumnDesc> columnDescList = gson.fromJson(JSON.parseObject(result).getString("types"), new TypeToken<List<TableColumnDesc>>(){}.getType());
                    if (columnDescList != null) {
                        columnDescs = columnDescList;
                    }
                    // Insurance records are loaded only after this request succeeds, so the
                    // descriptions are in place when the records are matched. A failed request
                    // leaves the pages unloaded.
                    loadInsurances();
                }
            }
        }));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the host activity; the item is still passed to the superclass,
        // and its result is returned.
        if (id == android.R.id.home) {
            ((Activity) context).finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
