/*
 * Shows a full-width bottom share sheet with two share rows and a cancel row. Each share row
 * passes its tap to its own listener and leaves the sheet open, so the caller closes it with
 * closeShareDialog. Listeners are read at tap time, so they may be set before or after the sheet
 * is shown.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;

public class ShareDialog {

    private Context context;
    private CustomDialog shareDialog;
    private ShareFriendListener shareFriendListener;
    private ShareQuanListener shareQuanListener;

    public ShareDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog on every call and replaces the stored reference, so closeShareDialog
     * reaches only the latest one.
     */
    public void showShareDialog() {
        View view = View.inflate(context, R.layout.framelayout_customdialog_share, null);
        LinearLayout llShareFriend = (LinearLayout) view.findViewById(R.id.id_ll_find_footprint_sharefriend);
        LinearLayout llShareQuan = (LinearLayout) view.findViewById(R.id.id_ll_find_footprint_sharequan);
        LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.id_ll_dialog_bottom_negativeButton);
        shareDialog = new CustomDialog(context, view, R.style.mystyle);

        // A missing listener makes the tap do nothing; it does not close the sheet.
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != shareFriendListener){
                    shareFriendListener.onClick();
                }
            }
        });

        llShareQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != shareQuanListener){
                    shareQuanListener.onClick();
                }
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        // Bottom gravity plus MATCH_PARENT width makes a full-width bottom sheet; setAttributes
        // applies the changed width.
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * Does nothing if showShareDialog has never been called.
     */
    public void closeShareDialog(){
        if(null != shareDialog){
            shareDialog.dismiss();
        }
    }

    /**
     * @param shareFriendListener the shareFriendListener to set
     */
    public void setShareFriendListener(ShareFriendListener shareFriendListener) {
        this.shareFriendListener = shareFriendListener;
    }

    /**
     * @param shareQuanListener the shareQuanListener to set
     */
    public void setShareQuanListener(ShareQuanListener shareQuanListener) {
        this.shareQuanListener = shareQuanListener;
    }

    public interface ShareQuanListener {
        public void onClick();
    }

    public interface ShareFriendListener {
        public void onClick();
    }
}
