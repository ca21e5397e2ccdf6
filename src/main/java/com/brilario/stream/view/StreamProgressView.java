/*
 * Draws a black top line and an 8-pixel-high block marking the current item's slot among
 * numberNews equal slots. setPositionandNumber updates both values and redraws. position 5 and
 * count 10 are used until it is called.
 */
package com.brilario.stream.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.R;

public class StreamProgressView extends View {

	Paint paint = new Paint();
	int position = 5;
	int numberNews = 10;

	public StreamProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
	}

	@Override
	public void onDraw(Canvas canvas) {

		paint.setColor(getContext().getResources().getColor(R.color.Black));
		canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);

		int numberNews2 = numberNews;
		if(numberNews2 == 0) numberNews2 = 1;
		// Integer division happens before the float conversion, e.g. width 1000 with 3 items gives
		// 333. A count of zero is treated as 1 to avoid dividing by zero.
		float squareSize = canvas.getWidth() / numberNews2;

		float squareBegin = position*squareSize;

		paint.setColor(getContext().getResources().getColor(R.color.Black));
		canvas.drawRect(squareBegin, 0, squareBegin + squareSize, 8, paint);


	}

	public void setPositionandNumber(int pos, int number){
		// pos is 1-based, e.g. pos 3 of 10 on width 1000 gives a block from 200 to 300.
		this.position = pos - 1;
		this.numberNews = number;

		this.requestLayout(); 
		this.invalidate();
	}
}
