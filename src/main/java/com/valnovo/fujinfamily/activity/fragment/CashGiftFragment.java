/*
 * Shows one cash gift record passed as a JSON string in the hosting activity's intent extra
 * "cashgiftDetail". onCreateView parses it with fastjson into an EmpCashGift and fills four text
 * views: kind, amount, apply date and effective date. Dates are formatted as yyyy/MM/dd, and the
 * kind, amount and apply date get fallback text when their values are missing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.EmpCashGift;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CashGiftFragment extends BaseFragment {

    /**
     * Set in onCreateView from the activity's intent, not from the fragment's arguments.
     */
    private EmpCashGift cashGift;

    public CashGiftFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        setHasOptionsMenu(true);
        getActivity().setTitle("禮金詳情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
        // Reads the host activity's intent extras; when there are none, cashGift keeps its
        // previous value.
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            cashGift = JSON.parseObject(args.getString("cashgiftDetail"), EmpCashGift.class);
        }
        View inflate = inflater.inflate(R.layout.fragment_cashgift, container, false);
        TextView cashType = (TextView) inflate.findViewById(R.id.txt_cashgift_type);
        TextView cashAmount = (TextView) inflate.findViewById(R.id.txt_cashgift_amount);
        TextView cashapplyDate = (TextView) inflate.findViewById(R.id.txt_cashgift_apply_date);
        TextView cashEffectiveDate = (TextView) inflate.findViewById(R.id.txt_cashgift_effective_date);
        // Kind codes "M" and "B" map to two labels; any other value, including null, shows the
        // third label.
        if ("M".equals(cashGift.getCashKind())) {
            cashType.setText("結婚");
        } else if ("B".equals(cashGift.getCashKind())) {
            cashType.setText("生育");
        } else {
            cashType.setText("無");
        }
        // The amount is shown through toString; null shows placeholder text instead.
        if (cashGift.getCashGiftAmount() != null) {
            cashAmount.setText(cashGift.getCashGiftAmount().toString());
        } else {
            cashAmount.setText("暫無金額");
        }
        if (cashGift.getApplyDate() != null) {
            String cashgiftDate = format.format(cashGift.getApplyDate()).toString();
            cashapplyDate.setText(cashgiftDate);
        } else {
            cashapplyDate.setText("日期不存在");
        }
        // Unlike the apply date, a missing effective date sets no text, so the view keeps whatever
        // the layout defines.
        if (cashGift.getEffectiveDate() != null) {
            cashEffectiveDate.setText(format.format(cashGift.getEffectiveDate()));
        }
        return inflate;
    }

}
