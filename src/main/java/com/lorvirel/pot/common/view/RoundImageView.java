/*
 * Draws up to two concentric border rings, then the ImageView's own drawing clipped to the circle
 * left inside them. Each ring is drawn only when its colour attribute is non-zero. Each ring drawn
 * shrinks the clip radius by borderThickness.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvirel.pot.R;

/** Shows its image in a circle, with optional outer and inner border rings. */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width is set once here, so both rings share borderThickness.
		paint.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		float half = borderThickness / 2f;
		if (outsideColor != 0) {
			paint.setColor(outsideColor);
			// A stroke is centred on its path, so radius r - half puts the ring's outer edge at r.
			// E.g. r 100 and thickness 10 give a ring from 90 to 100, and the next radius is 90.
			canvas.drawCircle(cx, cy, r - half, paint);
			r -= borderThickness;
		}
		if (insideColor != 0) {
			paint.setColor(insideColor);
			canvas.drawCircle(cx, cy, r - half, paint);
			r -= borderThickness;
		}
		// save and restore keep the circular clip from applying to anything drawn after this
		// view's content.
		canvas.save();
		clip.reset();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
