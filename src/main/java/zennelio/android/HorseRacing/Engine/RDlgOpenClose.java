/*
 * Runs the operator menu for a racing table as a chain of Android AlertDialogs: adding credit,
 * clearing credit, and a settings screen. Each step's button listener opens the next dialog, so
 * control moves forward only through user taps and never returns a value to the caller. When the
 * table's IsPass() is true, each branch first passes through a shared password dialog whose
 * EditText is kept in a field and read back in that dialog's OK listener. Results go to RPKTable
 * through OpenCoin, CloseScore, or the Set* calls followed by SaveNoteDefault.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.apis.JMM;

import zennelio.android.HorseRacing.Lib.R;

/**
 * Package-private controller whose whole flow starts in the constructor. Dialog state lives in
 * fields because the anonymous listeners run after the method that built them has returned.
 */
class RDlgOpenClose {
    /**
     * Parallel arrays shared with RConfig: the label at index i is shown in the score list, and
     * the amount at the same index is what gets credited.
     */
    final static String[]	_mOpenScoreText	= RConfig._mOpenScoreText;
    final static int[]		 _mOpenScoreBase = RConfig._mOpenScoreBase;

    /**
     * The most recently inflated settings view, kept so the settings OK listener can find its
     * spinners after the dialog is built.
     */
    private View			 _mView;
    /**
     * Amount picked in the credit list, held until OpenCoin consumes it and then reset to 0.
     */
    private int				 _mOpenScore	 = 0;
    /**
     * Index of the picked credit entry, kept so a password retry can show the same label again.
     */
    private int				 _mSel			 = 0;
    /**
     * Password field of whichever password dialog was inflated last. Each of the three password
     * dialogs replaces it, so an OK listener reads the field of the dialog that was shown most
     * recently.
     */
    private EditText		 _mDlgPass		 = null;

    private final RUI		 _mUI;
    private final RPKTable	 _mTable;

