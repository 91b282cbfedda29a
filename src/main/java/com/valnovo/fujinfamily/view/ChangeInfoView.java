package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ChangeInfoView.
 *
 * One field of a personal-information change form: the label (textone), the current value
 * (texttwo) and a 修改/取消 button. While the field is open, a new value is entered either in an
 * edit box (edittwo, with a clear mark) or, for fields picked from a list or a date picker, in a
 * tappable text (editGone). A hint (yan) tells about an invalid entry.
 * <p>
 * Layout attributes (app namespace): {@code textone} the label, {@code select} true for a picked
 * field, {@code yan} the text of the hint.
 */
public class ChangeInfoView extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String BUTTON_EDIT = "修改";
    private static final String BUTTON_CANCEL = "取消";

    /** Events of the field, told to the form. */
    public interface OnCallback {
        void onEditTextClickListener(ChangeInfoView view);

        void onEditTextGoneClickListener(ChangeInfoView view);

        void onTextChangedListener(ChangeInfoView view, CharSequence s);

        void onUpdateClickListener(ChangeInfoView view);
    }

    private final TextView textOne;
    private final TextView textTwo;
    private final TextView updateButton;
    private final LinearLayout editRow;
    private final EditText editTwo;
    private final TextView cuoView;
    private final TextView editGone;
    private final TextView yanView;
    private final boolean select;
    private OnCallback callback;

    public ChangeInfoView(Context context) {
        this(context, null);
    }

    public ChangeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String label = readText(context, attrs, "textone");
        String hint = readText(context, attrs, "yan");
        select = attrs != null && attrs.getAttributeBooleanValue(APP_NS, "select", false);

        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setOrientation(HORIZONTAL);
        valueRow.setGravity(Gravity.CENTER_VERTICAL);
        valueRow.setMinimumHeight(dp(44));
        textOne = makeText(context, label, Color.rgb(0x66, 0x66, 0x66));
        valueRow.addView(textOne, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textTwo = makeText(context, "", Color.rgb(0x33, 0x33, 0x33));
        textTwo.setPadding(dp(8), 0, dp(8), 0);
        valueRow.addView(textTwo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        updateButton = makeText(context, BUTTON_EDIT, Color.rgb(0x21, 0x96, 0xF3));
        updateButton.setPadding(dp(8), dp(6), dp(8), dp(6));
        updateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onUpdateClickListener(ChangeInfoView.this);
                }
            }
        });
        valueRow.addView(updateButton);
        addView(valueRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editRow = new LinearLayout(context);
        editRow.setOrientation(HORIZONTAL);
        editRow.setGravity(Gravity.CENTER_VERTICAL);
        editTwo = new EditText(context);
        editTwo.setSingleLine(true);
        editTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editTwo.setHint("請輸入修改內容");
        editTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEditTextClickListener(ChangeInfoView.this);
                }
            }
        });
        editTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cuoView.setVisibility(s.length() > 0 && editTwo.isEnabled() ? VISIBLE : GONE);
                if (callback != null) {
                    callback.onTextChangedListener(ChangeInfoView.this, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editRow.addView(editTwo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        cuoView = makeText(context, "✕", Color.GRAY);
        cuoView.setPadding(dp(8), dp(6), dp(8), dp(6));
        cuoView.setVisibility(GONE);
        cuoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editTwo.setText("");
            }
        });
        editRow.addView(cuoView);
        editGone = makeText(context, "", Color.rgb(0x33, 0x33, 0x33));
        editGone.setHint("請選擇");
        editGone.setMinHeight(dp(40));
        editGone.setGravity(Gravity.CENTER_VERTICAL);
        editGone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEditTextGoneClickListener(ChangeInfoView.this);
                }
            }
        });
        editRow.addView(editGone, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        editTwo.setVisibility(select ? GONE : VISIBLE);
        editGone.setVisibility(select ? VISIBLE : GONE);
        editRow.setVisibility(GONE);
        addView(editRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yanView = makeText(context, TextUtils.isEmpty(hint) ? "格式不正確" : hint, Color.RED);
        yanView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        yanView.setVisibility(GONE);
        addView(yanView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnCallbackListener(OnCallback callback) {
        this.callback = callback;
    }

    public CharSequence getTextone() {
        return textOne.getText();
    }

    public void setTexttwo(String text) {
        textTwo.setText(text);
    }

    public String getEdittwo() {
        return editTwo.getText().toString();
    }

    public void setEdittwo(String text) {
        editTwo.setText(text);
    }

    public String getEditGone() {
        return editGone.getText().toString();
    }

    public void setEditGone(String text) {
        editGone.setText(text);
    }

    public TextView getUpdateButton() {
        return updateButton;
    }

    public CharSequence getButtonText() {
        return updateButton.getText();
    }

    public TextView getYanTextView() {
        return yanView;
    }

    /** Hides the clear mark of the edit box. */
    public void setCuoGone() {
        cuoView.setVisibility(GONE);
    }

    /** 修改 opens the field (button becomes 取消); 取消 closes it again. */
    public void changeButtonText() {
        if (BUTTON_EDIT.equals(updateButton.getText().toString())) {
            open(true);
        } else {
            close();
        }
    }

    /** Opens the field for a new value, e.g. to show a value saved earlier. */
    public void setEdit() {
        updateButton.setVisibility(VISIBLE);
        open(true);
    }

    /** Closes the field and clears the entered value; the 修改 button stays available. */
    public void cancelEdit() {
        updateButton.setVisibility(VISIBLE);
        close();
    }

    /** State after submitting: no entry and no 修改 button. */
    public void cancelTiJiaoEdit() {
        updateButton.setVisibility(GONE);
        editRow.setVisibility(GONE);
        yanView.setVisibility(GONE);
    }

    /** Shows the entered value read-only, without 修改 button. */
    public void setcantEdit() {
        updateButton.setVisibility(GONE);
        open(false);
        cuoView.setVisibility(GONE);
    }

    private void open(boolean enabled) {
        updateButton.setText(BUTTON_CANCEL);
        editRow.setVisibility(VISIBLE);
        editTwo.setEnabled(enabled);
        editGone.setEnabled(enabled);
    }

    private void close() {
        updateButton.setText(BUTTON_EDIT);
        editRow.setVisibility(GONE);
        yanView.setVisibility(GONE);
        editTwo.setEnabled(true);
        editGone.setEnabled(true);
        editTwo.setText("");
        editGone.setText("");
        cuoView.setVisibility(GONE);
    }

    private String readText(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return context.getString(resId);
        }
        return attrs.getAttributeValue(APP_NS, name);
    }

    private TextView makeText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
