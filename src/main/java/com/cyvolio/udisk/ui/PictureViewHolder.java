/*
 * Caches a picture cell's image views, including its press-state overlay.
 */
package com.cyvolio.udisk.ui;

import android.widget.ImageView;

class PictureViewHolder {
    ImageView thumbView;
    ImageView operateView;
    ImageView shadowView;
    ImageView clickShadowView;
}
