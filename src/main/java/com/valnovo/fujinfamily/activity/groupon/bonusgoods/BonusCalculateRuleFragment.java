/*
 * Shows calculation details for a bonus draw. onCreate reads the run time and needed-sell count
 * from the arguments. onCreateView posts a query with the run time as "exceptDate" and a callback
 * holding this fragment. It then binds the lucky-number, calculation-text and record-list views
 * and wires a toggle that shows or hides the list. BonusCalculateRuleAdapter renders each order as
 * a row with the user number, pay time and purchased quantity.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class  BonusCalculateRuleFragment extends BaseFragment {

    List<BonusOrderInfo> records;
    TextView luckyNoText;
    private TextView userText;
    private TextView dateText;
    private TextView buyNumText;
    private String runTime;
    int soldTotal;
    /**
     * Read from the arguments in onCreate; it is 0 when the launching activity got no value.
     */
    int needSell;
    private LinearLayout unfoldLayout;
    private TextView toggleText;
    ListView recordList;
    TextView calText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("計算詳情");
        runTime = getArguments().getString("BonusGoodsDetailFragment.runTime");
        needSell = getArguments().getInt("BonusCalculateRuleFragment.Need_Sell");
        records = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bonus_calculate_rule, container, false);

        String output = Urls.queryAnnounceOrderInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> urlParameters = new HashMap<>();
        // The run time goes out under the "exceptDate" key and is null if the argument was absent.
        urlParameters.put("exceptDate", runTime);
        // The request is launched before the view lookups that follow; the options carry a loading
        // message, the parameter map and the user token.
        HttpJsonAsyncOptions hjao = new HttpJsonAsyncOptions(true, "信息加載中，請稍候！", true,
                RequestType.POST, output, urlParameters, token, new BonusCalculateRuleCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), hjao);

        recordList = rootView.findViewById(R.id.cal_list);
        ImageView bonusImg = rootView.findViewById(R.id.bonus_Img);
        userText =  rootView.findViewById(R.id.bonus_user);
        dateText = rootView.findViewById(R.id.bonus_date);
        buyNumText = rootView.findViewById(R.id.bonus_buynum);
        calText = rootView.findViewById(R.id.cal_A);

        toggleText = rootView.findViewById(R.id.cal_button);
        //中獎號碼
        luckyNoText = rootView.findViewById(R.id.lucky_no);

        //全部記錄展開/收回
        unfoldLayout = rootView.findViewById(R.id.cal_unfold);
        unfoldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state is read from the label text itself. The expand text must match
                // this check exactly; any other label makes a tap hide the list and switch the
                // label to the expand text.
                if (toggleText.getText().toString().equals("展開全部記錄")) {
                    recordList.setVisibility(View.VISIBLE);
                    toggleText.setText("收回全部記錄");
                } else {
                    recordList.setVisibility(View.GONE);
                    toggleText.setText("展開全部記錄");
                }
            }
        });

        return rootView;
    }

    /**
     * Uses the same row layout as the purchase record list, with a slash-separated date and a
     * different quantity prefix.
     */
    class BonusCalculateRuleAdapter extends ArrayAdapter<BonusOrderInfo> {

        public BonusCalculateRuleAdapter( List<BonusOrderInfo>  bonusOrderInfos) {
            super(getActivity(), 0, bonusOrderInfos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.fragment_bonus_buy_record, parent, false);
            }
            // Date parts are joined by slashes, then the time is shown on a 24-hour clock.
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
            BonusOrderInfo info = getItem(position);
            String userName = info.getUserNo();
            Date date = info.getPayDate();
            Integer buyNum = info.getQuantity();
            String imgPath = "";
            if(info.getPortraitPath() != null)
                imgPath = info.getPortraitPath();

            // Reassigns the fragment's fields to the current row's views, so they end up pointing
            // at the last row rendered.
            userText = convertView.findViewById(R.id.bonus_user);
            dateText = convertView.findViewById(R.id.bonus_date);
            buyNumText = convertView.findViewById(R.id.bonus_buynum);

            // Null user or date shows as empty text, and a null quantity shows as 0.
            userText.setText(userName == null ? "" : userName);
            dateText.setText(date == null ? "" : f.format(date));

            CommonUtil.appendAndSetText(CommonUtil.newBuilder("已購買 "),
                    buyNum == null ? 0 : buyNum,
                    " 人次",
                    buyNumText);

            return convertView;
        }
    }
}
