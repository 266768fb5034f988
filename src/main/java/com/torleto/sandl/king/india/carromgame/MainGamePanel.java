package com.torleto.sandl.king.india.carromgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torleto.sandl.king.india.carromgame.board.BoardLayout;
import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;

/**
 * The carrom board view, inflated from carrom_game_view. It draws the board from its BoardLayout;
 * play on it (aiming, shooting, the computer player) is still to come.
 */
public class MainGamePanel extends View {

    /**
     * Screen size in pixels, set by CarromActivity before the layout holding this view is inflated.
     */
    public static int screenWidth;
    public static int screenHeight;

    private final int size;
    private final BoardLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainGamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strikers' strips lie 0.15 to 0.21 of the board size above and below the square, so
        // the board takes 1.42 sizes of height and is centred on the screen.
        size = Math.min(screenWidth, (int) (screenHeight / 1.42f));
        layout = new BoardLayout((screenWidth - size) / 2, (screenHeight - size) / 2, size);
    }

    /**
     * Redraws the board; posted to the UI thread through GamePanelRunnable.
     */
    void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // frame, then the playing area inside it
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(120, 60, 20));
        canvas.drawRect(layout.originX, layout.originY, layout.originX + size, layout.originY + size, paint);
        paint.setColor(Color.rgb(240, 210, 160));
        canvas.drawRect(layout.boardRect, paint);
        // strikers' strips of the bottom and top players
        paint.setColor(Color.rgb(200, 160, 110));
        canvas.drawRect(layout.outerRects[0], paint);
        canvas.drawRect(layout.outerRects[2], paint);
        paint.setColor(Color.BLACK);
        for (Circle pocket : layout.pockets) {
            canvas.drawCircle(pocket.centerX, pocket.centerY, pocket.radius, paint);
        }
        // baselines and the centre circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(layout.innerRects[i], paint);
        }
        canvas.drawCircle(layout.centerCircle.centerX, layout.centerCircle.centerY, layout.centerCircle.radius, paint);
    }
}
