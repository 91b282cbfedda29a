/*
 * Hashes a string with MD5 and returns it as lowercase hex, plus a helper that turns null into an
 * empty string.
 */
package com.valnovo.fujinfamily.ccm.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 
 * MD5 加密
 */
public class Md5Util {

	/**
	 * The string's bytes use the platform default charset. type 16 returns characters 8 to 23 of
	 * the 32-character hex; any other value returns all 32.
	 */
	public static String md5(String str, int type) {
		try {
			// 创建具有指定算法名称的信息摘要
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要
			md5.update(str.getBytes());
			// 完成摘要计算，将摘要保存到字节数组
			byte[] bytes = md5.digest();
			StringBuffer buffer = new StringBuffer();
			// 将字节数组，变为16进制
			for (int i = 0; i < bytes.length; i++) {
				// Bytes are signed, so -1 becomes 255 and prints "ff"; values under 16 get a
				// leading zero, e.g. 10 gives "0a".
				int tmp = bytes[i];
				if (tmp < 0) {
					tmp += 256;
				}
				if (tmp < 16) {
					buffer.append("0");
				}
				// 将整型变成16进制
				buffer.append(Integer.toHexString(tmp));
			}
			if (type == 16) {
				// 截取第9位到第24位，16位加密
				return buffer.toString().substring(8, 24);
			} else {
				// 默认32位加密
				return buffer.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			// 把这个异常包装为运行时异常进行抛出
			throw new RuntimeException(e);
		}
	}
        /**
         * 处理null String类型
         */
        public static String nullToEmpty(Object pStrIn) {

            if (null != pStrIn) {
                return pStrIn.toString();
            } else {
                return "";
            }
        }
}
