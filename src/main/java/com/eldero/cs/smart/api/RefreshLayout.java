/*
 * Marker type that refresh listeners receive; it declares no methods.
 */
package com.eldero.cs.smart.api;

public interface RefreshLayout {
}
