package common.util.view.image;

import android.content.Context;
import android.widget.ImageView;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Image view helper outlined from the app's file adapters.
 */
public class ImageViewHelper {

    public static void showDrawable(Context context, int drawableRes, ImageView view) {
        CommonUtil.loadImage(context, drawableRes, view);
    }
}
