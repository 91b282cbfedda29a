package com.valnovo.fujinfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * SwitchButton.
 *
 * On/off toggle of the settings rows (a checkable CompoundButton without label).
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
        setShowText(false);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowText(false);
    }
}
