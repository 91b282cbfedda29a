package com.valnovo.fujinfamily.view.stepView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * HorizontalStepView.
 *
 * Horizontal progress of an application: one node per step with its name below, joined by
 * lines. Steps before the current one are completed, the current one is marked as in progress
 * (or as rejected for status "X"), later ones are pending.
 */
public class HorizontalStepView extends View {

    private static final String STATUS_REJECTED = "X";

    private final List<String> stepTexts = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int completingPosition;
    private String status;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable defaultIcon;
    private Drawable completedIcon;
    private Drawable rejectedIcon;
    private Drawable attentionIcon;
    private final int iconSize;
    private final int lineHeight;
    private final int textMargin;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = dp(18);
        lineHeight = Math.max(1, dp(2));
        textMargin = dp(6);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** position: index of the current step; status: the application status ("X" = rejected). */
    public void setCompletingPosition(int position, String status) {
        this.completingPosition = position;
        this.status = status;
        invalidate();
    }

    public void setStepTexts(List<String> texts) {
        stepTexts.clear();
        if (texts != null) {
            stepTexts.addAll(texts);
        }
        requestLayout();
        invalidate();
    }

    public void setCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
    }

    public void setUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
    }

    public void setCompletedTextColor(int color) {
        completedTextColor = color;
        invalidate();
    }

    public void setUnCompletedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
    }

    public void setDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
    }

    public void setCompletedIcon(Drawable icon) {
        completedIcon = icon;
        invalidate();
    }

    public void setRejectedIcon(Drawable icon) {
        rejectedIcon = icon;
        invalidate();
    }

    public void setAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = getPaddingTop() + iconSize + textMargin + (int) Math.ceil(fm.descent - fm.ascent) + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = stepTexts.size();
        if (count == 0) {
            return;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float cellWidth = contentWidth / count;
        float iconTop = getPaddingTop();
        float centerY = iconTop + iconSize / 2f;
        // lines between the nodes
        for (int i = 0; i < count - 1; i++) {
            float startX = getPaddingLeft() + cellWidth * (i + 0.5f) + iconSize / 2f;
            float endX = getPaddingLeft() + cellWidth * (i + 1.5f) - iconSize / 2f;
            linePaint.setColor(i < completingPosition ? completedLineColor : unCompletedLineColor);
            canvas.drawRect(startX, centerY - lineHeight / 2f, endX, centerY + lineHeight / 2f, linePaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textBaseline = iconTop + iconSize + textMargin - fm.ascent;
        for (int i = 0; i < count; i++) {
            float centerX = getPaddingLeft() + cellWidth * (i + 0.5f);
            Drawable icon;
            if (i < completingPosition) {
                icon = completedIcon;
            } else if (i == completingPosition) {
                icon = STATUS_REJECTED.equals(status) ? rejectedIcon : attentionIcon;
            } else {
                icon = defaultIcon;
            }
            if (icon != null) {
                int left = Math.round(centerX - iconSize / 2f);
                icon.setBounds(left, (int) iconTop, left + iconSize, (int) iconTop + iconSize);
                icon.draw(canvas);
            }
            textPaint.setColor(i <= completingPosition ? completedTextColor : unCompletedTextColor);
            canvas.drawText(stepTexts.get(i), centerX, textBaseline, textPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
