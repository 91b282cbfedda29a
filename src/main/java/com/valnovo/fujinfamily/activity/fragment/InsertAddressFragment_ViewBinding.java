/*
 * Connects InsertAddressFragment to its layout with ButterKnife: the constructor finds each
 * required view in the source hierarchy, casts it, stores it in the fragment's fields and attaches
 * listeners that forward focus, text and click events to the fragment's handlers. Views that get
 * listeners are also kept in this object's own fields, so unbind() can later detach exactly those
 * listeners. The binding must be built once the layout exists, and unbind() may run only once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

public class InsertAddressFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null and uses that as the mark that the bindings
   * are already cleared.
   */
  private InsertAddressFragment target;

  /**
   * Each View field here is kept only so unbind() can detach its listener, and the watchers are
   * kept so the same instances can be removed.
   */
  private View reciverView;
  private TextWatcher reciverWatcher;
  private View telphoneView;
  private TextWatcher telphoneWatcher;
  private View sureBtnView;
  private View radioOneView;
  private View radioTwoView;
  private View provinceView;
  private View streetView;

  @UiThread
  public InsertAddressFragment_ViewBinding(final InsertAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, with the quoted field and
    // method names in the message; castView then throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.address_reciver, "field 'mReciver', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mReciver = Utils.castView(view, R.id.address_reciver, "field 'mReciver'", EditText.class);
    reciverView = view;
    // The receiver and telephone fields both report to the same onFoucuseChanged, so the fragment
    // must tell them apart by the View argument.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    // Only onTextChanged forwards anything, and it passes no arguments, so the fragment cannot
    // tell which field changed or what the new text is.
    reciverWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(reciverWatcher);
    view = Utils.findRequiredView(source, R.id.address_telphone, "field 'mTelphone', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mTelphone = Utils.castView(view, R.id.address_telphone, "field 'mTelphone'", EditText.class);
    telphoneView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    telphoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(telphoneWatcher);
    // The detail field, the default switch, the list and the layouts only get field assignments
    // and no listeners, so unbind() has nothing to detach for them.
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mDetail'", EditText.class);
    target.mDefault = Utils.findRequiredViewAsType(source, R.id.address_default, "field 'mDefault'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.address_sure_btn, "field 'mSureBtn' and method 'onSaveBtnClick'");
    target.mSureBtn = Utils.castView(view, R.id.address_sure_btn, "field 'mSureBtn'", TextView.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the save
    // button runs onSaveBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
    target.mCenterList = Utils.findRequiredViewAsType(source, R.id.address_list_reciver_center, "field 'mCenterList'", ListViewForScrollView.class);
    target.mDetailFramelayout = Utils.findRequiredViewAsType(source, R.id.detail_framelayout, "field 'mDetailFramelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.address_detail_custom_radio, "field 'mRadioOne' and method 'onDetialSeleted'");
    target.mRadioOne = Utils.castView(view, R.id.address_detail_custom_radio, "field 'mRadioOne'", RadioButton.class);
    radioOneView = view;
    // Both radio buttons go to onDetialSeleted with the clicked view, which lets the fragment see
    // which of the two was chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetialSeleted(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_detail_reciver_radio, "field 'mRadioTwo' and method 'onDetialSeleted'");
    target.mRadioTwo = Utils.castView(view, R.id.address_detail_reciver_radio, "field 'mRadioTwo'", RadioButton.class);
    radioTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetialSeleted(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_province, "field 'mProvince' and method 'showProviceWin'");
    target.mProvince = Utils.castView(view, R.id.address_province, "field 'mProvince'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProviceWin();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_street, "field 'mStreet' and method 'showStreetWin'");
    target.mStreet = Utils.castView(view, R.id.address_street, "field 'mStreet'", TextView.class);
    streetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStreetWin();
      }
    });
    target.mAddressProvinceLayout = Utils.findRequiredViewAsType(source, R.id.address_province_layout, "field 'mAddressProvinceLayout'", LinearLayout.class);
    target.mAddressStreetLayout = Utils.findRequiredViewAsType(source, R.id.address_street_layout, "field 'mAddressStreetLayout'", LinearLayout.class);
    target.mDetailEdit = Utils.findRequiredViewAsType(source, R.id.detail_edit, "field 'mDetailEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertAddressFragment target = this.target;
    // A second call to unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared first, so it no longer holds references to the old
    // layout.
    target.mReciver = null;
    target.mTelphone = null;
    target.mDetail = null;
    target.mDefault = null;
    target.mSureBtn = null;
    target.mCenterList = null;
    target.mDetailFramelayout = null;
    target.mRadioOne = null;
    target.mRadioTwo = null;
    target.mProvince = null;
    target.mStreet = null;
    target.mAddressProvinceLayout = null;
    target.mAddressStreetLayout = null;
    target.mDetailEdit = null;

    // Each listener is detached before its view reference is dropped; if the reference were
    // cleared first, the listener could no longer be reached to detach it.
    reciverView.setOnFocusChangeListener(null);
    ((TextView) reciverView).removeTextChangedListener(reciverWatcher);
    reciverWatcher = null;
    reciverView = null;
    telphoneView.setOnFocusChangeListener(null);
    ((TextView) telphoneView).removeTextChangedListener(telphoneWatcher);
    telphoneWatcher = null;
    telphoneView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    radioOneView.setOnClickListener(null);
    radioOneView = null;
    radioTwoView.setOnClickListener(null);
    radioTwoView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    streetView.setOnClickListener(null);
    streetView = null;
  }
}
