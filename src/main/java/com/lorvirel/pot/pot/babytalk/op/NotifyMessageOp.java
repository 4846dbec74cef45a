/*
 * Holds two callbacks for the whole process, a video-result listener and a babytalk list listener,
 * behind a lazily created singleton. One screen can register a callback here and another can fire
 * it; MoreVideoActivity, for example, reads the video callback and calls finishResult when a video
 * is picked.
 */
package com.lorvirel.pot.pot.babytalk.op;

import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;

public class NotifyMessageOp {

    private VideoFinishResult vf;
    public static NotifyMessageOp notify;

    public static NotifyMessageOp getInstance() {
        if (notify == null) {
            synchronized (NotifyMessageOp.class) {
                if (notify == null) {
                    notify = new NotifyMessageOp();
                }
            }
        }
        return notify;
    }
    //声明一个回调接口
    public interface VideoFinishResult {
        public void finishResult(int result, String videoPath, int flag);
    }

    /**
     * Only one callback is held at a time, so a later set replaces the earlier one and null clears
     * it.
     */
    public void setVideoFinishResult(VideoFinishResult vf) {
        this.vf = vf;
    }

    public VideoFinishResult getVideoFinishResult() {
        return vf;
    }

    private BabytalkListener myBabytalk;

    public interface BabytalkListener {
        public void gotoTheme(QueryArticle myArticle, int position);

        public void delete(int position);
        public void gotoThemeInfoActivity(int themeId);
    }

    public void setBabytalkListener(BabytalkListener myBabytalk) {
        this.myBabytalk = myBabytalk;
    }

    public BabytalkListener getBabytalkListener() {
        return myBabytalk;
    }
}
