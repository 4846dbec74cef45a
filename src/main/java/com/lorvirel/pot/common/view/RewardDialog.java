/*
 * Runs a reward flow built from CustomDialog windows. A bottom chooser offers a red-packet reward
 * or a pig-coin reward, and tapping either one opens the matching dialog and dismisses the
 * chooser. The red-packet dialog keeps its amount and mode in redMoney and rewardType, which its
 * text watcher, selectorView and commit handler all read and write. The pig-coin dialog keeps its
 * count in pigSelectNum in the same way. Both commits go to the RewardRedListener given through
 * setRewardRedListener.
 */
package com.lorvirel.pot.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.util.ToastUtil;

public class RewardDialog implements View.OnClickListener {


    /**
     * Must be an Activity, because each show path casts it to Activity to check isFinishing before
     * showing.
     */
    private Context context;
    /**
     * Built once, in the constructor; redDialog and pigdialog are rebuilt from a fresh layout each
     * time they are opened.
     */
    private CustomDialog dialog;
    private CustomDialog redDialog;
    private CustomDialog pigdialog;
    /**
     * These views are bound only in showRedPackage, so selectorView and the red icon clicks work
     * only after that dialog has been built.
     */
    private ImageView bgImg;
    private View zanView;
    private View zanView2;
    private TextView rewardMoney;
    private TextView commit;
    private ImageView yiSi;
    private ImageView tuHao;
    private RelativeLayout inputRl;
    private EditText inputMoney;
    /**
     * redMoney holds the amount text and defaults to "1"; rewardType is "1" for the fixed amount
     * and "2" for a typed custom amount.
     */
    private String redMoney = "";
    private String rewardType = "";
    private EditText remark;

    private RewardRedListener rrl;

