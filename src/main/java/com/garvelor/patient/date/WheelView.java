/*
 * Draws a vertical wheel from two values, a current index and a pixel scrollOffset, laying out the
 * rows around the centre in onDraw. Touches go through a GestureDetector. A drag calls doScroll
 * directly. A fling starts a Scroller whose positions a main-looper Handler feeds into doScroll
 * each frame. When a gesture or fling ends, justify animates the leftover offset to a whole item
 * in the same way. doScroll turns every full item height of offset into a change of currentItem,
 * so the changing listeners fire during the motion, while the scrolling listeners hear only its
 * start and its end.
 */
package com.garvelor.patient.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing five items of its adapter, the current one in the middle between two
 * lines. Dragging or flinging turns it; it then snaps to the nearest item. Every change of the
 * current item is reported to the changing listeners, whether by touch or by setCurrentItem.
 */
public class WheelView extends View {
	/**
	 * onDraw walks half = 5 / 2 + 1 = 3 rows each way, seven in all, so a row scrolling in is
	 * drawn before it fully enters.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int VALUE_COLOR = 0xFF333333;
	private static final int ITEMS_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;
	/**
	 * The message kind decides what follows when the Scroller finishes: after a fling, justify
	 * runs; after a justify, finishScrolling.
	 */
	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;
	private static final int FRAME_DELAY = 16;
	private static final int JUSTIFY_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;

