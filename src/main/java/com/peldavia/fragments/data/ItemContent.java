package com.peldavia.fragments.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared static store of the workflow list: ITEMS keeps display order, ITEM_MAP gives lookup by
 * id. Use only clearItem and addItem so the two stay in step.
 */
public class ItemContent {

    public static final List<ItemContent.Item> ITEMS = new ArrayList<ItemContent.Item>();

    /**
     * Items keyed by their ID as a string.
     */
    public static final Map<String, ItemContent.Item> ITEM_MAP = new HashMap<String, ItemContent.Item>();


    public static void clearItem() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(ItemContent.Item item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id + "", item);
    }

    public static class Item {
        public final int id;
        public final String name;
        public final Drawable image;

        public Item(int id, String name, Drawable image) {
            this.id = id;
            this.name = name;
            this.image = image;
        }
    }
}
