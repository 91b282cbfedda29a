package com.valnovo.fujinfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.valnovo.fujinfamily.activity.FirstActivity;
import com.valnovo.fujinfamily.activity.fragment.FirstFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: the Application from the manifest runs and the launcher shows FirstFragment. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsFirstFragment() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof FirstFragment);
        TextView version = activity.findViewById(R.id.versionTxt);
        assertNotNull(version);
        assertEquals("1.0.0", version.getText().toString());
    }
}
