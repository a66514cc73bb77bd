/*
 * Dialog for writing a post with optional screenshots. On open it loads the screenshot list as the
 * initial images and builds the image grid, and the send button calls publish. A text-only post
 * goes straight to publishTextOnly. With images, publish requests upload tokens, PublishResponse
 * uploads a compressed copy of each image keyed in pendingUploads, and UploadCallback calls
 * publishTextOnly with uploadedItems once that map empties. The grid adapter, click listeners and
 * picker read and write imagePaths, imageAdapter and the size fields directly.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.datalib.encrypt.forum.Topic;
import com.galvirix.datalib.encrypt.model.AppInfo;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.logic.UploadListener;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.datalib.util.PrefsUtil;
import com.galvirix.qmsdkplugin.util.StringUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**发帖对话框
 */
public class SendPostDialog extends CloseableDialog {
	/*发帖对话框*/
	private EditText contentEditText;
	private TextView sendView;
	GridView imageGrid = null;
	/**
	 * Paths of the images to post, shown in the grid in this order; upload keys map back to
	 * indices in this list.
	 */
	List<String> imagePaths = new ArrayList<String>();
	PostImageGridAdapter imageAdapter;
	
	/**
	 * Upload key to image index for uploads not yet confirmed; the map becoming empty triggers the
	 * final post.
	 */
	Map<String,Integer> pendingUploads = new HashMap<String,Integer>();
	/**
	 * Picture records from the token reply, attached to the post once all uploads finish.
	 */
	List<PicInfo> uploadedItems = new ArrayList<PicInfo>();
	/**
	 * Upper bound on grid cells; when the path count reaches it, the add cell is no longer shown.
	 */
	int maxImageCount = 9;
	int thumbnailSize;
	LayoutInflater inflater = null;
	ProgressDialog progressDialog;
	UploadListener uploadCallback = new UploadCallback(this);
	
	public SendPostDialog(Context context) {
		super(context, R.style.progress_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qm_dialog_sendpost);	
		initCloseButton();
	}
	
	@Override
	public void onBackPressed() {
		// The context must be a UserCenterActivity, which is finished along with the dialog.
		UserCenterActivity activity = (UserCenterActivity)context;
		this.dismiss();
		activity.finish();
	}
	@Override
	protected void initCloseButton() {
		// Besides the close button, this override wires the whole post UI, so it has to run after
		// setContentView in onCreate for the view lookups to succeed.
		super.initCloseButton();
		
		imagePaths = GlobalScreenShot.getScreenshotList(context);
		if (imagePaths.size()>0) {
			PrefsUtil.putString2(context, "screenshotrecord", StringUtil.getFileNameWithoutExtension(imagePaths.get(0)));
		}
		
		inflater = LayoutInflater.from(context);
		contentEditText = (EditText)this.findViewById(R.id.content_etv);
				
		imageGrid = (GridView) this.findViewById(R.id.gv_content);
		
		imageAdapter = new PostImageGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.smoothScrollToPosition(0);
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Nine tenths of the screen width less 70 dp, split five ways. On a 1080 px screen where
        // 70 dp is 210 px: (972 - 210) / 5 = 152 px.
        int cellWidth = (wm.getDefaultDisplay().getWidth() * 9/10 - PluginUtil.dipToPx(context, 70)) / 5;
      
        thumbnailSize = cellWidth;
		
		sendView = (TextView)this.findViewById(R.id.tv_send);
		sendView.setOnClickListener(new PublishClickListener(this));
	}
	
	public void publish() {
		
		// Empty here means no images and zero-length text; text made only of spaces still passes.
		if (imagePaths.size()==0 && TextUtils.isEmpty(contentEditText.getText())) {
			ToastUtil.showToast(context, "请输入发帖内容");
			return;
		}
		progressDialog = DialogUtils.createProgressDialog(context, "正在发布...");  
	    progressDialog.setCancelable(true);
	    progressDialog.show(); 
		if (imagePaths.size()==0) {
			publishTextOnly();
		}
		else {
			//有图片时，先请求上传token
			SyncRequest req = new SyncRequest();
			req.setSessionId(UserMgr.getInstance().getSession().getSId());
			List<PicInfo> picInfos = new ArrayList<PicInfo>();
			for (int i=0;i<imagePaths.size();i++) {
				PicInfo picInfo = new PicInfo();
				// Each picture is requested as type 1, with the file suffix set to what
				// PluginUtil.getSimpleClassName returns for its path.
				picInfo.setType(1);
				picInfo.setFilesuffix(PluginUtil.getSimpleClassName(imagePaths.get(i)));
				picInfos.add(picInfo);
			}
			req.setCutpics(picInfos);
			// Cleared before the token request, so keys from an earlier attempt cannot hold back
			// or trigger this post.
			pendingUploads.clear();
			CutManager.getInstance().cutGetToken(req, new PublishResponse(this));
		}
	}
	