    /**
     * Builds the chooser right away, but nothing appears until showRewardDialog is called.
     */
    public RewardDialog(Context conetxt) {
        this.context = conetxt;
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(context, R.layout.customdialog_reward, null);
        TextView tvRed = (TextView) view.findViewById(R.id.dialog_reward_redpackage);
        TextView tvPig = (TextView) view.findViewById(R.id.dialog_reward_pigmoney);
        tvRed.setOnClickListener(this);
        tvPig.setOnClickListener(this);

        dialog = new CustomDialog(context, view, R.style.mystyle);
        // Bottom gravity plus MATCH_PARENT width turns the chooser into a full-width bottom sheet;
        // setAttributes is what applies the changed width.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    /**
     * Each call inflates a new view, so an amount or remark typed before is not kept from one
     * opening to the next.
     */
    private void showRedPackage() {

        View view = View.inflate(context, R.layout.customdialog_showredpackage, null);

        redDialog = new CustomDialog(context, view, R.style.mystyle);

        bgImg = (ImageView) view.findViewById(R.id.red_imgbg);
        zanView = view.findViewById(R.id.red_zanwei);
        zanView2 = view.findViewById(R.id.red_zanwei2);

        rewardMoney = (TextView) view.findViewById(R.id.red_reward_money);
        TextView insName = (TextView) view.findViewById(R.id.red_miaosu_first);
        commit = (TextView) view.findViewById(R.id.red_reward_button);

        yiSi = (ImageView) view.findViewById(R.id.red_icon_yisi);
        tuHao = (ImageView) view.findViewById(R.id.red_icon_tuhao);

        inputRl = (RelativeLayout) view.findViewById(R.id.red_input_money_rl);
        inputMoney = (EditText) view.findViewById(R.id.red_input_money);
        remark = (EditText) view.findViewById(R.id.red_sayinfo);

        yiSi.setOnClickListener(this);
        tuHao.setOnClickListener(this);
        // Resets to the fixed mode, since an earlier dialog may have left rewardType at "2"; the
        // icons and background here come from the layout, because selectorView is not called.
        redMoney = "1";
        rewardType = "1";//默认是1，意思

        // The institution name is read only at this moment, so the listener has to be set before
        // the chooser is tapped.
        if(rrl != null) {
            insName.setText("您本次支付的金额将自动存入" + rrl.setInsName() + "宝宝的存钱罐");
        }


        // Mirrors the input into redMoney and the amount label; a blank field falls back to "1"
        // instead of empty, so typing "50" gives "50" and deleting it all gives "1".
        inputMoney.addTextChangedListener(new TextWatcher() {

             /**
             * 编辑框内容改变的时候会执行该方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {

                    if (s.toString().trim().equals("")) {
                        redMoney = "1";
                        rewardMoney.setText("1");
                    } else {
                        redMoney = s.toString().trim();
                        rewardMoney.setText(redMoney);

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }
            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the custom mode is validated; the fixed mode commits redMoney as it stands,
                // normally "1".
                if(!rewardType.equals("1")){//土豪的时候

                    if(redMoney.equals("")){
                        ToastUtil.toast("请输入打赏金额!");
                        return;
                    }

                    // Non-numeric text or values beyond int range are asked for again, and
                    // an amount of exactly 1 is rejected here, so custom rewards must be at least
                    // 2.
                    try {
                        if(Integer.parseInt(redMoney) <=1){
                            ToastUtil.toast("土豪打赏不能低于1元!");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        ToastUtil.toast("请输入打赏金额!");
                        return;
                    }
                }


                // A blank remark is replaced with a default blessing message before the commit.
                String say = remark.getText().toString().trim();
                if(say.equals("")){
                    say  = "聪明伶俐,快高长大！";
                }

                // Without a listener the dialog still closes, but no reward is reported.
                if(rrl != null){
                    rrl.rewardRedCommit(redMoney, say);
                }
                redDialog.dismiss();
            }
        });

        // Skips showing when the Activity is finishing, so no window is attached to an Activity
        // that is going away.
        if(!((Activity)context).isFinishing()) {
            redDialog.show();
        }
    }


    public void showRewardDialog() {
        if(!((Activity)context).isFinishing()) {
            if(dialog != null){
                dialog.show();
            }
        }
    }


    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; at density 3.0, 10.2
     * dp gives 30.6 + 0.5 = 31.1, so 31.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Mode 0 picks the fixed amount "1". Mode 1 shows the input and takes up any text already
     * typed, so typing "20", tapping fixed and then custom restores "20". Any other value leaves
     * the state as it is but still refreshes the label.
     */
    private void selectorView(int type){
        switch(type){
            case 0:
                bgImg.setImageResource(R.drawable.red_package_yisibg);
                zanView.setVisibility(View.VISIBLE);
                zanView2.setVisibility(View.GONE);
                inputRl.setVisibility(View.GONE);
                yiSi.setImageResource(R.drawable.red_yisi_press);
                tuHao.setImageResource(R.drawable.red_tuhao_normal);
                redMoney = "1";
                rewardType = "1";
                break;
            case 1:
                bgImg.setImageResource(R.drawable.red_package_bg);
                zanView2.setVisibility(View.VISIBLE);
                zanView.setVisibility(View.GONE);
                inputRl.setVisibility(View.VISIBLE);
                yiSi.setImageResource(R.drawable.red_yisi_normal);
                tuHao.setImageResource(R.drawable.red_tuhao_press);
                if(inputMoney.getText().toString().trim().equals("")){
                    redMoney = "1";
                }else{
                    redMoney = inputMoney.getText().toString().trim();
                }
                rewardType = "2";
                break;
        }
        rewardMoney.setText(redMoney);
    }

    @Override
    public void onClick(View v) {

        // The chooser ids open a sub-dialog before the chooser is dismissed; the two icon ids
        // exist only in the red-packet view.
        switch (v.getId()){
            case R.id.dialog_reward_redpackage:
                showRedPackage();
                dialog.dismiss();
                break;
            case R.id.dialog_reward_pigmoney:
                showPigRewardDialog();
                dialog.dismiss();
                break;
            case R.id.red_icon_yisi:
                //意思
                selectorView(0);
                break;
            case R.id.red_icon_tuhao:
                //土豪
                selectorView(1);
                break;
        }

    }

    public void setRewardRedListener(RewardRedListener rrl){
        this.rrl = rrl;
    }

    /**
     * rewardRedCommit receives the amount text and remark, rewardPigCommit the coin count and
     * remark, and setInsName supplies the name shown in the red-packet description.
     */
    public interface RewardRedListener{
        public void rewardRedCommit(String hongbaoNum, String remark);
        public void rewardPigCommit(String pigNum, String remark);
        public String setInsName();
    }


    /**
     * Shared by the preset buttons, the input watcher and the commit handler; an empty value
     * blocks the commit.
     */
    String pigSelectNum = "";
    private void showPigRewardDialog(){
        View view = View.inflate(context, R.layout.dialog_reward, null);

        pigdialog = new CustomDialog(context, view, R.style.mystyle);

        ImageView delete = (ImageView) view.findViewById(R.id.dialog_reward_delete);
        final LinearLayout onePig = (LinearLayout) view.findViewById(R.id.dialog_reward_one);
        final LinearLayout fivePig = (LinearLayout) view.findViewById(R.id.dialog_reward_five);
        final LinearLayout tenPig = (LinearLayout) view.findViewById(R.id.dialog_reward_ten);
        final EditText inputPig = (EditText) view.findViewById(R.id.dialog_reward_input);
        ImageView sayIcon = (ImageView) view.findViewById(R.id.dialog_saymore);
        final TextView sayTv = (TextView) view.findViewById(R.id.dialog_reward_saytext);
        final EditText sayEdit = (EditText) view.findViewById(R.id.dialog_reward_sayedit);
        TextView commit = (TextView) view.findViewById(R.id.dialog_reward_commit);

        // The watcher is attached further down, so this setText does not clear the highlight on
        // the one-coin preset.
        onePig.setBackgroundResource(R.drawable.reward_pig_yellow);
        pigSelectNum = "1";
        inputPig.setText(pigSelectNum);

        onePig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each setText fires the watcher, which resets all three backgrounds; the
                // highlight is therefore set after the text, or it would be wiped.
                inputPig.setText("");
                pigSelectNum = "1";
                inputPig.setText(pigSelectNum);
                inputPig.setCursorVisible(false);
                onePig.setBackgroundResource(R.drawable.reward_pig_yellow);
                fivePig.setBackgroundResource(R.drawable.reward_pig_normal);
                tenPig.setBackgroundResource(R.drawable.reward_pig_normal);
            }
        });

        fivePig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPig.setText("");
                pigSelectNum = "5";
                inputPig.setText(pigSelectNum);
                inputPig.setCursorVisible(false);
                onePig.setBackgroundResource(R.drawable.reward_pig_normal);
                fivePig.setBackgroundResource(R.drawable.reward_pig_yellow);
                tenPig.setBackgroundResource(R.drawable.reward_pig_normal);
            }
        });

        tenPig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPig.setText("");
                pigSelectNum = "10";
                inputPig.setText(pigSelectNum);
                inputPig.setCursorVisible(false);
                onePig.setBackgroundResource(R.drawable.reward_pig_normal);
                fivePig.setBackgroundResource(R.drawable.reward_pig_normal);
                tenPig.setBackgroundResource(R.drawable.reward_pig_yellow);
            }
        });

        inputPig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPig.setCursorVisible(true);
            }
        });

        // Any text change, typed or set, clears every preset highlight and takes the trimmed text
        // as the count; a field of only spaces trims to "" and so blocks the commit.
        inputPig.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框内容改变的时候会执行该方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onePig.setBackgroundResource(R.drawable.reward_pig_normal);
                fivePig.setBackgroundResource(R.drawable.reward_pig_normal);
                tenPig.setBackgroundResource(R.drawable.reward_pig_normal);
                if (s == null) {
                    pigSelectNum = "";
                } else {
                    if (!s.toString().equals("")) {
                        pigSelectNum = s.toString().trim();
                    } else {
                        pigSelectNum = "";
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }
            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pigdialog.dismiss();
            }
        });

        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String say = sayEdit.getText().toString().trim();
                // An empty count shows a toast and keeps the dialog open.
                if(pigSelectNum.equals("")){
                    ToastUtil.toast("请输入猪币数量");
                } else {
                    if (say.equals("")) {
                        // The default remark has the count built in, so a count of "5" puts 5 into
                        // the message.
                        say = "宝贝棒棒哒,奖励"+pigSelectNum+"个小猪币!";
                    }

                    if (rrl != null) {
                        rrl.rewardPigCommit(pigSelectNum, say);
                    }
                    pigdialog.dismiss();
                }
            }
        });

        RelativeLayout sayRl = (RelativeLayout) view.findViewById(R.id.dialog_reward_sayrl);
        // Tapping the remark area hides the placeholder text and icon, shows and focuses the edit
        // field, then toggles the keyboard.
        sayRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sayTv.setVisibility(View.GONE);
                sayIcon.setVisibility(View.GONE);
                sayEdit.setVisibility(View.VISIBLE);
                sayEdit.requestFocus();
                hintKbOne();
            }
        });

        if(!((Activity)context).isFinishing()) {
            pigdialog.show();
        }
    }

    /**
     * toggleSoftInput flips the keyboard's current state instead of forcing it open, and nothing
     * happens when isActive() returns false.
     */
    private void hintKbOne() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //输入法在窗口上已经显示，则隐藏，反之则显示
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The dialog is local, so each call shows an independent window that closes itself after 5000
     * ms, even when show was skipped. new Handler() binds to the calling thread's Looper, so this
     * must run on a thread that has one, such as the main thread.
     */
    public void showSuccessDialog(){
        View view = View.inflate(context, R.layout.customdialog_redpackage_success, null);
        CustomDialog dialog = new CustomDialog(context, view, R.style.mystyle);
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 5000);

    }
}
