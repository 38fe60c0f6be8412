/*
 * Slides a content view in and out from one edge of this ViewGroup, dragged by a handle view,
 * along the axis chosen by `orientation`. A touch on the handle goes through `checkHandleHit`,
 * which records the touch offset and builds the content's drawing cache. Then `onTouchEvent` moves
 * the handle with `setPosition` on each move event. On release it works out a velocity and either
 * snaps with `animateOpen`/`animateClose` or hands off to `performFling`. `performFling` sets
 * position, velocity and acceleration and posts `MSG_ANIMATE` messages on `animationHandler`.
 * `doAnimation` integrates that motion each frame and finishes in `openDrawer` or `closeDrawer`
 * once the handle passes an end stop. While `tracking` or `animating`, `dispatchDraw` draws the
 * content relative to the moving handle; at rest it draws the content only when `opened`.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.Logger;
import com.melnotra.contacts.util.ResourceUtil;
import com.melnotra.contacts.util.StringUtil;

/**
 * Handle and content are looked up (or the handle is created) in `onFinishInflate`, so both must
 * exist before any measure, layout, touch or draw call reaches the methods below.
 */
public class MultiSlidingDrawer extends ViewGroup {

    /**
     * Values of the orientation attribute, naming the edge where the handle rests when closed;
     * every switch below treats any other value as BOTTOM.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    private static final String TAG = "MultiSlidingDrawer";

    /**
     * Distances and speeds in dp; the constructor converts each to pixels and stores the result in
     * the matching upper-case instance field.
     */
    private static final int SNAP_TOLERANCE_DP = 6;
    private static final float MIN_FLING_VELOCITY_DP = 100f;    // 速度
    /**
     * Caps only the cross-axis component of a release velocity, before it is combined with the
     * main-axis component in `onTouchEvent`.
     */
    private static final float MAX_VELOCITY_DP = 150f;
    /**
     * Serves both as the speed a flick must exceed to decide open or close by itself, and as the
     * start velocity `startTracking` uses when a closed drawer begins moving.
     */
    private static final float FLING_VELOCITY_THRESHOLD_DP = 200f; // 速度
    private static final float ANIMATION_ACCELERATION_DP = 2000f;
    private final static int MSG_ANIMATE = 1000;
    /**
     * Scaled by density before use, so `computeCurrentVelocity` reports pixels per
     * `VELOCITY_UNITS` milliseconds, e.g. per 2000 ms at density 2.
     */
    private final static int VELOCITY_UNITS_DP = 1000;
    /**
     * Spacing between animation frames; about 60 frames per second.
     */
    private final static int ANIMATION_FRAME_MS = 16; // 动画帧时间
    /**
     * Sentinel arguments for `setPosition` that jump the handle straight to its open or closed
     * stop instead of being read as a coordinate.
     */
    private static final int POSITION_OPEN = -10001;
    private static final int POSITION_CLOSED = -10002;

    private int orientation;
    /**
     * Changed only by `openDrawer` and `closeDrawer`; `onLayout` and the fling decisions read it
     * to choose which end stop applies.
     */
    private boolean opened;
    /**
     * True while frames are pending; `doAnimation` does nothing when it is false, so clearing it
     * stops a running chain at its next message.
     */
    private boolean animating;
    /**
     * True from `startTracking` until `stopTracking`; `onLayout` returns early while it is set so
     * a layout pass cannot pull the handle away from the finger.
     */
    private boolean tracking;

    // 禁用
    boolean locked;

    /**
     * How far past the edge the closed handle sits; for BOTTOM the closed handle top is height -
     * handleHeight + edgeSlack, so a positive value pushes it partly off the view.
     */
    private int edgeSlack;
    /**
     * Gap kept between the open handle and the opposite edge; for BOTTOM the open handle top is
     * edgeMargin and the content starts at edgeMargin + handleHeight.
     */
    private int edgeMargin;

    /**
     * A handle id of 0 means no handle attribute was given, and `onFinishInflate` builds a default
     * ImageView handle instead.
     */
    private final int handleId;
    private final int contentId;

    private View handle;
    private View content;
    /**
     * Names passed to `ResourceUtil.getDrawable3` by `applyHandleImages`; setting them has no
     * visible effect until that method runs.
     */
    private String handleImage;
    private String handleBackground;
    /**
     * Set in `onFinishInflate`; it gates the handle image methods, the anchor adjustment in
     * `onLayout`, and whether `onInterceptTouchEvent` checks for handle hits.
     */
    private boolean usesDefaultHandle;
    /**
     * Thickness in pixels of the default handle, from `DEFAULT_HANDLE_SIZE_DP`.
     */
    private int handleSize;

    /**
     * Reused by hit tests and partial invalidation so a drag allocates no rectangles per move
     * event.
     */
    private final Rect handleRect = new Rect();
    private final Rect invalidRect = new Rect();

    /**
     * Copied from the handle after each `onLayout`; `setPosition`, `startTracking`, `performFling`
     * and the snap tests rely on these rather than measuring again.
     */
    private int handleHeight;
    private int handleWidth;

    /**
     * Distance from the touch point to the handle's leading edge at ACTION_DOWN, so the handle
     * keeps its place under the finger. For example, BOTTOM with the handle top at 500 and a touch
     * at y 520 gives 20; a later move to y 400 calls setPosition(380).
     */
    private int touchOffset;
    /**
     * Current position of the handle during the animation.
     */
    private float position;
    /**
     * Speed along the drag axis in pixels per second, positive toward larger coordinates;
     * `acceleration` uses the same sign rule in pixels per second squared.
     */
    private float velocity;
    private float acceleration;
    /**
     * Uptime in ms when the motion was last integrated; `incrementAnimation` measures each step
     * from it.
     */
    private long lastAnimationTime;
    /**
     * Absolute uptime of the next queued frame; it advances by `ANIMATION_FRAME_MS` per frame
     * rather than being taken from the current time, which keeps frames on a fixed cadence.
     */
    private long nextFrameTime; // 下次绘制时间

    /**
     * Obtained in `startTracking`, then recycled and nulled in `stopTracking`; `onTouchEvent` uses
     * it without a null check while `tracking` is true.
     */
    private VelocityTracker velocityTracker;

    /**
     * `onOpen` is called when a drag or an animated open/close starts, and `onClose` in
     * `stopTracking` and again at the end of `animatedOpen`/`animatedClose`.
     */
    private OpenCloseListener scrollListener;
    /**
     * Called only when the drawer actually changes state, never when `closeDrawer` or `openDrawer`
     * runs on a drawer already in that state.
     */
    private SimpleActionListener closeListener;
    private ActionCallback openListener;

    /**
     * Animation frames are queued here as `MSG_ANIMATE` at absolute uptimes; `performFling`
     * removes queued ones before posting a new chain.
     */
    private final Handler animationHandler = new DrawerHandler(this);

    private boolean soundEffectsEnabled;

    /**
     * Pixel values, rounded from the dp constants once per instance because they depend on display
     * density.
     */
    private final int SNAP_TOLERANCE;
    private final int MIN_FLING_VELOCITY;
    private final int FLING_VELOCITY_THRESHOLD;
    private final int MAX_VELOCITY;
    private final int ANIMATION_ACCELERATION;
    private final int VELOCITY_UNITS;

