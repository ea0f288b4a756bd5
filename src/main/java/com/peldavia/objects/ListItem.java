/*
 * An empty marker interface; com.peldavia.objects.impl.ListItem implements it.
 */
package com.peldavia.objects;

public interface ListItem {
}
