/*
 * Holds the horse and flag sprites and draws one horse together with its flag. Horse frames sit on
 * texture pages of 8×8 cells. A frame number is built from the horse, its facing and its animation
 * frame, then split into a page and a cell, and that cell's coordinates are set on the device
 * before drawing. Facings 7 to 11 reuse the art of facings 5 to 1 with a negative x scale.
 * LoadImage must run before any render, since the image arrays start out null.
 */
package zennelio.android.HorseRacing.Engine.RSpace;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLTextureBuffer;

import java.nio.FloatBuffer;

public class RSpaceHorseImage
{
//==============================================================================
	public static final int P_NUM=64,L_NUM=8,
	HORSE_NUM=7*3,NEWS_NUM=12,RUN_NUM=3,CARTOON_TIME=120;
	public static final float HSIZE=0.296875f,WSIZE=0.328125f;
	
	private JOpenGLImageArray
	_miReady=null,_miRun=null,_miFlagMath;
	private final FloatBuffer[] _mCoords=new FloatBuffer[P_NUM];
	private final JOpenGLImage[] _miFlag=new JOpenGLImage[NEWS_NUM];
	private final JOpenGLImage[] _miFlagPos=new JOpenGLImage[NEWS_NUM];
	private final JOpenGLDevice _mD3D;
	
	public RSpaceHorseImage(JOpenGLDevice inD3D)
	{
		super();
		_mD3D=inD3D;
		for (int n=0,y=0;y<L_NUM;y++)
		for (int x=0;x<L_NUM;x++,n++)
		{
			// Cell n is y*8+x, so cells run row by row.
			_mCoords[n]=JOpenGLDevice.FloatBufferFromFloatBuffer(x,y,L_NUM,L_NUM);
		}
	}
	public void LoadImage(JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		JOpenGLTextureBuffer pTBUF=_mD3D.GetTextureBuffer();
		
		_miReady=JOpenGLImageArray.CreateCartoon16(pTBUF, inCSV, inIFile, "HORSE_READY");
		_miRun=JOpenGLImageArray.CreateCartoon16(pTBUF, inCSV, inIFile, "HORSE_RUN");
		for (int i=0;i<NEWS_NUM;i++)
		_miFlag[i]=JOpenGLImage.NewImage16(pTBUF, inCSV, inIFile, String.format("FLAG_%02d", i));
		_miFlagMath=JOpenGLImageArray.CreateCartoon16(pTBUF, inCSV, inIFile, "FLAG_MATH");
		for (int i=0;i<NEWS_NUM;i++)
			_miFlagPos[i]=JOpenGLImage.NewImage16(pTBUF, inCSV, inIFile, String.format("FLAG_MATH_POS_%02d",i));
	}
	public void RenderReady(int inHorseId,int inNews,int inIndex,float inX,float inY)
	{
		mRender(_miReady,inHorseId,inNews,inIndex,inX,inY);
	}
	public void RenderRun(int inHorseId,int inNews,int inIndex,float inX,float inY)
	{
		mRender(_miRun,inHorseId,inNews,inIndex,inX,inY);
	}
	private void mRenderFlag(int inHorseId,int inNews,float inX,float inY)
	{
		JOpenGLImage pFIMG=_miFlag[inNews];
		
		// Clears the cell coordinates that the horse drawing set. The flag is mirrored for facings
		// 0 to 6, the opposite choice from the horse sprite.
		_mD3D.SetCoords(null);
		if (inNews<=(NEWS_NUM/2))
			pFIMG.RenderScale(inX, inY,-1.0f,1.0f);
		else
			pFIMG.RenderScale(inX, inY,1.0f,1.0f);

		JOpenGLImage pMath=_miFlagMath.GetAt(1+inHorseId);
		JOpenGLImage pPos=_miFlagPos[inNews];
		
		// The number image 1+id is drawn at the per-facing offset stored in the position image,
		// with R()/100 as its horizontal scale.
		pMath.RenderScale(pPos.X()+inX, pPos.Y()+inY,pPos.R()/100.0f,1.0f);
	}
	private void mRender(JOpenGLImageArray inIMG,int inHorseId,int inNews,int inIndex,float inX,float inY)
	{
		final boolean pIsRight=inNews<=(NEWS_NUM/2);
		//反転
		final int pNews=pIsRight?inNews:NEWS_NUM-inNews;
		final float pSCALE=pIsRight?WSIZE:-WSIZE;
		// Horse 6 reuses the frames of horse 0.
		final int pHorseId=inHorseId%6;
		// Horse 3, facing 5, frame 2 gives 63+15+2=80, which is page 1, cell 16. Horse 2, facing 9
		// (mirrored to 3), frame 1 gives 42+9+1=52, which is page 0, cell 52.
		final int pID=(pHorseId*HORSE_NUM)+(pNews*RUN_NUM)+inIndex;
		final int pPageId=pID/P_NUM;
		final int pCoordsId=pID%P_NUM;
		final int pFlagId=inNews;
		// For facings 4 to 6 the flag is drawn over the horse; for all other facings the horse
		// covers the flag.
		if ((pFlagId>=4)&&(pFlagId<=6))
		{
			_mD3D.SetCoords(_mCoords[pCoordsId]);
			inIMG.GetAt(pPageId).RenderScale(inX, inY, pSCALE, HSIZE);
			mRenderFlag(inHorseId,pFlagId,inX,inY);
		}
		else
		{
			mRenderFlag(inHorseId,pFlagId,inX,inY);
			_mD3D.SetCoords(_mCoords[pCoordsId]);
			inIMG.GetAt(pPageId).RenderScale(inX, inY, pSCALE, HSIZE);
		}
	}
	//==============================================================================
}
