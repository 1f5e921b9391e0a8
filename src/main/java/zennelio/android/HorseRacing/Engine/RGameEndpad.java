/*
 * Draws the end-of-round panel: one backdrop image plus three numbers rendered with digit image
 * sets. LoadImage must run against a texture buffer before Render, which reads the position
 * images' coordinates to place each number.
 */
package zennelio.android.HorseRacing.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLTextureBuffer;

import zennelio.android.HorseRacing.Engine.RCase.RCaseOpen;

class RGameEndpad{
  private static final int NUM=4;
  private JOpenGLImageArray _miOpenMath;
  private JOpenGLImageArray _miRateMath;
  private JOpenGLImage[] _miPos=new JOpenGLImage[NUM];
  public RGameEndpad(){
    }
  public void LoadImage(JOpenGLDevice inD3D,JMMStringArray inCSV,JMMInterface.IFile inIFile){
    JOpenGLTextureBuffer g=inD3D.GetTextureBuffer();
    //Math
    _miRateMath=JOpenGLImageArray.CreateCartoon16(g,inCSV,inIFile,"END_PAD_RATE_MATH",10);
    _miOpenMath=JOpenGLImageArray.CreateCartoon16(g,inCSV,inIFile,"END_PAD_OPEN_MATH",10);
    for(int i=0;i<NUM;i++){
      _miPos[i]=JOpenGLImage.NewImage16(g,inCSV,inIFile,String.format("END_PAD_POS_%02d",i));
      }    
    }
  /**
   * A null argument means there is nothing to show, so the panel is skipped. Index 0 is drawn as
   * an image, while indexes 1 to 3 only supply positions.
   */
  public void Render(RCaseOpen inOpen){
    if(inOpen==null){return;}
    int idx=0;
    _miPos[idx++].Render();
    JOpenGLImage p;
    p=_miPos[idx++];
    // Both values are shifted to one-based and concatenated, so 2 and 4 give "35".
    _miOpenMath.RenderMath(p.X(),p.Y(),""+(inOpen._mOpen0+1)+(inOpen._mOpen1+1));
    
    p=_miPos[idx++];
    _miRateMath.RenderMath(p.X(),p.Y(),""+inOpen._mRateBonus);
    
    p=_miPos[idx++];
    _miRateMath.RenderMath(p.X(),p.Y(),""+inOpen._mWin);
    
    }
  }
