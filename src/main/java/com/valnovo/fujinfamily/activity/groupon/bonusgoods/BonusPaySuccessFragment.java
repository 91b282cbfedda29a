/*
 * Shows the payment success screen. Two seconds after creation it opens the bonus goods detail
 * screen for the goods id passed in the arguments, using a Timer that runs RedirectToDetailTask.
 * The timer is cancelled in onDestroy, so a redirect that is still pending does not fire after the
 * fragment is gone.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;

import java.util.Timer;

public class BonusPaySuccessFragment extends BaseFragment {

    /**
     * Package-visible so that RedirectToDetailTask can read it.
     */
    String bonusGoodsId;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTitle("支付成功");

        bonusGoodsId = getArguments().getString("BonusPaySuccessFragment.bonus_goods_id");
        timer = new Timer();
        // The delay is in milliseconds, and the task runs on the timer's own background thread.
        timer.schedule(new RedirectToDetailTask(this), 2000);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_success, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();

    }
}
