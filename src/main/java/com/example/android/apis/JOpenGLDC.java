/*
 * Provides 2D text and line drawing on OpenGL ES by painting with an Android Canvas into an
 * offscreen Bitmap and pushing the result to the GL device in End. Callers work in their own
 * units, which _mBtoVW and _mBtoVH scale to bitmap pixels, and each text draw grows a dirty
 * rectangle so End can limit its work. The expected order is Begin to clear the bitmap and reset
 * that rectangle, then the Draw calls, then End. In the point path that the constructor builds,
 * End emits every non-zero pixel inside the rectangle as a coloured GL_POINTS vertex in batches;
 * in the texture path it re-uploads the whole bitmap and draws one textured quad. GetTextLineArray
 * and DrawTextLine wrap text by measured width, and Release frees the bitmap, texture and buffers.
 */
package com.example.android.apis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

//______________________________________________________________________
//
public class JOpenGLDC
{
    private Canvas 				_mCanvas	   	= null;	//繪圖物件
    private Paint  				_mPaint		   	= null;	//畫筆

    private JOpenGLDevice 		_mDev			= null;
    /**
     * Single GL texture name, created only by mModeTexture; while it is non-null, mRelease deletes
     * it through the device.
     */
    private int		  		 	_mTexID[]	   	= null;
    private Bitmap 				_mBmp			= null;

    /**
     * The point buffers hold this many rows' worth of pixels at full width.
     */
    private final int			_mTextLineNum 	= 10;

    /**
     * Base size in caller units, used by SetTextSize when it is given zero or less.
     */
    private float				_mTextSizeBase 		= 12.0f;
    private float  				_mTextSize    		= _mTextSizeBase;
    /**
     * Text size in bitmap pixels (caller size times _mBtoVH); all vertical anchoring and the dirty
     * rectangle use it.
     */
    private float  				_mRenderTextSize	= _mTextSize;
    private Typeface 			_mTypeface = null;

    /**
     * In the texture path these hold texture coordinates and quad corners; in the point path
     * _m2DVertex collects x, y, 0 per pixel and _m2DColor one int colour per pixel, both in native
     * byte order for GL.
     */
    private FloatBuffer			_m2DCoords	= null;
    private FloatBuffer			_m2DVertex	= null;
    private IntBuffer			_m2DColor	= null;

    /**
     * Multipliers from caller units to bitmap pixels, taken from the device; at 1.5, 10 caller
     * units become 15 pixels.
     */
    private float				_mBtoVW = 1.0f;
    private float				_mBtoVH = 1.0f;

    /**
     * Heap copy of the bitmap's pixels for the point path; when it is null, End takes the texture
     * path.
     */
    private IntBuffer			_mBMPPixel	= null;

    private int    _mWidth	 = 0;
    private int    _mHeight  = 0;
    /**
     * Dirty rectangle in bitmap pixels, grown from Begin until End or CreateDCTexture reads it.
     */
    private int    _mRenderL = 0;
    private int	   _mRenderT = 0;
    private int	   _mRenderR = 0;
    private int	   _mRenderB = 0;

