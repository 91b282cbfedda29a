/*
 * Draws the camera overlay for photographing a document: a translucent mask over everything
 * outside the framing rectangle from FramingManager, a guide bitmap chosen by the type given to
 * setType, and a centred hint line near the top. Nothing is drawn until FramingManager has a
 * rectangle, and each draw schedules another redraw of the bitmap area about 10 ms later.
 */
package com.valnovo.fujinfamily.view.uploadimgview.idcard.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.uploadimgview.capture.camera.FramingManager;

/**
 * 證件拍攝框背景及提示文字
 *
 */
public final class IdCardViewfinderView extends View {

	/**
	 * Screen density, shared by all instances and refreshed by each constructor; it scales the
	 * 16-unit hint text size.
	 */
	private static float density;

	private Paint paint;

	/**
	 * 阴影区域颜色
	 */
	private final int maskColor;

	/**
	 * 结果区域颜色
	 */
	private final int resultColor;

	boolean hasDrawn;

	/**
	 * 證件類型（FRONT、BACK、headImg）
	 */
	private String type;

	/**
	 * Static and public: a value assigned to it applies to every instance; headImg and
	 * unrecognized types draw no hint without altering it.
	 */
	public static String hintText = "請將證件對齊框線";

	public IdCardViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;

		//初始化畵筆
		paint = new Paint();
		Resources resources = getResources();

		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		resources.getColor(R.color.possible_result_points);

	}

	public void refresh() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = FramingManager.getInstance().getFramingRect();

		if (frame == null) {
			return;
		}

		if (!hasDrawn) {
			hasDrawn = true;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();


		/**
		 * 繪製四個灰色半透明的框
		 */
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// Strips start at right + 1 and bottom + 1, so the frame's edge pixels stay unmasked on
		// all four sides.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		Rect rect = new Rect();
		rect.left = frame.left;
		rect.right = frame.right;
		rect.top = frame.top;
		rect.bottom = frame.bottom;
		paint.setColor(Color.WHITE);
		paint.setTextSize(16 * density);
		// Alpha 64 applies to both the guide bitmap and the hint text drawn with this paint.
		paint.setAlpha(64);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		String text = hintText;
		Bitmap bitmap = null;
		if ("FRONT".equals(type)) {
			BitmapDrawable draw = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.id_card);
			bitmap = draw.getBitmap();
		} else if ("BACK".equals(type)) {
			BitmapDrawable draw = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.id_card_back);
			bitmap = draw.getBitmap();
		} else if ("headImg".equals(type)) {
			BitmapDrawable draw = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.head_img);
			bitmap = draw.getBitmap();
			// headImg and any other type stretch the head image over the whole canvas and drop the
			// hint text.
			rect.left = 0;
			rect.right = width;
			rect.top = 0;
			rect.bottom = height;
			text = "";
		} else {
			BitmapDrawable draw = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.head_img);
			bitmap = draw.getBitmap();
			rect.left = 0;
			rect.right = width;
			rect.top = 0;
			rect.bottom = height;
			text = "";
		}
		float fontLen = paint.measureText(text);
		canvas.drawBitmap(bitmap, null, rect, paint);
		// The hint is centred horizontally using its measured width, with its baseline 60 pixels
		// from the top.
		canvas.drawText(text, (width - fontLen) / 2, 60, paint);
		// Request another redraw of the overlay area after the delay.
		postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right,
				rect.bottom);
	}

	/**
	 * Takes effect on the draw that invalidate requests; FRONT and BACK select the two card
	 * images.
	 */
	public void setType(String type) {
		this.type = type;
		invalidate();
	}

	private static final int ANIMATION_DELAY = 10;


}
