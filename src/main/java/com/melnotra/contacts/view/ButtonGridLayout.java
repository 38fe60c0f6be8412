/*
 * Lays out the first 12 children as a 3-column, 4-row keypad anchored to the bottom of the view.
 * onFinishInflate collects and measures the children once and fixes the button and cell sizes. It
 * takes the width as a third of the display width from the hosting BaseActivity and the height
 * from the first button. onMeasure and onLayout then only reuse those stored sizes.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melnotra.contacts.activity.BaseActivity;
import com.melnotra.contacts.util.CrashReporter;

/**
 * 拨号盘的3列4行按钮布局
 * 
 */
public class ButtonGridLayout extends ViewGroup
{
	private static final int COLUMN_COUNT = 3;
	private static final int ROW_COUNT = 4;
	private static final int BUTTON_COUNT = 12;

	private int cellWidth;
	private int cellHeight;
	private int buttonHeight;
	private int buttonWidth;
	private int gridWidth;
	private int gridHeight;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	/** 九宫格的按钮 */
	private View[] buttons = new View[BUTTON_COUNT];

	public ButtonGridLayout(Context context)
	{
		super(context);
	}

	public ButtonGridLayout(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	public ButtonGridLayout(Context context, AttributeSet attr, int i)
	{
		super(context, attr, i);
	}

	/** 设置所有按钮背景 */
	public void setButtonBackground(int resId)
	{
		View[] buttons = this.buttons;
		for (int i = 0; i < BUTTON_COUNT; i++)
		{
			buttons[i].setBackgroundResource(resId);
		}
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();

		int i;

		View[] buttons = this.buttons;
		// The layout must hold at least 12 children; measure(0, 0) passes UNSPECIFIED specs, so
		// each button reports its own preferred size, such as that of its background drawable.
		for (i = 0; i < BUTTON_COUNT; i++)
		{
			buttons[i] = getChildAt(i);
			buttons[i].measure(0, 0);
		}

		View b0 = buttons[0];

		try
		{
			BaseActivity modActivity = (BaseActivity) getContext();
			// For example, a display 720 pixels wide gives 240 per column, less the left and right
			// padding.
			int width = modActivity.getDefaultDisplay().getWidth() / 3; // 3列
			buttonWidth = width - paddingLeft - paddingRight;
		}
		catch (Exception e)
		{
			CrashReporter.report(e, "生成自适应的拨号盘时出错");

			// Takes the size from a button with a background drawable defined
			// in layout XML
			buttonWidth = b0.getMeasuredWidth();
		}

		// Takes the size from a button with a background drawable defined
		// in layout XML
		buttonHeight = b0.getMeasuredHeight();

		/*
		 * This will still be wrong if someone has grossly mis-defined button
		 * padding, but that is Just Wrong anyway...
		 */
		cellWidth = buttonWidth + paddingLeft + paddingRight;
		cellHeight = buttonHeight + paddingTop + paddingBottom;

		gridWidth = cellWidth * 3; // X
		gridHeight = cellHeight * 4; // Y
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final View[] buttons = this.buttons;
		final int lStart = paddingLeft;
		final int bWidth = buttonWidth;
		final int bHeight = buttonHeight;
		final int cWidth = cellWidth;
		final int cHeight = cellHeight;
		int k = 0; // Button index
		// Rows start at the view height minus the grid height, so any spare height goes above the
		// grid; with height 500 and cellHeight 100, the first row starts at 100 plus the top
		// padding.
		int y = (b - t) - gridHeight + paddingTop;
		int x;
		int i, j;

		for (i = 0; i < ROW_COUNT; i++)
		{
			x = lStart;
			for (j = 0; j < COLUMN_COUNT; j++)
			{
				// Child k goes to row k / 3 and column k % 3.
				buttons[k++].layout(x, y, x + bWidth, y + bHeight);
				x += cWidth;
			}
			y += cHeight;
		}
	}

	protected void onMeasure(int wSpec, int hSpec)
	{
		super.onMeasure(wSpec, hSpec);
		// resolveSize gives the grid size when unconstrained, caps it at the limit under AT_MOST,
		// and takes the given size under EXACTLY.
		int w = resolveSize(gridWidth, wSpec);
		int h = resolveSize(gridHeight, hSpec);
		setMeasuredDimension(w, h);
	}
}