    /**
     * Showing the root menu is the constructor's only job. Creating an instance is what opens the
     * dialog, and the listeners keep the instance alive afterwards.
     */
    public RDlgOpenClose(RUI inUI, RPKTable inTable)
    {
        _mUI = inUI;
        _mTable = inTable;

        String[] selstr = { "開分", "洗分", "後台" };
        OnClickListener ListClick = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // Item positions follow selstr: 0 starts the credit flow, 1 the clear flow, and 2
                // the settings flow. Any other value does nothing.
                if (which == 0) {
                    mRunMenuOnOpenStart();
                } else if (1 == which) {
                    mRunMenuOnCloseStart();
                } else if (2 == which) {
                    mRunMenuOnManager();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("請選擇");
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setItems(selstr, ListClick);
        builder.show();
        _mUI.PlayError();
    }

    // 開分
    private void mRunMenuOnOpenStart()
    {
        // 選分數
        OnClickListener ListClick = new OnClickListener() {

            // which is the tapped row of _mOpenScoreText, so it also indexes _mOpenScoreBase. Both
            // fields are set before branching so the password path and the direct path see the
            // same amount.
            public void onClick(DialogInterface dialog, int which)
            {
                _mSel = which;
                _mOpenScore = _mOpenScoreBase[which];
                // When no password is required, the credit is applied at once.
                if (_mTable.IsPass()) {
                    mRunMenuOnOpenStartPass(which);
                } else {
                    mRunMenuOnOpenStartPassOK();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("開分─1.請選擇分數");
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setItems(_mOpenScoreText, ListClick);
        builder.show();
        _mUI.PlayBN();
    }

    // 開分
    private void mRunMenuOnOpenStartPass(final int inSel)
    {
        // The OK listener reads _mDlgPass at tap time. On a wrong password it shows the error
        // dialog, which leads back here, so the user can retry as often as needed until they
        // cancel.
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                String pass = _mDlgPass.getText().toString();
                if (_mTable.CheckPass(pass)) {
                    mRunMenuOnOpenStartPassOK();
                } else {
                    mRunMenuOnOpenStartPassErr();
                }
            }
        };
        Activity ac = _mUI.GetActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(ac);
        // A fresh view is inflated on every call, including retries, so each dialog gets its own
        // TextView and EditText.
        View beginView = layoutInflater.inflate(R.layout.rdlg_pass, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("開局─2.確定分數");
        builder.setView(beginView);
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setPositiveButton("確定(OK)", ok);

        TextView tv = (TextView) beginView.findViewById(R.id.openscore_00);
        // inSel picks the label. On a retry it comes from _mSel, so the text matches the amount
        // still held in _mOpenScore.
        tv.setText("你將要開：" + _mOpenScoreText[inSel] + "\r\n\r\n" + "點數收取無誤後請輸入開分員密碼\r\n");
        tv.setTextSize(20f);

        // Publishing the field here is what lets the OK listener above find this dialog's input.
        // The text is cleared so a retry starts empty.
        _mDlgPass = (EditText) beginView.findViewById(R.id.openscore_01);
        _mDlgPass.setHint("密碼");
        _mDlgPass.setText("");

        builder.show();
        _mUI.PlayError();
    }

    // 開分
    private void mRunMenuOnOpenStartPassErr()
    {
        // The re-enter button reopens the password dialog for the same selection. _mOpenScore is
        // not reset on failure, so the amount survives the retry.
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                mRunMenuOnOpenStartPass(_mSel);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("密碼輸入錯誤");
        builder.setNegativeButton("重新輸入(ReEnter)", ok);
        builder.show();
    }

    // 開分
    private void mRunMenuOnOpenStartPassOK()
    {
        // The amount is copied before the field is cleared so the completion message can still
        // show it. The user id and time are read from the table after OpenCoin, so they reflect
        // this credit.
        int score = _mOpenScore;
        this._mTable.OpenCoin(_mOpenScore);
        _mOpenScore = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("開局─3.開分完成");
        // Confirming the completion message triggers the interstitial through _mIShowListen.
        builder.setNegativeButton("確定(OK)", _mIShowListen);
        builder
                .setMessage(String
                        .format("開了 %d 分完成\r\n開分員：%s\r\n時間：%s", score, this._mTable.GetUserId(), this._mTable
                                .GetOpenCoinTime()));
        builder.show();
        _mUI.PlayError();
    }

    // 洗分
    private void mRunMenuOnCloseStart()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("洗分─1.確定分數");
        // When the table holds 0 credit, the dialog only informs the user and offers no way to
        // continue. Otherwise, OK goes either to the password step or straight to clearing,
        // depending on IsPass().
        int num = _mTable.GetCoin();
        if (0 == num) {
            builder.setMessage("目前沒有分數");
            builder.setNegativeButton("確定(OK)", null);
        } else {
            OnClickListener ok = new OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    if (_mTable.IsPass()) {
                        mRunMenuOnClosePass();
                    } else {
                        mRunMenuOnClosePassOK();
                    }
                }
            };
            builder.setPositiveButton("確定(OK)", ok);
            builder.setNegativeButton("取消(Cancel)", null);
            builder.setMessage(String.format("你將要洗 %d分 ", _mTable.GetCoin()));
        }
        builder.show();
        _mUI.PlayBN();
    }

