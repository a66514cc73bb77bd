/*
 * Models one page of a layout: a title, a next_page string, a GroupList of content, a
 * SearchConfig, an AppInfo detail header and a list of TabItem game labels. fromJson builds or
 * reuses each child and hands it its nested object, and toJson asks each child for its JSON and
 * assembles the page under the same keys. The children must exist before toJson, which a prior
 * fromJson with a non-null object ensures.
 */
package com.galvirix.datalib.encrypt.layout;

import java.util.ArrayList;
import java.util.List;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends JsonModel {

    private String title;
    private String nextPage;                     // 下一页
    private GroupList content;                  // group list
    private SearchConfig search;                 // 搜索配置
    private AppInfo detailHead;                  // 详情头部
    private List<TabItem> gameLabels;   // 游戏标签

    public HomePage() {

    }

    public GroupList getContent() {
        return content;
    }

    public void setContent(GroupList content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public SearchConfig getSearch() {
        return search;
    }

    public void setSearch(SearchConfig search) {
        this.search = search;
    }

    public AppInfo getDetailHead() {
        return detailHead;
    }

    public void setDetailHead(AppInfo detailHead) {
        this.detailHead = detailHead;
    }

    public List<TabItem> getGameLabels() {
        return gameLabels;
    }

    public void setGameLabels(List<TabItem> gameLabels) {
        this.gameLabels = gameLabels;
    }

    /**
     * Only detailHead is null-checked; a null content, search or gameLabels raises a
     * NullPointerException that escapes the JSONException catch.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("title", getTitle());
            o.put("next_page", getNextPage());
            o.put("content", getContent().toJson());
            o.put("search", getSearch().toJson());
            o.put("detail_head", getDetailHead() == null ? null : getDetailHead().toJson());
            JSONArray gameLabels = new JSONArray();
            for (int i = 0; i < this.gameLabels.size(); i++) {
                gameLabels.put(this.gameLabels.get(i).toJson());
            }
            o.put("game_label",gameLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void fromJson(JSONObject o) {
        if (null != o) {
            title = o.optString("title");
            nextPage = o.optString("next_page");
            // Each child is reused when present, so a second call refills the same objects rather
            // than replacing them.
            if (content == null) {
                content = new GroupList();
            }
            content.fromJson(o.optJSONObject("content"));
            if (search == null) {
                search = new SearchConfig();
            }
            search.fromJson(o.optJSONObject("search"));
            if (detailHead == null) {
                detailHead = new AppInfo();
            }
            // detailHead is created even when detail_head is absent, in which case
            // AppInfo.fromJson receives null.
            detailHead.fromJson(o.optJSONObject("detail_head"));
            if (gameLabels == null) {
                gameLabels = new ArrayList<>();
            }
            // This local shadows the field, and the loop adds to this.gameLabels. Entries are
            // appended without clearing, so parsing twice doubles the list.
            JSONArray gameLabels = o.optJSONArray("game_label");
            if (gameLabels != null) {
                // getJSONObject throws when an element is not an object, and the empty catch then
                // ends the loop but keeps the tabs added before it. Example: [{...}, 5, {...}]
                // keeps only the first tab.
                try {
                    for (int i = 0; i < gameLabels.length(); i++) {
                        JSONObject s = gameLabels.getJSONObject(i);
                        if (s != null) {
                            TabItem tabItem = new TabItem();
                            tabItem.fromJson(s);
                            this.gameLabels.add(tabItem);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }
}
