/*
 * Shows a screen where the user sets a monthly saving plan for a Pot, keeping two linked inputs (a
 * monthly deposit and a target total) in step with each other and with four preset tiers. onCreate
 * reads the Pot passed in by gotoActivityForResult and derives today's year and month and the
 * birth year and month. It then fills the views before attaching listeners, so the initial text
 * does not trigger the watchers. Two static converters map a monthly deposit to a total and back,
 * using a 16-entry per-age factor table over the months left before age 16. The two TextWatchers
 * call these converters on each edit and re-highlight the matching tier. Submitting sends the
 * monthly value through piggyHttpOp, and the outcome arrives as an event in actionPerformed, which
 * finishes with RESULT_OK on success.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.StringUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomHorizontalScrollView;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.SavingPlanAdapter;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.event.UpdateSavingPlanFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts both as the listener registered with EventsHandler and as the click handler for back,
 * submit and the four tier rows.
 */
public class SavingPlanActivity extends BaseActivity implements ActionEventListener ,View.OnClickListener{
	public final static String TAG = "SavingPlanActivity";
	/**
	 * Four consecutive bands applied to the Pot's current sum or to a target total. Any value up
	 * to MAX_SCJY_VALUE, negatives included, falls in the first band, and anything above
	 * MAX_GGSJ_VALUE falls in the last.
	 */
	public final static int MIN_SCJY_VALUE = 0;
	public final static int MAX_SCJY_VALUE = 100000;
	
	public final static int MIN_CBHZ_VALUE = 100001;
	public final static int MAX_CBHZ_VALUE = 300000;
	
	public final static int MIN_GGSJ_VALUE = 300001;
	public final static int MAX_GGSJ_VALUE = 600000;
	
	public final static int MIN_CGLX_VALUE = 600001;
		
	/**
	 * Preset target total filled in when a tier is picked. Each lies inside its own band, so
	 * getPlanType2 maps it back to the same tier index (50000 to 0, 700000 to 3).
	 */
	public final static int DEFAULT_SCJY_VALUE = 50000;
	public final static int DEFAULT_CBHZ_VALUE = 200000;
	public final static int DEFAULT_GGSJ_VALUE = 400000;
	public final static int DEFAULT_CGLX_VALUE = 700000;
	
	private LinearLayout llBack;
	private EditText etSavingPlanMonth;
	private EditText etSavingPlanAmount;
	private LinearLayout llSavingPlanSubmit;
	private TextView tvSavedPlanAmount;
	
	private String insNickName;
	private TextView tvNickName;
	private TextView tvSavingPlanName;
	private TextView tvAge;
	private TextView tvYear;
	private TextView tvMonth;
	
	
	private RelativeLayout rlSavingPlanItemOne;
	private RelativeLayout rlSavingPlanItemTwo;
	private RelativeLayout rlSavingPlanItemThree;
	private RelativeLayout rlSavingPlanItemFour;
	private ImageView ivSavingPlanItemOne;
	private ImageView ivSavingPlanItemTwo;
	private ImageView ivSavingPlanItemThree;
	private ImageView ivSavingPlanItemFour;
	
	/**
	 * Display values for tvAge, tvYear and tvMonth: age in whole years capped at 15, years left as
	 * 16 minus age, and months left before age 16.
	 */
	private int age ;
	private int year ;
	private int month ;
	
	private CustomHorizontalScrollView chScrollView;
	
	private int todayYear;
	private int todayMonth;
	private int potYear;//出生年份
	private int potMonth;//出生月份
	
	private SavingPlanAdapter spAdapter;
	
	
	public PiggyHttpOpInterface piggyHttpOp;
	private Pot currentPot;
	private PlanMonthTextWatcher planMonthTextWatcher;
	private PlanAmountTextWatcher planAmountTextWatcher;
	/**
	 * Last values parsed or computed by the two TextWatchers.
	 */
	private int inputPlanMonth;
	private int inputPlanAmount;
	
