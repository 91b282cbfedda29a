/*
 * Turns a one-character order status code into its display label.
 */
package com.valnovo.fujinfamily.util;

public class ApplyOrderUtil {
	
	public static String getStatusStr(String status) {
		// Null gives a default label. Matching is exact, so an unknown code, including a lowercase
		// "x", is returned unchanged.
		String statusStr = status == null ? "未處理" : status;
		if ("0".equals(status)) {
    		statusStr = "開立";
    	} else if ("X".equals(status)) {
    		statusStr = "駁回";
    	} else if ("1".equals(status)) {
    		statusStr = "確認";
    	} else if ("2".equals(status)) {
    		statusStr = "核准";
    	} else if ("3".equals(status)) {
    		statusStr = "";
    	} else if ("4".equals(status)) {
    		statusStr = "結案";
    	} else if ("E".equals(status)) {
    		statusStr = "異常結案";
    	} else if ("S".equals(status)) {
    		statusStr = "簽核中";
    	}
		return statusStr;
        
	}

}
