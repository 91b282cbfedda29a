package com.valnovo.fujinfamily.pubModel.pub;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CloneView.
 *
 * Makes new TextViews looking like a template TextView of a layout (for rows built in code).
 */
public class CloneView {

    private final Context context;

    public CloneView(Context context) {
        this.context = context;
    }

    /** A new TextView with the text look, padding, gravity and layout size of template. */
    public TextView cloneView(TextView template) {
        TextView view = new TextView(context);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
        view.setTextColor(template.getTextColors());
        view.setTypeface(template.getTypeface());
        view.setGravity(template.getGravity());
        view.setPadding(template.getPaddingLeft(), template.getPaddingTop(), template.getPaddingRight(),
                template.getPaddingBottom());
        view.setMaxLines(template.getMaxLines());
        view.setEllipsize(template.getEllipsize());
        view.setLineSpacing(template.getLineSpacingExtra(), template.getLineSpacingMultiplier());
        if (template.getBackground() != null && template.getBackground().getConstantState() != null) {
            view.setBackground(template.getBackground().getConstantState().newDrawable());
        }
        ViewGroup.LayoutParams params = template.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        view.setVisibility(android.view.View.VISIBLE);
        return view;
    }
}
