/*
 * Connects ApplyLeaveDetailFragmentNew to its inflated view tree: the constructor looks up each
 * required view in source by id, stores it into one of the fragment's fields, and attaches click
 * listeners that forward to the fragment's handler methods. The private view fields keep just the
 * clickable views so that unbind can detach their listeners later. unbind clears the fragment's
 * view fields and every listener, and works only once; a second call throws. A missing id or a
 * widget of the wrong class stops construction with an IllegalStateException that names the field
 * or method involved.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;

public class ApplyLeaveDetailFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also serves as the still-bound flag.
   */
  private ApplyLeaveDetailFragmentNew target;

  /**
   * This and the following view fields exist only so unbind can remove the listeners set in the
   * constructor; each is assigned once there and cleared there.
   */
  private View viewJinDu;

  private View viewJiaBie;

  private View viewZhenDan;

  private View viewFuJian;

  private View viewAddLeaveTxt;

  private View viewSelectReason;

  private View viewBaoCun;

  private View viewTiJiao;

  private View viewLeaveDay;

  /**
   * Must run on the UI thread with source being the root of the fragment's inflated layout.
   * Lookups run in order, so if one fails, the fragment fields assigned before it stay set.
   */
  @UiThread
  public ApplyLeaveDetailFragmentNew_ViewBinding(final ApplyLeaveDetailFragmentNew target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: fetched untyped once, then
    // cast, stored and wired.
    View view;
    target.mLeaveApplyLayout = Utils.findRequiredViewAsType(source, R.id.leave_apply_layout, "field 'mLeaveApplyLayout'", LinearLayout.class);
    target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
    target.mCreater = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mCreater'", TextView.class);
    target.mZhuangTai = Utils.findRequiredViewAsType(source, R.id.detail_zhuangtai, "field 'mZhuangTai'", TextView.class);
    // The description names both the field and the handler, so a failure message points at
    // whichever one the missing id belongs to.
    view = Utils.findRequiredView(source, R.id.detail_jindu, "field 'mJinDu' and method 'onJinDuClick'");
    target.mJinDu = Utils.castView(view, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
    viewJinDu = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread runs the
    // re-enable it posts after a click, so a quick double tap reaches onJinDuClick once; the same
    // wrapper guards every handler below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJinDuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_jiabie, "field 'mJiaBie' and method 'onJiaBieClick'");
    target.mJiaBie = Utils.castView(view, R.id.detail_jiabie, "field 'mJiaBie'", TextView.class);
    viewJiaBie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJiaBieClick();
      }
    });
    target.mZhenDanContent = Utils.findRequiredViewAsType(source, R.id.menzhen_content, "field 'mZhenDanContent'", TextView.class);
    target.mZhenDanDate = Utils.findRequiredViewAsType(source, R.id.jiuzhen_date, "field 'mZhenDanDate'", TextView.class);
    target.mZhenDanDetail = Utils.findRequiredViewAsType(source, R.id.zhendan_detail, "field 'mZhenDanDetail'", TextView.class);
    target.mZhenDanTian = Utils.findRequiredViewAsType(source, R.id.zhendan_tian, "field 'mZhenDanTian'", TextView.class);
    target.mZhenDanZhu = Utils.findRequiredViewAsType(source, R.id.zhendan_zhu, "field 'mZhenDanZhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_zhendan, "field 'mZhenDan' and method 'onJiuZhenClick'");
    target.mZhenDan = Utils.castView(view, R.id.detail_zhendan, "field 'mZhenDan'", TextView.class);
    viewZhenDan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJiuZhenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_shuom, "field 'mFuJian' and method 'onFuJianClick'");
    // Type-checked only; the view is not kept on the fragment.
    Utils.castView(view, R.id.detail_shuom, "field 'mFuJian'", TextView.class);
    viewFuJian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the hosting activity's support fragment manager, so the fragment has to be attached
        // to an activity when this is tapped.
        FragmentManager supportFragmentManager = (target.getActivity()).getSupportFragmentManager();
        // Shows AffixDescribeFragment as a dialog on a fixed page address under the tag "Dialog";
        // unlike the other handlers, no method on the fragment is called.
        AffixDescribeFragment.newInstance("http://www.portal.example/fjzj/resources/download/pubnotice/html/holiday.html").show(supportFragmentManager, "Dialog");
      }
    });
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    target.mPeiOuName = Utils.findRequiredViewAsType(source, R.id.peiouname, "field 'mPeiOuName'", TextView.class);
    target.mPeiOuId = Utils.findRequiredViewAsType(source, R.id.peiouid, "field 'mPeiOuId'", TextView.class);
    target.mIscompanyClient = Utils.findRequiredViewAsType(source, R.id.iscompanyclient, "field 'mIscompanyClient'", TextView.class);
    target.mPeiOuNo = Utils.findRequiredViewAsType(source, R.id.peiouno, "field 'mPeiOuNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addLeaveTxt, "field 'mAddLeaveTxt' and method 'onAddLeaveDayClick'");
    target.mAddLeaveTxt = Utils.castView(view, R.id.addLeaveTxt, "field 'mAddLeaveTxt'", TextView.class);
    viewAddLeaveTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLeaveDayClick();
      }
    });
    // Bound as EditText rather than TextView, so castView fails binding if the layout puts a plain
    // TextView at these ids.
    target.mYuanYin = Utils.findRequiredViewAsType(source, R.id.detail_yuanyin, "field 'mYuanYin'", EditText.class);
    target.mDaiGong = Utils.findRequiredViewAsType(source, R.id.detail_dailiren, "field 'mDaiGong'", EditText.class);
    target.mDaiMing = Utils.findRequiredViewAsType(source, R.id.detail_daigongming, "field 'mDaiMing'", EditText.class);
    // The reason selector is checked as a Button; any other widget class at this id aborts
    // binding.
    view = Utils.findRequiredView(source, R.id.select_reason, "field 'mYuanYiSelect' and method 'onReasonClick'");
    target.mYuanYiSelect = Utils.castView(view, R.id.select_reason, "field 'mYuanYiSelect'", Button.class);
    viewSelectReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick();
      }
    });
    target.mPeiOuInfoLinear = Utils.findRequiredViewAsType(source, R.id.peiouinfo, "field 'mPeiOuInfoLinear'", LinearLayout.class);
    target.mIsGroupLinear = Utils.findRequiredViewAsType(source, R.id.isgonghao, "field 'mIsGroupLinear'", LinearLayout.class);
    target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectlinear, "field 'mRejectReasonLinear'", LinearLayout.class);
    target.mJiuZhenLinear = Utils.findRequiredViewAsType(source, R.id.jiuzhenlinear, "field 'mJiuZhenLinear'", LinearLayout.class);
    target.mJiuZhenDetailLinear = Utils.findRequiredViewAsType(source, R.id.jiuzhendetaillinear, "field 'mJiuZhenDetailLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_baocun, "field 'mBaoCun' and method 'onSaveClick'");
    target.mBaoCun = Utils.castView(view, R.id.detail_baocun, "field 'mBaoCun'", Button.class);
    viewBaoCun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_tijiao, "field 'mTiJiao' and method 'onSummitClick'");
    target.mTiJiao = Utils.castView(view, R.id.detail_tijiao, "field 'mTiJiao'", Button.class);
    viewTiJiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummitClick();
      }
    });
    target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.detail_baoti, "field 'mBaoTi'", LinearLayout.class);
    // RecyclerView and LinerLayoutForListView are type-checked like any other widget, so the
    // layout must use exactly these classes (or subclasses) at these ids.
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message, "field 'mHintMessage'", TextView.class);
    target.mBeanListview = Utils.findRequiredViewAsType(source, R.id.beanlistview, "field 'mBeanListview'", LinerLayoutForListView.class);
    // Only the click handler is bound here; the fragment keeps no field for this view, so
    // viewLeaveDay is its only reference.
    view = Utils.findRequiredView(source, R.id.detail_leaveday, "method 'onLeaveDayClick'");
    viewLeaveDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveDayClick();
      }
    });
  }

  /**
   * CallSuper requires any override to still call this, or the views and listeners below stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyLeaveDetailFragmentNew target = this.target;
    // Guards against a second unbind; after the first call the binding holds nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so the binding drops the fragment even though the local
    // copy is still used below.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on; the fragment must not use these fields after unbind until a new binding
    // assigns them.
    target.mLeaveApplyLayout = null;
    target.mDanHao = null;
    target.mCreater = null;
    target.mZhuangTai = null;
    target.mJinDu = null;
    target.mJiaBie = null;
    target.mZhenDanContent = null;
    target.mZhenDanDate = null;
    target.mZhenDanDetail = null;
    target.mZhenDanTian = null;
    target.mZhenDanZhu = null;
    target.mZhenDan = null;
    target.mRejectReason = null;
    target.mPeiOuName = null;
    target.mPeiOuId = null;
    target.mIscompanyClient = null;
    target.mPeiOuNo = null;
    target.mAddLeaveTxt = null;
    target.mYuanYin = null;
    target.mDaiGong = null;
    target.mDaiMing = null;
    target.mYuanYiSelect = null;
    target.mPeiOuInfoLinear = null;
    target.mIsGroupLinear = null;
    target.mRejectReasonLinear = null;
    target.mJiuZhenLinear = null;
    target.mJiuZhenDetailLinear = null;
    target.mBaoCun = null;
    target.mTiJiao = null;
    target.mBaoTi = null;
    target.mUploadImage = null;
    target.mHintMessage = null;
    target.mBeanListview = null;

    // Each anonymous listener captures target, so leaving it on a view would keep the fragment
    // reachable from the view tree; removing it also stops late clicks from calling into an
    // unbound fragment.
    viewJinDu.setOnClickListener(null);
    viewJinDu = null;
    viewJiaBie.setOnClickListener(null);
    viewJiaBie = null;
    viewZhenDan.setOnClickListener(null);
    viewZhenDan = null;
    viewFuJian.setOnClickListener(null);
    viewFuJian = null;
    viewAddLeaveTxt.setOnClickListener(null);
    viewAddLeaveTxt = null;
    viewSelectReason.setOnClickListener(null);
    viewSelectReason = null;
    viewBaoCun.setOnClickListener(null);
    viewBaoCun = null;
    viewTiJiao.setOnClickListener(null);
    viewTiJiao = null;
    viewLeaveDay.setOnClickListener(null);
    viewLeaveDay = null;
  }
}
