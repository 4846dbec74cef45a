/*
 * Caches per-user baby talk data in one private SharedPreferences file, storing each object as
 * Java-serialized bytes encoded in Base64 under a key made of the user id, type codes and a suffix
 * constant. The typed save and get methods wrap saveObjectWithByte and getObjectWithByte, and the
 * add, delete and update methods read a cached object, change it and write the whole object back.
 * Several static flags are set when a cache is saved and all are cleared by clearAllUpDateState,
 * which also clears the stored isUpdate field on cached theme lists and fodders. getInstance must
 * run before any other method, since it sets the shared preferences and the user id.
 */
package com.lorvirel.pot.pot.babytalk.op;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.entiry.Theme;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BabyTalkFileOp {
	public static final String LOCAL_CACHE_POINTTHEME = "pointTheme";
	public static final String LOCAL_CACHE_FODDERLIST = "fodderList";
	public static final String LOCAL_CACHE_MYBABYTALKLIST= "myBabytalkList";
	public static final String LOCAL_CACHE_VIDEOINFO= "videoInfo";
	public static final String LOCAL_CACHE_THEMELIST= "themeList";
	public static final String LOCAL_CACHE_FILL_NAME = "babytalk";
	public static final String TAG = "BabyTalkFileOp";
	public static BabyTalkFileOp  babyTalk = null;
	/**
	 * Shared by every method and set only in getInstance, so any method called before getInstance
	 * throws NullPointerException.
	 */
	public static SharedPreferences sharesPreferences;
	
	/**
	 * Prefix of every cache key; when no user info is found it stays null, which string
	 * concatenation turns into the text "null" in the key.
	 */
	private static String userId;
	
	/**
	 * Set by the matching save methods and all reset by clearAllUpDateState; the three themeInfo
	 * flags are only ever reset in this class.
	 */
	public static boolean vedioInfoIsUpDate = false;
	public static boolean themeListIsUpDate = false;
	public static boolean themeInfoIsUpDate01 = false;
	public static boolean themeInfoIsUpDate02 = false;
	public static boolean themeInfoIsUpDate03 = false;
	public static boolean myBabytalkListIsUpDate = false;
	public static boolean myCollectionListIsUpDate = false;
	
	/**
	 * 使用单列模式设计；
	 * @param context
	 * @return
	 */
	public static BabyTalkFileOp getInstance(Context context) {
		// The outer test skips locking once the instance exists; the inner test stops two threads
		// that both passed the outer one from creating two instances.
		if(babyTalk == null)
		{
			synchronized (BabyTalkFileOp.class) {
			if(babyTalk == null)
			{
				babyTalk = new BabyTalkFileOp();
				sharesPreferences = context.getSharedPreferences(
						LOCAL_CACHE_FILL_NAME , Context.MODE_PRIVATE);
			}
			}
			// This lookup sits inside the outer check, so the user id is refreshed only on calls
			// that find no instance yet.
			AccountFileOp af = new AccountFileOp();
			if(af.getUserInfo() != null) {
				userId = af.getUserInfo().getUserId();				
			}
		}
		return babyTalk;
	}
	private BabyTalkFileOp() {
		
	}
	
	/**
	 * 保存第一次进入
	 */
	public void saveFirstInFlag(boolean flag) {
		{
			// The key is userId followed by "firstInBabytalk", so each user keeps a separate flag;
			// commit writes synchronously.
			sharesPreferences.edit().putBoolean(userId+"firstInBabytalk"
					, flag).commit();
		}
	}
	
	/*
	 * 判断是否第一次进入baby talk
	 */
	public boolean isFirstInBabytalk() {
		CommonLog.e("USERID", userId+"");
		// Defaults to false when nothing was saved for this user.
		return sharesPreferences.getBoolean(userId+"firstInBabytalk", false);
	}
	
	//修改单图片素材保存到内存
	public void saveFodder( Fodder fod,String operateType)
	{
		// Every save marks the fodder as updated; restFodder writes its false flag directly
		// instead.
		fod.isUpdate = true;
		// Keys combine user id, slot code and suffix: user "u1" with type "01" gives
		// "u101fodderList".
		saveObjectWithByte(fod, userId + operateType+LOCAL_CACHE_FODDERLIST);
	}

	//修改单图片素材从内存读取
	public Fodder getFodder(String operateType)
	{
		Fodder fod = (Fodder)getObjectWithByte(userId + operateType+LOCAL_CACHE_FODDERLIST);
		
		return fod;
	}
	
	//重置三个动图素材
	public void restFodder()
	{
		// Slots 01, 02 and 03 are the three fodder caches; each one present is rewritten with
		// isUpdate false, and absent ones are skipped.
		Fodder bgFodder = getFodder("01");
		Fodder foreFodder = getFodder("02");
		Fodder vedioFodder = getFodder("03");
		if(bgFodder != null)
		{
			bgFodder.isUpdate = false;
			saveObjectWithByte(bgFodder, userId + "01"+LOCAL_CACHE_FODDERLIST);
		}
		
		if(foreFodder != null)
		{
			foreFodder.isUpdate = false;
			saveObjectWithByte(foreFodder, userId + "02"+LOCAL_CACHE_FODDERLIST);
		}
		
		if(vedioFodder != null)
		{
			vedioFodder.isUpdate = false;
			saveObjectWithByte(vedioFodder, userId + "03"+LOCAL_CACHE_FODDERLIST);
		}
	}
	
	//保存babyTalk主页---------01,我上传的-----------02,我收藏的列表---------//
	public void saveBabyTalkInfo(QueryArticle queryArticleList,String operateType)
	{
		saveObjectWithByte(queryArticleList, userId + operateType+LOCAL_CACHE_MYBABYTALKLIST);
		
		// Only type "01" sets the my-list flag; any other type, not just "02", sets the collection
		// flag.
		if(operateType.equals("01"))
			myBabytalkListIsUpDate = true;
		else
			myCollectionListIsUpDate = true;
	}
	
	//获取babyTalk主页，列表为空时返回null
	public QueryArticle getBabyTalkInfo(String articleType)
	{
		QueryArticle qa =  (QueryArticle)getObjectWithByte(userId + articleType+LOCAL_CACHE_MYBABYTALKLIST);
		// An empty cached list is reported as null, the same as no cache, so callers cannot tell
		// the two apart.
		if(qa!= null && qa.childArticleList.size() == 0)
			return null;
		
		return qa;
	}
	
	//添加ChildArticleList
	public void addQueryArticle(QueryArticle q, String articleType)
	{
		// Because getBabyTalkInfo returns null for an empty list, nothing is ever added to an
		// empty or missing cache; the article goes in at index 0 so the newest comes first.
		QueryArticle qa = getBabyTalkInfo(articleType);
		if(qa != null)
		{
			qa.childArticleList.add(0,q);
			if(articleType.equals("01"))
				qa.tongyanSum++;
			saveBabyTalkInfo(qa,articleType);
		}
	}
	
	//删除ChilArticleList
	public void deleteQueryArticle(String articleId,String aticleType)
	{
		QueryArticle qa = getBabyTalkInfo(aticleType);
		if(qa!=null && qa.childArticleList != null && qa.childArticleList.size()>0)
		{
			for(int i = 0;i<qa.childArticleList.size(); ++i)
			{
				// Removes only the first article whose id matches and adjusts the count for its
				// type; the list is saved even when nothing matched, which still sets the update
				// flag.
				if(articleId.equals(qa.childArticleList.get(i).articleId))
				{
					qa.childArticleList.remove(qa.childArticleList.get(i));
					if(aticleType.equals("01"))
						qa.tongyanSum--;
					else
						qa.collectSum--;
					break;
				}
			}
			saveBabyTalkInfo(qa, aticleType);
		}
	}
	
	//保存视屏介绍页
	public void saveVedioInfo(VedioInfo vedioInfo)
	{
		saveObjectWithByte(vedioInfo, userId + LOCAL_CACHE_VIDEOINFO);
		vedioInfoIsUpDate = true;
		
	}
	
	//获取视屏介绍页
	public VedioInfo getVedioInfo()
	{
		VedioInfo vedioInfo = (VedioInfo) getObjectWithByte(userId+LOCAL_CACHE_VIDEOINFO);
		return vedioInfo;
	}
	
	//保存热门活动
	public void saveThemeListInfo(ThemeInfo themeInfo)
	{
		saveObjectWithByte(themeInfo, userId + LOCAL_CACHE_THEMELIST);
		themeListIsUpDate = true;
	}
	
	//获取热门活动
	public ThemeInfo getThemeListInfo()
	{
		ThemeInfo themeInfo = (ThemeInfo) getObjectWithByte(userId+LOCAL_CACHE_THEMELIST);
		return themeInfo;
	}
	
	//当有人参加活动时，更新其参加活动的人数
	public void updateThemeInfoJoinNum(String themeId, boolean isCheck)
	{
		ThemeInfo theme = getThemeListInfo();
		if(theme!= null)
		{
			for(int i = 0; i< theme.themeList.size(); ++i)
			{
				if(theme.themeList.get(i).themeId.equals(themeId))
				{
					// An empty joinNum is left unchanged; otherwise the string is parsed, moved by
					// one and stored back, e.g. "5" becomes "6" when isCheck is true and "4" when
					// false. A non-numeric value makes parseInt throw, and nothing here catches
					// it.
					if(!theme.themeList.get(i).joinNum.equals("")&&isCheck)
						theme.themeList.get(i).joinNum = (Integer.parseInt(theme.themeList.get(i).joinNum)+1)+"";
					else if(!theme.themeList.get(i).joinNum.equals("")&& !isCheck)	
					{
						theme.themeList.get(i).joinNum = (Integer.parseInt(theme.themeList.get(i).joinNum)-1)+"";
						CommonLog.e("updateThemeInfoJoinNum", theme.themeList.get(i).joinNum);
					}
					break;
				}
			}
			// Saved whether or not the theme id was found, which also sets themeListIsUpDate.
			saveThemeListInfo(theme);		
		}
	}
	
	/**
	 *保存热门活动主页，先加标志位.
	 *01-------热门------
	 *02-------最新------
	 *03------等我来-----
	 */
	public void savePointTheme(Theme pointTheme,String themeId,String articleType,boolean isUpdate)
	{
		// The caller's flag overwrites isUpdate before writing, under a key of userId, themeId,
		// list code and suffix.
		pointTheme.isUpdate = isUpdate;
		saveObjectWithByte(pointTheme, userId + themeId+articleType+LOCAL_CACHE_POINTTHEME);
	}
	
	//设置指定活动主页三个列表的更新标志
	public void restPointTheme(String lastThemeId, boolean hasUpdata01,
			boolean hasUpdata02,boolean hasUpdata03)
	{
		try
		{
		ThemeInfo theme = getThemeListInfo();
		if(theme != null)
		{
			for(int i = 0; i < theme.themeList.size(); ++i)
			{
				// Only the first theme whose id matches is processed; its three lists take the
				// three given flags, lists not cached are skipped, and any exception is printed
				// and ends the method.
				if(theme.themeList.get(i).themeId.equals(lastThemeId))
				{
					Theme pointTheme01 = getPointTheme(theme.themeList.get(i).themeId,"01");
					Theme pointTheme02 = getPointTheme(theme.themeList.get(i).themeId,"02");
					Theme pointTheme03 = getPointTheme(theme.themeList.get(i).themeId,"03");
					if(pointTheme01 != null)
					{
						savePointTheme(pointTheme01, theme.themeList.get(i).themeId,"01",hasUpdata01);
					}
					
					if(pointTheme02 != null)
					{
						savePointTheme(pointTheme02, theme.themeList.get(i).themeId,"02",hasUpdata02);
					}
					
					if(pointTheme03 != null)
					{
						savePointTheme(pointTheme03, theme.themeList.get(i).themeId,"03",hasUpdata03);
					}
					
					break;
				}
			}	
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//全部复位
	public void restAll()
	{
		try
		{
			ThemeInfo theme = getThemeListInfo();
			if(theme != null)
			{
				// Every theme in the cached list has each of its three cached lists rewritten with
				// isUpdate false; lists never cached are passed over.
				for(int i = 0; i < theme.themeList.size(); ++i)
				{
					Theme pointTheme01 = getPointTheme(theme.themeList.get(i).themeId,"01");
					Theme pointTheme02 = getPointTheme(theme.themeList.get(i).themeId,"02");
					Theme pointTheme03 = getPointTheme(theme.themeList.get(i).themeId,"03");
					if(pointTheme01 != null)
					{
						savePointTheme(pointTheme01, theme.themeList.get(i).themeId,"01",false);
					}
					
					if(pointTheme02 != null)
					{
						savePointTheme(pointTheme02, theme.themeList.get(i).themeId,"02",false);
					}
					
					if(pointTheme03 != null)
					{
						savePointTheme(pointTheme03, theme.themeList.get(i).themeId,"03",false);
					}
				}
			}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	}
	
	
	//获取热门活动主页
	public Theme getPointTheme(String themeId,String articleType)
	{
		Theme pointTheme = (Theme)getObjectWithByte(userId + themeId+articleType+LOCAL_CACHE_POINTTHEME);
		return pointTheme;
	}
		
	//添加到活动主页文章列表
	public void addPointThemes(Theme article, String themeId, String articleType)
	{
		Theme pt = getPointTheme(themeId,articleType);
		if(pt != null)
		{
			pt.articleList.add(0,article);	
			// The new article goes first and the list is stored with isUpdate false; nothing
			// happens when no list is cached.
			savePointTheme(pt, themeId,articleType,false);
		}
	}
		
	//从活动主页文章列表删除
	public void deletePointTheme(String articleId,String themeId,String articleType)
	{
		Theme pt = getPointTheme(themeId,articleType);
		if(pt!=null && pt.articleList.size()>0)
		{
			for(int i = 0;i<pt.articleList.size(); ++i)
			{
				if(articleId.equals(pt.articleList.get(i).articleId))
				{
					pt.articleList.remove(pt.articleList.get(i));
					// joinNum drops by one only when a matching article was removed, and a
					// non-numeric joinNum makes parseInt throw; the list is saved with isUpdate
					// false either way.
					pt.joinNum = (Integer.parseInt(pt.joinNum) - 1)+"";
					break;
				}
			}
			savePointTheme(pt, themeId, articleType, false);
		}
	}
	
	//将更新状态置为不需要更新
	public void clearAllUpDateState()
	{
		vedioInfoIsUpDate = false;
		themeListIsUpDate = false;
		themeInfoIsUpDate01 = false;
		themeInfoIsUpDate02 = false;
		themeInfoIsUpDate03 = false;
		myBabytalkListIsUpDate = false;
		myCollectionListIsUpDate = false;
		// After the static flags, the stored isUpdate fields of the cached theme lists and fodders
		// are cleared as well.
		restAll();
		restFodder();
	}
	
	//序列化对象并以Base64保存
	public void saveObjectWithByte(Object obj,String fileLoacl){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			oos = new ObjectOutputStream(baos);
			// Serialization needs obj and everything it refers to to be Serializable; otherwise
			// writeObject throws an IOException, which is printed, and nothing is stored.
			oos.writeObject(obj);
			oos.flush();
			// Base64 turns the bytes into text that SharedPreferences can hold as a string.
			String p_list = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = sharesPreferences.edit();
			editor.putString(fileLoacl, p_list);
			editor.commit();			
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

	//读取Base64保存的对象
	public Object getObjectWithByte(String fileLoacl){
		Object obj = null;
		String p_list = sharesPreferences.getString(fileLoacl, "");
		// A missing key reads as the empty string and yields null; a failure while deserializing
		// is printed and also yields null.
		if(!p_list.equals("")) {
			
			byte[] b = Base64.decode(p_list.getBytes(), Base64.DEFAULT);
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				ObjectInputStream ois = new ObjectInputStream(bais);
				obj = ois .readObject();
				ois.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		return obj;
	}	
}