    /**
     * Only affects layout when the default handle is in use: `onLayout` shifts and shortens the
     * handle by this view's width or height.
     */
    private View anchorView;
    boolean drawCacheEnabled;

    public MultiSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, rejects a missing or duplicated content id, and converts the dp
     * constants to pixels.
     */
    public MultiSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MultiSlidingDrawer, defStyle, 0);

        orientation = a.getInt(R.styleable.MultiSlidingDrawer_orientation,
                BOTTOM);

        // getDimension gives pixels as a float; the cast truncates, so 7.9 px becomes 7.
        edgeSlack = (int) a.getDimension(
                R.styleable.MultiSlidingDrawer_edgeSlack, 0);
        edgeMargin = (int) a.getDimension(
                R.styleable.MultiSlidingDrawer_edgeMargin, 0);

        soundEffectsEnabled = a.getBoolean(
                R.styleable.MultiSlidingDrawer_soundEffectsEnabled, true);

        drawCacheEnabled = a.getBoolean(
                R.styleable.MultiSlidingDrawer_drawCacheEnabled, true);

        // A handle id of 0 is allowed here and means the default handle will be created later.
        final int handleId = a.getResourceId(
                R.styleable.MultiSlidingDrawer_handle, 0);

        final int contentId = a.getResourceId(
                R.styleable.MultiSlidingDrawer_content, 0);
        // The content id is required, because every drawing and layout path dereferences the
        // content view.
        if (contentId == 0) {
            throw new IllegalArgumentException("\u5fc5\u987b\u8bbe\u7f6e\u6709\u6548\u7684content\u63a7\u4ef6\uff08\u62bd\u5c49\uff09");
        }
        // The content id is already known to be non-zero here, so this rejects only a handle and
        // content that share the same id.
        if (handleId == contentId) {
            throw new IllegalArgumentException("handle\uff08\u62bd\u5c49\u62c9\u624b\uff09\u548ccontent\uff08\u62bd\u5c49\uff09\u5fc5\u987b\u6307\u5411\u4e0d\u540c\u7684\u63a7\u4ef6");
        }

        this.handleId = handleId;
        this.contentId = contentId;

        final float density = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel; at density 1.5, 6 dp gives 9.5,
        // which becomes 9, and 200 dp gives exactly 300.
        SNAP_TOLERANCE = (int) (SNAP_TOLERANCE_DP * density + 0.5f);
        MIN_FLING_VELOCITY = (int) (MIN_FLING_VELOCITY_DP * density + 0.5f);
        FLING_VELOCITY_THRESHOLD = (int) (FLING_VELOCITY_THRESHOLD_DP
                * density + 0.5f);
        MAX_VELOCITY = (int) (MAX_VELOCITY_DP * density + 0.5f);
        ANIMATION_ACCELERATION = (int) (ANIMATION_ACCELERATION_DP * density + 0.5f);
        // At density 2 this is 2000, so reported velocities are per two seconds rather than per
        // second.
        VELOCITY_UNITS = (int) (VELOCITY_UNITS_DP * density + 0.5f);

        DensityHelper helper = new DensityHelper(getContext());
        handleSize = helper.dipToPx(DEFAULT_HANDLE_SIZE_DP);

        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        a.recycle();

        // 设置绘制缓存标识
        setAlwaysDrawnWithCacheEnabled(false);
    }

    private static final int DEFAULT_HANDLE_SIZE_DP = 20;

    public String getHandleBackground() {
        return handleBackground;
    }

    /**
     * 判断handle按下的位置，并将其纳入滑动处理。
     */
    public boolean checkHandleHit(MotionEvent event) {
        // Returns true when the event falls in the handle's hit rectangle or a drag is already
        // tracking; `onInterceptTouchEvent` passes that on, so the drawer takes the gesture from
        // its children.
        boolean ret = false;

        // A locked drawer reports no hit, so children keep receiving the touches.
        if (locked) {
            return ret;
        }

        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        Rect frame = handleRect;
        final View handle = this.handle;
        // The hit rectangle is in this view's coordinates, the same space as the event's x and y.
        handle.getHitRect(frame);

        if (tracking || frame.contains((int) x, (int) y)) {
            ret = true;

            // Only ACTION_DOWN starts a drag; later events of a tracked gesture just return true.
            if (action == MotionEvent.ACTION_DOWN) {
                tracking = true;

                handle.setPressed(true);
                // Must be called before startTracking()
                prepareContent();

                // Fired before tracking starts, so the listener learns of the drag before the
                // handle moves.
                if (scrollListener != null) {
                    scrollListener.onOpen();
                }

                // Each case uses the handle edge that faces the content, the same edge
                // `setPosition` positions: bottom for TOP, top for BOTTOM, right for LEFT, left
                // for RIGHT.
                switch (orientation) {
                    case TOP:
                        final int bottom = handle.getBottom();
                        touchOffset = (int) y - bottom;
                        startTracking(bottom);
                        break;
                    case BOTTOM:
                    default:
                        final int top = handle.getTop();
                        touchOffset = (int) y - top;
                        startTracking(top);
                        break;
                    case LEFT:
                        final int right = handle.getRight();
                        touchOffset = (int) x - right;
                        startTracking(right);
                        break;
                    case RIGHT:
                        final int left = handle.getLeft();
                        touchOffset = (int) x - left;
                        startTracking(left);
                        break;
                }
                // Must follow `startTracking`, which is where the tracker receiving this first
                // event is obtained.
                velocityTracker.addMovement(event);
            }
        }

        return ret;
    }

    public String getHandleImage() {
        return handleImage;
    }

    public void setHandleImage(String handleImage) {
        this.handleImage = handleImage;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * Only the default handle is an ImageView; with a custom handle the call does nothing, so the
     * casts are never reached. FIT_START pins the image to the top-left of the handle.
     */
    public void applyHandleImages() {
        if (usesDefaultHandle) {
            ((ImageView) handle).setBackgroundDrawable(ResourceUtil.getDrawable3(handleBackground));
            ((ImageView) handle).setImageDrawable(ResourceUtil.getDrawable3(handleImage));
            ((ImageView) handle).setScaleType(ImageView.ScaleType.FIT_START);
        }
    }

    /**
     * Draws the handle, then the content on top of it, placed so it stays attached to the handle's
     * current edge while moving.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final View handle = this.handle;
        final View content = this.content;

        drawChild(canvas, handle, drawingTime);

        // While moving, the content's own layout position is ignored and it is placed against the
        // handle, so it follows every `setPosition` call.
        if (tracking || animating) {
            // Built in `prepareContent`; null when that was skipped or building failed, in which
            // case the live view is drawn with a translated canvas instead.
            final Bitmap cache = content.getDrawingCache();
            if (cache != null) {
                switch (orientation) {
                    case TOP:
                        // The bitmap's bottom lines up with the handle top; for example, content
                        // 800 tall and handle top 300 draws the bitmap from -500 to 300.
                        canvas.drawBitmap(cache, 0, -content.getMeasuredHeight() + handle.getTop(), null);
                        break;
                    case BOTTOM:
                    default:
                        canvas.drawBitmap(cache, 0, handle.getBottom(), null);
                        break;
                    case LEFT:
                        canvas.drawBitmap(cache, 0 - content.getMeasuredWidth() + handle.getLeft(), 0, null);
                        break;
                    case RIGHT:
                        canvas.drawBitmap(cache, handle.getRight(), 0, null);
                        break;
                }
            } else {
                // Save and restore keep the translation from affecting anything drawn later on
                // this canvas.
                canvas.save();
                switch (orientation) {
                    case TOP:
                        canvas.translate(0, handle.getBottom() - getHeight() + edgeMargin);
                        break;
                    case BOTTOM:
                    default:
                        canvas.translate(0, handle.getTop() - edgeMargin);
                        break;
                    case LEFT:
                        canvas.translate(handle.getRight() - getWidth() + edgeMargin, 0);
                        break;
                    case RIGHT:
                        canvas.translate(handle.getLeft() - edgeMargin, 0);
                        break;
                }
                drawChild(canvas, content, drawingTime);
                canvas.restore();
            }
        } else if (opened) {
            drawChild(canvas, content, drawingTime);
        }
    }

    /**
     * Removes both the background and the image of the default handle; a custom handle is left
     * alone.
     */
    public void clearHandleImages() {
        if (usesDefaultHandle) {
            ((ImageView) handle).setBackgroundDrawable(null);
            ((ImageView) handle).setImageDrawable(null);
        }
    }

    public int getEdgeMargin() {
        return edgeMargin;
    }

    /**
     * 拖动关闭状态的抽屉时显示拉手图片，其余情况清除。
     */
    private void refreshHandleImages(int position, int top, int bottom, int left, int right) {
        // Jumps to either stop clear the images. During a drag of a closed drawer they are applied
        // once the target passes the handle's current leading edge in the opening direction; for
        // example, BOTTOM with the handle top at 700 and position 690 applies them.
        if (position == POSITION_OPEN || position == POSITION_CLOSED) {
            clearHandleImages();
        } else if (tracking && !isOpened()) {
            switch (orientation) {
                case TOP:
                    if (position > bottom) {
                        applyHandleImages();
                    }
                    break;
                case BOTTOM:
                default:
                    if (position < top) {
                        applyHandleImages();
                    }
                    break;
                case LEFT:
                    if (position > right) {
                        applyHandleImages();
                    }
                    break;
                case RIGHT:
                    if (position < left) {
                        applyHandleImages();
                    }
                    break;
            }
        } else {
            clearHandleImages();
        }

    }

    /**
     * Moves the handle so its leading edge sits at `position`, clamped between the open and closed
     * stops, or jumps straight to a stop for the sentinels. The handle is offset, not laid out
     * again, so the next unblocked `onLayout` repositions it from `opened`.
     */
    public void setPosition(int position) {
        final View handle = this.handle;
        final int top = handle.getTop();
        final int bottom = handle.getBottom();
        final int left = handle.getLeft();
        final int right = handle.getRight();

        // Uses the handle bounds from before the move, so the image decision compares the target
        // with where the handle was.
        refreshHandleImages(position, top, bottom, left, right);

        switch (orientation) {
            case TOP:
                if (position == POSITION_OPEN) {
                    // Open stop for TOP: the handle bottom is placed at getHeight() - edgeMargin.
                    handle.offsetTopAndBottom(getHeight() - edgeMargin - bottom);
                    invalidate();
                } else if (position == POSITION_CLOSED) {
                    // Closed stop for TOP: the handle top is placed at -edgeSlack.
                    handle.offsetTopAndBottom(-edgeSlack - top);
                    invalidate();
                } else {
                    int delta = position - bottom;

                    // Clamps the TOP leading edge. For example, height 1000, edgeMargin 20, bottom
                    // at 300 and target 990 caps delta at 680, leaving the bottom at 980.
                    if (position > getHeight() - edgeMargin) {
                        delta = getHeight() - edgeMargin - bottom;
                    } else if (delta < -edgeSlack - top) {
                        delta = -edgeSlack - top;
                    }

                    handle.offsetTopAndBottom(delta);

                    final Rect frame = handleRect;
                    final Rect region = invalidRect;

                    // The rectangle is read after the move; shifting it back by delta gives the
                    // old handle area, and both must be repainted.
                    handle.getHitRect(frame);
                    region.set(frame);

                    region.union(frame.left, frame.top - delta, frame.right,
                            frame.bottom - delta);
                    // Adds the content strip that hangs above the handle, the area `dispatchDraw`
                    // paints for TOP, so only the region swept by this move is invalidated.
                    region.union(0, frame.top - delta - content.getHeight(),
                            getWidth(), frame.top - delta);

                    invalidate(region);
                }
                break;
            case BOTTOM:
            default:
                if (position == POSITION_OPEN) {
                    // Open stop for BOTTOM: the handle top is placed at edgeMargin.
                    handle.offsetTopAndBottom(edgeMargin - top);
                    invalidate();
                } else if (position == POSITION_CLOSED) {
                    // getBottom() - getTop() is this view's own height, so the closed handle top
                    // becomes height - handleHeight + edgeSlack.
                    handle.offsetTopAndBottom(getBottom() - getTop()
                            - handleHeight + edgeSlack - top);
                    invalidate();
                } else {
                    int delta = position - top;

                    // For example, height 1000, handleHeight 40, edgeSlack 5 and top 700 allow a
                    // delta of at most 265 (top 965); a target of 2 with edgeMargin 10 is raised
                    // to top 10.
                    if (position < edgeMargin) {
                        delta = edgeMargin - top;
                    } else if (delta > getBottom() - getTop() - handleHeight
                            + edgeSlack - top) {
                        delta = getBottom() - getTop() - handleHeight
                                + edgeSlack - top;
                    }

                    handle.offsetTopAndBottom(delta);

                    final Rect frame = handleRect;
                    final Rect region = invalidRect;

                    handle.getHitRect(frame);
                    region.set(frame);

                    region.union(frame.left, frame.top - delta, frame.right,
                            frame.bottom - delta);
                    // For BOTTOM the content hangs below the old handle bottom, so the strip of
                    // content height below it is repainted as well.
                    region.union(0, frame.bottom - delta, getWidth(),
                            frame.bottom - delta + content.getHeight());

                    invalidate(region);
                }
                break;
            case LEFT:
                if (position == POSITION_OPEN) {
                    // Open stop for LEFT: the handle right edge is placed at getWidth() -
                    // edgeMargin.
                    handle.offsetLeftAndRight(getWidth() - edgeMargin - right);
                    invalidate();
                } else if (position == POSITION_CLOSED) {
                    // Closed stop for LEFT: the handle left edge is placed at -edgeSlack.
                    handle.offsetLeftAndRight(-edgeSlack - left);
                    invalidate();
                } else {
                    int delta = position - right;

                    // Same clamping as TOP, on the horizontal axis against the handle's right
                    // edge.
                    if (position > getWidth() - edgeMargin) {
                        delta = getWidth() - edgeMargin - right;
                    } else if (delta < -edgeSlack - left) {
                        delta = -edgeSlack - left;
                    }

                    handle.offsetLeftAndRight(delta);

                    final Rect frame = handleRect;
                    final Rect region = invalidRect;

                    handle.getHitRect(frame);
                    region.set(frame);

                    region.union(frame.left - delta, frame.top, frame.right
                            - delta, frame.bottom);
                    // Repaints the content strip to the left of the old handle position, where
                    // LEFT content is drawn.
                    region.union(frame.left - delta - content.getWidth(), 0,
                            frame.left - delta, getHeight());

                    invalidate(region);
                }
                break;
            case RIGHT:
                if (position == POSITION_OPEN) {
                    // Open stop for RIGHT: the handle left edge is placed at edgeMargin.
                    handle.offsetLeftAndRight(edgeMargin - left);
                    invalidate();
                } else if (position == POSITION_CLOSED) {
                    // getRight() - getLeft() is this view's width, so the closed handle left edge
                    // becomes width - handleWidth + edgeSlack.
                    handle.offsetLeftAndRight(getRight() - getLeft()
                            - handleWidth + edgeSlack - left);
                    invalidate();
                } else {
                    int delta = position - left;

                    // Same clamping as BOTTOM, on the horizontal axis against the handle's left
                    // edge.
                    if (position < edgeMargin) {
                        delta = edgeMargin - left;
                    } else if (delta > getRight() - getLeft() - handleWidth
                            + edgeSlack - left) {
                        delta = getRight() - getLeft() - handleWidth
                                + edgeSlack - left;
                    }

                    handle.offsetLeftAndRight(delta);

                    final Rect frame = handleRect;
                    final Rect region = invalidRect;

                    handle.getHitRect(frame);
                    region.set(frame);

                    region.union(frame.left - delta, frame.top, frame.right
                            - delta, frame.bottom);
                    // Repaints the strip right of the old handle position, where RIGHT content is
                    // drawn.
                    region.union(frame.right - delta, 0, frame.right - delta
                            + content.getWidth(), getHeight());

                    invalidate(region);
                }
                break;
        }
    }

    /**
     * Sets an anchor view for the drawer.
     */
    public void setAnchorView(View anchor) {
        // Takes effect at the next `onLayout`, and only when the default handle is in use.
        anchorView = anchor;
    }

    /**
     * Replaces every child of the content with the window's decor view. The content must be a
     * ViewGroup for the cast to succeed; a null window or null decor view leaves the content
     * unchanged.
     */
    public void attachWindow(Window window) {
        View decorView = null;
        if (window != null) {
            decorView = window.getDecorView();
        }

        if (decorView != null) {
            ViewGroup viewGroup = (ViewGroup) content;
            viewGroup.removeAllViews();
            viewGroup.addView(decorView);
        }
    }

    /**
     * Sets the listener that receives a notification when the drawer becomes
     * closed.
     *
     * @param l The listener to be notified when the drawer is closed.
     */
    public void setOnDrawerCloseListener(SimpleActionListener l) {
        // Invoked from `closeDrawer` only when `opened` flips from true to false.
        closeListener = l;
    }

    /**
     * Sets the listener that receives a notification when the drawer becomes
     * open.
     *
     * @param l The listener to be notified when the drawer is opened.
     */
    public void setOnDrawerOpenListener(ActionCallback l) {
        // Invoked from `openDrawer` only when `opened` flips from false to true.
        openListener = l;
    }

    /**
     * Sets the listener that receives a notification when the drawer starts or
     * ends a scroll. A fling is considered as a scroll.
     */
    public void setOnDrawerScrollListener(OpenCloseListener l) {
        scrollListener = l;
    }

    /**
     * Takes effect only at the next `applyHandleImages` call.
     */
    public void setHandleBackground(String backgroundImage) {
        this.handleBackground = backgroundImage;
    }

    /**
     * Starts from the handle's current leading edge and flings with `always` true, so the result
     * is a close regardless of speed or position. Closing runs toward 0 for TOP and LEFT, so their
     * acceleration is negative; for BOTTOM and RIGHT it is positive.
     */
    private void animateClose(int position) {
        startTracking(position);

        switch (orientation) {
            case TOP:
            case LEFT:
                performFling(position, -ANIMATION_ACCELERATION, true);
                break;
            case BOTTOM:
            case RIGHT:
            default:
                performFling(position, ANIMATION_ACCELERATION, true);
                break;
        }
    }

    /**
     * Mirror of `animateClose`: `always` forces an open, with acceleration toward larger
     * coordinates for TOP and LEFT and toward smaller ones for BOTTOM and RIGHT.
     */
    private void animateOpen(int position) {
        startTracking(position);

        switch (orientation) {
            case TOP:
            case LEFT:
                performFling(position, ANIMATION_ACCELERATION, true);
                break;
            case BOTTOM:
            case RIGHT:
            default:
                performFling(position, -ANIMATION_ACCELERATION, true);
                break;
        }
    }

    /**
     * Begins a drag or scripted move. For a closed drawer it puts the leading edge at its closed
     * rest spot, sets `FLING_VELOCITY_THRESHOLD` and `+ANIMATION_ACCELERATION` as motion, drops
     * queued frames and marks `animating`; the `position` argument is used only when the drawer is
     * open.
     */
    private void startTracking(int position) {
        tracking = true;
        // A new tracker on each call; only `stopTracking` recycles it.
        velocityTracker = VelocityTracker.obtain();

        boolean opening = !opened;

        if (opening) {
            acceleration = ANIMATION_ACCELERATION;
            velocity = FLING_VELOCITY_THRESHOLD;

            switch (orientation) {
                case TOP:
                    // Each value is the closed rest spot of the leading edge; for TOP, a handle
                    // top at -edgeSlack puts its bottom at -edgeSlack + handleHeight.
                    this.position = -edgeSlack + handleHeight;
                    break;
                case BOTTOM:
                default:
                    this.position = edgeSlack + getHeight() - handleHeight;
                    break;
                case LEFT:
                    this.position = -edgeSlack + handleWidth;
                    break;
                case RIGHT:
                    this.position = edgeSlack + getWidth() - handleWidth;
                    break;
            }
            setPosition((int) this.position);

            animating = true;
            // Frames still queued from an earlier animation are dropped, so they cannot move the
            // handle during this drag.
            animationHandler.removeMessages(MSG_ANIMATE);
            lastAnimationTime = SystemClock.uptimeMillis();
            nextFrameTime = lastAnimationTime + ANIMATION_FRAME_MS;
            animating = true;
        } else {
            // An open drawer being grabbed halts any running animation first, so the drag takes
            // over from where the handle is.
            if (animating) {
                animating = false;
                animationHandler.removeMessages(MSG_ANIMATE);
            }

            setPosition(position);
        }
    }

    /**
     * Sets the motion from `position` and `velocity`, picks an acceleration toward the open or
     * closed stop, posts the first frame and ends tracking. With `always` false, speed and
     * position decide; with it true the drawer always switches state.
     */
    private void performFling(int position, float velocity, boolean always) {
        Logger.log(TAG, StringUtil.format("performFling: position{0} / velocity{1}", position, velocity));
        this.position = position;
        this.velocity = velocity;

        // 仅按抛动判断时抽屉是否应收起；always为true时总是切换状态
        boolean collapse = false;

        // While open, `collapse` is true when moving toward closed faster than the threshold, or
        // when the handle is more than `edgeMargin` + handle size from the open stop without a
        // fast move back. Example for BOTTOM at density 1 (threshold 200): velocity 250 collapses;
        // velocity -150 at top 120 with edgeMargin + handleHeight 50 collapses; velocity -250
        // stays open. TOP and LEFT negate the velocity because closing runs toward 0.
        if (opened) {
            switch (orientation) {
                case TOP:
                    collapse = -velocity > FLING_VELOCITY_THRESHOLD
                            || (position < getHeight() - edgeMargin - handleHeight
                            && -velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case BOTTOM:
                default:
                    collapse = velocity > FLING_VELOCITY_THRESHOLD
                            || (position > edgeMargin + handleHeight
                            && velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case LEFT:
                    collapse = -velocity > FLING_VELOCITY_THRESHOLD
                            || (position < getWidth() - edgeMargin - handleWidth
                            && -velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case RIGHT:
                    collapse = velocity > FLING_VELOCITY_THRESHOLD
                            || (position > edgeMargin + handleWidth
                            && velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
            }

            // A velocity pointing against the chosen direction is reset to 0, so the handle never
            // travels backwards before accelerating toward its target.
            switch (orientation) {
                case TOP:
                case LEFT:
                    if (!always && !collapse) {
                        this.acceleration = ANIMATION_ACCELERATION;
                        if (velocity < 0) {
                            this.velocity = 0;
                        }
                    } else {
                        this.acceleration = -ANIMATION_ACCELERATION;
                        if (velocity > 0) {
                            this.velocity = 0;
                        }
                    }
                    break;
                case BOTTOM:
                case RIGHT:
                default:
                    if (!always && !collapse) {
                        this.acceleration = -ANIMATION_ACCELERATION;
                        if (velocity > 0) {
                            this.velocity = 0;
                        }
                    } else {
                        this.acceleration = ANIMATION_ACCELERATION;
                        if (velocity < 0) {
                            this.velocity = 0;
                        }
                    }
                    break;
            }

        } else {
            // While closed, `collapse` means the drawer should stay closed: a fast move toward
            // closed, or a handle within two handle sizes of the closed edge. For BOTTOM with
            // height 1000 and handleHeight 40, that is a top above 920.
            switch (orientation) {
                case TOP:
                    collapse = -velocity > FLING_VELOCITY_THRESHOLD
                            || (position < 2 * handleHeight
                            && -velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case BOTTOM:
                default:
                    collapse = velocity > FLING_VELOCITY_THRESHOLD
                            || (position > getHeight() - 2 * handleHeight
                            && velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case LEFT:
                    collapse = -velocity > FLING_VELOCITY_THRESHOLD
                            || (position < 2 * handleWidth
                            && -velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
                case RIGHT:
                    collapse = velocity > FLING_VELOCITY_THRESHOLD
                            || (position > getWidth() - 2 * handleWidth
                            && velocity > -FLING_VELOCITY_THRESHOLD);
                    break;
            }

            // Here `always` forces the opening branch; only a non-forced fling with `collapse` set
            // falls back toward closed.
            switch (orientation) {
                case TOP:
                case LEFT:
                    if (!always && collapse) {
                        this.acceleration = -ANIMATION_ACCELERATION;
                        if (velocity > 0) {
                            this.velocity = 0;
                        }
                    } else {
                        this.acceleration = ANIMATION_ACCELERATION;
                        if (velocity < 0) {
                            this.velocity = 0;
                        }
                    }
                    break;
                case BOTTOM:
                case RIGHT:
                default:
                    if (!always && collapse) {
                        this.acceleration = ANIMATION_ACCELERATION;
                        if (velocity < 0) {
                            this.velocity = 0;
                        }
                    } else {
                        this.acceleration = -ANIMATION_ACCELERATION;
                        if (velocity > 0) {
                            this.velocity = 0;
                        }
                    }
                    break;
            }

        }

        // The first frame is due one frame interval from now, and later frames are spaced from
        // this time by `scheduleNextFrame`.
        lastAnimationTime = SystemClock.uptimeMillis();
        nextFrameTime = lastAnimationTime + ANIMATION_FRAME_MS;
        animating = true;
        animationHandler.removeMessages(MSG_ANIMATE);
        animationHandler.sendMessageAtTime(
                animationHandler.obtainMessage(MSG_ANIMATE), nextFrameTime);
        // Tracking ends while the fling continues, so from here on only `animating` keeps
        // `isMoving` and `onTouchEvent` returning true.
        stopTracking();
    }

    /**
     * Passes the leading edge for the orientation, matching the edge `setPosition` works with, and
     * lets speed and position decide the outcome.
     */
    private void fling(int top, int left, int bottom, int right, float velocity) {
        switch (orientation) {
            case TOP:
                performFling(bottom, velocity, false);
                break;
            case BOTTOM:
            default:
                performFling(top, velocity, false);
                break;
            case LEFT:
                performFling(right, velocity, false);
                break;
            case RIGHT:
                performFling(left, velocity, false);
                break;
        }
    }

    /**
     * Releases the handle's pressed state, notifies the scroll listener and frees the velocity
     * tracker.
     */
    private void stopTracking() {
        handle.setPressed(false);
        tracking = false;

        // 监听重置
        if (scrollListener != null) {
            scrollListener.onClose();
        }

        // The null check lets repeated calls pass once the tracker has been released.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Makes the content drawable while it moves: if a layout is pending, it measures and lays out
     * the content at its open size, then builds the drawing cache that `dispatchDraw` blits.
     */
    private void prepareContent() {
        // During an animation the cache was already built when it started, so it is not rebuilt
        // mid-motion.
        if (animating) {
            return;
        }

        // Something changed in the content, we need to honor the layout request
        // before creating the cached bitmap
        final View content = this.content;
        if (content.isLayoutRequested()) {
            final int handleHeight = this.handleHeight;
            int height = handleHeight;

            final int handleWidth = handle.getWidth();
            int width = handleWidth;

            int heightSpec;
            int widthSpec;

            // The space left for content on the drag axis; for example, height 1000, handle 40 and
            // margin 10 leave 950. The width uses the handle's live width rather than the cached
            // field.
            final int oheight = getBottom() - getTop() - height - edgeMargin;
            int owidth = getRight() - getLeft() - width - edgeMargin;

            switch (orientation) {
                case TOP:
                    heightSpec = MeasureSpec.makeMeasureSpec(oheight,
                            MeasureSpec.EXACTLY);
                    content.measure(MeasureSpec.makeMeasureSpec(
                                    getRight() - getLeft(), MeasureSpec.EXACTLY),
                            heightSpec);
                    content.layout(0, 0, content.getMeasuredWidth(),
                            content.getMeasuredHeight());
                    break;
                case BOTTOM:
                default:
                    heightSpec = MeasureSpec.makeMeasureSpec(oheight,
                            MeasureSpec.EXACTLY);
                    content.measure(MeasureSpec.makeMeasureSpec(
                                    getRight() - getLeft(), MeasureSpec.EXACTLY),
                            heightSpec);
                    // Places BOTTOM content just below the open handle, matching the rest position
                    // `onLayout` gives it.
                    content.layout(0, edgeMargin + handleHeight, content.getMeasuredWidth(),
                            handleHeight + edgeMargin + content.getMeasuredHeight());
                    break;
                case LEFT:
                    widthSpec = MeasureSpec.makeMeasureSpec(owidth,
                            MeasureSpec.EXACTLY);
                    content.measure(widthSpec, MeasureSpec.makeMeasureSpec(
                                    getBottom() - getTop(), MeasureSpec.EXACTLY));
                    content.layout(0, 0, content.getMeasuredWidth(),
                            content.getMeasuredHeight());
                    break;
                case RIGHT:
                    widthSpec = MeasureSpec.makeMeasureSpec(owidth,
                            MeasureSpec.EXACTLY);
                    content.measure(widthSpec, MeasureSpec.makeMeasureSpec(
                                    getBottom() - getTop(), MeasureSpec.EXACTLY));
                    // Places RIGHT content just right of the open handle, matching `onLayout`.
                    content.layout(edgeMargin + handleWidth, 0,
                            handleWidth + edgeMargin + content.getMeasuredWidth(),
                            content.getMeasuredHeight());
                    break;
            }
        }

        // Try only once... we should really loop but it's not a big deal
        // if the draw was cancelled, it will only be temporary anyway
        content.getViewTreeObserver().dispatchOnPreDraw();
        // This is the bitmap `dispatchDraw` prefers; `closeDrawer` destroys it.
        content.buildDrawingCache();
    }

    /**
     * One animation frame: integrate the motion, then finish at the open or closed threshold, or
     * move the handle and queue the next frame. A message arriving after `animating` was cleared
     * does nothing.
     */
    final void doAnimation() {
        if (animating) {
            incrementAnimation();

            switch (orientation) {
                case TOP:
                    // TOP closes once the leading edge falls to -edgeSlack + 1 or below, and opens
                    // once it passes height - edgeMargin. The position is not clamped, so it may
                    // run past the stops that `setPosition` enforces on the view.
                    final float oheight = 1;
                    final float theight = getHeight() - edgeMargin;
                    if (position <= -edgeSlack + oheight) {
                        animating = false;
                        closeDrawer();
                    } else if (position > theight) {
                        animating = false;
                        openDrawer();
                    } else {
                        scheduleNextFrame();
                    }
                    break;
                case BOTTOM:
                default:
                    // For example, height 1000 and edgeSlack 5 close once the position reaches
                    // 1004, and any position below edgeMargin opens.
                    final float oheight1 = getHeight() - 1;
                    final float theight1 = edgeMargin;
                    if (position >= edgeSlack + oheight1) {
                        animating = false;
                        closeDrawer();
                    } else if (position < theight1) {
                        animating = false;
                        openDrawer();
                    } else {
                        scheduleNextFrame();
                    }
                    break;
                case LEFT:
                    final float owidth = 1;
                    final float twidth = getWidth() - edgeMargin;
                    if (position <= -edgeSlack + owidth) {
                        animating = false;
                        closeDrawer();
                    } else if (position > twidth) {
                        animating = false;
                        openDrawer();
                    } else {
                        scheduleNextFrame();
                    }
                    break;
                case RIGHT:
                    final float owidth1 = getWidth() - 1;
                    final float twidth1 = edgeMargin;
                    if (position >= edgeSlack + owidth1) {
                        animating = false;
                        closeDrawer();
                    } else if (position < twidth1) {
                        animating = false;
                        openDrawer();
                    } else {
                        scheduleNextFrame();
                    }
                    break;
            }
        }
    }

    /**
     * Advances the motion under constant acceleration over the real time since the last step. For
     * example, position 500, v -200, a -2000 and t 0.016 s give 500 - 3.2 - 0.256 = 496.544 and v
     * -232; a late frame simply takes a larger step.
     */
    private void incrementAnimation() {
        // position(mAnimationPosition), velocity(mAnimatedVelocity)
        // acceleration(mAnimatedAcceleration), lastAnimationTime(mAnimationLastTime)

        Logger.log(TAG,
                StringUtil.format("mAnimationPosition{0} / mAnimatedVelocity{1}", position, velocity));

        long now = SystemClock.uptimeMillis();
        float t = (now - lastAnimationTime) / 1000.0f; // ms -> s
        final float position = this.position;
        final float v = velocity; // current velocity
        final float a = acceleration; // current acceleration
        this.position = position + (v * t) + (0.5f * a * t * t); // new position
        this.velocity = v + (a * t); // new velocity
        lastAnimationTime = now; // record last time
    }

    private void scheduleNextFrame() {
        // The float position is truncated to whole pixels only for the view; the field keeps its
        // fraction for the next step.
        setPosition((int) position);
        // Scheduling from the previous due time keeps a steady 16 ms grid even when handling is
        // late.
        nextFrameTime += ANIMATION_FRAME_MS;
        animationHandler.sendMessageAtTime(
                animationHandler.obtainMessage(MSG_ANIMATE), nextFrameTime);
    }

    /**
     * Always snaps to the closed stop, hides the content and drops its cache, even when already
     * closed; only the `opened` flag and listener depend on an actual change.
     */
    private void closeDrawer() {
        setPosition(POSITION_CLOSED);
        content.setVisibility(View.GONE);
        content.destroyDrawingCache();
        if (!opened) {
            return;
        }
        opened = false;
        if (closeListener != null) {
            closeListener.onAction();
        }
    }

    /**
     * Always snaps to the open stop and shows the content; the listener runs only when `opened`
     * changes.
     */
    private void openDrawer() {
        setPosition(POSITION_OPEN);
        content.setVisibility(View.VISIBLE);
        if (opened) {
            return;
        }
        opened = true;
        if (openListener != null) {
            openListener.onAction();
        }
    }

    /**
     * Switches state instantly; `requestLayout` lets `onLayout` place handle and content from the
     * new `opened` value.
     */
    public void toggle() {
        if (!opened) {
            openDrawer();
        } else {
            closeDrawer();
        }

        invalidate();
        requestLayout();
    }

    /**
     * Animated counterpart of `toggle`, choosing by the current `opened` flag.
     */
    public void toggleAnimated() {
        if (!opened) {
            animatedOpen();
        } else {
            animatedClose();
        }
    }

    /**
     * Opens instantly and announces the window state change to accessibility services.
     */
    public void open() {
        openDrawer();
        invalidate();
        requestLayout();

        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public void close() {
        closeDrawer();
        invalidate();
        requestLayout();
    }

    /**
     * Builds the content cache before moving so the first frame can blit it. The listener's
     * `onClose` runs right after the fling is set up, while its frames are still pending.
     */
    public void animatedClose() {
        prepareContent();
        final OpenCloseListener listener = scrollListener;
        if (listener != null) {
            listener.onOpen();
        }
        switch (orientation) {
            case TOP:
                animateClose(handle.getBottom());
                break;
            case BOTTOM:
            default:
                animateClose(handle.getTop());
                break;
            case LEFT:
                animateClose(handle.getRight());
                break;
            case RIGHT:
                animateClose(handle.getLeft());
                break;
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Same sequence as `animatedClose`, plus an accessibility event once the opening animation is
     * set up.
     */
    public void animatedOpen() {
        prepareContent();
        final OpenCloseListener listener = scrollListener;
        if (listener != null) {
            listener.onOpen();
        }
        switch (orientation) {
            case TOP:
                animateOpen(handle.getBottom());
                break;
            case BOTTOM:
            default:
                animateOpen(handle.getTop());
                break;
            case LEFT:
                animateOpen(handle.getRight());
                break;
            case RIGHT:
                animateOpen(handle.getLeft());
                break;
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (listener != null) {
            listener.onClose();
        }
    }

    public View getHandle() {
        return handle;
    }

    public View getContent() {
        return content;
    }

    /**
     * Unlocks the SlidingDrawer so that touch events are processed.
     *
     * @see #lock()
     */
    public void unlock() {
        locked = false;
    }

    /**
     * Locks the SlidingDrawer so that touch events are ignored.
     *
     * @see #unlock()
     */
    public void lock() {
        // While locked, `onTouchEvent` consumes every event without moving anything, and
        // `checkHandleHit` reports no hit.
        locked = true;
    }

    /**
     * Indicates whether the drawer is currently fully opened.
     *
     * @return True if the drawer is opened, false otherwise.
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * Indicates whether the drawer is scrolling or flinging.
     *
     * @return True if the drawer is scrolling or flinging, false otherwise.
     */
    public boolean isMoving() {
        // Also true during a scripted `animatedOpen` or `animatedClose`, since both run through
        // the same fling frames.
        return tracking || animating;
    }

    @Override
    protected void onFinishInflate() {
        // Without a handle id, a default ImageView handle is built; otherwise the id must name a
        // view inside this drawer.
        if (handleId == 0) {
            usesDefaultHandle = true;

            createDefaultHandle();

        } else {
            usesDefaultHandle = false;

            handle = findViewById(handleId);
            if (handle == null) {
                throw new IllegalArgumentException(
                        "handle\u5c5e\u6027\u5fc5\u987b\u6307\u5411\u5df2\u5b58\u5728\u7684\u63a7\u4ef6");
            }
        }
        // The click listener goes on whichever handle is in use, default or found.
        handle.setOnClickListener(new DrawerClickListener(this));

        content = findViewById(contentId);
        if (content == null) {
            throw new IllegalArgumentException(
                    "content\u5c5e\u6027\u5fc5\u987b\u6307\u5411\u5df2\u5b58\u5728\u7684\u63a7\u4ef6");
        }
        content.setOnClickListener(null); // content不处理单击事件，由其自身处理。
        // Content starts hidden and becomes visible only through `openDrawer`.
        content.setVisibility(View.GONE);
    }

    /**
     * Builds an ImageView handle `handleSize` thick that spans the drawer's full length, with half
     * that size as padding on its leading side: top padding for LEFT/RIGHT, left padding
     * otherwise. At density 2, for example, a 40 px handle gets 20 px of padding.
     */
    private void createDefaultHandle() {
        handle = new ImageView(getContext());
        handle.setBackgroundResource(R.drawable.drawer_handle_middle);

        // padding
        switch (orientation) {
            case LEFT:
            case RIGHT:
                handle.setPadding(0, handleSize / 2, 0, 0);
                final ViewGroup.MarginLayoutParams params1 =
                        new ViewGroup.MarginLayoutParams(handleSize, LayoutParams.MATCH_PARENT);
                handle.setLayoutParams(params1);
                break;
            default:
                handle.setPadding(handleSize / 2, 0, 0, 0);
                final ViewGroup.MarginLayoutParams params2 =
                        new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, handleSize);
                handle.setLayoutParams(params2);
                break;
        }
    }

    /**
     * With the default handle, ViewGroup's own interception rule applies; with a custom handle, a
     * hit on the handle takes the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (usesDefaultHandle) {
            return super.onInterceptTouchEvent(event);
        } else {
            return checkHandleHit(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped while dragging so a layout request cannot snap the handle back to its rest spot
        // under the finger.
        if (tracking) {
            return;
        }
        final int width = r - l;
        final int height = b - t;

        final View handle = this.handle;
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();

        final View content = this.content;
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();

        int handleLeft;
        int handleTop;
        int contentLeft;
        int contentTop;
        switch (orientation) {
            case TOP:
                handleLeft = (width - handleWidth) / 2;
                // For example, width 400, a handle 400 wide and an anchor 81 wide give handleLeft
                // 80 and a handle 320 wide.
                if (usesDefaultHandle && anchorView != null) {
                    // 默认拉手按锚点视图的宽度偏移并缩短
                    handleLeft += anchorView.getWidth() - 1;
                    handleWidth -= anchorView.getWidth() - 1;
                }
                // Open puts the TOP handle just below the content; closed puts it at -edgeSlack,
                // matching the closed stop `setPosition` uses.
                handleTop = opened ? contentHeight : -edgeSlack;
                contentLeft = 0;
                contentTop = 0;
                break;
            case BOTTOM:
            default:
                handleLeft = (width - handleWidth) / 2;
                if (usesDefaultHandle && anchorView != null) {
                    // 默认拉手按锚点视图的宽度偏移并缩短
                    handleLeft += anchorView.getWidth() - 1;
                    handleWidth -= anchorView.getWidth() - 1;
                }
                // Open puts the BOTTOM handle at edgeMargin; closed puts it at height -
                // handleHeight + edgeSlack.
                handleTop = opened ? edgeMargin : height - handleHeight
                        + edgeSlack;
                contentLeft = 0;
                contentTop = edgeMargin + handleHeight;
                break;
            case LEFT:
                handleLeft = opened ? contentWidth : -edgeSlack;
                handleTop = (height - handleHeight) / 2;
                if (usesDefaultHandle && anchorView != null) {
                    // 默认拉手按锚点视图的高度偏移并缩短
                    handleTop += anchorView.getHeight() - 1;
                    handleHeight -= anchorView.getHeight() - 1;
                }
                contentLeft = 0;
                contentTop = 0;
                break;
            case RIGHT:
                handleLeft = opened ? edgeMargin : width - handleWidth
                        + edgeSlack;
                handleTop = (height - handleHeight) / 2;
                if (usesDefaultHandle && anchorView != null) {
                    // 默认拉手按锚点视图的高度偏移并缩短
                    handleTop += anchorView.getHeight() - 1;
                    handleHeight -= anchorView.getHeight() - 1;
                }
                contentLeft = edgeMargin + handleWidth;
                contentTop = 0;
                break;
        }
        // Content is always laid out at its open place; while moving, `dispatchDraw` shifts it to
        // follow the handle instead.
        content.layout(contentLeft, contentTop, contentLeft + contentWidth,
                contentTop + contentHeight);

        handle.layout(handleLeft, handleTop, handleLeft + handleWidth,
                handleTop + handleHeight);
        // Cached from the laid-out handle, which for the default handle with an anchor is the
        // shortened size.
        this.handleHeight = handle.getHeight();
        this.handleWidth = handle.getWidth();
    }

    /**
     * Both dimensions must be bounded; the content is measured once normally, then remeasured to
     * its own size minus the handle and margin on the drag axis.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        boolean widthSpecUnspecified = widthSpecMode == MeasureSpec.UNSPECIFIED;
        boolean heightSpecUnspecified = heightSpecMode == MeasureSpec.UNSPECIFIED;

        // An UNSPECIFIED dimension gives no size to fill, so measuring stops with an exception.
        if (widthSpecUnspecified || heightSpecUnspecified) {
            throw new RuntimeException("MultiSlidingDrawer\u672a\u8bbe\u7f6e\u5c3a\u5bf8");
        }

        final View handle = this.handle;

        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        final View content = this.content;

        measureChild(content, widthMeasureSpec, heightMeasureSpec);

        // For example, content that first measured 1000 tall becomes exactly 950 with edgeMargin
        // 10 and handle height 40.
        switch (orientation) {
            case TOP:
            case BOTTOM:
            default:
                // 内容高度减去拉手高度和边距
                content.measure(
                        MeasureSpec.makeMeasureSpec(widthSpecSize,
                                MeasureSpec.EXACTLY), MeasureSpec
                                .makeMeasureSpec(content.getMeasuredHeight() - edgeMargin
                                        - handle.getMeasuredHeight(), MeasureSpec.EXACTLY));
                // 设置contentview的子控件尺寸
                if (content instanceof ViewGroup) {
                    // The first child of the content is forced to exactly the content's size; any
                    // further children keep the earlier measurement.
                    ViewGroup contentViewGroup = (ViewGroup) content;
                    if (contentViewGroup.getChildCount() > 0) {
                        contentViewGroup.getChildAt(0).measure(
                                MeasureSpec.makeMeasureSpec(widthSpecSize,
                                        MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(),
                                        MeasureSpec.EXACTLY));
                    }
                }
                break;
            case LEFT:
            case RIGHT:
                // 内容宽度减去拉手宽度和边距
                content.measure(
                        MeasureSpec.makeMeasureSpec(content.getMeasuredWidth()
                                - handle.getMeasuredWidth() - edgeMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSpecSize,
                                MeasureSpec.EXACTLY));
                // 设置contentview的子控件尺寸
                if (content instanceof ViewGroup) {
                    ViewGroup contentViewGroup = (ViewGroup) content;
                    if (contentViewGroup.getChildCount() > 0) {
                        View contentContent = contentViewGroup.getChildAt(0);
                        contentContent.measure(
                                MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(),
                                        MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(heightSpecSize,
                                        MeasureSpec.EXACTLY));
                    }
                }
                break;
        }

        // The drawer always takes the full size offered by its parent.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events while tracking or animating; otherwise falls back to View's own
        // handling.
        boolean ret = true;

        // A locked drawer still consumes every event, so nothing beneath it reacts.
        if (locked) {
            return ret;
        }

        // Events are handled only during a drag, when `velocityTracker` is known to be non-null.
        if (tracking) {
            velocityTracker.addMovement(event);
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    switch (orientation) {
                        case TOP:
                        case BOTTOM:
                        default:
                            // Subtracting the offset keeps the handle's grip point under the
                            // finger.
                            setPosition((int) event.getY() - touchOffset);
                            break;
                        case LEFT:
                        case RIGHT:
                            setPosition((int) event.getX() - touchOffset);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);

                    float yVelocity = velocityTracker.getYVelocity();
                    float xVelocity = velocityTracker.getXVelocity();
                    boolean negative;
                    float vel;

                    // Speed combines both axes, with the cross-axis part made positive and capped
                    // at `MAX_VELOCITY`, and the sign taken from the drag axis. For example, y
                    // -300 and x 400 with a cap of 150 give hypot(150, 300) ≈ 335.4, signed to
                    // -335.4.
                    switch (orientation) {
                        case TOP:
                        case BOTTOM:
                        default:
                            negative = yVelocity < 0;
                            if (xVelocity < 0) {
                                xVelocity = -xVelocity;
                            }
                            if (xVelocity > MAX_VELOCITY) {
                                xVelocity = MAX_VELOCITY;
                            }
                            vel = (float) Math.hypot(xVelocity, yVelocity);
                            if (negative) {
                                vel = -vel;
                            }
                            break;
                        case LEFT:
                        case RIGHT:
                            negative = xVelocity < 0;
                            if (yVelocity < 0) {
                                yVelocity = -yVelocity;
                            }
                            if (yVelocity > MAX_VELOCITY) {
                                yVelocity = MAX_VELOCITY;
                            }
                            vel = (float) Math.hypot(xVelocity, yVelocity);
                            if (negative) {
                                vel = -vel;
                            }
                            break;
                    }

                    // Handle edges at the moment of release, from which the snap tests and the
                    // fling start.
                    final int handleTop = handle.getTop();
                    final int handleLeft = handle.getLeft();
                    final int handleBottom = handle.getBottom();
                    final int handleRight = handle.getRight();
                    // A slow release is checked against `SNAP_TOLERANCE`: `opening` is set when
                    // the handle is still within tolerance of its rest spot. For example, BOTTOM
                    // closed with height 1000, handle 40, slack 5 and tolerance 6 sets it when the
                    // top is above 959.
                    if (Math.abs(vel) < MIN_FLING_VELOCITY) {
                        boolean opening = true;

                        switch (orientation) {
                            case TOP:
                                opening = (opened && handleBottom > getHeight()
                                        - edgeMargin - SNAP_TOLERANCE)
                                        || (!opened && handleBottom < -edgeSlack
                                        + handleHeight
                                        + SNAP_TOLERANCE);
                                break;
                            case BOTTOM:
                            default:
                                opening = (opened && handleTop < SNAP_TOLERANCE
                                        + edgeMargin)
                                        || (!opened && handleTop > edgeSlack
                                        + getBottom() - getTop()
                                        - handleHeight - SNAP_TOLERANCE);
                                break;
                            case LEFT:
                                opening = (opened && handleRight > getWidth()
                                        - edgeMargin - SNAP_TOLERANCE)
                                        || (!opened && handleRight < -edgeSlack
                                        + handleWidth
                                        + SNAP_TOLERANCE);
                                break;
                            case RIGHT:
                                opening = (opened && handleLeft < SNAP_TOLERANCE
                                        + edgeMargin)
                                        || (!opened && handleLeft > edgeSlack
                                        + getRight() - getLeft()
                                        - handleWidth - SNAP_TOLERANCE);
                                break;
                        }

                        // With sound effects enabled, a release near the rest spot plays a click
                        // and animates to the opposite state; otherwise it goes to `fling`, like
                        // any other slow release.
                        if (opening && soundEffectsEnabled) {
                            playSoundEffect(SoundEffectConstants.CLICK);

                            if (!opened) {
                                switch (orientation) {
                                    case TOP:
                                        animateOpen(handleBottom);
                                        break;
                                    case BOTTOM:
                                    default:
                                        animateOpen(handleTop);
                                        break;
                                    case LEFT:
                                        animateOpen(handleRight);
                                        break;
                                    case RIGHT:
                                        animateOpen(handleLeft);
                                        break;
                                }
                            } else {
                                switch (orientation) {
                                    case TOP:
                                        animateClose(handleBottom);
                                        break;
                                    case BOTTOM:
                                    default:
                                        animateClose(handleTop);
                                        break;
                                    case LEFT:
                                        animateClose(handleRight);
                                        break;
                                    case RIGHT:
                                        animateClose(handleLeft);
                                        break;
                                }

                            }
                        } else {
                            fling(handleTop, handleLeft, handleBottom,
                                    handleRight, vel);
                        }
                    } else {
                        // A fast release always flings, with the speed and position deciding
                        // whether the drawer ends open or closed.
                        fling(handleTop, handleLeft, handleBottom, handleRight,
                                vel);
                    }
                    break;
                }
            }
        }
        // After a release has started a fling, `animating` keeps this true, so the rest of the
        // gesture stays with the drawer.
        return tracking || animating || super.onTouchEvent(event);
    }

}
