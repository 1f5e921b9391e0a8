/*
 * Helpers that load, scale, rotate, draw and save Android bitmaps; each one catches its own
 * failures and returns null, -1 or the partial result instead of throwing. Images come from files,
 * byte arrays, URLs or a stream passed through JMMZIPFile.UnCompress. The thumbnail loaders share
 * a cache scheme: a scaled copy is written as JPEG beside the source at the source name plus ".t",
 * and later calls read that file first.
 */
package com.example.android.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class JMMBitmap 
{
	/**
	 * Returns null when inSeek is zero, the stream is null, UnCompress yields null, or decoding
	 * fails or runs out of memory. RGB_565 uses 16 bits per pixel and keeps no alpha.
	 */
	public static Bitmap LoadImageByFFF565(InputStream inStream, int inSeek)
	{
		Bitmap bmp = null;
		if(inSeek==0)
		{
			return bmp;
		}
		if(inStream==null)
		{
			return bmp;
		}
		byte[] temp = JMMZIPFile.UnCompress(inStream, inSeek);
		if(temp==null)
		{
			return bmp;
		}
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
	        options.inInputShareable = true;
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        
	        bmp = BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
		    if(bmp==null)
	        {
				return null;
	        }
		}
		catch(Exception e)
		{
		}
		catch(OutOfMemoryError e)
		{
		}
		return bmp;
	}
	public static Bitmap LoadBitmap(String inFile)
	{
		// A sample size of 0 decodes at full size, since BitmapFactory treats values below 1 as 1.
		return LoadBitmap(inFile,0);
	}
	public static Bitmap LoadBitmap(String inFile,int inSampleSize)
	{
		Bitmap bmp = null;
		try
		{
			BitmapFactory.Options pOptions = new BitmapFactory.Options();
			// A value of 4 decodes every fourth pixel in each direction, so a 1600x1200 file gives
			// 400x300.
			pOptions.inSampleSize = inSampleSize;
			bmp = BitmapFactory.decodeFile(inFile,pOptions);
		}
		catch(Exception e)
		{
		}
		catch(OutOfMemoryError e)
		{
		}
		return bmp;
	}
	
	/**
	 * Stretches the whole source over the whole canvas without keeping the aspect ratio: a 100x50
	 * bitmap drawn on a 200x200 canvas is scaled 2x across and 4x down.
	 */
	public static void BitBlt(Canvas inDest,Bitmap inSrc)
	{
		Rect srt = new Rect(0,0,inSrc.getWidth(),inSrc.getHeight());
		Rect drt = new Rect(0,0,inDest.getWidth(),inDest.getHeight());
		inDest.drawBitmap(inSrc, srt, drt, null);
	}
	
	/**
	 * Returns 0 once the stream is flushed and closed, and -1 if any step throws.
	 */
	public static int SaveBitmap(Bitmap inBMP,String inFileName,boolean inIsJPG)
	{
		int ret = -1;
		File myDrawFile = new File(inFileName);
	    if(myDrawFile.isFile())
	    {
	    	// Removes an existing file first so a shorter image does not leave old bytes behind.
	    	myDrawFile.delete();
	    }
	    try
        {
	    	BufferedOutputStream bmpout = new BufferedOutputStream(new FileOutputStream(myDrawFile));
	    	if(inIsJPG==false)
	    	{
	    		// PNG is lossless, so the quality value of 100 only matters for JPEG.
	    		inBMP.compress(Bitmap.CompressFormat.PNG, 100, bmpout);
	    	}
	    	else
	    	{
	    		inBMP.compress(Bitmap.CompressFormat.JPEG, 100, bmpout);
	    	}
	    	bmpout.flush();
			bmpout.close();
			ret = 0;
        }
    	catch(Exception e)
        {
		}
	    return ret;
	}

	
	/**
	 * Encodes through a temporary file and returns its bytes, or null on any exception.
	 */
	public static byte[] Compress(Context inContext,Bitmap inBMP,boolean inIsJPG)
	{
		byte[] bmp = null;
		// The name is the cache directory's path with "_temp.t" appended, not a file inside that
		// directory.
		String file = inContext.getCacheDir()+"_temp.t";
		File myDrawFile = new File(file);
		myDrawFile.delete();

	    try
        {
	    	BufferedOutputStream bmpout = new BufferedOutputStream(new FileOutputStream(myDrawFile));
	    	if(inIsJPG==false)
	    	{
	    		inBMP.compress(Bitmap.CompressFormat.PNG, 100, bmpout);
	    	}
	    	else
	    	{
	    		inBMP.compress(Bitmap.CompressFormat.JPEG, 100, bmpout);
	    	}
	    	
	    	bmpout.flush();
			bmpout.close();
			//读数据
			BufferedInputStream bmpin = new BufferedInputStream(new FileInputStream(myDrawFile));
			bmp = new byte[(int)myDrawFile.length()];
			bmpin.read(bmp);
			bmpin.close();
			//删除掉
			myDrawFile.delete();
        }
    	catch(Exception e)
        {
    		bmp = null;
		}
		return bmp;
	}
	
	public static Bitmap LoadBitmap(byte[] inData)
	{
		Bitmap bmp = null;
	    try
        {
	    	// A null array throws NullPointerException here, which only OutOfMemoryError is caught
	    	// for, so it reaches the caller.
	    	bmp = BitmapFactory.decodeByteArray(inData, 0,inData.length);
        }
    	catch(OutOfMemoryError e)
        {
		}
		return bmp;
	}
	
	public static boolean IsImage(String inFileName)
	{
		// The check is case-insensitive and accepts only ".JPG" and ".PNG" endings.
		inFileName = inFileName.toUpperCase();
		if( inFileName.endsWith(".JPG") ||
			inFileName.endsWith(".PNG"))
		{
			return true;
		}
		return false;
	}
	public static Bitmap LoadThumbnailsBitmap(int inWidth,int inHeight,Bitmap inBitmap)
	{
		Bitmap bmp = null;
		try
		{
			bmp = Bitmap.createScaledBitmap(inBitmap, inWidth, inHeight, true);
		}
		catch(OutOfMemoryError e)
		{
		}
		return bmp;
	}
	public static Bitmap LoadBitmapFromURL(String inURLName)
	{
		Bitmap bmp = null;
		try
		{
			URL url = new URL(inURLName);
			try(InputStream in = url.openStream())
			{
				bmp = BitmapFactory.decodeStream(in);
			}
		}
		catch(Exception e)
		{
		}
		return bmp;
	}
	public static Bitmap LoadThumbnailsBitmapFromURL(int inWidth,int inHeight,String inURLName)
	{
		// Returns null if the download or decode fails, or if scaling throws.
		Bitmap bmp = LoadBitmapFromURL(inURLName);
		if(bmp==null)
		{
			return null;
		}
		Bitmap nbmp = null;
		try
		{
			nbmp = Bitmap.createScaledBitmap(bmp, inWidth, inHeight, true);
		}
		catch(Exception e)
		{
			return nbmp;
		}
		// Bitmap.createScaledBitmap can return the same instance when the size already matches, so
		// the source is freed only when a new bitmap was made.
		if(nbmp != bmp) bmp.recycle();
		return nbmp;
	}
	public static Bitmap LoadThumbnailsBitmap(float inScale,String inFileName)
	{
        // A cached copy is returned at whatever size it has, so a later call with a different
        // scale still gets the first result.
        String file1 = inFileName+".t";

		Bitmap bmp = BitmapFactory.decodeFile(file1);
		if(bmp != null)
		{
			return bmp;
		}
		bmp = null;
		try
		{
			bmp = BitmapFactory.decodeFile(inFileName);
		}
		catch(Exception e)
        {
		}
		if(bmp == null)
		{
			return null;
		}
		
        Bitmap nbmp = null;
        try
        {
	        // The scaled size is truncated: an 801x601 image at 0.25 gives 200x150.
	        float w = bmp.getWidth()*inScale;
	        float h = bmp.getHeight()*inScale;
        	nbmp = Bitmap.createScaledBitmap(bmp, (int)w, 
        									 (int)h, true);
        }
    	catch(Exception e)
        {
		}
        if(nbmp != null)
        {
        	File myDrawFile = new File(file1);
        	   {
     		    try
                {
     		    	BufferedOutputStream bmpout = new BufferedOutputStream(new FileOutputStream(myDrawFile));
            		nbmp.compress(Bitmap.CompressFormat.JPEG, 100, bmpout);
                	bmpout.flush();
        			bmpout.close();
                }
            	catch(Exception e)
                {
        		}
        	}
        }
        // When scaling failed, nbmp is null, so the source is recycled and null is returned.
        if(nbmp != bmp) bmp.recycle();
        System.gc();
        return nbmp;
	}
	public static Bitmap LoadThumbnailsBitmap(int inWidth,int inHeight,String inFileName)
	{
        String file1 = inFileName+".t";
		Bitmap bmp = BitmapFactory.decodeFile(file1);
		// The cached copy is used only if it already has the exact requested size.
		if(bmp != null && bmp.getWidth() == inWidth && bmp.getHeight() == inHeight)
		{
			return bmp;
		}
		bmp = null;
		try
		{
			bmp = BitmapFactory.decodeFile(inFileName);
		}
		catch(Exception e)
        {
		}
		if(bmp == null)
		{
			return null;
		}
		
        Bitmap nbmp = null;
        try
        {
        	nbmp = Bitmap.createScaledBitmap(bmp, inWidth, inHeight, true);
        }
    	catch(Exception e)
        {
		}
        // Only a reduction in at least one dimension is cached: 1024x768 to 128x96 is written, but
        // 64x64 to 128x128 is not.
        if(nbmp != null && 
        	(bmp.getWidth()>inWidth || bmp.getHeight()>inHeight)
          )
        {
        	File myDrawFile = new File(inFileName+".t");
        	   {
     		    try
                {
     		    	BufferedOutputStream bmpout = new BufferedOutputStream(new FileOutputStream(myDrawFile));
            		nbmp.compress(Bitmap.CompressFormat.JPEG, 100, bmpout);
                	bmpout.flush();
        			bmpout.close();
                }
            	catch(Exception e)
                {
        		}
        	}
        }
        if(nbmp != bmp) bmp.recycle();
        System.gc();
        return nbmp;
	}
	
	public static Bitmap Rotate(Bitmap inBMP,float inDegrees)
	{
		int w = inBMP.getWidth();
		int h = inBMP.getHeight();
		Matrix mat = new Matrix();  
		// Rotates about the centre; Bitmap.createBitmap then sizes the result to the rotated
		// bounds, so 90 degrees on 200x100 gives 100x200.
		mat.preRotate(inDegrees,w / 2,h / 2);
		Bitmap newBm = null;
		try
		{
			newBm = Bitmap.createBitmap(inBMP, 0, 0, 
							w, h, mat, true); 
		}
		catch(Exception e)
		{
		}
		return newBm;
	}
}
