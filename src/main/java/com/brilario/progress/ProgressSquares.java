/*
 * Draws a row of equal coloured squares, one per entry of a list of square states, filling the
 * view's full width and height. Entries are grouped by state instead of kept in list order: passed
 * squares first, then failed, then not tested, each group made by its own pass over the list.
 * setList replaces the list and asks for a new layout.
 */
package com.brilario.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.R;
import com.brilario.progress.ProgressSpecialty.SquareState;

import java.util.ArrayList;

public class ProgressSquares extends View {

	/**
	 * May be set to null through setList; onDraw then draws nothing.
	 */
	ArrayList<SquareState> list;
	Paint paint;

	public ProgressSquares(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.BLACK);

		list = new ArrayList<SquareState>();
		// Seeds one FAILED entry, so until setList is called the view draws a single failed
		// square.
		list.add(SquareState.FAILED);
	}

	@Override
	public void onDraw(Canvas canvas) {

		int nextLeft = 0;

		// nothing to draw; also avoids dividing by zero below
		if (list == null || list.isEmpty())
			return;

		// Each slot is width/size wide with an 8-pixel gap taken off. For example, width 400 with
		// 4 entries gives 92-pixel squares at x = 5, 105, 205 and 305, and the last one ends at
		// 397.
		int sizeSquare = (canvas.getWidth() / list.size()) - 8;

		int x = 5;
		// draw passed
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == SquareState.PASSED) {
				nextLeft = x + sizeSquare;
				paint.setColor(getContext().getResources().getColor(R.color.TSTeal));
				canvas.drawRect(x, 0, nextLeft, canvas.getHeight(), paint);
				x = x + sizeSquare + 8;
			}

		}

		// draw failed
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == SquareState.FAILED) {
				nextLeft = x + sizeSquare;
				paint.setColor(getContext().getResources().getColor(R.color.TSOrange));
				canvas.drawRect(x, 0, nextLeft, canvas.getHeight(), paint);
				x = x + sizeSquare + 8;
			}

		}

		// draw not tested
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == SquareState.NOT_TESTED) {
				nextLeft = x + sizeSquare;
				paint.setColor(getContext().getResources().getColor(R.color.light_grey));
				canvas.drawRect(x, 0, nextLeft, canvas.getHeight(), paint);
				x = x + sizeSquare + 8;
			}

		}
	}

	public void setList(ArrayList<SquareState> _list) {

		list = _list;
		requestLayout();
	}

}
