/*
 * Describes one card component: display settings, an optional title, a visible percentage and a
 * list of AppInfo2 items, converted to and from JSON. fromJson creates a title only when "title"
 * holds an object, and it appends items to any existing list. toJson nests the title and each item
 * through their own toJson, and toString returns that JSON text. It is Serializable.
 */
package com.galvirix.datalib.encrypt.layout;

import java.io.Serializable;
import java.util.ArrayList;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPanel extends JsonModel implements Serializable {
    /**
     * 组件类型
     */
    private int type;
    /**
     * 可见项目数量
     */
    private int visibleItemNum;
    /**
     * 滚动类型
     */
    private int scrollType;
    /**
     * 排行方式
     */
    private int rankMode;
    /**
     * 标题
     */
    private TitleBlock title;
    /**
     * 可见的尺寸百分比
     */
    private double percent;
    /**
     * 应用信息
     */
    private ArrayList<AppInfo2> items;

    public CardPanel() {}

    /**
     * Sets only type and items; the other ints stay 0, percent is 0.0 and title is null.
     */
    public CardPanel(int componentType, ArrayList<AppInfo2> items) {
        this.type = componentType;
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVisibleItemNum() {
        return visibleItemNum;
    }

    public void setVisibleItemNum(int visibleItemNum) {
        this.visibleItemNum = visibleItemNum;
    }

    public int getScrollType() {
        return scrollType;
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
    }

    public int getRankMode() {
        return rankMode;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    public ArrayList<AppInfo2> getItems() {
        return items;
    }

    public void setItems(ArrayList<AppInfo2> items) {
        this.items = items;
    }

    public TitleBlock getTitle() {
        return title;
    }

    public void setTitle(TitleBlock title) {
        this.title = title;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("type", getType());
            jo.put("visible_item_num", getVisibleItemNum());
            jo.put("scroll_type", getScrollType());
            jo.put("rank_mode", getRankMode());
            // A null title removes the key, since put drops null values.
            jo.put("title", getTitle() == null ? null : getTitle().toJson());
            // A non-finite percent is left out, since put rejects NaN or infinity. fromJson sets
            // NaN when "percent" is missing.
            if (!Double.isNaN(getPercent()) && !Double.isInfinite(getPercent())) {
                jo.put("percent", getPercent());
            }

            // items must be set here, either by this constructor, by setItems or by an earlier
            // fromJson, because the no-arg constructor leaves it null.
            JSONArray itemsArray = new JSONArray();
            for (int i=0; i<items.size(); i++) {
                itemsArray.put(items.get(i).toJson());
            }
            jo.put("items", itemsArray);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the partly filled object is returned.
            e.printStackTrace();
        }

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        if (jo != null) {
            type = jo.optInt("type");
            visibleItemNum = jo.optInt("visible_item_num");
            scrollType = jo.optInt("scroll_type");
            rankMode = jo.optInt("rank_mode");
            // title keeps its previous value when "title" is missing or not an object, unlike
            // GroupBlock and TitleBlock, which always create their nested object.
            JSONObject titleObject = jo.optJSONObject("title");
            if (titleObject != null) {
                title = new TitleBlock();
                title.fromJson(titleObject);
            }
            percent = jo.optDouble("percent");

            // Items are appended after any already present, so a panel built with one item and
            // then given two in JSON ends with three.
            if (items == null) {
                items = new ArrayList<>();
            }
            JSONArray itemsArray = jo.optJSONArray("items");
            if (itemsArray != null) {
                // The first element that is not an object throws and ends the loop; items read
                // before it stay.
                try {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObject = itemsArray.getJSONObject(i);
                        if (itemObject != null) {
                            AppInfo2 item = new AppInfo2();
                            item.fromJson(itemObject);
                            items.add(item);
                        }
                    }
                } catch (JSONException ignored) {

                }
            }
        }
    }

    @Override
    public String toString() {
        // The JSON text from toJson, which always returns a new object here.
        JSONObject jo = toJson();
        return jo == null ? "" : jo.toString();
    }
}
