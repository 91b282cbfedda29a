/*
 * Encrypts strings with an RSA public key held in one static field shared by all callers. setKey
 * must run first: it decodes a Base64 X.509 public key and stores it. encrypt then turns the
 * string's ISO-8859-1 bytes into PKCS#1 v1.5 padded RSA ciphertext and returns it Base64 encoded.
 * Each failure is logged and shows up as a null result rather than an exception.
 */
package com.valnovo.fujinfamily.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * @Title: RsaEncryptUtil
 */

public class RsaEncryptUtil {

    /**
     * Null until setKey succeeds; a failed setKey leaves whatever key was stored before.
     */
    private static Key KEY;

    private static final String TAG = "RsaEncryptUtil";

    /**
     * 非对称密钥算法
     */
    private static final String KEY_ALGORITHM = "RSA";

    public static void setKey(String key) {
        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it.
        byte[] buffer = Base64.decode(key, Base64.DEFAULT);
        //取公钥，生成/恢复公钥
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "密鑰生成異常,算法不存在", e);
            return;
        }
        // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo encoding of a public key.
        X509EncodedKeySpec x509_prokeySpec = new X509EncodedKeySpec(buffer);
        try {
            KEY = keyFactory.generatePublic(x509_prokeySpec);
        } catch (InvalidKeySpecException e) {
            Log.e("TAG", "密鑰生成異常,keyspec不合法", e);
        }
    }

    public static String encrypt(String src) {
        String rs = null;
        try {
            // Characters outside ISO-8859-1 are replaced by '?' in this conversion, so only
            // Latin-1 text survives a later decryption unchanged.
            byte[] encryptByte = encrypt(src.getBytes("ISO-8859-1"), KEY);
            // 为方便观察将其转换成字符串
            rs = encryptByte == null ? null : Base64.encodeToString(encryptByte, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "加密異常,編碼ISO-8859-1不支持", e);
        }
        // Base64.DEFAULT output is wrapped at 76 characters and ends with a newline.
        return rs;
    }

    /**
     * @param src
     * @param key
     * @return byte[]
     * @Method: encrypt
     * @Description: RSA加密
     */
    private static byte[] encrypt(byte[] src, Key key) {
        byte[] cipherByte = null;
        if (key == null) {
            Log.e(TAG, "加密異常,密鑰不存在");
            return cipherByte;
        }
        Cipher cp = null;
        try {
            // With PKCS1Padding one block holds at most the key length in bytes minus 11; e.g. a
            // 1024-bit key accepts up to 117 bytes. Longer input fails in doFinal with
            // IllegalBlockSizeException, which is logged below, and the method returns null.
            cp = Cipher.getInstance("RSA" + "/ECB/" + "PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, key);
            // 加密
            cipherByte = cp.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "加密異常,算法不存在", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "加密異常,填充算法不存在", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "加密異常,Key不合法", e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "加密異常,不正常的空白填充塊大小", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "加密異常,錯誤的填充", e);
        }
        return cipherByte;
    }
}
