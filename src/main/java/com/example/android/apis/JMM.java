/*
 * Collects static helpers for an Android app: byte-level charset conversion and zero-terminated
 * buffers; string splitting, parsing and replacement; array filling, searching, sorting and
 * shuffling; animation ratios, clamping and trigonometry; colour packing; and thin wrappers around
 * bitmaps, display metrics, activities and dialogs. JMM declares only static final fields, such as
 * charset names, angle constants and two character tables that strHtoV reads side by side. Helpers
 * build on each other rather than on shared data. atoi and atof parse the prefixes cut out by
 * strint and strfloat, the abcd family derives its ramps from getpi, and the Sin/Cos variants
 * clamp their progress through getpicheck. Shuffles draw from Math.random unless a seed or a
 * Random is passed, in which case the same seed and length give the same order.
 */
package com.example.android.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class JMM {
    /**
     * Charset names passed to String constructors, getBytes and EncodingUtils. The BIG5 name is
     * also used as the fallback guess when ByteToString finds no byte-order mark.
     */
    public static final String BIG5 = "BIG5";
    public static final String CharEx = "\uff0c\u3002\uff1a\uff1b\uff1f\uff01\u2026\u2500\uff5e\u3010\u3011\u300c\u300d\u300e\u300f\u3014\u3015[]\u300a\u300b()\u3008\u3009\uff08\uff09\u3002\u2500\uff5e\uff1c\uff1e<>{}";
    /**
     * CharFrom and CharTo are read in parallel by strHtoV: a character found at index i of
     * CharFrom becomes the character at index i of CharTo. Both hold 27 characters, so any edit
     * must keep them the same length and in matching order.
     */
    public static final String CharFrom = "\u3010\u3011\u300c\u300d\u300e\u300f\u3014\u3015[]\u300a\u300b()\u3008\u3009\uff08\uff09\u3002\u2500\uff5e\uff1c\uff1e<>{}";
    public static final String CharTo = "\ufe3b\ufe3c\ufe41\ufe42\ufe43\ufe44\ufe39\ufe3a\ufe39\ufe3a\ufe3d\ufe3e\ufe35\ufe36\ufe3f\ufe40\ufe35\ufe36\u3002\uff5c\u222b\ufe3f\ufe40\ufe3d\ufe3e\ufe3d\ufe3e";
    public static final String EN_LOWER = "abcdefghijklmnopqrstuvwxyz";
    public static final String EN_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String UTF16 = "UTF-16";
    public static final String UTF8 = "UTF-8";
    public static final char cTAB = '\t';
    /**
     * Float angle constants are derived from pi. mm_180DPI is degrees per radian, and mm_PID180 is
     * its inverse. Each mm_PIA value is that many degrees in radians; for example, mm_PIA30 is
     * 0.5235988, which is pi/6. mm_PID2 and mm_PID4 are pi/2 and pi/4.
     */
    public static final float mm_180DPI = 57.295776F;
    public static final float mm_2PI = 6.2831855F;
    public static final float mm_3PID2 = 4.712389F;
    public static final float mm_EPSILON = 1e-05F;
    public static final float mm_PI = 3.1415927F;
    public static final float mm_PIA10 = 0.17453292F;
    public static final float mm_PIA120 = 2.0943952F;
    public static final float mm_PIA15 = 0.2617994F;
    public static final float mm_PIA30 = 0.5235988F;
    public static final float mm_PIA45 = 0.7853982F;
    public static final float mm_PIA5 = 0.08726646F;
    public static final float mm_PIA60 = 1.0471976F;
    public static final float mm_PIA75 = 1.3089969F;
    public static final float mm_PIA90 = 1.5707964F;
    public static final float mm_PID180 = 0.017453292F;
    public static final float mm_PID2 = 1.5707964F;
    public static final float mm_PID4 = 0.7853982F;
    /**
     * Double-precision counterparts of the float angle constants above, for callers working in
     * double.
     */
    public static final double mm_d180DPI = 57.29577951308232;
    public static final double mm_d2PI = 6.283185307179586;
    public static final double mm_d3PID2 = 4.71238898038469;
    public static final double mm_dEPSILON = 1e-05;
    public static final double mm_dPI = 3.141592653589793;
    public static final double mm_dPIA120 = 2.0943951023931953;
    public static final double mm_dPIA30 = 0.5235987755982988;
    public static final double mm_dPIA45 = 0.7853981633974483;
    public static final double mm_dPIA60 = 1.0471975511965976;
    public static final double mm_dPID180 = 0.017453292519943295;
    public static final double mm_dPID2 = 1.5707963267948966;
    public static final double mm_dPID4 = 0.7853981633974483;
    public static final String sEnter = "\r\n";
    public static final String sTAB = "\t";

    /**
     * Encodes the text as UTF-16LE and prefixes it with the two-byte mark 0xFF 0xFE. ByteToString
     * later recognises that mark and decodes the buffer as UTF-16.
     */
    static public byte[] StringToByteUTF16(String inString){
    	byte[] outByte = null;
    	byte[] buf;
    	buf = JMM.StringToByte(inString,"UTF-16LE");
    	// An empty string yields null instead of a buffer holding only the two mark bytes, so
    	// callers must handle null.
    	if (buf != null && buf.length != 0){
    		outByte = new byte[buf.length + 2];
    		outByte[0] = (byte)0xff;
    		outByte[1] = (byte)0xfe;
    		System.arraycopy(buf, 0, outByte, 2, buf.length);
    	}
    	return outByte;
    }
    /**
     * UTF-8 encoding. If the charset lookup fails, a one-byte zero buffer is returned instead of
     * null, so callers always get an array.
     */
    static public byte[] StringToByte(String inString){
    	byte[] bytes;
    	try {
    		bytes = inString.getBytes(JMM.UTF8);
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		bytes = new byte[1];
    	}
    	return bytes;
    }
    /**
     * Same as the UTF-8 variant, but with a caller-chosen charset name. An unknown name prints the
     * stack trace and returns a single zero byte.
     */
    static public byte[] StringToByte(String inString,String inMode){
    	byte[] bytes;
    	try {
    		bytes = inString.getBytes(inMode);
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		bytes = new byte[1];
    	}
    	return bytes;
    }
    /**
     * Builds an absolute path under external storage by joining the storage directory's parent,
     * its own name and inPath with slashes. When storage is not mounted, the empty string is
     * returned instead.
     */
    static public String GetSDCardPathName(String inPath){
    	String str = "";
    	if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
    		File sdCardDir = Environment.getExternalStorageDirectory();
    		str = String.format("%s/%s/%s", sdCardDir.getParent(),sdCardDir.getName(),inPath);
        }
    	return str;
    }
    /**
     * Resolves the path like GetSDCardPathName and creates every missing directory level. The
     * empty result for unmounted storage skips creation and is returned unchanged.
     */
    static public String SDCardMkDirectory(String inPath){
    	String str = GetSDCardPathName(inPath);
    	if (JMM.strIsEmpty(str) == false){
    		File file = new File(str);
    		if (file.exists() == false){//這裡面會有好幾層階層
    	    	file.mkdirs();
    	    }
    	}
    	return str;
    }
    /**
     * Opens the URL, decodes the whole response stream as a bitmap and returns it. Any exception,
     * from a malformed URL through I/O failure, collapses to null, and BitmapFactory also returns
     * null for undecodable data. The call blocks until the download ends.
     */
    static public Bitmap GetURLBitmap(String inUrl){
    	Bitmap bmImg = null;
    	try{
    		URL url = new URL(inUrl);
    		URLConnection conn = url.openConnection();
    		conn.connect();
    		// try-with-resources closes the stream even when decoding throws, before the outer
    		// catch turns the failure into null.
    		try(InputStream is = conn.getInputStream()){
    			bmImg = BitmapFactory.decodeStream(is);
    		}
    	}catch(Exception e){
    		bmImg = null;
    	}
    	return bmImg;
    }
    /**
     * Tries a 32-bit ARGB_8888 bitmap first and, if that allocation fails, retries with RGB_565,
     * which uses 2 bytes per pixel instead of 4 and has no alpha channel.
     */
    static public Bitmap CreateBitmap(int inWidth,int inHeight){
    	Bitmap bmp = null;
    	bmp = JMM.CreateBitmap(inWidth, inHeight, true);//有alpha
    	if (bmp == null){
            bmp = JMM.CreateBitmap(inWidth, inHeight, false);//沒有alpha
    	}
    	return bmp;
    }
    /**
     * Returns null instead of throwing on failure. Invalid sizes raise an Exception and large
     * sizes raise OutOfMemoryError.
     */
    static public Bitmap CreateBitmap(int inWidth,int inHeight, boolean isARGB){
        Bitmap bmp = null;
        
        try{
			bmp = Bitmap.createBitmap(inWidth, inHeight,isARGB ? Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
		} catch (Exception e) {
			bmp = null;
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			bmp = null;
			e.printStackTrace();
		} 
		return bmp;
    }
    static final public long timeGetTime(){
    	return System.currentTimeMillis();
    }
    /**
     * Returns true only if the full sleep completed. An interrupt ends it early with false, and
     * catching InterruptedException clears the thread's interrupt flag.
     */
    static final public boolean Sleep(int inTime){
    	boolean isOK = false;
    	try {
    		Thread.sleep(inTime);
    		isOK = true;
    	} catch (InterruptedException e) {
    	}
    	return isOK;
    }
    /**
     * Hashes the UTF-8 bytes of the text with the byte-array overload below.
     */
    static final public String MD5Context(final String inText){
    	return JMM.MD5Context(EncodingUtils.getBytes(inText, JMM.UTF8));
    }
    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or null when the digest throws. The
     * hex comes from BigInteger, which drops leading zero bytes, so they are re-added by hand.
     */
    static final public String MD5Context(final byte[] bytes){
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] data = m.digest(bytes);

            StringBuilder sBuilder= new StringBuilder();  
            // This outer loop repeats the padding and the hex append once per digest byte, so the
            // builder holds 16 copies. The substring at the end keeps only the first 32
            // characters, which is the first copy.
            for (int i = 0; i < data.length; i++) {
                // BigInteger drops leading zero bytes and nibbles, so pad them first
                for (int j = 0 ; j < data.length ; j++){
                    byte b = data[j];
                    if(b == 0){
                        sBuilder.append("00");  
                        continue;
                    }
                    
                    // Only a byte from 1 to 15 equals its own low nibble. Such a leading byte
                    // prints as one hex digit, so one "0" is added. For example, a digest starting
                    // 00 05 gives "00" + "0" + "5…", which is "0005…". Negative bytes fail the
                    // test and need no pad.
                    if ((b & 0xf) == b){
                        sBuilder.append("0");
                    }
                    break;
                }
                sBuilder.append(new BigInteger(1, data).toString(16));
            }         

            // The first pass is always 32 characters, so this cut is exact.
            return sBuilder.toString().substring(0, 32);   
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Linear search returning the index of the first match, or -1 when absent or when the array is
     * empty.
     */
    static final public int find(final int[] inSrc,final int inCheck){
    	int ind;
    	ind = -1;
    	for (int i = 0 ; i < inSrc.length ; i++){
    		if (inSrc[i] == inCheck){
    			ind = i;
    			break;
    		}
    	}
    	return ind;
    }
    /**
     * Returns the bytes before the first occurrence of inKey. If the key is missing, IndexOf gives
     * -1; if the key is at index 0, the length is 0. In both cases SubArray hands back the input
     * array itself, not a copy.
     */
    static final public byte[] SubTo(final byte[] inBuffer,final int inKey){
    	byte[] ret = null;
    	if (inBuffer != null){
    		ret = SubArray(inBuffer,0,IndexOf(inBuffer,inKey));
    	}
    	return ret;
    }
    /**
     * Copies inBuffer[inStart..inEnd) into a new array. When inEnd is not greater than inStart,
     * the original array is returned unchanged.
     */
    static final public byte[] SubArray(final byte[] inBuffer,final int inStart,final int inEnd){
    	int len;
    	byte[] buf;
    	len = inEnd - inStart;
		if (len > 0){
	    	buf = new byte [len];
	    	System.arraycopy(inBuffer,inStart, buf, 0, len);
	    	return buf;
		}else{
			return inBuffer;
		}
    }
    static final public byte[] wtoaUTF8(String inString){
    	return EncodingUtils.getBytes(inString, JMM.UTF8);
    }
    static final public byte[] wtoaex(String inString){
    	byte[] buffer = null;
    	buffer = EncodingUtils.getBytes(inString, JMM.BIG5);
    	return buffer;
    }
    /**
     * EncodingUtils returns the encoded bytes of the string in the named charset. wtoaUTF8 and
     * wtoaex are the same call with UTF-8 and BIG5 fixed.
     */
    static final public byte[] wtoa(String inString,String inMode){
    	byte[] buffer = null;
    	buffer = EncodingUtils.getBytes(inString, inMode);
    	return buffer;
    }
    /**
     * Copies the encoded string into outBuffer at inDestPos, always leaving room for a terminating
     * zero byte, and returns the number of bytes copied. For example, with a buffer length of 8,
     * position 2 and 10 encoded bytes, n = 8 - 2 - 1 = 5. Bytes 2 to 6 are filled, byte 7 becomes
     * 0, and 5 is returned.
     */
    static final public int wtoa(byte[] outBuffer,int inDestPos,String inString, String inMode){
    	byte[] buffer;
    	int n;
    	buffer = EncodingUtils.getBytes(inString, inMode);
    	n = outBuffer.length - inDestPos - 1;
    	if (n > buffer.length){
    		n = buffer.length;
    	}
    	System.arraycopy(buffer, 0, outBuffer, inDestPos, n);
    	// The terminator is written even when the text was cut short, so readers such as
    	// StringLength and ByteToString always find an end. inDestPos must be below
    	// outBuffer.length.
    	outBuffer[inDestPos + n] = 0;
    	return n;
    }
    /**
     * The same as the positioned overload, but always at offset 0 and in UTF-8. A buffer of length
     * 1 receives only the terminator and returns 0.
     */
    static final public int wtoa(byte[] outBuffer,String inString){
    	byte[] buffer;
    	int n;
    	buffer = EncodingUtils.getBytes(inString, JMM.UTF8);
    	n = outBuffer.length - 1;
    	if (n > buffer.length){
    		n = buffer.length;
    	}
    	System.arraycopy(buffer, 0, outBuffer, 0, n);
    	outBuffer[n] = 0;
    	return n;
    }
    /**
     * inKey is compared with signed byte values, so keys from 128 to 255 never match. To find byte
     * 0xFF, pass -1.
     */
    static final public int IndexOf(byte[] inBuffer,int inKey){
    	for (int i = 0 ; i < inBuffer.length ; i++){
    		if (inKey == inBuffer[i]){
    			return i;
    		}
    	}
    	return -1;
    }
    static final public int IndexOf(int[] inBuffer,int inKey){
    	for (int i = 0 ; i < inBuffer.length ; i++){
    		if (inKey == inBuffer[i]){
    			return i;
    		}
    	}
    	return -1;
    }
    /**
     * Rounds up the division of inBaseCount into groups of inGroupMinCount. For example, 10 and 3
     * give 3 with remainder 1, so the result is 4. A group size of 1 or less returns inBaseCount
     * unchanged, which also avoids dividing by zero.
     */
    static final public int MinListCount(final int inBaseCount,final int inGroupMinCount){
    	int inCount;
    	if (1 >= inGroupMinCount){
    		inCount = inBaseCount;
    	}else{
    		inCount = inBaseCount / inGroupMinCount;
    		if (0 != inBaseCount%inGroupMinCount){
            	inCount++;
        	}
    	}
    	return inCount;
    }
    /**
     * Current local time as 24-hour "HH:mm", for example "09:05".
     */
    static final public String TimeStr(){
    	String str;
    	Calendar c = Calendar.getInstance();
    	str = String.format("%02d:%02d",c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
    	return str;
    }
    /**
     * Calendar.MONTH counts from 0, so 1 is added to print January as 01. The format is
     * yyyy/MM/dd.
     */
    static final public String DayStr(){
    	String str;
    	Calendar c = Calendar.getInstance();
    	str = String.format("%04d/%02d/%02d",c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,c.get(Calendar.DATE));
    	return str;
    }
    /**
     * True when the object is non-null. objNo and IsEmpty are its negations.
     */
    static final public boolean objTrue(Object obj1){
    	boolean isE;
    	isE = false;
    	if (obj1 == null){
    	}else{
    		isE = true;
    	}
    	return isE;
    }
    static final public boolean objNo(Object obj1){
    	return !JMM.objTrue(obj1);
    }
    static final public void SortMin(final int[] inBuffer){
		// Sorts the whole array ascending.
		SortMin(inBuffer,inBuffer.length);
	}
	/**
	 * Bubble sort over the first inCount elements, ascending. It repeats full passes until one
	 * makes no swap. An inCount of 0 or 1 makes n non-positive, so the loop does nothing.
	 */
	static final public void SortMin(final int[] inBuffer,final int inCount){
		boolean isBool;
		int n,c;
		n = inCount - 1;
		do{
			isBool = false;
			for (int i = 0 ; i < n ; i++ ){
				if (inBuffer[i] > inBuffer[i+1]){
					c = inBuffer[i];
					inBuffer[i] = inBuffer[i+1];
					inBuffer[i+1] = c;
					isBool = true;
				}
			}
		}while(isBool);
	}
	/**
	 * Moves every value at or above inMin to the front, then sorts only that front part ascending
	 * and leaves the smaller values after it in arbitrary order. For example, with [5,1,7], inMin
	 * 4 and count 3, i=1 swaps 1 with 7 to give [5,7,1]. At i=2 no larger value remains, so cc=2
	 * and only [5,7] is sorted.
	 */
	static final public void SortMin(final int[] inBuffer,final int inMin,final int inCount){
		int n,c,j,cc;
		n = inCount - 1;
		cc = inCount;
		for (int i = 0 ; i < inCount ; i++ ){
			if (inMin > inBuffer[i]){
				for (j = n ; j > i ; j--){
					if (inMin <= inBuffer[j]){/* 比較大的, 丟到後面去 */
						c = inBuffer[i];
						inBuffer[i] = inBuffer[j];
						inBuffer[j] = c;
						break;
					}
				}
				// Reaching j == i means no value at or above inMin remains to the right, so the
				// front section ends here. If the loop never breaks, cc stays inCount and the
				// whole range is sorted.
				if (j == i){
					cc = i;
					break;
				}
			}
		}
		SortMin(inBuffer,cc);
	}
	/**
	 * The same bubble sort as SortMin, but descending.
	 */
	static final public void SortMax(final int[] inBuffer,final int inCount){
		boolean isBool;
		int n,c;
		n = inCount - 1;
		do{
			isBool = false;
			for (int i = 0 ; i < n ; i++ ){
				if (inBuffer[i] < inBuffer[i+1]){
					c = inBuffer[i];
					inBuffer[i] = inBuffer[i+1];
					inBuffer[i+1] = c;
					isBool = true;
				}
			}
		}while(isBool);
	}
	
	/**
	 * Linear interpolation: inTime 0 gives inStart and 1 gives inEnd. Values outside 0..1
	 * extrapolate.
	 */
	static final public float lerpf(final float inStart,
			 final float inEnd,
			 final float inTime){
		return inStart + (inEnd - inStart) * inTime;
	}
	/**
	 * Integer interpolation truncates toward zero before adding inStart. For example, lerpi(0, 10,
	 * 0.55f) computes (int)5.5 = 5, which gives 5.
	 */
	static final public int lerpi(final int inStart,
			 final int inEnd,
			 final float inTime){
		return (int)((inEnd - inStart) * inTime) + inStart;
	}
	
	/**
	 * Euclidean distance between the two points.
	 */
	static final public float length(float inSX,float inSY,float inDX,float inDY){
    	float dx,dy;
    	dx = inDX - inSX;
    	dy = inDY - inSY;
    	return (float)Math.sqrt(dx*dx+dy*dy);
    }
    
    /**
     * Moves inNow one step of inMove toward inDest and clamps so it never overshoots. For example,
     * with dest 10, now 8 and move 5, 8+5=13 is clamped to 10. inMove is expected to be
     * non-negative.
     */
    static final public float gomath(final float inDest, 
								     float inNow,
								     final float inMove){
    	float ret;
    	
		if (inDest == inNow){
			ret = inDest;
		}else if (inNow < inDest){
			ret = inNow + inMove;
			if (ret > inDest){
				ret = inDest;
			}
		}else{
			ret = inNow - inMove;
			if (ret < inDest){
				ret = inDest;
			}
		}
		return ret;
	}
    
    /**
     * Direction of the vector (inCx, inCy) in radians. acos gives 0..pi, and the sign of inCy
     * makes the range -pi..pi. For example, (0, -1) gives acos(0) = pi/2, negated to -pi/2.
     * Vectors shorter than 0.01 return 0 to avoid dividing by a near-zero length.
     */
    static final public float angle(final float inCx,final float inCy){
    	float len;
    	float angle;
    	len = (float)Math.sqrt(inCx * inCx + inCy * inCy);
    	if (len <= 0.01f){
    		angle = 0;
    	}else{
    		angle = (float)Math.acos(inCx / len);
    		if (inCy < 0){
    			angle = - angle;
    		}
    	}
    	return angle;
    }
    
    /**
     * Angle of the vector from the first point to the second, using the single-vector form above.
     */
    static final public float angle(float inSX,float inSY,float inDX,float inDY){
    	float dx,dy;
    	dx = inDX - inSX;
    	dy = inDY - inSY;
    	
    	return angle(dx,dy);
    }
    /**
     * Parses each element with atoi, so unparsable entries become 0. A null array gives an empty
     * int array instead of null.
     */
    static final public int[] strArrayToIntArray(final String[] inStr){
    	if (inStr == null){
    		return new int[0];
    	}else{
    		int n;
    		n = inStr.length;
    		int[] data = new int[n];
    		for (int i = 0 ; i < n ; i++){
    			data[i] = atoi(inStr[i]);
    		}
    		return data;
    	}
    }
    /**
     * Formats each value with the same format pattern, for example "%02d" on 7 giving "07".
     */
    static final public String[] intArrayToStrArray(final String inFormat,final int[] inArray){
    	int n;
    	n = inArray.length;
    	String[] buf = new String[n];
    	for (int i = 0 ; i < n ; i++){
    		buf[i] = String.format(inFormat, inArray[i]);
    	}
    	return buf;
    }
    /**
     * Returns inDefault when inIndex is at or beyond the end of the array.
     */
    static final public String strArrayGetAt(final String[] inArray,final int inIndex,final String inDefault){
    	if (inIndex < inArray.length){
    		return inArray[inIndex];
    	}
    	return inDefault;
    }
    static final public String strArrayGetAt(final String[] inArray,final int inIndex){
    	return strArrayGetAt(inArray,inIndex,"");
    }
    /**
     * Appends inKey after every element, including the last. For example, ["a","b"] with "," gives
     * "a,b,". Null or empty input gives "".
     */
    static final public String strArrayToStr(final String[] inStrArray,String inKey){
    	if (inStrArray == null){
    		return "";
    	}else{
    		StringBuffer buf;
    		buf = new StringBuffer();
    		int i,n;
    		n = inStrArray.length;
    		if(n != 0){
    			for(i = 0;i < n ;i++){
    				buf.append(inStrArray[i] + inKey);
    			}
    			return buf.toString();
    		}else{
    			return "";
    		}
    	}
    }
    /**
     * Cuts the string at the first NUL character, which is what remains after decoding a
     * zero-terminated byte buffer, such as in atowex.
     */
    static final public String strSubEnd(final String inStr){
		String str;
		int i;
		str = inStr;
		i = str.indexOf((char)(0));
		if (i >= 0){
			str = str.substring(0, i);
		}
		return str;
	}
    /**
     * sin(pi * inNow / inMax). The result rises from 0 at inNow 0 to 1 at half of inMax and falls
     * back to 0 at inMax.
     */
    static final public float SinPi(float inMax,float inNow){
		float v;
		v = inNow * JMM.mm_PI/inMax;
		return (float)Math.sin(v);
	}
    /**
     * Compacts non-null entries to the front while keeping their order, and leaves nulls at the
     * end. For each null slot, the next non-null entry is pulled forward. Once none remain (k ==
     * n), the scan stops early.
     */
    static final public void arrayResult(Object inArray[]){
    	int n;
    	n = inArray.length;
    	int i,k;
    	for (i = 0 ; i < n ; i++){
    		if (inArray[i] == null){
    			for (k = i + 1 ; k < n ; k++ ){
    				if (inArray[k] != null){
    					inArray[i] = inArray[k];
    					inArray[k] = null;
    					break;
    				}
    			}
    			if (k == n){
    				break;
    			}
    		}
    	}
    }
    /**
     * Counts exact occurrences of inCheck. The comparison is case-sensitive.
     */
    static final public int charCount(final String inStr,final char inCheck){
    	int n;
    	n = inStr.length();
    	int ret;
    	ret = 0;
    	for (int i = 0 ; i < n ; i ++){
    		if (inCheck == inStr.charAt(i)){
    			ret++;
    		}
    	}
    	return ret;
    }
    
    /**
     * Remaining fraction, 1 minus the progress ratio. A non-positive inMax therefore gives 1.
     */
    static final public float getpiinv(final int inMax,final int inNow){
    	return 1 - getpi(inMax, inNow);
    }
  	/**
  	 * Progress ratio inNow/inMax without clamping, so inNow beyond inMax gives values above 1. A
  	 * non-positive inMax returns 0 to avoid dividing by zero.
  	 */
  	static final public float getpi(final int inMax,final int inNow){
  		float r;
  		r = inMax;
  		if (inMax <= 0){
  			return 0;
  		}
  		return inNow/r;
  	}
  	/**
  	 * Progress clamped to 0..1. It returns 1 once inNow reaches inMax, even when both are 0.
  	 * Otherwise it returns 0 unless both inNow and inMax are positive. For example, (4, 1) gives
  	 * 0.25.
  	 */
  	static final public float getpicheck(final int inMax,final int inNow){
  		float r;
  		r = 0;
  		if (inMax <= inNow){
  			r = 1;
  		}else{
  			if (inNow > 0 && inMax > 0){
  				r = (float)inNow / inMax;
  			}
  		}
  		return r;
  	}
  	/**
  	 * Position of inNow between inMin and inMax as a fraction. For example, (20, 15, 10) gives
  	 * 5/10 = 0.5. An empty or inverted range returns 0.
  	 */
  	static final public float getpi(final int inMax,final int inNow,final int inMin){
  		float r;
  		r = inMax - inMin;
  		if (r <= 0){
  			return 0;
  		}
  		return (inNow - inMin)/r;
  	}
  	/**
  	 * Symmetric version of the -1..1 envelope: it rises over the first half of d and falls over
  	 * the second. Because b and c are both d/2, there is no hold at 0.
  	 */
  	static final public float abcdlr(final int d,final int now){
  		int d2;
  		d2 = d / 2;
  		return abcdlr(0,d2,d2,d,now);
  	}
  	/**
  	 * Envelope with ramps of length r at both ends of 0..d.
  	 */
  	static final public float abcdlr(final int r,final int d,final int now){
  		return abcdlr(0,r,d-r,d,now);
  	}
  	/**
  	 * Piecewise curve over time now: -1 up to a, a ramp from -1 to 0 over (a,b], 0 over (b,c], a
  	 * ramp from 0 to 1 over (c,d], and 1 after d. For example, (0,10,20,30) at now=25 gives
  	 * getpi(30,25,20) = 0.5.
  	 */
  	static final public float abcdlr(final int a,final int b,final int c,final int d,final int now){
  		if (a >= now){
  			return -1;
  		}else if (b >= now){
  			return getpi(b,now,a) - 1;
  		}else if (c >= now){
  			return 0.0f;
  		}else if (d >= now){
  			return getpi(d,now,c);
  		}
  		return 1.0f;
  	}
  	/**
  	 * Turns the abcd envelope into an alpha value in the top byte. For example, 0.5 gives 127 <<
  	 * 24. The result is meant to be OR-ed with RGB bits.
  	 */
  	static final public int abcdAlpha(final int a,final int b,final int c,final int d,final int now){
  		float i;
    	i = abcd(a,b,c,d,now);
    	return ((int)(i * 255)) << 24;
    }
  	/**
  	 * Fade-in then fade-out over 0..d that peaks at d/2. For example, abcd(100, 25) uses
  	 * (0,50,50,100) and gives 0.5.
  	 */
  	static final public float abcd(final int d,final int now){
  		int d2;
  		d2 = d / 2;
  		return abcd(0,d2,d2,d,now);
  	}
  	/**
  	 * Fades in over the first r units and out over the last r units of 0..d, holding 1 in between.
  	 */
  	static final public float abcd(final int r,final int d,final int now){
  		return abcd(0,r,d-r,d,now);
  	}
  	/**
  	 * Trapezoid envelope: 0 up to a, rising to 1 by b, holding 1 until c, falling to 0 by d, and 0
  	 * after. For example, (10,20,30,40) at now=15 gives getpi(20,15,10) = 0.5.
  	 */
  	static final public float abcd(final int a,final int b,final int c,final int d,final int now){
  		if (a >= now){
  			return 0;
  		}
  		if (b >= now){
  			return getpi(b,now,a);
  		}
  		if (c >= now){
  			return 1;
  		}
  		if (d >= now){
  			return 1-getpi(d,now,c);
  		}
  		return 0;
  	}
  	/**
  	 * Float form of the range fraction. It also returns 0 when inMax does not exceed inMin.
  	 */
  	static final public float getpi(final float inMax,final float inNow,final float inMin){
  		float r;
  		r = inMax - inMin;
  		if (r <= 0){
  			return 0;
  		}
  		return (inNow - inMin)/r;
  	}
  	/**
  	 * Half-open range test: inMin is included and inMax is excluded.
  	 */
  	static final public boolean isinmathf(float inMax,float inNow,float inMin){
    	return (inNow < inMax && inNow >= inMin);
    }
  	static final public boolean isinmath(final int inMax,final int inNow,final int inMin){
    	return (inNow < inMax && inNow >= inMin);
    }
    /**
     * Index-style check that 0 <= inNow < inMax.
     */
    static final public boolean isinmath(final int inMax,final int inNow){
    	return isinmath(inMax,inNow,0);
    }
    /**
     * Clamps inNow into [inMin, inMax]. If the range is inverted, the inMax branch wins because it
     * is tested first.
     */
    static final public float inmathf(float inMax,float inNow,float inMin){
    	if (inNow >= inMax){
    		return inMax;
    	}else if (inNow <= inMin){
    		return inMin;
    	}
    	return inNow;
    }
	static final public int inmathi(final int inMax,final int inNow,final int inMin){
		if (inNow >= inMax){
			return inMax;
		}else if (inNow <= inMin){
			return inMin;
		}
		return inNow;
	}
	/**
	 * Caps inNow at inMax with no lower bound, the same result as Math.min.
	 */
	static final public int inmathi(final int inMax,final int inNow){
		if (inMax >= inNow){
			return inNow;
		}
		return inMax;
	}
	/**
	 * Looks only at the first five characters and returns true when any of them lies in 1..0x7F,
	 * as tested by charIsBig5. Empty strings return false.
	 */
	static final public boolean strIsBig5(final String inStr){
		int i;
		int n;
		n = Math.min(inStr.length(), 5);
		for (i = 0 ; i < n ; i++){
			if (JMM.charIsBig5(inStr.charAt(i))){
				return true;
			}
		}
		return false;
	}
	/**
	 * True for characters 1 to 127. NUL and everything from 128 up return false.
	 */
	static final public boolean charIsBig5(final char inChar){
    	return (inChar > 0 && inChar < 0x80);
    }
    /**
     * In-place bubble sort using String.compareTo, which orders by UTF-16 code units, so uppercase
     * sorts before lowercase. Elements must be non-null.
     */
    static final public void strSort(String[] inBuffer){
		boolean isBool;
		int n;
		String s0,s1;
		n = inBuffer.length - 1;
		do{
			isBool = false;
			for (int i = 0 ; i < n ; i++ ){
				s0 = inBuffer[i];
				s1 = inBuffer[i+1];
				if (s0.compareTo(s1) > 0){
					inBuffer[i] = s1;
					inBuffer[i+1] = s0;
					isBool = true;
				}
			}
		}while(isBool);
	}
    /**
     * Joins, with single spaces, every trimmed non-empty entry whose first character is in 1..0x7F
     * per charIsBig5, keeping the input order.
     */
    static final public String strSelectEngine(String[] inStrings){
    	int n;
    	n = inStrings.length;
    	int i;
    	String s;
    	StringBuffer buf;
    	buf = new StringBuffer();
    	for (i = 0 ; i < n ; i++){
    		s = inStrings[i].trim();
    		// strIsTrue is checked first, so charAt(0) is never called on a string that is empty
    		// after trimming.
    		if (strIsTrue(s) && (JMM.charIsBig5(s.charAt(0)) == true)){
    			if (buf.length() > 0){
        			buf.append(" ");
        		}
    			buf.append(s);
    		}
    	}
    	return buf.toString();
    }
    /**
     * Scans from the end and returns the last trimmed non-empty entry whose first character is not
     * in 1..0x7F, or "" when there is none.
     */
    static final public String strSelectOther(String[] inStrings){
    	int n;
    	n = inStrings.length;
    	int i;
    	String s;
    	for (i = n - 1; i >= 0 ; i--){
    		s = inStrings[i].trim();
    		if (strIsTrue(s) && (JMM.charIsBig5(s.charAt(0)) == false)){
    			return s;
    		}
    	}
    	return "";
    }
    /**
     * Null counts as empty. strIsTrue is the exact opposite.
     */
    static final public boolean strIsEmpty(final String inStr){
    	if (inStr == null){
    		return true;
    	}
    	return (inStr.length() == 0);
    }
    static final public boolean strIsTrue(final String inStr){
		if (inStr == null){
			return false;
		}
		return (inStr.length() > 0);
	}
	/**
	 * This two-argument form is a null-safe equality test, unlike the one-argument form.
	 */
	static final public boolean strIsTrue(final String inStr0,final String inStr1){
		return strIsEquals(inStr0,inStr1);
	}
	/**
	 * Splits each element by the regular expression inStr and collects all non-empty pieces in
	 * order. For example, ["a,,b","c"] split by "," gives [a, b, c].
	 */
	static final public String[] strSplit(final String[] inStrArray,final String inStr){
    	List<String> buf;
    	buf = new ArrayList<String>();
    	int i,n,k,kn;
    	String[] str;
    	n = inStrArray.length;
    	for (i = 0 ; i < n ; i++){
    		str = inStrArray[i].split(inStr);
    		kn = str.length;
    		for (k = 0 ; k < kn ; k++ ){
    			if (JMM.strIsEmpty(str[k]) == false){
    				buf.add(str[k]);
    			}
    		}
    	}
    	return buf.toArray(new String[buf.size()]);
    }
    /**
     * Returns the text between each inStart and the following inEnd. For example, "a<x>b<y>" with
     * "<" and ">" splits into "a", "x>b" and "y>". "a" has no ">" and is dropped, leaving [x, y].
     * Both keys are used as regular expressions in split, but the presence test uses inEnd
     * literally.
     */
    static final public String[] strSplit(final String inStrArray,final String inStart,final String inEnd){
    	List<String> buf;
    	buf = new ArrayList<String>();
    	int n,i;
    	String[] splitStr,str;
    	splitStr = inStrArray.split(inStart);
    	n = splitStr.length;
    	for ( i = 0 ; i < n ; i++ ){
    		if (splitStr[i].indexOf(inEnd) >= 0){
    			str = splitStr[i].split(inEnd);
    			if (str.length >= 1){
    				if (JMM.strIsEmpty(str[0]) == false){
    					buf.add(str[0]);
    				}
    			}
    		}
    	}
    	return buf.toArray(new String[buf.size()]);
    }
    static final public String[] strSubString(final String inStr,final String inKey){
    	return strSubString(inStr,inKey,true);
    }
    /**
     * Cuts the string at every occurrence of inKey. With isLeft, each piece starts with its key:
     * "a,b,c" gives ["a", ",b", ",c"]. Without it, each piece ends with its key: ["a,", "b,",
     * "c"]. Empty input gives an empty array.
     */
    static final public String[] strSubString(final String inStr,final String inKey,final boolean isLeft){
    	List<String> buf;
    	buf = new ArrayList<String>();
    	int len,strlen,s,e;
    	len = inKey.length();
    	strlen = inStr.length();
    	s = 0;
    	while(s < strlen){
    		// The search starts at s+1, so a key sitting at the current start, which is already
    		// part of this piece in the isLeft case, is not found again. Without this, the loop
    		// would stop advancing.
    		e = inStr.indexOf(inKey,s+1);
    		if (e == -1){
    			e = strlen;
    		}
    		if (isLeft){
        		buf.add(inStr.substring(s,e));
        		s = e;
    		}else{
    			if (e + len < strlen){
    				buf.add(inStr.substring(s,e+len));
    			}else{
    				buf.add(inStr.substring(s,e));
    			}
        		s = e + len;
    		}
    	}
    	return buf.toArray(new String[buf.size()]);
    }
    public static final String[] KEY_SENTENCE = new String[]{". ",", ","? ","! "};
    /**
     * Applies each separator in turn to every piece produced so far, keeping the separator at the
     * end of its piece and trimming. For example, "Hi. Yes? ok" becomes ["Hi.", "Yes? ok"] after
     * ". " and then ["Hi.", "Yes?", "ok"] after "? ".
     */
    static final public String[] strSubStringSentence(String inStr,final String[] inKey){
    	List<String> buf;
    	buf = new ArrayList<String>();
    	int km,n,kn,sn,s;
    	km = inKey.length;
    	String[] ret,split;
    	String key,str;
    	ret = new String[]{inStr};
    	for ( n = 0 ; n < km ; n ++  ){
    		key = inKey[n];
    		kn = ret.length;
    		buf.clear();
    		for (int k = 0; k < kn ; k++){
    			str = ret[k];
    			if (str.indexOf(key) >= 0){
        			split = strSubString(str,key,false);
        			sn = split.length;
        			for ( s = 0 ; s < sn ; s++ ){
        				buf.add(split[s].trim());
        			}
    			}else{
    				buf.add(str);
    			}
    		}
    		ret = buf.toArray(new String[buf.size()]);
    	}
    	return ret;
    }
    static final public String[] strSubStringSentence(String inStr){
    	return strSubStringSentence(inStr,KEY_SENTENCE);
    }
    /**
     * Index of the first non-digit at or after inStart, or the array length if the rest is all
     * digits. The caller can use this as the end of a number.
     */
    static final public int charMathTo(final char[] inChar,final int inStart){
    	int i,n,m;
    	n = inChar.length;
    	for (i = inStart ; i < n ; i++){
    		m = inChar[i] - '0';
    		if (m < 0 || m > 9){
    			return i;
    		}
    	}
    	return n;
    }
    static final public boolean charIsEquals(final char inChar1,final char inChar2){
    	return Character.toLowerCase(inChar1) == Character.toLowerCase(inChar2);
    }
    /**
     * Returns 0 for a non-letter, -1 for a lowercase ASCII letter (code at or above 'a'), and 1
     * for an uppercase one.
     */
    static final public int charCheckEN(final char inChar){
    	if (JMM.charIsEN(inChar) == false){
    		return 0;
    	}
    	return inChar >= 'a' ? -1 : 1;
    }
    /**
     * Lowercases the character, then looks it up in EN_LOWER, so both cases of a to z match.
     */
    static final public boolean charIsEN(final char inKey){
    	char key;
    	key = Character.toLowerCase(inKey);
    	return JMM.EN_LOWER.indexOf(key) >= 0;
    }
    /**
     * Index of the first element equal to inStr1 under the null-safe test, so a null inStr1 finds
     * the first null entry. Returns -1 if there is none.
     */
    static final public int strIndexOf(String[] inArray,String inStr1){
    	int i,n;
    	n = inArray.length;
    	for( i = 0 ; i < n ; i++ ){
    		if (strIsEquals(inArray[i],inStr1)){
    			return i;
    		}
    	}
    	return -1;
    }
    static final public boolean strYes(String inStr0,String inStr1){
		return strIsEquals(inStr0,inStr1);
	}
	static final public boolean strNo(String inStr0,String inStr1){
		return !strIsEquals(inStr0,inStr1);
	}
    /**
     * The same reference, including two nulls, counts as equal. One null on its own is unequal.
     */
    static final public boolean strIsEquals(String inStr0,String inStr1){
		if (inStr0 == inStr1){
			return true;
		}
		if (inStr0 == null || inStr1 == null){
			return false;
		}
		return inStr0.equals(inStr1);
	}
    /**
     * Element-wise null-safe comparison. Arrays of different lengths are unequal. The arrays
     * themselves must not be null.
     */
    static final public boolean strIsEquals(String[] inStr0,String[] inStr1){
		int i,n;
		n = inStr0.length;
		if (n != inStr1.length){
			return false;
		}
		for (i = 0 ; i < n ; i++){
			if (strIsEquals(inStr0[i],inStr1[i]) == false){
				return false;
			}
		}
		return true;
    }
	/**
	 * Replaces each span from inStartKey through the next inEndKey, inclusive, with inChangeKey.
	 * For example, "a<b>c<d>e" with "<", ">" and "#" gives "a#c#e". An opening key with no later
	 * end key stops the scan, and the rest is copied unchanged.
	 */
	static final public String strChange(String inData,String inStartKey,String inEndKey,String inChangeKey){
    	StringBuffer buf = null;
    	int n,i,k;
    	n = 0;
    	do{
    		i = inData.indexOf(inStartKey, n);
    		if (i >= 0){
    			// The end search begins one character after the start match, so a key used as both
    			// start and end, such as a quote, is not matched against itself.
    			k = inData.indexOf(inEndKey, i + 1);
    			if (k < 0){
    				break;
    			}
    			if (buf == null){
    				buf = new StringBuffer();
    			}
    			k += inEndKey.length();
    			buf.append(inData.subSequence(n, i));
    			buf.append(inChangeKey);
    			n = k;
    		}else{
    			break;
    		}
    	}while(true);
    	// The buffer exists only if at least one span was replaced. Otherwise the original string
    	// object is returned as is.
    	if (buf != null){
			buf.append(inData.substring(n));
    		inData = buf.toString();
    	}
		return inData;
	}
	
	/**
	 * Replaces every occurrence of one character with another, the same result as
	 * String.replace(char, char).
	 */
	static final public String strChange(String inStr,char inKey,char inTo){
		StringBuffer buf;
		buf = new StringBuffer(inStr);
		int id;
		id = 0;
		do{
			id = inStr.indexOf(inKey,id);
			if (id >= 0){
				buf.setCharAt(id, inTo);
				id++;
			}else{
				break;
			}
		}while(true);
		return buf.toString();
	}
    /**
     * Replaces every character that appears anywhere in inKey with inTo. For example, "a-b_c" with
     * "-_" and '.' gives "a.b.c". Positions are found in the original string, so replacements
     * never cascade.
     */
    static final public String strChange(final String inStr,final String inKey,final char inTo){
		StringBuffer buf;
		buf = new StringBuffer(inStr);
		char c;
		int n,i,id;
		n = inKey.length();
		id = 0;
		for ( i = 0 ; i < n ; i++ ){
			c = inKey.charAt(i);
			do{
				id = inStr.indexOf(c,id);
				if (id >= 0){
					buf.setCharAt(id, inTo);
					id++;
				}else{
					break;
				}
			}while(true);
		}
		return buf.toString();
	}
    /**
     * Maps each character through the CharFrom/CharTo tables, one to one, so the result has the
     * same length. Characters not in CharFrom pass through.
     */
    static final public String strHtoV(final String inStr){
    	char[] out,in;
    	in = inStr.toCharArray();
    	out = new char[in.length];
    	for (int i = 0 ; i < in.length ; i++){
    		out[i] = strHtoV(in[i]);
    	}
    	return String.valueOf(out);
    }
    static final public String[] strHtoV(final String[] inStr){
    	int n = inStr.length;
    	String[] ret = new String[n];
    	for ( int i = 0 ; i < n ; i++ ){
    		ret[i] = strHtoV(inStr[i]);
    	}
    	return ret;
    }
    /**
     * Turns each character into a one-character string.
     */
    static final public String[] ToStringArray(final char[] inKey){
    	String[] ret;
    	int n = inKey.length;
    	ret = new String[n];
    	for (int i = 0 ; i < n ; i ++){
    		ret[i] = String.valueOf(inKey[i]);
    	}
    	return ret;
    }
    /**
     * ASCII letters only. Accented or full-width letters return false.
     */
    static final public boolean charIsAlphabet(final char inChar){
    	return (inChar >= 'a' && inChar <= 'z')
        || (inChar >= 'A' && inChar <= 'Z');
    }
    /**
     * Strips non-letter characters from both ends and keeps the inner part untouched. For example,
     * "(abc)." gives "abc". A single letter such as "(a)" gives "a", and a string with no ASCII
     * letters gives "".
     */
    static final public String strLeaveEnglish(String inStr){
    	int len,i,k;
    	len = inStr.length();
    	for ( i = 0 ; i < len ; i++){
    		if (JMM.charIsAlphabet(inStr.charAt(i))){
    			break;
    		}
    	}
    	if (i == len){
    		return "";
    	}
    	for (k = len - 1 ; k > i ; k--){
    		if (JMM.charIsAlphabet(inStr.charAt(k))){
    			// When nothing was stripped, the original string is returned instead of a copy.
    			if (i == 0 && (k + 1) == len){
    				return inStr;
    			}
    			return inStr.substring(i,k+1);
    		}
    	}
    	return inStr.substring(i,i+1);
    }
    /**
     * Splits on single spaces, strips each word with strLeaveEnglish and drops words that end up
     * empty. For example, "Hi, (you)!" gives [Hi, you].
     */
    static final public String[] strToEnglishWordArray(final String inStr){
    	String[] ret;
    	int i,n;
    	ret = inStr.split(" ");
    	n = ret.length;
    	for ( i = 0 ; i < n ; i++ ){
    		ret[i] = JMM.strLeaveEnglish(ret[i]);
    	}
    	return JMM.strRemove(ret);
    }
    /**
     * Returns a new array without null or empty entries, keeping order.
     */
    static final public String[] strRemove(final String[] inStr){
    	List<String> list;
    	list = new ArrayList<String>();
    	int i,n;
    	n = inStr.length;
    	for ( i = 0 ; i < n ; i++ ){
    		if (JMM.strIsTrue(inStr[i])){
    			list.add(inStr[i]);
    		}
    	}
    	return list.toArray(new String[list.size()]);
    }
    /**
     * Leading run of ASCII letters. For example, "abc123" gives "abc", and input starting with a
     * non-letter gives "".
     */
    static final public String strEnglishWord(String inStr){
    	int i,n;
    	n = inStr.length();
    	for ( i = 0 ; i < n ; i++ ){
    		if (JMM.charIsAlphabet(inStr.charAt(i)) == false){
    			return inStr.substring(0,i);
    		}
    	}
    	return inStr;
    }
    /**
     * Finds inKey only as a whole word: the space-delimited word at each match, stripped of edge
     * non-letters, must equal inKey exactly. For example, in "cart car" with "car", the match at 0
     * gives "cart" and is rejected, and the next match at 5 is returned. Returns -1 if none.
     */
    static final public int strIndexEnglishWord(String inStr,String inKey){
    	int len,start,ekey;
    	len = inStr.length();
    	String nStr;
        for (start = 0 ; start < len ; start++){
        	// The for loop's increment moves one past the last match, so the next indexOf finds
        	// the following occurrence.
        	start = inStr.indexOf(inKey, start);
        	if (start < 0){
        		break;
        	}
        	ekey = inStr.indexOf(' ', start);
			if (ekey < 0){
				nStr = inStr.substring(start);
			}else{
				nStr = inStr.substring(start,ekey);
			}
			if (JMM.strIsTrue(JMM.strLeaveEnglish(nStr),inKey) == true){
			    return start;
			}
        }
        return -1;
    }
    /**
     * Removes each key in order. Every removal sees the output of the previous one.
     */
    static final public String strReplace(final String inStr,final String[] inKeyArray){
    	String ret;
    	ret = inStr;
    	int n = inKeyArray.length;
    	for (int i = 0 ; i < n ; i ++ ){
    		ret = strReplace(ret,inKeyArray[i]);
    	}
    	return ret;
    }
    /**
     * Removes all matches of the regular expression inKey by splitting and joining the pieces. For
     * example, "a&amp;b" with "amp;" gives "a&b". Empty or null input gives "".
     */
    static final public String strReplace(String inStr,String inKey){
    	String[] buffer;
    	StringBuffer ret;
    	if (JMM.strIsEmpty(inStr) == false){
    		buffer = inStr.split(inKey);
        	int n,i;
        	ret = new StringBuffer();
        	n = buffer.length;
        	for ( i = 0 ; i < n ; i++ ){
        		ret.append(buffer[i]);
        	}
        	return ret.toString();
    	}else{
    		return "";
    	}
    }
	
    /**
     * Replaces all matches of the regular expression inKey with the literal text inTo. The split
     * limit of -1 keeps trailing empty pieces, so "a,b," with "," and ";" gives "a;b;" and not
     * "a;b".
     */
    static final public String strReplace(String inStr,String inKey,String inTo){
    	String[] buffer;
    	StringBuffer ret;
		buffer = inStr.split(inKey, -1);
    	int n,i;
    	ret = new StringBuffer();
    	n = buffer.length;
    	// The first piece is appended without a separator. Every later piece is preceded by inTo,
    	// so n pieces get n-1 separators.
    	for ( i = 0 ; i < 1 ; i++ ){
    		ret.append(buffer[i]);
    	}
    	for ( ; i < n ; i++ ){
    		ret.append(inTo);
    		ret.append(buffer[i]);
    	}
    	return ret.toString();
    }
    static final public String strReplace(final String inStr,String[] inKey,String inTo){
    	int n;
    	String str;
    	n = inKey.length;
    	str = inStr;
    	for (int i = 0 ; i < n ; i++ ){
    		str = JMM.strReplace(str,inKey[i],inTo);
    	}
    	return str;
    }
    /**
     * Applies key/replacement pairs in order, up to the shorter array. A later key can match text
     * inserted by an earlier replacement.
     */
    static final public String strReplace(final String inStr,String[] inKey,String[] inTo){
    	int n;
    	String str;
    	n = Math.min(inKey.length, inTo.length);
    	str = inStr;
    	for (int i = 0 ; i < n ; i++ ){
    		str = JMM.strReplace(str,inKey[i],inTo[i]);
    	}
    	return str;
    }
    /**
     * Applies character pairs in order, up to the shorter array. For example, the pairs a→b then
     * b→c turn "a" into "c".
     */
    static final public String strReplaceChar(final String inStr,final char[] inKey,final char[] inTo){
    	int n;
    	String ret;
    	n = Math.min(inKey.length, inTo.length);
    	ret = inStr;
    	for (int i = 0 ; i < n ; i++ ){
    		ret = JMM.strReplaceChar(ret, inKey[i], inTo[i]);
    	}
    	return ret;
    }
    
    /**
     * Strips "amp;" so an HTML-escaped "&amp;" becomes "&".
     */
    static final public String strToHttp(final String inStr){
    	String[] key;
    	key = new String[]{"amp;"};
    	return strReplace(inStr,key);
    }
    
    static final public String strReplaceChar(final String inStr,final char inKey,final char inTo){
    	return inStr.replace(inKey, inTo);
    }
	/**
	 * True when the array exists and has at least inCount elements.
	 */
	static final public boolean IsArray_old(String[] inArray,int inCount){
		if ( inArray == null){
			return false;
		}
		return(inArray.length >= inCount);
	}
	/**
	 * Pixel height from the default display's metrics. The values follow the current orientation.
	 */
	static final public int GetDisplayHeight(Activity inActivity){
		DisplayMetrics dm;
		dm = new DisplayMetrics();
	    inActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm.heightPixels;
	}
    static final public int GetDisplayWidth(Activity inActivity){
		DisplayMetrics dm;
		dm = new DisplayMetrics();
	    inActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm.widthPixels;
	}
    /**
     * The shorter and longer screen sides come from the same metrics, so they do not depend on
     * orientation.
     */
    static final public int GetDisplayMinSize(Activity inActivity){
    	DisplayMetrics dm;
		dm = new DisplayMetrics();
	    inActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return Math.min(dm.heightPixels,dm.widthPixels);
    }
    static final public int GetDisplayMaxSize(Activity inActivity){
    	DisplayMetrics dm;
		dm = new DisplayMetrics();
	    inActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return Math.max(dm.heightPixels,dm.widthPixels);
    }
    /**
     * True when the configured screen size class is LARGE or above. IsPhone is the exact negation.
     */
    static final public boolean IsPad(final Context inContext){
    	return ((inContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }
    static final public boolean IsPhone(final Context inContext){
    	return !(((inContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE));
    }
    
    /**
     * Returns false when no activity can handle the intent, instead of letting
     * ActivityNotFoundException propagate.
     */
    static final public boolean StartActivityForResult(final Activity inActivity,final Intent inIntent,final int inRequestCode){
    	boolean isTrue = false;
    	try
		{
			inActivity.startActivityForResult(inIntent, inRequestCode);
			isTrue = true;
		}
		catch(ActivityNotFoundException ex)
		{
			isTrue = false;
		}
    	return isTrue;
    }
    /**
     * Starts the activity without waiting for a result and returns false if none can handle the
     * intent.
     */
    static final public boolean StartActivity(final Activity inActivity,final Intent inIntent,final int inRequestCode){
    	boolean isTrue = false;
    	try
		{
			inActivity.startActivity(inIntent);
			isTrue = true;
		}
		catch(ActivityNotFoundException ex)
		{
			isTrue = false;
		}
    	return isTrue;
    }
    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread. With a zero delay, the runnable runs on a later pass of
     * that loop, not inside this call.
     */
    static final public void PostRunnable(final Runnable inRunnable){
    	Handler h = new Handler();
		h.postDelayed(inRunnable, 0);
    }
    /**
     * Searches by reference identity (==), not equals, so an equal but distinct object is not
     * found.
     */
    static final public int IndexOf(Object[] inArray,Object inTo){
    	int i,n;
    	n = inArray.length;
    	for (i = 0 ; i < n ; i++ ){
    		if (inArray[i] == inTo){
    			return i;
    		}
    	}
    	return -1;
    }
    /**
     * Counts the bytes before the first zero and passes that count to the two-argument overload.
     */
    static final public String MD5(byte[] inKey){
		int i;
		i = 0;
		while(i < inKey.length && inKey[i] != 0){
			i++;
		}
		return MD5(inKey,i);
	}
	static final public String MD5(byte[] inKey,int inSize){
		// hashes up to the first zero byte
		int len;
		len = 0;
		while(len < inKey.length && inKey[len] != 0){
			len++;
		}
		MessageDigest messageDigest;
		try {
			// reset clears any state before update. Only the bytes before the first zero are
			// hashed, not the whole array.
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(inKey, 0, len);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		byte[] byteArray = messageDigest.digest();
		if (byteArray != null){
			StringBuffer md5StrBuff = new StringBuffer();  
			for (int i = 0; i < byteArray.length; i++) {           
				// Each byte is masked to 0..255 and printed as two hex digits. A value below 16
				// gives one digit from toHexString and gets a "0" prefix, so 0x0A becomes "0a" and
				// the result is always 32 characters.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				}else{
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			}
			return md5StrBuff.toString();
		} else {
			return null;
		}
	}
    /**
     * Java already zero-fills new arrays. InitInt repeats that step explicitly.
     */
    static final public int[] NewIntArray(final int inCount){
		int[] buf;
		buf = new int[inCount];
		JMM.InitInt(buf);
		return buf;
	}
	/**
	 * New array with every slot set to inVar.
	 */
	static final public int[] NewIntArray(final int inCount,int inVar){
		int[] buf;
		buf = new int[inCount];
		JMM.InitInt(buf,inVar);
		return buf;
	}
	static final public void InitInt(int[] inBuffer,int inVer){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = inVer;
		}
	}
	static final public void InitInt(int[] inBuffer){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = 0;
		}
	}
	static final public void InitLong(long[] inBuffer){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = 0;
		}
	}
	static final public void InitBoolean(boolean[] inBuffer){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = false;
		}
	}
	static final public void InitBoolean(boolean[] inBuffer,boolean inIs){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = inIs;
		}
	}
	static final public void InitArray(Object[] inBuffer){
		for (int i = 0 ; i < inBuffer.length ; i++){
			inBuffer[i] = null;
		}
	}
	
	/**
	 * Returns the text between the first inStart and the next inEnd after it, or null if either is
	 * missing. For example, "x=[5]" with "[" and "]" gives "5".
	 */
	static final public String GetString(String inData,String inStart,String inEnd){
		int i;
		int n;
		i = inData.indexOf(inStart);
		if (i >= 0){
			n = inData.indexOf(inEnd, i + inStart.length());
			if (n != -1){
				return inData.substring(i + inStart.length(), n);
			}
		}
		return null;
	}
	/**
	 * Treats each character's code modulo 10 as a decimal digit. Digits '0' to '9' (codes 48 to
	 * 57) map to 0 to 9, so "123" gives 123. Other characters also add a digit, for example 'A'
	 * (65) adds 5, and long input wraps silently in int.
	 */
	static final public int PassToInt(String inStr){
		int lv;
		lv = 0;
		for (int i = 0 ; i < inStr.length() ; i++ ){
			lv *= 10;
			lv += inStr.charAt(i) % 10;
		}
		return lv;
	}
	static final public void Toast(final Context inContext,final String inMessage){
		Toast toast = Toast.makeText(inContext,inMessage, Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Shows each line followed by CRLF in one dialog. A null or empty array shows nothing.
	 */
	static public void MessageBox(Context inContext,String[] inMessage,String inTitle){
		String str;
		int i,n;
		if (inMessage != null){
			n = inMessage.length;
			if (n != 0){
				str = "";
				for ( i = 0 ; i < n ; i++ ){
					str += inMessage[i] + "\r\n";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
		    	builder.setTitle(inTitle);
		    	builder.setMessage(str);
		    	builder.show();
			}
		}
	}
	/**
	 * One-button dialog. The listener runs when the positive button is pressed.
	 */
	static public void MessageBox(Context inContext,String inMessage,String inTitle,final DialogInterface.OnClickListener inListen){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
    	builder.setTitle(inTitle);
    	builder.setMessage(inMessage);
    	builder.setPositiveButton("確定(OK)", inListen);
		builder.show();
	}
    /**
     * Two-button dialog with separate listeners for the positive and negative buttons.
     */
    static public void MessageBox(Context inContext,String inMessage,String inTitle,final DialogInterface.OnClickListener inOkListen,final DialogInterface.OnClickListener inNoListen){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
    	builder.setTitle(inTitle);
    	builder.setMessage(inMessage);
    	builder.setPositiveButton("確定(OK)", inOkListen);
    	builder.setNegativeButton("取消(Cancel)", inNoListen);
		AlertDialog agb = builder.create();
		agb.show();
	}
    /**
     * inResId is passed to the builder as a theme resource for the dialog.
     */
    static public void MessageBox(Context inContext,int inResId,String inMessage){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext,inResId);
    	builder.setMessage(inMessage);
		AlertDialog agb = builder.create();
		agb.show();
	}
	static public void MessageBox(Context inContext,int inResId,String inMessage,String inTitle){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext,inResId);
    	builder.setTitle(inTitle);
    	builder.setMessage(inMessage);
		AlertDialog agb = builder.create();
		agb.show();
	}
	static public void MessageBox(Context inContext,String inMessage,String inTitle){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
    	builder.setTitle(inTitle);
    	builder.setMessage(inMessage);
		AlertDialog agb = builder.create();
		agb.show();
	}
	/**
	 * List dialog. The listener receives the index of the tapped item. inRid is not read.
	 */
	static public void MessageBox(Context inContext,int inRid,String[] inItems,String inTitle,final DialogInterface.OnClickListener inListen){
		AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
    	builder.setTitle(inTitle);
    	builder.setItems(inItems, inListen);
		builder.show();
	}
	
	/**
	 * Returns true only when there is nothing to show. A non-empty message returns false whether
	 * or not a dialog appeared, and a null context shows nothing.
	 */
	static public boolean MessageBox(Context inContext,String inMessage){
		if (JMM.strIsEmpty(inMessage) == true){
			return true;
		}else if (inContext != null){
        	AlertDialog.Builder builder = new AlertDialog.Builder(inContext);
        	builder.setMessage(inMessage);
        	builder.show();
        }
		return false;
	}
	static final public void memset(final int[] inArray,final int inSet){
		for ( int i = 0 ; i < inArray.length ; i++ ){
			inArray[i] = inSet;
		}
	}
	/**
	 * Fills every slot with the same reference, so a mutable inSet is shared by all slots.
	 */
	static final public <T> void memset(T[] inArray,T inSet){
		for ( int i = 0 ; i < inArray.length ; i++ ){
			inArray[i] = inSet;
		}
	}
	// smallest power of two (at least 2) that is not below inMin
	static final public int Pow2N(final int inMin){
		int i;
		// Doubles from 2 until it reaches inMin. For example, inMin 5 goes 2, 4, 8 and stops at 8.
		// An inMin of 2 or less returns 2.
		for (i = 2 ; i < inMin ; i <<= 1){
		}
		return i;
	}
	static final public void ArrayClear(final Object[] inArray){
		int n;
		n = inArray.length;
		for ( int i = 0 ; i < n ; i++ ){
			inArray[i] = null;
		}
	}
	/**
	 * Swaps the elements at the two indices.
	 */
	static final public <T> void ArraySort(T[] inArray,final int inSrc0,final int inSrc1){
		T a;
		a = inArray[inSrc0];
		inArray[inSrc0] = inArray[inSrc1];
		inArray[inSrc1] = a;
	}
	/**
	 * Swaps inSrc0 with its right neighbour, so inSrc0 must be below length - 1.
	 */
	static final public <T> void ArraySort(T[] inArray,final int inSrc0){
		T a;
		a = inArray[inSrc0];
		inArray[inSrc0] = inArray[inSrc0+1];
		inArray[inSrc0+1] = a;
	}
	/**
	 * Stores inObj in the first null slot and returns false when the array is full.
	 */
	static final public <T> boolean ArrayAdd(T[] inArray,T inObj){
		int n;
		n = inArray.length;
		for (int i = 0 ; i < n ; i++){
			if (inArray[i] == null){
				inArray[i] = inObj;
				return true;
			}
		}
		return false;
	}
	static final public int ArrayCount(final Object[] inArray){
		if (inArray != null){
			return inArray.length;
		}
		return 0;
	}
	/**
	 * Number of non-null slots, or 0 for a null array.
	 */
	static final public int ArrayObjectCount(final Object[] inArray){
		if (inArray != null){
			int n;
			n = inArray.length;
			int a;
			a = 0;
			for ( int i = 0 ; i < n ; i++ ){
				if (inArray[i] != null){
					a++;
				}
			}
			return a;
		}
		return 0;
	}
	static final public boolean ArrayObjectIs(final Object[] inArray){
		if (inArray != null){
			int n;
			n = inArray.length;
			for ( int i = 0 ; i < n ; i++ ){
				if (inArray[i] != null){
					return true;
				}
			}
		}
		return false;
	}
	static final public boolean ArrayIsEmpty(final Object[] inArray){
		return inArray == null || inArray.length <= 0;
	}
	static final public boolean ArrayIsEmpty(final byte[] inArray){
		return inArray == null || inArray.length <= 0;
	}
	static final public boolean ArrayIsEmpty(final char[] inArray){
		return inArray == null || inArray.length <= 0;
	}
	static final public boolean ArrayIsTrue(final Object[] inArray){
		return !ArrayIsEmpty(inArray);
	}
	/**
	 * Bounds check for reading index inNow. It also accepts a null array and returns false.
	 */
	static final public boolean ArrayIs(final Object[] inArray,final int inNow){
		return inArray != null && inNow >= 0 && inArray.length > inNow;
	}
    static final public boolean ArrayIs(final Object[] inArray){
    	return inArray != null && inArray.length > 0;
    }
    /**
     * Index check against the list size. The list itself must not be null.
     */
    static final public boolean ArrayIs(final List<?> inArray,final int inNow){
    	return inNow >= 0 && inNow < inArray.size();
	}
    /**
     * Returns null for a null array or an out-of-range index, so a null result is ambiguous with a
     * stored null.
     */
    static final public Object ArrayGetAt(final Object[] inArray,final int inIndex){
    	return ArrayIs(inArray,inIndex) == false ? null:inArray[inIndex];
    }
	/**
	 * Copies as many leading elements as both arrays can hold and returns the destination for
	 * chaining.
	 */
	static final public <T> T[] ArrayCopy(T[] inTo,T[] inSrc){
		System.arraycopy(inSrc, 0, inTo, 0, Math.min(inTo.length,inSrc.length));
		return inTo;
	}
	static final public <T> T[] ArrayCopy(T[] inTo,final int inDestPos,T[] inSrc,final int inSrcPos,final int inCount){
		System.arraycopy(inSrc, inSrcPos, inTo, inDestPos, inCount);
		return inTo;
	}
	/**
	 * Copies all of inSrc starting at inDestPos. The destination must have room, or arraycopy
	 * throws.
	 */
	static final public <T> T[] ArrayCopy(T[] inTo,final int inDestPos,T[] inSrc){
		System.arraycopy(inSrc, 0, inTo, inDestPos, inSrc.length);
		return inTo;
	}
	static final public <T> T[] ArraySet(final T[] inTo,final T inSrc){
		final int n = inTo.length;
		for (int i = 0 ; i < n ; i++){
			inTo[i] = inSrc;
		}
		return inTo;
	}
	static final public boolean IntCmp(final int[] inId,final int[] cid){
		return Arrays.equals(inId, cid);
	}
	/**
	 * Copies as many leading ints as fit in both arrays.
	 */
	static final public int[] IntArrayCopy(int[] inTo,final int[] inSrc){
		int n = Math.min(inTo.length,inSrc.length);
		System.arraycopy(inSrc,0,inTo,0,n);
		return inTo;
	}
	static final public int[] IntArrayCopy(int[] inTo,final int[] inSrc,final int inCount){
		int n = Math.min(Math.min(inTo.length,inSrc.length),inCount);
		System.arraycopy(inSrc,0,inTo,0,n);
		return inTo;
	}
	/**
	 * Returns a new array holding the first inCount values, or fewer if the source is shorter.
	 */
	static final public int[] IntArrayCopy(final int[] inSrc,final int inCount){
		int n = Math.min(inSrc.length,inCount);
		int[] inTo = new int[n];
		System.arraycopy(inSrc,0,inTo,0,n);
		return inTo;
	}
	static final public int[] IntArrayInit(final int[] inTo){
		Arrays.fill(inTo, 0);
		return inTo;
	}
	
	/**
	 * Reads a little-endian unsigned 16-bit value. For example, bytes {0x34, 0x12} give 0x1234.
	 * Masking prevents sign extension of bytes at or above 0x80.
	 */
	static final public int ByteToWord(byte[] inByte,final int inDataPos){
    	int i;
    	i = (inByte[inDataPos] & 0x000000ff);
		i |= ((inByte[inDataPos+1] << 8) & 0x0000ff00);
		return i;
    }
    /**
     * Reads a little-endian 32-bit int. Each byte is masked before shifting so that negative bytes
     * do not spread their sign bits.
     */
    static final public int ByteToInt(byte[] inByte,final int inDataPos){
    	int i;
		i = inByte[inDataPos] & 0xff;
		i |= (inByte[inDataPos+1] & 0xff) << 8;
		i |= (inByte[inDataPos+2] & 0xff) << 16;
		i |= (inByte[inDataPos+3] & 0xff) << 24;
    	return i;
    }
    /**
     * Writes inVar little-endian, low byte first. The cast to byte keeps only the low 8 bits, so
     * the sign-extending >> on the top byte does no harm.
     */
    static final public void IntToByte(byte[] outByte,final int inDataPos,final int inVar){
    	outByte[inDataPos] = (byte)(inVar & 0xff);
    	outByte[inDataPos+1] = (byte)((inVar & 0xff00) >> 8);
    	outByte[inDataPos+2] = (byte)((inVar & 0xff0000) >> 16);
    	outByte[inDataPos+3] = (byte)((inVar & 0xff000000) >> 24);
    }
    static final public byte[] IntToByte(final int inVar){
    	byte[] outByte = new byte[]{
    		(byte)(inVar & 0xff),
    		(byte)((inVar & 0xff00) >> 8),
    		(byte)((inVar & 0xff0000) >> 16),
    		(byte)((inVar & 0xff000000) >> 24)};
    	return outByte;
    }
    // length of the zero-terminated string starting at inPos
    static final public int StringLength(byte[] inData,final int inPos){
    	// Scans from inPos. If no zero byte is found, the length runs to the end of the array.
    	int n = inData.length;
    	for (int i = inPos ; i < n ; i++){
    		if (inData[i] == 0){
    			return i - inPos;
    		}
    	}
    	return n - inPos;
    }
    /**
     * Converting to radians and back cancels out, so the result is a random value in [0, inMax),
     * up to float rounding.
     */
    static final public float randAngle(final int inMax){
    	float rr;
		rr = (float)(Math.random() * inMax) * JMM.mm_PID180;
    	return rr * JMM.mm_180DPI;
    }
    /**
     * Fills 0..inCount-1 and shuffles it, giving a random order of indices.
     */
    static final public int[] randBufferI(final int inCount){
		final int n;
		n = inCount;
		int[] ret;
		ret = new int[n];
		for ( int i = 0 ; i < n ; i++ ){
			ret[i] = i;
		}
		randi(ret);
		return ret;
	}
    /**
     * Random int in [inMin, inMax). For example, rand(3, 7) calls randRange(4, 3) and yields 3, 4,
     * 5 or 6.
     */
    static final public int rand(int inMin,int inMax){
		return randRange(inMax-inMin,inMin);
	}
    static final public int randRange(final int inRange,final int inStart){
		return (int)(Math.random()*inRange)+inStart;
	}
	static final public boolean randBoolean(){
		return rand(2)==0;
	}
	/**
	 * Random int in [0, inRange) from Math.random. A range of 0 always gives 0.
	 */
	static final public int rand(final int inRange){
		return (int)(Math.random() * (float)inRange);
	}
	/**
	 * Swaps each position with a random position anywhere in the array, in place, and returns the
	 * same array.
	 */
	static final public int[] randi(int inNum[]){
		final int n;
		n = inNum.length;
		int i;
		int r;
		int b;
		for ( i = 0 ; i < n ; i++ ){
			r = JMM.rand(n);
			b = inNum[r];
			inNum[r] = inNum[i];
			inNum[i] = b;
		}
		return inNum;
	}
	static final public char[] rand(char[] inCharArray){
		final int n;
		n = inCharArray.length;
		int i;
		int r;
		char b;
		for ( i = 0 ; i < n ; i++ ){
			r = JMM.rand(n);
			b = inCharArray[r];
			inCharArray[r] = inCharArray[i];
			inCharArray[i] = b;
		}
		return inCharArray;
	}
	/**
	 * Shuffles only indices from inStart to the end. Each swap partner is drawn from that tail, so
	 * earlier elements stay in place.
	 */
	static final public void randi(int inNum[],final int inStart){
		int i,k,n,r,b;
		k = inNum.length - inStart;
		n = inNum.length;
		for (i = inStart ; i < n ; i++ ){
			r = JMM.rand(k);
			b = inNum[r+inStart];
			inNum[r+inStart] = inNum[i];
			inNum[i] = b;
		}
	}
	/**
	 * Shuffles the half-open slice [inStart, inEnd), with partners drawn from inside the slice.
	 */
	static final public void randi(final int inNum[],final int inStart,final int inEnd){
		int i,k,r,b;
		k = inEnd - inStart;
		for (i = inStart ; i < inEnd ; i++ ){
			r = JMM.rand(k);
			b = inNum[r+inStart];
			inNum[r+inStart] = inNum[i];
			inNum[i] = b;
		}
	}
	static final public void rand(int inSrc[]){
		final int n;
		n = inSrc.length;
		int i;
		int r,b;
		for ( i = 0 ; i < n ; i++ ){
			r = rand(n);
			b = inSrc[r];
			inSrc[r] = inSrc[i];
			inSrc[i] = b;
		}
	}
	/**
	 * Shuffles only the first inNum elements. inNum must not exceed the array length.
	 */
	static final public void rand(final int inSrc[],final int inNum){
		int i;
		int b,r;
		for (i = 0 ; i < inNum ; i++){
			r = rand(inNum);
			b = inSrc[r];
			inSrc[r] = inSrc[i];
			inSrc[i] = b;
		}
	}
	static final public <T> void rand(T inSrc[]){
		rand(inSrc,inSrc.length);
	}
	static final public <T> void rand(T inSrc[],final int inNum){
		int i;
		T b;
		int r;
		for (i = 0 ; i < inNum ; i++){
			r = rand(inNum);
			b = inSrc[r];
			inSrc[r] = inSrc[i];
			inSrc[i] = b;
		}
	}
	/**
	 * A fixed seed reproduces the same order for arrays of the same length. An empty array is
	 * returned without creating a Random.
	 */
	static final public Object[] rand(final long inSeed,Object[] inArray){
		if (inArray.length > 0){
	        Random random = new Random(inSeed);
	        inArray = rand(random,inArray);
		}
		return inArray;
	}
	static final public Object[] rand(final Random inRandom,Object[] inArray){
		int i;
		Object a;

        int randomPosition;
        final int n = inArray.length;
        for (i = 0 ; i < n ; i++){
            // In Java, % keeps the sign of nextInt, so the remainder can be negative. abs brings
            // it back into 0..n-1.
            randomPosition = Math.abs(inRandom.nextInt() % n);/* i 亂數 */
            a = inArray[i];
            inArray[i] = inArray[randomPosition];
            inArray[randomPosition] = a;
        }
        return inArray;
	}
	
	/**
	 * Swaps each position with a random one through get and set, skipping self-swaps. Index access
	 * makes this slow on linked lists.
	 */
	static final public <T> void rand(List<T> inList){
		int i,n,iv;
		T a;
		a = null;
		n = inList.size();
		for (i = 0 ; i < n ; i++ ){
			iv = JMM.rand(n);
			if (i != iv){
				a = inList.get(i);
				inList.set(i, inList.get(iv));
				inList.set(iv,a);
			}
		}
	}
	static final public boolean IsEmpty(Object obj1){
		boolean isE;
		isE = false;
    	if (obj1 == null){
    		isE = true;
    	}
    	return isE;
    }
	static final public boolean IsTrue(Object obj1){
		return !IsEmpty(obj1);
    }
    /**
     * sin(pi * inPi). Progress 0..1 maps to a hump that peaks at 0.5.
     */
    static final public float SinPi180(float inPi){
		float v;
		v = JMM.mm_PI * inPi;
		return (float)Math.sin(v);
	}
    static final public float SinPi180(int inMax,int inNow){
		float v;
		v = JMM.mm_PI * getpicheck(inMax,inNow);
		return (float)Math.sin(v);
	}
    /**
     * Quarter sine over clamped progress: it rises from 0 at the start to 1 once inNow reaches
     * inMax.
     */
    static final public float SinPi90(int inMax,int inNow){
		float v;
		v = JMM.mm_PID2 * getpicheck(inMax,inNow);
		return (float)Math.sin(v);
	}
    static final public float SinPi90(float inPi){
		float v;
		v = JMM.mm_PID2 * inPi;
		return (float)Math.sin(v);
	}
    /**
     * Sine of inAngle scaled by clamped progress, so the angle sweeps from 0 to inAngle as inNow
     * goes to inMax.
     */
    static final public float SinPi(double inAngle,int inMax,int inNow){
		float v;
		v = getpicheck(inMax,inNow);
		return (float)Math.sin(inAngle * v);
	}
    
    static final public float CosPi180(float inPi){
		float v;
		v = JMM.mm_PI * inPi;
		return (float)Math.cos(v);
	}
    static final public float CosPi180(int inMax,int inNow){
		float v;
		v = JMM.mm_PI * getpicheck(inMax,inNow);
		return (float)Math.cos(v);
	}
    /**
     * Quarter cosine over clamped progress: it falls from 1 to 0, mirroring SinPi90.
     */
    static final public float CosPi90(int inMax,int inNow){
		float v;
		v = JMM.mm_PID2 * getpicheck(inMax,inNow);
		return (float)Math.cos(v);
	}
    static final public float CosPi90(float inPi){
		float v;
		v = JMM.mm_PID2 * inPi;
		return (float)Math.cos(v);
	}
    static final public float CosPi(double inAngle,int inMax,int inNow){
		float v;
		v = getpicheck(inMax,inNow);
		return (float)Math.cos(inAngle * v);
	}
	/**
	 * Half-open rectangle test: the left and top edges are inside, the right and bottom edges are
	 * outside.
	 */
	static final public boolean PtInRect(final int inL,final int inT,final int inR,final int inB,final int inX,final int inY){
		return (inL <= inX && inR > inX) && (inT <= inY && inB > inY);
	}
	static final public boolean PtInRectf(final float inL,final float inT,final float inR,final float inB,final float inX,final float inY){
		return (inL <= inX && inR > inX) && (inT <= inY && inB > inY);
	}
    /**
     * Seeds a fresh Random, so the same seed and length always give the same permutation. The
     * arrays are shuffled in place.
     */
    static final public void SeedRand(final int inSeed,final int[] inSrc){
		final int max = inSrc.length;
		Random rd = new Random();
		rd.setSeed(inSeed);
		int a,b,r;
		for (int i = 0 ; i < max ; i++){
			r = rd.nextInt(max);
			a = inSrc[i];
			b = inSrc[r];
			inSrc[i] = b;
			inSrc[r] = a;
		}
	}
	static final public void SeedRand(final int inSeed,final Object[] inSrc){
		final int max = inSrc.length;
		Random rd = new Random();
		rd.setSeed(inSeed);
		Object a,b;
		int r;
		for (int i = 0 ; i < max ; i++){
			r = rd.nextInt(max);
			a = inSrc[i];
			b = inSrc[r];
			inSrc[i] = b;
			inSrc[r] = a;
		}
	}
	/**
	 * Packs RGB with alpha fixed at 0xFF. & binds tighter than |, so each channel is masked before
	 * the parts are combined.
	 */
	static final public int RGB(final int R,final int G,final int B){
		return 0xff << 24|(R << 16) & 0x00ff0000| (G << 8) & 0xff00|B & 0x0000ff;
	}
	static final public int ARGB(final int A,final int R,final int G,final int B){
		return ((A << 24) & 0xff000000) | ((R << 16) & 0x00ff0000) | ((G << 8) & 0xff00) | (B & 0xff);
	}
	/**
	 * Bytes are sign-extended to int, but ARGB masks each channel, so (byte)0x80 still becomes
	 * 0x80.
	 */
	static final public int ARGBb(final byte A,final byte R,final byte G,final byte B){
		return ARGB(A,R,G,B);
	}
	/**
	 * Decodes consecutive little-endian ints. Trailing bytes that do not fill a whole int are
	 * ignored.
	 */
	static final public int[] ByteToInt(byte[] inByte){
		int k,i,ver;
		int[] ret;
		k = 0;
		ret = new int[inByte.length/4];
		for (i = 0 ; i < ret.length ; i++){
			ver = inByte[k] & 0xff;
			ver |= (inByte[k+1] & 0xff) << 8;
			ver |= (inByte[k+2] & 0xff) << 16;
			ver |= (inByte[k+3] & 0xff) << 24;
			ret[i] = ver;
			k += 4;
		}
		return ret;
	}
	/**
	 * Decodes bytes from inPos up to the next zero with the platform default charset. If no zero
	 * byte is found, or the string is empty, "" is returned.
	 */
	static final public String ByteToString(byte[] inData,final int inPos){
		int n = inData.length;
		int a;
		for (int i = inPos ; i < n ; i++){
			if (inData[i] == 0){
				a = i - inPos;
				if (a != 0){
					return new String(inData,inPos,a);
				}
				break;
			}
		}
		return "";
	}
	/**
	 * Same as ByteToString(byte[], int) but decodes as BIG5, falling back to the default charset
	 * if BIG5 is unavailable.
	 */
	static final public String ByteToStringBig5(byte[] inData,final int inPos){
		int n = inData.length;
		int a;
		for (int i = inPos ; i < n ; i++){
			if (inData[i] == 0){
				a = i - inPos;
				if (a != 0){
					try {
						return new String(inData,inPos,a,JMM.BIG5);
					} catch (UnsupportedEncodingException e) {
						return new String(inData,inPos,a);
					}
				}
				break;
			}
		}
		return "";
	}
	
	/**
	 * Decodes exactly inLen bytes from inPos with the default charset, including any zeros.
	 */
	static final public String ByteToString(byte[] inData,final int inPos,final int inLen){
		byte[] out = new byte[inLen];
		System.arraycopy(inData, inPos, out, 0, inLen);
		return new String(out);
	}
	// joins double-byte (high bit set) characters and decodes them as BIG5
	static final public String AnsiToString(final String inStr){
		// The low 8 bits of each char are treated as a byte. A byte with its high bit set, seen as
		// negative, takes the next char's byte as its partner. A high byte at the very end is kept
		// unpaired, and a pair that fails to decode is dropped.
		String outStr;
		byte[] bda;
		char c;
		byte b;
		int i,n;
		outStr = new String();
		bda = new byte[2];
		n = inStr.length();
		for (i = 0 ; i < n ; i++){
			c = inStr.charAt(i);
			b = (byte)c;
			if (b < 0 && i + 1 < n){
				bda[0] = b;
				bda[1] = (byte)inStr.charAt(i+1);
				try {
					outStr += new String(bda,JMM.BIG5);
				} catch (UnsupportedEncodingException e) {
				}
				i++;
			}else{
				outStr += c;
			}
		}
		return outStr;
	}
	
	/**
	 * Reverses the byte order. For example, 0x11223344 becomes 0x44332211.
	 */
	static final public int IntToInt(final int inInt){
		byte byte3 = (byte)(((inInt) & 0xff000000) >> 24);
		byte byte2 = (byte)(((inInt) & 0xff0000) >> 16);
		byte byte1 = (byte)(((inInt) & 0xff00) >> 8);
		byte byte0 = (byte)(inInt & 0xff);
		int ver = byte3 & 0xff;
		ver |= (byte2 & 0xff) << 8;
		ver |= (byte1 & 0xff) << 16;
		ver |= (byte0 & 0xff) << 24;
		return ver;
	}
	static final public String Big5ToString(byte[] inByte){
		return ByteToString(inByte,JMM.BIG5);
	}
	/* 依 BOM 判斷 UTF-16 / UTF-8, 否則取 BIG5 與 UTF-8 解碼中較短者 */
	static final public String ByteToString(byte[] inByte){
		// The "UTF-16" charset reads the FF FE mark to choose the byte order and drops it. The
		// UTF-8 decoder keeps its mark as a leading character, so it is cut off by hand. A buffer
		// holding only those three bytes comes back as that single character. With no mark, ties
		// go to UTF-8.
		if (JMM.ArrayIsEmpty(inByte)){
			return "";
		}else if (inByte.length >= 2 && inByte[0] == ((byte)0xff) && inByte[1] == ((byte)0xfe)){
			return ByteToString(inByte,JMM.UTF16);
		}else if (inByte.length >= 3 && inByte[0] == ((byte)0xef) && inByte[1] == ((byte)0xbb) && inByte[2] == ((byte)0xbf)){
			final String str = ByteToString(inByte,JMM.UTF8);
			if (str.length() > 1){
				return str.substring(1);
			}
			return str;
		}else{
			final String big5 = ByteToString(inByte,JMM.BIG5);
			final String utf8 = ByteToString(inByte,JMM.UTF8);
			int a,b;
			a = big5.length();
			b = utf8.length();
			if (a > 0 && b > 0){
				if (a < b){
					return big5;
				}
				return utf8;
			}else if (a > 0){
				return big5;
			}else if (b > 0){
				return utf8;
			}
			return "";
		}
	}
	/**
	 * Decodes with the named charset and returns "" when the name is not supported.
	 */
	static public String ByteToString(final byte[] inByte,final String iMode){ 
		String a = "";
		try {
			a = new String(inByte,iMode);
		} catch (UnsupportedEncodingException e) {
		}
        return a;
    }
	/**
	 * Wraps a value into [0, inRange) by repeated subtraction or addition. For example, wrapf(-30,
	 * 360) gives 330. inRange must be positive, or the loops never finish, and the work grows with
	 * how far the value lies outside the range.
	 */
	static final public float wrapf(float inValue,final float inRange){
		while ( inValue >= inRange ){
			inValue -= inRange;
		}
		while ( inValue < 0 ){
			inValue += inRange;
		}
		return inValue;
	}
	/**
	 * Integer form of wrapf. For example, WhileInt(-1, 4) gives 3. inWhile must be positive.
	 */
	static final public int WhileInt(int inInt,final int inWhile){
		while ( inInt < 0 ){
			inInt += inWhile;
		}
		while ( inInt >= inWhile ){
			inInt -= inWhile;
		}
		return inInt;
	}
	
	/**
	 * Turns each char back into one byte via ISO-8859-1, then decodes those bytes as BIG5. On an
	 * encoding failure, the input is returned unchanged.
	 */
	static final public String atow(String inString){
		try {
			return new String(inString.getBytes("ISO8859_1"),"BIG5");
		} catch (UnsupportedEncodingException e) {
		}
		return inString;
	}
	static final public String atow(byte[] inString){
		try {
			return new String(inString,"BIG5");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	/**
	 * Decodes BIG5 and cuts at the first NUL character. A decoding failure passes null through.
	 */
	static final public String atowex(byte[] inString){
		String s;
		s = atow(inString);
		if (s != null){
			s = strSubEnd(s);
		}
		return s;
	}
	/**
	 * Suffix starting at the first inKey, or null if absent or if inStr is null.
	 */
	static final public String strstr(String inStr,String inKey){
		String str = null;
		if (inStr != null){
			int id;
			id = inStr.indexOf(inKey);
			if (id >= 0){
				str = inStr.substring(id);
			}
		}
		return str;
    }
	/**
	 * Text between inStart and the next inEnd. A null inStart means from the beginning. Returns
	 * null when either key is missing.
	 */
	static final public String strstr(String inStr,String inStart,String inEnd){
		String str = null;
		if (inStr != null){
			int id,ss;
			if (inStart == null){
				ss = 0;
			}else{
				ss = inStr.indexOf(inStart);
				if (ss >= 0){
					ss += inStart.length();
				}else{
					return str;//開頭找不到
				}
			}
			id = inStr.indexOf(inEnd,ss);
			if (id >= 0){
				str = inStr.substring(ss, id);
			}
		}
		return str;
    }
	
	/**
	 * Keeps the longest leading numeric part: an optional '-', digits, and at most one '.'. For
	 * example, "-3.5.2x" gives "-3.5". Null or empty input gives null, and "x1" gives "".
	 */
	static final public String strfloat(final String inStr){
		String s = null;
		char c;
		int i,n;
		boolean isPoint;
		if (inStr != null){
			if ((n = inStr.length()) > 0 ){
				i = 0;
				if ('-' == inStr.charAt(0)){
					i = 1;
				}
				isPoint = false;// 設置浮點是否被更動過
				for ( ; i < n ; i++){
					c = inStr.charAt(i);
					if (c >= '0' && c <= '9'){
					}else if ('.' == c && isPoint == false){
						isPoint = true;
					}else{
						break;
					}
				}
				s = inStr.substring(0, i);
			}
		}
		return s;
	}
	/**
	 * Leading optional '-' followed by digits. For example, "12ab" gives "12" and "-" gives "-",
	 * which atoi then fails to parse.
	 */
	static final public String strint(final String inStr){
		String s = null;
		char c;
		int i,n;
		if (inStr != null){
			if ((n = inStr.length()) > 0 ){
				i = 0;
				if ('-' == inStr.charAt(0)){
					i = 1;
				}
				for ( ; i < n ; i++){
					c = inStr.charAt(i);
					if (c < '0' || c > '9'){
						break;
					}
				}
				s = inStr.substring(0, i);
			}
		}
		return s;
	}
	static final public int atoi(final String inStr){
		return atoi(inStr,0);
	}
    /**
     * Returns inNullReturn when there is no numeric prefix or when the digits overflow an int,
     * because parseInt throws and the default is kept.
     */
    static final public int atoi(final String inStr,int inNullReturn){
		String s = strint(inStr);
		if (s != null){
			try
			{
			    inNullReturn = Integer.parseInt(s);
			} catch (NumberFormatException numberFormatException) { }
		}
        return inNullReturn;
	}
    
	/**
	 * Returns 0 for null or non-numeric input. A lone "-" or "." reaches parseFloat, fails, and
	 * also gives 0.
	 */
	static final public float atof(String inStr){
		String s = strfloat(inStr);
		float n = 0;
		if (s != null && s.length() > 0){
			try
			{
			  n = Float.parseFloat(s);
			} catch (NumberFormatException numberFormatException) { }
		}
        return n;
	}
	/**
	 * parseBoolean returns true only for "true" in any case, and never throws.
	 */
	static final public boolean atob(String inStr){
		boolean isBool = false;
		String s = inStr;
		if (s != null && s.length() > 0){
			try
			{
			  isBool = Boolean.parseBoolean(s);
			} catch (NumberFormatException numberFormatException) { }
		}
        return isBool;
	}
	
	static final public boolean strcmp(String inStr0,String inStr1){
		if ( inStr0 == inStr1 ){
			return true;
		}else if ((inStr0 != null) && (inStr1 != null)){
			return (inStr0.equals(inStr1));
		}
		return false;
    }
	/**
	 * Looks for inCheck among the first inCount entries only.
	 */
	static final public boolean CheckInt(int inArray[],final int inCount,final int inCheck){
		for (int i = 0 ; i < inCount ; i++){
			if (inCheck == inArray[i]){
				return true;
			}
		}
		return false;
	}
	static final public boolean CheckBoolean(boolean[] inBuffer,final int inCount,final boolean inCheck) {
		int i;
		for (i = 0 ; i < inCount ; i ++){
			if (inCheck == inBuffer[i]){
				return true;
			}
		}
		return false;
	}
	/**
	 * Parses field inNum of the line as an int, giving 0 when the field is missing or not numeric.
	 */
	static final public int strmath16(final String inStr,int inNum,final char inKey){
		return atoi(strchr16(inStr,inNum,inKey));
    }
    static final public int strmath(final String inStr,int inNum,final char inKey){
    	return atoi(strchr16(inStr,inNum,inKey));
    }
    /**
     * Returns field number inNum, counting from 0, of a line whose fields are separated by inKey.
     * For example, "a,b,c" with 2 and ',' gives "c". A '\r' before the wanted field, or too few
     * separators, gives null.
     */
    static final public String strchr16(final String inStr,int inNum,final char inKey){
		if (inNum == 0){
			return strgetchr16(inStr,0,inKey);
		}
		int i,n;
		n = inStr.length();
		for (i = 0 ; i < n ; i++){
			if (inKey == inStr.charAt(i)){
				inNum--;
				if (inNum == 0){
					return strgetchr16(inStr,i+1,inKey);
				}
			}else if ('\r' == inStr.charAt(i)){
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Copies characters from inStartId up to inKey or '\r'.
	 */
	static final public String strgetchr(final String inStr,int inStartId,final char inKey){
		String str;
		char c;
		str = new String();
		int i,n;
		n = inStr.length();
		for (i = inStartId ; i < n ; i++){
			c = inStr.charAt(i);
			if (inKey == c || '\r' == c){
				break;
			}
			str += c;
			// A char whose low byte has the high bit set is taken together with the next char, so
			// the second half of a double-byte pair is never read as the separator.
			if (((byte)c) < 0 && i + 1 < n){
				i++;
				str += inStr.charAt(i);
			}
		}
		return str;
	}
	/**
	 * Field text from inStartId up to, but not including, inKey, '\r' or the end of the string.
	 */
	static final public String strgetchr16(final String inStr,final int inStartId,final char inKey){
        int i,n;
        n = inStr.length();
        for (i = inStartId ; i < n ; i++){
        	if (inKey == inStr.charAt(i) || '\r' == inStr.charAt(i)){
        		break;
        	}
        }
        return inStr.substring(inStartId,i);
    }
	
	/**
	 * Cubic Bezier in one dimension from four control values: t=0 gives inPos[0] and t=1 gives
	 * inPos[3].
	 */
	static final public float Bezier(float inPos[],float t){
		float r,mt;
		mt = (1.0f - t);
		r=	inPos[0]*mt*mt*mt
			+inPos[1]*mt*mt*t*3.0f
			+inPos[2]*mt*t*t*3.0f
			+inPos[3]*t*t*t;		
		return r;
	}
	
	/**
	 * Derivative of the same cubic with respect to t, in the form 3a·t² + 2b·t + c.
	 */
	static final public float BezierDX(float inPos[],float t){
		float a,b,c;
		a = inPos[1]*3.0f+inPos[3]-inPos[2]*3.0f-inPos[0];
		b = 3.0f*(inPos[0]-inPos[1]*2.0f+inPos[2]);
		c = 3.0f*(inPos[1]-inPos[0]);		
		return a*t*t*3.0f + b*t*2.0f + c;
	}
	
	/**
	 * Scales the 3-vector to unit length in place. A zero vector divides 0 by 0 and gives NaN
	 * components.
	 */
	static final public void Normal(float nor[]){
		float len;
		len = (float)Math.sqrt(nor[0]*nor[0] +
  		nor[1]*nor[1] +
  		nor[2]*nor[2]);
		nor[0] /= len;
		nor[1] /= len;
		nor[2] /= len;
	}
	
	/**
	 * Alpha in the top byte with white RGB. For example, 0.5 gives 0x7FFFFFFF.
	 */
	static final public int Alpha2(final float inPI){
		return Alpha(inPI) | 0x00ffffff;
	}
	static final public int Alpha(final float inPI){
		return ((int)(255 * inPI)) << 24;
	}
	/**
	 * Grey with equal channels. For example, 0.5 gives 127, which is 0x7F7F7F, with no alpha.
	 * Color2 adds full alpha.
	 */
	static final public int Color(final float inRGB){
		int inC;
		inC = (int)(255 * inRGB);
		return ((inC << 16) | (inC << 8) | inC);
	}
	static final public int Color2(final float inRGB){
		int inC;
		inC = (int)(255 * inRGB);
		return ((inC << 16) | (inC << 8) | inC) | 0xff000000;
	}
    static final public char strHtoV(final char inChar){
		int inIndex;
		char ch;
		ch = inChar;
		inIndex = JMM.CharFrom.indexOf(inChar);
		if (inIndex >= 0){
			ch = JMM.CharTo.charAt(inIndex);
		}
		return ch;
    }
	/**
	 * Like strchr16, but when counting separators, the char after a high-bit char is skipped, so a
	 * second byte that equals inKey is not counted.
	 */
	static final public String strchr8(final String inStr,int inNum,final char inKey){
		if (inNum == 0){
			return strgetchr(inStr,0,inKey);
		}
		char c;
		int i,n;
		n = inStr.length();
		for (i = 0 ; i < n ; i++){
			c = inStr.charAt(i);
			
			if (inKey == c){
				inNum--;
				if (inNum == 0){
					return strgetchr(inStr,i+1,inKey);
				}
			}else if ('\r' == c){
				return null;
			}else if (((byte)c) < 0){
				i++;
			}
		}
		return null;
	}
}
