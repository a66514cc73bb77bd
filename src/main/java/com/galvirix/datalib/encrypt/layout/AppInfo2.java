/*
 * Holds one app entry for a layout, with display texts, images, margins, download details and two
 * click actions, and converts it to and from an org.json JSONObject. fromJson copies each key into
 * a field, fills the preset margin and picSize arrays in place, and reuses or creates the two
 * ButtonAction children, which parse their own nested objects. toJson writes the same keys back,
 * and toString prints that result. The NaN checks in toJson pair with optDouble in fromJson, which
 * yields NaN for absent number keys.
 */
package com.galvirix.datalib.encrypt.layout;

import java.io.Serializable;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo2 extends JsonModel implements Serializable {
    // 列表id
    private String id;
    // 图标
    private String icon;
    // 文案
    private String txt;
    // 背景图
    private String pic;
    // 边距，四个值
    private int[] margin = new int[4];
    // 图片宽高
    private int[] picSize = new int[2];
    // 标题
    private String title;
    // appname
    private String name;
    //appname的后面的标题
    private String subName;
    //下载次数
    private long downloadCount;
    //appsize
    private double size;
    // 按钮文案
    private String btnTxt;
    //app包名
    private String packageName;
    private String appid;
    //下载地址
    private String dlUrl;
    //版本号
    private int verCode;
    // 按钮点击事件；
    private ButtonAction btnAction;
    private String img;
    private String label;
    //详情
    private String desc;
    // 点击事件
    private ButtonAction action;
    //下载百分比
    private double percent;

    /**
     * Leaves every field at its default; margin and picSize start as zero-filled arrays of four
     * and two, which fromJson later fills in place.
     */
    public AppInfo2() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this object, and a later
     * fromJson overwrites what callers hold.
     */
    public int[] getMargin() {
        return margin;
    }

    /**
     * fromJson writes indexes 0 to 3 of whatever array is set here, so it needs at least four
     * slots.
     */
    public void setMargin(int[] margin) {
        this.margin = margin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public ButtonAction getAction() {
        return action;
    }

    public void setAction(ButtonAction action) {
        this.action = action;
    }

    public ButtonAction getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(ButtonAction btnAction) {
        this.btnAction = btnAction;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int[] getPicSize() {
        return picSize;
    }

    /**
     * fromJson writes indexes 0 and 1 of the array set here, so it needs at least two slots.
     */
    public void setPicSize(int[] picSize) {
        this.picSize = picSize;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    /**
     * fromJson with a non-null object always creates btnAction and action. Fields still null,
     * those two included, are left out, because put with a null value stores no key. A
     * JSONException stops the sequence, and the object comes back with only the keys put before
     * it.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", getId());
            o.put("icon", getIcon());
            o.put("txt", getTxt());
            o.put("pic", getPic());
            o.put("margin", getMargin());
            o.put("pic_size", getPicSize());
            // JSONObject.put rejects NaN with a JSONException, which would abort every put after
            // it, so a percent left NaN by fromJson is skipped. Example: JSON without "percent"
            // gives NaN, and the output then has no percent key. The same holds for size below.
            if (!Double.isNaN(getPercent())) {
                o.put("percent", getPercent());
            }
            o.put("title", getTitle());
            o.put("name", getName());
            o.put("sub_name", getSubName());
            o.put("download_count", getDownloadCount());
            if (!Double.isNaN(getSize())) {
                o.put("size", getSize());
            }
            o.put("btn_txt", getBtnTxt());
            o.put("package_name", getPackageName());
            o.put("appid", getAppid());
            o.put("dl_url", getDlUrl());
            o.put("ver_code", getVerCode());
            o.put("btn_action", getBtnAction() == null ? null : getBtnAction().toJson());
            o.put("img", getImg());
            o.put("label", getLabel());
            o.put("desc", getDesc());
            o.put("action", getAction() == null ? null : getAction().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void fromJson(JSONObject o) {
        // A null object changes nothing; otherwise every listed field is overwritten, and missing
        // string keys become empty strings through optString rather than null.
        if (null != o) {
            this.id = o.optString("id");
            this.icon = o.optString("icon");
            this.txt = o.optString("txt");
            this.pic = o.optString("pic");
            // Only the array reads sit in this try, so a JSONException here stops the margin and
            // pic_size copy, but the fields below are still read.
            try {
                JSONArray margin = o.optJSONArray("margin");
                if (margin != null) {
                    // Arrays of any other length are ignored and the previous values stay.
                    // Example: [4, 8, 4, 8] sets all four slots, while [4, 8] leaves margin as it
                    // was.
                    if (margin.length() == 4) {
                        this.margin[0] = (int) margin.get(0);
                        this.margin[1] = (int) margin.get(1);
                        this.margin[2] = (int) margin.get(2);
                        this.margin[3] = (int) margin.get(3);
                    }
                }
                JSONArray picSize = o.optJSONArray("pic_size");
                if (picSize != null) {
                    // Same rule for pic_size: it needs exactly two entries, or the previous pair
                    // is kept.
                    if (picSize.length() == 2) {
                        this.picSize[0] = (int) picSize.get(0);
                        this.picSize[1] = (int) picSize.get(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.percent = o.optDouble("percent");
            this.title = o.optString("title");
            this.name = o.optString("name");
            this.subName = o.optString("sub_name");
            this.downloadCount = o.optLong("download_count");
            this.size = o.optDouble("size");
            this.btnTxt = o.optString("btn_txt");
            this.packageName = o.optString("package_name");
            this.appid = o.optString("appid");
            this.dlUrl = o.optString("dl_url");
            this.verCode = o.optInt("ver_code");
            // An existing ButtonAction is reused and refilled in place, so anyone holding the old
            // reference sees the new values; a new one is made only when none is set.
            // optJSONObject returns null when the key is missing or not an object, and that null
            // is passed on to ButtonAction.fromJson.
            if (btnAction == null)
            {
                btnAction = new ButtonAction();
            }
            btnAction.fromJson(o.optJSONObject("btn_action"));
            // action is created here but filled only after img, label and desc; the order has no
            // effect, as they touch separate fields.
            if (action == null)
            {
                action = new ButtonAction();
            }
            this.img = o.optString("img");
            this.label = o.optString("label");
            this.desc = o.optString("desc");
            action.fromJson(o.optJSONObject("action"));
        }

    }

    /**
     * Gives the compact JSON text from toJson, with an empty string if that result is null.
     */
    @Override
    public String toString() {
        JSONObject o = toJson();
        return o == null ? "" : o.toString();
    }
}
