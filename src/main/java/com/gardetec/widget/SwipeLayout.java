/*
 * Wraps its first child and lets the user drag it vertically past its scroll edges: pulling down
 * while the child is at its top, or up while it is at its bottom, offsets the child by a damped,
 * rubber-band distance, and releasing animates it back to 0. onInterceptTouchEvent follows the
 * gesture and tracks whether the child can still scroll. Once the finger passes the touch slop
 * toward an edge the child can't scroll past, it claims the stream. onTouchEvent then moves the
 * child and reports progress to an OnSwipeListener. Every move goes through moveTarget, which
 * keeps currentTargetTop in step with the child's top; the return is a 200 ms decelerating
 * Animation driven through moveToFraction.
 */
package com.gardetec.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

@SuppressLint("ClickableViewAccessibility")
public class SwipeLayout extends ViewGroup {

    /**
     * Listener for swipe.
     *
     */
    public interface OnSwipeListener {
        /**
         * Called when view starts to drag.
         *
         * @param swipeLayout The swipe layout.
         * @param direction   The direction of the drag.
         *                    direction 0 : neither direction
         *                    direction 1 : top
         *                    direction 2 : bottom
         * @param offset      The offset of the view to the original location.
         */
        void onSwipeStart(SwipeLayout swipeLayout, int direction, int offset);

        /**
         * Called when view is moving.
         *
         * @param swipeLayout The swipe layout.
         * @param direction   The direction of the drag.
         * @param offset      The offset of the view to the original location.
         */
        void onSwipeMove(SwipeLayout swipeLayout, int direction, int offset);

        /**
         * Called when view is finishing move.
         *
         * @param swipeLayout The swipe layout.
         * @param direction   The direction of the drag.
         * @param offset      The offset of the view to the original location.
         */
        void onSwipeEnd(SwipeLayout swipeLayout, int direction, int offset);
    }

    private static final String TAG = SwipeLayout.class.getSimpleName();

    /**
     * Single-attribute array so the constructor can read the standard enabled attribute from XML
     * at index 0.
     */
    private static final int[] ENABLED_ATTRS = new int[] {android.R.attr.enabled};

    /**
     * Top offset the return animation starts from; animateOffsetTo sets it and moveToFraction
     * scales it toward zero.
     */
    protected int originalOffsetTop;
    /**
     * Set lazily from the first child by ensureTarget and not replaced afterwards, so children
     * added later do not change which view is moved.
     */
    private View target; // the content that scrolls!
    private OnSwipeListener listener;
    private boolean refreshing = false;
    /**
     * Amount of overScrollTop, which is half the finger travel, over which the child follows
     * linearly before tension sets in; computed in the constructor from screen height.
     */
    private float refreshTriggerDistance = -1.0f;
    private int touchSlop;
    /**
     * 0 when no swipe, 1 for a pull down from the top edge (positive offset), 2 for a pull up from
     * the bottom edge (negative offset); onTouchEvent ignores events unless it is 1 or 2.
     */
    private int swipeDirection;
    /**
     * Cached by moveTarget after each move; onTouchEvent computes each move as a delta from it.
     */
    private int currentTargetTop; // current swipe top
    private boolean childCanScrollUp; // whether or not the child could scroll up at the last check
    private boolean childCanScrollDown; // whether or not the child could scroll down at the last check
    /**
     * Becomes true when the slop test in onInterceptTouchEvent passes; returning it from that
     * method hands the rest of the gesture to onTouchEvent.
     */
    private boolean isDragging;
    /**
     * Reference Y for the drag in onTouchEvent, which halves the finger's distance from it;
     * shifted when the tracked pointer changes so that distance does not jump.
     */
    private float initialMotionY;

    /**
     * Not updated on every move, so dy in onInterceptTouchEvent is the total travel since the down
     * event or since the child last reached an edge.
     */
    private float lastMotionY;

    private final DecelerateInterpolator decelerateInterpolator;
    private static final int ANIMATE_TO_START_DURATION = 200; // milliseconds

    // Whether the listener should be notified when the animation finishes
    private boolean notifyOnFinish;

    /**
     * -1 means no pointer is tracked; reset on up or cancel.
     */
    private int activePointerId = -1;
    private boolean disallowIntercept;

