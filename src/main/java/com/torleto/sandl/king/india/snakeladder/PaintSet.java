/*
 * Builds and holds the Paint objects used for drawing, plus a four-entry array of dot paints. The
 * constructor only reads two sizes from dimension resources. initPaints must then be called before
 * any paint is used, because every Paint field and every array slot is null until it runs. Several
 * stroke widths and the number text size are derived from those two sizes. The dot, thin, thick
 * and yellow or blue text paints use fixed pixel values.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.torleto.sandl.king.india.R;

public class PaintSet {

  Paint yellowTextStroke;
  Paint yellowText;
  Paint yellowFill;
  Paint blackFill;
  public Paint dimmedFill;
  Paint yellowOutline;
  Paint outlineStroke;
  public Paint thinStroke;
  public Paint thickStroke;
  public Paint lightPinkFill;
  public Paint pinkFill;
  public Paint textPaint;
  public Paint blueText;
  Paint greenStroke;
  Paint redStroke;
  Paint blueStroke;
  Paint blackStroke;

  Paint yellowDot;
  Paint greenDot;
  Paint blueDot;
  Paint redDot;
  /**
   * initPaints fills this as yellow, green, blue and red at indexes 0 to 3, and a second call
   * replaces the entries with new objects.
   */
  final Paint[] dotPaints = new Paint[4];

  Context context;

  /**
   * Whole pixels from getDimensionPixelSize, so the divisions of this value in initPaints are
   * integer divisions that truncate.
   */
  int numberSize;
  /**
   * Float pixels from getDimension, not rounded; the coloured strokes use multiples of this value.
   */
  float strokeWidth;

  public PaintSet(Context context) {
    this.context = context;
    this.strokeWidth = context.getResources().getDimension(R.dimen.snk_lad_stroke_width);
    this.numberSize = context.getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
  }

  public void initPaints() {
    yellowTextStroke = new Paint();
    yellowTextStroke.setStrokeWidth(4);
    yellowTextStroke.setColor(Color.YELLOW);
    yellowTextStroke.setStyle(Paint.Style.FILL_AND_STROKE);
    // Fixed 24 px text size, not taken from the number size resource.
    yellowTextStroke.setTextSize(24f);
    // setFlags replaces the whole flag mask, so anti-aliasing is the only flag left on each paint
    // set up this way.
    yellowTextStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    yellowText = new Paint();
    yellowText.setStrokeWidth(4);
    yellowText.setColor(Color.parseColor("#feca00"));
    yellowText.setStyle(Paint.Style.FILL_AND_STROKE);
    yellowText.setTextSize(24f);
    yellowText.setFlags(Paint.ANTI_ALIAS_FLAG);

    yellowFill = new Paint();
    // The division is done in integers before the float conversion: a number size of 32 gives 64 /
    // 5 = 12, not 12.8.
    yellowFill.setStrokeWidth(2 * numberSize / 5);
    yellowFill.setColor(Color.parseColor("#feca00"));
    yellowFill.setStyle(Paint.Style.FILL);
    yellowFill.setFlags(Paint.ANTI_ALIAS_FLAG);

    blackFill = new Paint();
    // This also truncates: a number size of 25 gives 12.
    blackFill.setStrokeWidth(numberSize / 2);
    blackFill.setColor(Color.BLACK);
    blackFill.setStyle(Paint.Style.FILL);
    blackFill.setFlags(Paint.ANTI_ALIAS_FLAG);

    greenStroke = new Paint();
    // Nine times the base width, so 2.5 px gives 22.5 px; the red and blue strokes below use 3 and
    // 6 times the base width.
    greenStroke.setStrokeWidth(9 * strokeWidth);
    greenStroke.setColor(Color.parseColor("#8BC34A"));
    greenStroke.setStyle(Paint.Style.STROKE);
    greenStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    redStroke = new Paint();
    redStroke.setStrokeWidth(3 * strokeWidth);
    redStroke.setColor(Color.RED);
    redStroke.setStyle(Paint.Style.STROKE);
    redStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    blackStroke = new Paint();
    blackStroke.setStrokeWidth(strokeWidth);
    blackStroke.setColor(Color.BLACK);
    blackStroke.setStyle(Paint.Style.STROKE);
    blackStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    yellowOutline = new Paint();
    yellowOutline.setStrokeWidth(strokeWidth);
    yellowOutline.setColor(Color.parseColor("#fec611"));
    yellowOutline.setStyle(Paint.Style.STROKE);
    yellowOutline.setFlags(Paint.ANTI_ALIAS_FLAG);

    blueStroke = new Paint();
    blueStroke.setStrokeWidth(6 * strokeWidth);
    blueStroke.setColor(Color.parseColor("#1976D2"));
    blueStroke.setStyle(Paint.Style.STROKE);
    blueStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    outlineStroke = new Paint();
    outlineStroke.setStrokeWidth(strokeWidth);
    outlineStroke.setColor(Color.BLACK);
    outlineStroke.setStyle(Paint.Style.STROKE);
    outlineStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    yellowDot = new Paint();
    // The dot paints use a fixed 6 px width that does not scale with the dimension resources.
    yellowDot.setStrokeWidth(6);
    yellowDot.setStyle(Paint.Style.FILL);
    yellowDot.setColor(Color.YELLOW);
    yellowDot.setFlags(Paint.ANTI_ALIAS_FLAG);

    greenDot = new Paint();
    greenDot.setStrokeWidth(6);
    greenDot.setStyle(Paint.Style.FILL);
    greenDot.setColor(Color.GREEN);
    greenDot.setFlags(Paint.ANTI_ALIAS_FLAG);

    blueDot = new Paint();
    blueDot.setStrokeWidth(6);
    blueDot.setStyle(Paint.Style.FILL);
    blueDot.setColor(Color.BLUE);
    blueDot.setFlags(Paint.ANTI_ALIAS_FLAG);

    redDot = new Paint();
    redDot.setStrokeWidth(6);
    redDot.setStyle(Paint.Style.FILL);
    redDot.setColor(Color.RED);
    redDot.setFlags(Paint.ANTI_ALIAS_FLAG);

    dotPaints[0] = yellowDot;
    dotPaints[1] = greenDot;
    dotPaints[2] = blueDot;
    dotPaints[3] = redDot;

    blueText = new Paint();
    blueText.setStrokeWidth(4);
    blueText.setColor(Color.parseColor("#42A5F5"));
    blueText.setStyle(Paint.Style.FILL_AND_STROKE);
    blueText.setTextSize(24f);
    blueText.setFlags(Paint.ANTI_ALIAS_FLAG);

    thinStroke = new Paint();
    thinStroke.setStrokeWidth(1);
    thinStroke.setStyle(Paint.Style.STROKE);
    thinStroke.setColor(Color.BLACK);
    thinStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    thickStroke = new Paint();
    thickStroke.setStrokeWidth(5);
    thickStroke.setStyle(Paint.Style.STROKE);
    thickStroke.setColor(Color.BLACK);
    thickStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

    lightPinkFill = new Paint();
    lightPinkFill.setStyle(Paint.Style.FILL);
    lightPinkFill.setColor(Color.parseColor("#FCE4EC"));
    lightPinkFill.setFlags(Paint.ANTI_ALIAS_FLAG);

    pinkFill = new Paint();
    pinkFill.setStyle(Paint.Style.FILL);
    pinkFill.setColor(Color.parseColor("#FF8FB1"));
    pinkFill.setFlags(Paint.ANTI_ALIAS_FLAG);

    textPaint = new Paint();
    textPaint.setStrokeWidth(strokeWidth);
    textPaint.setColor(Color.parseColor("#424242"));
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // This is the only text size tied to the number size resource; the int widens to a float pixel
    // size.
    textPaint.setTextSize(numberSize);
    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    dimmedFill = new Paint();
    dimmedFill.setStrokeWidth(6);
    dimmedFill.setStyle(Paint.Style.FILL);
    dimmedFill.setColor(Color.parseColor("#AAAAAA"));
    // setAlpha must come after setColor, because setColor also sets alpha from the colour, which
    // is fully opaque for #AAAAAA. An alpha of 120 out of 255 leaves the fill about 47% opaque.
    dimmedFill.setAlpha(120);
    dimmedFill.setFlags(Paint.ANTI_ALIAS_FLAG);
  }
}
