/*
 * Draws a square cover bitmap: a solid background, then one of ten translucent white tile patterns
 * chosen by index, then the centered text with groupName optionally stacked above it. Each pattern
 * helper takes its tile size from the canvas width alone and loops over a fixed number of tiles,
 * which is enough because createCoverBitmap always makes a square bitmap. Every helper draws with
 * the one noisePaint it is given. Helpers that rotate the canvas wrap their drawing in
 * save/restore, so the rotation does not carry into the text drawn afterwards.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import bg.h_2;
import sf.t_2;

public final class CoverPatternRenderer {

    /**
     * The class has no fields besides this one, so the shared instance only ever draws onto the
     * canvas a caller passes in.
     */
    public static final CoverPatternRenderer INSTANCE = new CoverPatternRenderer();

    private CoverPatternRenderer() {
    }

    /**
     * Draws a lattice of crossing bars, each dimension/2 thick and repeated every dimension
     * pixels, rotated by degrees about the canvas center; 0 gives an upright grid and 45 a
     * diagonal one.
     */
    private final void drawStripes(Canvas canvas, Paint paint, int degrees) {
        // With a 300 px canvas, dimension is 60, so the bars are 30 px wide and their centers sit
        // at -120, -60, …, 420.
        int dimension = canvas.getWidth() / 5;

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();
        canvas.rotate(degrees, width / 2, height / 2);
        // Cover the entire region we're showing with coloured tiles.
        int start = -2;
        int end = 8;
        // Indexes -2 to 7, and bar lengths reaching from -width to 2*width, run well past the
        // canvas edges so the corners stay covered after rotation.
        for (int y = start; y < end; ++y) {
            int dy = y * dimension;
            canvas.drawRect(
                    -width, dy - dimension / 4, 2 * width, dy + dimension / 4, paint);
        }
        for (int x = start; x < end; ++x) {
            int dx = x * dimension;
            canvas.drawRect(
                    dx - dimension / 4, -width, dx + dimension / 4, 2 * height, paint);
        }
        canvas.restore();
    }

    /**
     * Draws staggered dots; the loop variable y sets the horizontal position, x sets the vertical
     * one in half-dimension steps, and odd x rows shift right by dimension/2.
     */
    private final void drawCircleGrid(Canvas canvas, Paint paint) {
        int dimension = canvas.getWidth() / 4;
        // The oval bounds use circleDiameter/4 on each side, so each dot is circleDiameter/2
        // across: on a 300 px canvas, dimension is 75, circleDiameter is 60 and the dots are 30 px
        // wide.
        int circleDiameter = (int) (dimension * 0.80f);

        // Cover the entire region we're showing with coloured tiles.
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 9; ++x) {

                canvas.drawOval(
                        new RectF(
                                y * dimension - circleDiameter / 4 + (x % 2 == 0 ? 0 : dimension / 2),
                                x * dimension / 2 - circleDiameter / 4,
                                y * dimension + circleDiameter / 4 + (x % 2 == 0 ? 0 : dimension / 2),
                                x * dimension / 2 + circleDiameter / 4),
                        paint);
            }
        }
    }

    /**
     * Draws two faces of an isometric cube centered at (x, y): a rhombus above the point and a
     * quadrilateral to its lower right, where a is half of dimension and b is a·√3.
     */
    private final void drawHexagonTiles(
            float x, float y, float dimension, Canvas canvas, Paint paint) {

        float a = dimension / 2;
        float b = (float) (a * Math.sqrt(3.0));

        Path topRight = new Path();
        topRight.moveTo(x - b, y - a);
        topRight.lineTo(x, y - dimension);
        topRight.lineTo(x + b, y - a);
        topRight.lineTo(x, y);
        topRight.lineTo(x - b, y - a);
        topRight.close();

        // The paint is translucent, so drawing the top face twice makes it denser than the right
        // face, and the left side, which gets no path, shows only the background; that difference
        // gives the cube its shading.
        canvas.drawPath(topRight, paint);
        canvas.drawPath(topRight, paint);
        topRight.reset();
        topRight.moveTo(x + b, y - a);
        topRight.lineTo(x + b, y + a);
        topRight.lineTo(x, y + dimension);
        topRight.lineTo(x, y);
        topRight.lineTo(x + b, y - a);
        topRight.close();

        canvas.drawPath(topRight, paint);
    }

    /**
     * Lays out 5 columns by 7 rows of cubes, with odd rows shifted half a step so they nest into
     * the row above.
     */
    private final void drawHexagonTileGrid(Canvas canvas, Paint paint) {
        float third = (float) canvas.getWidth() / 3;
        float dimension = third * 0.50f;
        // Column pitch is the cube width truncated to whole pixels: on a 300 px canvas, dimension
        // is 50, 50·√3/2 ≈ 43.3 becomes 43, so x is 86. The row pitch y is 100 − 25 = 75.
        float x = (int) (float) (dimension * Math.sqrt(3.0) / 2) * 2f;
        float y = third - dimension / 2f;

        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 7; ++j) {
                drawHexagonTiles(
                        x * i + (j % 2 == 0 ? 0 : x / 2),
                        y * j,
                        dimension,
                        canvas,
                        paint);
            }
        }
    }

    /**
     * Builds a rhombus centered at (x, y) with both half-diagonals equal to dimension/2
     * (integer-halved) and fills it.
     */
    private final void drawDiamond(
            int x, int y, int dimension, Canvas canvas, Paint paint) {

        int halfDimension = dimension / 2;

        Path path = new Path();
        path.moveTo(x, y - halfDimension);
        path.lineTo(x + halfDimension, y);
        path.lineTo(x, y + halfDimension);
        path.lineTo(x - halfDimension, y);
        path.lineTo(x, y - halfDimension);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Places 7×7 diamonds one dimension apart, so neighbours touch at their tips and the centers
     * run from 0 to the full width; on a 300 px canvas, each diamond is 50 px across.
     */
    private final void drawDiamondGrid(Canvas canvas, Paint paint) {

        int dimension = canvas.getWidth() / 6;

        // Cover the entire region we're showing with coloured tiles.
        for (int x = 0; x < 7; ++x) {
            for (int y = 0; y < 7; ++y) {
                drawDiamond(x * dimension, y * dimension, dimension, canvas, paint);
            }
        }
    }

    /**
     * Draws 25 pie wedges from the canvas center, each 7.2° wide and spaced 14.4° apart, so the
     * wedges and the gaps between them are equal.
     */
    private final void drawArcRays(Canvas canvas, Paint paint) {

        int numRays = 25;
        float angle = (float) 360 / numRays;
        int degrees = 0;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();
        canvas.rotate(degrees, width / 2, height / 2);
        for (int i = 0; i < numRays; ++i) {
            // The oval spans 1.5 widths from the center in each direction, which is past every
            // corner, so each wedge reaches the canvas edge; useCenter true closes each arc back
            // to the center.
            canvas.drawArc(
                    new RectF(-width, -height, width * 2, height * 2),
                    angle * i - angle / 4,
                    angle / 2,
                    true,
                    paint);
        }
        canvas.restore();
    }

    /**
     * Draws a checkerboard of dimension/2 squares: rows are dimension/2 apart, squares within a
     * row are dimension apart, and odd rows shift by dimension/2 to fill the gaps. On a 300 px
     * canvas, these are 30 px squares.
     */
    private final void drawBrickGrid(Canvas canvas, Paint paint) {
        int dimension = canvas.getWidth() / 5;

        // Cover the entire region we're showing with coloured tiles.
        for (int x = 0; x < 6; ++x) {
            for (int y = 0; y < 11; ++y) {
                int dx = x * dimension;
                int dy = y * dimension;
                canvas.drawRect(
                        dx - dimension / 4 + (y % 2 == 0 ? 0 : dimension / 2),
                        dy / 2 - dimension / 4,
                        dx + dimension / 4 + (y % 2 == 0 ? 0 : dimension / 2),
                        dy / 2 + dimension / 4,
                        paint);
            }
        }
    }

    /**
     * Draws a five-pointed star as one self-crossing path inside a box of side 2·dimension around
     * (x, y), turned 45° about its center.
     */
    private final void drawStar(int x, int y, int dimension, Canvas canvas, Paint paint) {

        Path path = new Path();

        path.reset();
        // Sets FILL on the caller's paint, so the style stays in effect after this returns.
        paint.setStyle(Paint.Style.FILL);

        // Despite its name, halfDimension equals dimension, so the star's horizontal span is from
        // 0.5 to 1.5 times dimension past xStart, i.e. dimension wide and centered on x.
        float halfDimension = dimension;
        float xStart = x - halfDimension;
        float yStart = y - halfDimension;

        path.moveTo(xStart + halfDimension / 2, yStart + halfDimension * 0.84f);
        path.lineTo(xStart + halfDimension * 3 / 2, yStart + halfDimension * 0.84f);
        path.lineTo(xStart + halfDimension * 0.68f, yStart + halfDimension * 1.45f);
        path.lineTo(xStart + halfDimension * 1f, yStart + halfDimension * 0.5f);
        path.lineTo(xStart + halfDimension * 1.32f, yStart + halfDimension * 1.45f);
        path.lineTo(xStart + halfDimension / 2, yStart + halfDimension * 0.84f);
        path.close();

        canvas.save();
        // Rotating about (x, y) inside save/restore tilts only this star and leaves the canvas
        // unchanged for the next one.
        canvas.rotate(45f, x, y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Places 5 columns by 9 rows of stars at half-dimension row spacing, with odd rows shifted
     * half a column; on a 300 px canvas, dimension is 75 and each star is 45 px wide.
     */
    private final void drawStarGrid(Canvas canvas, Paint paint) {
        int dimension = canvas.getWidth() / 4;
        int starSize = (int) (dimension * 0.6f);

        // Cover the entire region we're showing with coloured tiles.
        for (int x = 0; x < 5; ++x) {
            for (int y = 0; y < 9; ++y) {
                drawStar(x * dimension + (y % 2 == 0 ? 0 : dimension / 2), y * dimension / 2, starSize, canvas, paint);
            }
        }
    }

    /**
     * Draws one tile of the hexagon outline pattern.
     */
    private final void drawHexagonOutline(
            float x, float y, float dimension, Canvas canvas, Paint paint) {

        // The a and b values match the cube faces above, and w = b/2 sets where the two upper
        // peaks of the top shape sit, at x ± w and a/2 above its side corners.
        float a = dimension / 2;
        float b = (float) (a * Math.sqrt(3.0));
        float w = b / 2;

        Path topRight = new Path();
        topRight.moveTo(x - b, y - a);
        topRight.lineTo(x - w, y - 3 * a / 2);
        topRight.lineTo(x, y - a);
        topRight.lineTo(x + w, y - 3 * a / 2);
        topRight.lineTo(x + b, y - a);
        topRight.lineTo(x, y);
        topRight.lineTo(x - b, y - a);
        topRight.close();

        // As with the solid cubes, the first shape is composited twice under translucent paint and
        // comes out denser than the second.
        canvas.drawPath(topRight, paint);
        canvas.drawPath(topRight, paint);
        topRight.reset();
        topRight.moveTo(x + b, y - a);
        topRight.lineTo(x + b, y);
        topRight.lineTo(x + w, y + a / 2);
        topRight.lineTo(x + w, y + 3 * a / 2);
        topRight.lineTo(x, y + dimension);
        topRight.lineTo(x, y);
        topRight.lineTo(x + b, y - a);
        topRight.close();

        canvas.drawPath(topRight, paint);
    }

    /**
     * Uses the same dimension as the cube grid; columns are 3b apart and rows 1.5a apart, with
     * even rows moved left by b and odd rows by 0.5b. On a 300 px canvas, that is a 25 px a, a b
     * of about 43.3, a column pitch of about 129.9, and a row pitch of 37.5.
     */
    private final void drawHexagonOutlineGrid(Canvas canvas, Paint paint) {
        float dimension = (float) canvas.getWidth() / 3 * 0.50f;
        float a = dimension / 2;
        float b = (float) (a * Math.sqrt(3.0));
        float displacement = 3 * b;
        float height = 3 * a / 2;
        // Cover the entire region we're showing with coloured tiles.
        for (int x = 0; x < 5; ++x) {
            for (int y = 0; y < 10; ++y) {
                drawHexagonOutline(
                        displacement * x + (y % 2 == 0 ? -b : displacement / 2 - b),
                        height * y,
                        dimension,
                        canvas,
                        paint);
            }
        }
    }

    /**
     * The triangle has apex (x, y − dimension/2) and base corners at y + dimension/2, so its
     * height and base both equal dimension; it is rotated by degrees about (x, y).
     */
    private final void drawRotatedTriangle(
            int x, int y, int dimension, int degrees, Canvas canvas, Paint paint) {

        int halfDimension = dimension / 2;

        Path path = new Path();
        path.moveTo(x, y - halfDimension);
        path.lineTo(x - halfDimension, y + halfDimension);
        path.lineTo(x + halfDimension, y + halfDimension);
        path.lineTo(x, y - halfDimension);
        path.close();

        canvas.save();
        canvas.rotate(degrees, x, y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Lays out 6×6 triangles with odd rows shifted half a step, then turns the whole layout 90°
     * about the center. Because the bitmap is square, the rotated grid still covers the same area.
     */
    private final void drawRotatedTriangleGrid(Canvas canvas, Paint paint) {
        int dimension = canvas.getWidth() / 5;
        int triangleHeight = (int) (dimension * 1);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int degrees = 90;

        canvas.save();
        canvas.rotate(degrees, width / 2, height / 2);
        // Cover the entire region we're showing with coloured tiles.
        for (int x = 0; x < 6; ++x) {
            for (int y = 0; y < 6; ++y) {
                drawRotatedTriangle(
                        x * dimension + (y % 2 == 0 ? 0 : dimension / 2),
                        y * dimension,
                        triangleHeight,
                        0,
                        canvas,
                        paint);
            }
        }
        canvas.restore();
    }

    /**
     * Builds the cover in three steps: it fills the background, then draws the pattern, then the
     * text, each on the one canvas that backs the returned bitmap.
     */
    public final Bitmap createCoverBitmap(String groupName, String text, int textColor, int randomColor, int coverSize, int index) {
        t_2.i(groupName, "groupName");
        t_2.i(text, "text");

        // A coverSize of 0 falls back to 300, and anything above 500 is cut to 500; a negative
        // value passes through, and Bitmap.createBitmap then throws IllegalArgumentException.
        int size = coverSize == 0 ? 300 : coverSize;
        if (size > 500)
            size = 500;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        t_2.h(bitmap, "createBitmap(...)");

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(randomColor);
        paint.setStyle(Paint.Style.FILL);
        // The clip bounds of a fresh bitmap canvas are the whole bitmap, so this paints every
        // pixel with randomColor.
        canvas.drawRect(canvas.getClipBounds(), paint);

        Paint noisePaint = new Paint();
        noisePaint.setColor(Color.argb(50, 255, 255, 255));
        noisePaint.setAntiAlias(true);
        noisePaint.setStyle(Paint.Style.FILL);
        // Java keeps the sign of the dividend in %, so a negative index matches no case and the
        // cover gets no pattern.
        switch (index % 10) {
            case 0:
                drawCircleGrid(canvas, noisePaint);
                break;
            case 1:
                drawStarGrid(canvas, noisePaint);
                break;
            case 2:
                drawStripes(canvas, noisePaint, 0);
                break;
            case 3:
                drawBrickGrid(canvas, noisePaint);
                break;
            case 4:
                drawRotatedTriangleGrid(canvas, noisePaint);
                break;
            case 5:
                drawDiamondGrid(canvas, noisePaint);
                break;
            case 6:
                drawStripes(canvas, noisePaint, 45);
                break;
            case 7:
                drawArcRays(canvas, noisePaint);
                break;
            case 8:
                drawHexagonTileGrid(canvas, noisePaint);
                break;
            case 9:
                drawHexagonOutlineGrid(canvas, noisePaint);
                break;
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.FILL);
        float dim = size;
        Shader gradient = new RadialGradient(dim / 2, dim / 2, dim / 1.44f, Color.TRANSPARENT, Color.argb(230, 0, 0, 0), Shader.TileMode.CLAMP);
        shadowPaint.setShader(gradient);

        TextPaint artistPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        artistPaint.setColor(textColor);
        artistPaint.setAlpha(240);
        artistPaint.setStyle(Paint.Style.FILL);
        artistPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The main text size is a fifth of the side, and the group name is that divided by 1.8: at
        // 300 px, this is 60 and about 33.3.
        int textPadding = (int) (size / 5f);
        artistPaint.setTextSize(textPadding);

        TextPaint albumTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        albumTextPaint.setColor(textColor);
        albumTextPaint.setAlpha(240);
        albumTextPaint.setStyle(Paint.Style.FILL);
        albumTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        albumTextPaint.setTextSize(textPadding / 1.8f);

        // When h_2.B(groupName) is true, or the side is no larger than AppUtils.dpToPx(80f), only
        // the main text is drawn.
        boolean noAlbumTitle = h_2.B(groupName) || (dim <= AppUtils.dpToPx(80f));
        boolean singleLine = noAlbumTitle;
        StaticLayout staticLayout = new StaticLayout(text, artistPaint, size, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        StaticLayout staticLayout2 = new StaticLayout(groupName, albumTextPaint, (int) dim, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Each layout is exactly as wide as the bitmap, so xPos comes out 0 and the horizontal
        // centering is done by ALIGN_CENTER inside the layout.
        float xPos = (dim - staticLayout.getWidth()) / 2.0f;
        float yPos = (dim - staticLayout.getHeight()) / 2.0f;
        // Pushes the main text down by half the group-name height, so the stacked pair is centered
        // as one block.
        if (!singleLine) {
            yPos += staticLayout2.getHeight() / 2.0f;
        }

        canvas.save();
        canvas.translate(xPos, yPos);
        staticLayout.draw(canvas);

        if (!singleLine) {
            float xPos2 = (dim - staticLayout2.getWidth()) / 2f;
            // Places the group name directly above the main text: with a 300 px side, main height
            // 70 and name height 40, the name spans 95–135 and the text spans 135–205.
            float yPos2 = (dim - staticLayout2.getHeight() - staticLayout.getHeight()) / 2;
            // Undoes the earlier translation before applying the group name's own offset, since
            // the translations add up on the canvas.
            canvas.translate(-xPos, -yPos);
            canvas.translate(xPos2, yPos2);

            staticLayout2.draw(canvas);
        }

        canvas.restore();

        return bitmap;

    }
}
