/*
 * Binds and releases the three view fields of HeaderOperationAdapter.ViewHolder: the constructor
 * looks each one up by id in the inflated row and casts it to its field type, and unbind clears
 * them again.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.GildeImageView.GlideImageView;

public class HeaderOperationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HeaderOperationAdapter.ViewHolder target;

    @UiThread
    public HeaderOperationAdapter$ViewHolder_ViewBinding(HeaderOperationAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so if the layout lacks the id, ButterKnife throws instead of
        // leaving the field null.
        target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", GlideImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderOperationAdapter.ViewHolder target = this.target;
        // Unbinding twice fails loudly; the target is cleared before its fields, so a second call
        // always hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.givImage = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
