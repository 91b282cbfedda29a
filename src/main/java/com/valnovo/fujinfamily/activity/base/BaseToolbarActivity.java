/*
 * Activity base that sets the subclass's layout and, when that layout holds a toolbar, installs it
 * as the action bar with the up arrow shown.
 */
package com.valnovo.fujinfamily.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valnovo.fujinfamily.R;

public abstract class BaseToolbarActivity extends AppCompatActivity {

    protected FrameLayout topContainer;

    protected Toolbar toolbar;

    protected abstract int getContentLayoutId();

    /**
     * Inflates the layout without a parent and appends it to the top view container. Call it only
     * after onCreate has set the content view; before that, the container lookup finds nothing.
     */
    protected void addTopView(int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId,null);
        topContainer = findViewById(R.id.topview_container);
        topContainer.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        toolbar = findViewById(R.id.topview_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
