/*
 * Hosts a full-size ImageView whose Matrix holds the image's current pan and zoom, and draws a
 * white square frame centred over it. Touch events update that one shared matrix:
 * ScaleGestureDetector scales about the pinch focus, and single-finger moves translate by the
 * change since the last event. clip() renders the ImageView into a bitmap the size of the layout
 * and cuts out the pixels inside the frame, so the result is what the frame shows on screen.
 */
package com.lorvirel.pot.common.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 裁剪图片的布局：图片可拖动、缩放，中间的正方形框内为裁剪区域
 */
public class ClipImageLayout extends RelativeLayout {

	private ImageView imageView;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private Paint framePaint = new Paint();
	/**
	 * Position of the previous touch event, updated on every event so that a drag moves by the
	 * step since the last one.
	 */
	private float lastX, lastY;
	/**
	 * Gap between the frame and the left and right edges, 20 dp. The frame's side is the width
	 * minus twice this.
	 */
	private int horizontalPadding;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
		imageView = new ImageView(context);
		// The MATRIX scale type makes the ImageView draw with the matrix set here instead of
		// fitting the image itself.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// postScale applies after the current transform, so the zoom pivots on the screen
				// point between the fingers. Nothing limits how far the scale can go in either
				// direction.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				imageView.setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** 显示要裁剪的图片，宽度铺满裁剪框并居中 */
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// Posted so that it runs after layout, when getWidth and getHeight are known.
		post(new Runnable() {
			@Override
			public void run() {
				Bitmap b = bitmap;
				float side = getWidth() - 2 * horizontalPadding;
				// Scales the image's shorter side to the frame's side so the image starts out
				// covering the frame. E.g. a 400 px frame and a 1000x800 image give scale 0.5 and
				// a 500x400 image.
				float scale = side / Math.min(b.getWidth(), b.getHeight());
				matrix.setScale(scale, scale);
				// Centres the scaled image in the layout, which also centres it in the frame
				// because the frame is centred too.
				matrix.postTranslate((getWidth() - b.getWidth() * scale) / 2,
						(getHeight() - b.getHeight() * scale) / 2);
				imageView.setImageMatrix(matrix);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Only single-finger moves pan; during a pinch only the detector changes the matrix.
		if (event.getPointerCount() == 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				imageView.setImageMatrix(matrix);
				break;
			default:
				break;
			}
		}
		// Updated after every event, including ACTION_DOWN, so the first move of a drag is
		// measured from the touch point and not from an older position.
		lastX = event.getX();
		lastY = event.getY();
		// Consumes every event so that the moves of a gesture keep arriving after ACTION_DOWN.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int side = getWidth() - 2 * horizontalPadding;
		// Uses the same frame geometry as clip(). The two must stay in step for the crop to match
		// what is framed.
		int top = (getHeight() - side) / 2;
		canvas.drawRect(horizontalPadding, top, horizontalPadding + side, top + side, framePaint);
	}

	/** 裁剪出框内的正方形图片 */
	public Bitmap clip() {
		int side = getWidth() - 2 * horizontalPadding;
		int top = (getHeight() - side) / 2;
		// Renders the whole layout-sized ARGB_8888 bitmap first, then copies the frame's square
		// out of it at screen resolution.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		imageView.draw(new Canvas(bitmap));
		return Bitmap.createBitmap(bitmap, horizontalPadding, top, side, side);
	}
}
