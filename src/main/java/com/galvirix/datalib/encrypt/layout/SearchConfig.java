/*
 * Carries the search settings of a page, namely a url, an integer transparent value, a list of
 * placeholder strings and a list of SearchRecommend entries, and converts them to and from a
 * JSONObject. fromJson appends parsed entries to the lists, creating them on first use, and toJson
 * rebuilds both JSON arrays from the lists.
 */
package com.galvirix.datalib.encrypt.layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchConfig extends JsonModel {
    private String url;
    private int transparent;
    private List<String> placeholders;
    private List<SearchRecommend> searchRecommends;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTransparent() {
        return transparent;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }

    public List<String> getPlaceholders() {
        return placeholders;
    }

    public void setPlaceholders(List<String> placeholders) {
        this.placeholders = placeholders;
    }

    public List<SearchRecommend> getSearchRecommends() {
        return searchRecommends;
    }

    public void setSearchRecommends(List<SearchRecommend> searchRecommends) {
        this.searchRecommends = searchRecommends;
    }

    /**
     * Both lists must be non-null, and fromJson with a non-null object creates them. A null list
     * throws a NullPointerException that the catch does not handle.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("url", getUrl());
            o.put("transparent", getTransparent());
            JSONArray placeholders = new JSONArray();
            for (int i = 0; i < this.placeholders.size(); i++) {
                placeholders.put(this.placeholders.get(i));
            }
            // The key string "palceholders" must match the one fromJson reads, or placeholders
            // stop round-tripping.
            o.put("palceholders", placeholders);

            JSONArray searchrecommends = new JSONArray();
            for (int i = 0; i < this.searchRecommends.size(); i++) {
                searchrecommends.put(this.searchRecommends.get(i).toJson());
            }
            o.put("searchrecommends", searchrecommends);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void fromJson(JSONObject o) {
        if (null != o) {
            url = o.optString("url");
            transparent = o.optInt("transparent");
            // Lists are created only if absent and are never cleared, so repeated calls append to
            // the earlier entries.
            if (placeholders == null) {
                placeholders = new ArrayList<>();
            }
            JSONArray palceholders = o.optJSONArray("palceholders");
            if (palceholders != null) {
                // A JSONException from getString ends the loop silently, keeping the strings added
                // so far.
                try {
                    for (int i = 0; i < palceholders.length(); i++) {
                        String s = palceholders.getString(i);
                        // Empty strings are dropped. Example: ["a", "", "b"] gives placeholders a
                        // and b.
                        if (!TextUtils.isEmpty(s)) {
                            placeholders.add(s);
                        }
                    }
                } catch (JSONException e) {
                }
            }
            if (searchRecommends == null) {
                searchRecommends = new ArrayList<>();
            }
            JSONArray searchrecommends = o.optJSONArray("searchrecommends");
            if (searchrecommends != null) {
                // As with placeholders, a non-object element makes getJSONObject throw and the
                // rest of the array is skipped; each object becomes a new SearchRecommend.
                try {
                    for (int i = 0; i < searchrecommends.length(); i++) {
                        JSONObject s = searchrecommends.getJSONObject(i);
                        if (s != null) {
                            SearchRecommend searchRecommend = new SearchRecommend();
                            searchRecommend.fromJson(s);
                            searchRecommends.add(searchRecommend);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