    /**
     * Point count after which End flushes a batch; see mModePoints.
     */
    private int		_mRenderMax	= 0;
    //______________________________________________________________________
    //
    public JOpenGLDC(
        JOpenGLDevice inDev
    )
    {
	// Sizes and scales are read once here, so later changes on the device are not seen.
	_mWidth  = inDev.GetWidth();
	_mHeight = inDev.GetHeight();
	_mBtoVW   = inDev.BackToViewScaleW();
    _mBtoVH   = inDev.BackToViewScaleH();
	_mDev    = inDev;

	this.mModePoints();
    }
    //______________________________________________________________________
    //
    @Override
    public void finalize()
    {
	this.Release();
    }
    //______________________________________________________________________
    //
    private void mInitPaint()
    {
	//畫線物件
    //
	_mCanvas = new Canvas(_mBmp);
	// No text size is set here, so SetTextSize should run before text is drawn for the Paint to
	// agree with _mRenderTextSize, which starts at 12.
	_mPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

	//設定色彩
	//
	_mPaint.setColor(0xff000000);

	//設定字型
	//
	_mTypeface    = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
	_mPaint.setTypeface(_mTypeface);
    }
    //______________________________________________________________________
    //
    private void mModePoints()
    {
	int   w = _mWidth;
	int   h = _mHeight;

	if (_mDev == null)
		return;

	//釋放畫面物件
	//
	this.mRelease();
	

 	// Capacity is ten rows of width w: w = 480 gives 4800 points, 57600 bytes of x, y, z floats
 	// and 19200 bytes of colours. The flush threshold then drops by one row (to 4320) because End
 	// checks it only after a whole row, which can add up to w points, so a batch stays within
 	// capacity.
 	_mRenderMax	= (w * _mTextLineNum);
	int buf_size    = _mRenderMax * 3 * 4;
	_m2DVertex = ByteBuffer.allocateDirect(buf_size).order(ByteOrder.nativeOrder()).asFloatBuffer();
	buf_size   = (_mRenderMax << 2);
	_m2DColor  = ByteBuffer.allocateDirect(buf_size).order(ByteOrder.nativeOrder()).asIntBuffer();

    // The row stride of this copy is _mWidth, which equals the bitmap width here, so End finds
    // pixel (x, y) at x + _mWidth * y.
    _mBMPPixel = IntBuffer.allocate(_mWidth * _mHeight);
	
 
	_mBmp    = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

 
	//建立畫線物件
	//
	_mRenderMax -= w;
	this.mInitPaint();
    }
    /**
     * Alternative to mModePoints: an ARGB_4444 bitmap sized through JMM.Pow2N is bound to one GL
     * texture with nearest filtering, edge clamping and alpha blending, and a four-corner fan over
     * that padded size is built with texture coordinates 0..1. It leaves _mBMPPixel null, which
     * switches End to uploading the texture.
     */
    private void mModeTexture()
        {
    		GL10  gl = null;
    		int w ;
    		int h ;

    		if (_mDev == null)
    			return;

    		//釋放畫面物件
    		//
    		this.mRelease();

    		//建立畫布
    		//
    		w = JMM.Pow2N(_mWidth);
    		h = JMM.Pow2N(_mHeight);
		gl = _mDev.GetDevice();

 
		_mBmp      = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
 

 
		//建立畫線物件
		//
		this.mInitPaint();


	 
		//畫面緩衝區
		//
		_mTexID = new int[1];
		gl.glGenTextures(1, _mTexID, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _mTexID[0]);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GLUtils.getInternalFormat(_mBmp), _mBmp, GLUtils.getType(_mBmp), 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA ,GL10.GL_ONE_MINUS_SRC_ALPHA );
        gl.glEnable(GL10.GL_BLEND);

		//產生座標
		//
		float[] coord = new float[12];

		//p1
		//
		coord[ 0] = 0;
		coord[ 1] = 0;
		coord[ 2] = 0;

		//p2
		//
		coord[ 3] = 0;
		coord[ 4] = h;
		coord[ 5] = 0;

		//p3
		//
		coord[ 6] = w;
		coord[ 7] = h;
		coord[ 8] = 0;

 
		//p4
		//
		coord[ 9] = w;
		coord[10] = 0;
		coord[11] = 0.0f;

		//建立傳遞座標物件
		//
		_m2DVertex = JOpenGLDevice.FloatBufferFromFloatBuffer(coord);

	 
		//貼圖座標
		//
		float[] texcoord = new float[8];

		//p1
		//
		texcoord[ 0] = 0;
		texcoord[ 1] = 0;

		//p2
		//
		texcoord[ 2] = 0;
		texcoord[ 3] = 1;

		//p3
		//
		texcoord[ 4] = 1;
		texcoord[ 5] = 1;

		//p4
		//
		texcoord[ 6] = 1;
		texcoord[ 7] = 0;

