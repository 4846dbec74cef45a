/*
 * Overlay view showing a calculated sum and a confirm button with its image. Taps on either part
 * of the button reach one MengChengOnclick5 callback, and setHavePiggyMengChengHaveShowTwo stores
 * true for the show-two flag through PiggyFileOp. Every constructor runs initView, so tvCalSum is
 * bound before setCalSum can be called.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

public class MengChengView5 extends LinearLayout implements View.OnClickListener {

	private LinearLayout llIKnowBtn;
	private Context context;
	private MengChengOnclick5 mco;
	private ImageView llIKnowBtn2;
	private TextView tvCalSum;

	public MengChengView5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public MengChengView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MengChengView5(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	/**
	 * The sum is shown exactly as passed, with no formatting applied here.
	 */
	public void setCalSum(String calSum){
		tvCalSum.setText(calSum);
	}
	
	private void initView(Context context) {
		View view = View.inflate(context,
				R.layout.activity_main_have_piggy_mengceng5, null);
		llIKnowBtn2 = (ImageView) view
				.findViewById(R.id.id_ll_piggy_mengcheng_btn_two_img);
		tvCalSum = (TextView) view.findViewById(R.id.id_tv_piggy_calsum);
		llIKnowBtn = (LinearLayout) view
				.findViewById(R.id.id_ll_piggy_mengcheng_btn_two);
		// Registering both views lets the button area and its image trigger the same callback.
		llIKnowBtn2.setOnClickListener(this);
		llIKnowBtn.setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_ll_piggy_mengcheng_btn_two:
		case R.id.id_ll_piggy_mengcheng_btn_two_img:
			// Taps made before setOnclickLinstener is called are dropped.
			if (mco != null) {
				mco.onClick();
			}
			break;

		default:
			break;
		}
	}

	public void setOnclickLinstener(MengChengOnclick5 mco) {
		this.mco = mco;
	}

	public void setHavePiggyMengChengHaveShowTwo() {
		PiggyFileOp.setHavePiggyMengChengHaveShowTwo(this.context, true);
	}

	/**
	 * Receives the confirm tap with no arguments, so the callback cannot tell which of the two
	 * views was tapped.
	 */
	public interface MengChengOnclick5 {
		public void onClick();
	}

}
