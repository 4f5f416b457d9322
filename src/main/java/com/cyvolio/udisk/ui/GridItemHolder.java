/*
 * Caches the three image views of one grid cell for reuse.
 */
package com.cyvolio.udisk.ui;

import android.widget.ImageView;

public class GridItemHolder {
    ImageView operateView;
    ImageView thumbView;
    ImageView shadowView;
}
