/*
 * Hosts the tooltip views of a slice behaviour, draws each slice's tooltip overlays, and lays the
 * tooltips out so neighbours do not overlap. Each layoutChildAt call offsets the child's box from
 * the slice point and clamps it into the layout. It then records the box in childRects, sorted
 * along the slice, with childIndices holding the order the call arrived in. After the superclass
 * layout, onLayout spreads the recorded boxes apart, positions each child with getChildAt on its
 * stored index, and empties both lists.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint(value = {"ViewConstructor"})
public class VerticalSliceBehaviorBase$SliceLayout extends CanvasViewContainer {

	// Owning behaviour, which supplies isHorizontal, the slices to draw and the attachment state.
	protected final VerticalSliceBehaviorBase sliceBehavior;
	// For each position in childRects, the order in which layoutChildAt received that rect;
	// onLayout uses it as the child index.
	private final IntegerValues childIndices = new IntegerValues();
	// Rects recorded in the current layout pass, kept sorted by top or left and emptied at the end
	// of onLayout.
	private final ArrayList childRects = new ArrayList();

	public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new VerticalSliceBehaviorBase$SliceLayoutParams(
				this.getContext(), attrs);
	}

	protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new VerticalSliceBehaviorBase$SliceLayoutParams(
				params);
	}

	public VerticalSliceBehaviorBase$SliceLayout(Context context, VerticalSliceBehaviorBase sliceBehavior) {
		super(context);
		this.sliceBehavior = sliceBehavior;
		// A ViewGroup skips onDraw unless this flag is cleared, and the tooltip overlays are drawn
		// there.
		this.setWillNotDraw(false);
	}

	// Both lists are inserted at the same position, so they stay parallel. Example: with
	// childIndices [0,1], a third rect sorting first gives [2,0,1].
	private void insertRect(int index, Rect rect) {
		childRects.add(index, rect);
		childIndices.add(index, childIndices.size());
	}

	// Rejecting other params makes Android convert them through generateLayoutParams, which the
	// cast to slice params in layoutChildAt relies on.
	protected final boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof VerticalSliceBehaviorBase$SliceLayoutParams;
	}

	protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new VerticalSliceBehaviorBase$SliceLayoutParams();
	}

	protected final void layoutChildAt(View view, int left, int top, int right, int bottom) {
		int measuredWidth = view.getMeasuredWidth();
		// offset the tooltip from the slice point, flipping it to the left when it would leave the layout
		int newLeft = ((int) (((float) left) + 6.0F));
		int newRight = ((int) (((float) right) + 6.0F));
		int newTop = ((int) (((float) top) + 6.0F));
		int newBottom = ((int) (((float) bottom) + 6.0F));
		// Example: a child 100 wide at left 498, right 598 in a 600-wide layout becomes 504..604.
		// That is past the width, so both edges move back by 112, to 392..492, ending 6 px left of
		// the original left edge.
		if (newRight > this.getWidth()) {
			newLeft = ((int) (((float) newLeft) - ((12.0F + ((float) measuredWidth)))));
			newRight = ((int) (((float) newRight) - ((12.0F + ((float) measuredWidth)))));
		}
		// The bottom is clamped first and the top second, so a box taller than the layout ends up
		// pinned to the top.
		int shift = newBottom - this.getHeight();
		if (shift > 0) {
			newTop -= shift;
			newBottom -= shift;
		}
		if (newTop < 0) {
			shift = -newTop;
			newTop += shift;
			newBottom += shift;
		}
		// The params' own Rect is reused and stored in childRects, so the later spreading passes
		// edit it in place.
		Rect rect = ((VerticalSliceBehaviorBase$SliceLayoutParams) view.getLayoutParams()).bounds;
		rect.set(newLeft, newTop, newRight, newBottom);
		// keep the pending rects sorted by their position along the slice
		int count = this.childRects.size();
		int index;
		int position;
		if (count > 0) {
			if (this.sliceBehavior.isHorizontal) {
				position = rect.top;
				// A rect before the first one goes to the front. Otherwise the scan stops at the
				// first strictly larger position, so equal positions keep their arrival order.
				if (position >= ((Rect) this.childRects.get(0)).top) {
					index = 0;
					while (index < count) {
						if (position < ((Rect) this.childRects.get(index)).top) {
							this.insertRect(index, rect);
						} else {
							++index;
							continue;
						}
						return;
					}
					// No larger position was found, so the rect is appended.
					this.insertRect(count, rect);
				} else {
					this.insertRect(0, rect);
					return;
				}
			} else {
				position = rect.left;
				if (position >= ((Rect) this.childRects.get(0)).left) {
					index = 0;
					while (index < count) {
						if (position < ((Rect) this.childRects.get(index)).left) {
							this.insertRect(index, rect);
						} else {
							++index;
							continue;
						}
						return;
					}
					this.insertRect(count, rect);
				} else {
					this.insertRect(0, rect);
					return;
				}
			}
		} else {
			this.insertRect(0, rect);
		}
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// While detached, only the superclass drawing happens.
		if (!this.sliceBehavior.isAttached()) {
			return;
		}
		Iterator sliceIterator = this.sliceBehavior.slices.iterator();
		while (sliceIterator.hasNext()) {
			ArrayList sliceTooltips = ((Slice) sliceIterator.next()).sliceTooltips;
			int i = 0;
			while (i < sliceTooltips.size()) {
				ISeriesTooltip tooltip = (ISeriesTooltip) sliceTooltips.get(i);
				// Overlays are drawn only for tooltips whose series info lies within the data
				// bounds.
				if (tooltip.getSeriesInfo().isWithinDataBounds) {
					tooltip.onDrawTooltipOverlay(canvas);
				}
				++i;
			}
		}
	}

	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int count = this.childIndices.size();
		if (count > 0) {
			try {
				if (this.sliceBehavior.isHorizontal) {
					this.placeViewsVertically(this.childIndices, this.childRects, count);
				} else {
					this.placeViewsHorizontally(this.childIndices, this.childRects, count);
				}
			} catch (Throwable e) {
				this.childIndices.clear();
				this.childRects.clear();
				throw e;
			}
			this.childIndices.clear();
			this.childRects.clear();
		}
	}

	// A single left-to-right pass pushes each rect right so it starts at the previous rect's right
	// edge. Example: 0..50 then 30..80 becomes 0..50 and 50..100. The width is not clamped.
	protected void placeViewsHorizontally(IntegerValues indices, List rects, int count) {
		int previousRight = 0;
		int i = 0;
		while (i < count) {
			int childIndex = indices.get(i);
			Rect rect = (Rect) rects.get(i);
			int rectLeft = rect.left;
			if (rectLeft < previousRight) {
				rect.left = (rectLeft + (previousRight - rectLeft));
				rect.right = (rect.right + (previousRight - rectLeft));
			}
			this.getChildAt(childIndex).layout(rect.left, rect.top, rect.right, rect.bottom);
			previousRight = rect.right;
			++i;
		}
	}

	// Example with height 100 and rects 60..90 and 80..110: the bottom-up pass gives 70..100, then
	// 40..70. The top-down pass then finds no overlap.
	protected void placeViewsVertically(IntegerValues indices, List rects, int count) {
		// Bottom-up pass: each rect is raised so it ends at or above the layout bottom, or above
		// the top of the rect below it.
		int limit = this.getHeight();
		int i = (count + -1);
		while (i >= 0) {
			Rect rect = (Rect) rects.get(i);
			int rectBottom = rect.bottom;
			if (rectBottom > limit) {
				rect.top = (rect.top + (limit - rectBottom));
				rect.bottom = (rect.bottom + (limit - rectBottom));
			}
			limit = rect.top;
			--i;
		}
		i = 0;
		// Starting the limit at 0 keeps rects off the top. When they don't fit, the last ones can
		// be pushed below the bottom again.
		limit = 0;
		while (i < count) {
			int childIndex = indices.get(i);
			Rect rect = (Rect) rects.get(i);
			int rectTop = rect.top;
			if (rectTop < limit) {
				rect.top = (rect.top + (limit - rectTop));
				rect.bottom = (rect.bottom + (limit - rectTop));
			}
			this.getChildAt(childIndex).layout(rect.left, rect.top, rect.right, rect.bottom);
			limit = rect.bottom;
			++i;
		}
	}
}
