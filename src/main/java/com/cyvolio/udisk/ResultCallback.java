/*
 * Receives each finished file and an error code.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

interface ResultCallback
{
    void onFileDone(XLFile file);
    void onError(int errno);
}
