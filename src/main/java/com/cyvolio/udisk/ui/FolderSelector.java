/*
 * Renders a folder path as a horizontal breadcrumb: setPath adds a header segment, subtracts its
 * width from the view's width, and updateSegments fits the remaining segments from the right. When
 * they do not fit, the leftmost visible segment is truncated at its start or replaced by a "..."
 * segment. Each segment is a TextView tagged with its index inside its own container, followed by
 * a separator icon, and its clicks go to a FolderSelectorClickListener. Widths come from an
 * unattached TextView, measureView, set up with the same text size as the shown segments.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.udisk.R;

public class FolderSelector extends LinearLayout {

    
    private static final String TAG = FolderSelector.class.getSimpleName();
    /**
     * Created only by the attribute-set constructor; measureTextWidth depends on it.
     */
    private TextView measureView;
    /**
     * Set by setPath from getWidth minus the header width, so a view that is not yet laid out
     * starts from 0 and only the "..." segment is shown.
     */
    private int availableWidth = 0;
    /**
     * Width of "..." plus the 73 pixels of padding every measurement adds, plus 10 more.
     */
    private int ellipsisWidth = 0;
    private String[] pathSegments;
    private OnClickListener itemClickListener;
    IndexCallback clickListener = null;

    public FolderSelector(Context context) {
        super(context);
    }
    
    public FolderSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.folder_selector, this);
        
        measureView = new TextView(getContext());
        measureView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        measureView.setTextSize(14.0f);
        
        ellipsisWidth = measureTextWidth("...");
        ellipsisWidth += 10; // 花点钱买缓冲
        
        itemClickListener = new FolderSelectorClickListener(this);
    }
    
    private int subtractPadding(int p) {
        // Removes the 25-pixel separator width, which measureTextWidth includes, before a width is
        // used for a truncated text view.
        return p - 25;
    }

    /**
     * The returned width is the text width plus 73: 24 plus 24 for the text view's side padding
     * and 25 for the separator icon container.
     */
    private int measureTextWidth(String path) {
        measureView.setText(path);
        measureView.setSingleLine(true);
        measureView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        float width = measureView.getPaint().measureText(path);
        return (int)width + 25 +24+24; // 留点边空
    }
    
    private TextView addSegment(String text, int index) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // Text size 14 matches measureView, so measured widths agree with the drawn text.
        tv.setTextSize(14.0f);
        tv.setPadding(24, 0, 24, 0);

        getContext().getResources();
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_pressed},
           new int[] {-android.R.attr.state_pressed},
        };
        int[] colors = new int[] {
            0xFF999999,
            0xFF494949
          
        };
        ColorStateList myList = new ColorStateList(states, colors);
        tv.setTextColor(myList);
        
        
        layout.setClickable(true);
        layout.addView(tv);
        tv.setOnClickListener(itemClickListener);
        // The tag is the segment's index in pathSegments, or -1 for the header; the click listener
        // receives this view.
        tv.setTag(index);
        addView(layout);
        return tv;
    }
    
    /**
     * Adds the separator after the text, so each segment ends with its icon; the TextView is
     * returned so callers can set its width.
     */
    private TextView addSegmentWithIcon(String text, int imageResId, int index) {
        TextView tv = addSegment(text, index);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // This 25-pixel width is the 25 that measureTextWidth adds and subtractPadding removes.
        LayoutParams params = new LayoutParams(25, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        
        ImageView iv = new ImageView(layout.getContext());
        iv.setImageResource(imageResId);
        
        iv.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(iv);
        addView(layout);
        return tv;
    }

    public void updateSegments() {
        // Walks from the last segment backwards and adds widths while they fit; afterwards k is
        // the first index that did not fit, or -1 if all fit.
        int k = pathSegments.length - 1;
        int width = 0;
        int state = 0;
        // 先试试是否就够放了。
        for (; k >= 0; k--) {
            int newwidth = measureTextWidth(pathSegments[k]) + width; 
            if (newwidth > availableWidth) {
              break;
            }
            width = newwidth;
        }
        // State 1 is used only when just segment 0 fails and more than ellipsisWidth remains; any
        // other overflow is state 2. Example: with 400 available, segment widths 200, 150, 120 and
        // ellipsisWidth 100, k ends at 0 with 130 left, so state 1.
        if (k >= 0) {
            // 放不下了。
            if (availableWidth - width > ellipsisWidth && k == 0) {
                state = 1;
            } else {
                state = 2;
            }
        } 
        // In the state 1 example, segment 0 gets a fixed width of 130 minus 25, which is 105, and
        // loses text at its start.
        if (state == 0) {
            // 全写得下
            for (int j = 0; j < pathSegments.length; j++) {
                TextView tv = addSegmentWithIcon(pathSegments[j],
                        R.drawable.path_split_small, j);
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(params);
                tv.setTag(j);
            }
            return;
        } else if (state == 1) {
            // only the first segment is too wide: shorten it from the start
            TextView first = addSegmentWithIcon(pathSegments[0],
                    R.drawable.path_split_small, 0);
            first.setLayoutParams(new LayoutParams(
                    subtractPadding(availableWidth - width),
                    LayoutParams.MATCH_PARENT));
            first.setEllipsize(TextUtils.TruncateAt.START);
            for (int j = 1; j < pathSegments.length; j++) {
                TextView tv = addSegmentWithIcon(pathSegments[j],
                        R.drawable.path_split_small, j);
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(params);
            }
            return;
        }
        // 计算可用空间
        int availableWidth2 = availableWidth - ellipsisWidth;
        width = 0;
        k = pathSegments.length - 1;
        int lastRemainWidth = 0;
        for (; k >= 0; k--) {
            int newwidth = measureTextWidth(pathSegments[k]) + width; 
            if (newwidth > availableWidth2) {
                lastRemainWidth = availableWidth2 - width;
                break;
            }
            width = newwidth;
        }
        
        // If the remainder can hold at least ellipsisWidth, segment k is shown truncated and "..."
        // takes index k - 1; otherwise segment k is hidden and "..." takes index k. In the example
        // 80 is less than 100, so "..." is tagged 1.
        TextView ellipsis = addSegmentWithIcon("...",
                R.drawable.path_split_small,
                lastRemainWidth >= ellipsisWidth ? k - 1 : k);
        ellipsis.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        if (lastRemainWidth >= ellipsisWidth) {
            TextView tv = addSegmentWithIcon(pathSegments[k],
                    R.drawable.path_split_small, k);
            LayoutParams params = new LayoutParams(
                    subtractPadding(lastRemainWidth),
                    LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setEllipsize(TextUtils.TruncateAt.START);
        }
        // Segments after k all fit within the reserved width, so they are added at full width.
        for (int j = k + 1; j < pathSegments.length; j++) {
            TextView tv = addSegmentWithIcon(pathSegments[j],
                    R.drawable.path_split_small, j);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
        }
    }
    
    public void setPath(String path, String[] paths) {
        availableWidth = getWidth();
        getHeight();
        pathSegments = paths;
        removeAllViews();
        // The header is added before the null check, so it shows even when no segments are given.
        TextView header = addSegmentWithIcon(path, R.drawable.path_split_big, -1);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        header.setLayoutParams(params);
        if (pathSegments == null) {
            return;
        }
        pathSegments = paths;
        // The header's measured width is subtracted so that updateSegments fits only the remaining
        // segments into the space left.
        availableWidth -= measureTextWidth(path);
        updateSegments();
    }
    /**
     * Overloads View.setOnClickListener with a different parameter type, so it only stores the
     * callback and leaves the view's own click listener unchanged.
     */
    public void setOnClickListener(IndexCallback listener) {
        clickListener = listener;
    }


}
