package shared.app.view.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * View helpers outlined from the app's adapters.
 */
public class ViewHelper {

    public static void loadImage(Context context, int drawableRes, ImageView view) {
        CommonUtil.loadImage(context, drawableRes, view);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        CommonUtil.setTextColor(context, colorRes, view);
    }
}
