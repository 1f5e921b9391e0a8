/*
 * Shows a modal login dialog for the score operator as soon as it is built. It checks the password
 * kept in RPKTable, or sets a first one when none exists. It also offers skipping the check,
 * removing the password and going to the home screen. Each handler reads the text field, closes
 * the dialog only on success, and plays an error sound otherwise.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import zennelio.android.HorseRacing.Lib.R;

class RDlgLogin {
    private final RUI      _mUI;
    private final RPKTable _mTable;
    private AlertDialog    _mDlg;
    private EditText       _mDlgPass;

    public RDlgLogin(RUI inUI, RPKTable inTable)
    {
        _mUI = inUI;
        _mTable = inTable;
        mStart();
    }

    private void mStart()
    {
        Activity ac = _mUI.GetActivity();
        View view = LayoutInflater.from(ac).inflate(R.layout.rdlg_login, null);
        TextView tv = (TextView) view.findViewById(R.id.login_00);
        // Both labels reflect IsPass at the moment the dialog opens and are not refreshed while it
        // stays up.
        tv.setText(_mTable.IsPass() ? "請輸入開分員密碼" : "請設定開分員密碼");
        tv = (TextView) view.findViewById(R.id.login_01);
        tv.setText(_mTable.IsPass() ? "目前已設定密碼" : "目前沒有設定密碼");
        _mDlgPass = (EditText) view.findViewById(R.id.login_pass);
        _mDlgPass.setHint("密碼");

        view.findViewById(R.id.login_bn_pass).setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                mOnPass();
            }
        });
        view.findViewById(R.id.login_bn_nopass).setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                _mTable.NoCheckPass();
                // Skips the check without reading the text field.
                _mDlg.dismiss();
            }
        });
        view.findViewById(R.id.login_bn_removepass).setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                mOnRemovePass();
            }
        });
        view.findViewById(R.id.login_bn_myhome).setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                // Unlike the other buttons, this one leaves the dialog open.
                _mUI.ToMyHome();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle("登入");
        builder.setView(view);
        // Back presses and outside taps can't dismiss it, so only the handlers here close it.
        builder.setCancelable(false);
        // _mDlg is set here, before any click can reach the handlers that dismiss it.
        _mDlg = builder.show();
        _mUI.PlayBN();
    }

    // 密碼
    private void mOnPass()
    {
        String pass = _mDlgPass.getText().toString();
        // With a password set, the input must match it; with none, any non-empty input becomes the
        // password, e.g. typing abc on first use stores abc and closes the dialog.
        if (_mTable.IsPass()) {
            if (!_mTable.CheckPass(pass)) {
                _mUI.PlayError();
                return;
            }
        } else {
            if (pass.length() == 0) {
                _mUI.PlayError();
                return;
            }
            _mTable.SetPass(pass);
        }
        _mDlg.dismiss();
    }

    // 移除密碼
    private void mOnRemovePass()
    {
        String pass = _mDlgPass.getText().toString();
        // Fails, leaving the dialog open, when no password is set or the input doesn't match it.
        if (!_mTable.IsPass() || !_mTable.CheckPass(pass)) {
            _mUI.PlayError();
            return;
        }
        _mTable.SetPass("");
        _mDlg.dismiss();
    }
}
