/*
 * A quantity stepper built in code as a row of a "-" button, a numeric text field and a "+"
 * button. All three share the count num, which is bounded by min, max and an optional purchase
 * limit, where a limit of zero or less means none. Button clicks step num and write it into the
 * field; a text watcher then clamps whatever lands in the field to the active cap, resets it and
 * shows a toast. Each button disables itself at its bound and re-enables the other.
 * setOnNumChanged adds a second watcher that reports the clamped count to a callback.
 */
package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;

public class HorizontalNumberPicker extends LinearLayout {
	
	private TextView decrementButton, incrementButton;
	private EditText numberInput;
	/**
	 * Starts at 1 to match the "1" initially placed in the text field.
	 */
	private Integer num = 1;
	private Integer min;
	private Integer max;
	private Integer limit = 0;
	
	public void setNum(Integer num) {
		this.num = num;
		// Writing the text fires the field's watchers, so a value above the cap is reset to it.
		numberInput.setText(num.toString());
	}

	public Integer getNum() {
		return this.num;
	}

	public HorizontalNumberPicker(Context context) {
		super(context);
		initView();
	}

	public HorizontalNumberPicker(Context context, AttributeSet attrs) {
		// This one gets called by inflation
		super(context, attrs);
		initView();
	}

	public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Re-enables and un-dims all three children whatever the current bounds or the widget's own
	 * enabled state.
	 */
	public void refresh() {
		decrementButton.setEnabled(true);
		decrementButton.setAlpha(1.0f);
		numberInput.setEnabled(true);
		numberInput.setAlpha(1.0f);
		incrementButton.setEnabled(true);
		incrementButton.setAlpha(1.0f);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		decrementButton.setEnabled(enabled);
		numberInput.setEnabled(enabled);
		incrementButton.setEnabled(enabled);
		
		if (enabled) {
			decrementButton.setAlpha(1.0f);
			incrementButton.setAlpha(1.0f);
			numberInput.setAlpha(1.0f);
		} else {
			decrementButton.setAlpha(0.3f);
			incrementButton.setAlpha(0.3f);
			numberInput.setAlpha(0.3f);
		}
	}

	/**
	 * A null max becomes 1 and a null min becomes 0; the min > max check only runs once a min has
	 * been stored, so the first call accepts any value.
	 */
	public void setMin(Integer min) {
		if (max == null) {
			max = 1;
		}
		
		if (min == null) {
			min = 0;
		}
		
		if (this.min != null) {
			if (min > max) {
				Log.e("horizontalNumbearPicker", "最小值" + min + "不能大于最大值" + max);
				return;
			}
		}
		
		this.min = min;
	}
	
