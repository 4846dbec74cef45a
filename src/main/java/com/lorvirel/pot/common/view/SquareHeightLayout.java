/*
 * A RelativeLayout that is always measured as a square, with its side set by the height it is
 * offered; the width it is offered is ignored.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareHeightLayout extends RelativeLayout {
    private Context context;

    public SquareHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHeightLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size under AT_MOST or EXACTLY, but gives 0 under
        // UNSPECIFIED, so inside an unbounded vertical parent the side becomes 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Square layout: the height decides both sides
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // The same EXACTLY spec is used for both axes, so a height spec of 300 measures the layout
        // and its children as 300 by 300.
        super.onMeasure(heightSpec, heightSpec);
    }

}