	/**
	 * Tier index from 0 to 3; initViews overwrites this default before anything reads it.
	 */
	private int currSelPlanType = 1;//默认选中第二项

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_saving_plan);
		((MainApplication)getApplication()).addActivity(this);
		// Order matters: initViews sets the EditText contents before registerListener attaches the
		// watchers, so those initial values are not recomputed.
		initData();
		initViews();
		registerListener();
		
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		// The Intent must carry extras holding a Pot under "currentPot", as gotoActivityForResult
		// provides.
		currentPot = (Pot) getIntent().getExtras().getSerializable("currentPot");
		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		// Integer.valueOf on the formatted text turns, for example, "06" into 6.
		todayYear = Integer.valueOf(formatter.format(date));
		
		formatter = new SimpleDateFormat("MM");
		todayMonth = Integer.valueOf(formatter.format(date));
		
		
	
		insNickName = currentPot.getInsNickName();
		
		try {
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			// The birthday must be in yyyy-MM-dd form; text that fails to parse lands in the catch
			// block below.
			Date d = formatter.parse(currentPot.getInsBirthday());
			formatter = new SimpleDateFormat("yyyy");
			potYear = Integer.valueOf(formatter.format(d));
			formatter = new SimpleDateFormat("MM");
			potMonth = Integer.valueOf(formatter.format(d));
			
			
			// Age drops by one when this month is before the birth month; the day of the month is
			// ignored.
			if(todayMonth>= potMonth){
				age = todayYear - potYear;
			}else{
				age = todayYear - potYear - 1;
			}
			
			if(age>15){
				age = 15;
			}
			
			// Because age is capped at 15, anyone older still shows one year left.
			year = 16 - age;
			month = 0;
			// Counts the months before the sixteenth birthday. Born 2015-03 with today 2020-06
			// gives age 5, 9 months for the first year plus 10 full years, 129 in all. Born
			// 2015-09 gives age 4 and 3 + 11×12 = 135.
			if(todayMonth>= potMonth){
				for (int i = age; i <= 15; i++) {
					if(i == age){
						month += 12-(todayMonth- potMonth); 
					}else{
						month += 12;
					}
				}
			}else{
				for (int i = age; i <= 15; i++) {
					if(i == age){
						month += potMonth-todayMonth;
					}else{
						month += 12;
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// The fallback treats the birth month as today and age stays 0. The value 192 matches
			// what the loop yields for age 0 with equal months (12 + 15×12).
			potYear = todayYear ;
			potMonth = todayMonth;
			year = 0;
			month = 192;
		} 
		// PiggyHttpOp receives this activity in both constructor arguments, and requests go
		// through the object LocalProxy.newInstance returns, typed as PiggyHttpOpInterface.
		piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
		planMonthTextWatcher = new PlanMonthTextWatcher();
		planAmountTextWatcher = new PlanAmountTextWatcher();
		
	}
	

	private void initViews() {
		
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		chScrollView = (CustomHorizontalScrollView) findViewById(R.id.id_horizontal_scrollview_saving_plan);
		
		etSavingPlanMonth = (EditText)findViewById(R.id.id_et_piggy_saving_plan_month_amount);
		etSavingPlanAmount = (EditText)findViewById(R.id.id_et_piggy_saving_plan_amount);
		llSavingPlanSubmit = (LinearLayout)findViewById(R.id.id_linearlayout_saving_plan_submit);
		tvSavedPlanAmount = (TextView)findViewById(R.id.id_tv_saving_plan_amount);
		// getCalSum returns text; wherever a whole number is needed, the code parses it with
		// Float.valueOf and truncates it to int.
		tvSavedPlanAmount.setText(StringUtil.formatMoney(currentPot.getCalSum()));
			
		rlSavingPlanItemOne = (RelativeLayout)findViewById(R.id.id_rl_saving_plan_item_one);
		ivSavingPlanItemOne = (ImageView)findViewById(R.id.id_imageview_saving_plan_item_one);
		rlSavingPlanItemTwo = (RelativeLayout)findViewById(R.id.id_rl_saving_plan_item_two);
		ivSavingPlanItemTwo = (ImageView)findViewById(R.id.id_imageview_saving_plan_item_two);
		rlSavingPlanItemThree = (RelativeLayout)findViewById(R.id.id_rl_saving_plan_item_three);
		ivSavingPlanItemThree = (ImageView)findViewById(R.id.id_imageview_saving_plan_item_three);
		rlSavingPlanItemFour = (RelativeLayout)findViewById(R.id.id_rl_saving_plan_item_four);
		ivSavingPlanItemFour = (ImageView)findViewById(R.id.id_imageview_saving_plan_item_four);
		
		tvAge = (TextView)findViewById(R.id.id_tv_age);
		tvYear = (TextView)findViewById(R.id.id_tv_year);
		tvMonth = (TextView)findViewById(R.id.id_tv_month);
		tvNickName = (TextView)findViewById(R.id.id_tv_saving_plan_name);
		tvNickName.setText(insNickName);
		tvAge.setText(String.valueOf(age));
		tvYear.setText(String.valueOf(year));
		tvMonth.setText(String.valueOf(month));
		
		// A saved monthly amount that is neither empty nor "0" takes precedence, and the total it
		// yields decides the highlighted tier. Otherwise the default tier comes from getPlanType,
		// one band above the current sum: a sum of 80000 selects index 1 and fills in 200000.
		if(currentPot.getPlanAddMoney()!=null && currentPot.getPlanAddMoney().length()>0 && !currentPot.getPlanAddMoney().equals("0")){
			String sPlanMonth = currentPot.getPlanAddMoney();
			// The saved value must be plain integer text for Integer.valueOf.
			int iPlanMonth = Integer.valueOf(sPlanMonth);
			Log.i("sino", "sPlanMonth="+sPlanMonth+" iPlanMonth="+iPlanMonth);
			
			int iPlanAmount = planMonth2PlanAmount(Float.valueOf(currentPot.getCalSum()).intValue(),iPlanMonth,potYear,potMonth,todayYear,todayMonth);
			currSelPlanType = getPlanType2(iPlanAmount);
			showPlanAmountByPlanMonth(iPlanMonth);
			setCurrentSelector(currSelPlanType);
		}else{
			currSelPlanType = getPlanType(Float.valueOf(currentPot.getCalSum()).intValue());
			setCurrentSelector(currSelPlanType);
			
			showPlanMonthAndPlanAmount(currSelPlanType);
		}
		
	}

	
	
	
	/**
	 * Fills both fields from a monthly amount. It is called only from initViews, before the
	 * watchers exist.
	 */
	private void showPlanAmountByPlanMonth(int planMonth) {
		etSavingPlanAmount.setText(String.valueOf(planMonth2PlanAmount(Float.valueOf(currentPot.getCalSum()).intValue(),planMonth,potYear,potMonth,todayYear,todayMonth)));
		etSavingPlanMonth.setText(String.valueOf(planMonth));
	}




	/**
	 * Fills in the tier's preset total and the monthly amount derived from it; indices outside 0
	 * to 3 change nothing. After registerListener, each setText here fires the matching watcher,
	 * which rewrites the other field and re-highlights. Since each preset falls in its own band,
	 * the highlight ends on the requested index.
	 */
	private void showPlanMonthAndPlanAmount(int currSelPlanType) {
		
		switch (currSelPlanType) {
		case 0:
			etSavingPlanMonth.setText(String.valueOf(planAmount2PlanMonth(Float.valueOf(currentPot.getCalSum()).intValue(),DEFAULT_SCJY_VALUE,potYear,potMonth,todayYear,todayMonth)));
			etSavingPlanAmount.setText(String.valueOf(DEFAULT_SCJY_VALUE));
			break;
		case 1:
			etSavingPlanMonth.setText(String.valueOf(planAmount2PlanMonth(Float.valueOf(currentPot.getCalSum()).intValue(),DEFAULT_CBHZ_VALUE,potYear,potMonth,todayYear,todayMonth)));
			etSavingPlanAmount.setText(String.valueOf(DEFAULT_CBHZ_VALUE));
			break;
		case 2:
			etSavingPlanMonth.setText(String.valueOf(planAmount2PlanMonth(Float.valueOf(currentPot.getCalSum()).intValue(),DEFAULT_GGSJ_VALUE,potYear,potMonth,todayYear,todayMonth)));
			etSavingPlanAmount.setText(String.valueOf(DEFAULT_GGSJ_VALUE));
			break;
		case 3:
			etSavingPlanMonth.setText(String.valueOf(planAmount2PlanMonth(Float.valueOf(currentPot.getCalSum()).intValue(),DEFAULT_CGLX_VALUE,potYear,potMonth,todayYear,todayMonth)));
			etSavingPlanAmount.setText(String.valueOf(DEFAULT_CGLX_VALUE));
			break;

		default:
			break;
		}
		
		
	}

	/**
	 * Maps a current sum to a default tier one band above it, capped at index 3: up to 100000
	 * gives 1, up to 300000 gives 2, anything higher gives 3. The initial 0 is always overwritten.
	 */
	private static int getPlanType(int calSum) {
		int type = 0;
		if (calSum <= MAX_SCJY_VALUE) {
			type = 1;
		} else if (calSum >= MIN_CBHZ_VALUE && calSum <= MAX_CBHZ_VALUE) {
			type = 2;
		} else if (calSum >= MIN_GGSJ_VALUE && calSum <= MAX_GGSJ_VALUE) {
			type = 3;
		} else {
			type = 3;
		}
		return type;
	}
	
	/**
	 * Maps an amount to the tier whose band contains it: 0 up to 100000, 1 up to 300000, 2 up to
	 * 600000, 3 above that. For example, 250000 gives 1.
	 */
	private static int getPlanType2(int calSum) {
		int type = 0;
		if (calSum <= MAX_SCJY_VALUE) {
			type = 0;
		} else if (calSum >= MIN_CBHZ_VALUE && calSum <= MAX_CBHZ_VALUE) {
			type = 1;
		} else if (calSum >= MIN_GGSJ_VALUE && calSum <= MAX_GGSJ_VALUE) {
			type = 2;
		} else {
			type = 3;
		}
		return type;
	}
	
	
	private void registerListener() {
		llBack.setOnClickListener(this);
		llSavingPlanSubmit.setOnClickListener(this);

		// Parsed the same way as in initViews. For example, a sum of 250000 enables rows two to
		// four only.
		int calSum = Float.valueOf(currentPot.getCalSum()).intValue();
		// 只有不低于当前金额的档位可以点选
		if (calSum<=MAX_SCJY_VALUE) {
			rlSavingPlanItemOne.setOnClickListener(this);
			rlSavingPlanItemTwo.setOnClickListener(this);
			rlSavingPlanItemThree.setOnClickListener(this);
			rlSavingPlanItemFour.setOnClickListener(this);
		} else if (calSum>=MIN_CBHZ_VALUE && calSum<=MAX_CBHZ_VALUE) {
			rlSavingPlanItemTwo.setOnClickListener(this);
			rlSavingPlanItemThree.setOnClickListener(this);
			rlSavingPlanItemFour.setOnClickListener(this);
		} else if (calSum>=MIN_GGSJ_VALUE && calSum<=MAX_GGSJ_VALUE) {
			rlSavingPlanItemThree.setOnClickListener(this);
			rlSavingPlanItemFour.setOnClickListener(this);
		} else  {
			rlSavingPlanItemFour.setOnClickListener(this);
		}

		// From here on, setting either field recomputes the other.
		etSavingPlanMonth.addTextChangedListener(planMonthTextWatcher);
		etSavingPlanAmount.addTextChangedListener(planAmountTextWatcher);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED and finishes, then still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.id_linearlayout_title_left:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.id_linearlayout_saving_plan_submit:
			updateSavingPlan();
			break;

		case R.id.id_rl_saving_plan_item_one:
			
			// Highlights the row first, then showPlanMonthAndPlanAmount refills both fields; the
			// watchers it triggers re-apply the highlight with the same index.
			setCurrentSelector(ivSavingPlanItemOne);
			currSelPlanType = 0;
			showPlanMonthAndPlanAmount(currSelPlanType);
			
			break;
			
		case R.id.id_rl_saving_plan_item_two:
			setCurrentSelector(ivSavingPlanItemTwo);
			currSelPlanType = 1;
			showPlanMonthAndPlanAmount(currSelPlanType);
			
			break;
		case R.id.id_rl_saving_plan_item_three:
			setCurrentSelector(ivSavingPlanItemThree);
			currSelPlanType = 2;
			showPlanMonthAndPlanAmount(currSelPlanType);
			
			break;
		case R.id.id_rl_saving_plan_item_four:
			setCurrentSelector(ivSavingPlanItemFour);
			currSelPlanType = 3;
			showPlanMonthAndPlanAmount(currSelPlanType);
			
			break;
		}
	}
	
	/**
	 * 计划每月存入金额，计算存款金额
	 * 
	 * @param calSum
	 *            当前可领取金额
	 * @param planMonth
	 *            每月存入金额
	 * @param potYear
	 *            出生年份
	 * @param potMonth
	 *            出生月份
	 * @param todayYear
	 *            今天年份
	 * @param todayMonth
	 *            今天月份
	 * @return 存款金额
	 */
	public static int planMonth2PlanAmount(int calSum, int planMonth,
			int potYear, int potMonth,int todayYear,int todayMonth) {
		// Adds calSum to a sum taken over each month left before age 16: planMonth times bns at
		// that year's age index. The first, partial year uses the months to the next birthday.
		// Example: age 15, today's month equal to the birth month, calSum 1000, planMonth 100
		// gives 12×100×1.084 = 1300.8, and adding 1000 and truncating gives 2300.
		int planAmount = 0;
		// One factor per age index from 0 to 15; the early return and the cap at 15 keep the index
		// inside the array.
		final double[] bns = new double[] { 2.00, 1.922, 1.848, 1.776, 1.707,
				1.641, 1.577, 1.516, 1.458, 1.401, 1.347, 1.295, 1.201, 1.161,
				1.122, 1.084 };
		// Year×12+month gives a single month count, so the two dates compare directly.
		int potCurrent = potYear * 12 + potMonth;// 出生日期（全部换算成月份)
		int todayDate = todayYear * 12 + todayMonth;// 今天日期（全部换算成月份)
		double inputedPlanAmount = 0.0;// 未存和已存总金额
		int age;
		// A birth date after today yields 0 instead of a total.
		if (todayDate < potCurrent) {// 今天早于出生日期
			return 0;
		} else {
			if(todayMonth>= potMonth){
				age = todayYear - potYear;
			}else{
				age = todayYear - potYear - 1;
			}
			
			if(age>15){
				age = 15;
			}
			
			Log.i("sino","age="+age+"  potYear="+potYear+" potMonth="+potMonth+" todayYear="+todayYear+"todayMonth="+todayMonth);
			if(todayMonth>= potMonth){
				for (int i = age; i <= 15; i++) {
					if(i == age){
						inputedPlanAmount += (double)(12-(todayMonth- potMonth))*planMonth*bns[i];
					}else{
						inputedPlanAmount += 12.0*planMonth*bns[i];
					}
					Log.i("sino", "planAmount="+inputedPlanAmount);
				}
			}else{
				for (int i = age; i <= 15; i++) {
					if(i == age){
						inputedPlanAmount += (double)(potMonth-todayMonth)*planMonth*bns[i];
					}else{
						inputedPlanAmount += 12.0*planMonth*bns[i];
					}
					Log.i("sino", "planAmount="+inputedPlanAmount);
				}
			}
	
			// The int cast truncates the fraction.
			planAmount = (int) (calSum + inputedPlanAmount);
		}
		return planAmount;
	}
	
	/**
	 * 计算计划每月存款值
	 * 
	 * @param calSum
	 *            当前可领取金额
	 * @param planAmount
	 *            存款金额
	 * @param potYear
	 *            出生年份
	 * @param potMonth
	 *            出生月份
	 * @param todayYear
	 *            今天年份
	 * @param todayMonth
	 *            今天月份
	 * @return 每月存款金额
	 */
	public static int planAmount2PlanMonth(int calSum, int planAmount,
			int potYear, int potMonth,int todayYear,int todayMonth) {
		// Inverse of planMonth2PlanAmount: divides the shortfall planAmount - calSum by the same
		// weighted month count. Because both directions truncate, a round trip can drift. In the
		// example above, 2300 gives 1300 / 13.008 = 99.94, so 99.
		int planMonth = 0;// 每月存取金额
		final double[] bns = new double[] { 2.00, 1.922, 1.848, 1.776, 1.707,
				1.641, 1.577, 1.516, 1.458, 1.401, 1.347, 1.295, 1.201, 1.161,
				1.122, 1.084 };

		int potCurrent = potYear * 12 + potMonth;// 出生日期（全部换算成月份)
		int todayDate = todayYear * 12 + todayMonth;// 今天日期（全部换算成月份)
		int age;
		
		
		if (todayDate < potCurrent) {// 今天早于出生日期
			planMonth = 0;
		} else if (calSum >= planAmount) {
			planMonth = 0;
		} else {
			if(todayMonth>= potMonth){
				age = todayYear - potYear;
			}else{
				age = todayYear - potYear - 1;
			}
			
			if(age>15){
				age = 15;
			}
			
			Log.i("sino","age="+age+"  potYear="+potYear+" potMonth="+potMonth+" todayYear="+todayYear+"todayMonth="+todayMonth);
			
			// Weighted month count: the months in each remaining year times that age's factor. It
			// is positive whenever this branch runs, since the first year always contributes at
			// least one month.
			double beichushu = 0.0;
			if(todayMonth>= potMonth){
				for (int i = age; i <= 15; i++) {
					if(i == age){
						beichushu += (12-(todayMonth-potMonth))*bns[i];
					}else{
						beichushu += 12*bns[i];
					}
					Log.i("sino", "beichushu="+beichushu);
				}
				// The int shortfall is divided as a double and the quotient is truncated toward
				// zero.
				planMonth = (int) ((planAmount - calSum) / beichushu);
			}else{
				for (int i = age; i <= 15; i++) {
					if(i == age){
						beichushu += (potMonth-todayMonth)*bns[i];
					}else{
						beichushu += 12*bns[i];
					}
					Log.i("sino", "beichushu="+beichushu);
				}
				planMonth = (int) ((planAmount - calSum) / beichushu);
			}

			
		}
		return planMonth;
	}
	
	
	/**
	 * Checks run in order: a total below the current sum is rejected, then an empty monthly field.
	 * Only after both pass is the monthly text sent with the Pot's view id. The result arrives
	 * later through actionPerformed.
	 */
	private void updateSavingPlan(){
		if(currentPot != null){
			// The total check is skipped when either the sum or the amount field is empty.
			if(currentPot.getCalSum() != null && !currentPot.getCalSum().trim().equals("")
					&& etSavingPlanAmount.getText().toString().length() > 0){
				double calsum = Double.valueOf(currentPot.getCalSum().trim());
				double savingPlanAmount = Double.valueOf(etSavingPlanAmount.getText().toString());
				if(calsum > savingPlanAmount){
					ToastUtil.toast("您的存钱规划低于当前可领取金额，再设高一点吧！");
					return ;
				}
			}
			if(etSavingPlanMonth.getText() == null || TextUtils.equals(etSavingPlanMonth.getText().toString().trim(), "")){
				ToastUtil.toast("每月计划存钱金额为空");
				return;
			}
			// Sends the raw field text rather than inputPlanMonth.
			piggyHttpOp.updateSavingPlanReq(currentPot.getViewId(), etSavingPlanMonth.getText().toString());
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Events of type 4005 are cast to UpdateSavingPlanFinishEvent. An error code of 0 closes
		// the screen with RESULT_OK; any other code shows the event's message and keeps the screen
		// open.
		switch (e.type) {
		case 4005:
			UpdateSavingPlanFinishEvent uspEvent = (UpdateSavingPlanFinishEvent)e;
			int errorCode = uspEvent.errorCode;
			String message = uspEvent.message;
			if(errorCode == 0){
				ToastUtil.toast(this, "提交成功");
				setResult(Activity.RESULT_OK);
				finish();
			}else{
				ToastUtil.toast(this, message);
			}
			break;
		
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setCurrentSelector(View currentSelectedItem) {
		ivSavingPlanItemOne.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
		ivSavingPlanItemTwo.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
		ivSavingPlanItemThree.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
		ivSavingPlanItemFour.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
		currentSelectedItem.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_sel));
		
	}
	
	@SuppressWarnings("deprecation")
	private void setCurrentSelector(int type) {
		switch (type) {
		case 0:
			ivSavingPlanItemOne.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_sel));
			ivSavingPlanItemTwo.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemThree.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemFour.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			break;
			
		case 1:
			ivSavingPlanItemOne.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemTwo.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_sel));
			ivSavingPlanItemThree.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemFour.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));			
			break;
			
		case 2:
			ivSavingPlanItemOne.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemTwo.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemThree.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_sel));
			ivSavingPlanItemFour.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));			
			break;
			
		case 3:
			ivSavingPlanItemOne.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemTwo.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemThree.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_normal));
			ivSavingPlanItemFour.setBackground(getResources().getDrawable(R.drawable.png_piggy_saving_plan_sel));			
			break;

		default:
			break;
		}
		
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}
	
	
	/**
	 * Stores the Pot under the "currentPot" key, which initData reads back with getSerializable.
	 * The caller later receives RESULT_OK after a successful submit, or RESULT_CANCELED on back.
	 */
	public static void gotoActivityForResult(Activity activity, Pot pot , int requestCode) {
		Intent intent = new Intent(activity, SavingPlanActivity.class);
		intent.setClass(activity, SavingPlanActivity.class);
		intent.putExtra("currentPot", pot);
		activity.startActivityForResult(intent, requestCode);
	}
	
	
 
    /**
     * An inner class, so it can read and write the activity's fields; only afterTextChanged does
     * any work.
     */
    class PlanAmountTextWatcher implements TextWatcher {
    	@Override
		public void beforeTextChanged(CharSequence arg0, int arg1,
				int arg2, int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
			// An empty field is ignored and leaves the monthly field as it was; otherwise the text
			// must parse as an int.
			if(etSavingPlanAmount.getText().toString().length()>0){
				inputPlanAmount = Integer.valueOf(etSavingPlanAmount.getText().toString());
				Log.i("sino", "  potYear="+potYear+" potMonth="+potMonth+" todayYear="+todayYear+"todayMonth="+todayMonth);
				inputPlanMonth = planAmount2PlanMonth(Float.valueOf(currentPot.getCalSum()).intValue(),inputPlanAmount,potYear,potMonth,todayYear,todayMonth);
				
				// 更新每月金额时暂停其监听，避免互相触发
				etSavingPlanMonth.removeTextChangedListener(planMonthTextWatcher);
				etSavingPlanMonth.setText(String.valueOf(inputPlanMonth));
				etSavingPlanMonth.addTextChangedListener(planMonthTextWatcher);
				
				// A total of 0 picks the tier from the current sum instead.
				if(inputPlanAmount == 0){
					currSelPlanType = getPlanType2(Float.valueOf(currentPot.getCalSum()).intValue());
				}else{
					currSelPlanType = getPlanType2(inputPlanAmount);
				}
				
				Log.i("sino", "currSelPlanType="+currSelPlanType);
				setCurrentSelector(currSelPlanType);
			}
		}
    }
    
    /**
     * Mirror of PlanAmountTextWatcher: a monthly edit recomputes the total and the highlighted
     * tier.
     */
    class PlanMonthTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1,
				int arg2, int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
			// With the numbers above, typing 100 sets the total to 2300, and since 2300 is under
			// 100001, index 0 is highlighted.
			if(etSavingPlanMonth.getText().toString().length()>0){
				inputPlanMonth = Integer.valueOf(etSavingPlanMonth.getText().toString());
				Log.i("sino", "  potYear="+potYear+" potMonth="+potMonth+" todayYear="+todayYear+"todayMonth="+todayMonth);
				inputPlanAmount = planMonth2PlanAmount(Float.valueOf(currentPot.getCalSum()).intValue(),inputPlanMonth,potYear,potMonth,todayYear,todayMonth);
				
				// 更新存款金额时暂停其监听，避免互相触发
				etSavingPlanAmount.removeTextChangedListener(planAmountTextWatcher);
				etSavingPlanAmount.setText(String.valueOf(inputPlanAmount));
				etSavingPlanAmount.addTextChangedListener(planAmountTextWatcher);
				
			    // With a monthly value of 0, the total equals the truncated current sum, so the
			    // highlight shows the sum's own band.
			    currSelPlanType = getPlanType2(inputPlanAmount);
				Log.i("sino", "currSelPlanType="+currSelPlanType);
				setCurrentSelector(currSelPlanType);
			}
		}
    }

}
