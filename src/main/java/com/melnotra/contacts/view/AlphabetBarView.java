/*
 * Draws a vertical letter index beside a contact ListView and links the two. Touching or dragging
 * maps the y position to a letter, finds the adapter section starting with it, scrolls the list
 * there and shows the letter in an external hint TextView. A Handler hides that hint after a
 * second, and on release the chosen position goes to a PositionCallback. As the list's scroll
 * listener, the view also shows the initial of the contact at the list's vertical middle.
 * setListView and setHintView must both run before touch or scroll events arrive, because the
 * handlers dereference listView, sectionIndexer, hintView and handler.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.ResourceUtil;

/**
 * 联系人列表的字母索引条
 */
public class AlphabetBarView extends View implements OnScrollListener
{
	private ListView listView;
	private SectionIndexer sectionIndexer;

	// 英文字母
	protected char[] letters;
	/**
	 * The height of one letter slot, computed in onDraw and read by indexForEvent, so touch
	 * mapping follows the last drawn size.
	 */
	private float itemHeight = 0;
	private int scrollState = 0;
	private int selectedPosition = 0;
	
	/**
	 * Set by indexForEvent and read by showHint and onDraw; onDraw paints that letter highlighted
	 * once and then resets it to -1, so the highlight lasts only until the next redraw without a
	 * new touch.
	 */
	public int highlightIndex = -1;
	public boolean touching = false;

	TextView hintView;
	private Handler handler;// 用于延时隐藏提示

	private PositionCallback listener = null;

	public AlphabetBarView(Context context)
	{
		super(context);
		init(context);
	}

	public AlphabetBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public AlphabetBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Clamps the slot index to the letters array, then returns the index of the first section
	 * whose first character equals that letter, or -1 when no section matches. For example, a
	 * height of 275 gives itemHeight (275 - 5) / 27 = 10, so y = 35 maps to slot 3, 'D'.
	 */
	private int indexForEvent(MotionEvent event)
	{
		int y = (int) event.getY();
		int index = new Float(y / itemHeight).intValue();
		if(index >= letters.length)
		{
			index = letters.length - 1;
		}
		else if(index < 0)
		{
			index = 0;
		}

		highlightIndex = index;
		char letter = letters[index];
		String[] sections = (String[]) sectionIndexer.getSections();
		int mIndex = -1;
		for (int i = 0; i < sections.length; i++)
		{
			if(sections[i].charAt(0) == letter)
			{
				mIndex = i;
				break;
			}
		}
		return mIndex;
	}

	/**
	 * 把分隔符'|'显示为'#'
	 */
	private String replaceSeparator(String letter)
	{
		return letter.replace('|', '#');
	}

	private void scrollToSection(int idx)
	{
		if(sectionIndexer == null)
		{
			sectionIndexer = (SectionIndexer) listView.getAdapter();
		}
		selectedPosition = sectionIndexer.getPositionForSection(idx);
		if(selectedPosition >= 0)
		{
			listView.setSelection(selectedPosition);
		}
	}

	private void init(Context context)
	{
		// The final '|' stands for entries without a letter and is drawn as '#'.
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
				'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '|' };
		setBackgroundResource(R.drawable.bg_window_whitefull);
	}

	private final Runnable hideHintRunnable = new HideViewTask(this);

	private void showHint()
	{
		// A negative selectedPosition means the last section lookup found no row.
		if(listView.getAdapter() == null || listView.getAdapter().getCount() <= 0 || selectedPosition < 0)
		{
			return;
		}
		if ((ContactVO) listView.getAdapter().getItem(selectedPosition) == null)
		{
			return;
		}

		// 显示提示Hint
		final String hint = replaceSeparator(String.valueOf(letters[highlightIndex]));
		TextView v = hintView;

		if (v.getVisibility() == View.GONE)
		{
			v.bringToFront();
			v.setVisibility(View.VISIBLE);
		}
		v.setText(hint);

		// 去掉重复的runnable
		handler.removeCallbacks(hideHintRunnable);
		// 1秒后隐藏它
		handler.postDelayed(hideHintRunnable, 1000);
	}

