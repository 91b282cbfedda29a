/*
 * Wires the review fragment to its layout: it finds the seven bound views by id, stores them in
 * the fragment's fields, forwards text changes in the review box to editChanged and debounced
 * clicks on the product area to goWareDetail. The constructor must run after the layout is
 * inflated, and unbind undoes every step exactly once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;

/**
 * CommetSingleFragment_ViewBinding
 *
 */
public class CommetSingleFragment_ViewBinding implements Unbinder {
    private CommetSingleFragment target;
    /**
     * The input view and its watcher are kept so unbind can remove that exact listener.
     */
    private View inputView;
    private TextWatcher textWatcher;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View wareInfoView;

    @UiThread
    public CommetSingleFragment_ViewBinding(final CommetSingleFragment target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing or the view has another type, so the
        // layout must hold all these views.
        target.mCommetWareImg = Utils.findRequiredViewAsType(source, R.id.commet_ware_img, "field 'mCommetWareImg'", ImageView.class);
        target.mCommetWareName = Utils.findRequiredViewAsType(source, R.id.commet_ware_name, "field 'mCommetWareName'", TextView.class);
        target.mCommetRating = Utils.findRequiredViewAsType(source, R.id.commet_rating, "field 'mCommetRating'", RatingBar.class);
        target.mCommetRatingTxt = Utils.findRequiredViewAsType(source, R.id.commet_rating_txt, "field 'mCommetRatingTxt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.commet_input, "field 'mCommetInput' and method 'editChanged'");
        target.mCommetInput = Utils.castView(view, R.id.commet_input, "field 'mCommetInput'", EditText.class);
        inputView = view;
        // Only onTextChanged does work, passing each new text to the fragment; the other two
        // callbacks are empty.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.editChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
        target.mCommetPhoto = Utils.findRequiredViewAsType(source, R.id.commet_photo, "field 'mCommetPhoto'", RecyclerViewForScrollView.class);
        target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'mRatingLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ware_info, "field 'mWareInfo' and method 'goWareDetail'");
        // The cast only checks the type; the result is not stored on the fragment.
        Utils.castView(view, R.id.ware_info, "field 'mWareInfo'", LinearLayout.class);
        wareInfoView = view;
        // The debounced listener drops clicks that come in quick succession, so one tap opens one
        // detail screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWareDetail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommetSingleFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommetWareImg = null;
        target.mCommetWareName = null;
        target.mCommetRating = null;
        target.mCommetRatingTxt = null;
        target.mCommetInput = null;
        target.mCommetPhoto = null;
        target.mRatingLayout = null;

        ((TextView) inputView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        inputView = null;

        wareInfoView.setOnClickListener(null);
        wareInfoView = null;
    }
}
