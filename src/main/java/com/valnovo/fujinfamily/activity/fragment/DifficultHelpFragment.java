/*
 * Shows hardship-assistance information as four swipeable pages, one per kind of aid, each with
 * the employee's own applications, the eligibility condition, the amount and a list of required
 * documents. onCreateView wires tab taps and page changes to highlightTab so the highlighted tab
 * follows the current page, and posts a query whose result goes to SuccourListCallback along with
 * this fragment. addPage builds one page and stores it in pages at its position, and
 * PagePagerAdapter hands those stored views to the ViewPager. pages gets its four slots in
 * onCreateView, so addPage can only run after onCreateView has.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DifficultHelpAllActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.SuccourApplyAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class DifficultHelpFragment extends BaseFragment {

    /**
     * Holds the tab labels; highlightTab and the click wiring treat only its even-indexed children
     * 0, 2, 4 and 6 as tabs.
     */
    private LinearLayout tabLayout;
    ViewPager viewPager;
    /**
     * One inflated view per page, indexed 0 to 3 by page position; addPage writes the slots and
     * PagePagerAdapter reads them.
     */
    View[] pages;

    /**
     * Opens the full list screen with the aid type as an extra; the see-all button in addPage
     * sends the strings 1 to 4 for pages 0 to 3.
     */
    private void openHelpList(String type) {
        Intent intent = new Intent(getActivity(), DifficultHelpAllActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type", type);
        startActivity(intent);
    }

    /**
     * Appends a centred grey label meaning "no data yet" to the given layout; addPage uses it in
     * place of the applications list when a page has no records.
     */
    public void showEmptyMessage(LinearLayout linearLayout) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.grey_6));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(17);
        textView.setText("暫無數據");
        linearLayout.addView(textView);
    }

    /**
     * Inflates one page against viewPager without attaching it, fills the applications list or the
     * empty label, then sets the fixed condition, amount and document texts for that kind of aid
     * and stores the view in pages[position]. A position outside 0 to 3 builds a view but stores
     * nothing.
     */
    public void addPage(final int position, List<SuccourApply> infoList) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_page_difhelp_item, viewPager, false);
        LinearLayout mybangfu = (LinearLayout) view.findViewById(R.id.mybangfu);
        ListViewForScrollView difhelp_listview = (ListViewForScrollView) view.findViewById(R.id.difhelp_listview);
        ListViewForScrollView difhelppolicy_listview = (ListViewForScrollView) view.findViewById(R.id.difhelppolicy_listview);
        TextView apply_condition = (TextView) view.findViewById(R.id.apply_condition);
        TextView apply_price = (TextView) view.findViewById(R.id.apply_price);
        TextView shuoming = (TextView) view.findViewById(R.id.shuoming);

        TextView look_all = (TextView) view.findViewById(R.id.look_all);
        // position is final so the listener can capture it; page 0 opens type 1, page 1 type 2 and
        // so on, and any other position makes the button do nothing.
        look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    openHelpList("1");
                } else if (position == 1) {
                    openHelpList("2");
                } else if (position == 2) {
                    openHelpList("3");
                } else if (position == 3) {
                    openHelpList("4");
                }
            }
        });
        //说明
        shuoming.setText("凡符合以上条件者，一年内只申请一次(往年已获救助者原则上不再申请)");

        if (position == 0) {
            // A null or empty list shows the empty label in mybangfu instead, and difhelp_listview
            // then gets no adapter.
            if (infoList != null && infoList.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), infoList));
            } else {
                showEmptyMessage(mybangfu);
            }

            apply_condition.setText("员工患病导致家庭特困，自费医疗费用超过1万元");
            apply_price.setText("5,000-20,000元");
            // Each required document is wrapped in a Condition so ConditionAdapter can show it as
            // one row.
            List<Condition> conditionList = new ArrayList<>();
            conditionList.add(new Condition("1.病历(复印件)；"));
            conditionList.add(new Condition("2.医院诊断证明(原件)；"));
            conditionList.add(new Condition("3.家庭特困证明(原件，由村委会/居委会及乡镇/街道两级政府出具)；"));
            conditionList.add(new Condition("4.医疗费用发票及医疗费用清单(原件，如是复印件需加盖医院公章)；"));
            conditionList.add(new Condition("5.员工本人身份证，银行卡复印件(需注明开户行、户名及卡号)。"));
            ConditionAdapter conditionAdapter = new ConditionAdapter(getActivity(), conditionList);
            difhelppolicy_listview.setAdapter(conditionAdapter);

            // Stored in the slot for its position so PagePagerAdapter returns this view for page
            // 0.
            pages[0] = view;
        } else if (position == 1) {
            if (infoList != null && infoList.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), infoList));
            } else {
                showEmptyMessage(mybangfu);
            }

            apply_condition.setText("员工直系亲属(父母、子女、配偶)因灾因病导致家庭特困，近1年内自费医疗费用超过1万元");
            apply_price.setText("定额3,000元");
            List<Condition> conditionList = new ArrayList<>();
            conditionList.add(new Condition("1.病历(复印件)；"));
            conditionList.add(new Condition("2.医院诊断证明(原件)；"));
            conditionList.add(new Condition("3.家庭特困证明(原件，由村委会/居委会及乡镇/街道两级政府出具)；"));
            conditionList.add(new Condition("4.医疗费用发票及医疗费用清单(原件，如是复印件需加盖医院公章)；"));
            conditionList.add(new Condition("5.亲属关系证明(家庭户口本复印件或公安机关出具的亲属关系证明)；"));
            conditionList.add(new Condition("6.员工本人身份证，银行卡复印件)需注明开户行、户名及卡号)。"));
            ConditionAdapter conditionAdapter = new ConditionAdapter(getActivity(), conditionList);
            difhelppolicy_listview.setAdapter(conditionAdapter);
            pages[1] = view;
        } else if (position == 2) {
            if (infoList != null && infoList.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), infoList));
            } else {
                showEmptyMessage(mybangfu);
            }

            apply_condition.setText("员工因重大疾病及重大伤害在社保定点医院住院治疗");
            apply_price.setText("不超过300元 (采以鲜花、果篮、礼品等形式)");

            List<Condition> conditionList = new ArrayList<>();
            conditionList.add(new Condition("1.员工住院证或医院确诊证明复印件；"));
            conditionList.add(new Condition("2.必须正确打印发票名称，即：示例有限公司；"));
            conditionList.add(new Condition("3.必须附带所购买物品明细小票；"));
            conditionList.add(new Condition("4.小于20元以下慰问品不予以报销；"));
            conditionList.add(new Condition("5.依照集团要求，请在住院后1周内提交申请，2周内结报完成。过期不予进行结报。"));
            ConditionAdapter conditionAdapter = new ConditionAdapter(getActivity(), conditionList);
            difhelppolicy_listview.setAdapter(conditionAdapter);
            pages[2] = view;
        } else if (position == 3) {
            if (infoList != null && infoList.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), infoList));
            } else {
                showEmptyMessage(mybangfu);
            }

            apply_condition.setText("因直系亲属（父母、配偶、子女）去世慰问");
            apply_price.setText("定额100元");

            List<Condition> conditionList = new ArrayList<>();
            conditionList.add(new Condition("1.直系亲属去世证明及员工关系证明； "));
            conditionList.add(new Condition("2.定额发票100元(需2014年或2015年)；"));
            conditionList.add(new Condition("3.请提供购买慰问物品之收据(如：花圈等)。"));
            ConditionAdapter conditionAdapter = new ConditionAdapter(getActivity(), conditionList);
            difhelppolicy_listview.setAdapter(conditionAdapter);
            pages[3] = view;
        }
    }

    /**
     * Colours tab index (0 to 3) with the theme colour and the others black; tab k is tabLayout
     * child 2k, so for index 2 child 4 is highlighted and children 0, 2 and 6 turn black. Each of
     * those children is cast to TextView.
     */
    public void highlightTab(int index) {
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < 8; i += 2) {
            TextView textView = (TextView) tabLayout.getChildAt(i);
            if (i / 2 == index) {
                textView.setTextColor(getResources().getColor(R.color.normal_theme));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the host activity's title to hardship assistance when the fragment is created.
        getActivity().setTitle("困難幫扶");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diffhelp, container, false);

        tabLayout = view.findViewById(R.id.tab_ins);
        viewPager = view.findViewById(R.id.ins_viewPager);

        // Four slots, one per aid type; they must exist before addPage writes into them.
        pages = new View[4];

        // Keeps the tab highlight in step when the user swipes rather than taps a tab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Child i is the tab for page i / 2, so child 6 selects page 3; i is copied into a final
        // local so each listener keeps its own value.
        for (int i = 0; i < 8; i += 2) {
            final int index = i;
            tabLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlighting here as well as in onPageSelected is harmless, since
                    // highlightTab only sets colours.
                    viewPager.setCurrentItem(index / 2, true);
                    highlightTab(index / 2);
                }
            });
        }

        //困难帮扶申请一览
        String token = CommonHttpUtil.getToken(getActivity());
        // The request carries the user's token and a loading message; its result goes to
        // SuccourListCallback, which is given this fragment.
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.querySucApplyByEmp.getValue(), token, new SuccourListCallback(DifficultHelpFragment.this)));
        return view;

    }

    /**
     * Serves the prebuilt views in its array instead of creating views; the ViewPager adds and
     * removes them from its container as it pages.
     */
    class PagePagerAdapter extends PagerAdapter {
        private View[] pages;

        public PagePagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        @Override
        public int getCount() {
            // The count is the array length, four for the fragment's array, whatever slots are
            // filled.
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages[position]);

            // The view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return pages[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One line of document-requirement text shown by ConditionAdapter; toString returns the same
     * text.
     */
    public class Condition {

        private String text;

        Condition(String text) {
            this.text = text;
        }

        public String getContent() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Renders each Condition as a row from list_apply_condition; getView inflates its own layout,
     * so the 0 resource passed to ArrayAdapter is not used for these rows.
     */
    public class ConditionAdapter extends ArrayAdapter<Condition> {

        /**
         * Holds only the holder of the row currently being bound; getView reassigns it on every
         * call.
         */
        private ConditionHolder holder;

        public ConditionAdapter(@NonNull Context context, List<Condition> list) {
            super(context, 0, list);
        }

        @Nullable
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // New rows get a holder stored as the view's tag; recycled rows reuse it, so the
            // lookup by id runs once per row view.
            if (convertView == null) {
                holder = new ConditionHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_apply_condition, null);
                holder.applyCondition = (TextView) convertView.findViewById(R.id.apply_condition);
                convertView.setTag(holder);
            } else {
                holder = (ConditionHolder) convertView.getTag();
            }

            Condition Contant = getItem(position);
            // A null text shows as an empty string.
            holder.applyCondition.setText(Contant.getContent() == null ? "" : Contant.getContent());
            return convertView;
        }

        class ConditionHolder {
            public TextView applyCondition;

        }
    }
}
