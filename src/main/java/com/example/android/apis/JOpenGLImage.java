/*
 * Pairs an optional texture with a rectangle of four edges that serves as draw position, hit area,
 * text box, fill area or packed colour. Images are loaded through JOpenGLTextureBuffer, either
 * from an IM4 archive or from CSV rows whose fields give the name, the archive under "img/" and
 * the edges. When a texture is present, a right or bottom edge of zero is filled in from its size.
 * Render and hit-test methods offset by the left/top edges. Hit tests defer to the texture's own
 * test when one is present and fall back to the rectangle otherwise.
 */
package com.example.android.apis;

import android.graphics.Rect;

public class JOpenGLImage {
    /**
     * Copy shares this reference, so Release on either image calls Release on the same texture
     * object.
     */
    private JOpenGLTexture _mTex = null;
	/**
	 * The four edges also act as colour channels in RGBA2, RGB2, BGRA2, BGR2 and GetColor.
	 */
	private int _mL = 0;
	private int _mT = 0;
	private int _mR = 0;
	private int _mB = 0;

	public void Copy(JOpenGLImage inSrc){
		_mTex = inSrc._mTex;
		_mL = inSrc._mL;
		_mR = inSrc._mR;
		_mT = inSrc._mT;
		_mB = inSrc._mB;
	}
	
