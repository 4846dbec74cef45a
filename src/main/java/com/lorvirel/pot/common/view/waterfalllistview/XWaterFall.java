/*
 * Lays out items in a fixed number of vertical columns inside a scroll view and tells a subclass
 * which items to release or restore as the user scrolls. Each new item goes to the column with the
 * smallest tracked height. Subclasses supply views, heights, change marks and counts through
 * abstract methods; notifyDataSetChanged matches the held views to those values and appends up to
 * getNewChildNum items per call. After a touch ends, scrolling counts as stopped once getScrollY
 * stays the same across a 100 ms delay. recycleAndResumeView then computes the visible range and
 * widens it by cache sizes into a RecyclePosition, and possessRecycle fires callbacks only for
 * positions whose state differs from the previous RecyclePosition.
 */
package com.lorvirel.pot.common.view.waterfalllistview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorvirel.pot.common.log.CommonLog;

import java.util.HashMap;
import java.util.Map;

public abstract class XWaterFall extends ScrollView{
	private String TAG = "WaterFall";
	private LinearLayout llContent;
	private LinearLayout[] columnArr;
	/**
	 * Estimated pixel height of each column; it grows by getChildHeight or avgHeight on every add,
	 * and refreshHeight overwrites it with the measured bottom of the column's last child.
	 */
	private long[] heightArr;		//每列的高度
	private int[] columnChildCount;	//每列子view数目
	private Map<Integer,Integer>[] maTop;	//每列每子view的top坐标，键为第几个
	
	
	private int columnCount = 0;		//列数
	/**
	 * init sets this to columnCount*6, so two columns keep 12 extra positions live beyond the
	 * visible range in the scroll direction.
	 */
	private int positionCacheNum; //位置前后缓存长度
	/**
	 * init sets this to columnCount*3, e.g. 6 positions kept behind the visible range for two
	 * columns.
	 */
	private int oppositeCacheNum; //非滚动方向缓存长度
	/**
	 * Fallback height added to a column when per-item heights are not used; refreshHeight never
	 * leaves it below 1.
	 */
	private int avgHeight;			//平均高度
	/**
	 * Keyed by data position; loops index it from 0 to viewCount-1 and dereference entries without
	 * null checks, so positions are expected to be contiguous.
	 */
	private Map<Integer,ViewItem> viewItems = new HashMap<Integer, XWaterFall.ViewItem>();
	private boolean isFirstTouch;	//是否是第一次touch事件
	private int viewCount;			//内容子view数目
	private int curTopView = 0;		//当前显示最小的VIEW序号
	/**
	 * possessRecycle compares each new range against this one, so it must always describe the
	 * ranges whose callbacks were last delivered.
	 */
	private RecyclePosition recycle = new RecyclePosition();	//上次回收位置
	private Context context;
	private boolean isToBigger;		//是否朝position值变大的方向滚动
	private LinearLayout svChild;
	/**
	 * Read from setup during construction, before a subclass's own field initializers have run, so
	 * getNewChildNum must not depend on them.
	 */
	private int oneShow;			//每次增加多少个
	/**
	 * True from init until the first notifyDataSetChanged has appended items; while set,
	 * refreshHeight forces avgHeight to 1.
	 */
	private boolean isInit;			//是否初始化状态
	private boolean isGetHeightWork;//上次获取高度是否有用
	/**
	 * Set by isScrollToBottom; when true, the next notifyDataSetChanged resumes the newly appended
	 * items.
	 */
	private boolean isScrollBottom;	//是否滚到最底部
	private LayoutInflater inflater;	
	private View headView;			//头视图
	private View footView;			//尾视图
	private LinearLayout llRoot;	//根局部
	/**
	 * setup must run before init, because init adds the column layouts into llContent and, when
	 * waterFallWidth is not positive, casts the stored context to Activity to read the screen
	 * width.
	 */
	public XWaterFall(Context context,
			int columnCount,int waterFallWidth) {
		super(context);
		setup(context);
		init(columnCount,waterFallWidth);
	}
	
