/*
 * Queues UI requests through a message handler so that dialogs, toasts and message boxes are
 * created in its listener rather than in the caller. The public Show and Send methods post a code
 * and a payload. The listener switches on the code to open the option, login or open/close dialog,
 * show a toast, show a message box with an error sound, or pass text to the UI debug output.
 */
package zennelio.android.HorseRacing.Engine;

import android.widget.Toast;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMessage;

class RGameMessage{
  private final RUI _mUI;
  private final RPKTable _mTable;
  private final JMMMessage _mMSG;
  private final int MSG_LOGIN=1;
  private final int MSG_OPENCLOSE=2;
  private final int MSG_OPTION=3;
  
  
  private final int MSG_TOAST=90;
  private final int MSG_MESSAGEBOX=95;
  private final int MSG_DEBUG=99;

  private class MMESSAGEBOX{
    public final String _mMsg;
    public final String _mTitle;
    public MMESSAGEBOX(String inMsg,String inTitle){
      _mMsg=inMsg;
      _mTitle=inTitle;
      }
    }
  public RGameMessage(RUI inUI,RPKTable inTable){
    _mMSG=new JMMMessage(new JMMMessage.JMMMessageListen(){
      @Override
      public void JMMMessageListen_OnMsg(int inWhat,Object inObj,int inArg1,int inArg2){
        switch(inWhat){
          case MSG_LOGIN:
            mOnLogin();
            break;
          case MSG_OPENCLOSE:
            mOnOpenClose();
            break;
          case MSG_OPTION:
            mOnOption();
            break;
          case MSG_TOAST:
            // A null payload shows no toast.
            if(inObj!=null){
              Toast.makeText(_mUI.GetActivity(),inObj.toString(),Toast.LENGTH_SHORT).show();
              }
            break;
          case MSG_MESSAGEBOX:
            // Only ShowMessageBox posts this code, so the payload is always an MMESSAGEBOX.
            mOnMessageBox((MMESSAGEBOX)inObj);
            break;
          case MSG_DEBUG:
            if(inObj!=null){_mUI.Debug((String)inObj);} else{_mUI.Debug();}
            break;
          }
        }      
      });
    _mTable=inTable;
    _mUI=inUI;
    SendToast("Horse Racing \r\nv:1.23");
    }
  public void SendToast(String inStr){
    _mMSG.SendMessage(MSG_TOAST,inStr,0,0);
    }
  private void Debug(){
    
    }
  public void SendDebug(String inStr){
    _mMSG.SendMessage(MSG_DEBUG,inStr,0,0);
    }
  private void mOnOption(){
    new RDlgOption(_mUI,_mTable);
    }
  public void ShowOption(){
    _mMSG.SendMessage(MSG_OPTION);
    }
  public void ShowLogin(){
    _mMSG.SendMessage(MSG_LOGIN);
    }
  private void mOnLogin(){
    // The login dialog opens only when the table reports the pass check as true.
    if(_mTable.IsCheckPass()==false){return;}
    new RDlgLogin(_mUI,_mTable);
    }
  public void ShowOpenClose(){
    _mMSG.SendMessage(MSG_OPENCLOSE);
    }
  public void mOnOpenClose(){
    new RDlgOpenClose(_mUI,_mTable);
    
    }
  private void mOnMessageBox(MMESSAGEBOX inMsg){
    JMM.MessageBox(_mUI.GetActivity(),inMsg._mMsg,inMsg._mTitle);
    _mUI.PlayError();
    }
  public void ShowMessageBox(String inMsg,String inTitle){
    _mMSG.SendMessage(MSG_MESSAGEBOX,new MMESSAGEBOX(inMsg,inTitle),1,1);
    }
  public void ShowReturnCoin(){
    // The values are read before GameEnd and SaveScore are called. For example, a credit of 100
    // and a win of 50 show a settlement of 150.
    int x0=_mTable.GetCoin();
    int x1=_mTable.GetWinScore();
    ShowMessageBox(String.format("目前Credit：%d\r\n總得：%d\r\n結算：%d",
      x0,x1,x0+x1),"不正常離線");
    _mTable.GameEnd();
    _mTable.SaveScore();
    }
  public void ShowConfigMessage(){
    if(RConfig.WORK==null){return;}
    int i,num=RConfig.WORK.length;
    String ms="";
    for(i=0;i<num;i++){
      // Each entry is followed by two line breaks, which leaves a blank line between entries.
      ms+=RConfig.WORK[i];ms+="\r\n";
      ms+="\r\n";
      }
    ShowMessageBox(ms,"Debug 版公告 " );
    }
  }
