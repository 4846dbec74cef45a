/*
 * Overlay view whose layout holds one title, which setNickName fills as the nickname followed by
 * 的存钱罐. setHavePiggyMengChengHaveShowTwo stores true for the show-two flag through PiggyFileOp,
 * using the Context kept at construction.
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
public class MengChengView3 extends LinearLayout implements View.OnClickListener {

	private TextView textViewTitle;

	/**
	 * Kept so setHavePiggyMengChengHaveShowTwo can pass a Context to PiggyFileOp after
	 * construction.
	 */
	private Context context;

	public MengChengView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public MengChengView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MengChengView3(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public void setNickName(String nickName){
		// Example: nickname "Ann" gives "Ann的存钱罐"; a null nickname gives "null的存钱罐" through Java
		// string concatenation.
		textViewTitle.setText(nickName + "的存钱罐");
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.activity_main_have_piggy_mengceng3, null);
		textViewTitle = (TextView) view.findViewById(R.id.id_textview_mengceng3_title);
		addView(view);
	}

	@Override
	public void onClick(View v) {
	}

	public void setHavePiggyMengChengHaveShowTwo() {
		PiggyFileOp.setHavePiggyMengChengHaveShowTwo(this.context, true);
	}
}
