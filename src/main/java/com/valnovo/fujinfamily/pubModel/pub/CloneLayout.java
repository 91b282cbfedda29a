package com.valnovo.fujinfamily.pubModel.pub;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * CloneLayout.
 *
 * Makes new, empty LinearLayouts looking like a template LinearLayout of a layout.
 */
public class CloneLayout {

    private final Context context;

    public CloneLayout(Context context) {
        this.context = context;
    }

    /** A new empty LinearLayout with the orientation, gravity, padding, background and size of template. */
    public LinearLayout cloneLayout(LinearLayout template) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(template.getOrientation());
        layout.setGravity(template.getGravity());
        layout.setPadding(template.getPaddingLeft(), template.getPaddingTop(), template.getPaddingRight(),
                template.getPaddingBottom());
        if (template.getBackground() != null && template.getBackground().getConstantState() != null) {
            layout.setBackground(template.getBackground().getConstantState().newDrawable());
        }
        ViewGroup.LayoutParams params = template.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            layout.setLayoutParams(new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params));
        } else if (params != null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        return layout;
    }
}
