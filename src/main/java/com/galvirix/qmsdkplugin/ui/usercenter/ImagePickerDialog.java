/*
 * Dialog that lets the user pick images from the device's media store, shown as a grid of all
 * images or of one folder. initCloseButton wires the views and animators, then initData builds
 * empty lists and starts LoadImagesTask on a background thread, which fills imageItems and the
 * per-folder directories and then messages imageHandler. currentDirIndex is shared state read by
 * the grid adapter and by getPath, getDateAt, isPicked and togglePick: -1 means all images, any
 * other value indexes directories. Scrolling shows a fading date label, and confirm hands
 * selectedPaths to onImagesSelected before dismissing.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ImagePickerDialog extends CloseableDialog implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    static public final String EXTRA_NUMS = "extra_nums";
    static public final int MODE_SINGLE = 1;
    static public final int MODE_MULTIPLE = 2;
    /**
     * Request code used when openCamera starts the capture activity on the host.
     */
    static public final int REQUEST_CAMERA = 3;

    /**
     * Every image found, newest first; filled by LoadImagesTask from its own thread.
     */
    ArrayList<ImageItem> imageItems;
    /**
     * One entry per parent folder, in the order folders were first met while loading.
     */
    ArrayList<BucketEntry> directories;
    ActivityHandler imageHandler;
    /**
     * Set from the tapped directory row minus one, so row 0 gives -1.
     */
    int currentDirIndex;
    private TextView directoryNameView;
    private RelativeLayout bottomLayout;
    TextView previewView;
    private View dividerView;
    RelativeLayout dateLayout;
    private TextView dateView;
    ListView directoryList;
    DirectoryAdapter directoryAdapter;
    RelativeLayout directoryLayout;

    ImageGridAdapter gridAdapter;
    /**
     * Side length in pixels of each square grid cell.
     */
    int itemSize;
    ArrayList<String> selectedPaths = new ArrayList<>();
    Button finishButton;
    GridView gridView = null;
    private int firstVisibleIndex = 0;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Last touch action on the grid: 0 after down, 1 after up and at start, 2 while moving.
     */
    private int touchState = 1;
    LayoutInflater inflater = null;
    String cameraPath = null;
    /**
     * Fades the date label from opaque to clear; its listener hides the label when the fade ends.
     */
    private Animation dateFadeAnimation = new AlphaAnimation(1.0f, 0);
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Default only, always overwritten by the constructor; a value of 1 switches the dialog into
     * single-pick mode.
     */
    int maxCount = 9;
    int selectedCount = 0;
    /**
     * Date of the item last bound or scrolled to, in the seconds used by the media store dates.
     */
    long lastDate = 0;

    /**
     * selectedPaths must be an ArrayList, because it is cast and kept as the caller's own list;
     * selectedCount starts at its size.
     */
    public ImagePickerDialog(Context context, List<String> selectedPaths, int maxSize) {
        super(context, R.style.progress_dialog);
        this.maxCount = maxSize;
        this.selectedPaths = (ArrayList<String>) selectedPaths;
        this.selectedCount = selectedPaths.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCloseButton looks up its views, and initData relies on
        // those views.
        this.setContentView(R.layout.qm_dialog_pick_image);
        this.initCloseButton();
        this.initData();
    }

    @Override
    public void onBackPressed() {
        // An open directory panel is hidden first; the dialog is then dismissed in every case.
        if (directoryLayout.getVisibility() == View.VISIBLE) {

            // Property animators arrived with Honeycomb, so older versions hide the panel at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                directoryLayout.setVisibility(View.GONE);
            } else {

                hideAnimator.start();
            }
        }
        this.dismiss();
    }

    @Override
    protected void initCloseButton() {
        super.initCloseButton();
        context.getApplicationContext();
        // The dialog listens to grid touches so touchState can steer the date label logic.
        gridView = (GridView) this.findViewById(R.id.gv_content);
        gridView.setOnTouchListener(this);
        directoryNameView = (TextView) this.findViewById(R.id.tv_choose_image_directory);
        previewView = (TextView) this.findViewById(R.id.tv_preview);
        dividerView = this.findViewById(R.id.v_line);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom);
        bottomLayout.setOnClickListener(this);
        dateLayout = (RelativeLayout) this.findViewById(R.id.rl_date);
        dateView = (TextView) this.findViewById(R.id.tv_date);
        directoryLayout = (RelativeLayout) this.findViewById(R.id.rl_choose_directory);
        directoryList = (ListView) this.findViewById(R.id.lv_directories);
        directoryList.setOnItemClickListener(this);
        directoryAdapter = new DirectoryAdapter(this);
        // Both animators run 500 ms between -400 dp and 0; their update listeners apply each value
        // to the list's layout params and the panel's alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            showAnimator = ObjectAnimator.ofInt(directoryList, "bottomMargin", -PluginUtil.dipToPx(context, 400), 0);
            showAnimator.addUpdateListener(new ShowDirectoryListener(this));
            showAnimator.setDuration(500);

            hideAnimator = ObjectAnimator.ofInt(directoryList, "bottomMargin", 0, -PluginUtil.dipToPx(context, 400));
            hideAnimator.addUpdateListener(new HideDirectoryListener(this));
            hideAnimator.setDuration(500);
        }
        dateFadeAnimation.setDuration(1000);
        dateFadeAnimation.setAnimationListener(new DateHideAnimationListener(this));
        // Back and title both go through onBackPressed, while the finish button calls confirm.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        ((TextView) this.findViewById(R.id.tv_title)).setText("选择图片");
        findViewById(R.id.tv_title).setOnClickListener(new TitleClickListener(this));
        finishButton = (Button) this.findViewById(R.id.btn_choose_finish);
        finishButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * The lists, handler and currentDirIndex are set before loadImages, because the loader thread
     * writes into them.
     */
    protected void initData() {
        inflater = LayoutInflater.from(context);
        imageItems = new ArrayList<>();
        directories = new ArrayList<>();
        imageHandler = new ActivityHandler(this);
        currentDirIndex = -1;
        gridAdapter = new ImageGridAdapter(ImagePickerDialog.this);
        this.loadImages();
        directoryNameView.setText("全部图片");
        previewView.setText("预览");
        directoryLayout.setOnClickListener(this);
        directoryNameView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Three cells share nine tenths of the display width less 30 dp; e.g. if the display is
        // 1080 px and 30 dp is 90 px, (972 - 90) / 3 = 294 px per cell.
        itemSize = (wm.getDefaultDisplay().getWidth() * 9 / 10 -
                PluginUtil.dipToPx(context, 30)) / 3;

        // Single-pick mode also hides the finish button; both modes hide the preview label and
        // divider.
        if (maxCount == 1) {
            previewView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
        } else {
            previewView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Shows the selected count over the maximum, e.g. 2 of 9 becomes (2/9).
            finishButton.setText(String.format("完成(%1$d/%2$d)", selectedCount, maxCount));
        }
    }

    /**
     * Only starts the thread; results arrive through imageHandler once the query is done.
     */
    private void loadImages() {
        Thread loader = new Thread(new LoadImagesTask(this));
        loader.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The folder name label and the panel layout itself toggle the panel with identical logic.
        if (id == R.id.tv_choose_image_directory) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                if (directoryLayout.getVisibility() == View.VISIBLE) {
                    directoryLayout.setVisibility(View.GONE);
                } else {
                    directoryLayout.setVisibility(View.VISIBLE);
                    // Without animation the list snaps to its shown position with a bottom margin
                    // of 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) directoryList.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    directoryList.setLayoutParams(layoutParams);
                    ((ViewGroup) directoryList.getParent()).invalidate();
                }
            } else {

                if (directoryLayout.getVisibility() == View.VISIBLE) {
                    hideAnimator.start();
                } else {
                    // Visibility is set before the show animation so the panel is seen while it
                    // slides in; the hide listener sets GONE itself.
                    directoryLayout.setVisibility(View.VISIBLE);
                    showAnimator.start();
                }
            }
        } else if (id == R.id.tv_preview) {
            // The preview label only shrinks the bitmap cache, and only when at least one image is
            // selected.
            if (selectedCount > 0) {
                BitmapLoader.getInstance().shrinkCache();
            }
        } else if (id == R.id.rl_choose_directory) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                if (directoryLayout.getVisibility() == View.VISIBLE) {
                    directoryLayout.setVisibility(View.GONE);
                } else {
                    directoryLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) directoryList.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    directoryList.setLayoutParams(layoutParams);
                    ((ViewGroup) directoryList.getParent()).invalidate();
                }
            } else {

                if (directoryLayout.getVisibility() == View.VISIBLE) {
                    hideAnimator.start();
                } else {
                    directoryLayout.setVisibility(View.VISIBLE);
                    showAnimator.start();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Pending thumbnail loads are cancelled on every row tap, even if the current folder is
        // tapped again.
        BitmapLoader.getInstance().cancelAll();
        // Row 0 stands for all images; row n maps to directories[n - 1], and re-tapping the
        // current row changes nothing further.
        if (currentDirIndex != position - 1) {
            currentDirIndex = position - 1;
            this.refreshGrid();
        }
    }

    private void refreshGrid() {
        if (currentDirIndex == -1) {
            directoryNameView.setText("全部图片");
        } else {
            // The title shows the folder's last path segment, e.g. /sdcard/DCIM/Camera becomes
            // Camera.
            directoryNameView.setText((new File(directories.get(currentDirIndex).path)).
                    getName());
        }
        BitmapLoader.getInstance().cancelAll();
        // Setting the adapter again makes the grid rebuild every cell for the new source.
        gridView.setAdapter(gridAdapter);
        gridView.smoothScrollToPosition(0);

        // The check mark moves from the view tagged picked to the row found through the view
        // tagged with the row index currentDirIndex + 1, two parents up.
        View currentView = directoryList.findViewWithTag("picked");
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
            currentView.setTag(null);
        }
        View pickedView = (View) directoryList.findViewWithTag(currentDirIndex + 1).getParent().getParent();
        if (pickedView != null) {
            pickedView.findViewById(R.id.iv_directory_check).setVisibility(View.VISIBLE);
            pickedView.findViewById(R.id.iv_directory_check).setTag("picked");
        }

        // Choosing a folder always closes the panel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            directoryLayout.setVisibility(View.GONE);
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // The date label starts fading when scrolling stops, or when the finger is up and the grid
        // is not flinging.
        if (this.scrollState == SCROLL_STATE_IDLE) {
            dateLayout.setAnimation(dateFadeAnimation);
            dateFadeAnimation.startNow();
        }
        if (touchState == 1 && this.scrollState != SCROLL_STATE_FLING) {
            dateLayout.setAnimation(dateFadeAnimation);
            dateFadeAnimation.startNow();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstVisibleIndex = firstVisibleItem;
        // In the all-images view the first visible index is moved back by one, except at 0, before
        // its date is read.
        if (currentDirIndex == -1 && firstVisibleIndex > 0) {
            firstVisibleIndex--;
        }
        if (lastDate != this.getDateAt(firstVisibleIndex)) {
            lastDate = this.getDateAt(firstVisibleIndex);
        }
        // The label updates while the finger drags, and during a fling only once the finger has
        // lifted.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.updateDate(lastDate);
        }
        if (touchState == 1 && scrollState == SCROLL_STATE_FLING) {
            this.updateDate(lastDate);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                touchState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                break;
        }
        // Returns false so the grid still handles the touch and scrolls.
        return false;
    }

    /**
     * Creates the album folder if needed, replaces temp.jpg in it with an empty file and asks the
     * camera to write there; the context must be a UserCenterActivity, which gets the result under
     * REQUEST_CAMERA, and an IOException is only printed.
     */
    private void openCamera() {
        if (!(new File(PluginUtil.getAlbumDir(context))).exists()) {
            (new File(PluginUtil.getAlbumDir(context))).mkdirs();
        }
        cameraPath = PluginUtil.getAlbumDir(context) + "temp.jpg";

        File file = new File(cameraPath);
        try {
            if (file.exists()) file.delete();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        UserCenterActivity host = (UserCenterActivity) context;
        host.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void updateDate(long milliSecond) {
        // Cancel comes first so any end callback that hides the label runs before the label is
        // made visible again.
        dateFadeAnimation.cancel();
        dateLayout.setVisibility(View.VISIBLE);
        // Stored dates are seconds, so they are scaled to milliseconds for formatDate.
        dateView.setText(this.formatDate(1000 * milliSecond));
    }

    // Labels a timestamp as today, this week, this month, or with its year and month.
    private String formatDate(long milliSecond) {
        Calendar calendar = Calendar.getInstance();
        // The calendar supplies only the current time's fields, read in the fixed GMT+8 zone; the
        // timestamp is judged by its age alone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Weekdays run from Monday = 1 to Sunday = 7, so the week starts on Monday.
        int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        if (dayOfWeek == 0) dayOfWeek = 7;
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String result = "";
        // Today means younger than the time since midnight: at 10:30 that is 630 minutes, or
        // 37,800,000 ms.
        if (System.currentTimeMillis() - milliSecond < 60 * 1000 * (hour * 60 + minute)) {
            result = "今天";
        } else if (System.currentTimeMillis() - milliSecond
                < 60 * 60 * 24 * 1000 * dayOfWeek) {
            result = "本周";
        } else if (System.currentTimeMillis() - milliSecond
                < 60L * 60L * 24L * 1000L * (dayOfWeek + 7 * (weekOfMonth - 1))) {
            result = "这个月";
        } else {
            // Older items show their year and month in the device's default locale.
            result = (new SimpleDateFormat("yyyy/MM",
                    Locale.getDefault())).format(milliSecond);
        }
        return result;
    }

    /**
     * getPath, getDateAt and isPicked resolve a grid position against all images when
     * currentDirIndex is -1, otherwise against that folder's bucket.
     */
    String getPath(int position) {
        if (currentDirIndex == -1) {
            return (imageItems.get(position)).path;
        } else {
            return directories.get(currentDirIndex).bucket.getPath(position);
        }
    }

    long getDateAt(int position) {
        // With no images loaded the current time is returned, so an empty grid never indexes the
        // empty list.
        if (imageItems.size() == 0) return System.currentTimeMillis();
        if (currentDirIndex == -1) {
            return (imageItems.get(position)).date;
        } else {
            return ((ImageItem) directories.get(currentDirIndex).bucket.getItems().get(position)).date;
        }
    }

    final boolean isPicked(int position) {
        if (currentDirIndex == -1) {
            return imageItems.get(position).picked;
        } else {
            return directories.get(currentDirIndex).bucket.isPickedAt(position);
        }
    }

    /**
     * Keeps both views of a pick in step: in the all-images view the item flips and its path goes
     * to toggleByName on every bucket; in a folder view the bucket item flips, and so does each
     * all-images item with the same path ignoring case.
     */
    final void togglePick(int position) {
        if (currentDirIndex == -1) {
            imageItems.get(position).picked = !imageItems.get(position).
                    picked;
            for (BucketEntry entry : directories) {
                entry.bucket.toggleByName(imageItems.get(position).path);
            }
        } else {
            directories.get(currentDirIndex).bucket.toggleItemAt(position);
            for (ImageItem item : imageItems) {
                if (item.path.equalsIgnoreCase(directories.get(currentDirIndex).bucket.getPath(position))) {
                    item.picked = !item.picked;
                }
            }
        }
    }

    /**
     * Does nothing here; a subclass can override it to receive the chosen paths.
     */
    public void onImagesSelected(ArrayList<String> selected) {

    }

    final void confirm() {
        // With nothing selected only a short toast appears and the dialog stays open.
        if (selectedCount == 0) {
            Toast.makeText(context, "你还没有选择任何图片", Toast.LENGTH_SHORT).show();
        } else {
            onImagesSelected(selectedPaths);
            // In single-pick mode the caller's list is emptied after the callback returns.
            if (maxCount == 1) {
                selectedPaths.clear();
            }
            this.onBackPressed();
        }
    }

    /**
     * Called by the loader thread for each image: finds its folder's bucket or appends a new one,
     * then adds the image to it.
     */
    final void addImage(String dir, String path, long date, long id) {
        SelectableImageList dirBucket = this.findDirectory(dir);
        if (dirBucket == null) {
            dirBucket = new SelectableImageList();
            BucketEntry newBucket = new BucketEntry(this);
            newBucket.bucket = dirBucket;
            newBucket.path = dir;
            directories.add(newBucket);
        }
        dirBucket.addImage(path, date, id);
    }

    private SelectableImageList findDirectory(String dir) {
        for (BucketEntry entry : directories) {
            // Folder paths match ignoring case, so /sdcard/DCIM and /SDCARD/dcim share one bucket;
            // null is returned when none matches.
            if (entry.path.equalsIgnoreCase(dir)) {
                return entry.bucket;
            }
        }
        return null;
    }

}
