/*
 * Supplies the FilePager that serves as the operation panel.
 */
package com.cyvolio.udisk.ui;

public interface OperationProvider {
    FilePager getOperationPanel();
}
