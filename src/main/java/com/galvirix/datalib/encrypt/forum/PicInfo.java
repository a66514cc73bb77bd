/*
 * Holds the metadata of one picture (id, type, size, storage location, name parts, URL and token)
 * and converts it to and from an org.json object with one fixed key per field. Post, Reply and
 * PostDetail build their picture lists by calling fromJson on each element of a JSON array. Post
 * and Reply write those lists back through toJson. The values stored through the setters are the
 * ones toJson writes.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片信息
 */
public class PicInfo extends JsonModel implements Serializable {
    /**
     * 图片信息编号
     */
    private String id;
    /**
     * 图片类型
     */
    private int type;
    /**
     * 图片高度
     */
    private int height;

    /**
     * 图片宽度
     */
    private int width;
    /**
     * 目标图片库
     */
    private String bucket;
    /**
     * 文件路径
     */
    private String path;
    /**
     * 文件 key
     */
    private String key;
    /**
     * 文件名称
     */
    private String filename;
    /**
     * 文件后缀
     */
    private String filesuffix;

    /**
     * 图片 URL
     */
    private String url;
    /**
     * token
     */
    private String token;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesuffix() {
        return filesuffix;
    }

    public void setFilesuffix(String filesuffix) {
        this.filesuffix = filesuffix;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public JSONObject toJson() {
        // Each field goes under its lower-case name except url, which is written as "URL".
        // fromJson reads the same keys, so the two methods must be changed together.
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key when put is given null, so a null string field is left out
            // rather than written as null. The int fields are always written, 0 included.
            json.put("id", id);
            json.put("type", type);
            json.put("height", height);
            json.put("width", width);
            json.put("bucket", bucket);
            json.put("path", path);
            json.put("key", key);
            json.put("filename", filename);
            json.put("filesuffix", filesuffix);
            json.put("URL", url);
            json.put("token", token);

        } catch (JSONException jsonEx) {
        }
        // If put throws, the exception is swallowed and the object built up to that point is
        // returned, never null.
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        // A null argument leaves every field as it was.
        if (json != null) {
            // optString yields an empty string for a missing key and optInt yields 0. A picture
            // written with a null path therefore comes back with path equal to "" rather than
            // null.
            id = json.optString("id");
            type = json.optInt("type");
            height = json.optInt("height");
            width = json.optInt("width");
            bucket = json.optString("bucket");
            path = json.optString("path");
            key = json.optString("key");
            filename = json.optString("filename");
            filesuffix = json.optString("filesuffix");
            url = json.optString("URL");
            token = json.optString("token");
        }
    }

}
