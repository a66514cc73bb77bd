/*
 * Hosts the user-center dialogs: onCreate locks the orientation from QMOrientation, then opens one
 * dialog chosen by the OPEN_DIALOG_EXTRA string. Every show method builds its dialog, shows it,
 * then resizes its window to 0.9 of the display height and 0.6 or 0.9 of the width.
 * onActivityResult drives the avatar flow: request codes 1 and 2 feed an image to the system crop
 * action, which writes a 250x250 result to temp.jpg on external storage. Request code 3 then
 * decodes, compresses, saves and uploads that file with a ModifyInfoCallback.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.galvirix.datalib.encrypt.model.PayOrder;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.QMOrientation;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.ImageUploader;
import com.galvirix.qmsdkplugin.ui.BaseActivity;
import com.galvirix.qmsdkplugin.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// 个人中心Activity，根据参数弹出对应的对话框
public class UserCenterActivity extends BaseActivity {
	/**
	 * 加载个人中心主面板的一些规则:
	 * (1)、默认加载 UserCenterDialog
	 * (2)、若传递 UserCenterActivity.OPEN_DIALOG_EXTRA 对应的参数，为各弹窗标识
	 * 则加载对应的弹窗
	 */
	public static final String OPEN_DIALOG_EXTRA = "ARGUMENT_OPEN_DLG";

	/**
	 * Process-wide flag kept in a static field with default true; only the static getter and
	 * setter touch it here, so it outlives any one activity instance.
	 */
	private static boolean dialogShown = true;

	public static boolean getDialogShown() {
		return dialogShown;
	}

	public static void setDialogShown(boolean dialogShown) {
		UserCenterActivity.dialogShown = dialogShown;
	}

	/**
	 * A second static flag with the same default and accessors.
	 */
	private static boolean payDialogShown = true;

	public static boolean getPayDialogShown() {
		return payDialogShown;
	}

	public static void setPayDialogShown(boolean payDialogShown) {
		UserCenterActivity.payDialogShown = payDialogShown;
	}

	/**
	 * 
	 * @return 返回是否是横向展示
	 */
	public boolean isLandscape() {
		// Reads the current resource configuration rather than the QMOrientation or PluginAPI
		// flags; an undefined orientation counts as not landscape.
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		case Configuration.ORIENTATION_PORTRAIT:
			return false;
		default:
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qm_activity_usercenter);
		// A true flag fixes the activity to landscape and false to portrait, before any dialog is
		// shown.
		if (QMOrientation.getOrientation()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Intent intent = getIntent();
		String openDlg = intent.getStringExtra(OPEN_DIALOG_EXTRA);
		// Matching is exact and case-sensitive: a null, empty or unknown value such as "Bind"
		// falls through to showDefaultDialog.
		if (!TextUtils.isEmpty(openDlg)) {
			if (TextUtils.equals(openDlg, "bind")) {
				showBindDialog();
			} else if (TextUtils.equals(openDlg, "nick_name")) {
				showNickNameDialog();
			} else if (TextUtils.equals(openDlg, "pwd")) {
				showPasswordDialog();
			} else if (TextUtils.equals(openDlg, "pay_list")) {
				showPayListDialog();
			} else if (TextUtils.equals(openDlg, "send_post")) {
				showSendPostDialog();
			} else if (TextUtils.equals(openDlg, "posts")) {
				showPostsDialog();
			} else {
				showDefaultDialog();
			}
		} else {
			showDefaultDialog();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Sizing runs after show() on the dialog's own window, and the width follows
	 * PluginAPI.getOrientation() rather than the QMOrientation flag used in onCreate. A 1920x1080
	 * display with the flag true gives 1152 by 972; 1080x1920 with it false gives 972 by 1728.
	 */
	public void showDefaultDialog() {
		UserCenterDialog dialog = new UserCenterDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Opens NicknameDialog with 0 as its second argument; showInfoDialog is the same except that
	 * it passes 1.
	 */
	public void showNickNameDialog() {
		NicknameDialog dialog = new NicknameDialog(this, 0);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	public void showInfoDialog() {
		NicknameDialog dialog = new NicknameDialog(this, 1);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	public void showPasswordDialog() {
		PasswordDialog dialog = new PasswordDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	public void showBindDialog() {
		BindPhoneDialog dialog = new BindPhoneDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Delegates with a null order list; the cast fixes the argument type.
	 */
	public void showPayListDialog() {
		showPayList((List<PayOrder>) null);
	}

	/**
	 * Unlike the profile dialogs, the width is always 0.9 of the display whatever the orientation
	 * flag: a display 1920 wide gives 1728.
	 */
	public void showPayList(List<PayOrder> fromOrderList) {
		PayListDialog dialog = new PayListDialog(this, fromOrderList);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Opens the detail of one order, passing fromOrders along with it; sizing is the fixed 0.9 by
	 * 0.9.
	 */
	public void showPayDetail(PayOrder order, List<PayOrder> fromOrders) {
		PayDetailDialog dialog = new PayDetailDialog(this, order, fromOrders);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Also fixed at 0.9 of width and height, as is showPostsDialog.
	 */
	public void showSendPostDialog() {
		SendPostDialog dialog = new SendPostDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	public void showPostsDialog() {
		PostsDialog dialog = new PostsDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Profile-style sizing: the width switches between 0.6 and 0.9 on PluginAPI.getOrientation().
	 */
	public void showAccountDialog() {
		PersonalInfoDialog dialog = new PersonalInfoDialog(this);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Set only by showMainDialog, so it refers to the most recently shown UpdateHeadDialog and
	 * stays null until that method runs.
	 */
	UpdateHeadDialog currentDialog;

	public void showMainDialog() {
		UpdateHeadDialog dialog = new UpdateHeadDialog(this);
		currentDialog = dialog;
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		if (PluginAPI.getOrientation()) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Last decoded crop result; it is recycled before the next crop is decoded, so only one copy
	 * is held.
	 */
	private Bitmap cropBitmap;
	/**
	 * File that startCrop asks the crop action to write to; onActivityResult reads it back for
	 * request code 3.
	 */
	private File tempPhotoFile;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 does not check resultCode, only that data is non-null. Any old temp.jpg is
		// deleted before startCrop targets the returned Uri, so the crop output is written fresh.
		if (requestCode == 2) {
			if (data != null){
				File temp = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
				if (temp.exists()) {
					temp.delete();
				}
				startCrop(data.getData());
			} 
		} else if (requestCode == 3 && resultCode == RESULT_OK) { // 裁剪结果
			// Request 3 is the crop result from startCrop and is handled only on RESULT_OK; the
			// previous crop bitmap is recycled first.
			if (cropBitmap != null) {
    	        cropBitmap.recycle();
    	    }
			// The field is null when this instance never ran startCrop, for example after the
			// activity was recreated, so it is rebuilt with the same temp.jpg path.
			if (tempPhotoFile == null) {
				tempPhotoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
			}
			InputStream in = null;
			try {
				in = getContentResolver().openInputStream(Uri.fromFile(tempPhotoFile));
				// Decodes, compresses, then writes back through BitmapUtils under the name
				// temp.jpg; the compressed bitmap replaces the decoded one in cropBitmap.
				cropBitmap = BitmapFactory.decodeStream(in);
		        cropBitmap = BitmapUtils.compressBitmap(cropBitmap);
		        BitmapUtils.saveBitmap(cropBitmap, "temp.jpg");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			//upload file
			ImageUploader iu = new ImageUploader();
			// Runs only when the cropped file was opened and decoded without
			// FileNotFoundException.
			iu.uploadFile(this, tempPhotoFile, new ModifyInfoCallback(this));
		} else if (requestCode == 1) {
			// Request 1 does not check resultCode; the crop starts only if temp.jpg already
			// exists.
			File temp = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
			if (temp.exists()) {
				startCrop(Uri.fromFile(temp));
			}
        }
	}
	
	/**
	 * Asks the system crop action for a square 250x250 JPEG written to temp.jpg; the result comes
	 * back as request code 3.
	 */
	private void startCrop(Uri uri){
		tempPhotoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		intent.putExtra("outputX", 250);  
		intent.putExtra("outputY", 250);  
		intent.putExtra("output", Uri.fromFile(tempPhotoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

}
