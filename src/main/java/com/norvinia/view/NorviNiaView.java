/*
 * An EditText that draws its text itself instead of letting the base class render it. setText
 * keeps the string in a field and clears the real content, and onDraw lays out the characters by
 * hand. When a PageReader is attached, scroll gestures move scrollOffset. Drawing turns the page
 * index forward or back once that offset passes a full page height, then paints the current page
 * together with the neighbouring page, shifted one page height so the two meet. Lines break at a
 * fixed character count taken from the text size, not from measured glyph widths.
 */
package com.norvinia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.norvinia.reader.OnPageChangeListener;
import com.norvinia.reader.PageReader;
import com.norvinia.util.CharUtils;

/**
 * 阅读者视图
 */
public class NorviNiaView extends EditText implements GestureDetector.OnGestureListener {

    /**
     * setText fills this field, and drawPages overwrites it with each page it paints, so getText
     * returns the page drawn last.
     */
    private String text;

    private int linesPerPage;
    private int charsPerLine;

    private Context context;
    private float viewWidth;
    private float viewHeight;

    private PageReader readDataHelper;
    private OnPageChangeListener readDataHelperListener;

    int lastX = 0;
    int lastY = 0;
    int touchState = 0;

    public NorviNiaView(Context context) {
        super(context);
        this.context = context;
    }

    public NorviNiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setScrollbarFadingEnabled(true);
    }

    private void resetScroll() {
        scrollOffset = 0.0f;
        this.invalidate();
    }

    /**
     * Wraps by count, not by width: a view 480 wide with text size 24 gives 20 chars per line. A
     * newline ends a line even when the line is empty, carriage returns are dropped, and every
     * other char passes through CharUtils.normalize. Drawing stops at the first char that falls
     * past linesPerPage, after that one-char line is drawn.
     */
    private void drawPages(Canvas canvas, float offset, String pageText) {
        if (readDataHelper != null) {
            text = pageText;
        }

        if (text != null && !"".equals(text)) {
            Paint paint = new Paint();
            paint.setColor(this.getTextColors().getDefaultColor());
            paint.setTextSize(this.getTextSize());
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);//抗锯齿

            this.charsPerLine = (int) (viewWidth / this.getTextSize());
            this.linesPerPage = (int) (viewHeight / this.getLineHeight());

            String lineText = "";
            int lineCount = 1;

            String tmpStr = null;
            char[] chars = text.toCharArray();
            int charNum = 0;
            int lineBytes = 0;

            while (charNum < chars.length) {
                // A full line is flushed before the next char is examined, so a newline right
                // after a full line also produces a blank line.
                if (lineBytes >= charsPerLine) {
                    drawLine(lineText, lineBytes, lineCount, offset,
                            canvas, paint);
                    lineCount++;
                    lineText = "";
                    lineBytes = 0;
                }
                if (chars[charNum] == '\n') {
                    drawLine(lineText, lineBytes, lineCount, offset,
                            canvas, paint);
                    lineCount++;
                    lineText = "";
                    lineBytes = 0;
                } else if (chars[charNum] == '\r') {

                } else {
                    tmpStr = String.valueOf(chars[charNum]);
                    lineText = lineText.concat(CharUtils
                            .normalize(tmpStr));
                    lineBytes++;
                    if (lineCount > linesPerPage) {
                        drawLine(lineText, lineBytes, lineCount,
                                offset, canvas, paint);
                        return;
                    }
                }
                charNum++;
            }
            if (lineText != "") {
                drawLine(lineText, lineBytes, lineCount, offset, canvas,
                        paint);
            }
        }
    }

    private void drawLine(String lineText, int bytesInLine, int lineCount,
                          float offset, Canvas canvas, Paint paint) {
        float lineOffset = (getLineHeight() * lineCount - offset);
        if (lineOffset + getLineHeight() > 0) {
            canvas.drawText(lineText, 0, lineOffset, paint);
        }
    }

    /**
     * Pixels scrolled past the top of the current page; a positive value moves toward the next
     * page.
     */
    float scrollOffset = 0;

    /**
     * Turns pages during drawing: with a page height of 800 and an offset of 850, the index goes
     * up by one and the offset becomes 50. The current page is then drawn shifted up by 50 and the
     * next page at 50 - 800 = -750, so it starts right below.
     */
    private boolean drawScrollPage(Canvas canvas) {
        int pageHeight = 0;

        int curPageIndex = 0;

        if (readDataHelper != null) {
            pageHeight = getPageHeight();
            if (scrollOffset >= pageHeight) {
                curPageIndex = readDataHelper.getPageIndex();
                readDataHelper.setPageIndex(curPageIndex + 1);
                scrollOffset -= pageHeight;
            }

            if (scrollOffset < 0) {
                curPageIndex = readDataHelper.getPageIndex();
                readDataHelper.setPageIndex(curPageIndex - 1);
                scrollOffset += pageHeight;
            }

            drawPages(canvas, scrollOffset, readDataHelper.getCurrentText());

            if (scrollOffset > 0) {
                int y = (int) (scrollOffset - pageHeight);
                drawPages(canvas, y, readDataHelper.getNextText());
            } else if (scrollOffset < 0) {
                int y = (int) (scrollOffset + pageHeight);
                drawPages(canvas, y, readDataHelper.getPrevText());
            }
        }

        return false;
    }

    /**
     * Counts whole lines only: a height of 810 with a line height of 40 gives 20 lines, so 800 px.
     */
    private int getPageHeight() {
        return (int) (viewHeight / getLineHeight())
                * getLineHeight();
    }

    /**
     * Returns false when no PageReader is attached or when it throws; otherwise it sets the index,
     * preloads the neighbours and clears the scroll offset.
     */
    public boolean gotoPage(int pageIdx) {
        boolean rc = false;
        try {
            if (readDataHelper != null) {
                readDataHelper.setPageIndex(pageIdx);
                readDataHelper.preloadNeighbors();
                resetScroll();
                rc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Whichever of the two setters runs second installs the listener, so they may be called in
     * either order.
     */
    public void setReadDataHelper(PageReader readHelper) {
        this.readDataHelper = readHelper;
        if (readDataHelper != null && readDataHelperListener != null) {
            readDataHelper.setListener(this.readDataHelperListener);
        }
    }

    public void setReadDataHelperListener(OnPageChangeListener listener) {
        this.readDataHelperListener = listener;
        if (readDataHelper != null) {
            readDataHelper.setListener(this.readDataHelperListener);
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
    }

    /**
     * super.onDraw is never called, so the base EditText paints nothing; exceptions are printed
     * instead of ending the draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            drawScrollPage(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("", "onFling velocityY = " + velocityY);
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * distanceY is positive when the finger moves up. It is truncated to whole pixels and clamped
     * at zero going back on the first page and going forward on the last. The page index changes
     * on the next draw.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (readDataHelper != null) {
            scrollOffset += distanceY;
            scrollOffset = (int) scrollOffset;
            if (readDataHelper.getPageIndex() == 0) {
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
            }

            if (readDataHelper.getPageCount() - 1 == readDataHelper
                    .getPageIndex()) {
                if (scrollOffset > 0) {
                    scrollOffset = 0;
                }
            }
            invalidate();
        }
        return false;
    }

    @Override
    public Editable getText() {
        return text != null ? new SpannableStringBuilder(text) : new SpannableStringBuilder("");
    }


    public OnPageChangeListener getReadDataHelperListener() {
        return readDataHelperListener;
    }
    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text.toString();
        scrollOffset = 0.0f;
        super.setText(null, null);
    }
}
