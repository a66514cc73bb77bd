/*
 * Triple-DES ("DESede") encrypts raw bytes to Base64 text and decrypts back, with the provider's
 * default mode and padding for that name. When the algorithm or padding is unavailable, encrypt
 * returns null; it throws IllegalStateException on other failures. decrypt logs every failure and
 * returns null.
 */
package com.galvirix.datalib.encrypt;

import android.util.Base64;
import android.util.Log;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesEdeCipher {

	private static final String ALGORITHM	= "DESede";
	
	public static String encrypt(byte[] bkey, byte[] bdata) { 
		try { 
			SecretKeySpec key = new SecretKeySpec(bkey, ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM); 
			// An unusable key fails here with InvalidKeyException, which the generic catch
			// handles.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encryptData = cipher.doFinal(bdata);
			return new String(Base64.encode(encryptData, Base64.DEFAULT));
			
		} catch (NoSuchAlgorithmException e1) {
			Log.e(ALGORITHM, e1.toString());
		} catch (NoSuchPaddingException e2) {
			Log.e(ALGORITHM, e2.toString());
		} catch (Exception e3) {
			Log.e(ALGORITHM, e3.toString());
			throw new IllegalStateException(e3.toString(), e3);
		}
		return null;
	}


	public static String decrypt(byte[] bkey, byte[] bdata) { 
		try { 
			SecretKeySpec key = new SecretKeySpec(bkey, ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM); 
			cipher.init(Cipher.DECRYPT_MODE, key);
			// bdata must be the Base64 text bytes that encrypt produces; the plaintext is read as
			// UTF-8.
			byte[] decryptData = cipher.doFinal(Base64.decode(bdata, Base64.DEFAULT));
			return new String(decryptData, "UTF8");
		} catch (NoSuchAlgorithmException e1) {
			Log.e(ALGORITHM, e1.toString());
		} catch (NoSuchPaddingException e2) {
			Log.e(ALGORITHM, e2.toString());
		} catch (Exception e3) {
			Log.e(ALGORITHM, e3.toString());
		}
		return null;
	}


}
