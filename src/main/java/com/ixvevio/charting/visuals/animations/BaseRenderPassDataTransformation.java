/*
 * Base for transformations that animate a series' render-pass data in place. attachTo finds the
 * series in the service container and snapshots its data. The animation start and progress calls
 * then set a transformation value, and each transform() lets the subclass apply only the change
 * since the last applied value. The pair transformationValue and previousTransformationValue is
 * shared state: getCurrentDelta consumes their difference, and a data change mid-animation brings
 * them back in line. detach restores the snapshot and clears the series and data, and it needs a
 * prior attachTo because it takes the data's lock.
 */
package com.ixvevio.charting.visuals.animations;

import androidx.annotation.NonNull;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class BaseRenderPassDataTransformation implements IRenderPassDataTransformation {

    protected ISeriesRenderPassData renderPassData;
    /**
     * Expected run-time type of the render-pass data; attachTo checks the series' current data
     * against it with Guard.instanceOf.
     */
    private final Class<? extends ISeriesRenderPassData> dataType;

    private IRenderableSeries renderableSeries;
    private boolean attached;
    private boolean animating;
    private float transformationValue;
    private float previousTransformationValue;

    protected BaseRenderPassDataTransformation(final Class<? extends ISeriesRenderPassData> dataType) {
        this.dataType = dataType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.renderableSeries = services.getService(IRenderableSeries.class);
        this.renderPassData = (ISeriesRenderPassData) Guard.instanceOf(this.renderableSeries.getCurrentRenderPassData(), this.dataType);
        attached = true;
        // Originals are saved only when the data is valid. The read lock is held while copying,
        // and the finally block releases it even if the copy throws.
        if (renderPassData.isValid()) {
            final IReadWriteLock readWriteLock = renderPassData.getLock();

            readWriteLock.readLock();

            try {
                saveOriginalData();
            } finally {
                readWriteLock.readUnlock();
            }
        }
    }

    @Override
    public void detach() {
        // Puts the saved original coordinates back before the references are cleared; the finally
        // block releases the lock even if restoring throws.
        final IReadWriteLock readWriteLock = renderPassData.getLock();

        readWriteLock.readLock();

        try {
            discardTransformation();
        } finally {
            readWriteLock.readUnlock();
        }

        renderableSeries = null;
        renderPassData = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public final void onRenderPassDataChanged() {
        // Ignored unless attached and between onAnimationStart and onAnimationEnd. The new data
        // then becomes the originals and is rescaled to the current progress.
        if (attached && animating) {
            saveOriginalData();
            onInternalRenderPassDataChanged();
            // The data now stands at the current progress, so the next frame adds nothing more.
            previousTransformationValue = transformationValue;
        }
    }

    @Override
    public void onAnimationStart(final float from) {
        transformationValue = from;
        animating = true;
        // Applying here consumes the delta from the last applied value up to from, so later frames
        // add only the progress beyond from.
        if (attached) {
            final IReadWriteLock readWriteLock = renderPassData.getLock();

            readWriteLock.readLock();

            try {
                applyTransformation();
            } finally {
                readWriteLock.readUnlock();
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        animating = false;
        if (attached) {
            // Both values go back to 0 so that the next animation's first delta equals its start
            // value; when detached they are left as they are.
            transformationValue = previousTransformationValue = 0f;
        }
    }

    @Override
    public final void transform() {
        if(attached) {
            applyTransformation();
        }
    }

    @Override
    public final void setCurrentProgress(final float value) {
        this.transformationValue = value;
    }

    /**
     * Returns the progress made since the previous call and marks it applied, so a second call
     * before new progress returns 0. For example, previous 0.2 and current 0.5 give 0.3, and the
     * next call gives 0.
     */
    public final float getCurrentDelta() {
        final float delta = transformationValue - previousTransformationValue;
        previousTransformationValue = transformationValue;
        return delta;
    }

    public final float getCurrentTransformationValue() {
        return transformationValue;
    }

    protected abstract void applyTransformation();

    protected abstract void discardTransformation();

    protected abstract void saveOriginalData();

    protected abstract void onInternalRenderPassDataChanged();

}
