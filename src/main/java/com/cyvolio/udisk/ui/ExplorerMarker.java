/*
 * Empty marker interface with no methods; it only tags the types that implement it.
 */
package com.cyvolio.udisk.ui;

public interface ExplorerMarker {
}
