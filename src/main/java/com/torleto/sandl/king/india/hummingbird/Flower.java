/*
 * Builds and draws collectible flowers. spawn rolls 1 to 20 and, for eight of the twenty rolls,
 * returns a flower with a point value and a drawable placed on the right screen edge near
 * mid-height; draw paints it with its value in yellow text above.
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

import java.util.ArrayList;
import java.util.Random;

public class Flower {
	private Drawable drawable;
	public static ArrayList<Flower> flowers = new ArrayList<Flower>();
	private int value, textSize = 28;
	private Paint paint;
	static Random random = new Random();
	
	public Flower(Drawable b, int value){
		drawable = b;
		this.value = value;
		paint = new Paint();
    	paint.setStrokeWidth(1);
    	paint.setStyle(Style.FILL_AND_STROKE);
    	paint.setColor(Color.parseColor("#FFD600"));
    	paint.setAlpha(220);
    	paint.setTextSize(textSize);
    	paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}
	
	public static Flower spawn(Context context){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dh = displayMetrics.heightPixels;
        float dw = displayMetrics.widthPixels;
        float d = dh/32;
        
        float sy = dh / 2;
        
        // 13 to 15 give vanilla worth 20 (3 in 20), 16 and 17 jasmine worth 30, 18 starflower 50,
        // 19 lotus2 70, 20 lotus 100.
        int rand = random.nextInt(20) + 1;
        // yPad is 0 to 3d-1, negated when even, so the flower shifts up or down; with heightPixels
        // 1600, d is 50 and yPad lies in -148..149.
        int yPad = random.nextInt((int)(d*3));
        if(yPad % 2 == 0){
        	yPad = 0 - yPad;
        }
        
        // rolls below 13 spawn no flower
        Flower f = null;
        if(rand==13||rand==15||rand==14){
        	f = new Flower(context.getResources().getDrawable(R.drawable.vanilla), 20);
        	
        } else if(rand==17||rand==16){
        	f = new Flower(context.getResources().getDrawable(R.drawable.jasmine), 30);
        	
        } else if(rand==18){
        	f = new Flower(context.getResources().getDrawable(R.drawable.starflower), 50);
        	
        } else if(rand==19){
        	f = new Flower(context.getResources().getDrawable(R.drawable.lotus2), 70);
        	
        } else if(rand==20){
        	f = new Flower(context.getResources().getDrawable(R.drawable.lotus), 100);
        } else {
        	return null;
        }
        
        // The box is 2d wide and straddles the right edge; for a 900x1600 screen and yPad 0 it is
        // (850, 700, 950, 800).
        f.getDrawable().setBounds((int)(dw - d), (int)(sy - 2*d+yPad), (int)(dw + d), (int)(sy + yPad));
        
		return f;
	}

    public Drawable getDrawable() {
        return drawable;
    }

    public void draw(Canvas canvas, int tScale) {
    	drawable.draw(canvas);
    	// The passed scale replaces the constructor's text size and stays for later draws; the
    	// value sits tScale right of the left edge and tScale/4 above the top.
    	paint.setTextSize(tScale);
    	canvas.drawText(getValue()+"", drawable.getBounds().left+tScale, drawable.getBounds().top-(tScale/4), paint);
    }
    
    public int getValue(){
    	return value;
    }
}
