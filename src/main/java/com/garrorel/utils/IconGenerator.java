/*
 * Renders a square icon bitmap in three layers: a solid background colour, then a translucent
 * white pattern picked by bgPattern modulo 10, then the program name centred with an optional
 * smaller group name above it. The private pattern helpers all share one canvas and one paint.
 * Each helper scales its shapes from the canvas width, so every pattern fills the icon at any
 * clamped size. Helpers that rotate the canvas save and restore it, so the text drawn afterwards
 * is never rotated.
 */
package com.garrorel.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

/**
 * IconGenerator is a class that provides utility methods for generating icons.
 * It allows customization of background color, background pattern, text color
 * and icon size.
 */
public final class IconGenerator {

    public static final IconGenerator INSTANCE = new IconGenerator();
    
    /**
     * Sizes are in pixels; generateIcon turns 0 into DEFAULT_ICON_SIZE and cuts anything larger
     * down to MAX_ICON_SIZE.
     */
    public static final int DEFAULT_ICON_SIZE = 300;
    public static final int MAX_ICON_SIZE = 500;

    private IconGenerator() {
    }

    private void drawArc(float x, float y, float diameter, Canvas c, Paint p) {
        float radius = diameter / 2;
        c.drawArc(x, y - radius, x + diameter, y + radius, 0, 360, false, p);
    }

    /**
     * Draws a grid of crossing bars, rotated by the given degrees about the centre. For a 300 px
     * canvas, step is 60 and width is 15, so bars are 30 px wide, 60 px apart.
     */
    private void drawChess(Canvas c, Paint p, int rotate) {
        int step = c.getWidth() / 5;
        int width = step / 4;
        c.save();
        c.rotate(rotate, c.getWidth() / 2, c.getHeight() / 2);
        // Indices run from -2 to 7 and bars span from minus one width to twice the height, so the
        // grid still covers every corner after a 45 degree rotation.
        for(int i = -2; i < 8; i ++) {
            c.drawRect(i * step - width, -c.getWidth(), i * step + width, 2 * c.getHeight(), p);
        }
        for(int i = -2; i < 8; i ++) {
            c.drawRect(-c.getWidth(), i * step - width, 2 * c.getWidth(), i * step + width, p);
        }
        c.restore();
    }