	/**
	 * Mirrors setMin: a null min becomes 0, a null max becomes 0, and a max below min is rejected
	 * with a log entry, but only once a max already exists.
	 */
	public void setMax(Integer max) {
		if (this.min == null) {
			this.min = 0;
		}
		
		if (max == null) {
			max = 0;
		}
		
		if (this.max != null) {
			if (this.min > max) {
				Log.e("horizontalNumbearPicker", "最大值" + max + "不能小于最小值" + this.min);
				return;
			}
		}
		
		this.max = max;
	}
	
	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	private void initView() {
		// One params object is shared by all three children; weight 1 makes them split the row's
		// width equally.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
		
		decrementButton = new TextView(getContext());
        decrementButton.setLayoutParams(param);
        decrementButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.background_activated));
        decrementButton.setGravity(Gravity.CENTER);
        decrementButton.setPadding(AppUtil.dp2Pix(getContext(),10), 0, AppUtil.dp2Pix(getContext(),15), 0);
        decrementButton.setTextColor(getResources().getColor(R.color.black));
        decrementButton.setTextSize(20);
        decrementButton.setText("-");
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Below min, num is left unchanged and the text is reset to min instead.
            	Integer newNum = num - 1;
            	if (min == null) {
            		num = newNum;
				} else {
					if (min != null && newNum >= min) {
						num = newNum;
					} else {
						// At the minimum the input is reset to min.
						decrementButton.setEnabled(false);
						decrementButton.setAlpha(0.3f);
						Toast.makeText(getContext(), "亲，已经不能再少了!", Toast.LENGTH_SHORT).show();
						numberInput.setText(min.toString());
						return;
					}
				}
            	if (!incrementButton.isEnabled()) {
            		incrementButton.setAlpha(1.0f);
            		incrementButton.setEnabled(true);
				}            	
            	// Pushing num into the field runs the watchers, which can still clamp it to the
            	// limit.
            	setText();
            }
        });
        addView(decrementButton);
 
        numberInput = new EditText(getContext());
        numberInput.setLayoutParams(param);
        numberInput.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.background_activated));
        numberInput.setGravity(Gravity.CENTER);
        numberInput.setPadding(AppUtil.dp2Pix(getContext(),10), 0, AppUtil.dp2Pix(getContext(),10), 0);
        numberInput.setTextColor(getResources().getColor(R.color.normal_theme));
        numberInput.setTextSize(16);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberInput.setText("1");
		numberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clamping only happens once both bounds exist; empty text is ignored, so num
				// keeps its last value while the field is blank.
				if (s.toString() != null && !"".equals(s.toString()) && max != null && min != null) {
					Integer v = null;
					String msg = "亲，没有更多的货物了!";
					if (limit == null || limit <= 0) {
						v = max;
					} else {
						// The cap is the smaller of limit and max; with max 10 and limit 3, typing
						// 5 resets the text to 3 with the limit message and sets num to 3.
						if (limit > max) {
							v = max;
						} else {
							v = limit;
							msg = CommonUtil.newBuilder("亲，已超出限购数量! 限购").append(limit).append("件").toString();
						}
					}
					if (parseCapped(s.toString()) > v) {
						// Setting the text re-enters this method; on that pass the value equals
						// the cap, so the branch below stores it again.
						numberInput.setText(v.toString());
						Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
						num = v;
					} else {
						// Values below min are left in the field but do not update num.
						if(parseCapped(s.toString()) >= min) {
							num = parseCapped(s.toString());
							if (num > min && isEnabled() && !decrementButton.isEnabled()) {
								decrementButton.setEnabled(true);
								decrementButton.setAlpha(1.0f);
							}
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only an empty field is handled: it is reset to 1, num follows, and false lets
				// the default editor action still run.
				if (numberInput.getText().toString() == null || CommonUtil.textEquals(numberInput, "")) {
					numberInput.setText("1");
					Toast.makeText(getContext(), "数量超出范围!", Toast.LENGTH_SHORT).show();
					num = 1;
				}
				return false;
			}
		});
        addView(numberInput);
               
        incrementButton = new TextView(getContext());
        incrementButton.setLayoutParams(param);
        incrementButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.background_activated));
        incrementButton.setGravity(Gravity.CENTER);
        incrementButton.setPadding(AppUtil.dp2Pix(getContext(),10), 0, AppUtil.dp2Pix(getContext(),15), 0);
        incrementButton.setTextColor(getResources().getColor(R.color.black));
        incrementButton.setTextSize(20);
		incrementButton.setText("+");
        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The step is checked against max, not limit; with max 10, limit 3 and num 3 this
            	// sets num to 4, and the watcher then resets the text to 3.
            	Integer newNum = num + 1;
            	if (max == null) {
            		num = newNum;
				} else {
					if (max != null && newNum <= max) {
						num = newNum;
					} else {
						incrementButton.setEnabled(false);
						incrementButton.setAlpha(0.3f);
						String msg = "亲，没有更多的货物了!";
						// The limit message is shown only when a positive limit is at or below
						// max, that is when the limit is the cap actually hit.
						if (limit != null && limit > 0 && limit <= max) {
							msg = CommonUtil.newBuilder("亲，已超出限购数量! 限购").append(limit).append("件").toString();
						}
						Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
						numberInput.setText(max.toString());
						return;
					}
				}
            	 if (!decrementButton.isEnabled()) {
					 decrementButton.setEnabled(true);
					 decrementButton.setAlpha(1.0f);
				 }
            	 setText();
            }
        });
        addView(incrementButton);
    }

	public interface NumChangedCallback {
		public void onNumChanged(int newNum);
	}

    public void setOnNumChanged(NumChangedCallback callback) {
		// Each call adds another watcher; earlier callbacks stay registered.
		numberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String newNum = s.toString();
				if (newNum == null || "".equals(newNum)) {
					// A cleared field is reported as 0.
					callback.onNumChanged(Integer.parseInt("0"));

				} else{
					if (min != null && max != null) {
						// Below 1 the field itself is rewritten to 1, which fires the watchers
						// again; larger values are only capped in the reported number, with the
						// limit used when positive and below max, otherwise max.
						if(parseCapped(newNum) < 1) {
							numberInput.setText("1");
							newNum = "1";
						} else if(max > limit && limit > 0){
							if(parseCapped(newNum) > limit) {
								newNum = limit.toString();
							}
						} else if(parseCapped(newNum) > max) {
							newNum = max.toString();
						}
					}
					// Without both bounds the raw parsed value is reported, so an oversized entry
					// comes through as Integer.MAX_VALUE.
					callback.onNumChanged(parseCapped(newNum));
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
    }

    public void setText() {
        numberInput.setText(this.num.toString());
    }

    /**
     * Text that Integer.parseInt rejects, such as "3000000000", which exceeds int range, becomes
     * Integer.MAX_VALUE, so callers treat it as above any cap and clamp it down.
     */
    private static int parseCapped(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
