/*
 * Keeps the last five result pairs as two-digit strings, newest first, and persists them in shared
 * preferences. The constructor seeds random pairs, then replaces them with any saved strings. Add
 * shifts the entries and saves them when given an activity. Render draws each string with digit
 * images and needs LoadImage first.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.content.SharedPreferences;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLTextureBuffer;

class RGameHistory{
  private static final String KEY="RHistory";
  private static final int NUM=5;
  private final String[] _mData=new String[NUM];
  private JOpenGLImageArray _miMath;
  private JOpenGLImage _miD;
  private JOpenGLImage _mPos;
  
  public RGameHistory(Activity inActivity){
    SharedPreferences inSP=inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);
    int max;
    for(int i=0;i<NUM;i++){
      // Even slots draw from rand(6) and odd slots from rand(7), and the loop rejects equal pairs.
      max=i%2==0?6:7;
      int w0,w1;
      do{
        w0=JMM.rand(max);
        w1=JMM.rand(max);
        }while(w0==w1);
      // Passing a null activity keeps these seeds out of storage.
      Add(null,w0,w1);
      }
    // Saved values win, and the seeded string is the default when a key is missing.
    for(int i=0;i<NUM;i++){_mData[i]=inSP.getString(KEY+"DATA"+i,_mData[i]);}
    }
  public void LoadImage(JOpenGLDevice inD3D,JMMStringArray inCSV,JMMInterface.IFile inIFile){
    JOpenGLTextureBuffer g=inD3D.GetTextureBuffer();
    //Math
    _miMath=JOpenGLImageArray.CreateCartoon16(g,inCSV,inIFile,"HISTORY_MATH",10);

    _miD=JOpenGLImage.NewImage16(g,inCSV,inIFile,"HISTORY_D");
    _mPos=JOpenGLImage.NewImage16(g,inCSV,inIFile,"HISTORY_POS");
    }
  public void Add(Activity inActivity,int inWin0,int inWin1){
    String add=null;
    // The lower number goes first, one-based, so winners 4 and 1 give "25".
    if(inWin0<inWin1){add=String.format("%d%d",inWin0+1,inWin1+1);}
    else{add=String.format("%d%d",inWin1+1,inWin0+1);}
    // Shifts every entry down one slot, so the oldest entry at index 4 is dropped.
    for(int i=NUM-1;i>=1;i--){_mData[i]=_mData[i-1];}
    _mData[0]=add;
    if(inActivity!=null){
      SharedPreferences inSP=inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);
      SharedPreferences.Editor inEditor=inSP.edit();
      for(int i=0;i<NUM;i++){
        inEditor.putString(KEY+"DATA"+i,_mData[i]);
        }
      inEditor.commit();
      }
    }
  public void Render(){
    int x=_mPos.X();
    for(int i=0;i<NUM;i++){
      // Each row uses the same x and moves y by one fixed step per index.
      int y=_mPos.T()+_mPos.B()*i;
      _miMath.RenderMath(x,y,_mData[i]);
      _miD.Render(x,y);
      }
    }
  }
