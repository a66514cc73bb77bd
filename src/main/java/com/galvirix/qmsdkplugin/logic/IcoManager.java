/*
 * Keeps one shared list of icon entries, rebuilt from a server JSON object by each parse call with
 * non-null input. Callers get the instance through getInstance, call parse, then read the list
 * through getIcoInfos.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.Context;

import com.galvirix.qmsdkplugin.model.IcoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IcoManager {
    private static IcoManager instance;
    private List<IcoInfo> icoInfos;
    private Context context;

    public static IcoManager getInstance()
    {
        // The instance is created lazily on the first call, and the private constructor stops
        // other code from making a second one.
        if (instance == null) {
            instance = new IcoManager();
        }
        return instance;
    }

    private IcoManager()
    {
    }

    public void setContext(Context ctx)
    {
        this.context = ctx;
    }

    public void parse(JSONObject json)
    {
        // A null argument leaves the previous list in place; otherwise the list is replaced whole,
        // and it becomes empty when "icoInfos" is absent.
        if (json != null)
        {
            List<IcoInfo> data = new ArrayList<>();
            JSONArray icos = json.optJSONArray("icoInfos");
            if (icos != null)
            {
                for (int i = 0; i < icos.length(); i++)
                {
                    JSONObject ico = icos.optJSONObject(i);
                    // Array slots that are not JSON objects are skipped; missing strings come back
                    // as "" and a missing type as 0.
                    if (ico != null)
                    {
                        IcoInfo item = new IcoInfo(ico.optString("icoId"), ico.optString("name"),
                                ico.optInt("type"), ico.optString("url"));
                        item.setDot(ico.optString("dot"));	// 红点信息
                        data.add(item);
                    }
                }
            }
            this.icoInfos = data;
        }
    }

    /**
     * This is null until parse has been called with a non-null object.
     */
    public List<IcoInfo> getIcoInfos() {
        return icoInfos;
    }
}
