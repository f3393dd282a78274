package com.garvelor.patient.date;

/**
 * 滚动处理事件 Wheel scrolled listener interface.
 * <p>
 * 滑轮滚动开始:Wheel view's scrolling is activated by touch: touch and scroll, or flinging
 * <p>
 * 滑轮滚动结束:Wheel view's scrolling is finished
 */
public interface OnWheelScrollListener {
	/**
	 * 滑轮滚动开始 Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滑轮滚动结束 Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
