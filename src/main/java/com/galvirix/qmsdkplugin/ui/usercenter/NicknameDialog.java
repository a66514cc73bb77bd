/*
 * Dialog that edits either the nickname or, when mode is MODE_EDIT_SIGNATURE, the signature of the
 * current session user. It fills the input from the session, and its confirm button goes to
 * NicknameClickListener. Signature edits return through submitUpdate and UserInfoCallback, and
 * nickname edits through NicknameCallback. Leaving it reopens the default dialog of the
 * UserCenterActivity that must be its context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

public class NicknameDialog extends CloseableDialog {
    /**
     * Any other mode value edits the nickname.
     */
    public static final int MODE_EDIT_SIGNATURE = 1;

    EditText nicknameInput;
    int mode;

    private TextView titleView;
    private Button confirmButton;

    public NicknameDialog(Context context, int mode) {
        super(context, R.style.progress_dialog);
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_nickname);
        initCloseButton();
    }

    @Override
    public void onBackPressed() {
        // The cast throws if the dialog was not created from a UserCenterActivity.
        UserCenterActivity ac = (UserCenterActivity) context;
        dismiss();
        ac.showDefaultDialog();
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        context.getApplicationContext();
        nicknameInput = (EditText) findViewById(R.id.qmNickName);
        titleView = (TextView) findViewById(R.id.qm_modify_dialog_title);
        if (mode == MODE_EDIT_SIGNATURE) {
            titleView.setText("修改签名");
        }
        // Without a session, the input keeps whatever text the layout defines.
        if (UserMgr.getInstance().getSession() != null) {
            if (mode == MODE_EDIT_SIGNATURE) {
                nicknameInput
                        .setText(UserMgr.getInstance().getSession().getUserInfo().getSign());
            } else {
                nicknameInput
                        .setText(UserMgr.getInstance().getSession().getNickName());
            }
        }
        confirmButton = (Button) this.findViewById(R.id.qm_btn_modify_confirm);
        confirmButton.setOnClickListener(new NicknameClickListener(this));
    }

    public void submitUpdate(int[] updateTypes, UserInfo userInfo, Context con) {
        SyncRequest syncRequest = new SyncRequest();
        syncRequest
                .setSessionId(UserMgr.getInstance().getSession().getSId());
        // updateTypes is passed through unchanged; NicknameClickListener passes {3} for a
        // signature edit.
        syncRequest.setUpdateTypes(updateTypes);
        syncRequest.setUserInfo(userInfo);

        // The CutManager instance is given the caller's context before the update request is
        // started.
        CutManager.getInstance().setContext(con);
        CutManager.getInstance().cutUpdateUi(syncRequest,
                new UserInfoCallback(this));
    }

}