    /**
     * Attached to the return animation only when setRefreshInternal turns refreshing on.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                if (notifyOnFinish && listener != null) {
                }
            } else {
                // If refreshing was cleared before the end, snap any remaining offset so the child
                // rests exactly at top 0.
                moveTarget(0 - currentTargetTop, true /* requires update */);
            }
            // Resync the cached top with the view and leave refreshing off, whichever branch ran.
            currentTargetTop = target.getTop();
            refreshing = false;
        }
    };

    /**
     * The animation framework calls applyTransformation each frame with interpolated time from 0
     * to 1, which moveToFraction turns into a position between originalOffsetTop and 0.
     */
    private final Animation returnToStartAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            moveToFraction(interpolatedTime);
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Minimum finger travel, in pixels scaled for the display, before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

        // Honors android:enabled from XML, defaulting to enabled; the TypedArray is recycled once
        // read.
        final TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);

        // Example: a 1920 px tall screen gives 0.382 * 1920 * 0.618, about 453 px.
        refreshTriggerDistance = 0.382f * getResources().getDisplayMetrics().heightPixels * 0.618f;
        swipeDirection = 0;

    }

    /**
     * Returns the pointer's Y, or -1 when the event no longer holds that pointer id; callers treat
     * -1 as no position.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    /**
     * Interpolates from originalOffsetTop to 0, truncating toward zero. Example: start 300 at
     * fraction 0.4 gives 300 + (int) -120 = 180, and the child is shifted by 180 minus its current
     * top.
     */
    private void moveToFraction(float fraction) {
        int endTarget = 0 - originalOffsetTop;
        int targetTop = originalOffsetTop + (int) ((endTarget) * fraction);
        int offset = targetTop - target.getTop();
        moveTarget(offset, false /* requires update */);
    }

    /**
     * Maps 0 to onSwipeStart, 2 to onSwipeEnd and any other value to onSwipeMove, each with the
     * current swipeDirection; does nothing without a listener.
     */
    private void notifyListener(int eventType, int offset) {
        if (null != listener) {
            if (eventType == 0) {
                listener.onSwipeStart(this, swipeDirection, offset);
            } else if (eventType == 2) {
                listener.onSwipeEnd(this, swipeDirection, offset);
            } else {
                listener.onSwipeMove(this, swipeDirection, offset);
            }
        }
    }

    /**
     * Stores the start offset, then restarts the return animation on the target: reset clears the
     * previous run and clearAnimation stops any animation already attached before the new one
     * begins.
     */
    private void animateOffsetTo(int to, Animation.AnimationListener listener) {
        originalOffsetTop = to;
        returnToStartAnimation.reset();
        returnToStartAnimation.setDuration(ANIMATE_TO_START_DURATION);
        returnToStartAnimation.setInterpolator(decelerateInterpolator);
        returnToStartAnimation.setAnimationListener(listener);
        target.clearAnimation();
        target.startAnimation(returnToStartAnimation);
    }

    /**
     * Shifts top and bottom by offset, so callers pass a delta, and caches the resulting top. On
     * API levels below 11 the layout is also invalidated when asked, so the move gets redrawn.
     */
    private void moveTarget(int offset, boolean requiresUpdate) {
        target.offsetTopAndBottom(offset);
        currentTargetTop = target.getTop();
        if (requiresUpdate && android.os.Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }

    /**
     * Handles a finger lifting while others stay down; when it was the tracked one, tracking moves
     * to index 1 if index 0 lifted, otherwise to index 0.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            // The drag goes on from the new finger's position.
            lastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            // Shifting the start by the difference keeps y minus initialMotionY unchanged.
            // Example: start 100, lifted finger at 300, remaining finger at 500: the start becomes
            // 300 and the distance stays 200.
            initialMotionY += lastMotionY - MotionEventCompat.getY(ev, pointerIndex);
        }
    }

    /**
     * Passed to DecelerateInterpolator; a factor above 1 slows the end of the return animation
     * more than the standard curve.
     */
    private static final int DECELERATE_INTERPOLATION_FACTOR = 2;

    /**
     * Notify the widget that refresh state has changed.
     *
     * @param refreshing Whether or not the view is refreshing.
     */
    public void setRefreshing(boolean refreshing) {
        // Turning refreshing on from off snaps the child straight to top 0 with no animation and
        // clears notifyOnFinish; every other call goes to setRefreshInternal, which acts only when
        // the state changes.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            ensureTarget();
            moveTarget(0 - currentTargetTop, true /* requires update */);
            notifyOnFinish = false;
        } else {
            setRefreshInternal(refreshing, false /* notify */);
        }
    }

    /**
     * On a state change, animates from the current top back to 0; the finish listener is attached
     * only when refreshing turns on.
     */
    private void setRefreshInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            notifyOnFinish = notify;
            ensureTarget();
            this.refreshing = refreshing;
            if (this.refreshing) {
                animateOffsetTo(currentTargetTop, animationListener);
            } else {
                animateOffsetTo(currentTargetTop, null);
            }
        }
    }

    /**
     * Binds target to the first child once; does nothing when already bound or when there are no
     * children, so target can still be null afterwards.
     */
    private void ensureTarget() {
        int childCount = getChildCount();
        if (null == target && childCount > 0) {
            target = getChildAt(0);
        }
    }

    /**
     * @return Whether it is possible for the child view of this layout to
     * scroll up. Override this if the child view is a custom view.
     */
    public boolean canChildScrollUp() {
        // Below API 14 a list counts as scrollable up when its first visible item is past position
        // 0 or its first child's top sits above the top padding; an empty list reports false, and
        // other views also count scrollY above 0.
        boolean ret = false;
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                ret = ViewCompat.canScrollVertically(target, -1) || target.getScrollY() > 0;
            }
        } else {
            ret = ViewCompat.canScrollVertically(target, -1);
        }
        return ret;
    }

    /**
     * @return Whether it is possible for the child view of this layout to
     * scroll down. Override this if the child view is a custom view.
     */
    public boolean canChildScrollDown() {
        // Below API 14 a list counts as scrollable down when its last visible item is not the
        // adapter's last or its last child reaches below the bottom padding; other views count
        // when their first child's bottom, less scrollY, exceeds the view's height.
        boolean ret = false;
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                if (absListView.getChildCount() > 0) {
                    View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
                    if (lastChild != null) {
                        ret = absListView.getLastVisiblePosition() < absListView.getCount() - 1
                                || lastChild.getBottom() > absListView.getHeight() - absListView.getPaddingBottom();
                    }
                }
            } else {
                return ViewCompat.canScrollVertically(target, 1) || (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0
                        && ((ViewGroup) target).getChildAt(0).getBottom() - target.getScrollY() > target.getHeight());
            }
        } else {
            ret = ViewCompat.canScrollVertically(target, 1);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled layout defers to the default handling and never claims the gesture.
        if (!isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        ensureTarget();

        final int action = MotionEventCompat.getActionMasked(ev);
        // A new gesture clears any earlier request to stop intercepting.
        if (disallowIntercept && action == MotionEvent.ACTION_DOWN) {
            disallowIntercept = false;
        }
        if (!isEnabled() || disallowIntercept || refreshing) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch snaps any leftover offset back to 0 before tracking starts.
                moveTarget(0 - target.getTop(), true);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isDragging = false;
                swipeDirection = 0;
  
                final float initialMotionY = getMotionEventY(ev, activePointerId);
                if (initialMotionY == -1) {
                    return false;
                }
                lastMotionY = initialMotionY;
  
                // Snapshot both scroll abilities; the move branch compares them with fresh checks
                // to see when the child reaches an edge mid-gesture.
                childCanScrollUp = canChildScrollUp();
                childCanScrollDown = canChildScrollDown();
                break;
            }
  
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
  
                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                float dy = y - lastMotionY;
  
                if (dy > 0) {
                    // Scrolling down
                    if (!childCanScrollDown && canChildScrollDown()) {
                        childCanScrollDown = true;
                    }
  
                    // The child was scrolling up and has just hit its top: restart the travel
                    // measurement here so only movement past the edge counts toward the slop.
                    if (childCanScrollUp && !canChildScrollUp()) {
                        childCanScrollUp = false;
                        dy = 0;
                        lastMotionY = y;
                    }
  
                } else if (dy < 0) {
                    // Scrolling up
                    if (!childCanScrollUp && canChildScrollUp()) {
                        childCanScrollUp = true;
                    }
  
                    // Same reset as above, for the child reaching its bottom while the finger
                    // moves up.
                    if (childCanScrollDown && !canChildScrollDown()) {
                        childCanScrollDown = false;
                        dy = 0;
                        lastMotionY = y;
                    }
  
                }
                // The drag starts only when travel exceeds the slop and the child cannot scroll in
                // the pull direction; moving down starts direction 1, moving up direction 2.
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    if (dy > 0) {
                        if (!canChildScrollUp()) {
                            isDragging = true;
                            // Offsetting the start by the slop keeps the child from jumping.
                            // Example: slop 16 and lastMotionY 200 give a start of 216, so a
                            // finger at 220 yields overScrollTop (220 - 216) * 0.5 = 2.
                            initialMotionY = lastMotionY + touchSlop;
                            swipeDirection = 1;
                        }
                    } else {
                        if (!canChildScrollDown()) {
                            isDragging = true;
                            initialMotionY = lastMotionY - touchSlop;
                            swipeDirection = 2;
                        }
                    }
                    if (isDragging) {
                        // Start is reported with offset 0, before the child has moved.
                        notifyListener(0, 0);
                    }
                }
                break;
            }
  
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
  
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends a swipe that began here, reporting the child's current distance from 0.
                if (swipeDirection == 1 || swipeDirection == 2) {
                    notifyListener(2, Math.abs(target.getTop()));
                }
                isDragging = false;
                swipeDirection = 0;
                activePointerId = -1;
                break;
        }

        // True diverts the rest of the gesture to onTouchEvent.
        return isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }
        final View child = target;
        
        // Only the target is positioned, filling the area inside the padding.
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes this layout from the specs first, then gives the target exactly the padded width
        // and height; no other child is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }
       
        final View child = target;
        child.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
                        - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    /**
     * Ignoring the request means children cannot stop this layout from intercepting, so a pull can
     * begin over any child.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // Nope.
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!isEnabled()) {
            return super.onTouchEvent(ev);
        }
        final int action = MotionEventCompat.getActionMasked(ev);

        if (disallowIntercept && action == MotionEvent.ACTION_DOWN) {
            disallowIntercept = false;
        }
        // Only handle events while a swipe is in progress
        if (!isEnabled() || disallowIntercept || (swipeDirection != 1 && swipeDirection != 2)) {
            return false;
        }

        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resets tracking; with swipeDirection back at 0, the guard above drops the later
                // events of this gesture.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isDragging = false;
                swipeDirection = 0;
                handled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // An untracked or lifted pointer id gives a negative index, and the move is
                // dropped.
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // The child moves half as far as the finger, measured from initialMotionY.
                float overScrollTop = (y - initialMotionY) * 0.5f;
                if (isDragging) {
                    if (swipeDirection == 1) {
                        float originalDragPercent = overScrollTop / refreshTriggerDistance;
                        // The finger has come back above the start: return the child to 0 and pass
                        // the event on.
                        if (originalDragPercent < 0) {
                            if (target.getTop() != 0)
                                moveTarget(-target.getTop(), true);
                            return false;
                        }

                        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                        float extraOS = Math.abs(overScrollTop) - refreshTriggerDistance;
                        float slingshotDist = refreshTriggerDistance;
                        // Within the trigger distance R the offset equals overScrollTop; beyond it
                        // a quadratic tension term adds at most R more, so the offset tops out at
                        // 2R once overScrollTop reaches 3R. Example: R 236 and overScrollTop 354
                        // give extraOS 118, tension input 0.5, tensionPercent (0.125 - 0.015625) *
                        // 2 = 0.21875, extraMove 103.25 and targetY 339.
                        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS,
                                slingshotDist * 2) / slingshotDist);
                        float tensionPercent = (float)
                                (tensionSlingshotPercent / 4 - Math.pow(tensionSlingshotPercent / 4, 2)) * 2f;
                        float extraMove = slingshotDist * tensionPercent * 2;
                        int targetY = 0 +
                                (int) ((slingshotDist * dragPercent) + extraMove);

                        // moveTarget takes a delta, so subtracting the cached top lands the child
                        // at targetY.
                        moveTarget(targetY - currentTargetTop, true);

                    } else {
                        // Mirrors the top case with the sign flipped: a finger back below the
                        // start resets the child, and the result is negated so the child moves up.
                        float originalDragPercent = overScrollTop / refreshTriggerDistance;
                        if (originalDragPercent > 0) {
                            if (target.getTop() != 0)
                                moveTarget(-target.getTop(), true);
                            return false;
                        }

                        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                        float extraOS = Math.abs(overScrollTop) - refreshTriggerDistance;
                        float slingshotDist = refreshTriggerDistance;
                        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS,
                                slingshotDist * 2) / slingshotDist);
                        float tensionPercent = (float)
                                (tensionSlingshotPercent / 4 - Math.pow(tensionSlingshotPercent / 4, 2)) * 2f;
                        float extraMove = slingshotDist * tensionPercent * 2;
                        int targetY = -(0 +
                                (int) ((slingshotDist * dragPercent) + extraMove));

                        moveTarget(targetY - currentTargetTop, true);
                    }
                    // Move events report the absolute offset, positive in either direction.
                    notifyListener(1, Math.abs(target.getTop()));
                }
                handled = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                // The newest finger becomes the tracked pointer; the start moves with it, so the
                // drag distance carries on from the old finger's.
                initialMotionY += MotionEventCompat.getY(ev, index) - getMotionEventY(ev, activePointerId);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                handled = true;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // With no tracked pointer there is nothing to finish; only an up is logged.
                if (activePointerId == -1) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }
                if (swipeDirection == 1 || swipeDirection == 2) {
                    notifyListener(2, Math.abs(target.getTop()));
                }
                isDragging = false;
                swipeDirection = 0;

                // Releasing a tracked pointer clears refreshing and animates the child from its
                // current top back to 0 over 200 ms, with no finish listener.
                refreshing = false;
                animateOffsetTo(currentTargetTop, null);
                activePointerId = -1;

                return false;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                handled = true;
                break;

            default:
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * Classes that wish to be notified when the swipe gesture correctly
     * triggers swipe events should implement this interface.
     *
     * @param listener The listener.
     */
    public void setOnSwipeListener(OnSwipeListener listener) {
        // Replaces any earlier listener; null stops notifications, since notifyListener checks for
        // it.
        this.listener = listener;
    }

}