    /**
     * Tiles small dots in staggered rows: odd rows shift right by half a step and rows sit step/2
     * apart.
     */
    private void drawCircles(Canvas c, Paint p) {
        int step = c.getWidth() / 4;
        // The drawn half-size is radius/4. At 300 px, step is 75 and radius is 60, so each dot is
        // 30 px across with a half-size of 15.
        int radius = (int) (step * 0.8f);
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 9; j ++) {
                c.drawOval(new RectF(i * step - radius / 4 + (j % 2 == 0 ? 0 : step / 2),
                        j * step / 2 - radius / 4,
                        i * step + radius / 4 + (j % 2 == 0 ? 0 : step / 2),
                        j * step / 2 + radius / 4), p);
            }
        }
    }

    /**
     * Fills two of the three rhombi of a hexagon centred on (centerX, centerY) whose vertices lie
     * side away: the top face and the right face, leaving the left face as background.
     */
    private void drawHexagon(float centerX, float centerY, float side, Canvas c, Paint p) {
        float radius = side / 2;
        float tr = (float) (Math.sqrt(3) * radius);
        Path path = new Path();
        path.moveTo(centerX - tr , centerY - radius);
        path.lineTo(centerX,  centerY - 2 * radius);
        path.lineTo(centerX + tr, centerY - radius);
        path.lineTo(centerX, centerY);
        path.lineTo(centerX - tr, centerY - radius);
        path.close();
        c.drawPath(path, p);
        // The top face is filled a second time, and the translucent paint stacks, so it comes out
        // lighter than the right face.
        c.drawPath(path, p);
        path.reset();
        path.moveTo(centerX + tr , centerY - radius);
        path.lineTo(centerX + tr,  centerY + radius);
        path.lineTo(centerX, centerY + 2 * radius);
        path.lineTo(centerX, centerY);
        path.lineTo(centerX + tr, centerY - radius);
        path.close();
        c.drawPath(path, p);
    }

    /**
     * Lays out hexagons in offset rows. At 300 px, step is 100, side is 50, fi is 43 (the
     * half-width), top is 86 (the column pitch) and shift is 75 (1.5 × side, the row pitch for
     * point-up hexagons).
     */
    private void drawHexagons(Canvas c, Paint p) {
        float step = (float) c.getWidth() / 3;
        float side = step * 0.5f;
        int fi = (int) (side * Math.sqrt(3) / 2);
        float top = fi * 2;
        float shift = step - (side / 2);
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 7; j ++) {
                drawHexagon(i * top + (j % 2 == 0 ? 0f : top / 2), j * shift,
                        side, c, p);
            }
        }
    }

    private void drawLeafs(Canvas c, Paint p) {
        float step = (float) c.getWidth() / 4;
        float shift = step / 2;
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 9; j ++) {
                drawArc(i * step + (j % 2 == 0 ? 0f : - step / 2), j * shift, step, c, p);
            }
        }
    }

    /**
     * Diamond centred on (x, y) whose vertices are side/2 from the centre.
     */
    private void drawRhombus(int x, int y, int side, Canvas c, Paint p) {
        int radius = side / 2;
        Path path = new Path();
        path.moveTo(x , y - radius);
        path.lineTo(x + radius, y);
        path.lineTo(x, y + radius);
        path.lineTo(x - radius, y);
        path.lineTo(x, y - radius);
        path.close();
        c.drawPath(path, p);
    }

    private void drawRhombuses(Canvas c, Paint p) {
        // At 300 px, side is 50, so diamonds 50 px across touch tip to tip on a 7×7 grid with
        // centres from 0 to 300.
        int side = c.getWidth() / 6;
        for(int i = 0; i < 7; i ++) {
            for(int j = 0; j < 7; j ++) {
                drawRhombus(i * side, j * side, side, c, p);
            }
        }
    }

    /**
     * Draws 25 sectors from the canvas centre, each 7.2 degrees wide (half of the 14.4 degree
     * pitch) and centred on i × 14.4 degrees.
     */
    private void drawShine(Canvas c, Paint p) {
        float angle = (float) 360 / 25;
        c.save();
        c.rotate(0, c.getWidth() / 2, c.getHeight() / 2);
        for(int i = 0; i < 25; i ++) {
            // The oval is three times the canvas size and centred on it, and useCenter is true, so
            // each wedge runs from the centre past the edges.
            c.drawArc(new RectF(-c.getWidth(), -c.getHeight(), 2 * c.getWidth(), 2 * c.getHeight()),
                    i * angle - angle / 4, angle / 2, true, p);

        }
        c.restore();
    }

    /**
     * Staggered squares. At 300 px, side is 60 and width is 15, so the squares are 30 px wide and
     * rows are 30 px apart.
     */
    private void drawSquares(Canvas c, Paint p) {
        int side = c.getWidth() / 5;
        int width = side / 4;
        for(int i = 0; i < 6; i ++) {
            for(int j = 0; j < 11; j ++) {
                c.drawRect(i * side - width + (j % 2 == 0 ? 0 : side / 2), j * side / 2 - width,
                        i * side + width + (j % 2 == 0 ? 0 : side / 2), j * side / 2 + width, p);
            }
        }
    }

    /**
     * Builds a five-point star centred near (x, y) by linking the points out of order, then
     * rotates it 45 degrees about (x, y).
     */
    private void drawStar(int x, int y, int size, Canvas c, Paint p) {
        int sizeFactor1 = 1;
        float sizeFactor2 = 1.5f;
        float sizeFactor3 = 0.5f;
        float sizeFactor4 = 0.68f;
        float sizeFactor5 = 1.32f;
        float sizeFactor6 = 0.84f;
        float sizeFactor7 = 1.45f;

        Path path = new Path();
        int mSize = (-1) * size;
        path.reset();
        // This changes the shared pattern paint; it is already FILL when generateIcon passes it
        // in.
        p.setStyle(Paint.Style.FILL);

        //вверху лево
        path.moveTo(x + mSize + (size * sizeFactor3), y + mSize + (size * sizeFactor6));
        //вверху право
        path.lineTo(x + mSize + (size * sizeFactor2), y + mSize + (size * sizeFactor6));
        //центр лево
        path.lineTo(x + mSize + (size * sizeFactor4), y + mSize + (size * sizeFactor7));
        //низ
        path.lineTo(x + mSize + (size * sizeFactor1), y + mSize + (size * sizeFactor3));
        //центр право
        path.lineTo(x + mSize + (size * sizeFactor5), y + mSize + (size * sizeFactor7));
        //вверху лево
        path.lineTo(x + mSize + (size * sizeFactor3), y + mSize + (size * sizeFactor6));

        path.close();

        c.save();
        c.rotate(45, x, y);

        c.drawPath(path, p);

        c.restore();
    }

    /**
     * At 300 px, step is 75 and stars are 45 px; odd rows shift right by half a step and rows sit
     * step/2 apart.
     */
    private void drawStars(Canvas c, Paint p) {
        int step = c.getWidth() / 4;
        int size = (int) (step * 0.6f);
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 9; j ++) {
                drawStar(i * step + (j % 2 == 0 ? 0 : step / 2), j * step / 2, size, c, p);
            }
        }
    }

    /**
     * Same face layout as drawHexagon, but the top face gains two extra peaks at ±tr/2 reaching
     * 1.5 × radius up. The right face gains a step, and its lower tip reaches centerY + side. The
     * top face is again filled twice.
     */
    private void drawTexagon(float centerX, float centerY, float side, Canvas c, Paint p) {
        float radius = side / 2;
        float tr = (float) (Math.sqrt(3) * radius);
        float tower = radius * 1.5f;
        Path path = new Path();
        path.moveTo(centerX - tr , centerY - radius);
        path.lineTo(centerX - tr/2,  centerY - tower);
        path.lineTo(centerX, centerY - radius);
        path.lineTo(centerX + tr/2,  centerY - tower);
        path.lineTo(centerX + tr, centerY - radius);
        path.lineTo(centerX, centerY);
        path.lineTo(centerX - tr, centerY - radius);
        path.close();
        c.drawPath(path, p);
        c.drawPath(path, p);
        path.reset();
        path.moveTo(centerX + tr , centerY - radius);
        path.lineTo(centerX + tr,  centerY);
        path.lineTo(centerX + tr/2,  centerY + radius/2);
        path.lineTo(centerX + tr/2,  centerY + tower);
        path.lineTo(centerX, centerY + side);
        path.lineTo(centerX, centerY);
        path.lineTo(centerX + tr, centerY - radius);
        path.close();
        c.drawPath(path, p);
    }

    private void drawTexagons(Canvas c, Paint p) {
        // side works out to width/6. At 300 px, side is 50, radius is 25, tr is about 43.3, the
        // column pitch tr3 is about 129.9 and the row pitch shift is 37.5. Even rows start at −tr
        // and odd rows at tr3/2 − tr.
        float side = 0.5f * (float) c.getWidth() / 3;
        float radius = side / 2;
        float tr = (float) (Math.sqrt(3) * radius);
        float tr3 = 3 * tr;
        float shift = side - radius/2;
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 10; j ++) {
                drawTexagon(i * tr3 + (j % 2 == 0 ? - tr : tr3/2 - tr), j * shift, side, c, p);
            }
        }
    }

    /**
     * Isosceles triangle with its apex size/2 above (x, y) and a base size wide, size/2 below,
     * turned by angle about (x, y).
     */
    private void drawTriangle(int x, int y, int size, int angle, Canvas c, Paint p) {
        int radius = size / 2;
        Path path = new Path();
        path.moveTo(x , y - radius);
        path.lineTo(x - radius,  y + radius);
        path.lineTo(x + radius, y + radius);
        path.lineTo(x, y - radius);
        path.close();
        c.save();
        c.rotate(angle, x, y);
        c.drawPath(path, p);
        c.restore();
    }

    private void drawTriangles(Canvas c, Paint p) {
        int step = c.getWidth() / 5;
        int side = (int) (step * 1.0f);
        c.save();
        // The whole grid is turned 90 degrees about the centre, so the triangles point sideways
        // even though each one is drawn with angle 0.
        c.rotate(90, c.getWidth() / 2, c.getHeight() / 2);
        for(int i = 0; i < 6; i ++) {
            for(int j = 0; j < 6; j ++) {
                drawTriangle(i * step + (j % 2 == 0 ? 0 : step / 2), j * step, side, 0, c, p);
            }
        }
        c.restore();
    }

    /**
     * Same as the full overload at DEFAULT_ICON_SIZE.
     */
    public final Bitmap generateIcon(String groupName, String programName, int textRgbColor, int bgRgbColor, int bgPattern) {
        return generateIcon(groupName, programName, textRgbColor, bgRgbColor, DEFAULT_ICON_SIZE, bgPattern);
    }

    /**
     * Method for generating icons as Bitmap.
     * @param textRgbColor color of the text
     * @param bgRgbColor background color
     * @param iconSize size of the generated icon
     * @return Bitmap of the generated icon
     */
    public final Bitmap generateIcon(String groupName, String programName, int textRgbColor, int bgRgbColor, int iconSize, int bgPattern) {
        // Only zero and sizes above the maximum are adjusted; for example, 800 becomes 500.
        if(iconSize == 0) iconSize = DEFAULT_ICON_SIZE;
        if(iconSize > MAX_ICON_SIZE) iconSize = MAX_ICON_SIZE;
        Bitmap mutableBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);

        Paint bgPaint = new Paint();
        bgPaint.setColor(bgRgbColor);
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(canvas.getClipBounds(), bgPaint);

        Paint bgPaintP = new Paint();
        // White at alpha 50 of 255, so every pattern shows as roughly 20% lighter shapes over the
        // background.
        bgPaintP.setColor(android.graphics.Color.argb(50, 255, 255, 255));
        bgPaintP.setAntiAlias(true);
        bgPaintP.setStyle(Paint.Style.FILL);
        // A negative bgPattern gives a negative remainder that matches no case, and the background
        // is then left plain.
        switch (bgPattern % 10) {
            case 0:
                drawCircles(canvas, bgPaintP);
                break;
            case 1:
                drawStars(canvas, bgPaintP);
                break;
            case 2:
                drawChess(canvas, bgPaintP, 0);
                break;
            case 3:
                drawSquares(canvas, bgPaintP);
                break;
            case 4:
                drawTriangles(canvas, bgPaintP);
                break;
            case 5:
                drawRhombuses(canvas, bgPaintP);
                break;
            case 6:
                drawChess(canvas, bgPaintP, 45);
                break;
            case 7:
                drawShine(canvas, bgPaintP);
                break;
            case 8:
                drawHexagons(canvas, bgPaintP);
                break;
            case 9:
                drawTexagons(canvas, bgPaintP);
                break;
        }

        Paint alphaPaint = new Paint();
        alphaPaint.setColor(android.graphics.Color.BLACK);
        alphaPaint.setStyle(Paint.Style.FILL);
        float r = iconSize / 2f;
        alphaPaint.setShader(new RadialGradient(r, r, iconSize / 1.44f, android.graphics.Color.TRANSPARENT, android.graphics.Color.argb(230, 0,0,0), Shader.TileMode.CLAMP));

        TextPaint textPainterText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainterText.setColor(textRgbColor);
        // Set after setColor, this replaces whatever alpha textRgbColor carried.
        textPainterText.setAlpha(240);
        textPainterText.setStyle(Paint.Style.FILL);
        textPainterText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // At 300 px, the name is 60 px text and the group is about 33.3 px.
        int fontSize = (int) (iconSize / 5f);
        textPainterText.setTextSize(fontSize);

        TextPaint textPainterGroup = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPainterGroup.setColor(textRgbColor);
        textPainterGroup.setAlpha(240);
        textPainterGroup.setStyle(Paint.Style.FILL);
        textPainterGroup.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPainterGroup.setTextSize(fontSize / 1.8f);

        // The group line appears only above 80 dp in pixels. At density 3 that is 240 px, so a 300
        // px icon shows it; at density 4 (320 px) it does not.
        boolean bUseGroupName = !TextUtils.isEmpty(groupName) && (iconSize > 80f * Resources.getSystem().getDisplayMetrics().density);

        // The name wraps to the icon width and is centred line by line, so a long name adds lines
        // and grows the layout height.
        StaticLayout textLayoutText = new StaticLayout(programName, textPainterText, iconSize, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        StaticLayout textLayoutGroup = new StaticLayout(TextUtils.isEmpty(groupName) ? "" : groupName, textPainterGroup, iconSize, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // The layout width equals iconSize, so textX is 0 and the horizontal centring comes from
        // ALIGN_CENTER.
        float textX = (float) (iconSize - textLayoutText.getWidth()) / 2;
        float textY = (float) (iconSize - textLayoutText.getHeight()) / 2;
        if (bUseGroupName) {
            // This pushes the name down by half the group height, so the two blocks together stay
            // centred.
            textY += textLayoutGroup.getHeight() / 2f;
        }
        canvas.save();
        canvas.translate(textX, textY);
        textLayoutText.draw(canvas);
        if (bUseGroupName) {
            float textXG = (float) (iconSize - textLayoutGroup.getWidth()) / 2;
            // Example at 300 px with a name height of 70 and a group height of 40: the name starts
            // at 135, and the group starts at 95 and ends exactly at 135.
            float textYG = (float) (iconSize - textLayoutGroup.getHeight() - textLayoutText.getHeight()) / 2;
            // Translations add up, so the name offset is undone before the group offset is
            // applied.
            canvas.translate(-textX, -textY);
            canvas.translate(textXG, textYG);
            textLayoutGroup.draw(canvas);
        }
        canvas.restore();

        return mutableBitmap;
    }

    /**
     * Luminance runs from 0 for black to 1 for white. The cutoff is low, so mid grey (about 0.22)
     * does not count as dark.
     */
    public final boolean isColorDark(int color) {
        // Small lums are darker
        return ColorUtils.calculateLuminance(color) < 0.1;
    }
}
