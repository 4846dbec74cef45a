/*
 * Groups string helpers: blank checks, {n} placeholder filling, money and whole-number formatting,
 * splitting text into Sentence items, and prefixing relative URLs with the server address from
 * HttpPostOp.
 */
package com.lorvirel.pot.common.util;

import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.view.textview.Sentence;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtil {
	// 判断字符串是否为空
 	public static boolean isNotEmpty(String str) {
 		// trim() strips every character up to U+0020, so control characters count as blank here,
 		// while isEmpty below skips only space, tab, CR and LF.
 		if (str == null || "".equals(str.trim())) {
 			return false;
 		}else {
 			return true;
 		}
 	}
  
  
  
	/**
	 * 判断字符串是否为空（包括空格）
	 * @param input
	 * @return 为空返回true
	 */
	public static boolean isEmpty(String input) {  
		if(input==null||"".equals(input)) {  
			return true;     
		}  
		for(int i=0; i<input.length();i++) {  
			char c = input.charAt(i);  
			if(c!=' '&&c!='\t'&&c!='\r'&&c!='\n'){  
				return false;  
			}  
		}  
		return true;  
	}  
  
  	/**
  	 * 格式化字符串，用法{0}
  	 * 
  	 * @param src
  	 * @param objects
  	 * @return
  	 */
  	public static String format(String src, Object... objects) {

  		int k = 0;
  		for (Object obj : objects) {
  			// Each argument replaces every {k} that matches its position, so "{0}-{0}" with one
  			// argument fills both.
  			src = src.replace("{" + k + "}", obj.toString());
  			k++;
  		}
  		return src;
  	}
  
  	/**
  	 * 格式化金钱
  	 * 
  	 * @param money
  	 * @return
  	 */
  	public static String formatMoney(String money) {

  		NumberFormat usFormat = NumberFormat.getIntegerInstance(Locale.US);

  		// The integer part gets US comma grouping and the fraction is kept as written: "1234567.5"
  		// gives "1,234,567.5", and "1234" gives "1,234.00".
  		String[] strs = money.split("\\.");
  		if (strs.length == 1) {
  			return usFormat.format(Integer.valueOf(strs[0])) + ".00";
  		} else {
  			return usFormat.format(Integer.valueOf(strs[0])) + "." + strs[1];
  		}
  	}
  	
  	/*
	 * java double类型转int类型
	 */
	public static String formatToInt(String str) {
		double src = Double.valueOf(str);
		// DecimalFormat rounds half-even, so "2.5" gives "2" and "3.5" gives "4".
		DecimalFormat format = new DecimalFormat("0");
		int num = Integer.parseInt(format.format(src));
		String res = String.valueOf(num);
		return res;
	}
  	
  	
  	
 	//截取文字
 	public static List<Sentence>  getContent(String str){
 		String[] split = str.split("\n");
 		String str2 = "";
 		
 		for (int i = 0; i < split.length; i++) {
 			// A line over 20 characters is cut once after the tenth character, so a 25-character
 			// line yields pieces of 10 and 15. Commas already in the text also split pieces.
 			if(split[i].length() > 20){
 				String substring = split[i].substring(0, 10);
 				String substring2 = split[i].substring(10, split[i].length());
 				split[i] = substring+","+substring2;
 			}
 			str2 += split[i] + ",";
		}
 		String[] split2 = str2.split(",");
 		
 		List<Sentence> list = new ArrayList<Sentence>();
 		for (int i = 0; i < split2.length; i++) {
 	 			Sentence sen=new Sentence(i, split2[i], 1202034+i) ;
 				list.add(i, sen);
 		}    
 		return list;
 	}
 	
    // 补全或格式化网址
    public static String getAddHeadUrl(String url) {
        String addheadurl = url;
        // Null, and strings of five characters or fewer, are returned unchanged. Otherwise, a
        // string whose first five characters lack "http" gets the server address prefixed.
        if (url != null && url.length() > 5) {
            String subStr = url.substring(0, 5);
            if (subStr.contains("http")||subStr.contains("https")) {
                addheadurl = url;
            }else  {
                addheadurl = HttpPostOp.POT_SERVER_IP + url;
            }
        }
        return addheadurl;
    }
 	
    
    
    
}
