/*
 * Keeps an ordered list of image items, each with a path and a picked flag, and lets callers add,
 * remove, pick, unpick and toggle items by path or by position. Lookups by path scan from the
 * start and act on the first match only, so a duplicate path after the first is never reached that
 * way. Methods taking a position index the list directly and throw for positions out of range.
 * Because the class is Serializable, its items must be serializable too.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

//选择图片列表
public class SelectableImageList implements Serializable {

    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    /**
     * Returns the live list, so changes made through it skip the methods below.
     */
    public ArrayList<ImageItem> getItems() {
        return items;
    }

    public void addImage(String imagePath, long createTime, long imageSize) {
        // New images always start unpicked.
        ImageItem imageItem = new ImageItem(imagePath, false, createTime,imageSize);
        this.items.add(imageItem);
    }

    public void addItem(ImageItem imageItem) {
        this.items.add(imageItem);
    }

    public void removeItem(String path) {
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            ImageItem imageItem = (ImageItem) it.next();
            if (imageItem.matchesPath(path)) {
                // The loop breaks right after removing through the list, so the iterator is not
                // advanced after the change, which would throw ConcurrentModificationException.
                this.items.remove(imageItem);
                break;
            }
        }
    }

    public void pick(String path) {
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            ImageItem imageItem = (ImageItem) it.next();
            if (imageItem.matchesPath(path)) {
                // Picking an item that is already picked only logs an error; the flag stays true.
                if (imageItem.picked) {
//					已选中
                    Log.e("devuser","this image is picked!!!");
                }
                imageItem.picked = true;
                break;
            }
        }
    }

    public void unpick(String path) {
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            ImageItem imageItem = (ImageItem) it.next();
            if (imageItem.matchesPath(path)) {
                // Unpicking an item that is not picked only logs an error; the flag stays false.
                if (!imageItem.picked) {
//					已反选
                    Log.e("devuser","this image isn't picked!!!");
                }
                imageItem.picked = false;
                break;
            }
        }
    }

    public void toggleItemAt(int position) {
        ImageItem imageItem = items.get(position);
        imageItem.picked = !imageItem.picked;
    }

    public void toggleByName(String imagePath) {
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            ImageItem imageItem = (ImageItem) it.next();
            // Unlike the other lookups by path, this compares the path field directly and ignores
            // case.
            if (imageItem.path.equalsIgnoreCase(imagePath)) {
                imageItem.picked = !imageItem.picked;
                break;
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public String getPath(int position) {
        return items.get(position).path;
    }

    public boolean isPickedAt(int position) {
        return items.get(position).picked;
    }

    /**
     * Stops at the first picked item; an empty list returns false.
     */
    public boolean hasPicked() {
        boolean flag = false;
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            ImageItem imageItem = (ImageItem) it.next();
            if (imageItem.picked) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
