/*
 * Renders a string in white on a black 16×16 bitmap and turns it into per-column bit data.
 * drawBitmap draws the text and passes the image through a JPEG file. filter then thresholds each
 * pixel, packs every column into two 8-bit values (rows 0-7, then rows 8-15) and keeps only the
 * columns from the first lit one to the last. The returned list starts with two 0 entries.
 */
package com.beltania.moodshow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrawImage
{
    /**
     * In drawBitmap, tFont indexes typeface (0 to 4) and fSize indexes fontSize (0 to 6, for 10 to
     * 16 px).
     */
    private Typeface[] typeface;
    private int[] fontSize;

    public DrawImage()
    {
        typeface = new Typeface[]
        {
                Typeface.DEFAULT,
                Typeface.DEFAULT_BOLD,
                Typeface.MONOSPACE,
                Typeface.SANS_SERIF,
                Typeface.SERIF
        };

        fontSize = new int[]
        {
                10,
                11,
                12,
                13,
                14,
                15,
                16
        };
    }

    public List<Integer> drawBitmap(int tFont, int fSize, String str)
    {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        Rect rect = new Rect(0, 0, 16, 16);
        Paint paint= new Paint();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);

        Paint vPaint=new Paint();

        vPaint.setColor(Color.WHITE);
        vPaint.setTypeface(typeface[tFont]);
        vPaint.setTextSize(fontSize[fSize]);
        vPaint.setStyle(Paint.Style.FILL);
        vPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = vPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the average of the font's top and bottom from the centre line centres the
        // glyph vertically, and the final - 1 moves it up one pixel; for example, with top -15 and
        // bottom 4, (int)(8 + 7.5 - 2) - 1 = 12.
        int baseLineY = (int)(rect.centerY() - top / 2 - bottom / 2) - 1;

        canvas.drawText(str, rect.centerX(), baseLineY, vPaint);

        canvas.restore();

        // The bitmap goes through a JPEG file on external storage. filter reads the decoded file,
        // or the drawn bitmap when the file can't be written or read.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/s.jpg");
        try
        {
            if (!file.exists())
            {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Bitmap btp;

        btp = BitmapFactory.decodeFile(file.getPath());
        if (btp == null)
        {
            btp = bitmap;
        }

        return filter(btp, 16, 16);
    }

    /**
     * Column i yields img[i*2] from rows 0-7 and img[i*2+1] from rows 8-15. A pixel counts as lit
     * only when red, green and blue all exceed 250, so near-white pixels from the JPEG decode
     * still count and alpha is ignored.
     */
    private List<Integer> filter(Bitmap btp, int w, int h)
    {
        int[] img = new int[w * 2];
        int[] line = new int[w];
        int firstColumn = 0;
        int lastColumn = 0;
        List<Integer> buf = new ArrayList<>();

        buf.add(0, 0);
        buf.add(1, 0);

        for (int i = 0; i < w; i++)
        {
            int[] pixel = new int[h];
            int litColumn = 0;

            for (int j = 0; j < h; j++)
            {
                int p = btp.getPixel(i, j);
                int r = (0x00ff0000 & p) >> 16;
                int g = (0x0000ff00 & p) >> 8;
                int b = (0x000000ff & p);

                if (r > 250 && g > 250 && b > 250)
                {
                    pixel[j] = 1;
                    litColumn = i;
                }
                else
                {
                    pixel[j] = 0;
                }
            }

            // line[i] holds the column index if any pixel in that column is lit, and 0 otherwise.
            line[i] = litColumn;

            img[i * 2] = transcoding(h / 2 - 1, 0, pixel);
            img[i * 2 + 1] = transcoding(h - 1, h / 2, pixel);
        }

        for (int i = 0; i < line.length; i++)
        {
            if (line[i] != 0)
            {
                if (firstColumn == 0)
                {
                    firstColumn = i;
                }
                lastColumn = i;
            }
        }

        // A single lit column is widened to three columns. With no lit column, both indexes stay 0
        // and columns 0 to 2 are sent.
        if (lastColumn == firstColumn)
            lastColumn = firstColumn + 2;

        // Copies two values per column in the span; for example, lit columns 4 to 9 give img[8] to
        // img[19], which are twelve values after the two zeros.
        for (int i = firstColumn * 2; i < (lastColumn  + 1) * 2; i++)
        {
            buf.add(img[i]);
            System.out.println("ss " + img[i]);
        }

        return buf;
    }

    /**
     * Reads pixel from index i down to index j into a binary string, so pixel[i] becomes the most
     * significant bit; with only rows 0 and 7 lit, transcoding(7, 0, pixel) gives 10000001, which
     * is 129.
     */
    private int transcoding(int i, int j, int[] pixel)
    {
        StringBuffer sb = new StringBuffer();

        while (i >= j)
        {
            sb.append(pixel[i]);
            i--;
        }

        return Integer.valueOf(sb.toString(), 2);
    }
}
