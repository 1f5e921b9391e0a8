/*
 * Reads a CSV grid into a list of integer sequences keyed by id, and hands them out by random pick
 * or by id lookup, along with a stored minimum.
 */
package zennelio.android.HorseRacing.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JMMStringGrid;

import java.util.ArrayList;
import java.util.List;

class RGameOpen{
  private final List<MDATA> _mBuffer=new ArrayList<MDATA>();
  private final int _mMin;
  public RGameOpen(int inMin,JMMStringArray inCSV){
    JMMStringGrid sg=new JMMStringGrid(inCSV,',',100);
    int i;
    MDATA da;
    String r;
    JMMStringGrid.MDATA d=sg.GetAt(0);
    // Ids come from the first grid entry: position i is read from 1 upward until the first empty
    // value, and ids whose sequence is empty are dropped, so ids can have gaps.
    for(i=1;;i++){
      r=d.Str(i);
      if(JMM.strIsEmpty(r)){break;}
      da=new MDATA(i,sg);
      if(da.GetCount()>0){_mBuffer.add(da);}
      }
    _mMin=inMin;
    }

  public int Min(){
    return _mMin;
    }
  public MDATA Rand(){
    int n=_mBuffer.size();
    if(n<=0){return null;}
    return _mBuffer.get(JMM.rand(n));
    }
  public MDATA GetDataById(int inId){
    for(int i=0,n=_mBuffer.size();i<n;i++){
      if(inId==_mBuffer.get(i).GetId()){return _mBuffer.get(i);}
      }
    return null;
    }

  public class MDATA{
    private final int BASE=50;
    private final int NUM=128;
    private final int _mWin;
    private final int[] _mData=new int[NUM];
    private final int _mCount;
    private final int _mIndex;
    public int GetDataWin(){return _mWin;}
    public int GetCount(){return _mCount;}
    public boolean IsEnd(int inIndex){return _mCount<=inIndex;}
    public int GetData(int inIndex){return _mData[inIndex];}
    public int GetId(){return _mIndex;}
    public MDATA(int inIndex,JMMStringGrid inSG){
      // Values are read from cells (inIndex, 1) onward until an empty cell, capped at 128 and at
      // the grid's W(); for "3","5","" the count is 2 and the win total is 8.
      int idx,max=Math.min(NUM,inSG.W());
      int win=0;
      JMM.InitInt(_mData);
      for(idx=0;idx<max;idx++){
        String str=inSG.Str(inIndex,idx+1);
        if(JMM.strIsEmpty(str)){break;}
        _mData[idx]=JMM.atoi(str);
        win+=_mData[idx];
        }
      _mCount=idx;
      _mIndex=inIndex;
      _mWin=win;
      }
    }
  }
