package com.peldavia.objects.impl;

/**
 * A pick-list entry: the name is shown, the value is stored.
 */
public final class ListItem implements com.peldavia.objects.ListItem {

    private String name = null;
    private String value = null;

    ListItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