	// 用引用传递数据，由外部设置之
	public void setListView(ListView listView)
	{
		// A null list only hides the bar; the previous listView and sectionIndexer are kept.
		if(listView == null)
		{
			setVisibility(View.GONE);
		}
		else
		{
			if (listView.getAdapter() == null || listView.getAdapter().isEmpty())
			{
				setVisibility(View.GONE);
			}
			else
			{
				setVisibility(View.VISIBLE);
			}
			this.listView = listView;
			ListAdapter adapter = this.listView.getAdapter();
			// Header views wrap the real adapter, so only the wrapped one is cast to
			// SectionIndexer; the list's adapter must implement SectionIndexer either way.
			if (adapter instanceof HeaderViewListAdapter)
			{
				sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			else
			{
				sectionIndexer = (SectionIndexer) adapter;
			}
		}
	}

	public void setHintView(TextView hintView)
	{
		this.hintView = hintView;
		// The Handler is bound to the looper of the calling thread, which must be the UI thread
		// because its posts update the hint view.
		handler = new Handler();
	}

	public void setOnLetterSelectedListener(PositionCallback listener)
	{
		this.listener = listener;
	}

	public void setLetters(char[] letters)
	{
		this.letters = letters;
	}

	public char[] getLetters()
	{
		return letters;
	}

	protected void onDraw(Canvas canvas)
	{

		if(listView != null)
		{
			int paddingTop = 2;
			int paddingBottom = 3;
			// Five pixels of padding are taken off, and the rest of the height is divided evenly
			// among the letters.
			itemHeight = (getHeight() - (paddingTop + paddingBottom)) / (letters.length * 1.0f);

			float fontSize = 21;

			final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			// Font size is chosen by screen width in pixels: 320 to 479 gives 10, 240 to 319 gives
			// 7, and anything else gives 21.
			if (dm.widthPixels >= 320 && dm.widthPixels < 480)
			{
				fontSize = 10;
			}
			else if (dm.widthPixels >= 240 && dm.widthPixels < 320)
			{
				fontSize = 7;
			}
			Paint p = new Paint();
			p.setTextSize(fontSize);
			p.setTextAlign(Align.CENTER);

			float widthCenter = getMeasuredWidth() / 2;

			for (int i = 0; i < letters.length; i++)
			{
				if (highlightIndex == i){
					p.setColor(ResourceUtil.getColor2("text_highlight"));
					highlightIndex = -1;
				}
				else{
					p.setColor(ResourceUtil.getColor2("text_weaken"));
				}
				
				// Letter i is drawn with its baseline at the bottom of slot i, so with itemHeight
				// 10, 'A' sits at y = 10 and 'Z' at y = 260.
				canvas.drawText(replaceSeparator(String.valueOf(letters[i])), widthCenter, itemHeight + (i * itemHeight), p);
			}
			super.onDraw(canvas);

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if(listView.getAdapter() == null || listView.getAdapter().getCount() <= 0)
		{
			return;
		}

		String text = null;

		// Takes the child in the middle of the visible ones; with 9 visible and firstVisibleItem
		// 20, that is child 4, adapter row 24.
		int nowIndex = visibleItemCount / 2;

		View nowTagView = view.getChildAt(nowIndex);

		if(nowTagView == null)
		{
			return;
		}

		int index = nowIndex + firstVisibleItem;

		int top = nowTagView.getTop();
		int height = nowTagView.getHeight();

		// 该view的顶部在列表中线以下，取它的前一个
		int yMid = listView.getHeight() / 2;
		// Moves one row up or down when that child lies wholly below or above the list's middle
		// line, so the row crossing the middle is the one used.
		if (top > yMid)
		{
			index = index - 1;
		}
		else if (top + height < yMid)
		{ // 该view的底部在列表中线以上，取它的下一个
			index = index + 1;
		}

		// 超出范围
		if(index >= totalItemCount || index < 0)
		{
			return;
		}

		ContactVO vo = (ContactVO) listView.getAdapter().getItem(index);

		// Rows whose display name is "alphabet_section" are section headers and leave the hint
		// unchanged.
		if(vo == null || vo.getDisplayName().equals("alphabet_section"))
		{
			return;
		}

		if(vo.getAvatar() != null && !CheckUtil.isEmpty(vo.getAvatar().getName()))
		{
			text = vo.getAvatar().getName();
		}
		else
		{
			text = vo.getName();
		}

		// A contact with no name shows '|', which replaceSeparator displays as '#'.
		if(CheckUtil.isEmpty(text))
		{
			text = String.valueOf('|');
		}

		TextView v = hintView;

		if (v.getVisibility() == View.GONE)
		{
			v.bringToFront();
			v.setVisibility(View.VISIBLE);
		}
		char letter = text.toUpperCase().charAt(0);// 只考虑第一个字母，不考虑重复了
		if(v.getText() == null || !v.getText().toString().equalsIgnoreCase(String.valueOf(letter)))
		{
			v.setText(replaceSeparator(String.valueOf(letter)));
		}

		// 去掉重复的runnable
		handler.removeCallbacks(hideHintRunnable);
		// 1秒后隐藏它
		handler.postDelayed(hideHintRunnable, 1000);

		// 惯性滚动到最前或最后时，将滚动状态置为停止
		if ((scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& (firstVisibleItem == 0 || firstVisibleItem + visibleItemCount == totalItemCount))
		{
			scrollState = OnScrollListener.SCROLL_STATE_IDLE;
		}
	}

	public void onScrollStateChanged(AbsListView scrollView, int stat)
	{
		scrollState = stat;
	}

	/**
	 * Consumes every event so that MOVE and UP keep arriving after DOWN. DOWN and MOVE highlight
	 * the bar and jump to the touched letter; UP restores the background and reports
	 * selectedPosition, which can come from an earlier touch if this one matched no section.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// 触屏时背景高亮
			setBackgroundColor(ResourceUtil.getColor2("alphabet_touching_bg"));

			int position = indexForEvent(event);

			if (position >= 0)
			{
				scrollToSection(position);
				touching = true;
				showHint();
			}

		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			touching = false;
			setBackgroundResource(R.drawable.bg_window_whitefull);

			if(listener != null)
			{
				listener.onPositionReady(selectedPosition);
			}
		}
		return true;
	}

}
