/*
 * Draws an XY series bit by bit along its polyline. The full point list is copied aside, and at
 * animation start the render data is cut back to its first point. Each frame then appends whole
 * points until the drawn length would pass progress times the total polyline length. It then adds
 * one point part way along the next segment. lastTransformedIndex and transformedDistance carry
 * the walk from frame to frame, so each frame resumes after the last whole point, and
 * discardTransformation puts the saved points back.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class SweepXyTransformation extends BaseRenderPassDataTransformation {
    /**
     * Index of the last whole original point copied into the render data; the next walk starts at
     * the point after it.
     */
    private int lastTransformedIndex;

    private final FloatValues originalX = new FloatValues();
    private final FloatValues originalY = new FloatValues();

    /**
     * Polyline length up to lastTransformedIndex, summed from whole segments only and never from
     * the partial tip.
     */
    private float transformedDistance;

    /**
     * Sum of all segment lengths of the saved points, set by calculateTotalDistance and scaled by
     * progress in applyTransformation.
     */
    private float totalDistance;

    public SweepXyTransformation(final Class transformedDataType) {
        super(transformedDataType);
    }

    /**
     * Appends when index equals the current size and overwrites otherwise. So the tip written at
     * index i in one frame is replaced in place on the next, not duplicated. Callers pass
     * lastTransformedIndex + 1 or beyond by one step, so index never skips past the end.
     */
    private void setTransformedPoint(final float x, final float y, final int index){
        if(((XyRenderPassData) renderPassData).xCoords.size() == index){
            ((XyRenderPassData) renderPassData).xCoords.add(x);
            ((XyRenderPassData) renderPassData).yCoords.add(y);
        }
        else {
            ((XyRenderPassData) renderPassData).xCoords.set(index, x);
            ((XyRenderPassData) renderPassData).yCoords.set(index, y);
        }
    }

    /**
     * Places a point the fraction t along the segment from original point index-1 to index. For
     * example, t 0.4 from (3,4) to (6,8) gives (4.2, 5.6).
     */
    protected void addAdditionalValueToTransformedData(final int index, final float t) {
        final float x0 = originalX.get(index - 1);
        final float y0 = originalY.get(index - 1);

        final float dx = originalX.get(index) - x0;
        final float dy = originalY.get(index) - y0;

        final float x = x0 + t * dx;
        final float y = y0 + t * dy;

        setTransformedPoint(x, y, index);
    }

    protected void addValueToTransformedData(final int index) {
        setTransformedPoint(originalX.get(index), originalY.get(index), index);
    }

    @Override
    protected final void applyTransformation() {
        if(!((XyRenderPassData) renderPassData).isValid()){
            return;
        }
        // sweeps along the polyline until the drawn length reaches the current fraction of the total length
        final float currentDistance = getCurrentTransformationValue() * totalDistance;
        final int pointsCount = ((XyRenderPassData) renderPassData).pointsCount();
        for(int i = lastTransformedIndex + 1; i < pointsCount; i++){
            final float distanceBetweenPoints = PointUtil.distance(originalX.get(i - 1), originalY.get(i - 1), originalX.get(i), originalY.get(i));
            // Example: points (0,0), (3,4) and (6,8) give segments of 5 and 5, a total of 10. At
            // progress 0.7 the target is 7, so point 1 is copied whole (drawn length 5). Segment 2
            // would overshoot, giving t = (7-5)/5 = 0.4 and a tip at (4.2, 5.6) at index 2.
            if(transformedDistance + distanceBetweenPoints > currentDistance){
                // Returning here leaves lastTransformedIndex on the last whole point, so the next
                // frame recomputes this segment's tip from the same start.
                addAdditionalValueToTransformedData(i, (currentDistance - transformedDistance)/distanceBetweenPoints);
                return;
            }
            else {
                addValueToTransformedData(i);
                transformedDistance += distanceBetweenPoints;
                lastTransformedIndex = i;
            }
        }
    }

    @Override
    public final void attachTo(final IServiceContainer services)
    {
        super.attachTo(services);
        if(!((XyRenderPassData) renderPassData).isValid()){
            return;
        }
        // Measures the length that the progress fraction is scaled against, once the data is known
        // to be valid.
        calculateTotalDistance();
    }

    @Override
    protected void discardTransformation() {
        ((XyRenderPassData) renderPassData).xCoords.clear();
        ((XyRenderPassData) renderPassData).yCoords.clear();
        ((XyRenderPassData) renderPassData).xCoords.add(originalX.getItemsArray(), 0, originalX.size());
        ((XyRenderPassData) renderPassData).yCoords.add(originalY.getItemsArray(), 0, originalY.size());
    }

    @Override
    public final void onAnimationStart(final float duration)
    {
        super.onAnimationStart(duration);
        if(!((XyRenderPassData) renderPassData).isValid()){
            return;
        }
        // Restarts the sweep from only the first original point.
        prepareDataToTransformation();
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        // Reseeds from the first saved point, remeasures the polyline and replays the walk up to
        // the current progress in one call. The earlier partial state was built from the old
        // points.
        prepareDataToTransformation();
        calculateTotalDistance();
        applyTransformation();
    }

    protected void prepareDataToTransformation() {
        // With the seed point added below at index 0, index 1 is the first point the next apply
        // appends or overwrites.
        lastTransformedIndex = 0;
        transformedDistance = 0f;
        ((XyRenderPassData) renderPassData).xCoords.clear();
        ((XyRenderPassData) renderPassData).yCoords.clear();
        ((XyRenderPassData) renderPassData).xCoords.add(originalX.get(0));
        ((XyRenderPassData) renderPassData).yCoords.add(originalY.get(0));
    }

    @Override
    protected void saveOriginalData() {
        if(!((XyRenderPassData) renderPassData).isValid()){
            return;
        }
        // Snapshots the first pointsCount coordinates; the render data is later cut down and
        // rebuilt from these copies.
        originalX.clear();
        originalY.clear();
        final int pointsCount = ((XyRenderPassData) renderPassData).pointsCount();
        originalX.add(((XyRenderPassData) renderPassData).xCoords.getItemsArray(), 0, pointsCount);
        originalY.add(((XyRenderPassData) renderPassData).yCoords.getItemsArray(), 0, pointsCount);
    }

    private void calculateTotalDistance(){
        // Adds the straight-line distance of each consecutive pair; with fewer than two points the
        // total stays 0.
        totalDistance = 0f;
        final int pointsCount = ((XyRenderPassData) renderPassData).pointsCount();
        for(int i = 1; i < pointsCount; i++){
            totalDistance += PointUtil.distance(originalX.get(i - 1), originalY.get(i - 1), originalX.get(i), originalY.get(i));
        }
    }
}
