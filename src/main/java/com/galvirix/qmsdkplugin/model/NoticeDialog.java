/*
 * Notice popup model parsed from JSON, holding a background image, a close button, a web view area
 * and a list of OK buttons, each a NoticeItem. Callers check areImagesReady, which needs every
 * image saved at its local path, and then shouldShow. After displaying the notice they call
 * recordShown, which raises a per-user, per-notice counter stored in preferences.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.util.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通告对话框
 */
public class NoticeDialog {
    public NoticeItem webView; // 内嵌的WebView
    public NoticeItem bkImage; // 主题图片
    public NoticeItem closeBtn; // 关闭按钮
    public List<NoticeItem> okButtons; // 确定按钮，支持多按钮

    /**
     * Stays 0 when the JSON is null; the default of 100 applies only to a JSON without the key.
     */
    private int sizePercent; // 大小百分比，默认100
    private int showTimes; // 最多显示次数，为0表示不限制次数

    /**
     * This flag is per instance only; the stored counter is what limits showings across instances.
     */
    private boolean shown; // 是否已经显示过了
    Context context;
    protected static final String imageDirName = "NoticeImages";

    private String id; // 配置的ID

    public NoticeDialog(Context context, JSONObject json) {
        // Never null, so callers can iterate it even without JSON or an "okBtnList".
        okButtons = new ArrayList<>();
        shown = false;

        this.context = context;
        if (json != null) {
            this.id = json.optString("id");
            this.sizePercent = json.optInt("sizePercent", 100);
            this.showTimes = json.optInt("showTimes");
            this.webView = new NoticeItem(this, context, json.optJSONObject("webView"));
            this.bkImage = new NoticeItem(this, context, json.optJSONObject("bkImage"));
            this.closeBtn = new NoticeItem(this, context, json.optJSONObject("closeBtn"));
            JSONArray ary = json.optJSONArray("okBtnList");
            if (ary != null) {
                this.okButtons = new ArrayList<>();
                for (int i = 0; i < ary.length(); i++) {
                    JSONObject btn = ary.optJSONObject(i);
                    this.okButtons.add(new NoticeItem(this, context, btn));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public int getSizePercent() {
        return sizePercent;
    }

    public int getShowTimes() {
        return showTimes;
    }

    /**
     * 判断所有图片是否都已经下载完毕
     */
    public boolean areImagesReady()
    {
        // A null bkImage means no JSON was given, and such a notice is never ready.
        if (bkImage != null) {
            List<NoticeItem> items = new ArrayList<NoticeItem>();
            items.add(this.bkImage);
            items.add(this.closeBtn);
            items.addAll(this.okButtons);
            for (NoticeItem item : items) {
                if (item != null) {
                    if (!item.hasUrl()) {
                        // Among items without a URL, only the background makes the notice unready.
                        // For example, a close button with no URL is skipped, but an OK button
                        // with a URL whose file is missing returns false.
                        if (item == this.bkImage) {
                            return false;
                        }
                    }
                    else {
                        String path = item.getLocalPath();
                        File fi = new File(path);
                        if (!fi.exists()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否应该显示
     */
    public boolean shouldShow()
    {
        if (shown) {
            return false;
        }
        if (showTimes == 0) {
            return true;
        }
        // 读取现在的显示次数
        String key = String.format("%s-%s-%s", UserMgr.getInstance().getToken(), "NoticeShownTimes", this.id);
        int has = PrefsUtil.getInt2(context, key, 0);
        // For example, showTimes 3 with 2 showings recorded shows again; with 3 recorded it does
        // not.
        if (showTimes > has) {
            return true;
        }
        return false;
    }

    /**
     * 标记已显示次数+1
     */
    public void recordShown()
    {
        String key = String.format("%s-%s-%s", UserMgr.getInstance().getToken(), "NoticeShownTimes", this.id);
        int has = PrefsUtil.getInt2(context, key, 0);
        has += 1;
        PrefsUtil.putInt2(context, key, has);
        // This also stops this instance from showing again, even when the stored count would still
        // allow it.
        this.shown = true;
    }
}
