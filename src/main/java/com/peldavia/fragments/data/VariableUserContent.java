package com.peldavia.fragments.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user variables of the document shown in the verification preview: ITEMS keeps their
 * order, ITEM_MAP indexes by key. Use only clearItem and addItem so the two stay in step.
 */
public class VariableUserContent {

    public static final List<VariableUserContent.UserVariable> ITEMS = new ArrayList<VariableUserContent.UserVariable>();

    /**
     * Variables keyed by their key.
     */
    public static final Map<String, VariableUserContent.UserVariable> ITEM_MAP = new HashMap<String, VariableUserContent.UserVariable>();


    public static void clearItem() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(VariableUserContent.UserVariable item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.key, item);
    }

    public static class UserVariable {
        public final String key;
        public final String name;
        public final String value;
        public final String defvalue;

        public UserVariable(String key, String name, String value, String defvalue) {
            this.key = key;
            this.name = name;
            this.value = value;
            this.defvalue = defvalue;
        }
    }
}
