/*
 * Decrypts the first len bytes of data with Triple DES (CBC, PKCS7 padding), keyed through
 * DesKeyHolder, with the IV copied from the first eight bytes of the encoded key.
 */
package com.lorsalor.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class DesDecryptor {
	public static byte[] decrypt(byte[] data, int len, byte[] key) {
		byte[] retData = null;
		DesKeyHolder keyHolder = new DesKeyHolder(key);
		try {
			byte[] keybytes = keyHolder.mSecretKey.getEncoded(); 
			byte[] iv_bytes = new byte[8];
			System.arraycopy(keybytes, 0, iv_bytes, 0, iv_bytes.length);
			IvParameterSpec iv = new IvParameterSpec(iv_bytes);
	        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7Padding");// 创建密码器
	        cipher.init(Cipher.DECRYPT_MODE, keyHolder.mSecretKey, iv);
	        retData = cipher.doFinal(data, 0, len);
		}catch (Exception e) {
        	e.printStackTrace();
        }
		// Stays null when any step throws, including when DesKeyHolder could not build the key.
		return retData;
	}
}