	/** How far, in pixels, the items are moved up from the rest position of currentItem. */
	private float scrollOffset = 0;
	/**
	 * True from startScrolling until finishScrolling, so the scrolling listeners hear each start
	 * and each end only once.
	 */
	private boolean scrolling = false;
	/**
	 * Both fling and justify start the Scroller at y 0 and reset this to 0, so each frame passes
	 * on only the new movement.
	 */
	private int lastScrollY;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private GestureDetector gestureDetector;
	private Scroller scroller;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		itemPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setColor(VALUE_COLOR);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		// Default text is 18 scaled pixels; rows are twice the text height.
		setTextSize((int) (18 * getResources().getDisplayMetrics().scaledDensity));
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets the items; the current index is kept, so callers set it again if it no longer fits.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A leftover offset from the old items is dropped.
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * Text drawn right of the current item, e.g. "年".
	 */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setTextSize(int px) {
		itemPaint.setTextSize(px);
		labelPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index (wrapped if cyclic, else clamped to the items); notifies the changing
	 * listeners if the item changes. Ignored without items.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Negative indices wrap as well: with 12 items, -1 becomes ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		scrollOffset = 0;
		// An unchanged index only redraws, so the listeners hear only real changes.
		if (index != currentItem) {
			changeItem(index);
		} else {
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * currentItem is set before the listeners run, so a listener that reads getCurrentItem, as
	 * WheelMain's day update does, sees the new value.
	 */
	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int getItemHeight() {
		// Layout, drawing and scrolling all step by this row height.
		return (int) (itemPaint.getTextSize() * 2);
	}

	private float getValueWidth() {
		// Approximates the widest item as that many "0" characters.
		return adapter == null ? 0 : itemPaint.measureText("0") * adapter.getMaximumLength();
	}

	private float getLabelWidth() {
		// Includes the gap of a quarter of the text size that onDraw leaves between the value and
		// the label.
		return label == null ? 0 : labelPaint.measureText(label) + itemPaint.getTextSize() / 4;
	}

	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			// A cyclic wheel wraps out-of-range rows, so the rows above the first show the last
			// items; a non-cyclic wheel returns null and onDraw leaves that row empty.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pad = (int) itemPaint.getTextSize();
		// One text size of extra width gives side margins; resolveSize then applies the parent's
		// limits.
		int width = (int) Math.ceil(getValueWidth() + getLabelWidth()) + pad + getPaddingLeft() + getPaddingRight();
		// Exactly five rows tall: 54-pixel text gives 108-pixel rows and 540 pixels plus padding.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float valueWidth = getValueWidth();
		float left = (getWidth() - valueWidth - getLabelWidth()) / 2f;
		float valueX = left + valueWidth / 2f;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Moves the baseline so the glyphs are centred on each row's centre line; ascent is
		// negative, so this is usually positive.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			// Row i sits i rows below the centre, moved up by the offset: with 108-pixel rows and
			// offset 30, row 1 is 78 pixels below the centre.
			float y = centerY + i * itemHeight - scrollOffset;
			float distance = Math.abs(y - centerY) / itemHeight;
			// Rows within half a row of the centre get the value colour at full alpha, because
			// setColor also resets alpha. Other rows fade and reach 0 at 3.5 rows: at distance 1,
			// alpha is 255 * (1 - 1 / 3.5) = 182.
			if (distance < 0.5f) {
				itemPaint.setColor(VALUE_COLOR);
			} else {
				itemPaint.setColor(ITEMS_COLOR);
				itemPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (half + 0.5f))));
			}
			canvas.drawText(text, valueX, y + baseline, itemPaint);
		}
		if (label != null) {
			// The label sits on the centre row's baseline and stays put while the items move.
			canvas.drawText(label, left + valueWidth + itemPaint.getTextSize() / 4, centerY + baseline, labelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			// With no items, touches are still consumed but do nothing.
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// If the detector does not handle an up or a cancel, which means there was no fling, the
		// offset snaps now; after a fling, justify runs once the fling ends.
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any fling or snap in progress and leaves the offset where it is,
			// so the drag continues from there.
			scroller.forceFinished(true);
			animationHandler.removeMessages(MSG_SCROLL);
			animationHandler.removeMessages(MSG_JUSTIFY);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is positive when the finger moves up, which moves the items up toward
			// later ones.
			doScroll(distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			lastScrollY = 0;
			// The bounds are so wide that only the velocity limits the fling; doScroll enforces
			// the ends of a non-cyclic wheel.
			int max = Integer.MAX_VALUE / 2;
			// The velocity is negated so that an upward fling, which has negative velocity, gives
			// a positive offset, the same direction as an upward drag.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -max, max);
			animationHandler.sendEmptyMessageDelayed(MSG_SCROLL, FRAME_DELAY);
			return true;
		}
	};

	private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Scroller positions are measured from 0, so subtracting lastScrollY gives only this
			// frame's movement.
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MSG_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	/**
	 * Moves the items up by delta pixels (down if negative), changing the current item for every
	 * whole item passed. A non-cyclic wheel stops at its first and last item.
	 */
	private void doScroll(float delta) {
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		scrollOffset += delta;
		// The cast truncates toward zero: with 108-pixel rows, offset 250 gives 2 steps and leaves
		// 34, and -250 gives -2 steps and leaves -34.
		int steps = (int) (scrollOffset / itemHeight);
		int pos = currentItem + steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = -currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = count - 1 - currentItem;
			pos = count - 1;
		}
		scrollOffset -= steps * itemHeight;
		// At an end, any offset beyond the first or last item is dropped, so the wheel cannot be
		// dragged past it.
		if (!cyclic && (pos == 0 && scrollOffset < 0 || pos == count - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
		}
		if (pos != currentItem) {
			changeItem(pos);
		} else {
			invalidate();
		}
	}

	/**
	 * Animates to the nearest whole item.
	 */
	private void justify() {
		int itemHeight = getItemHeight();
		// Snaps to a neighbour only if one exists; otherwise it returns to the current item.
		boolean canNext = cyclic || currentItem < adapter.getItemsCount() - 1;
		boolean canPrev = cyclic || currentItem > 0;
		float distance;
		// More than half a row up moves on to the next item: offset 70 of 108 animates 38 more,
		// and doScroll crosses to that item when the offset reaches a full row.
		if (scrollOffset > itemHeight / 2f && canNext) {
			distance = itemHeight - scrollOffset;
		} else if (scrollOffset < -itemHeight / 2f && canPrev) {
			distance = -itemHeight - scrollOffset;
		} else {
			distance = -scrollOffset;
		}
		int dy = Math.round(distance);
		// With nothing to move, the end is reported at once.
		if (dy == 0) {
			finishScrolling();
			return;
		}
		startScrolling();
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, dy, JUSTIFY_DURATION);
		animationHandler.sendEmptyMessageDelayed(MSG_JUSTIFY, FRAME_DELAY);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		// Clears rounding leftovers so the item rests exactly in place.
		scrollOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending frames would otherwise keep calling doScroll on a detached view.
		animationHandler.removeMessages(MSG_SCROLL);
		animationHandler.removeMessages(MSG_JUSTIFY);
		super.onDetachedFromWindow();
	}
}
