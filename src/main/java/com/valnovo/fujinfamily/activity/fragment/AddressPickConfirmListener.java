/*
 * Handles the confirm tap of the address picker. It reads the current entry of each of the three
 * wheels and writes them, joined by hyphens, into the fragment's mProvince text view. It then
 * looks up the area number of the chosen district in counties, resets the street choice and closes
 * the popup.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.view.wheel.WheelView;

import com.valnovo.fujinfamily.util.CommonUtil;

class AddressPickConfirmListener implements View.OnClickListener {
    final WheelView cityWheel;
    final WheelView districtWheel;
    final InsertAddressFragment fragment;
    final WheelView provinceWheel;

    AddressPickConfirmListener(InsertAddressFragment insertAddressFragment, WheelView wheelView, WheelView wheelView2, WheelView wheelView3) {
        this.fragment = insertAddressFragment;
        this.provinceWheel = wheelView;
        this.cityWheel = wheelView2;
        this.districtWheel = wheelView3;
    }

    @Override
    public void onClick(View v) {
        String provinceName = this.provinceWheel.getAdapter().getItem(this.provinceWheel.getCurrentItem());
        String cityName = this.cityWheel.getAdapter().getItem(this.cityWheel.getCurrentItem());
        String districtName = this.districtWheel.getAdapter().getItem(this.districtWheel.getCurrentItem());
        TextView provinceView = this.fragment.mProvince;
        StringBuilder append = new StringBuilder().append(provinceName).append("-").append(cityName);
        // A null district adds an empty string, so the text then holds only the province and city
        // pair.
        CommonUtil.appendAndSetText(append, districtName != null ? CommonUtil.prefixWith("-", districtName) : "", provinceView);
        this.fragment.streetCode = this.fragment.findAreaNo(districtName, this.fragment.counties);
        // The street choice depends on the district, so the street index, street list and street
        // text are all reset before the popup closes.
        this.fragment.streetIndex = 0;
        if (this.fragment.streets != null && this.fragment.streets.size() > 0) {
            this.fragment.streets.clear();
        }
        this.fragment.mStreet.setText("");
        this.fragment.provincePopup.dismiss();
    }
}
