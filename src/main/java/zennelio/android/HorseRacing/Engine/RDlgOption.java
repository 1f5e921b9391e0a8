/*
 * Shows an options list dialog as soon as the object is constructed. Its entries set music or
 * sound-effect volume, open two external pages through RUI, or ask for a password at the next
 * login. The last entry appears only while RPKTable reports the check as not passed. The chosen
 * index is kept in _mSel so the volume submenu knows which channel to adjust, and each dialog
 * plays the RUI button sound before it shows.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RDlgOption {
    /**
     * Index of the last main-menu pick; mWaveVolume reads it later to choose between SoundVolume
     * (0) and WaveVolume (1).
     */
    private int			   _mSel = 0;
    private final RUI	   _mUI;
    private final RPKTable _mTable;

    public RDlgOption(RUI inUI, RPKTable inTable)
    {
        _mUI = inUI;
        _mTable = inTable;
        // The dialog is built and shown inside the constructor, so _mUI must already supply an
        // activity able to host a dialog.
        mStart();
    }

    private void mStart()
    {
        String[] item;
        // Case 4 below is reachable only in the five-item list, that is, when IsCheckPass returns
        // false.
        if (_mTable.IsCheckPass()) {
            item = new String[] { "音樂", "音效", "連到我們的官網...", "連到我們的更多遊戲..." };
        } else {
            item = new String[] { "音樂", "音效", "連到我們的官網...", "連到我們的更多遊戲...", "詢問密碼" };
        }
        OnClickListener ListClick = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                _mSel = which;
                switch (_mSel) {
                    case 0:
                    case 1:
                        mWaveVolume();
                        break;
                    case 2:
                        mToMyHome();
                        break;
                    case 3:
                        mToMyApps();
                        break;
                    case 4:
                        mLoadKeyPass();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());

        builder.setTitle("更多...");
        builder.setNegativeButton("確定", null);
        builder.setItems(item, ListClick);
        _mUI.PlayBN();
        builder.show();
    }

    private void mToMyHome()
    {
        _mUI.ToMyHome();
    }

    private void mToMyApps()
    {
        _mUI.ToMyApps();
    }

    private void mWaveVolume()
    {
        // The list index maps straight to a percentage: index 3 ("30%") passes 3 * 10 = 30, and
        // index 0 (mute) passes 0.
        String[] item = { "靜音", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%" };
        OnClickListener ListClick = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // This relies on _mSel still holding the main-menu pick that opened this submenu.
                if (0 == _mSel) {
                    _mUI.SoundVolume(which * 10);
                } else if (1 == _mSel) {
                    _mUI.WaveVolume(which * 10);
                }
                _mUI.PlayBN();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        if (_mSel == 0) {
            builder.setTitle("選項─音樂音量");
        } else {
            builder.setTitle("選項─音效音量");
        }
        builder.setNegativeButton("確定", null);
        builder.setItems(item, ListClick);
        _mUI.PlayBN();
        builder.show();
    }

    private void mLoadKeyPass()
    {
        OnClickListener ListClick = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // Confirming records the login check and closes the activity, so the prompt takes
                // effect only after a restart.
                _mTable.LoginCheckPass();
                _mUI.GetActivity().finish();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("選項─登入時詢問密碼");
        builder.setNegativeButton("確定", ListClick);
        builder.setMessage("下次登入時請輸入密碼\r\n按『確定』後即離開程式，\r\n請重新啟動。");
        _mUI.PlayBN();
        builder.show();
    }
}
