/*
 * Creates and draws the player bird sprite for a chosen skin. create picks one of four drawables
 * by type, falling back to the first for any other value, sizes it to a square centered on the
 * screen, and wraps it with a stored type code; draw paints the drawable at those bounds.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.torleto.sandl.king.india.R;

import java.util.Random;

public class HummingbirdSprite {
	private Drawable drawable;
    private Paint strokePaint, fillPaint;
    private int type;
	static Random random = new Random();
	private int textSize = 28;

    public HummingbirdSprite(Drawable drawable, int type) {
    	this.drawable = drawable;
    	this.type = type;

    	// Sets up a white fill paint and a translucent grey stroke paint, both at text size 28.
    	fillPaint = new Paint();
    	fillPaint.setStrokeWidth(1);
    	fillPaint.setStyle(Style.FILL_AND_STROKE);
    	fillPaint.setTextSize(textSize);
    	fillPaint.setColor(Color.WHITE);
    	fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    	strokePaint = new Paint();
    	strokePaint.setStrokeWidth(6);
    	strokePaint.setStyle(Style.FILL);
    	strokePaint.setTextSize(textSize);
    	strokePaint.setColor(Color.parseColor("#999999"));
    	strokePaint.setAlpha(180);
    	strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public static HummingbirdSprite create(Context context, int type) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dh = displayMetrics.heightPixels;
        float dw = displayMetrics.widthPixels;
        // d is a thirtieth of the screen height and half the sprite's side; on a 1000x1500 screen
        // d is 50 and the bounds become (450, 700, 550, 800).
        float d = dh/30;

        float sx = dw / 2;
        float sy = dh / 2;

		// The stored type is 2 only for input 1; inputs 0, 2, 3 and any other value store 1.
		if(type == 0){
			Drawable b = context.getResources().getDrawable(R.drawable.hummingbird);
			b.setBounds((int)(sx - d), (int)(sy - d), (int)(sx + d), (int)(sy + d));
			return new HummingbirdSprite(b, 1);
		} else if(type == 1){
			Drawable b = context.getResources().getDrawable(R.drawable.hummingbird2);
        	b.setBounds((int)(sx - d), (int)(sy - d), (int)(sx + d), (int)(sy + d));
        	return new HummingbirdSprite(b, 2);
		} else if(type == 2){
			Drawable b = context.getResources().getDrawable(R.drawable.hummingbird3);
        	b.setBounds((int)(sx - d), (int)(sy - d), (int)(sx + d), (int)(sy + d));
        	return new HummingbirdSprite(b, 1);
		} else if(type == 3){
			Drawable b = context.getResources().getDrawable(R.drawable.hummingbird4);
        	b.setBounds((int)(sx - d), (int)(sy - d), (int)(sx + d), (int)(sy + d));
        	return new HummingbirdSprite(b, 1);
		}
		// other flappy bird types
		Drawable b = context.getResources().getDrawable(R.drawable.hummingbird);
		b.setBounds((int)(sx - d), (int)(sy - d), (int)(sx + d), (int)(sy + d));
		return new HummingbirdSprite(b, 1);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void draw(Canvas canvas, int tScale) {
        // Uses the bounds set in create; nothing here moves the drawable.
        drawable.draw(canvas);
    }
}
