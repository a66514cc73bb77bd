package com.bramelio.plugin.manager.resource;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' pictures at a size in dp. The plug-in ships no art: each is a plain placeholder, a
 * rounded rectangle in its key's colour.
 */
public final class DrawableLoader {
    private static DrawableLoader instance;
    private final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public static synchronized DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    public synchronized Drawable getDrawable(ImageKey key, int widthDp, int heightDp) {
        String id = key + "/" + widthDp + "x" + heightDp;
        Drawable drawable = cache.get(id);
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(key.colour);
            shape.setCornerRadius(ScreenUtil.getInstance().dpToPx(4));
            shape.setSize(ScreenUtil.getInstance().dpToPx(widthDp), ScreenUtil.getInstance().dpToPx(heightDp));
            drawable = shape;
            cache.put(id, drawable);
        }
        return drawable;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
