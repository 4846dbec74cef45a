/*
 * A full-screen popup for picking a year from a wheel that runs from sixteen years before the
 * current year to eighty-four after, opening on the current year. Each wheel change runs
 * updateDays, which keeps strYear and age set to the year shown. Submit hands strYear to the
 * registered OnSubmitClicklistener, while cancel and the other text view dismiss the popup. The
 * inflated layout sits inside a ViewFlipper, and flipping starts when the popup is shown.
 */
package com.lorvirel.pot.pot.find.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.dateselector.NumericWheelAdapter;
import com.lorvirel.pot.common.dateselector.OnWheelChangedListener;
import com.lorvirel.pot.common.dateselector.WheelView;
import com.umeng.common.message.Log;

import java.util.Calendar;

/**
 * Serves as its own click listener for submit, cancel and the other text view, and onClick tells
 * them apart by view id.
 */
public class SelectYear extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private WheelView year;
	private View mMenuView;
	private DateNumericAdapter yearAdapter;
	private Button btn_submit, btn_cancel;
	private TextView tvOther;
	/**
	 * Holds a wheel index, not a year: 16 is the current year's offset from baseYear, so the wheel
	 * opens on this year, and updateDays keeps it equal to the wheel's index.
	 */
	private int mCurYear = 16; // 当前选中项
	/**
	 * updateDays adds the wheel index to this base, the first year the wheel shows.
	 */
	private int baseYear = 2000;
	private ViewFlipper viewfipper;
	private String age;
	private String strYear="";

	@SuppressLint("InflateParams")
	public SelectYear(Activity context) {
		super(context);
		this.mContext = context;
		// Placeholders only: the updateDays call later in this constructor replaces both with the
		// current year, so age becomes the bare year, with no month or day.
		age ="2016-1-1";
		strYear = "2016";
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(
				R.layout.linearlayout_find_footprint_birthday, null);
		// The popup's content view is this flipper, with the inflated layout as its only child,
		// and both fill the window.
		viewfipper = new ViewFlipper(context);  
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		year = (WheelView) mMenuView.findViewById(R.id.year);
		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
		tvOther = (TextView) mMenuView.findViewById(R.id.id_tv_other);
		tvOther.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Ignores oldValue and newValue and rereads the wheel's current item, so strYear
				// follows each change.
				updateDays(year);
			}
		};

		// 年
		int curYear = calendar.get(Calendar.YEAR);
		// Replaces the 2000 default so that baseYear equals the adapter's minValue. With curYear
		// 2024, baseYear is 2008 and the adapter covers 2008 to 2108, which is 101 entries.
		baseYear = curYear - 16;
		Log.e("date", "curYear----->" + curYear);
		// 年份
		yearAdapter = new DateNumericAdapter(context, curYear - 16, curYear + 84,
				mCurYear);
		yearAdapter.setTextType(mContext.getResources().getString(R.string.STR_GLOBAL_YEAR));
		year.setViewAdapter(yearAdapter);
		// Index 16 selects curYear because the adapter's first value is curYear - 16.
		year.setCurrentItem(mCurYear);
		// The listener is added after setCurrentItem, so that first selection does not reach it,
		// and the explicit updateDays call covers it.
		year.addChangingListener(listener);
		updateDays(year);
		viewfipper.addView(mMenuView);
		// The interval is in milliseconds, so this is 100 minutes between flips.
		viewfipper.setFlipInterval(6000000);
		// 设置弹出窗体的View
		this.setContentView(viewfipper);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Flipping starts here, once the window is shown, not in the constructor.
		viewfipper.startFlipping();  
	}

	/**
	 * Year comes from baseYear plus the index, the year the wheel shows at that index.
	 */
	private void updateDays(WheelView year) {

		// Setting YEAR and reading it back gives the same number, so years is baseYear plus the
		// index: baseYear 2008 and index 16 give 2024.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, baseYear + year.getCurrentItem());
		int years = calendar.get(Calendar.YEAR);
		mCurYear = year.getCurrentItem();
		// Both fields get the same bare year string after each change.
		strYear = years+"";
		age = years+"";
	}

	/**
	 * A numeric wheel adapter with a fixed text size and colour that passes minValue and maxValue
	 * straight to the base class.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {

		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
			setTextColor(Color.parseColor("#333333"));
		}

		@Override
		protected void configureTextView(TextView view) {
			// Calling super first means the sans-serif typeface set afterward is not replaced by
			// the base styling.
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		public CharSequence getItemText(int index) {
			// Records the index most recently rendered before delegating the text to the base
			// adapter.
			currentItem = index;
			return super.getItemText(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Submit does not dismiss the popup, so closing it is left to the caller, and a
			// listener must already be registered through setOnSubmitClicklistener.
			onSubmitClicklistener.onClick(strYear);
			break;
		case R.id.cancel:
			dismiss();
		case R.id.id_tv_other:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * After construction this returns the same bare year text as getStrYear.
	 */
	public String getAge() {
		return age;
	}

	/**
	 * A value set here lasts only until the next wheel change, which overwrites both age and
	 * strYear.
	 */
	public void setAge(String age) {
		this.age = age;
	}

	public String getStrYear() {
		return strYear;
	}

	public void setStrYear(String strYear) {
		this.strYear = strYear;
	}

	private OnSubmitClicklistener onSubmitClicklistener;

	public interface OnSubmitClicklistener {
		/**
		 * Receives the selected year as a digit string, such as "2024".
		 */
		public void onClick(String datastr);
	}

	public void setOnSubmitClicklistener(OnSubmitClicklistener onSubmitClicklistener) {
		this.onSubmitClicklistener = onSubmitClicklistener;
	}
}