	/**
	 * Each index i is formatted into inFormat, so "btn%d" with a count of 3 looks up btn0, btn1
	 * and btn2. Every slot gets an image even when its row is missing.
	 */
	static public JOpenGLImage[] NewImageArray16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inFormat,int inCount){
		int i;
		JOpenGLImage[] img = new JOpenGLImage[inCount];
		for (i=0;i<inCount;i++){
			img[i] = NewImage16(inBuffer, inCSV, inIFile, String.format(inFormat,i));
		}
		return img;
	}
	
	static public JOpenGLImage NewImage16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inString){
		JOpenGLImage img = new JOpenGLImage();
		img.LoadImageCSV16(inBuffer, inCSV, inIFile, inString);
		return img;
	}

	static public JOpenGLImage NewImage(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inIM4,String inName,int inL,int inT,int inR,int inB){
		JOpenGLImage img = new JOpenGLImage();
		img.LoadImageIM4(inBuffer,inIFile,inIM4,inName);
		img.SetPos(inL, inT, inR, inB);
		// Runs after SetPos so that an R or B passed as 0 becomes L+width or T+height. For
		// example, L=10 with a 64-wide texture gives R=74.
		img.mInitPos();
		return img;
	}

	/**
	 * Returns the first matching index, or -1, and needs every element to be non-null.
	 */
	static public int HitTest(JOpenGLImage[] inIMG,int inX,int inY){
		int rf = -1,n = inIMG.length;
		int i;
		for (i=0;i<n;i++){
			if (inIMG[i].HitTest(inX,inY)){
				rf = i;
				break;
			}
		}
		return rf;
	}

	/**
	 * The result is relative to inStart. With inStart=3, a hit on element 5 returns 2.
	 */
	static public int HitTest(JOpenGLImage[] inIMG,int inX,int inY,int inStart,int inCount){
		int rf = -1,n = inCount;
		int i;
		for (i=0;i<n;i++){
			if (inIMG[i+inStart].HitTest(inX,inY)){
				rf = i;
				break;
			}
		}
		return rf;
		
	}

	/**
	 * Only zero edges are replaced, and only when a texture is loaded.
	 */
	private void mInitPos(){
	   	if (_mTex != null){
	   		if (_mR == 0) _mR = _mL + _mTex.Width();
	   		if (_mB == 0) _mB = _mT + _mTex.Height();
	   	}

	}
	
	public void Init(){
		_mTex = null;
		_mL = 0;
		_mT = 0;
		_mR = 0;
		_mB = 0;
	}

	/**
	 * R and B keep their earlier values.
	 */
	public void Init(JOpenGLTexture inTex,int inX,int inY){
		_mL = inX;
		_mT = inY;
		_mTex = inTex;
	}
	
	public int RGBA2(){
		// Each edge is taken as an 8-bit channel, B as the top byte, then L, T and R. Edge values
		// above 255 spill into the neighbouring channel.
		return (_mB << 24) | (_mL << 16) | (_mT << 8) | _mR;
	}
	
	public int RGB2(){
		// The alpha byte is forced to 0xFF whatever B holds.
		return 0xFF000000 | (_mL << 16) | (_mT << 8) | _mR;
	}

	public int BGRA2(){
		return (_mB << 24) | (_mR << 16) | (_mT << 8) | _mL;
	}

	public int BGR2(){
		return 0xFF000000 | (_mR << 16) | (_mT << 8) | _mL;
	}
	
	public boolean IsRect(){
		// A rectangle whose edges are all zero or negative counts as no rectangle.
		return (_mL > 0 || _mR > 0 || _mT > 0 || _mB > 0);
	}

	public boolean IsImage(){
		return (_mTex != null);
	}
	
	public void SetL(int inL){ _mL = inL;}

	public void SetR(int inR){ _mR = inR;}
	public void SetT(int inT){ _mT = inT;}
	public void SetB(int inB){ _mB = inB;}
	
	public boolean LoadImageCSV16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inString){
		String str = inCSV.Find(inString);
		if (str == null) return false;
		// The result of LoadImage16 is ignored, so false means only that the CSV row was missing.
		LoadImage16(inBuffer,inIFile,str);
		
		return true;
	}

	public boolean LoadRectCSV16(JMMStringArray inCSV,String inString){
		String str = inCSV.Find(inString);
		if (str == null) return false;
		LoadRect16(str);
		
		return true;
	}

	public boolean LoadRect16(String inString){
		Init();
		// With the texture cleared, the size fallback below never applies and zero edges stay
		// zero.
		_mTex = null;
		// Fields 4 to 7 of the comma-separated row hold left, top, right and bottom.
		_mL = JMM.strmath(inString, 4, ',');
		_mT = JMM.strmath(inString, 5, ',');
		_mR = JMM.strmath(inString, 6, ',');
		_mB = JMM.strmath(inString, 7, ',');
	   	if (_mTex != null){
	   		if (_mR == 0) _mR = _mL + _mTex.Width();
	   		if (_mB == 0) _mB = _mT + _mTex.Height();
	   	}
		return true;
	}

	public boolean LoadImage16(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inString){
		String str;
		Init();
		str = JMM.strchr16(inString, 3, ',');
		// A missing archive or name field still returns true, with the image left cleared by Init.
		if (str == null) return true;
		String name = JMM.strchr16(inString, 2, ',');
		if (name == null) return true;
		// Field 3 is an archive path relative to "img/", and field 2 is the entry name within it.
		_mTex = inBuffer.CreateByIM4(inIFile,"img/"+str,name);
		_mL = JMM.strmath(inString, 4, ',');
		_mT = JMM.strmath(inString, 5, ',');
		_mR = JMM.strmath(inString, 6, ',');
		_mB = JMM.strmath(inString, 7, ',');
	   	if (_mTex != null){
	   		if (_mR == 0) _mR = _mL + _mTex.Width();
	   		if (_mB == 0) _mB = _mT + _mTex.Height();
	   	}
		return true;
	}

	public boolean LoadImageIM4(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inIM4,String inName){
		// The rectangle is left unchanged. Only the texture is replaced.
		_mTex = inBuffer.CreateByIM4(inIFile,inIM4,inName);
		return _mTex != null;
	}

	public boolean LoadImageIM4(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inIM4,String inName,int inSeek){
		_mTex = inBuffer.CreateByIM4(inIFile,inIM4,inName,inSeek);
		return _mTex != null;
	}
	
	public boolean LoadImageFFF(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inIM4,String inName,int inSeek){
		_mTex = inBuffer.CreateByFFF(inIFile,inIM4,inName,inSeek);
		return _mTex != null;
	}
	
	@Override
    public void finalize(){
  		// This only drops the reference and does not call Release.
  		_mTex = null;
    }

	public void Release(){
		if (_mTex != null) _mTex.Release();
		_mTex = null;
	}
	
	public void RemoveTexture(JOpenGLTextureBuffer inBuffer){
		if (_mTex != null){
			// The texture is removed from the buffer before it is released.
			if (inBuffer != null) inBuffer.RemoveAt(_mTex);
			_mTex.Release();
		}
		_mTex = null;
	}
	
    public JOpenGLTexture GetTex(){return _mTex;}
    public void SetTex(JOpenGLTexture inTex){_mTex = inTex;}
    
    /**
     * W and H come from the edges, not from the texture, so they stay 0 until the edges are set.
     */
    public int  W(){return (_mR - _mL); };
    public int  H(){return (_mB - _mT); };
    public int  L(){return _mL; };
    public int  T(){return _mT; };
    public int  R(){return _mR; };
    public int  B(){return _mB; };
    public int  X(){ return _mL;};
    public int  Y(){ return _mT;};
    
	public void Bind(){
		if (_mTex != null) _mTex.Bind();
	}
    
    public void Render(){
		if (_mTex != null) _mTex.Render(_mL,_mT);
	}

    public void Render(JOpenGLImage inPos){
		// Uses the other image's left/top as an extra offset on top of this image's left/top.
		Render(inPos.X(),inPos.Y());
	}

	public void Render(float inDX,float inDY){
		if (_mTex != null) _mTex.Render(_mL + inDX,_mT + inDY);
	}
	
	public void RenderLR(float inDX,float inDY,int inFlags){
		if (_mTex != null){
			switch (inFlags){
			// Flag 5 centres horizontally, flag 0 centres on both axes, and any other value draws
			// unadjusted. For example, width 64, L=10 and inDX=100 give x=78.
			case 5:
				_mTex.Render(_mL + inDX - _mTex.Width()/2,_mT + inDY);
				break;
			case 0:
				_mTex.Render(_mL + inDX - _mTex.Width()/2,_mT + inDY - _mTex.Height()/2);
				break;
			default:
				_mTex.Render(_mL + inDX,_mT + inDY);
				break;
			}
			
		}
	}

    public void RenderRotate(float inDX,float inDY,float inAngle){
		// The position is not offset by L/T. The negated edges are passed as the texture's origin
		// arguments instead.
		if (_mTex != null) _mTex.RenderRotate(inDX,inDY,-_mL,-_mT,inAngle);
	}

    public void Draw(float inDX,float inDY,float inOX,float inOY,float inSX,float inSY,float inAngle){
		if (_mTex != null) _mTex.Render(inDX,inDY,inOX,inOY,inSX,inSY,inAngle);
	}
    
	public void Draw(JOpenGLImage inPos){
		if (_mTex != null) _mTex.Render(inPos.X(),inPos.Y());
	}

	public void DrawAlign(JOpenGLImage inPos){
		// The other image's R edge is used as the alignment code, so it must hold 0, 1 or 2.
		Draw(inPos,inPos.R());
	}

	public void Draw(JOpenGLImage inPos,int AlignX){
		if (_mTex != null){
			int x;
			// With a texture width of 40 at X=100, case 1 draws from 80 and case 2 draws from 60.
			switch (AlignX){
			case 1:
				x = inPos.X() - _mTex.Width()/2;
				break;
			case 2:
				x = inPos.X() - _mTex.Width();
				break;
			default:
				x = inPos.X();
				break;
			}
			
			_mTex.Render(x,inPos.Y());
		}
	}
	
    public void Render(float inDX,float inDY,float inSX,float inSY,float inAngle){
		if (_mTex != null) _mTex.Render(inDX,inDY,-_mL,-_mT,inSX,inSY,inAngle);
	}
	
    public void RenderScale(float inDX,float inDY,float inSX,float inSY){
		if (_mTex != null) _mTex.RenderScale(inDX,inDY,-_mL,-_mT,inSX,inSY);
	}

    public void RenderScale(float inDX,float inDY,float inScale){
		if (_mTex != null){
			_mTex.RenderScale(inDX,inDY,-_mL,-_mT,inScale,inScale);
		}
	}
    public void DrawScale(float inDX,float inDY,float inOriX,float inOriY,float inSX,float inSY){
		if (_mTex != null) _mTex.RenderScale(inDX,inDY,inOriX,inOriY,inSX,inSY);
	}

    public void DrawScale(float inDX,float inDY,float inSX,float inSY){
		if (_mTex != null) _mTex.RenderScale(inDX,inDY,0,0,inSX,inSY);
	}
    
	public int GridHitTest(float inX,float inY,int inGX,int inGY){
		// Cells are float-sized. A rectangle 0..100 by 0..50 on a 4x2 grid gives 25x25 cells, so
		// the point (60,30) yields sx=2, sy=1 and returns 6.
		if (!JMM.PtInRect(_mL, _mT, _mR, _mB, (int)inX, (int)inY)) return -1;
		
		float w = (float)(_mR-_mL)/inGX;
		float h = (float)(_mB-_mT)/inGY;
		int sx = (int)((inX-_mL)/w);
		int sy = (int)((inY-_mT)/h);
		// This range check catches points on the far edge, where the division reaches inGX or
		// inGY.
		if (sx < 0 || sx >= inGX || sy < 0 || sy >= inGY) return -1;
		
		
		return sy * inGX + sx;
	}

	public boolean HitTest(int inOX,int inOY,int inX,int inY){
		if (_mTex != null){
			// The texture test receives coordinates relative to the image's top-left, shifted by
			// inOX/inOY.
			return _mTex.HitTest(inX - _mL - inOX, inY - _mT - inOY);
		}
		return JMM.PtInRect(_mL + inOX, _mT + inOY, _mR + inOX, _mB + inOY, inX, inY);
	}
	
	public boolean HitTestScale(float inX,float inY,float inScale){
		if (_mTex != null){
			return _mTex.HitTestScale(inX,inY,_mL, _mT,inScale);
		}
		return false;
	}

	public boolean HitTestScale(float inX,float inY,float inWScale,float inHScale){
		if (_mTex != null){
			return _mTex.HitTestScale(inX,inY,_mL, _mT,inWScale,inHScale);
		}
		return false;
	}
	
	public boolean HitTest(int inX,int inY){
		if (_mTex != null){
			// With a texture, only L and T matter. R and B are ignored.
			return _mTex.HitTest(inX - _mL, inY - _mT);
		}
		return JMM.PtInRect(_mL, _mT, _mR, _mB, inX, inY);
	}
	
    public boolean HitTest(JOpenGLImage inPos,int inX,int inY){
		if (_mTex != null){
			return _mTex.HitTest(inX - _mL - inPos.X(), inY - _mT - inPos.Y());
		}
		return JMM.PtInRect(_mL + inPos.X(), _mT + inPos.Y(), _mR + inPos.X(), _mB + inPos.Y(), inX, inY);
	}

	public boolean HitTestRect(int inX,int inY){
		return JMM.PtInRect(_mL, _mT, _mR, _mB, inX, inY);
	}
	
	/**
	 * The edges are passed in the same channel order that RGBA2 packs them.
	 */
	public int GetColor(){return JMM.ARGB(_mB, _mL, _mT, _mR);}
	
	public int ListHitTest(int inX,int inY,int inSize){
		if (!JMM.PtInRect(_mL,_mT,_mR,_mB,inX,inY)) return -1;
		// This gives a row index. For T=20, a row size of 30 and y=85, the result is 2.
		return (inY - _mT) / inSize;
	}
	
	public void TextOut(JOpenGLDC inDC,int inX,int inY,String inStr){
		inDC.DrawText(_mL + inX, _mT + inY, inStr);
	}
	
	public float DrawTextLine(JOpenGLDC inDC,int inFlags,float inHeight,String inStr){
		return inDC.DrawTextLine(inFlags,_mL,_mT,_mR,_mB,inHeight,inStr);
	}

	public void DrawText(JOpenGLDC inDC,int inFlags,String inStr){
		inDC.DrawText(inFlags, _mL,_mT,_mR,_mB, inStr);
	}

	public void DrawText(JOpenGLDC inDC,int inFlags,JOpenGLImage inPos,String inStr){
		DrawText(inDC,inFlags,inPos.X(),inPos.Y(),inStr);
	}

	public void DrawText(JOpenGLDC inDC,int inFlags,
			int inX,int inY,String inStr){
		inDC.DrawText(inFlags, _mL + inX,_mT + inY,_mR + inX,_mB + inY, inStr);
	}

	public void FillRectPi(JOpenGLDevice inGL,int inFlags,int inColor,float inPi){
		float w;
		inGL.SRSTFactor(inColor);
		switch (inFlags){
		// Only flag 7 draws: it fills the fraction inPi of the width from the left, so W=200 and
		// inPi=0.25 give 50 pixels. The colour factor is set for every flag.
		case 7:
			w = W() * inPi;
			inGL.Draw(_mL,_mT,_mL+w,_mB);
			break;
		}
		
	}

	public void FillRect(JOpenGLDevice inGL,int inX,int inY,int inColor){
		inGL.SRSTFactor(inColor);
		inGL.Draw(_mL + inX, _mT + inY, _mR + inX, _mB + inY);
	}

	public void FillRect(JOpenGLDevice inGL,JOpenGLImage inPos,int inColor){
		FillRect(inGL,inPos.X(), inPos.Y(), inColor);
	}
	
	public void FillRect(JOpenGLDevice inGL,int inColor){
		inGL.SRSTFactor(inColor);
		inGL.Draw(_mL, _mT, _mR, _mB);
	}
	
	public void SetPos(int l,int t,int r,int b){
		_mL = l;
		_mT = t;
		_mR = r;
		_mB = b;
	}
	
	public int Sel(int inX,int inY,int inCW,int inCH){
		int sx,sy;
		if (!HitTest(inX,inY)) return -1;
		// Cell sizes use integer division, so W must be at least inCW and H at least inCH, or a
		// division by zero occurs.
		sx = (inX - _mL)/(W()/inCW);
		sy = (inY - _mT)/(H()/inCH);
		return (sy * inCW + sx);
	}

	public int GetOriginX(){
		// With a texture, the origin is L plus half of CCX+width. Without one, it is the
		// rectangle's midpoint.
		if (_mTex != null) return _mL + (_mTex.CCX()+_mTex.Width()) / 2;
		return (_mR + _mL)/2; 
	}

	public int GetOriginY(){
		if (_mTex != null) return _mT + (_mTex.CCY()+_mTex.Height()) / 2;
		return (_mB + _mT)/2; 
	}
	
	public int TexWidth(){ return (_mTex == null) ? 0 : _mTex.Width();}
	public int TexHeight(){ return (_mTex == null) ? 0 : _mTex.Height();}

	public float Length(float inX,float inY){
		float x = inX - L();
		float y = inY - T();
		return (float)Math.sqrt(x*x+y*y);
	}
	
	public float LengthSQ(float inX,float inY){
		float x = inX - L();
		float y = inY - T();
		return (x*x+y*y);
	}
	
	public void RenderColor(JOpenGLDevice inD3D,float inX,float inY,int inColor){
		if (_mTex != null){
			// Colour points are disabled around the tinted draw and enabled again afterwards.
			inD3D.DisableColorPoint();
			inD3D.SRSTFactor(inColor);
			Render(inX,inY);
			inD3D.EnableColorPoint();
		}
	}

	public void RenderColor(JOpenGLDevice inD3D,float inDX,float inDY,
			float inSX,float inSY,int inColor){
		if (_mTex != null){
			inD3D.DisableColorPoint();
			inD3D.SRSTFactor(inColor);
			RenderScale(inDX,inDY,inSX,inSY);
			inD3D.EnableColorPoint();
		}
	}
	

	public void RenderLine(float inDX,float inDY,float inSX,float inSY,float inLength){
		if (_mTex != null){
			float a,mx,my,len;
			mx = inDX-inSX;
			my = inDY-inSY;
			len = (float)Math.sqrt(mx*mx + my*my);
			// Segments shorter than 0.05 are skipped, which avoids dividing by a near-zero length.
			if (0.05f <= len){
				// acos yields 0 to pi, and the sign of my extends the range to negative angles.
				// From (0,0) to (0,10), the angle is pi/2 and, with inLength 5, the x scale is 2.
				a = (float)Math.acos(mx/len);
				a = (my<0f) ? -a:a;

				len = len / inLength;
				Render(inSX,inSY,len,1.0f,JMM.mm_180DPI * a);
			}
		}
	}


	public float CCX(){return (_mTex == null) ? 0 : _mTex.CCX();}
	public float CCY(){return (_mTex == null) ? 0 : _mTex.CCY();}

	public void RenderPI(float inDX,float inDY,float inWidth){
		// The texture is drawn only when it fits within inWidth.
		if (_mTex != null && _mTex.Width() <= inWidth){
			Render(inDX,inDY);
		}
	}
	
	public Rect ToRect(){
		Rect rt = new Rect();
		rt.set(_mL, _mT, _mR, _mB);
		return rt;
	}

	public Rect ToRect(float sx,float sy){
		Rect rt = new Rect();
		// Each edge is scaled separately and then truncated toward zero.
		rt.set((int)(_mL * sx), (int)(_mT * sy), (int)(_mR * sx),(int) (_mB * sy));
		return rt;
	}

	public Rect BackToScreen(JOpenGLDevice inD3D){
		// Converts the edges from back-buffer units to view units.
		float sx = inD3D.BackToViewScaleW();
		float sy = inD3D.BackToViewScaleH();
		return ToRect(sx,sy);
	}
	
}
