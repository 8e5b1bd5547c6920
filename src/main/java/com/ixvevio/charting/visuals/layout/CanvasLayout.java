/*
 * Places each child at an absolute pixel point measured from either the left or right edge and the
 * top or bottom edge. Each child can then be shifted back by none, half or all of its size, and
 * children are drawn in ascending zIndex order. LayoutParams packs the edge choice into position
 * bit 1 (from left) and bit 2 (from top), the horizontal shift into alignment bits 0–1, and the
 * vertical shift into bits 2–3 (values 4 and 8). onMeasure sizes children freely. onLayout
 * computes each child's rectangle and rebuilds drawingOrder from per-zIndex buckets, and
 * getChildDrawingOrder reads that list back during drawing.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

public class CanvasLayout extends ViewGroup
{
    /**
     * Child indices flattened in ascending zIndex order, rebuilt at the end of every onLayout
     * pass. GONE children are left out, so its size can differ from the child count.
     */
    private final IntegerValues drawingOrder = new IntegerValues();
    /**
     * Maps each zIndex to a bucket of child indices. Buckets are emptied after each layout but
     * kept for reuse, so a layout pass allocates only for a zIndex it has not seen before.
     */
    private final SparseArray valuesByZIndex = new SparseArray();

    /**
     * Holds the anchor point, which edges x and y are measured from, the alignment shift and the
     * zIndex that onLayout reads for each child.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public int x;
        public int y;
        public int position;
        public int alignment;

        /**
         * Children with a higher zIndex are drawn later, so they appear on top of lower ones.
         */
        public int zIndex = 0;

        public LayoutParams(int width, int height){
            // Anchors at (0, 0) from the top-left corner with no alignment shift, because it
            // routes through setLeft and setTop.
            this(width, height, 0, 0);
        }

        public LayoutParams(int width, int height, int x, int y)
        {
            super(width, height);

            // setLeft sets position bit 1 and setTop sets bit 2, so after both calls position is 3
            // and alignment is 0.
            setLeft(x);
            setTop(y);
        }

        /**
         * Leaves position and alignment at 0, which onLayout reads as x measured from the right
         * edge and y from the bottom edge.
         */
        public LayoutParams(Context c, AttributeSet attr) {
            super(c, attr);
        }

        /**
         * Copies only width and height; x, y, position, alignment and zIndex stay 0.
         */
        public LayoutParams(ViewGroup.LayoutParams other) {
            super(other);
        }

        /**
         * When bit 1 is clear, onLayout treats x as a distance from the right edge.
         */
        public static boolean isLeft(int position){
            return (position & 1) != 0;
        }

        /**
         * When bit 2 is clear, onLayout treats y as a distance from the bottom edge.
         */
        public static boolean isTop(int position){
            return (position & 2) != 0;
        }

        /**
         * onLayout shifts by half the width for 1 and by the full width for 2; 0 and 3 give no
         * shift.
         */
        public static int getHorizontalAlignmentMasked(int alignment){
            return alignment & 3;
        }

        /**
         * onLayout shifts by half the height for 4 and by the full height for 8; 0 and 12 give no
         * shift.
         */
        public static int getVerticalAlignmentMasked(int alignment){
            return alignment & 12;
        }

        public void setWidth(int widthPixels){
            this.width = widthPixels;
        }

        public void setHeight(int heightPixels){
            this.height = heightPixels;
        }

        /**
         * Keeps the top bit, sets the left bit and clears only the horizontal alignment. For
         * example, position 2 and alignment 9 become position 3 and alignment 8.
         */
        public void setLeft(int xPixels) {
            x = xPixels;
                position = position & 2 | 1;
            alignment = alignment & 12;
        }

        public void setLeftWithAlignment(int xPixels, int horizontalAlignment) {
            x = xPixels;
                position = position & 2 | 1;
            // horizontalAlignment is ORed in unmasked, so it must stay within 0–3 or it will also
            // set vertical alignment bits.
            alignment = alignment & 12 | horizontalAlignment;
        }

        public void setRight(int xPixels) {
            x = xPixels;

            // right     => ~left and horizontal alignment shall be removed
                position = position & 2;
            // Alignment 2 shifts the child left by its full width, so its right edge ends x pixels
            // from the parent's right edge. For example, parent width 500, x = 20 and child width
            // 100 give left 380 and right 480.
            alignment = alignment & 12 | 2;
        }

        public void setRightWithAlignment(int xPixels, int horizontalAlignment) {
            x = xPixels;

                position = position & 2;

            // As in setLeftWithAlignment, the value must lie within 0–3 to leave the vertical bits
            // untouched.
            alignment = alignment & 12 | horizontalAlignment;
        }

        public void setTop(int yPixels) {
            y = yPixels;

                position = position & 1 | 2;
            // Keeps the left bit, sets the top bit and clears only the vertical alignment bits.
            alignment = alignment & 3;
        }

        public void setTopWithAlignment(int yPixels, int verticalAlignment) {
            y = yPixels;

                position = position & 1 | 2;

            // verticalAlignment is ORed in unmasked, so it should be 0, 4, 8 or 12 to leave the
            // horizontal bits untouched.
            alignment = alignment & 3 | verticalAlignment;
        }

        public void setBottom(int yPixels) {
            y = yPixels;

                position = position & 1;
            // Alignment 8 shifts the child up by its full height, so its bottom edge ends y pixels
            // above the parent's bottom. For example, parent height 300, y = 10 and child height
            // 50 give top 240 and bottom 290.
            alignment = alignment & 3 | 8;
        }

        public void setBottomWithAlignment(int yPixels, int verticalAlignment) {
            y = yPixels;

                position = position & 1;

            alignment = alignment & 3 | verticalAlignment;
        }
    }

    public CanvasLayout(Context context)
    {
        super(context);
        // Without this flag the framework never calls getChildDrawingOrder, so zIndex would have
        // no effect on drawing.
        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CanvasLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // When this returns false, ViewGroup converts the params through generateLayoutParams(p).
        // That keeps the unchecked cast in onLayout valid.
        return p instanceof CanvasLayout.LayoutParams;
    }

    @Override
    protected final int getChildDrawingOrder(int childCount, int index)
    {
        // Before the first layout, after children are added or removed, or while some are GONE,
        // the sizes differ, and drawing falls back to plain child order.
        if (drawingOrder.size() == childCount)
        {
            return drawingOrder.get(index);
        }

        return index;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        // Goes through the two-argument constructor, so default children are anchored at the
        // top-left corner.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final boolean shouldDelayChildPressedState()
    {
        return false;
    }

    /**
     * Subclasses can override this to adjust or intercept each child's final rectangle after it is
     * computed.
     */
    protected void layoutChildAt(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    /**
     * Despite their names, the four arguments are this view's edges in its parent. Only their
     * differences are used, so children are placed in local coordinates starting at 0 and padding
     * is not applied.
     */
    @Override
    protected void onLayout(boolean changed, int leftPadding, int topPadding, int rightPadding, int bottomPadding)
    {
        final int childCount = getChildCount();

        final int parentLeft = 0;
        final int parentRight = rightPadding - leftPadding;
        final int parentTop = 0;
        final int parentBottom = bottomPadding - topPadding;

        final int parentWidth = parentRight - parentLeft;
        final int parentHeight = parentBottom - parentTop;


        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE)
            {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int childPosition = lp.position;
                final int childAlignment = lp.alignment;

                // MATCH_PARENT ignores the measured size and takes the whole width or height of
                // this view.
                final int childWidth = lp.width != LayoutParams.MATCH_PARENT ? child.getMeasuredWidth() : parentWidth;
                final int childHeight = lp.height != LayoutParams.MATCH_PARENT ? child.getMeasuredHeight() : parentHeight;

                final int childLeft, childTop, childRight, childBottom;

                // For example, x = 100, child width 40 and horizontal alignment 1 give left 80 and
                // right 120, which centres the child on x.
                if (LayoutParams.isLeft(childPosition)){
                    int horizontalAlignOffset = 0;
                    // 1 shifts by half the width, 2 by the whole width
                    switch (LayoutParams.getHorizontalAlignmentMasked(childAlignment)){
                        case 1:
                            horizontalAlignOffset = childWidth / 2;
                            break;
                        case 2:
                            horizontalAlignOffset = childWidth;
                            break;
                    }

                    childLeft = lp.x - horizontalAlignOffset;
                    childRight = childLeft + childWidth;
                } else {
                    int horizontalAlignOffset = 0;
                    switch (LayoutParams.getHorizontalAlignmentMasked(childAlignment)){
                        case 1:
                            horizontalAlignOffset = childWidth / 2;
                            break;
                        case 2:
                            horizontalAlignOffset = childWidth;
                            break;
                    }

                    // x counts inward from the right edge. For example, parent width 500 and x =
                    // 100 with no alignment give left 400 and right 440.
                    childLeft = (parentWidth - lp.x) - horizontalAlignOffset;
                    childRight = childLeft + childWidth;
                }


                if (LayoutParams.isTop(childPosition)){
                    int verticalAlignOffset = 0;
                    // 4 shifts by half the height, 8 by the whole height
                    switch (LayoutParams.getVerticalAlignmentMasked(childAlignment)){
                        case 4:
                            verticalAlignOffset = childHeight / 2;
                            break;
                        case 8:
                            verticalAlignOffset = childHeight;
                            break;
                    }

                    // For example, y = 50, child height 30 and vertical alignment 4 give top 35
                    // and bottom 65.
                    childTop = lp.y - verticalAlignOffset;
                    childBottom = childTop + childHeight;
                } else {
                    int verticalAlignOffset = 0;
                    switch (LayoutParams.getVerticalAlignmentMasked(childAlignment)){
                        case 4:
                            verticalAlignOffset = childHeight / 2;
                            break;
                        case 8:
                            verticalAlignOffset = childHeight;
                            break;
                    }

                    // y counts upward from the bottom edge. For example, parent height 300 and y =
                    // 50 with no alignment give top 250 and bottom 280.
                    childTop = (parentHeight - lp.y) - verticalAlignOffset;
                    childBottom = childTop + childHeight;
                }

                final int childZIndex = lp.zIndex;
                // Reuses the bucket kept from earlier passes and creates one only for a new
                // zIndex.
                IntegerValues drawingGroup = (IntegerValues)valuesByZIndex.get(childZIndex);

                if (drawingGroup == null){
                    drawingGroup = new IntegerValues();
                    valuesByZIndex.append(childZIndex, drawingGroup);
                }

                // Indices are added in child order, so children sharing a zIndex keep their add
                // order when drawn.
                drawingGroup.add(i);

                layoutChildAt(child, childLeft, childTop, childRight, childBottom);
            }
        }

        // SparseArray iterates keys in ascending order, so lower zIndex values come first. For
        // example, zIndexes [1, 0, 1] for children 0–2 give drawingOrder [1, 0, 2].
        drawingOrder.clear();
        for (int i = 0, z = valuesByZIndex.size(); i < z; i++){
            IntegerValues drawingGroup = (IntegerValues)valuesByZIndex.valueAt(i);
            drawingOrder.add(drawingGroup.getItemsArray(), 0, drawingGroup.size());
            // Emptying the bucket without removing it means an unused zIndex adds nothing on later
            // passes.
            drawingGroup.clear();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children get the parent's size only as a hint with UNSPECIFIED mode, so each reports
        // whatever size it wants.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));

        // Children's sizes are not considered here. With WRAP_CONTENT this view resolves to its
        // suggested minimum, capped by the spec.
        setMeasuredDimension(resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0), resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }
}
