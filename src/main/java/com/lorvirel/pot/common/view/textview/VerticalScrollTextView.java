/*
 * Draws a list of Sentence entries as a centred vertical column. onDraw writes the entry at index
 * in a larger highlight size at mid-height and spaces its neighbours DY pixels apart, fading the
 * five nearest on each side. Two paths move index: finger drags in onTouchEvent, which step it by
 * one entry at a rate tied to drag speed, and the worker loop started by updateUI, which advances
 * it once a second. Both paths only change index and request a redraw, and isTouch pauses the
 * worker while a finger is down.
 */
package com.lorvirel.pot.common.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lorvirel.pot.common.log.CommonLog;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView  implements Runnable{
	
	/**
	 * Starts as a single placeholder entry, so onDraw has an element at index 0 until setDataList
	 * replaces the list.
	 */
	private List<Sentence> mDataList;
	
	private float mLastY;
	
	/**
	 * 中间位置 集合下标
	 */
	private int index = 0;
	/**
	 * 字体大小
	 */
	private int mTextSize = 40;
	private int mBigTextSize = 50;
	private boolean isTouch = false;
	/**
	 * 每个item间距
	 */
	private static final int DY = 80;
	private Paint mContentPaint;
	/**
	 * 总长度的一半
	 */
	private float middleY;
	private float mX, mY;
	/**
	 * 线画笔
	 */
	private Paint mLinePaint;
	/**
	 * 边框画笔
	 */
	private Paint mRectPaint;

	private boolean isEmpty;
	
    /**
     * Set when a drag step changes the index and cleared at the end of onDraw, so at most one drag
     * step is taken per redraw.
     */
    private boolean isMoving;
    
    private VelocityTracker mVelocityTracker;
    
    private int mMaximumVelocity;
    
    private long lastMoveTime;
    
	public VerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Upper bound for computeCurrentVelocity, so a hard fling cannot report an unbounded speed
        // and shrink the step interval toward zero.
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		init();
	}
	
	public VerticalScrollTextView(Context context) {
		this(context, null);
	}
	
	public VerticalScrollTextView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	private void init() {
		setFocusable(true);
		setClickable(true);
		if (mDataList == null) {
			mDataList = new ArrayList<Sentence>();
			Sentence sentence = new Sentence(0, "", 0);
			mDataList.add(sentence);
			isEmpty = true;
		}
		// 字体画笔区域
		mContentPaint = new Paint();

		mContentPaint.setTextSize(mTextSize);
		mContentPaint.setAntiAlias(true);
		mContentPaint.setColor(Color.parseColor("#333333"));
		mContentPaint.setTypeface(Typeface.SERIF);
		mContentPaint.setTextAlign(Paint.Align.CENTER); //居中显示
		// 线画笔
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);	// 抗锯齿
		mLinePaint.setStrokeWidth(1);	// 线粗
		mLinePaint.setColor(Color.WHITE);
		// 边框画笔
		mRectPaint = new Paint();
		mLinePaint.setAntiAlias(true);//抗锯齿
		mRectPaint.setColor(Color.parseColor("#333333"));

	}
	int lightColor = Color.parseColor("#FFDA44");
	int textColor = Color.parseColor("#FFDA44");
	
	public void setColorLight(int color){
		this.lightColor = color;
	}
	
	public void setColor(int color){
		this.textColor = color;
	}
	
	/**
	 * Fade colours by distance from the highlighted entry: element 0 is used one entry away and
	 * element 4 five away, and farther entries use textColor.
	 */
	private int[] colors = {
			Color.parseColor("#77ffda44"),
			Color.parseColor("#66ffda44"),
			Color.parseColor("#55ffda44"),
			Color.parseColor("#33ffda44"),
			Color.parseColor("#22ffda44")
			};
	
	public void setBlackColor(){
		colors = new int[] {
				Color.parseColor("#77333333"),
				Color.parseColor("#66333333"),
				Color.parseColor("#55333333"),
				Color.parseColor("#33333333"),
				Color.parseColor("#22333333")
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// An index of -1, or one past the end of the list, draws nothing beyond the base TextView.
		if (index == -1 || index >= mDataList.size()) {
			return;
		}
		/***************画中间文字**************/
		
		Sentence sentence = mDataList.get(index);

		mContentPaint.setColor(lightColor);
		mContentPaint.setTextSize(mBigTextSize);   
		// mX / 2 with Paint.Align.CENTER centres each line horizontally, and middleY is the
		// baseline of the highlighted entry.
		canvas.drawText(sentence.getName(), mX / 2, middleY, mContentPaint);	// 高亮 居中写
		isEmpty = false;
		mContentPaint.setColor(textColor);
		mContentPaint.setTextSize(mTextSize);
		float tempY = middleY;
		// Steps upward one entry per DY pixels until a baseline would go above the top; e.g.
		// height 400 gives middleY 200, so previous entries land at 120 and 40, and the third (at
		// -40) ends the loop.
		for (int i = index - 1; i >= 0; i--) {
			// 前面的句子往上画
			tempY -= DY;
			if (tempY < 0) {
				break;
			}
			if (i == index - 1) {
				mContentPaint.setColor(colors[0]);
			} else if (i == index - 2) {
				mContentPaint.setColor(colors[1]);
			} else if (i == index - 3) {
				mContentPaint.setColor(colors[2]);
			} else if (i == index - 4) {
				mContentPaint.setColor(colors[3]);
			} else if (i == index - 5) {
				mContentPaint.setColor(colors[4]);
			} else {
				mContentPaint.setColor(textColor);
			}
			Sentence preSentence = mDataList.get(i);
			canvas.drawText(preSentence.getName(), mX / 2, tempY, mContentPaint);	// 文字需要居中

		}
		
		tempY = middleY;
		for (int i = index + 1; i < mDataList.size(); i++) {
			// 后面的句子往下画
			tempY += DY;
			if (tempY > mY) {
				break;
			}
			if (i == index + 1) {
				mContentPaint.setColor(colors[0]);
			} else if (i == index + 2) {
				mContentPaint.setColor(colors[1]);
			} else if (i == index + 3) {
				mContentPaint.setColor(colors[2]);
			} else if (i == index + 4) {
				mContentPaint.setColor(colors[3]);
			} else if (i == index + 5) {
				mContentPaint.setColor(colors[4]);
			} else {
				mContentPaint.setColor(textColor);
			}
			CommonLog.e("midIndex2", index+"");
			Sentence nexeSentence = mDataList.get(i);
			canvas.drawText(nexeSentence.getName(), mX / 2, tempY, mContentPaint);

		}
		isMoving = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		mX = w;
		mY = h;
		// Centring depends on the measured height, so lines are not placed correctly until the
		// first size change has run.
		middleY = 0.5f * h;
	}

	Handler mHandler = new Handler();
	/**
	 * Posted through mHandler so invalidate runs on the thread that created the view rather than
	 * on the run() worker.
	 */
	Runnable mUpdateResults = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

	/**
	 * Returns the new index, or returns -1 without changing anything when given -1; run() takes -1
	 * as its signal to stop.
	 */
	public long updateIndex(int index) {
		
		if (index == -1) {
			return -1;
		}

		this.index = index;
		return index;
	}

	public List<Sentence> getDataList() {
		return mDataList;
	}

	public void setDataList(List<Sentence> mDataList) {
		this.mDataList = mDataList;
	}
	
	public void updateUI(){
		new Thread(this).start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isTouch = true;
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			initVelocityTrackerIfNotExists();
			mVelocityTracker.addMovement(event);
			mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			
            // A zero velocity is replaced by 200, so the division below never divides by zero.
            float velocity = mVelocityTracker.getYVelocity()==0?200:mVelocityTracker.getYVelocity();
            
            long mCure = System.currentTimeMillis();
            
            // Minimum gap between drag steps is 100000 / |velocity| ms, with velocity in pixels
            // per second: 1000 px/s allows one step per 100 ms, and the 200 fallback allows one
            // per 500 ms.
            if (!isMoving && (mCure - lastMoveTime) > 100000 / Math.abs(velocity))
            {
            	isMoving = true;
            	lastMoveTime = System.currentTimeMillis();

            	float curY = event.getY();
            	float mMoveY =  curY - mLastY;
            	
            	// A downward drag (positive movement) shows the previous entry, and an upward drag
            	// shows the next.
            	int midIndex = mMoveY > 0?index - 1:index + 1;
            	if (midIndex < 0) midIndex = 0;
            	else if (midIndex > mDataList.size()) midIndex = 0;

            	// After the clamp above, midIndex lies in 0..size; this check drops the value
            	// equal to size, so dragging past the last entry leaves index unchanged.
            	if (midIndex <= mDataList.size()-1)
            		updateIndex(midIndex);

            	invalidate();
            	mLastY = curY;
            	
            }
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouch = false;
			recycleVelocityTracker();
			break;
		}
		// With setNotTouch(true) the event is reported as unhandled, although any index step above
		// has already been applied.
		return isCanTouch?false:super.onTouchEvent(event);
	}
	
	boolean isCanTouch;
	
	public void setNotTouch(boolean isCanTouch){
		this.isCanTouch = isCanTouch;
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private int downY;
	private int downX;
	
	@Override
	/**
	 * 自动滚动文字
	 */
	public void run() {
		int midIndex = 0;
		long time = 1000;
		while (true) {
			// 触摸期间暂停滚动
			if (!isTouch) {
				long sleeptime = updateIndex(midIndex);
				mHandler.post(mUpdateResults);
				if (sleeptime == -1) {
					return;
				}
				try {
					Thread.sleep(time);
					midIndex++;
					// Holds at the last entry once the end is reached instead of wrapping to the
					// start.
					if (midIndex == getDataList().size()) {
						midIndex = mDataList.size() - 1;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }
	
	private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

}
