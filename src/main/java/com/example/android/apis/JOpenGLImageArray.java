/*
 * Holds an indexed set of images that it loads, draws one at a time, as strings of glyphs or all
 * together, and hit-tests points against. Loading either formats a file pattern with 0..count-1,
 * or looks up a CSV row by key: fields 2 and 3 give a name pattern and a folder under "img/", and
 * fields 4–7 give four integers kept as L/T/R/B. When strings are drawn, R is the advance per
 * glyph and B is the default alignment mode. HitTest stores the index it finds in a shared
 * selection that RenderSel and Render(x,y) then draw. Most draw and hit methods read _mImg.length
 * directly, so a Load or SetSize call must come first.
 */
package com.example.android.apis;

import java.util.ArrayList;
import java.util.List;

public class JOpenGLImageArray
{
	//
	//	テーブル
	//
	private final static JOpenGLImage _Null = new JOpenGLImage();
	/**
	 * Null until a Load or SetSize call; Release sets it back to null, after which GetCount
	 * returns 0 and Is returns false.
	 */
	private JOpenGLImage[] _mImg = null;
	/**
	 * Index set by the last HitTest or SetSel; -1 means nothing is selected.
	 */
	private int _mSel = -1;
	/**
	 * These four come from CSV fields 4–7; _mR is also the glyph advance and _mB the default mode
	 * in RenderMath(float,float,String).
	 */
	private int _mL = 0;
	private int _mT = 0;
	private int _mR = 0;
	private int _mB = 0;
	//
	//	画像の作成
	//
	public static JOpenGLImageArray Create16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,JMMInterface.IFile inIFile,String inFormat,int inCount){
		JOpenGLImageArray arr=new JOpenGLImageArray();
		arr.Load16(inBuffer, inCSV, inIFile,inFormat,inCount);
		return arr;
	}
	public static JOpenGLImageArray CreateCartoon16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inkey,int inCount){
		JOpenGLImageArray arr=new JOpenGLImageArray();
		arr.LoadCartoon16(inBuffer, inCSV, inIFile,inkey,inCount);
		return arr;
	}
	public static JOpenGLImageArray CreateCartoon16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inkey){
		JOpenGLImageArray arr=new JOpenGLImageArray();
		arr.LoadCartoon16(inBuffer, inCSV, inIFile,inkey);
		return arr;
	}
	//
	//	画像の連番読み込み
	//
	public void Load16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inFormat,int inCount){
		
		//	テーブルの作成
		_mImg=new JOpenGLImage[inCount];

		//	データの読み取り
		for (int i=0; i<inCount; i++){
			// With format "n%d" and inCount 3, this loads n0, n1 and n2; each result is stored as
			// NewImage16 returns it, with no check.
			_mImg[i]=JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format(inFormat, i));
		}
	}
	//
	//	画像
	//
	public void LoadCartoon16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inKey, int inCount){
		
		//	配列の作成
		_mImg=new JOpenGLImage[inCount];
		
		//	初期値をNULLにしておく
		for(int i=0; i<inCount; i++){
			// Every slot shares the one placeholder, so a missing key or missing fields still
			// leave inCount non-null entries.
			_mImg[i]=_Null;
		}

		//	データを読み取る
		String inString=inCSV.Find(inKey);
		if (inString!=null) {
			// The bounds are stored before the names are checked, so they are set even when the
			// method returns early below.
			int l=JMM.strmath(inString,4,',');
			_mL=l;
			int t=JMM.strmath(inString,5,',');
			_mT=t;
			int r=JMM.strmath(inString,6,',');
			_mR=r;
			int b=JMM.strmath(inString,7,',');
			_mB=b;
			String im4=JMM.strchr16(inString,3,',');
			String name=JMM.strchr16(inString,2,',');
			if (im4==null || name==null) {
				return;
			}

			//	読み取り
			for (int i=0; i<inCount; i++) {
				String fstr=String.format(name, i);
				// Each frame gets the same bounds; name "c%d" at i=2 gives file "c2" in folder
				// "img/"+im4.
				_mImg[i]=JOpenGLImage.NewImage(inBuffer, inIFile, "img/"+im4, fstr, l, t,r,b);
			}
		}
	}
	/**
	 * Loads frames 0,1,2,… until one fails, so the length is the number of frames found in a row;
	 * a missing key gives a zero-length array, not null.
	 */
	public void LoadCartoon16(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile,String inKey){

		List<JOpenGLImage> list=new ArrayList<JOpenGLImage>();

		//	データを読み取る
		String inString=inCSV.Find(inKey);
		if(inString!=null){
			int l=JMM.strmath(inString,4,',');
			_mL=l;
			int t=JMM.strmath(inString,5,',');
			_mT=t;
			int r=JMM.strmath(inString,6,',');
			_mR=r;
			int b=JMM.strmath(inString,7,',');
			_mB=b;
			String im4=JMM.strchr16(inString,3,',');
			String name=JMM.strchr16(inString,2,',');
			if(im4!=null && name!=null){
				// The loop has no upper bound and stops at the first gap, so frames after a
				// missing index are never loaded.
				for(int i=0; ; ++i){
					String fstr=String.format(name,i);
					JOpenGLImage img=JOpenGLImage.NewImage(inBuffer,inIFile,"img/"+im4,fstr,l,t,r,b);
					if(img==null || img.IsImage()==false){
						break;
					}
					list.add(img);
				}
			}
		}

		int n=list.size();
		_mImg=new JOpenGLImage[n];
		for(int i=0; i<n; ++i){
			_mImg[i]=list.get(i);
		}
	}
	//
	//	デストラクタ
	//
	@Override
	public void finalize(){
		Release();
	}
	//
	//	サイズの取得
	//
	public int L(){return _mL;}
	public int T(){return _mT;}
	public int R(){return _mR;}
	public int B(){return _mB;}
	/**
	 * X and Y return the same values as L and T.
	 */
	public int X(){return _mL;}
	public int Y(){return _mT;}
	//
	//	解放
	//
	public void Release(){
		if(_mImg!=null){
			for(int i=0; i<_mImg.length; i++){
				// Only drops the references; unlike JOpenGLImageBig.RemoveTexture it passes
				// nothing to a texture buffer.
				_mImg[i]=null;
			}
			_mImg=null;
		}
	}
	//
	//	画像の描画
	//
	public void RenderSel(){if(_mSel>=0 && _mSel<_mImg.length){_mImg[_mSel].Render(0.0f,0.0f);}}
	public void Render(float inX, float inY){if(_mSel>=0 && _mSel<_mImg.length){_mImg[_mSel].Render(inX, inY);}}
	/**
	 * Takes the index as an argument and the position from inRt, leaving the selection as it is.
	 */
	public void Render(JOpenGLImage inRt,int inSel){if(inSel>=0 && inSel<_mImg.length){_mImg[inSel].Render(inRt.X(),inRt.Y());}}
	//
	//	数学記号の描画
	//
	public void RenderMath(float inDX, float inDY,String inString){
		// Uses the stored _mB as the alignment mode.
		RenderMath(inDX, inDY, _mB,inString);
	}
	public void RenderMath(float inDX, float inDY, int inMode, String inString,int inMath){
		// The number is formatted first, so pattern "%03d" with 7 draws "007".
		RenderMath(inDX, inDY, inMode, String.format(inString, inMath));
	}
	/**
	 * Mode 1 centres and mode 2 right-aligns; any other value draws left from inDX. With 3 glyphs
	 * of width 20 at x=100, mode 1 starts at 70 and mode 2 at 40. inLen counts every char, skipped
	 * ones too.
	 */
	private static float mRenderMathModeXPos(int inMode,float inDX,float inW,int inLen){
		if(1==inMode){
			inDX -= inLen*inW/2.0f;
		}else if(2 == inMode){
			inDX -= inLen*inW;
		}
		return inDX;
	}
	public void RenderMath(String inCharIndex,JOpenGLImage inPos,String inString){
		// inPos.R() serves as the mode here.
		RenderMath(inCharIndex,inPos.X(),inPos.Y(),inPos.R(),inString);
	}
	public void RenderMath(String inCharIndex,JOpenGLImage inPos,int inMode,String inString){
		RenderMath(inCharIndex,inPos.X(),inPos.Y(),inMode,inString);
	}
	public void RenderMath(String inCharIndex,float inDX,float inDY,int inMode,String inString){
		int n=inString.length();
		float w=_mR;
		inDX=mRenderMathModeXPos(inMode,inDX,w,n);
		for(int i=0; i<n; ++i){
			char c=inString.charAt(i);
			if(c==0){
				continue;
			}
			// The char's position in inCharIndex picks the image; with "0123456789+-", '+' draws
			// image 10. Chars not found take no space.
			int id=inCharIndex.indexOf(c);
			if(id<0){
				continue;
			}
			_mImg[id].Render(inDX,inDY);
			inDX += w;
		}
	}
	public void RenderMath(JOpenGLImage inPos,String inString){
		RenderMath(inPos.X(),inPos.Y(),inPos.R(),inString);
	}
	public void RenderMath(JOpenGLImage inPos,int inMoveX,int inMoveY,String inString){
		RenderMath(inPos.X()+inMoveX,inPos.Y()+inMoveY,inPos.R(),inString);
	}
	public void RenderMath(float inDX, float inDY, int inMode, String inString) {

		//	左端計算
		int l=inString.length();
		float w=_mR;
		inDX=mRenderMathModeXPos(inMode,inDX,w,l);

		//	一つ一つ描画
		for(int i=0; i<l; i++){
			char c=inString.charAt(i);
			if(c!=0){
				// Only '0'–'9' are drawn, so '5' draws image 5; other chars are skipped without
				// moving inDX.
				if(c >= '0' && c<='9'){
					int cc=c - '0';
					_mImg[cc].Render(inDX,inDY);
					inDX += w;
				}
			}
		}
		return;
	}
	public void RenderMathScale(String inCharIndex,JOpenGLImage inPos,float inWSize,float inHSize,String inString){
		RenderMathScale(inCharIndex,inPos.X(),inPos.Y(),inWSize,inHSize,inPos.R(),inString);
	}
	/**
	 * The advance is scaled: R 16 with inWSize 0.5 gives 8 per glyph.
	 */
	public void RenderMathScale(String inCharIndex,float inDX,float inDY,float inWSize,float inHSize,int inMode,String inString){

		//	文字数
		int l=inString.length();

		//	調整
		float w=inWSize*_mR;

		//	左調整
		inDX=mRenderMathModeXPos(inMode,inDX,w,l);

		//	一つづつ描画
		for(int i=0; i<l; i++){
			char c=inString.charAt(i);
			if(c!=0){
				int id=inCharIndex.indexOf(c);
				if(id>=0){
					_mImg[id].RenderScale(inDX,inDY,inWSize,inHSize);
					inDX += w;
				}
			}
		}
	}
	public void RenderMathScale(float inDX,float inDY,float inWSize,float inHSize,int inMode,String inString){

		//	文字数
		int l=inString.length();

		//	調整
		float w=inWSize*_mR;

		//	左調整
		inDX=mRenderMathModeXPos(inMode,inDX,w,l);

		//	一つづつ描画
		for(int i=0; i<l; i++){
			char c=inString.charAt(i);
			if(c!=0){
				// Same digit-only mapping as RenderMath, with each glyph drawn scaled.
				if(c>='0'&&c<='9'){
					int cc=c-'0';
					_mImg[cc].RenderScale(inDX,inDY,inWSize,inHSize);
					inDX += w;
				}
			}
		}
	}
	//
	//	画像の描画
	//
	public void RenderOld(float inX, float inY, int inSel){if(inSel>=0 && inSel<_mImg.length){_mImg[inSel].Render(inX, inY);}}
	//
	//	画像の描画(番号指定)
	//
	public void RenderImage2(int inSel, float inX, float inY) {
		if (inSel >= 0 && inSel < _mImg.length) {
			_mImg[inSel].Render(inX, inY);
		}
	}
	//
	//	画像の描画(拡大縮小)
	//
	//	b.é.	inSX=inSY=0.5f で半分のサイズ
	public void RenderScale(float inX, float inY, float inSX, float inSY,int inSel){
		// Indexes outside the array draw nothing.
		if(inSel>=0 && inSel<_mImg.length){
			_mImg[inSel].RenderScale(inX, inY, inSX, inSY);
		}
	}
	//
	//	当たり計算(tureが当たる）
	//
	public boolean HitTestBig(int inX,int inY){
		// This is the only hit method that checks for a null array.
		if (_mImg==null) { return false; }
		int sel=HitTest(inX,inY);
		return (sel>=0);
	}
	/**
	 * Tests inCount entries starting at inStart, with no clamp to the array length; the first hit
	 * becomes the selection, and a miss sets -1.
	 */
	public int HitTest(int inX,int inY,int inStart,int inCount){
		for(int i=0; i<inCount; i++){
			if(_mImg[inStart+i].HitTest(inX, inY)==true){
				_mSel=inStart+i;
				return _mSel;
			}
		}
		_mSel=-1;
		return -1;
	}
	public int HitTest(int inX,int inY){
		// Entries are tested in index order, so where images overlap the lower index wins.
		for(int i=0; i<_mImg.length; i++){
			if(_mImg[i].HitTest(inX, inY)==true){
				_mSel=i;
				return _mSel;
			}
		}
		_mSel=-1;
		return -1;
	}
	public boolean HitTestIs(int inX,int inY){
		return HitTest(inX,inY)>=0;
	}
	public boolean HitTestNo(int inX,int inY){
		return HitTest(inX,inY)<0;
	}
	//
	//	当りの計算
	//
	public int HitTest(JOpenGLImage inPos,int inX,int inY){
		// Moves the point into coordinates relative to inPos before testing.
		return HitTest(inX-inPos.X(),inY-inPos.Y());
	}
	public int HitTest(int inX,int inY,int inCount){
		// The count is clamped, so inCount 10 with 4 images tests 4.
		int n=Math.min(inCount,_mImg.length);
		for(int i=0; i<n; i++){
			if(_mImg[i].HitTest(inX, inY)==true){
				_mSel=i;
				return _mSel;
			}
		}
		_mSel=-1;
		return -1;
	}
	public int HitTest(JOpenGLImage inPos,int inX,int inY,int inCount){
		return HitTest(inX-inPos.X(),inY-inPos.Y(),inCount);
	}
	//
	//	選択の読み
	//
	public boolean IsSel(){return -1!=_mSel;}
	/**
	 * There is no range check; the draw methods ignore out-of-range selections.
	 */
	public void SetSel(int inSel){_mSel=inSel;}
	public void SetSel(){_mSel=-1;}
	public int GetSel(){return _mSel;}
	//
	//	画像の配列操作
	//
	public JOpenGLImage GetAt(int inIndex){return _mImg[inIndex];}
	public int GetCount(){if(_mImg==null){return 0;}else{return _mImg.length;}}
	/**
	 * The new array holds nulls until SetAt fills each slot.
	 */
	public void SetSize(int inSize){_mImg=new JOpenGLImage[inSize];}
	public void SetAt(int inIndex,JOpenGLImage inImage){_mImg[inIndex]=inImage;}
	//
	//	透視とらん補正
	//
	public void RenderAllLPI(float inDX,float inDY,float inWidth){
		// The first image's CCX is the reference; each image is drawn with pos+inWidth minus its
		// own CCX.
		JOpenGLImage s=_mImg[0];
		if(s!=null){
			float pos=s.CCX();
			int n=_mImg.length;
			for(int i=0; i<n; i++){
				_mImg[i].RenderPI(inDX,inDY,pos+inWidth-_mImg[i].CCX());
			}
		}
	}
	//
	//	すべての描画
	//
	public void RenderAll(float inDX,float inDY){if(_mImg!=null){int n=_mImg.length;for(int i=0;i<n;i++){_mImg[i].Render(inDX,inDY);}}}
	/**
	 * Goes through GetCount, so a null array draws nothing.
	 */
	public void RenderAllScale(float inDX,float inDY,float inSX,float inSY){int n=GetCount();for(int i=0;i<n;i++){RenderScale(inDX,inDY,inSX,inSY,i);}}
	//
	//	画像の逆順化
	//
	public void SortImage(){JOpenGLImage[] now = _mImg;if(now != null){int n=now.length;_mImg=new JOpenGLImage[n];int e=n-1;for(int i=0; i<n;i++,e--){_mImg[i]=now[e];}}}
	//
	//	インデックスチェック
	//
	public boolean Is(int inIndex){return (_mImg!=null)&&(inIndex>=0)&&(inIndex<_mImg.length);}
	//
	//	テクスチャ配列でピント出力
	//
	public JOpenGLTexture[] ToTexture(){
		int n=GetCount();
		JOpenGLTexture[] tex=new JOpenGLTexture[n];
		for(int i=0;i<n;++i){
			// Null entries leave null slots in the result.
			if(_mImg[i]!=null){tex[i]=_mImg[i].GetTex();}
		}
		return tex;
	}
	//
	//	イメージ配列のコピーを作成。これは中身のコピーしない。
	//
	public JOpenGLImage[] ToArray(){
		// A null array gives an empty array rather than null.
		if(_mImg==null){return new JOpenGLImage[0];}
		return JMM.ArrayCopy(new JOpenGLImage[_mImg.length],_mImg);
	}
}
