/*
 * Persists piggy data on the device through Android SharedPreferences. The static methods keep a
 * scene-info update time and three one-time overlay flags in the app's default preferences, and
 * each call takes a Context. The instance methods work on a per-user file opened in the
 * constructor. For each viewId they store a list of TimeLine objects as a count plus one entry per
 * index. Each entry is a Java-serialized object kept as a Base64 string, and reading a list
 * fetches the count first and then indices 0 to count minus one.
 */
package com.lorvirel.pot.pot.piggy.op;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Caches per-user piggy data in a preferences file named userId + "lorviRelPotPiggy", so each
 * signed-in user gets a separate file, while the scene-time and overlay flags below use the shared
 * default preferences.
 */
public class PiggyFileOp {

    public static final String TAG = "PiggyFileOp";

    /**
     * The per-user preferences file opened by the constructor; every instance method reads or
     * writes through it.
     */
    public SharedPreferences sharesPreferences;

    public static final String LOCAL_CACHE_FILL_NAME = "lorviRelPotPiggy";

    public static final String LOCAL_CACHE_timeLineNum = "timeLineNum";
    public static final String LOCAL_CACHE_timeLine = "timeLine";

    /**
     * Besides naming the file, the user id is also prefixed onto every key written inside it.
     */
    private String userId;


    public PiggyFileOp(){

        AccountFileOp accountFileOp = new AccountFileOp();
        // The id is read once here, so an instance keeps the file and key prefix of the user
        // signed in when it was built; make a new instance after the account changes.
        this.userId = accountFileOp.getUserInfo().getUserId();

        this.sharesPreferences = MainApplication.context.getSharedPreferences(userId + LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
    }


    public static String getSceneInfoUpdatTime(Context context){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // Returns an empty string until setSceneInfoUpdatTime has stored a value.
        return preferences.getString("prefSceneInfoUpdateTime", "");
    }

    public static void setSceneInfoUpdatTime(Context context, String event_stamp_info){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("prefSceneInfoUpdateTime", event_stamp_info);

        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here and in the other setters.
        editor.commit();
    }

    /**
     * 初始化时显示的蒙层，展示一次
     */
    public static boolean getNoPiggyMengChengHaveShow(Context context){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // The default is false, so this reports not shown until the setter stores true; the other
        // two flags below behave the same way.
        return preferences.getBoolean("prefNoPiggyMengChengHaveShow", false);
    }
    public static void setNoPiggyMengChengHaveShow(Context context, boolean isHaveShow){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("prefNoPiggyMengChengHaveShow", isHaveShow);

        editor.commit();
    }


    /**
     * 有储蓄罐时第1次上报时显示的蒙层，展示一次
     */
    public static boolean getHavePiggyMengChengHaveShowOne(Context context){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        return preferences.getBoolean("prefHavePiggyMengChengHaveShowOne", false);
    }
    public static void setHavePiggyMengChengHaveShowOne(Context context, boolean isHaveShow){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("prefHavePiggyMengChengHaveShowOne", isHaveShow);

        editor.commit();
    }

    /**
     * 有储蓄罐时第2次上报时显示的蒙层，展示一次
     */
    public static boolean getHavePiggyMengChengHaveShowTwo(Context context){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        return preferences.getBoolean("prefHavePiggyMengChengHaveShowTwo", false);
    }

    public static void setHavePiggyMengChengHaveShowTwo(Context context, boolean isHaveShow){

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("prefHavePiggyMengChengHaveShowTwo", isHaveShow);

        editor.commit();
    }




    /**
     *  资金曲线条数
     */
    private void saveTLNum(int fpNum, String viewId) {
        SharedPreferences.Editor editor = this.sharesPreferences.edit();
        // The key is userId + viewId + "timeLineNum", so user u1 and view v9 give u1v9timeLineNum;
        // this count limits how many indexed entries are read back.
        editor.putInt(userId + viewId + LOCAL_CACHE_timeLineNum, fpNum);
        editor.commit();
    }

    private int getTLNumByViewId(String viewId) {
        // Gives 0 when nothing was saved for this view, which makes the list read return an empty
        // list.
        return this.sharesPreferences.getInt(userId + viewId + LOCAL_CACHE_timeLineNum,
                0);
    }


    //保存资金曲线信息
    public void saveTimeLine(TimeLine timeLine, int index, String viewId) {
        // The entry key ends with the index, so index 2 of view v9 for user u1 is stored under
        // u1v9timeLine2.
        saveObjectWithByte(timeLine,userId + viewId + LOCAL_CACHE_timeLine + index);
    }

    //获取资金曲线信息
    public TimeLine getTimeLine(int index, String viewId) {
        TimeLine timeLine=(TimeLine)getObjectWithByte(userId + viewId + LOCAL_CACHE_timeLine + index);
        return timeLine;
    }

    //保存资金曲线列表
    public void saveTimeLineListInfo(ArrayList<TimeLine> listTimeLine, String viewId) {
        // The count is reset first so that a null or empty list reads back as empty. Entries from
        // an earlier, longer list stay stored but lie past the new count: saving 3 items and then
        // 2 leaves index 2 stored but never read.
        saveTLNum(0, viewId);
        if (null != listTimeLine && listTimeLine.size() > 0) {
            CommonLog.logErrorByClass(TAG,"------listTimeLine.size()-------->"+listTimeLine.size());
            saveTLNum(listTimeLine.size(), viewId);
            for (int i = 0; i < listTimeLine.size(); i++) {
                saveTimeLine(listTimeLine.get(i), i, viewId);
            }
        }
    }

    //根据view获取资金曲线列表
    public ArrayList<TimeLine> getTimeLineListInfoByViewId(String viewId) {
        ArrayList<TimeLine> timeLinelist = new ArrayList<TimeLine>();
        int num = getTLNumByViewId(viewId);
        // An entry that is missing or fails to deserialize comes back as null and is still added,
        // so the returned list's size always equals the stored count.
        for (int i = 0; i < num; i++) {
            TimeLine fp = getTimeLine(i, viewId);
            timeLinelist.add(fp);
        }

        return timeLinelist;
    }


    public void saveObjectWithByte(Object object,String objectName ) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The object must be Serializable. Otherwise writeObject throws
            // NotSerializableException, which is an IOException, so the catch handles it and
            // nothing is stored.
            oos.writeObject(object);
            oos.flush();
            // Base64 turns the serialized bytes into text that putString can hold;
            // getObjectWithByte reverses this with the same DEFAULT flags.
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = this.sharesPreferences.edit();
            editor.putString(objectName, objectBase64);
            editor.commit();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public Object getObjectWithByte(String objectName) {
        // A missing key gives an empty string, which decodes to no bytes. The ObjectInputStream
        // constructor then fails on the absent stream header, and the method returns null.
        String objectBase64 = this.sharesPreferences.getString(objectName, "");
        byte[] base64Bytes = Base64.decode(objectBase64.getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois;
        Object object=null;
        try {
            bais = new ByteArrayInputStream(base64Bytes);
            ois = new ObjectInputStream(bais);
            // Any exception, including ClassNotFoundException when the stored class cannot be
            // loaded, leaves object as null.
            object=ois.readObject();
            ois.close();
        } catch (Exception e) {

        }
        return object;
    }
}
