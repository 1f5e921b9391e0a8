/*
 * Wraps one OpenGL ES 1.0 texture name and draws it as a textured quad. The Create methods fill it
 * from raw four-byte pixels or an Android Bitmap, sized through JMM.Pow2N, and store the GL
 * context, texture id, sizes and a drawing offset. Every Render, Draw and Bind call reuses that
 * stored context, so a Create call must come first. Each draw pushes the matrix, places and scales
 * the quad, then scales by the texture size and issues four triangle-fan vertices taken from
 * whatever arrays are active in the GL state. Release deletes the texture and resets every field,
 * and finalize calls it.
 */
package com.example.android.apis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class JOpenGLTexture 
{
	private String 			_mName=null;
	private int[]			_mTex=null;
	private GL10			_mGL=null;
	/**
	 * Image size used by the hit tests; the quad is scaled by _mTexWidth/_mTexHeight instead.
	 */
	private int				_mWidth=0;
	private int				_mHeight=0;
	private int				_mTexWidth=0;
	private int				_mTexHeight=0;
	/**
	 * Drawing offset copied from an IM4 image; the bitmap path sets it to zero.
	 */
	private	int				_mCCx=0;
	private int				_mCCy=0;
	/**
	 * Because this is true, Render and RenderRotate use linear filtering, while the other draw
	 * methods set nearest; filter settings belong to the texture object and persist between calls.
	 */
	private static final boolean LINEAR=true;
	
	public JOpenGLTexture()
	{
		
	}

	/**
	 * Builds the name key later compared by Check, ignoring case.
	 */
	public static String NAME(String inIM4,String inName)
	{
		return inIM4+inName;
	}
	
	@Override 
	public void finalize()
	{
		Release();
	}
	
	public int Width(){return _mWidth;}
	public int Height(){return _mHeight;}
	public int CCX(){return _mCCx;}
	public int CCY(){return _mCCy;}
	
	public void Release()
	{
		// A null texture array marks the object as empty, so a second Release does nothing.
		if(_mTex!=null)
		{
			_mGL.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			_mGL.glDeleteTextures(1,_mTex,0);
			
			_mGL=null;
			_mTex=null;
			_mWidth=0;
			_mHeight=0;
			_mTexWidth=0;
			_mTexHeight=0;
			_mCCx=0;
			_mCCy=0;
			_mName=null;
		}
	}
	
	public boolean CreateByIM4Data(GL10 GL,JMMInterface.IFile inIFile,String inPath,String inName,int inSeek)
	{
		JOpenGLIM4Image im4=null;
		
		// A positive inSeek opens the image at that offset; zero or less looks it up by name.
		if(inSeek<=0)
		{
			im4=JOpenGLIM4File.OpenIM4(inIFile, inPath, inName);
		}
		else
		{
			im4=JOpenGLIM4File.OpenIM4(inIFile, inPath,inSeek);
		}
		
		if(im4==null)
		{
			return false;
		}
		
		CreateByIM4Image(inPath+inName,GL,im4);
		_mCCx=im4._mCcx;
		_mCCy=im4._mCcy;
		
		// glTexImage2D has already copied the pixels, so the IM4 image can be released here.
		im4.Release();
		
		return true;
	}
	
	public boolean CreateByFFFData(GL10 GL,JMMInterface.IFile inIFile,String inPath,String inName,int inSeek)
	{
		boolean ret=false;
		InputStream st=inIFile.IFile_OnOpen(inPath);

		if(st!=null)
		{
			// Returns false if the stream, the uncompressed bytes or the decoded bitmap is null.
			byte[] data=JMMZIPFile.UnCompress(st,inSeek);

			if(data!=null)
			{
				//解析文件
				Bitmap bmp=BitmapFactory.decodeByteArray(data, 0, data.length);
				
				if(bmp!=null)
				{
					CreateByBitmap(inPath+inName,GL,bmp);
					_mCCx=0;
					_mCCy=0;		
					bmp.recycle();
					
					ret=true;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Unlike the loading overloads, this leaves inIM4 to the caller, but its pixel bytes are still
	 * swapped in place by CreateByData.
	 */
	public boolean CreateByIM4Image(GL10 GL,JOpenGLIM4Image inIM4,String inName)
	{
		CreateByIM4Image(inName,GL,inIM4);
		_mCCx=inIM4._mCcx;
		_mCCy=inIM4._mCcy;	
		
		return true;
	}		
	public boolean CreateByIM4Data(GL10 GL,byte [] inData,String inIM4,String inName)
	{
		JOpenGLIM4Image im4=JOpenGLIM4File.LoadIM4(inData, inName);
		
		if(im4==null)
		{
			return false;
		}
		
		CreateByIM4Image(NAME(inIM4,inName),GL,im4);
		_mCCx=im4._mCcx;
		_mCCy=im4._mCcy;
		
		im4.Release();
		
		return true;
	}
	
	public void CreateByIM4Image(String inName,GL10 inGL,JOpenGLIM4Image inIM4)
	{
		CreateByData(inName,inGL,inIM4._mIM4Data,inIM4._mWidth,inIM4._mHeight);

		_mWidth=inIM4._mWidth;
		_mHeight=inIM4._mHeight;
	}
	
	/**
	 * Reuses an existing texture name, so creating again replaces the image without another
	 * glGenTextures call.
	 */
	public void CreateByData(String inName,GL10 inGL,byte []inData,int inWidth,int inHeight)
	{
		int width=JMM.Pow2N(inWidth);
		int height=JMM.Pow2N(inHeight);
		
		if(_mTex==null)
		{
			_mTex=new int[1];
			inGL.glGenTextures(1,_mTex,0);
		}
		
		// Every four-byte pixel must be whole. The first and third bytes are swapped in the
		// caller's array, so (10,20,30,40) becomes (30,20,10,40), and a second upload of the same
		// array would swap them back.
		int i,l=inData.length;
		byte b;
		
		for(i=0;i<l;i+=4)
		{
			b=inData[2+i];
			inData[2+i]=inData[i];
			inData[i]=b;
		}
		
		ByteBuffer bb;
		
		if(width==inWidth&&height==inHeight)
		{
			bb=ByteBuffer.wrap(inData);
		}
		else 
		{
			// Rows are copied at a stride of width*4 into a zeroed buffer, so padding stays
			// transparent; with width 128 and inWidth 100, row 3 starts at byte 1536 and takes 400
			// bytes.
			bb=ByteBuffer.allocate(width*height*4);
			
			int y;
			
			for(y=0;y<inHeight;y++)
			{
				((Buffer)bb).position(width*4*y);
				bb.put(inData, y*inWidth*4, inWidth*4);
			}			
		}
		
		((Buffer)bb).position(0);
		
		inGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		inGL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA,width,height, 0,GL10.GL_RGBA,GL10.GL_UNSIGNED_BYTE,bb);				
		
		// These sizes are the padded ones, so the quad also covers the zero padding.
		_mTexWidth=width;
		_mTexHeight=height;
		_mName=inName;
		_mGL=inGL;
	}
	
	public void CreateByBitmap(String inName,GL10 inGL,Bitmap inBmp)
	{
		int width=JMM.Pow2N(inBmp.getWidth());
		int height=JMM.Pow2N(inBmp.getHeight());
		Bitmap bmp1=null;
		
		_mName=inName;
		_mGL=inGL;

		if(_mTex==null)
		{
			_mTex=new int[1];
			inGL.glGenTextures(1,_mTex,0);
		}	

		// When scaling throws or runs out of memory, the larger side is halved and scaling is
		// tried again; a failed 1024x512 becomes 512x512, then 256x512.
		if(width!=inBmp.getWidth()||height!=inBmp.getHeight())
		{
			while(true)
			{
				try
				{
					bmp1=Bitmap.createScaledBitmap(inBmp, width, height, true);
				}
				catch(Exception|OutOfMemoryError e)
				{
					bmp1=null;
					
					//缩放失败,减小尺寸重试
					if(width>=height)
					{
						width/=2;
					}
					else
					{
						height/=2;
					}						
					
					if(width>1&&height>1)
					{
						continue;
					}
				}
				
				inGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp1, 0);	
				
				bmp1.recycle();
				
				break;
			}
		}
		else
		{
			inGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, inBmp, 0);
		}
				
		// These are the source bitmap's sizes, not the uploaded ones, so the quad keeps the
		// bitmap's pixel size whatever size the scaled texture ended at.
		_mTexWidth=inBmp.getWidth();
		_mTexHeight=inBmp.getHeight();
		
		_mWidth=_mTexWidth;
		_mHeight=_mTexHeight;
	}
	
	public void RenderScale(float inX,float inY,float inOX,float inOY,float inSX,float inSY)
	{
		_mGL.glPushMatrix();
		_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		_mGL.glEnable(GL10.GL_TEXTURE_2D);
		// The quad is placed at (inX,inY), scaled, shifted by offset minus origin, then stretched
		// to texture size; with inSX 2, _mCCx 5 and inOX 3, unit x 0 lands at inX+4.
		_mGL.glTranslatef(inX, inY, 0);
		_mGL.glScalef(inSX, inSY, 0);	
		_mGL.glTranslatef(_mCCx-inOX,_mCCy-inOY,0);
		_mGL.glScalef(_mTexWidth,_mTexHeight,0);

		_mGL.glEnable(GL10.GL_BLEND);

		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

		_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,4);
		_mGL.glPopMatrix();		
	}
	
	/**
	 * 渲染
	 */
	public void Render(float inX,float inY,float inOX,float inOY,float inSX,float inSY,float inAngle)
	{
		_mGL.glPushMatrix();
		_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		_mGL.glEnable(GL10.GL_TEXTURE_2D);
		_mGL.glTranslatef(inX,inY,0);
		// Rotating before scaling turns the quad about (inX,inY), not about its own corner.
		_mGL.glRotatef(inAngle,0,0,1);
		_mGL.glScalef(inSX,inSY,0);	
		
		_mGL.glTranslatef(_mCCx-inOX,_mCCy-inOY,0);
		_mGL.glScalef(_mTexWidth,_mTexHeight,0);

		_mGL.glEnable(GL10.GL_BLEND);

		if(LINEAR)
		{
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
		else
		{
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}

		_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,4);
		_mGL.glPopMatrix();
	}
	
	/**
	 * 只是旋转,不需要缩放的情况
	 */
	public void RenderRotate(float inX,float inY,float inOX,float inOY,float inAngle)
	{
		_mGL.glPushMatrix();
		_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		_mGL.glEnable(GL10.GL_TEXTURE_2D);
		_mGL.glTranslatef(inX,inY,0);
		_mGL.glRotatef(inAngle,0,0,1);
		
		_mGL.glTranslatef(_mCCx-inOX,_mCCy-inOY,0);
		_mGL.glScalef(_mTexWidth,_mTexHeight,0);

		_mGL.glEnable(GL10.GL_BLEND);

		if(LINEAR)
		{
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
		else
		{
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}

		_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,4);
		_mGL.glPopMatrix();
	}
	
	public void Render(float inX,float inY)
	{
		_mGL.glPushMatrix();
		_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		_mGL.glEnable(GL10.GL_TEXTURE_2D);
		_mGL.glTranslatef(_mCCx+inX,_mCCy+inY,0);
		_mGL.glScalef(_mTexWidth,_mTexHeight,0);

		_mGL.glEnable(GL10.GL_BLEND);
		
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		
		// Clamping is set only here but stays on this texture for later draws.
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	 	
		_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,4);
		_mGL.glPopMatrix();
	}
	
	public void Bind()
	{
		if(_mTex==null)
		{
			// With no texture, texturing is turned off so later geometry draws untextured.
			_mGL.glDisable(GL10.GL_TEXTURE_2D);
		}
		else 
		{
			_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
			_mGL.glEnable(GL10.GL_TEXTURE_2D);
			_mGL.glEnable(GL10.GL_BLEND);

			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}
	}
	
	public int[] GetTexture()
	{
		return _mTex;
	}
	
	public boolean Check(String inName)
	{
		// Compares against the name given to the last Create call.
		return _mName.equalsIgnoreCase(inName);
	}
	
	public boolean HitTest(int inX,int inY)
	{
		// Uses unscaled coordinates: the rectangle runs from the offset to the offset plus image
		// size.
		return JMM.PtInRect(_mCCx, _mCCy, _mCCx+_mWidth, _mCCy+_mHeight,inX,inY);
	}
	
	public boolean HitTestScale(float inX,float inY,float inOX,float inOY,float inScale)
	{	
		return HitTestScale(inX, inY, inOX, inOY, inScale,inScale);
	}
	
	public boolean HitTestScale(float inX,float inY,float inOX,float inOY,float inWScale,float inHScale)
	{
		// The origin is added, then both sides are scaled; with _mCCx 10, inOX 6, scale 0.5 and
		// width 100, x spans 8 to 58.
		float left=(_mCCx+inOX)*inWScale;		
		float right=left+_mWidth*inWScale;
		float top=(_mCCy+inOY)*inHScale;
		float bottom=top+_mHeight*inHScale;

		return JMM.PtInRectf(left, top, right, bottom,inX,inY);		
	}
		
	public void Draw(float inDX,float inDY,float inOX,float inOY,float inSize,int inSrc,int inDest)
	{
		_mGL.glPushMatrix();
		_mGL.glBindTexture(GL10.GL_TEXTURE_2D,_mTex[0]);
		_mGL.glEnable(GL10.GL_TEXTURE_2D);
		_mGL.glTranslatef(inDX,inDY,0);
		_mGL.glScalef(inSize,inSize,0);		
		// This method adds the origin, while the Render methods subtract it.
		_mGL.glTranslatef(_mCCx+inOX,_mCCy+inOY,0);
		_mGL.glScalef(_mTexWidth,_mTexHeight,0);
		
		//设置混合函数
		_mGL.glBlendFunc(inSrc,inDest);

		//开背景混合
		_mGL.glEnable(GL10.GL_BLEND);
		
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				
		_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,4);
		_mGL.glPopMatrix();		
	}	
	
}
