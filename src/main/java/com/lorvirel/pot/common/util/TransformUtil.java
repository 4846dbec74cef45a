/*
 * Maps sex and ID-document labels to numeric code strings and back. Each check calls equals on the
 * literal, so null falls through to the default.
 */
package com.lorvirel.pot.common.util;

public class TransformUtil {
    
    // 性别代码转换
    public static String getSexCode(String sexText) {
            if ("男".equals(sexText)) {
                    return "1";
            }
            if ("女".equals(sexText)) {
                    return "2";
            }
            return "0";
    }
    // 性别代码转换性别
    public static String getTextBySexCode(String sexCode) {
        if ("1".equals(sexCode)) {
            return "男";
        }
        if ("2".equals(sexCode)) {
            return "女";
        }
        return "";
    }
    // 证件类型
    public static String getTextByIdType(String idTypeText){
        if ("1".equals(idTypeText)) {
            return "身份证";
        }
        if ("2".equals(idTypeText)) {
            return "护照";
        }
        if ("3".equals(idTypeText)) {
            return "军官证";
        }
        if ("4".equals(idTypeText)) {
            return "其它";
        }
        // Unknown codes give 其他, which is not the 其它 that getIdType maps to 4, so
        // getIdType(getTextByIdType("9")) returns "0".
        return "其他";
    }
    
    // 证件类型代码
    public static String getIdType(String idTypeText) {
        if ("身份证".equals(idTypeText)) {
            return "1";
        }
        // Both the short and the full ID-card labels map to 1, so code 1 comes back as 身份证, never
        // 居民身份证.
        if ("居民身份证".equals(idTypeText)) {
            return "1";
        }
        if ("护照".equals(idTypeText)) {
            return "2";
        }
        if ("军官证".equals(idTypeText)) {
            return "3";
        }
        if ("其它".equals(idTypeText)) {
            return "4";
        }
        return "0";
    }
}
