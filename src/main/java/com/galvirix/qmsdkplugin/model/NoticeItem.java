/*
 * One element of a notice: an image URL, an optional margin and the ItemAction run on click;
 * getLocalPath maps the URL to the file where the image is cached.
 */
package com.galvirix.qmsdkplugin.model;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.SignUtil;
import com.galvirix.qmsdkplugin.logic.ItemAction;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通告对话框子项
 */
public class NoticeItem {
    final NoticeDialog owner;

    public String url; // 图片地址
    public ItemAction action; // 点击后执行的行为
    public Rect margin; // 边距

    public NoticeItem(NoticeDialog owner, Context context, JSONObject json)
    {
        this.owner = owner;
        if (json != null)
        {
            this.url = json.optString("url");
            JSONArray marg = json.optJSONArray("margin");
            // Only a four-element array in the order left, top, right, bottom sets the margin; any
            // other length leaves it null.
            if (marg != null && marg.length() == 4) {
                this.margin = new Rect(marg.optInt(0, 0), marg.optInt(1, 0),
                        marg.optInt(2, 0), marg.optInt(3, 0));
            }
            // The action is always created; ItemAction accepts a missing "action" object and then
            // does nothing when performed.
            this.action = new ItemAction(context, json.optJSONObject("action"));
        }
    }

    /**
     * 获取该项的本地文件路径
     * @return 文件存在的本地文件地址，不代表文件确实已经存在了
     */
    public String getLocalPath()
    {
        File f = owner.context.getDir(NoticeDialog.imageDirName, 0);
        if (!f.exists()) {
            f.mkdir();
        }
        // The file name depends only on the URL, so items that share an image URL map to the same
        // file.
        String name = SignUtil.md5Hex(url) + ".png";
        File file = new File(f, name);
        return file.getAbsolutePath();
    }

    /**
     * 是否有URL
     */
    public boolean hasUrl()
    {
        return !TextUtils.isEmpty(this.url);
    }
}