	private void setup(Context context){
		inflater = LayoutInflater.from(context);
		this.context = context;
		oneShow = getNewChildNum();		
		svChild = new LinearLayout(context);
		// svChild stacks an optional head view, llContent holding the columns, and an optional
		// foot view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		svChild.setOrientation(LinearLayout.VERTICAL);
		llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.HORIZONTAL);
		svChild.addView(llContent, params);
		addView(svChild, params);
		
	}
	
	public void notifyDataSetChanged(){
		boolean isChange = false;
		int childCount = getContentChildCount();
		int curCount = viewCount;
		int i;
		/*
		 * 1 刷新已有数据中标记发生变化的View
		 */
		for(i=0;i<viewCount&&i<childCount;i++){
			ViewItem item = viewItems.get(i);
			// Marks are compared by reference, so an equal but distinct object for unchanged data
			// still counts as a change and rebuilds that view.
			if(item.mark!=getMark(i)){
				refreshView(item);			
				isChange = true;
			}
		}	
		
		/*
		 * 2 当前存在数多于需要值的情况：删除不需要的View 
		 */
		if(viewCount>childCount){
			i = ((childCount-1)<0?0:(childCount-1));		
			for(;i<curCount;i++){
				deleteView(viewItems.get(i));
			}
		}
		
		if(isChange){
			refreshViewTop();
			initRecyclePosition(recycle, showStart, showEnd, true);
		}
		
		/*
		 * 子类提供高度时直接使用，否则按实际布局计算平均高度
		 */
		if(getChildHeight(0)>0){
			isGetHeightWork = true;
		}else{
			refreshHeight();
		}
		
		/*
		 * 3 当前存在数少于需要值的情况：追加不够的
		 */
		int upPosition = oneShow + viewCount;
		for(i=viewCount;i<upPosition&&i<childCount;i++){
			View child = getView(i); 
			addColumnView(child, i,getChildHeight(i));		
		}	
		
		
		/*
		 * 初始化时显示前面的项，数目取列数*4与oneShow中较小者
		 */
		if(isInit){
			int initShowNum;
			// For example, 2 columns and oneShow 10 give initShowNum 8, so positions 0 to 7 get
			// onResumeView.
			if(getColumnCount()*4<oneShow){
				initShowNum = getColumnCount()*4;
			}else{
				initShowNum = oneShow;
			}
			for(i=0;i<initShowNum;i++){
				if(viewItems.get(i)!=null&&viewItems.get(i).view!=null){
					onResumeView(i,viewItems.get(i).view);
				}
			}			
			initRecyclePosition(recycle, 0, initShowNum-1, true);
			isInit = false;
			return;
		}
		
		
		/*
		 * 4 当位于滚动到底部时，追加数
		 */
		if(isScrollBottom){
			int addPosition;
			// The target is positionCacheNum past the previous keep end, capped at the last stored
			// item; e.g. cache 12, end 19 and 40 items give 31.
			if(positionCacheNum+recycle.notRecycleEnd<viewItems.size()){
				addPosition = positionCacheNum+recycle.notRecycleEnd;
			}else{
				addPosition = viewItems.size()-1;
			}
			Log.v(TAG, "isScrollBottom : " + addPosition);
			RecyclePosition newRecycle = new RecyclePosition();
			initRecyclePosition(newRecycle, showStart, showEnd, true);
			// possessRecycle runs first, and the loop then starts after the new keep end, so no
			// position in between is resumed twice.
			possessRecycle(recycle, newRecycle);
			recycle = newRecycle;
			for(i=recycle.notRecycleEnd+1;i<=addPosition;i++){
				onResumeView(i,viewItems.get(i).view);		
			}	
			// Widening the stored keep range makes the next possessRecycle treat these positions
			// as already resumed.
			recycle.notRecycleEnd = addPosition;
		}
	}
	
	/**
	 * 刷新指定的View显示
	 */
	private void refreshView(ViewItem item){
		Log.v(TAG, "refreshView position: " + item.position);
		View view = getView(item.position);
		if(item.position>=recycle.notRecycleStart&&item.position<=recycle.notRecycleEnd){
			onResumeView(item.position, view);
		}
		columnArr[item.column].removeViewAt(item.columnPosition);
		columnArr[item.column].addView(view,item.columnPosition);
		item.view = view;
		item.mark = getMark(item.position);
		item.top = 0;
	}
	
	/**
	 * Takes each column's height from the bottom edge of its last laid-out child and averages the
	 * total over all items; e.g. columns of 900 and 600 with 10 items give 150.
	 */
	private void refreshHeight(){
		long height = 0;
		if(!isInit){
			Log.e(TAG, "columnCount-->" + columnCount);
			for(int i=0;i<columnCount;i++){
				Log.e(TAG, i + "columnCount-->" + columnArr[i].getChildCount());
				if(columnArr[i].getChildCount()>0){
					View child = columnArr[i].getChildAt(columnArr[i].getChildCount()-1);
					heightArr[i] = child.getTop()+child.getHeight();
					Log.v(TAG,"列" + i + "高度:" + heightArr[i]);
				}else{
					heightArr[i] = 0;
				}
				
				height+=heightArr[i];
			}
			if(height==0){	
				avgHeight = 0;
			}else{
				avgHeight = (int)((height)/(viewCount));	
			}
			
			if(avgHeight<=0)
				avgHeight = 1;
		}else{
			avgHeight = 1;
		}
		Log.v(TAG,"平均高度" + avgHeight);
	}
	/**
	 * 添加一个子view
	 */
	private void addColumnView(View view,int position,int height){
		int minHeightColumn = 0;
		
		for(int i=1;i<columnCount;i++){
			if(heightArr[i]<heightArr[minHeightColumn]){
				minHeightColumn = i;
			}
		}
		
		CommonLog.e(TAG,"minHeightColumn--->" + minHeightColumn);
		
		columnArr[minHeightColumn].addView(view);
		viewCount++;
		if(isGetHeightWork){
			heightArr[minHeightColumn] += height;
		}else{
			heightArr[minHeightColumn] += avgHeight;
		}
		
		columnChildCount[minHeightColumn]++;
		ViewItem item = new ViewItem();
		item.view = view;
		item.position = position;
		item.columnPosition = columnChildCount[minHeightColumn]-1;
		item.mark = getMark(position);
		item.column = minHeightColumn;
		viewItems.put(position,item);
	
	}
	public int getColumnCount(){
		return columnCount;
	}
	/**
	 * 删除一个子view
	 */
	private void deleteView(ViewItem item){
		columnArr[item.column].removeView(item.view);
		viewCount--;
		columnChildCount[item.column]--;
		heightArr[item.column] -= getChildHeight(item.position);
		viewItems.remove(item.position);
	}
	
	/**
	 * 初始化宽度和各列布局
	 */
	private void init(int columnCount,int waterFallWidth){
		isInit = true;
		if(waterFallWidth <= 0){
			//get phone width
			DisplayMetrics dm = new DisplayMetrics();   
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			   
			int width = dm.widthPixels;
			this.width = width;
		}else{
			this.width = waterFallWidth;
		}
		
		
		if(columnCount>0){
			columnArr = new LinearLayout[columnCount];
			columnChildCount = new int[columnCount];
			heightArr = new long[columnCount];
			maTop = new HashMap[columnCount];
			this.columnCount = columnCount;
			positionCacheNum = columnCount*6;
			oppositeCacheNum = columnCount*3;
			for(int i=0;i<columnCount;i++){
				LinearLayout llColumn = new LinearLayout(context);
				// Integer division; e.g. 1080 over 3 columns gives 360 each, and with 1000 the
				// leftover pixel is unused.
				int columnWidth = width/columnCount;
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
						LayoutParams.WRAP_CONTENT);
				llColumn.setOrientation(LinearLayout.VERTICAL);			//设置各面板竖排
				llContent.addView(llColumn,params);						//把面板加入内容布局
				
				columnArr[i] = llColumn;								//面板存入面板数组
				heightArr[i] = 0;										//所有面板高度为0
				maTop[i] = new HashMap<Integer, Integer>();
			}
		}

	}
	
	/**
	 * 添加头布局
	 * @param child
	 */
	public final void addHeadView(View child) {
		// Index 0 places the head above the columns.
		svChild.addView(child,0);
	}
	 /** 添加底布局 */
	public final void addFootView(View child) {
		svChild.addView(child);
	}
	/**
	 * 初始化每个View的top距离
	 */
	private void initViewTop(){
		// A top of 0 means not yet read, so items sitting at the very top of a column are read
		// again on each call.
		for(int i=0;i<viewCount;i++){
			if(viewItems.get(i).top == 0){	//仅在尚未记录时获取
				ViewItem item = viewItems.get(i);
				item.top = item.view.getTop();
			}
		}
	}
	
	/**
	 * 刷新每个View的top距离
	 */
	private void refreshViewTop(){
		for(int i=0;i<viewCount;i++){
			ViewItem item = viewItems.get(i);
			item.top = item.view.getTop();
		}
	}
	
	/**
	 * 根据滚动位置计算显示区间，并回收或恢复View
	 * @param top
	 * @param isToBigger
	 */
	private void recycleAndResumeView(int top,boolean isToBigger){
		Log.v(TAG, "recycleAndResumeViewtop:" + top+ "变大 :" + isToBigger);
		RecyclePosition newRecycle = new RecyclePosition();
		initViewTop();
		
		//从上次的显示开始位置沿滚动方向查找新的显示开始位置
		int i=showStart;
		// If the walk runs off either end without breaking, showStart keeps its previous value.
		while(i>=0&&i<viewCount){
			ViewItem item = viewItems.get(i);
			if(isToBigger){
				if(item.top <= top)
					i++;
				else{
					showStart = i-getColumnCount();
					break;
				}
			}else{
				if(item.top > top)
					i--;
				else{
					showStart = i-getColumnCount()+1;
					break;
				}
			}
		}
		if( showStart < 0 )
			showStart = 0;
		// showEnd is the item before the first one whose top lies below the viewport's bottom
		// edge, or the last item if none does.
		int endTop = getHeight() + top;
		showEnd = viewCount-1;
		for( i=showStart;i<viewCount;i++){
			ViewItem item = viewItems.get(i);
			if(item.top > endTop){
				showEnd = i-1;
				break;
			}
		}

		initRecyclePosition(newRecycle, showStart, showEnd, isToBigger);
		possessRecycle(recycle, newRecycle);
		recycle = newRecycle;
		Log.v(TAG,"回收结束:top:" + getScrollY()+ "变大 :" + isToBigger);
	}
	
	/**
	 * Each loop covers only positions that crossed a boundary. If the keep range grew at either
	 * end, those positions are resumed. If the top recycle zone grew, or the bottom zone now
	 * starts earlier, those positions are recycled.
	 */
	private void possessRecycle(RecyclePosition old,RecyclePosition r){
		for(int i=r.notRecycleStart;i<old.notRecycleStart;i++)		//回复区间根据显示First往前延伸
			onResumeView(i,viewItems.get(i).view);
		for(int i=old.notRecycleEnd+1;i<=r.notRecycleEnd;i++)		//恢复区间根据显示Last往后加
			onResumeView(i,viewItems.get(i).view);
		
		for(int i=old.upRecycleEnd+1;i<=r.upRecycleEnd;i++)			//上回收区域拿缓存范围限制
			onRecycleView(i, viewItems.get(i).view);
		
		for(int i=r.downRecycleStart;i<old.downRecycleStart;i++) 		//下回收取决于看见的Last
			onRecycleView(i, viewItems.get(i).view);
		for(int i=r.downRecycleEnd+1;i<r.downRecycleEnd&&i<viewCount;i++)
			onRecycleView(i, viewItems.get(i).view);
	}
	
	/**
	 * 根据显示区间计算缓存保留和回收区间
	 * @param r
	 * @param showStart
	 * @param showEnd
	 * @param isToBigger
	 */
	private void initRecyclePosition(RecyclePosition r,int showStart,int showEnd,boolean isToBigger){
		Log.v(TAG, "显示: " + showStart + " ~ " + showEnd);
		if(isToBigger){
			r.notRecycleStart = (showStart-oppositeCacheNum)>0?showStart-oppositeCacheNum:0;
			r.notRecycleEnd = positionCacheNum+showEnd < viewCount?positionCacheNum+showEnd:viewCount-1;
		}else{
			r.notRecycleStart = (showStart-positionCacheNum)>0?showStart-positionCacheNum:0;
			r.notRecycleEnd = oppositeCacheNum+showEnd < viewCount?oppositeCacheNum+showEnd:viewCount-1;
		}
		
		r.upRecycleEnd = r.notRecycleStart-1;		//顶部回收结束于缓存保留开始的前一个
		r.downRecycleStart = r.notRecycleEnd+1;		//底部回收开始于缓存保留结束的后一个
		r.downRecycleEnd = viewCount-1;
		
		Log.v(TAG, "不回收:" + r.notRecycleStart  + " ~ " +  r.notRecycleEnd);
		Log.v(TAG, "回收小于:" + r.upRecycleEnd + " 大于 " + r.downRecycleStart + "的View");

	}
	
	
	/**
	 * Both start at 0, so the first downward walk begins at position 0.
	 */
	int showStart,showEnd;		//当前显示开始和结束子View的序号，用于手势停止时刷新数据
	int lastScrollY;			//最后一次记录的滚动位置
	VelocityTracker vTracker;
	//瀑布流的宽度
	int width;
	/**  
	 * 处理touch事件，当手指放开时根据速度决定是否延时回收
	 * 在手势滚动时不去回收View，当停下时去回收，采用延时处理，若在100ms内未移动，说明停止滚动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// MOVE samples feed the velocity tracker. At UP, a negative Y velocity (finger moving up)
		// means scrolling toward larger positions.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.v(TAG, "ACTION_DOWN ");
			break;
		case MotionEvent.ACTION_MOVE:
			if(!isFirstTouch||vTracker==null){
				isFirstTouch = true;
				vTracker = VelocityTracker.obtain();

			}
			vTracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_UP:
			if(vTracker==null){
				vTracker = VelocityTracker.obtain();
			}
			vTracker.addMovement(ev);	
			
			//若滚动平均速度过快，阻止回收View
			vTracker.computeCurrentVelocity(1000);
			float speed = vTracker.getYVelocity();
			Log.v(TAG, "ACTION_UP速度 " + speed);
			if(speed<0){
				isToBigger = true;;
			}else{
				isToBigger = false;
			}
			
			lastScrollY = getScrollY();
			// A fast release polls every 100 ms through the handler until the offset stops
			// changing; a slow one is processed at once.
			if(Math.abs(speed)>100){
				handler.sendEmptyMessageDelayed(0, 100);	
			}else{
				recycleAndResumeView(lastScrollY, isToBigger);
				if(isScrollToBottom()){
					onScrollToBottom();
				}
			}

			if (vTracker != null) {  
                // Returns the tracker to the pool; the next gesture obtains a new one.
                vTracker.recycle();  
                vTracker = null;  
            }  
			isFirstTouch = false;
			break;
		}
		
		// The superclass still performs the actual scrolling.
		return super.onTouchEvent(ev);
	}
	
	
	/**
	 * 判断是否滚动到底部
	 * @return
	 */
	public boolean isScrollToBottom(){
		// Returns true only on the call where the bottom is first seen; while the flag is already
		// set, the next call clears it and returns false.
		if( !isScrollBottom && (svChild.getMeasuredHeight() <= getScrollY() + getHeight()) ) 
			isScrollBottom = true;
		else 
			isScrollBottom = false;
		return isScrollBottom;
	}
	/**
	 * 滚动到底部回调方法，子类实现
	 */
	public void onScrollToBottom(){
	
	}
	
	/**
	 * Created on the constructing thread's looper. Each message compares the offset with the one
	 * saved 100 ms earlier and reschedules itself while they differ.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int top = getScrollY();
			if( lastScrollY == top ){
				recycleAndResumeView(top,isToBigger);
				if(isScrollToBottom()){
					onScrollToBottom();
				}
			}else{
				lastScrollY = getScrollY();  
				handler.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	
	@Override
	protected void onFinishInflate() {
		Log.v(TAG,"height "+ getHeight()+"width"+getWidth());
		super.onFinishInflate();
	}
	
	/**
	 * Takes effect at the next initRecyclePosition call.
	 */
	public void setPositionCacheNum(int num){
		positionCacheNum = num;
	}
	public void setOppositeCacheNum(int num){
		oppositeCacheNum = num;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the bits MeasureSpec reserves for size.
		// Measuring AT_MOST with that size lets the view grow to its full content height instead
		// of the parent's limit.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	/**
	 * top is the view's y offset within its column, with 0 meaning not yet read.
	 */
	class ViewItem{
		View view;
		int position;
		Object	mark;
		int column;
		int columnPosition;
		int top;
	}
	
	/**
	 * Positions notRecycleStart to notRecycleEnd stay live; positions up to upRecycleEnd and from
	 * downRecycleStart to downRecycleEnd are recycled.
	 */
	class RecyclePosition{
		int notRecycleStart;
		int notRecycleEnd;
		int upRecycleEnd;
		int downRecycleStart;
		int downRecycleEnd;
	}
	 /**
	  * 滚动回收view
	 * @param position
	 * @param view
	 */
	abstract protected void onRecycleView(int position,View view);	//回收view
	 /**
	 * 出现在缓存中的view
	 */
	abstract protected void onResumeView(int position,View view);		//恢复进缓存的view
	
	/**
	 * Called for newly appended positions and whenever a mark changes; the returned view is added
	 * to a column, so it must not already have a parent.
	 */
	abstract public View getView(int position);		//获取子View
	 
	 /**
	  * 刷新列表时的标记，用户自己定义，也可以放标记在子item的view中
	  */
	abstract public Object getMark(int position);	//获取当前位置的标记
	 
	 /**
	  * 获取子View的高度，返回0表示不支持，此时按实际布局计算
	  */
	abstract public int getChildHeight(int position);//获取子View的高度
	 
	 /**
	  * 获取页面内容的子View的数目
	  */
	abstract public int getContentChildCount();	//获取内容子view总数
	 
	 /** 每次增加的新子View的数目
	  */
	abstract public int getNewChildNum();			//每次新增子view数
}
