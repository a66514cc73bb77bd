/*
 * Demo screen that drives PluginAPI. onCreate hands the SDK its resources, applies the SDK's
 * orientation flag, initializes the SDK with this activity's intent and registers a handler for
 * user-switch events. Each method taking a View calls one SDK or UI action, and SDK calls get a
 * Handler whose callback toasts the result code. Resume and pause are forwarded to PluginAPI, and
 * the back key tears the SDK down through onDestroySDK.
 */
package com.galvirix.qmsdkplugin.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.QMOrientation;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BundleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bundle);

        // Resources are handed to the SDK before init. The SDK's orientation flag picks landscape
        // when true and portrait otherwise.
        PluginAPI.setResource(getResources());
        if (PluginAPI.getOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        PluginAPI.init(this, getIntent());
        // This callback toasts on codes 300 and 303.
        PluginAPI.setUserChangeResponse(new Handler(new SwitchUserCallback(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginAPI.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginAPI.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet;
        // Only the back key's down event is consumed. It starts SDK teardown, whose callback
        // finishes the activity and exits the process on code 500, in place of the default back
        // behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onDestroySDK(null);
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    public void onLogin(View view) {
        PluginAPI.login(this, new Handler(new LoginCallback(this)));
    }

    public void onSwitchAccount(View view) {
        PluginAPI.switchAccount(this, new Handler(new SwitchAccountCallback(this)));
    }

    public void onLogout(View view) {
        PluginAPI.logout(this, new Handler(new LogoutCallback(this)));
    }

    public String generateOrderId() {
        // The id is a 10-character timestamp followed by a random int, which may be negative, cut
        // to at most 15 characters. Example: "0312153045" + "-123456789" gives
        // "GAME_BILL_0312153045-1234".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        String date = dateFormat.format(new Date());
        String _ret = date + (new Random()).nextInt();
        _ret = _ret.substring(0, Math.min(15, _ret.length()));
        return "GAME_BILL_" + _ret;
    }

    public void onPay(View view) {
        // Builds a bill with a fresh order id and amount 0.02, serializes it to JSON, and passes
        // that string to the SDK's pay call.
        String _payInfo = new BillInfo(generateOrderId(), 0.02, "商品名称", "商品描述", "UserExtraData", "http://xxx.xxx").buildJson().toString();
        PluginAPI.pay(this, _payInfo, new Handler(new PayCallback(this)));
    }

    public void onLand(View view){
        // Stores the choice in QMOrientation, which QMActivity reads in its onCreate, and rotates
        // this screen immediately; onPort does the same for portrait.
        QMOrientation.setOrientation(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onPort(View view) {
        QMOrientation.setOrientation(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onOpenFloat(View view){
        FloatHelper.showFloatView();
    }

    public void onCloseFloat(View view){
        FloatHelper.hideFloatView();
    }

    public void onTraceLogin(View view) {

    }

    public void onOpenUserCenter(View view) {
        // An empty string is passed as the second argument.
        PluginAPI.openUserCenter(this, "");
    }

    public void onSendPost(View view){
        Intent intent = new Intent(this, UserCenterActivity.class);
        // Sends "send_post" under the ARGUMENT_OPEN_DLG extra to UserCenterActivity, started with
        // FLAG_ACTIVITY_NEW_TASK; onPosts does the same with "posts".
        intent.putExtra("ARGUMENT_OPEN_DLG", "send_post");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onPosts(View view) {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("ARGUMENT_OPEN_DLG", "posts");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onScreenShot(View view) {
        GlobalScreenShot.startUsrDefScreenShot(this);
    }

    public void onuploadScanInfo(View view) {
        PluginAPI.uploadScanInfo();
    }

    public void onTestWebView(View view) {
        EditText editText = (EditText)findViewById(R.id.qm_et_web_url);
        // If the layout has no URL field, the method returns without doing anything.
        if (editText == null) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        // Whatever text is in the field becomes the data URI for WebViewActivity; Uri.parse does
        // not validate it.
        Uri data = Uri.parse(String.valueOf(editText.getText()));
        intent.setData(data);
        startActivity(intent);
    }

    public void onDestroySDK(View view){
        // Reached with a null view from the back key as well as from a click.
        PluginAPI.destroySDK(this, new Handler(new DestroySdkCallback(this)));
    }
}
