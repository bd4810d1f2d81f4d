/*
 * A custom view whose drawing step reads HelpActivity's static selBit but draws nothing.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class HelpBelow extends View{



	
	public HelpBelow(Context context,AttributeSet s){
		super(context, s);
	}

	protected void onDraw(Canvas canvas) {
		int place=HelpActivity.selBit;
	}

}
