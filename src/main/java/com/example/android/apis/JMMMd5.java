/*
 * Static helpers: MD5 of a string as 32 lowercase hex digits, or an empty string if MD5 is
 * unavailable, and the device serial as a key on API 9 and above.
 */
package com.example.android.apis;

import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JMMMd5 {
	public static String Md5(String in_key) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(in_key.getBytes());
			byte[] messageDigest = digest.digest();
		    
		    StringBuffer hexString = new StringBuffer();
		    for (int i=0;i<messageDigest.length;i++) {
		    	// Or-ing with 0x100 always gives three hex digits, so byte 0x0A becomes "10a" and
		    	// the substring keeps "0a".
		    	hexString.append(Integer.toHexString(0xFF & messageDigest[i]| 0x100).substring(1,3));
		    }
		    return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    return "";
	}
	
	public static String GetKey() {
		if (Build.VERSION.SDK_INT>=9) {
			return Build.SERIAL;
		} else {
			return "";
		}
	}
}
