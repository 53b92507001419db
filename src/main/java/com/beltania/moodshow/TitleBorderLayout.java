/*
 * TitleBorderLayout draws a one-dp grey frame around its children in onDraw, leaving a gap in the
 * top edge where the title text is drawn. The constructor sets up both paints and, only if the
 * layout gave no padding at all, adds padding so children sit inside the frame and below the
 * title. setTitle redraws with the new text.
 */
package com.beltania.moodshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * LinearLayout framed by a border whose top edge carries a title, like a group box.
 */
public class TitleBorderLayout extends LinearLayout
{
    private static final int COLOR = 0xFF888888;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";

    public TitleBorderLayout(Context context)
    {
        this(context, null);
    }

    public TitleBorderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the border and title would never
        // appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is one dp, e.g. 3 px at density 3.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(COLOR);
        titlePaint.setColor(COLOR);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        // Without padding from the layout, keep the children clear of the border and the title.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0)
        {
            int pad = (int) (10 * density);
            // Top padding is the title text height plus 10 dp, so the first child starts below the
            // title line.
            setPadding(pad, (int) (titlePaint.getTextSize() + pad), pad, pad);
        }
    }

    public void setTitle(String title)
    {
        // Null is stored as empty, which draws an unbroken top edge.
        this.title = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Lines are inset by half the stroke so the full line width falls inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        float textSize = titlePaint.getTextSize();
        // The top edge runs through the middle of the title line.
        float top = textSize / 2;
        float left = half;
        float right = getWidth() - half;
        float bottom = getHeight() - half;
        float gapStart = left + textSize;
        // Example at density 3: textSize 42, half 1.5, title 100 px wide: gapStart 43.5, gapEnd
        // 164.5, and the first segment ends at 33, leaving 10.5 px before the text.
        float gapEnd = title.isEmpty() ? gapStart : gapStart + titlePaint.measureText(title) + textSize / 2;

        canvas.drawLine(left, top, gapStart - textSize / 4, top, borderPaint);
        // Clamped so a long title never makes the segment run backwards past the right edge.
        canvas.drawLine(Math.min(gapEnd, right), top, right, top, borderPaint);
        canvas.drawLine(right, top, right, bottom, borderPaint);
        canvas.drawLine(right, bottom, left, bottom, borderPaint);
        canvas.drawLine(left, bottom, left, top, borderPaint);
        if (!title.isEmpty())
        {
            // Baseline at 0.85 of the text size puts the glyphs roughly around the top edge at
            // textSize / 2.
            canvas.drawText(title, gapStart, textSize * 0.85f, titlePaint);
        }
    }
}
