/*
 * Created by FileExplorerAdapter.bindItem when a video name view has no width yet, so the name is
 * truncated only after layout.
 */
package com.cyvolio.udisk.ui;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

// Layout listener that ellipsizes the video file name once its width is known
class TextLayoutListener implements OnGlobalLayoutListener {
    final FileExplorerAdapter adapter;
    private final DetailViewHolder holder;
    private final String text;

    TextLayoutListener(FileExplorerAdapter adapter, String text, DetailViewHolder holder) {
        this.adapter = adapter;
        this.text = text;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Reads the laid-out width and replaces the untruncated name that bindItem set before
        // layout.
        String result = FileExplorerView.ellipsizeText(text, holder.name.getTextSize(),
                holder.name.getWidth());
        holder.name.setText(result);
        // After the first call, the listener is removed from the explorer view's tree observer.
        adapter.explorer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
