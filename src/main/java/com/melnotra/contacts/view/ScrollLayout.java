/*
 * Horizontal pager that lays its children side by side and scrolls one page width at a time.
 * onInterceptTouchEvent claims the gesture once a move is mostly sideways and larger than a
 * quarter of the touch slop. onTouchEvent then scrolls with the finger and, on release, either
 * flings to the neighbour page or snaps to the nearest one through scrollToPage. scrollToPage
 * animates with the Scroller, which computeScroll advances each frame. It then hands off to
 * ScrollSnapHandler, which polls until the scroll rests on a page boundary and reports
 * onPageSettled. A single PageChangeListener receives every page event.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.melnotra.contacts.util.ActivityDisplayHelper;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;

public class ScrollLayout extends ViewGroup {
	private static final String TAG = "ScrollLayout";
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int VELOCITY_UNITS = 1000;
	/**
	 * Velocities are computed per 1000 ms, so they are in pixels per second. A release faster than
	 * 30 pixels per second in either direction flings to the neighbour page.
	 */
	private static final int SNAP_VELOCITY = 30;
	PageChangeListener pageListener;
	/**
	 * Receives forwarded menu-key and window-focus events. TabManager sets it to the content of
	 * the tab it shows.
	 */
	private View focusView;
	public PageChangeListener getPageListener() {
		return this.pageListener;
	}
	/**
	 * While true, both touch handlers ignore input, so no drag can start or continue.
	 */
	private boolean locked;
	/**
	 * Width of the strip at each side where a down event does not start a drag. A value of 0 makes
	 * the whole width draggable.
	 */
	private int edgeWidth;
	public View getFocusView() {
		return this.focusView;
	}
	public int getEdgeWidth() {
		return this.edgeWidth;
	}
	private VelocityTracker velocityTracker;
	private int moveThreshold;
	private int currentPage;
	/**
	 * Moves are measured from lastX and lastY. onTouchEvent updates them only on moves it scrolls,
	 * so a move it rejects is added to the next step.
	 */
	private float lastX;
	private float lastY;
	public void setEdgeWidth(int paramInt) {
		this.edgeWidth = paramInt;
	}
	public void setFocusView(View paramView) {
		this.focusView = paramView;
	}
	private int touchState;
	public void setPageListener(PageChangeListener paramz) {
		this.pageListener = paramz;
	}
	private Integer pageWidth;
	public void setLocked(boolean paramBoolean) {
		this.locked = paramBoolean;
	}
	Scroller scroller;
	public ScrollLayout(Context paramContext) {
		super(paramContext);
		this.locked = false;
		this.edgeWidth = 0;
		this.touchState = 0;
		this.pageWidth = null;
		this.moved = false;
		this.dragging = false;
		this.handlerToken = new Object();
		this.snapHandler = new ScrollSnapHandler(this);
		this.scroller = new Scroller(paramContext);
		this.moveThreshold = (ViewConfiguration.getTouchSlop() / 4);
	}
	public ScrollLayout(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}
	public ScrollLayout(Context paramContext, AttributeSet paramAttributeSet,
							int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.locked = false;
		this.edgeWidth = 0;
		this.touchState = 0;
		this.pageWidth = null;
		this.moved = false;
		this.dragging = false;
		this.handlerToken = new Object();
		this.snapHandler = new ScrollSnapHandler(this);
		this.scroller = new Scroller(paramContext);
		this.currentPage = 0;
		this.moveThreshold = (ViewConfiguration.getTouchSlop() / 4);
	}

    private boolean moved;
	private boolean dragging;

    // A move scrolls the pages only if it is mostly horizontal and does not run past the first or last page.
    private boolean shouldScrollHorizontally(int dx, int dy)
    {
        // dx is lastX - x, so it is positive when the finger moves left toward the next page. On
        // page 0 a rightward move is refused, and on the last page a leftward one. Example: dx 10
        // and dy 4 on a middle page return true; dx 3 and dy 9 return false.
        boolean bl = this.currentPage == 0 && dx < 0;
        boolean bl2 = this.currentPage == this.getChildCount() - 1 && dx > 0;
        return !(Math.abs(dx) < Math.abs(dy)) && !bl && !bl2;
    }

    private int getPageWidth()
    {
        // Falls back to the display width while the view reports width 0. The first value found is
        // cached and never recomputed, even after a resize.
        if (this.pageWidth == null) {
            this.pageWidth = getWidth();
            if (this.pageWidth == 0) {
                this.pageWidth = ActivityDisplayHelper.getDisplay(this.getContext()).getWidth();
            }
        }
		return this.pageWidth;
    }


	/**
	 * The framework calls this during drawing. While the Scroller runs, the view moves to its
	 * current animated position and asks for another frame, so the animation continues until
	 * computeScrollOffset returns false.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
			return;
		}

	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Any exception is reported and swallowed. The method then returns whatever bool held, which
	 * is true if the failure came before a result was stored.
	 */
	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
		boolean bool = true;
		try {
			if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP) {
				switch (paramKeyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU:
						// The menu key goes to the current page unless a drag is in progress.
						if (!this.moved && this.focusView != null) {
							this.focusView.requestFocus();
							bool = this.focusView.dispatchKeyEvent(paramKeyEvent);
						}
						return bool;
					default:
						break;
				}
			}
			bool = super.dispatchKeyEvent(paramKeyEvent);
		} catch (Exception localException) {
			CrashReporter.report(localException);
		}

		return bool;
	}

	public void dispatchWindowFocusChanged(boolean paramBoolean) {
		if (this.focusView != null)
			this.focusView.dispatchWindowFocusChanged(paramBoolean);
	}

	/**
	 * Returns true while touchState is 1, which routes the rest of the gesture to onTouchEvent.
	 * The action codes are MotionEvent values: 0 down, 1 up, 2 move, 3 cancel.
	 */
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = false;
		if (!this.locked) {
			int action = paramMotionEvent.getAction();
			if ((action == 2) && (this.touchState != 0)) {
				bool = true;
			} else {
				float x = paramMotionEvent.getX();
				float y = paramMotionEvent.getY();
				switch (action) {
					case 0:
						lastX = x;
						lastY = y;
						// A down while the Scroller is still animating sets touchState to 1, so
						// the finger that interrupts a fling is caught by the layout.
						touchState = this.scroller.isFinished() ? 0 : 1;
						if ((x >= edgeWidth) && (x <= getMeasuredWidth()
																	- edgeWidth)) {
							dragging = true;

							Logger.log("ScrollLayout",
									"[intercept_down] touchState: " + touchState
											+ " / x: " + x);
							break;
						}
						// Touches in the edge strips are left to the children.
						dragging = false;
						return bool;
					case 1:
					case 3:
						touchState = 0;
						break;
					case 2:
						if (dragging) {
							// Here lastX is updated on every move, so each step is measured from
							// the previous move, not from the down point. A step must exceed
							// moveThreshold on its own to claim the gesture.
							int j = (int) (lastX - x);
							int k = (int) (lastY - y);
							lastX = x;
							lastY = y;
							if ((shouldScrollHorizontally(j, k))
									&& (Math.abs(j) > moveThreshold)) {
								this.touchState = 1;

							}

						}
						break;
					default:
						break;
				}
				if (this.touchState != 0)
					bool = true;
			}
		}
		return bool;

	}
			
	/**
	 * Places visible children left to right at their measured widths, with the top at 0. GONE
	 * children (visibility 8) take no space. Two 480-pixel pages occupy 0 to 480 and 480 to 960.
	 */
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		int count = getChildCount();

		int curWidth = 0;

		for (int i = 0;; i++) {
			if (i >= count)
				return;
			View localView = getChildAt(i);
			if (localView.getVisibility() == 8) {
				continue;
			}
			int localInt = localView.getMeasuredWidth();
			localView.layout(curWidth, 0, curWidth + localInt,
					localView.getMeasuredHeight());
			curWidth += localInt;
		}
	}

	/**
	 * The mode 1073741824 is MeasureSpec.EXACTLY. Any other mode replaces the spec with the plain
	 * value 50, which the children and measuredWidth then receive. After measuring, the layout
	 * scrolls to currentPage times that width, keeping the current page in view.
	 */
	protected void onMeasure(int paramInt1, int paramInt2) {
		int i = 50;
		super.onMeasure(paramInt1, paramInt2);
		int width = View.MeasureSpec.getMode(paramInt1);
		if (!(width == 1073741824))
			paramInt1 = i;
		int measuredWidth = View.MeasureSpec.getSize(paramInt1);

		int measuredHeight = View.MeasureSpec.getMode(paramInt2);
		if (!(measuredHeight == 1073741824))
			paramInt2 = i;
		int childCount = getChildCount();
		for (i = 0;; i++) {
			if (i >= childCount) {
				scrollTo(this.currentPage * measuredWidth, 0);
				return;
			}
			getChildAt(i).measure(paramInt1, paramInt2);
		}

	}

	/**
	 * The listener first gets onPageSelected with the requested index, before clamping to
	 * 0..childCount-1. The scroll lasts twice the distance in ms, so one 480-pixel page takes 960
	 * ms. If the layout is already at the target, no scroll starts, but the settle check still
	 * runs.
	 */
	public void scrollToPage(int paramInt) {
		if (this.pageListener != null) {
			this.pageListener.onPageSelected(paramInt);
		}
		int newX = Math.max(0, Math.min(paramInt,
						getChildCount() - 1));

		int pageW = getPageWidth();
		if (getScrollX() != pageW * newX) {
			int deltaScroll = pageW * newX - getScrollX();
			this.scroller.startScroll(getScrollX(), 0, deltaScroll, 0,
					2 * Math.abs(deltaScroll));
			this.currentPage = newX;
			invalidate();
		}

		// Starts settle polling unless a poll tagged with handlerToken is already queued. Calling
		// handleMessage(null) directly only queues the first 200 ms poll.
		if (!this.snapHandler.hasMessages(1, this.handlerToken)) {
			this.snapHandler.handleMessage(null);
		}
	}

	/**
	 * Jumps without animation, cancels any running scroll, and reports selection and settling at
	 * once. Selection gets the unclamped index and settling the clamped one.
	 */
	public void setCurrentPage(int paramInt) {
		if (this.pageListener != null) {
			this.pageListener.onPageSelected(paramInt);
		}
		int realPage = Math.max(0, Math.min(paramInt, getChildCount() - 1));
		this.currentPage = realPage;
		scrollTo(getPageWidth() * realPage, 0);
		this.scroller.abortAnimation();
		if (pageListener != null) {
			this.pageListener.onPageSettled(realPage);
		}
	}

	private Handler snapHandler;

	Object handlerToken;
	/**
	 * True only when the value is non-null, equals the Scroller's current x, and is a whole number
	 * of pages. With 480-pixel pages, 960 qualifies while the Scroller rests there; 900 never
	 * does.
	 */
	public boolean isSnapped(Integer paramInteger) {
		boolean result = false;
		if ((paramInteger == null) || (paramInteger.intValue() != scroller.getCurrX())
				|| (paramInteger.intValue() % getPageWidth() != 0))
			return result;
		return true;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (!this.locked) {
			if (this.velocityTracker == null) {
				this.velocityTracker = VelocityTracker.obtain();
			}

			this.velocityTracker.addMovement(paramMotionEvent);
			int action = paramMotionEvent.getAction();
			float x = paramMotionEvent.getX();
			float y = paramMotionEvent.getY();
			VelocityTracker vTracker = this.velocityTracker;
			int width;
			switch (action) {
                case 2:
                {

                    // Positive x velocity (finger moving right) previews the previous page, and
                    // negative previews the next. The preview fires on every scrolled move, not
                    // once per drag.
                    if (dragging) {
                    	int xDiff = (int)(lastX - x);
                        int yDiff = (int)(lastY - y);

						if (shouldScrollHorizontally(xDiff, yDiff)) {
							moved = true;
							vTracker.computeCurrentVelocity(VELOCITY_UNITS);
							int xVel = (int) vTracker.getXVelocity();
							if ((xVel > 0) && (currentPage > 0)) {
								if (pageListener != null) {
									pageListener.onPagePreview(currentPage - 1);
								}
							} else if ((xVel < 0)
									&& (currentPage < getChildCount() - 1)) {
								if (pageListener != null) {
									pageListener.onPagePreview(currentPage + 1);
								}
							}
							lastX = x;
							lastY = y;
							scrollBy(xDiff, 0);
							return true;
						}
					}
                    break;
                }
                case 0:
                    if (!scroller.isFinished()) {
                    	scroller.abortAnimation();
                    }
                    lastX = x;
                    lastY = y;
                    break;
                case 1:
                    // Release chooses the target. A right fling goes back a page and a left fling
                    // goes forward, with overscroll callbacks at either end. Slower releases snap
                    // to the nearest page: width 480 and scrollX 300 give (300 + 240) / 480 = 1.
                    if (dragging) {
                    	vTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    	int xVel = (int)vTracker.getXVelocity();
                        if (xVel > SNAP_VELOCITY) {
                            if (currentPage == 0) {
                                if (pageListener != null)
                                    pageListener.onLeftOverscroll();
                            } else if (currentPage > 0)
                                scrollToPage(currentPage - 1);
                        } else if (xVel < -SNAP_VELOCITY)
                        {
                            if (currentPage == this.getChildCount() - 1)
                            {
                                if (pageListener != null)
                                    pageListener.onRightOverscroll();
                            } else
                            if (currentPage < this.getChildCount() - 1)
                            {
                                this.scrollToPage(currentPage + 1);
                            }
                        } else
                        {
                            width = this.getPageWidth();
                            this.scrollToPage((this.getScrollX() + width / 2) / width);
                        }
                        moved = false;
                        if (velocityTracker != null) {
							velocityTracker.recycle();
							velocityTracker = null;
						}
                        this.touchState = 0;
                    }
                    this.dragging = false;
                    break;
                // Cancel clears the drag state and frees the tracker without snapping to a page.
                case 3:
                    touchState = 0;
                    moved = false;
                    dragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                default:
                    break;
            }
        }

        return true;
    }
}