    // 洗分
    private void mRunMenuOnClosePass()
    {
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // Same check-or-retry pattern as the credit flow. Failure leads through
                // mRunMenuOnClosePassErr back to this method.
                String pass = _mDlgPass.getText().toString();
                if (_mTable.CheckPass(pass)) {
                    mRunMenuOnClosePassOK();
                } else {
                    mRunMenuOnClosePassErr();
                }
            }
        };
        Activity ac = _mUI.GetActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(ac);
        View beginView = layoutInflater.inflate(R.layout.rdlg_pass, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("洗分─2.確定點數");
        builder.setView(beginView);
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setPositiveButton("確定(OK)", ok);

        TextView tv = (TextView) beginView.findViewById(R.id.openscore_00);
        // The amount is read from the table again here, not passed in, so a retry shows the
        // current credit.
        tv.setText("你將要洗：" + _mTable.GetCoin() + "\r\n\r\n" + "請輸入開分員密碼後給付客戶點數\r\n");
        tv.setTextSize(20f);

        _mDlgPass = (EditText) beginView.findViewById(R.id.openscore_01);
        _mDlgPass.setHint("密碼");
        _mDlgPass.setText("");

        builder.show();
        _mUI.PlayBN();
    }

    // 洗分
    private void mRunMenuOnClosePassErr()
    {
        // Retry goes back to the password dialog, not to the amount confirmation.
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                mRunMenuOnClosePass();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("密碼輸入錯誤");
        builder.setNegativeButton("重新輸入(ReEnter)", ok);
        builder.show();
        _mUI.PlayError();
    }

    // 洗分
    private void mRunMenuOnClosePassOK()
    {
        // The credit is captured before CloseScore so the message can report how much was cleared.
        int num = _mTable.GetCoin();
        _mTable.CloseScore();

        // Resetting _mOpenScore here makes sure no pending credit amount is left over after a
        // clear.
        _mOpenScore = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("開局─3.洗分完成");
        builder.setNegativeButton("確定(OK)", _mIShowListen);
        builder.setMessage(String.format("洗了%d分完成", num));
        builder.show();
        _mUI.PlayBN();
    }

    /**
     * Shared dismiss listener for the completion dialogs and the settings-saved message. It only
     * asks RUI to show an interstitial ad. As an instance field initializer it is assigned before
     * the constructor body runs.
     */
    private final OnClickListener	_mIShowListen = new OnClickListener() {
        public void onClick(DialogInterface dialog, int which)
        {
            _mUI.ShowInterstitialAdMobView();
        }
    };

    // 後台
    private void mRunMenuOnManager()
    {
        // Without a password requirement, the settings screen opens directly. Otherwise, a wrong
        // entry leads through mRunMenuOnManagerPassErr back here to ask again.
        if (_mTable.IsPass() == false) {
            mRunMenuOnManagerPassOK();
        } else {

            OnClickListener ok = new OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    // This reads whichever _mDlgPass was assigned last, which is the one in this
                    // dialog while it is on screen.
                    String pass = _mDlgPass.getText().toString();
                    if (_mTable.CheckPass(pass)) {
                        mRunMenuOnManagerPassOK();
                    } else {
                        mRunMenuOnManagerPassErr();
                    }
                }
            };
            Activity ac = _mUI.GetActivity();
            LayoutInflater layoutInflater = LayoutInflater.from(ac);
            View beginView = layoutInflater.inflate(R.layout.rdlg_pass, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
            builder.setTitle("後台─1.請輸入密碼");
            builder.setView(beginView);
            builder.setNegativeButton("取消(Cancel)", null);
            builder.setPositiveButton("確定(OK)", ok);

            TextView tv = (TextView) beginView.findViewById(R.id.openscore_00);
            tv.setText("請輸入密碼\r\n");
            tv.setTextSize(20f);

            _mDlgPass = (EditText) beginView.findViewById(R.id.openscore_01);
            _mDlgPass.setHint("密碼");
            _mDlgPass.setText("");

            builder.show();
            _mUI.PlayBN();
        }
    }

    // 後台
    private void mRunMenuOnManagerPassErr()
    {
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                mRunMenuOnManager();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("密碼輸入錯誤");
        builder.setNegativeButton("重新輸入(ReEnter)", ok);
        builder.show();
        _mUI.PlayError();
    }

    // 後台
    private void mRunMenuOnManagerPassOK()
    {
        // Applies every spinner on OK. Game mode and win sub-mode are stored as raw positions. Bet
        // time, note max, coin max and water base are looked up in RConfig arrays by position, so
        // spinner order must match those arrays.
        OnClickListener ok = new OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                Spinner sp = (Spinner) _mView.findViewById(R.id.spinner_01);
                _mTable.SetGameMode(sp.getSelectedItemPosition());

                sp = (Spinner) _mView.findViewById(R.id.spinner_07);
                _mTable.SetBetTime(RConfig.BET_TIME[sp.getSelectedItemPosition()]);

                sp = (Spinner) _mView.findViewById(R.id.spinner_02);
                _mTable.SetNoteMax(RConfig._mNoteMax[sp.getSelectedItemPosition()]);

                sp = (Spinner) _mView.findViewById(R.id.spinner_04);
                _mTable.SetCoinMax(RConfig._mCoinMax[sp.getSelectedItemPosition()]);

                sp = (Spinner) _mView.findViewById(R.id.spinner_05);
                _mTable.SetWinSubMode(sp.getSelectedItemPosition());

                sp = (Spinner) _mView.findViewById(R.id.spinner_06);
                _mTable.SetWaterBase(RConfig._mWaterBase[sp.getSelectedItemPosition()]);

                // Settings are saved only after all six setters have run, so the saved defaults
                // reflect the whole form.
                _mTable.SaveNoteDefault();
                _mUI.PlayBN();
                JMM.MessageBox(_mUI.GetActivity(), "更新完成", "", _mIShowListen);
            }
        };
        Activity ac = _mUI.GetActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(ac);
        View beginView = layoutInflater.inflate(R.layout.rdlg_manager, null);
        // Stored before the dialog is shown because the OK listener reads the spinners through
        // _mView instead of capturing beginView.
        _mView = beginView;
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("後台─2.設定");
        builder.setView(beginView);
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setPositiveButton("確定(OK)", ok);
        Spinner sp;

        // 遊戲模式
        sp = (Spinner) beginView.findViewById(R.id.spinner_01);
        // Each spinner gets its own adapter. Entries are added in array order so the list position
        // equals the array index.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int i, n;
        n = RConfig._mGameMode.length;
        for (i = 0; i < n; i++) {
            ad.add(RConfig._mGameMode[i]);
        }
        sp.setAdapter(ad);
        // The stored game mode is used directly as the initial position, which assumes it lies
        // within _mGameMode.
        sp.setSelection(_mTable.GetGameMode());

        // 最大壓分值
        sp = (Spinner) beginView.findViewById(R.id.spinner_02);
        ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int[] data = RConfig._mNoteMax;
        n = data.length;
        int s = 0;
        for (i = 0; i < n; i++) {
            ad.add(String.format("%d分", data[i]));
            // Finds the index whose value equals the table's current setting. If nothing matches,
            // s stays 0. If a value appears twice, the later index wins because the loop does not
            // stop.
            if (data[i] == this._mTable.GetNoteMax()) {
                s = i;
            }
        }
        sp.setAdapter(ad);
        sp.setSelection(s);

        // 最大分數
        sp = (Spinner) beginView.findViewById(R.id.spinner_04);
        ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        data = RConfig._mCoinMax;
        n = data.length;
        s = 0;
        for (i = 0; i < n; i++) {
            // A coin max of 0 gets a special text label instead of the number. Matching against
            // GetCoinMax still uses the raw value.
            if (0 == data[i]) {
                ad.add("不限紅");
            } else {
                ad.add("" + data[i]);
            }
            if (data[i] == this._mTable.GetCoinMax()) {
                s = i;
            }
        }
        sp.setAdapter(ad);
        sp.setSelection(s);

        // 贏分局特殊設定
        sp = (Spinner) beginView.findViewById(R.id.spinner_05);
        ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String[] data1 = RConfig._mWinModeName;
        n = data1.length;
        for (i = 0; i < n; i++) {
            ad.add(data1[i]);
        }
        // The win sub-mode, like the game mode, is stored as a list position, so it is used as the
        // selection without a search.
        s = _mTable.GetWinSubMode();
        sp.setAdapter(ad);
        sp.setSelection(s);

        // 水值
        sp = (Spinner) beginView.findViewById(R.id.spinner_06);
        ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int[] data2 = RConfig._mWaterBase;
        n = data2.length;
        s = 0;
        for (i = 0; i < n; i++) {
            // Water base values are stored scaled by 100 and shown with two decimals. For example,
            // 95 becomes 95 / 100f = 0.95 and displays as "0.95".
            ad.add(String.format("%.2f", data2[i] / 100f));
            if (this._mTable.GetWaterBase() == data2[i]) {
                s = i;
            }
        }
        sp.setAdapter(ad);
        sp.setSelection(s);

        // 下注時間
        sp = (Spinner) beginView.findViewById(R.id.spinner_07);
        ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int bettime;
        bettime = this._mTable.GetBetTime();
        n = RConfig.BET_TIME.length;
        // Unlike the other spinners, bet time falls back to index 2 when the table's value is not
        // found in BET_TIME. This assumes BET_TIME has at least three entries.
        s = 2;
        for (i = 0; i < n; i++) {
            ad.add(RConfig.BET_TIME[i] + "秒");
            if (bettime == RConfig.BET_TIME[i]) {
                s = i;
            }
        }
        sp.setAdapter(ad);
        sp.setSelection(s);

        builder.show();
        _mUI.PlayBN();
    }
}
