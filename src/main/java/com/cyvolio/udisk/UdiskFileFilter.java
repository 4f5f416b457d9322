/*
 * Rejects any path that UDiskConfig reports as a storage path while the mode is 1; in every other
 * mode, all paths are accepted.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.PathFilter;

class UdiskFileFilter
  implements PathFilter
{
  UdiskFileFilter(UDiskConfig manager)
  {
  }

  @Override
  public boolean accept(String strFilePath)
  {
    if (UDiskConfig.getInstance().getMode() == 1)
    {
      if (UDiskConfig.getInstance().isStoragePath(strFilePath)) {
        return false;
      }

    }

    return true;
  }
}
