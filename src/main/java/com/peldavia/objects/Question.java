/*
 * An empty interface that declares no methods or constants.
 */
package com.peldavia.objects;

public interface Question {
}
