/*
 * Overlay view that inflates one layout and fills its invest-amount text view through setNickName,
 * which writes the given string as is. setHavePiggyMengChengHaveShowTwo stores true for the same
 * show-two flag that the MengChengView3 and MengChengView5 setters write.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

/**
 * 存钱罐
 */
public class MengChengView4 extends LinearLayout{

	private TextView tvInvestAmount;
	/**
	 * Saved in every constructor so the flag setter can pass a Context to PiggyFileOp.
	 */
	private Context context;
	public MengChengView4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public MengChengView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MengChengView4(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public void setNickName(String nickName){
		tvInvestAmount.setText(nickName);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.activity_main_have_piggy_mengceng4, null);
		tvInvestAmount = (TextView) view.findViewById(R.id.id_tv_piggy_invest_amount);
		addView(view);
	}

	public void setHavePiggyMengChengHaveShowTwo() {
		PiggyFileOp.setHavePiggyMengChengHaveShowTwo(this.context, true);
	}

}
