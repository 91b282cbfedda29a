/*
 * Wires the views of InReApplyJobActivity's layout to the activity and routes their events to its
 * handlers. The constructor looks up each id in the source view and stores most of the results in
 * the activity's fields. It also adds listeners: the graduation date view forwards clicks to
 * selectDate, and eight text inputs each forward focus changes to onFoucuseChanged and edits to
 * onTextChanged. The binding keeps its own references to every view that got a listener and to
 * each watcher, so that unbind can detach them later. unbind may run only once, and it leaves the
 * activity's bound fields null.
 */
package com.valnovo.fujinfamily.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class InReApplyJobActivity_ViewBinding implements Unbinder{

    /**
     * Activity that receives the bound views. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private InReApplyJobActivity target;

    /**
     * Views that were given listeners. They are kept so unbind can clear those listeners. None of
     * the eight text inputs is assigned to an activity field here, so these references are the
     * only way unbind reaches them.
     */
    private View graduationDateView,personNameView,relationShipView,personTelView,personUniView,
            personMajorView,personIdNumView,personAddressView,personSpecialityView;

    /**
     * Each watcher is stored because removeTextChangedListener needs the same instance that was
     * added. A newly created watcher would not match, and the old one would stay attached.
     */
    private TextWatcher personNameWatcher,relationShipWatcher,personTelWatcher,personUniWatcher,
            personMajorWatcher,personIdNumWatcher,personAddressWatcher,personSpecialityWatcher;

    @UiThread
    public InReApplyJobActivity_ViewBinding(final InReApplyJobActivity target, View source) {
        this.target = target;

        // Every lookup here is required: if an id is missing from source, the Utils call throws.
        // The quoted description names the field or method in that error message.
        target.states = Utils.findRequiredViewAsType(source, R.id.inre_status,"field 'states'", TextView.class);

        // The date view is both a field and a click source. So it is found once as a plain View
        // and then cast for the field, and the combined description covers both uses in any lookup
        // error.
        View view = Utils.findRequiredView(source, R.id.graduation_date,"field 'graduationDatetv' and method 'selectDate'");
        target.graduationDatetv = Utils.castView(view, R.id.graduation_date,"field 'graduationDatetv'", TextView.class);
        graduationDateView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call selectDate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate(p0);
            }
        });

        target.mReiUploadImage = Utils.findRequiredViewAsType(source, R.id.rei_upload_image,
                "field 'mReiUploadImage'", RecyclerView.class);

        target.mReiRemarkTxt = Utils.findRequiredViewAsType(source, R.id.rei_remark_txt,
                "field 'mReiRemarkTxt'", TextView.class);

        target.mAffixDescTxt = Utils.findRequiredViewAsType(source, R.id.affix_desc,
                "field 'mAffixDescTxt'", TextView.class);

        target.mFormStateLayout = Utils.findRequiredViewAsType(source, R.id.formState_layout,
                "field 'mFormStateLayout'", LinearLayout.class);

        target.mFormNoLayout = Utils.findRequiredViewAsType(source, R.id.formNo_layout,
                "field 'mFormNoLayout'", LinearLayout.class);

        // The sex, education and major layouts are looked up as required views but held only in
        // locals. The layout must still contain these ids, even though the activity gets no
        // reference to them.
        LinearLayout sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout,
                "field 'mSexLayout'", LinearLayout.class);

        LinearLayout eduLayout = Utils.findRequiredViewAsType(source, R.id.edu_layout,
                "field 'mEduLayout'", LinearLayout.class);

        target.mSchoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout,
                "field 'mSchoolLayout'", LinearLayout.class);

        target.mGraduationLayout = Utils.findRequiredViewAsType(source, R.id.graduation_layout,
                "field 'mGraduationLayout'", LinearLayout.class);

        LinearLayout majorLayout = Utils.findRequiredViewAsType(source, R.id.major_layout,
                "field 'mMajorLayout'", LinearLayout.class);

        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout,
                "field 'mAddressLayout'", LinearLayout.class);

        target.mSpecialityLayout = Utils.findRequiredViewAsType(source, R.id.speciality_layout,
                "field 'mSpecialityLayout'", LinearLayout.class);

        target.mHasStayFoxLayout = Utils.findRequiredViewAsType(source, R.id.hasStayFox_layout,
                "field 'mHasStayFoxLayout'", LinearLayout.class);

        target.mWorkHisLayout = Utils.findRequiredViewAsType(source, R.id.workHis_layout,
                "field 'mWorkHisLayout'", LinearLayout.class);

        // Each of the eight text inputs below follows the same pattern. A focus listener passes
        // the view and its new focus state to onFoucuseChanged, so that one handler can tell the
        // fields apart by the view argument. A watcher forwards only the during-change callback.
        View view1 = Utils.findRequiredView(source, R.id.personName,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personNameView = view1;
        view1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        // target.onTextChanged() receives neither the text nor the positions, and it runs on every
        // edit of any of the eight fields, so it must read the fields itself. The view is cast to
        // TextView to attach the watcher, so this id must name a TextView or a subclass such as
        // EditText; otherwise a ClassCastException is thrown.
        personNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view1).addTextChangedListener(personNameWatcher);

        View view2 = Utils.findRequiredView(source, R.id.relation_ship,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        relationShipView = view2;
        view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        relationShipWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view2).addTextChangedListener(relationShipWatcher);

        View view3 = Utils.findRequiredView(source, R.id.personTel,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personTelView = view3;
        view3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personTelWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view3).addTextChangedListener(personTelWatcher);

        View view4 = Utils.findRequiredView(source, R.id.personUni,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personUniView = view4;
        view4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personUniWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view4).addTextChangedListener(personUniWatcher);

        View view5 = Utils.findRequiredView(source, R.id.personMajor,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personMajorView = view5;
        view5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personMajorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view5).addTextChangedListener(personMajorWatcher);

        View view6 = Utils.findRequiredView(source, R.id.personIdNum,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personIdNumView =view6;
        view6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personIdNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view6).addTextChangedListener(personIdNumWatcher);

        View view7 = Utils.findRequiredView(source, R.id.personAddress,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personAddressView =view7;
        view7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personAddressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view7).addTextChangedListener(personAddressWatcher);

        View view8 = Utils.findRequiredView(source, R.id.personSpecia,
                "method 'onFoucuseChanged' and method 'onTextChanged'");
        personSpecialityView =view8;
        view8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoucuseChanged(p0,p1);
            }
        });
        personSpecialityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView)view8).addTextChangedListener(personSpecialityWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        InReApplyJobActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clears the activity's bound fields so it holds no views after unbinding. The three
        // layouts kept only in locals were never assigned to it, so they need no clearing.
        target.states = null;
        target.graduationDatetv = null;
        target.mReiUploadImage = null;
        target.mReiRemarkTxt = null;
        target.mAffixDescTxt = null;
        target.mFormStateLayout = null;
        target.mFormNoLayout = null;
        target.mSchoolLayout = null;
        target.mGraduationLayout = null;
        target.mAddressLayout = null;
        target.mSpecialityLayout = null;
        target.mHasStayFoxLayout = null;
        target.mWorkHisLayout = null;

        // Detaching listeners matters because each anonymous listener captures target. A view that
        // outlived the activity would otherwise keep the activity reachable through its listener.
        graduationDateView.setOnClickListener(null);
        graduationDateView = null;

        // The focus listener and the stored watcher are removed before both references are set to
        // null. Setting them to null first would lose the handle that removal needs.
        personNameView.setOnFocusChangeListener(null);
        ((TextView)personNameView).removeTextChangedListener(personNameWatcher);
        personNameWatcher = null;
        personNameView = null;

        relationShipView.setOnFocusChangeListener(null);
        ((TextView)relationShipView).removeTextChangedListener(relationShipWatcher);
        relationShipWatcher = null;
        relationShipView = null;


        personTelView.setOnFocusChangeListener(null);
        ((TextView)personTelView).removeTextChangedListener(personTelWatcher);
        personTelWatcher = null;
        personTelView = null;

        personUniView.setOnFocusChangeListener(null);
        ((TextView)personUniView).removeTextChangedListener(personUniWatcher);
        personUniWatcher = null;
        personUniView = null;

        personMajorView.setOnFocusChangeListener(null);
        ((TextView)personMajorView).removeTextChangedListener(personMajorWatcher);
        personMajorWatcher = null;
        personMajorView = null;

        personIdNumView.setOnFocusChangeListener(null);
        ((TextView)personIdNumView).removeTextChangedListener(personIdNumWatcher);
        personIdNumWatcher = null;
        personIdNumView = null;

        personAddressView.setOnFocusChangeListener(null);
        ((TextView)personAddressView).removeTextChangedListener(personAddressWatcher);
        personAddressWatcher = null;
        personAddressView = null;

        personSpecialityView.setOnFocusChangeListener(null);
        ((TextView)personSpecialityView).removeTextChangedListener(personSpecialityWatcher);
        personSpecialityWatcher = null;
        personSpecialityView = null;
    }
}
