/*
 * Turns a raw byte key into a DESede SecretKey by zero-padding it to 24 bytes, wrapping it in a
 * DESedeKeySpec and passing it through the DESede key factory; DesDecryptor in the same package
 * reads mSecretKey directly.
 */
package com.lorsalor.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

final class DesKeyHolder {
	SecretKey mSecretKey;
	
	private SecretKeyFactory mKeyFactory;
	private KeySpec mKeySpec;

	public DesKeyHolder(byte key[]) {
		try {
            mKeyFactory = SecretKeyFactory.getInstance("DESede");  
            mKeySpec = new DESedeKeySpec(padKey(key));  
            // If any of these steps throws, the exception is printed and mSecretKey stays null.
            mSecretKey = mKeyFactory.generateSecret(mKeySpec);  
        }
		catch (InvalidKeyException e) {
            e.printStackTrace();
        }
		catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
		catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
	
	// Pads keys shorter than 24 bytes with trailing zeros
	private static byte[] padKey(byte[] key) {
        byte padding[];
        int kLen = key.length;
        int padSize = 24 - kLen;
        if(key.length < 24) {
        	padding = new byte[24];
	        byte[] tmpBytes = new byte[padSize];
	        for (int i = 0; i < padSize; i++)
	            tmpBytes[i] = 0;
	        System.arraycopy(key, 0, padding, 0, key.length);
	        // For example, a 16-byte key is copied to offsets 0-15, and zeros fill offsets 16-23.
	        System.arraycopy(tmpBytes, 0, padding, kLen, 24 - kLen);
        }else {
            // Keys of 24 bytes or more pass through unchanged, and DESedeKeySpec uses only their
            // first 24 bytes.
            padding = key;
        }
        return padding;
    }
}
