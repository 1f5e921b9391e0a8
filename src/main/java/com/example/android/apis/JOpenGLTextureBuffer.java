/*
 * Keeps a cache of textures so each image is built once and reused. Every create method first
 * searches the list by name and only on a miss asks the device to build the texture, then stores
 * it. Lookup is a linear scan, with the first match winning. Release empties the list and drops
 * it, after which CreateByResource returns null.
 */
package com.example.android.apis;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class JOpenGLTextureBuffer 
{
	/**
	 * Owns every cached texture; RemoveAll and RemoveAt release textures as well as unlisting
	 * them.
	 */
	private List<JOpenGLTexture>	_mBuffer=null;
	private JOpenGLDevice			_mDev=null;

	public JOpenGLTextureBuffer(JOpenGLDevice Dev)
	{
		_mDev=Dev;
		_mBuffer=new ArrayList<JOpenGLTexture>();
	}
	
	
	/**
	 * Frees the cached textures when the buffer is collected, if Release was not called earlier.
	 */
	@Override
	public void finalize()
	{
		Release();
	}
	
	public void Release()
	{
		if(_mBuffer!=null)
		{
			RemoveAll();
		}

		_mBuffer=null;
	}
	
	public void RemoveAll()
	{
		if(_mBuffer!=null)
		{
			JOpenGLTexture p;
			
			for (int i = _mBuffer.size()-1; i >= 0; i--) 
			{
				p=_mBuffer.get(i);
				
				if(p!=null)
				{
					p.Release();
				}
			}
			
			// The list is cleared only after every texture has had Release called.
			_mBuffer.clear();
			System.gc();
		}
	}
	
	public void RemoveAt(JOpenGLTexture inTex)
	{
		if(inTex!=null)
		{
			// Release runs even if the texture was not in this list.
			_mBuffer.remove(inTex);
			inTex.Release();
		}
	}
	
	public JOpenGLTexture CreateByResource(Resources inRes,int inID)
	{
		if(_mBuffer==null)
		{
			return null;
		}

		// Resource textures are keyed by resource id, e.g. id 7 gives "ID=7".
		String s="ID="+inID;	
		JOpenGLTexture pp=Get("",s);
		
		if(pp==null)
		{
			Bitmap b=BitmapFactory.decodeResource(inRes,inID);			
			pp=_mDev.CreateByBitmap(s,b);			
			_mBuffer.add(pp);
			
			// Once the device has built the texture, the decoded bitmap is no longer needed here.
			b.recycle();
		}	
		
		return pp;
	}
		
	public JOpenGLTexture CreateByIM4(JMMInterface.IFile inIFile,String inIM4,String inName,int inSeek)
	{
		JOpenGLTexture p=Get(inIM4,inName);
		
		if(p==null)
		{
			p=_mDev.CreateByIM4(inIFile,inIM4,inName,inSeek);	
			
			if(p!=null)
			{
				_mBuffer.add(p);
			}
		}
		
		return p;		
	}
	
	public JOpenGLTexture CreateByFFF(JMMInterface.IFile inIFile,String inIM4,String inName,int inSeek)
	{
		// A seek of zero returns null without searching or creating.
		if(inSeek==0)
		{
			return null;
		}
		
		JOpenGLTexture p=Get(inIM4,inName);
		
		if(p==null)
		{
			p=_mDev.CreateByFFF(inIFile,inIM4,inName,inSeek);		
			if(p!=null)
			{
				_mBuffer.add(p);
			}
		}
		
		return p;		
	}	
	
	public JOpenGLTexture CreateByData(byte []inData,String inIM4,String inName)
	{
		JOpenGLTexture p=Get(inIM4,inName);
		
		if(p==null)
		{
			p=_mDev.CreateByData(inData, inIM4, inName);
			
			if(p!=null)
			{
				_mBuffer.add(p);
			}
		}
		
		return p;
	}
	
	public JOpenGLTexture CreateByIM4(JMMInterface.IFile inIFile,String inIM4,String inName)
	{
		JOpenGLTexture p=Get(inIM4,inName);
		
		if(p==null)
		{
			p=_mDev.CreateByIM4(inIFile,inIM4,inName);
			
			if(p!=null)
			{
				_mBuffer.add(p);
			}
		}
		
		return p;		
	}
		
	public JOpenGLTexture Get(String inIM4,String inName)
	{
		return mGet(JOpenGLTexture.NAME(inIM4, inName));
	}
			
	public JOpenGLTexture mGet(String inName)
	{
		if(_mBuffer!=null)
		{
			JOpenGLTexture p;
			
			for(int i=0;i<_mBuffer.size();i++)
			{
				p=_mBuffer.get(i);
				
				if(p!=null)
				{
					if(p.Check(inName))
					{
						return p;
					}
				}
			}			
			
			return null;
		}
		else 
		{
			return null;
		}
	}
	
	/**
	 * 载入一张IMAGE
	 */
	public JOpenGLTexture LoadImageByFile(String inFile)
	{
		// The file path itself is the lookup name, not a name built by NAME.
		JOpenGLTexture p=mGet(inFile);
		
		if(p==null)
		{
			p=_mDev.CreateByFile(inFile);
			
			if(p!=null)
			{
				_mBuffer.add(p);
			}
		}
		return p;
	}
}