	public void publishTextOnly() {
		// Builds and sends the final post; publish calls it for text-only posts and UploadCallback
		// calls it after all uploads succeed.
		SyncRequest req = new SyncRequest();
		req.setSessionId(UserMgr.getInstance().getSession().getSId());
		AppInfo app = new AppInfo();
		app.setGameId(GameConfig.getGameId(context));
		Topic topic = new Topic();
		topic.setApp(app);
		topic.setIsApp(1);
		List<Topic> topics = new ArrayList<Topic>();
		topics.add(topic);
		Post post = new Post();
		post.setOwner(PluginAPI.getUserInfo());
		post.setPostText(contentEditText.getText().toString());
		// For this one game id the post is sent without the topic list.
		if (!GameConfig.getGameId(context).equals("QM20150925000001")) {
			post.setTopics(topics);
		}
		if (uploadedItems.size()>0) {
			post.setPics(uploadedItems);
		}
		req.setCutpost(post);
		CutManager.getInstance().cutSendPost(req, new PostResultResponse(this));
	}
	
	/**
	 * Opens the picker with a copy of the current paths, so the dialog's list changes only when a
	 * selection is made. It then sizes the picker window to 90 percent of the display each way: a
	 * 1080 x 1920 display gives 972 x 1728.
	 */
	final void showImagePicker() {
		UserCenterActivity activity = (UserCenterActivity) this.context;
		List<String> picList = new ArrayList<String>();
		picList.addAll(imagePaths);
		ImagePickerDialog dialog = new ScreenshotPickerDialog(this, this.context, picList, maxImageCount);
		dialog.show();
		
		Display d = activity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight()*0.9);  
	    p.width = (int) (d.getWidth()*0.9);
	    dialog.getWindow().setAttributes(p);
	}
	
	/**
	 * Deletes each file in the cache directory that saveCompressedCopy writes to, then the
	 * directory itself. Both methods build the path the same way and fall back to /mnt/sdcard when
	 * external storage is not mounted.
	 */
	static void clearImageCache() {
		String rootDir = "/mnt/sdcard";
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		String filesDirpath = rootDir + "/QmGameSdk/imagecache";
		File dir = new File(filesDirpath);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files!=null) {
				for (File file : files) {
					file.delete();
				}
				dir.delete();
			}
		}
	}
	
	/**
	 * Writes a quality 75 JPEG copy of the image into the cache directory, named by the current
	 * time in milliseconds, and returns its absolute path. If the source cannot be decoded or the
	 * output stream cannot be opened, it returns the original path and the source file is uploaded
	 * instead.
	 */
	String saveCompressedCopy(String imgFilePath) {
		
		Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath);
		if (bitmap == null) {
			return imgFilePath;
		}
		File imgFile = new File(imgFilePath);
		long totalSpace = imgFile.length()/1024;
		
		String rootDir = "/mnt/sdcard";
		
		if (android.os.Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
		{
			rootDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		
		String filesDirpath = rootDir+ "/QmGameSdk/imagecache";
		File dir = new File(filesDirpath);
		if(!dir.exists()) {
			// mkdir creates only the last folder level; if the parent is missing, opening the
			// stream below fails and the original path is returned.
			dir.mkdir();
		}
		
        File file = new File(filesDirpath, ProtocolHelper.currentTimeMillis()+".jpg");  
        
        try {  
            file.createNewFile();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } 
        
        FileOutputStream fos = null;  
        
        try {  
            fos = new FileOutputStream(file);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        }  
        if (fos == null) {
            return imgFilePath;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);  
        try {  
            fos.flush();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        try {  
            fos.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
		
		long availableSpace = file.length()/1024;
		return file.getAbsolutePath();
	}
	
	
}
