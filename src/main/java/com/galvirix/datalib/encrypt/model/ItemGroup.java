/*
 * Plain holder for a named group of PayFunction items with an id, image URL, description and
 * count; it has no JSON conversion of its own. count is stored as given and not derived from
 * items, so the two can differ. The list is kept by reference, so changes the caller makes to it
 * later show up here.
 */
package com.galvirix.datalib.encrypt.model;

import java.util.List;

/**
 * <p>
 *  分组及其项目
 * </p>
 */
public class ItemGroup {

    private String id;
    private String name;
    private String imageUrl;
    private String description;
    private int count;
    private List<PayFunction> items;

    /**
     * Leaves every field null or 0 until the setters run.
     */
    public ItemGroup() {
    }

    public ItemGroup(String id, String name, String imageUrl, String description, int count, List<PayFunction> items) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.description = description;
        this.count = count;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PayFunction> getItems() {
        return items;
    }

    public void setItems(List<PayFunction> items) {
        this.items = items;
    }
}
