/*
 * An empty interface: it declares no members and only names a type.
 */
package com.peldavia.objects;

public interface Image {
}