		//建立傳遞座標物件
		//
		_m2DCoords = JOpenGLDevice.FloatBufferFromFloatBuffer(texcoord);
    }
    //______________________________________________________________________
    //
    private void mRelease()
    {
 
	// Needs _mDev while a texture exists, which is why Release calls this before dropping the
	// device.
	if (_mBmp != null)
        _mBmp.recycle();

	if (_mTexID != null)
	    _mDev.GetDevice().glDeleteTextures(1, _mTexID, 0);

	_mTexID	 = null;
	_mBmp		 = null;

	_m2DVertex   = null;
	_m2DCoords   = null;
    _m2DColor    = null;
    _mBMPPixel   = null;

	_mPaint       = null;
    }
    //______________________________________________________________________
    //
    public void Release()
    {
	// Guarded by _mDev, so a second call, such as finalize after an explicit Release, does
	// nothing.
	if (_mDev != null)
	{
	    this.mRelease();
	    _mDev = null;
	}
    }
    //______________________________________________________________________
    //
    public void SetTextBaseSize(float inSize)
    {
	// Negative sizes reset the base to 12; the new base reaches the Paint only on a later
	// SetTextSize call with zero or less.
	if (inSize >= 0)
		_mTextSizeBase = inSize;
	else
		_mTextSizeBase = 12.0f;
    }
    //______________________________________________________________________
    //
    public float GetTextBaseSize()
    {
	return _mTextSizeBase;
    }
    //______________________________________________________________________
    //
    public void SetTypeface(Typeface inTypeface)
    {
	// null restores the serif italic face made in mInitPaint.
	if (inTypeface == null)
	    _mPaint.setTypeface(_mTypeface);
	else
	    _mPaint.setTypeface(inTypeface);
    }
    //______________________________________________________________________
    //
    public void SetTextSize(float inSize)
    {
	if (inSize > 0.0f)
		_mTextSize = inSize;
	else
	    //自動設定
	    //
		_mTextSize = _mTextSizeBase;

	// A size of 12 with _mBtoVH 1.5 gives 18-pixel text, while GetTextSize still returns 12.
	_mRenderTextSize = _mTextSize * _mBtoVH;
    _mPaint.setTextSize(_mRenderTextSize);
    }
    //______________________________________________________________________
    //
    public float BtoVW(float inWidth)
    {
	return inWidth * _mBtoVW;
    }
    //______________________________________________________________________
    //
    public float VtoBW(float inWidth)
    {
	return inWidth / _mBtoVW;
    }
    //______________________________________________________________________
    //
    public float BtoVH(float inHeight)
    {
	return inHeight * _mBtoVH;
    }
    //______________________________________________________________________
    //
    public float VtoBH(float inHeight)
    {
	return inHeight / _mBtoVH;
    }
    //______________________________________________________________________
    //
    public float GetTextSize()
    {
	return _mTextSize;
    }
    //______________________________________________________________________
    //
    public void SetTextColor(int inColor)
    {
	_mPaint.setColor(inColor);
    }
    //______________________________________________________________________
    //
    public void DrawText(
	    float inX   ,
	    float inY   ,
	    String inStr
    )
    {
	//設定座標
	//
	inX *= _mBtoVW;
	inY *= _mBtoVH;
	// Canvas.drawText takes y as the baseline, so adding the text height makes the given point the
	// top of the text.
	inY += _mRenderTextSize;

	_mCanvas.drawText(inStr, inX, inY, _mPaint);
	// Passes the baseline; ResetRenderRect spreads one text height around it.
	this.ResetRenderRect(inX, inY, _mPaint.measureText(inStr), _mRenderTextSize);
    }
    //______________________________________________________________________
    //
    public void DrawText(
	    int    inFlags,
	    float  inX    ,
	    float  inY    ,
	    String inStr
    )
    {
	float w = _mPaint.measureText(inStr);

	// Anchor codes: 0 centre, 1 bottom centre, 2 bottom right, 3 right middle, 4 top right, 5 top
	// centre, 6 and any unknown value top left, 7 left middle, 8 bottom left; bottom anchors leave
	// the point on the baseline.
	switch (inFlags)
	{
	    case 0:	//中央
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inX -= (w / 2.0f);
		inY += (_mRenderTextSize / 2.0f);
	    break;

	    case 6:	//左上
	    default:
		inX *= _mBtoVW;
		inY *= _mBtoVH;
		inY += _mRenderTextSize;
	    break;

	    case 5:	//中上
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inX -= (w / 2.0f);
		inY += _mRenderTextSize;
	    break;

	    case 4:	//右上
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		// At scale 1, x 100 with text 40 wide starts at 60, so the text ends on the point.
		inX -= w;
		inY += _mRenderTextSize;
	    break;

	    case 7:	//左中
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inY += (_mRenderTextSize / 2.0f);
	    break;

	    case 3:	//右中
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inX -= w;
		inY += (_mRenderTextSize / 2.0f);
	    break;

	    case 8:	//左下
		inX *= _mBtoVW;
		inY *= _mBtoVH;
	    break;

	    case 1:	//中下
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inX -= (w / 2.0f);
	    break;

	    case 2:	//右下
		inX *= _mBtoVW;
		inY *= _mBtoVH;

		inX -= w;
	    break;
	}

	_mCanvas.drawText(inStr, inX, inY, _mPaint);
	this.ResetRenderRect(inX, inY, w, _mRenderTextSize);
    }
    //______________________________________________________________________
    //
    public void DrawText(
	    int    inFlags	,
	    float  inL    	,
	    float  inT    	,
	    float  inR    	,
	    float  inB    	,
	    String inStr
    )
    {
    	this.DrawText(inFlags, inL, inT, inR, inB, inStr, 0, inStr.length());
    }
    //______________________________________________________________________
    //
    public float DrawTextLine(
    	    int    inFlags	,
    	    float  inL    	,
    	    float  inT    	,
    	    float  inR    	,
    	    float  inB      ,
    	    float  inHeight ,
    	    String inStr
        )
        {
    	    int   s;
    	    int   e;
    	    int   i = 0;
    	    int   n;
    	    float y;
    	    // Width limit in bitmap pixels to compare with measureText; inT, inB and inHeight stay
    	    // in caller units because DrawText scales them.
    	    float w = (inR - inL) * _mBtoVW;

    	    n = inStr.length();
    	    y = inT;

    	    // A line is drawn only if it fits wholly above inB; if not even the first fits,
    	    // nothing is drawn and inT is returned.
    	    while (inB >= y + inHeight)
    	    {
		s = i;
		while (i < n)
		{
		    // e remembers the last break point that still fit.
		    e = i;

            // ASCII text advances a whole word up to and including the next space; any other char
            // is a break unit of its own.
            if (inStr.charAt(i) < 0x80)
            {
                for (;i < n; i += 1)
                {
        		    if (' ' == inStr.charAt(i))
        		    {
        			i += 1;
        			break;
        		    }
                }
            }
            else
                i += 1;

		    //超過寬度則退回上一個斷點
		    //
		    if (w <= _mPaint.measureText(inStr, s, i))
		    {
			// Back off to the last fitting break; when the first unit alone is too wide (e equals
			// s) it is kept, so every line uses at least one unit and the loop ends.
			if (e > s)
			    i = e;
			break;
		    }
		}

		this.DrawText(inFlags, inL, y, inR, y + inHeight, inStr, s, i);

		y += inHeight;
		if (i >= n)
		    break;
    	    }

    	    // y is the top of the line after the last one drawn, so callers can continue below it.
    	    return y;
        }
    //______________________________________________________________________
    //
    public void DrawText(
	    int    inFlags,
	    float  inL    ,
	    float  inT    ,
	    float  inR    ,
	    float  inB    ,
	    String inStr  ,
	    int    inStart,
	    int    inEnd
	)
    {
    	float w = _mPaint.measureText(inStr, inStart, inEnd);
    	float x;
    	float y;

    	// Same anchor codes as the point overload, but relative to the box; x and y here are the
    	// text's top-left corner.
    	switch (inFlags)
	    {
	    case 0:	//中央
		// With L 0, R 200, scale 1 and text 50 wide, x = (200 - 50) / 2 = 75; vertical centring
		// uses the text height the same way.
		x = ((inL + inR) * _mBtoVW - w) / 2.0f;
		y = ((inT + inB) * _mBtoVH - _mRenderTextSize) / 2.0f;
	    break;

	    case 6:	//左上
	    default:
		x = inL * _mBtoVW;
		y = inT * _mBtoVH;
	    break;

	    case 5:	//中上
		x = ((inL + inR) * _mBtoVW - w) / 2.0f;
		y = inT * _mBtoVH;
	    break;

	    case 4:	//右上
		x = inR * _mBtoVW - w;
		y = inT * _mBtoVH;
	    break;

	    case 7:	//左中
		x = inL * _mBtoVW;
		y = ((inT + inB) * _mBtoVH - _mRenderTextSize) / 2.0f;
	    break;

	    case 3:	//右中
		x = inR * _mBtoVW - w;
		y = ((inT + inB) * _mBtoVH - _mRenderTextSize) / 2.0f;
	    break;

	    case 8:	//左下
		x = inL * _mBtoVW;
		y = inB * _mBtoVH - _mRenderTextSize;
	    break;

	    case 1:	//中下
		x = ((inL + inR) * _mBtoVW - w) / 2.0f;
		y = inB * _mBtoVH - _mRenderTextSize;
	    break;

	    case 2:	//右下
		x = inR * _mBtoVW - w;
		y = inB * _mBtoVH - _mRenderTextSize;
	    break;
	}

    	// Turns the top edge into the baseline that Canvas.drawText expects.
    	y += _mRenderTextSize;

	_mCanvas.drawText(inStr, inStart, inEnd, x, y, _mPaint);
	this.ResetRenderRect(x, y, w, _mRenderTextSize);
    }
    //______________________________________________________________________
    //
    public Canvas GetCanvas()
    {
    	return _mCanvas;
    }
    //______________________________________________________________________
    //
    public float GetTextHeight(float inHeight)
    {
    	// Adds extra spacing in caller units to the text size before scaling.
    	return (_mTextSize + inHeight) * _mBtoVH;
    }
    //______________________________________________________________________
    //
    private void mDrawLine(float inSX, float inSY, float inDX, float inDY)
    {
	// Lines do not grow the dirty rectangle, so in the point path End sends only the parts of a
	// line inside the area text has already covered, and none of it when no text was drawn.
	_mCanvas.drawLine(_mBtoVW * inSX, _mBtoVH * inSY, _mBtoVW * inDX, _mBtoVH * inDY, _mPaint);
    }
    //______________________________________________________________________
    //
    public void DrawLine(float inSX, float inSY, float inDX, float inDY, int inColor)
    {
    	// The colour stays on the shared Paint and also applies to later text.
    	_mPaint.setColor(inColor);
    	this.mDrawLine(inSX, inSY, inDX, inDY);
    }
    //______________________________________________________________________
    //
    public void DrawLine(float inSX, float inSY, float inDX, float inDY)
    {
    	this.mDrawLine(inSX, inSY, inDX, inDY);
    }
    //______________________________________________________________________
    //
    public void Begin()
    {
        // Clearing to 0 matters because End's point path skips zero pixels, so only what was drawn
        // since Begin is sent. The rectangle starts inverted (left at the width, right at 0) so
        // the first ResetRenderRect sets real bounds, and it stays empty if nothing is drawn.
        _mBmp.eraseColor(0);
    	_mRenderL = _mWidth;
    	_mRenderT = _mHeight;
    	_mRenderR = 0;
    	_mRenderB = 0;
    }
    //______________________________________________________________________
    //
    public void ResetRenderRect(float inL, float inT, float inW, float inH)
    {
    	// inT is the baseline; the rectangle runs one text height above and below it, and inH is
    	// not read. E.g. baseline 30 with 18-pixel text adds rows 12 to 48.
    	_mRenderL = Math.min(_mRenderL, (int) inL);
    	_mRenderT = Math.min(_mRenderT, (int) (inT - _mRenderTextSize));
    	_mRenderR = Math.max(_mRenderR, (int) (inL + inW));
    	_mRenderB = Math.max(_mRenderB, (int)(_mRenderTextSize + inT));
    }
    //______________________________________________________________________
    //
    public void ResetRenderRect()
    {
    	// Clamps to the bitmap so End and CreateDCTexture index only inside it.
    	_mRenderL = Math.max(0        , _mRenderL);
    	_mRenderT = Math.max(0        , _mRenderT);
    	_mRenderR = Math.min(_mWidth  , _mRenderR);
    	_mRenderB = Math.min(_mHeight , _mRenderB);
    }
    //______________________________________________________________________
    //
    public void End()
    {
		GL10   	  gl     = _mDev.GetDevice();

		_mDev.Begin2D(_mWidth, _mHeight);

        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        

		if (_mBMPPixel != null)
		{
			int    r_w = 0;
			int    r_h = 0;

			//取得重繪區域
			//
			this.ResetRenderRect();

			//取得區域寬度與高度
			//
			r_w = _mRenderR - _mRenderL;
			r_h = _mRenderB - _mRenderT;
			// An empty or inverted rectangle, as after a Begin with no text, draws nothing.
			if ( (r_w > 0) && (r_h > 0) )
			{
				int n = 0;
				int x,y,r,c,b;
				
				b = _mRenderB;
				r = _mRenderR;

				//關閉材質
                //
				gl.glDisable(GL10.GL_TEXTURE_2D);

				//通用畫法
				//
				_mBMPPixel.position(0);
				// Copies the whole bitmap in its own pixel layout; only the dirty rows and columns
				// are read afterwards.
				_mBmp.copyPixelsToBuffer(_mBMPPixel);

				_m2DVertex.position(0);
				_m2DColor.position(0);

				for (y = _mRenderT; y < b; y++)
				{
					// Row-major stride of _mWidth: with the rectangle's left at 10, row 3 and
					// width 480, reading starts at index 1450.
					_mBMPPixel.position(_mRenderL + (_mWidth * y) );
					for (x = _mRenderL; x < r; x++)
					{
						c = _mBMPPixel.get();
					    // Zero pixels are left untouched since Begin and are skipped.
					    if (c != 0)
						{
						    _m2DColor.put(c);
							_m2DVertex.put(x);
							_m2DVertex.put(y);
							_m2DVertex.put(0);
							n += 1;
						}
					
					}
					// Checked only after a full row; mModePoints sizes the buffers so that one
					// more row always fits.
					if ( n >= _mRenderMax)
					{
 						//輸出累積的點
 						//
						_m2DVertex.position(0);
						_m2DColor.position(0);
					    _mDev.DrawPrimitive(GL10.GL_POINTS, _m2DVertex, _m2DColor, null, n);
						n = 0;
					}
				}
				// Sends the points left over after the last full batch.
				if (n > 0)
			    {
					_m2DVertex.position(0);
					_m2DColor.position(0);
				    _mDev.DrawPrimitive(GL10.GL_POINTS, _m2DVertex, _m2DColor, null, n);
 				 }

			}
		}
	else
    	{
 		// Texture path: the whole bitmap is re-uploaded every time, and the dirty rectangle is not
 		// used.
 		gl.glBindTexture(GL10.GL_TEXTURE_2D, _mTexID[0]);
    		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, _mBmp, 0);
 
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);

    		_mDev.DrawPrimitive(GL10.GL_TRIANGLE_FAN, _m2DVertex, null, _m2DCoords, 4);
    	}
 
    	_mDev.End2D();
    }
    //______________________________________________________________________
    //
    public Paint GetPaint()
    {
    	return _mPaint;
    }
    //______________________________________________________________________
    //
    public JOpenGLTexture CreateDCTexture()
    {
        //重置渲染區域
        //
        this.ResetRenderRect();

        //取得寬度與高度
        //
        int r_w = _mRenderR - _mRenderL;
        int r_h = _mRenderB - _mRenderT;
        // Nothing drawn since Begin, or drawn only outside the bitmap, gives null.
        if (r_w <= 0 || r_h <= 0)
            return null;

        Bitmap bmp = Bitmap.createBitmap(r_w, r_h, Bitmap.Config.ARGB_8888);
        Rect   src;
        Rect   dest;

        src  = new Rect(_mRenderL, _mRenderT, _mRenderR, _mRenderB);
        dest = new Rect(0, 0, r_w, r_h);

        //繪圖
        //
	    Canvas can = new Canvas(bmp);
	    // Copies only the dirty rectangle to the new bitmap's origin, through the shared Paint, so
	    // its alpha also applies.
	    can.drawBitmap(_mBmp, src, dest, _mPaint);

	    //建立紋理貼圖
	    //
	    JOpenGLTexture tex = new JOpenGLTexture();
	    // The texture is given an empty name.
	    tex.CreateByBitmap("", _mDev.GetDevice(), bmp);
 
	    bmp.recycle();

    	return tex;
    }
    //______________________________________________________________________
    //
    public float GetTextExtentPoint32Width(String inStr)
    {
        // Measured in bitmap pixels and returned in caller units.
        return VtoBW(_mPaint.measureText(inStr));
    }
    //______________________________________________________________________
    //
    public String[] GetTextLineArray(
    	    String inStr
    	,   float  inWidth
    )
	{
    	float w;

    	String   	   checkStr;

    	JMMStringArray csv;

    	int   b;	//區隔開始
    	int   c;	//偵測
    	int   n;    //區隔

    	float cx;	//最大尺寸
        int   len;

    	// Empty input gives an empty array.
    	if (JMM.strIsEmpty(inStr))
    		return (new String[0]);
    	
    	//擴充陣列
    	//
    	csv = new JMMStringArray();

    	//取得實體座標大小
    	//
    	w = this.BtoVW(inWidth);

    	// b is where the current line starts and n how many chars of it are already accepted.
    	b = 0;
    	n = 0;
        len = inStr.length();

    	//切割字串
    	//
        while (b + n < len)
    	{
	    	//偵測字元寬度
    		//
    		c = this.GetWordCount(inStr.substring(b + n));
    		// A token of length 0, e.g. at a NUL char, ends the split; the part already accepted
    		// is still added below.
    		if (c == 0)
    			break;

    		checkStr = inStr.substring(b, b + c + n);
    		cx = _mPaint.measureText(checkStr);
    		// A token that would make the line reach the width starts a new line, unless the line
    		// is still empty, in which case an over-wide token stays on a line of its own. E.g.
    		// "ab cd" with room for "ab " only gives "ab " and "cd".
    		if ( (cx >= w) && (n > 0) )
    		{
    			//偵測到可分割的字元
    			//
    			c = (b + n);
    			csv.Add(inStr.substring(b, c));

    			//設定新的起始點
    			//
    			b = c;
    			n = 0;
    		}
    		else
    		{
    			//累加寬度
    			//
    			n += c;
    		}
    	}

    	// Adds the last, partial line.
    	if (n > 0)
    		csv.Add(inStr.substring(b));

    	return csv.ToArray();
	}
    //______________________________________________________________________
    //
	public int GetWordCount(String inText)
	{
		char c;
		int  i,n;

		if (JMM.strIsEmpty(inText))
			return 0;
		
		// Counts the first break unit: chars up to and including the first space, stopping before
		// the first char at or above 0x100, which counts alone when it comes first. "ab cd" gives
		// 3, "ab" followed by a CJK char gives 2, and a leading CJK char gives 1. Chars 0x80 to
		// 0xFF stay inside words here, unlike in DrawTextLine.
		n = inText.length();
		for (i = 0; i < n; i++)
		{
			c = inText.charAt(i);
			// NUL ends the count, so a leading NUL gives 0.
			if (c == 0)
				break;

			if ( ( (int) c & 0xff00) != 0)
			{
				if (i == 0)
					i += 1;
				break;
			}

			if (c == ' ')
			{
				i += 1;
				break;
			}
		}

		return i;
	}
}
