/*
 * Dialog for changing the user's avatar. initCloseButton wires the camera and album buttons and a
 * grid of preset avatars, where a tapped item becomes the selection through HeadItemClickListener.
 * Confirm writes the selected bitmap to a temporary JPEG on external storage and uploads it.
 * UpdateHeadCallback then closes the dialog on success.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.ImageUploader;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 修改头像
 */
public class UpdateHeadDialog extends CloseableDialog {
	private Button closeButton;
	private TextView cameraView;
	private TextView albumView;
	private Button confirmButton;
	
	private GridView headGrid;
	
	public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_ALBUM  = 2;
    public static final int SOURCE_DEFAULT = 3;

    /**
     * A fixed name, so each save overwrites the previous temporary avatar in the external storage
     * root.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    
    AvatarAdapter headAdapter;
	
	public UpdateHeadDialog(Context context) {
		super(context, R.style.progress_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_update_head);
		initCloseButton();
	}
	@Override
	protected void initCloseButton() {
		super.initCloseButton();
		closeButton = (Button)this.findViewById(R.id.qmCloseDialog);
		
		headGrid = (GridView)findViewById(R.id.qm_gv_head);
		
		cameraView = (TextView)findViewById(R.id.qm_btn_camera);
		cameraView.setOnClickListener(new CameraClickListener(this));
		albumView = (TextView)findViewById(R.id.qm_btn_album);
		albumView.setOnClickListener(new AlbumClickListener(this));
		confirmButton = (Button)findViewById(R.id.qm_btn_confirm);
		confirmButton.setOnClickListener(new UpdateHeadConfirmListener(this));
		
		headAdapter = new AvatarAdapter(context);
		headGrid.setAdapter(headAdapter);
		headGrid.setOnItemClickListener(new HeadItemClickListener(this));
		
	}
	
	/**
	 * Returns without action when no avatar is selected. The bitmap is written at JPEG quality
	 * 100, and the upload starts only after the stream is closed, so the file is complete when it
	 * is read.
	 */
	public void uploadHeadImage() {
		if (headAdapter.getSelectedAvatar() != null) {
			Bitmap image = headAdapter.getSelectedAvatar();
			File avatarImage = new File(Environment.getExternalStorageDirectory() + File.separator + TEMP_IMAGE_NAME);
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(avatarImage));
				try {
					image.compress(Bitmap.CompressFormat.JPEG, 100, bos); 
					bos.flush();
				} finally {
					// The stream is closed even if compress or flush throws. Any IOException skips
					// the upload and is only logged.
					bos.close();
				}
				
				ImageUploader imageUploader = new ImageUploader();
				imageUploader.uploadFile(context, avatarImage, new UpdateHeadCallback(this));
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the post and settings dialogs, back returns the activity to its default dialog
		// instead of finishing it.
		UserCenterActivity activity = (UserCenterActivity)context;
		this.dismiss();
		activity.showDefaultDialog();
	}

}
