package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valnovo.fujinfamily.bean.PubNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoTextView.
 *
 * One-line notice ticker: shows the titles of the latest notices one after the other, each
 * sliding up every few seconds. A tap reports the position of the notice shown.
 */
public class AutoTextView extends TextSwitcher {

    private static final long INTERVAL = 3000;

    /** Told which notice was tapped. */
    public interface OnTextClickListener {
        void onClick(int position);
    }

    private final List<String> titles = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private OnTextClickListener listener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (titles.size() > 1) {
                index = (index + 1) % titles.size();
                setText(titles.get(index));
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(getContext());
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                return view;
            }
        });
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(400);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !titles.isEmpty()) {
                    listener.onClick(index);
                }
            }
        });
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    /** Shows the titles of notices, starting with the first. */
    public void setData(List<PubNotice> notices) {
        handler.removeCallbacks(flip);
        titles.clear();
        for (PubNotice notice : notices) {
            titles.add(notice.getHtmlTitle() == null ? "" : notice.getHtmlTitle());
        }
        index = 0;
        setCurrentText(titles.isEmpty() ? "" : titles.get(0));
        if (titles.size() > 1) {
            handler.postDelayed(flip, INTERVAL);
        }
    }

    /** Replaces the notices after a refresh. */
    public void refreshData(List<PubNotice> notices) throws InterruptedException {
        setData(notices);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(flip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(flip);
        if (titles.size() > 1) {
            handler.postDelayed(flip, INTERVAL);
        }
    }
}
