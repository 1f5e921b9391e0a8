/*
 * Loads image tiles named "<name>_00", "<name>_01", … from a folder under "img/" until one fails
 * to load, then draws, scales, hit-tests or removes them as a group. The CSV loader reads the
 * name, folder and four bounds from a keyed row and passes them to the explicit loader. Digit
 * strings take their advance and default mode from the first tile's R and B, not from the stored
 * fields. Hit tests return an index without storing a selection. The array is created only when at
 * least one tile loads, which is what IsImage reports.
 */
package com.example.android.apis;

import java.util.ArrayList;

public class JOpenGLImageBig
{
	//
	//	テーブル
	//
	private JOpenGLImage[] _mImg = null;
	/**
	 * Both loaders set these, even when no tile loads.
	 */
	private int _mL = 0;
	private int _mT = 0;
	private int _mR = 0;
	private int _mB = 0;
	//
	//	画像の作成
	//
	public static JOpenGLImageBig CreateImage16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile, String inkey) {
		JOpenGLImageBig arr=new JOpenGLImageBig();
		arr.LoadImage16(inBuffer, inCSV, inIFile,inkey);
		return arr;
	}
	public static JOpenGLImageBig CreateImage16(JOpenGLTextureBuffer inBuffer, JMMInterface.IFile inIFile, String inIM4, String inName, int inL,int inT,int inR,int inB) {
		JOpenGLImageBig arr = new JOpenGLImageBig();
		arr.LoadImage16(inBuffer, inIFile, inIM4, inName, inL,inT,inR,inB);
		return arr;
	}
	//
	//	画像の有効性を取得
	//
	public boolean IsImage() {
		// False before loading, when no tile loaded, and after Release or RemoveTexture.
		return _mImg!=null;
	}
	//
	//	画像の読み込み
	//
	public void LoadImage16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile, String inKey) {
		// A missing key leaves the object as it was; when found, the bounds are stored here and
		// again by the overload it calls.
		String inString=inCSV.Find(inKey);
		if (inString!=null) {
			int l=JMM.strmath(inString, 4, ',');
			_mL=l;
			int t=JMM.strmath(inString, 5, ',');
			_mT=t;
			int r=JMM.strmath(inString, 6, ',');
			_mR=r;
			int b=JMM.strmath(inString, 7, ',');
			_mB=b;
			String im4=JMM.strchr16(inString, 3, ',');
			String name=JMM.strchr16(inString, 2, ',');
			LoadImage16(inBuffer, inIFile, im4, name, l, t, r, b);
		}
	}
	//
	//	画像の読み込み
	//
	public void LoadImage16(JOpenGLTextureBuffer inBuffer,JMMInterface.IFile inIFile,String inIM4,String inName,int inL,int inT,int inR,int inB){

		//	基本部分の設定
		ArrayList<JOpenGLImage> list=new ArrayList<JOpenGLImage>();
		String im4="img/"+inIM4;
		_mL=inL;
		_mT=inT;
		_mR=inR;
		_mB=inB;

		//	テクスチャを作成
		for(int i=0; ;++i){
			// Name "bg" at i=3 gives "bg_03"; from 100 on the number has three digits.
			String fstr=String.format("%s_%02d",inName,i);
			JOpenGLImage img=JOpenGLImage.NewImage(inBuffer, inIFile, im4, fstr, inL,inT,inR,inB);
			if (img==null || img.IsImage()==false) {
				//	読み込めなくなったら終了
				break;
			}
			list.add(img);
		}

		//	画像の大きさを確定
		int n=list.size();
		// With no tiles _mImg keeps its old value, which is null on a new object, so IsImage stays
		// false.
		if (n<=0) { return; }

		_mImg=new JOpenGLImage[n];

		//	画像をコピーする
		for(int i=0; i<n; ++i){
			_mImg[i]=list.get(i);
		}

		//	終了
		return;
	}
	//
	//	テクスチャの削除
	//
	public void RemoveTexture(JOpenGLTextureBuffer inBuffer) {
		if (_mImg!=null) {
			int n = _mImg.length;
			for (int i = 0; i<n; i++) {
				if (_mImg[i]!=null) {
					// Each tile is given the buffer to remove its texture before its reference is
					// dropped; Release only drops references.
					_mImg[i].RemoveTexture(inBuffer);
					_mImg[i]=null;
				}
			}
			_mImg=null;
		}
	}
	//
	//	サイズの取得
	//
	public int L(){return _mL;}
	public int T(){return _mT;}
	public int R(){return _mR;}
	public int B(){return _mB;}
	//
	//	デストラクタ
	//
	@Override
	public void finalize(){
		Release();
	}
	//
	//	解放
	//
	public void Release() {
		if (_mImg!=null) {
			for (int i=0; i<_mImg.length; i++) {
				_mImg[i]=null;
			}
			_mImg=null;
		}
	}
	//
	//	画像の描画
	//
	public void Render(JOpenGLImage inRt, int inSel) {
		if (inSel>=0 && inSel<_mImg.length) {
			_mImg[inSel].Render(inRt.X(),inRt.Y());
		}
	}
	//
	//	数学記号の描画
	//
	public void RenderMath(float inDX, float inDY,String inString) {
		// The default mode is the first tile's B, not _mB.
		RenderMath(inDX, inDY, _mImg[0].B(),inString);
	}
	public void RenderMath(float inDX, float inDY, int inMode, String inString,int inMath) {
		RenderMath(inDX, inDY, inMode, String.format(inString, inMath));
	}
	private static float mRenderMathModeXPos(int inMode,float inDX,float inW,int inLen) {
		if(1==inMode) {
			//	真ん中
			inDX -= inLen*inW/2.0f;
		}else if(2==inMode) {
			//	↑右（左を計算）
			inDX -= inLen*inW;
		}
		return inDX;
	}
	public void RenderMath(float inDX, float inDY, int inMode, String inString) {

		//	左端計算
		int l=inString.length();
		// The advance is the first tile's R, so digit tiles are assumed to share one width.
		float w=_mImg[0].R();
		inDX=mRenderMathModeXPos(inMode, inDX, w, l);

		//	一つ一つ描画
		for (int i=0; i<l; i++) {
			char c=inString.charAt(i);
			if(c!=0){
				// Only '0'–'9' are drawn, each with tile c-'0'; other chars take no space.
				if(c >= '0' && c<='9'){
					int cc=c - '0';
					_mImg[cc].Render(inDX, inDY);
					inDX += w;
				}
			}
		}
		return;
	}
	public void RenderMathScale(float inDX, float inDY, float inWSize, float inHSize, int inMode, String inString) {

		//	左端計算
		int l=inString.length();
		float w=inWSize*_mImg[0].R();
		inDX=mRenderMathModeXPos(inMode, inDX, w, l);

		//	一つ一つ描画
		for (int i=0; i<l; i++) {
			char c=inString.charAt(i);
			if(c!=0){
				if(c >= '0' && c<='9'){
					int cc=c - '0';
					_mImg[cc].RenderScale(inDX, inDY,inWSize, inHSize);
					inDX += w;
				}
			}
		}
		return;
	}
	//
	//	画像の描画
	//
	public void Render(int inX, int inY, int inSel) {
		if (inSel>=0 && inSel<_mImg.length) {
			_mImg[inSel].Render(inX, inY);
		}
	}
	//
	//	画像の描画(拡大縮小)
	//
	//	b.é.	inSX=inSY=0.5f で半分のサイズ
	public void RenderScale(float inX, float inY, float inSX, float inSY, int inSel) {
		if (inSel>=0 && inSel<_mImg.length) {
			_mImg[inSel].RenderScale(inX, inY, inSX, inSY);
		}
	}
	//
	//	当たり計算(tureが当たる）
	//
	public boolean HitTestBig(int inX, int inY) {
		if (_mImg==null) { return false; }
		int sel=HitTest(inX, inY);
		return (sel >= 0);
	}
	/**
	 * The first match in index order is returned; nothing is stored.
	 */
	public int HitTest(int inX,int inY) {
		for(int i=0; i<_mImg.length; i++) {
			if(_mImg[i].HitTest(inX, inY)==true) {
				return i;
			}
		}
		return -1;
	}
	//
	//	当りの計算
	//
	public int HitTest(JOpenGLImage inPos, int inX, int inY) {
		return HitTest(inX-inPos.X(),inY-inPos.Y());
	}
	//
	//	画像の配列操作
	//
	public JOpenGLImage GetAt(int inIndex) { return _mImg[inIndex]; }
	public int GetCount() { if (_mImg==null) { return 0; } else { return _mImg.length; } }
	public void SetSize(int inSize) { _mImg=new JOpenGLImage[inSize]; }
	public void SetAt(int inIndex, JOpenGLImage inImage) { _mImg[inIndex]=inImage; }
	//
	//	透視とらん補正
	//
	public void RenderLPI(float inDX, float inDY, float inWidth) {
		// Offsets each tile by the first tile's CCX plus inWidth, minus its own CCX.
		JOpenGLImage s=_mImg[0];
		if (s!=null) {
			float pos=s.CCX();
			int n=_mImg.length;
			for (int i=0; i<n; i++) {
				_mImg[i].RenderPI(inDX, inDY, pos+inWidth-_mImg[i].CCX());
			}
		}
	}
	//
	//	すべての描画
	//
	public void Render(float inDX, float inDY) {
		// Goes through GetCount, so a null array draws nothing.
		int n=GetCount();
		for(int i=0; i<n; i++) {
			_mImg[i].Render(inDX,inDY);
		}
	}
	//
	//	すべての描画
	//
	public void RenderScale(float inDX, float inDY,float inSX,float inSY){
		int n=GetCount();
		for(int i=0; i<n; i++) {
			RenderScale(inDX,inDY,inSX,inSY,i);
		}
	}
	//
	//	画像幅の取得
	//
	public float GetImageWidth() {
		if (_mImg==null) { return 0; }
		float w=0;
		for (int i=0; i<_mImg.length; i++) {
			// Adds up every tile's TexWidth; three tiles 256 wide give 768.
			w += _mImg[i].TexWidth();
		}
		return w;
	}
}
