package com.peldavia.fragments.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared static store of the repository listing: ITEMS keeps display order (the sorts reorder it
 * in place), ITEM_MAP gives lookup by id. Use only clearItem and addItem so the two stay in step.
 */
public class ItemRepoContent {

    public static final List<ItemRepoContent.Item> ITEMS = new ArrayList<ItemRepoContent.Item>();

    /**
     * Items keyed by their ID as a string.
     */
    public static final Map<String, ItemRepoContent.Item> ITEM_MAP = new HashMap<String, ItemRepoContent.Item>();


    public static void clearItem() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(ItemRepoContent.Item item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id + "", item);
    }

    public static class Item {
        public final int id;
        public final String name;
        public final Drawable image;
        public final String modifiedDate;
        public final String numChildren;
        public final String dimension;
        public final String type;
        public final boolean isFolder;
        public final int pages;

        public Item(int id, String name, Drawable image, String modifiedDate, String numChildren, String dimension, String type, boolean isFolder, int pages) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.modifiedDate = modifiedDate;
            this.numChildren = numChildren;
            this.dimension = dimension;
            this.type = type;
            this.isFolder = isFolder;
            this.pages = pages;
        }
    }
}
