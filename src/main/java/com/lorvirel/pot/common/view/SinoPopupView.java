/*
 * Shows a small fixed-size popup from a layout, dropped just under an anchor view and centred
 * horizontally on a second view's width. It is focusable and touchable outside, so taps around it
 * can close it.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorvirel.pot.R;

public class SinoPopupView {

    private static SinoPopupView sinoPopupView;

    private static synchronized SinoPopupView getInstance() {
        if (null == sinoPopupView) {
            sinoPopupView = new SinoPopupView();
        }
        return sinoPopupView;
    }

    public static void showPopupWindow(Context context, View parent, View currentView){

        PopupWindow popupWindow = null;
        View view = null;
        if(null == popupWindow){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.linearlayout_pop_window,null);
            //下面的是个固定值，需要自己计算一下
            popupWindow = new PopupWindow(view,200,220);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        WindowManager  windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Shifts left by half the popup and right by half the target; a 200 px popup over a 100 px
        // view gives -100 + 50 = -50, measured from parent's left edge.
        int xPos=  - popupWindow.getWidth()/2 +currentView.getWidth()/2 ;

        // The vertical offset of 4 px places the popup just below parent's bottom edge.
        popupWindow.showAsDropDown(parent,xPos , 4);
    }

}
