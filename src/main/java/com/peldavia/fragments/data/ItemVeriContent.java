/*
 * Holds the verification document entries in one shared, process-wide store. The list keeps them
 * in the order they were added, and the map finds them by their id as text. Both are static, so
 * callers reset them with clearItem before refilling them through addItem, which writes each item
 * to both.
 */
package com.peldavia.fragments.data;

import android.graphics.drawable.Drawable;

import com.peldavia.sdk.api.verification.communication.VerificationDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemVeriContent {

    public static final List<ItemVeriContent.Item> ITEMS = new ArrayList<ItemVeriContent.Item>();

    /**
     * Items keyed by their ID as a string.
     */
    public static final Map<String, ItemVeriContent.Item> ITEM_MAP = new HashMap<String, ItemVeriContent.Item>();


    /**
     * Empties the list and the map together so they stay in step.
     */
    public static void clearItem() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(ItemVeriContent.Item item) {
        ITEMS.add(item);
        // The id becomes its decimal text, so id 7 gets the key "7". A second item with the same
        // id replaces the map entry, but the list keeps both.
        ITEM_MAP.put(item.id + "", item);
    }

    public static class Item {
        public final int id;
        public final String name;
        public final String fileName;
        public final Drawable image;
        public final String date;
        public final String workflow;
        public final String pages;
        public final String path;
        public final String dimension;
        public final String workflowId;
        /**
         * This is boxed, but the constructor fills it from a primitive boolean, so it is never
         * null.
         */
        public final Boolean broken;

        public final VerificationDocument mVerificationDocument;
        /**
         * The parameter order puts dimension before path, so callers must pass them that way.
         */
        public Item(int id, String name, String fileName, Drawable image, String date, String workflow, String pages, String dimension, String path, String workflowId, boolean broken, VerificationDocument document) {
            this.id = id;
            this.image=image;
            this.name = name;
            this.fileName=fileName;
            this.date=date;
            this.workflow=workflow;
            this.pages=pages;
            this.dimension=dimension;
            this.path=path;
            this.workflowId=workflowId;
            this.broken=broken;
            this.mVerificationDocument = document;
        }


    }
}
