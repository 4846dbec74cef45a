/*
 * PullToRefreshLayout calls these on each move to decide whether the finger pulls the layout or
 * scrolls the content.
 */
package com.lorvirel.pot.common.view.pullview;

/** Content of a PullToRefreshLayout: says when it is at its top or bottom edge. */
public interface Pullable {

	boolean canPullDown();

	boolean canPullUp();
}
