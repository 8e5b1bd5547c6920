/*
 * Scale animation for open-high-low-close series: all four coordinate arrays start on the zero
 * line and grow to their saved originals as progress runs. The base class supplies the zero-line
 * coordinate and the delta for each frame. This class keeps one snapshot per array, taken in
 * saveOriginalData, read in applyTransformationInternal and written back in discardTransformation,
 * and each of these methods handles open, high, low and close together.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleOhlcTransformation extends ScaleTransformationBase {

	private final FloatValues originalOpenCoords = new FloatValues();
	private final FloatValues originalHighCoords = new FloatValues();
	private final FloatValues originalLowCoords = new FloatValues();
	private final FloatValues originalCloseCoords = new FloatValues();

	public ScaleOhlcTransformation(final Class<? extends OhlcRenderPassData> dataType, final double zeroLineValue) {
		super(dataType, zeroLineValue);
	}

	@Override
	protected void applyTransformationInternal(final float delta) {
		// Each array moves by (original - zero) x delta. For example, zero 300, original close 120
		// and deltas 0.5 then 0.5 take close from 300 to 210 and then to 120.
		transformValues(delta, getTypedRenderPassData().openCoords, originalOpenCoords);
		transformValues(delta, getTypedRenderPassData().highCoords, originalHighCoords);
		transformValues(delta, getTypedRenderPassData().lowCoords, originalLowCoords);
		transformValues(delta, getTypedRenderPassData().closeCoords, originalCloseCoords);
	}

	@Override
	protected void discardTransformation() {
		// The arrays are cleared and refilled rather than overwritten, so afterwards their sizes
		// match the snapshots.
		getTypedRenderPassData().openCoords.clear();
		getTypedRenderPassData().highCoords.clear();
		getTypedRenderPassData().lowCoords.clear();
		getTypedRenderPassData().closeCoords.clear();

		getTypedRenderPassData().openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
		getTypedRenderPassData().highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
		getTypedRenderPassData().lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
		getTypedRenderPassData().closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
	}

	@Override
	protected void onInternalRenderPassDataChanged() {
		// An early return leaves invalid data as delivered. Otherwise each fresh array is set to
		// zero + progress x (value - zero), the place the frames would have reached.
		if (!getTypedRenderPassData().isValid()) {
			return;
		}

		applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().openCoords);
		applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().highCoords);
		applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().lowCoords);
		applyTransformationOnRenderPassDataChanged(getTypedRenderPassData().closeCoords);
	}

	@Override
	protected void prepareDataToTransformation() {
		final float zeroLineCoordinate = getZeroLineCoordinate();
		final float[] openYValues = getTypedRenderPassData().openCoords.getItemsArray();
		final float[] highYValues = getTypedRenderPassData().highCoords.getItemsArray();
		final float[] lowYValues = getTypedRenderPassData().lowCoords.getItemsArray();
		final float[] closeYValues = getTypedRenderPassData().closeCoords.getItemsArray();

		final int pointsCount = getTypedRenderPassData().pointsCount();

		for (int i = 0; i < pointsCount; i++) {
			// Subtracting and adding back the same value leaves the zero-line coordinate, so each
			// candle starts flat on the zero line before the first frame.
			openYValues[i] = zeroLineCoordinate - openYValues[i] + openYValues[i];
			highYValues[i] = zeroLineCoordinate - highYValues[i] + highYValues[i];
			lowYValues[i] = zeroLineCoordinate - lowYValues[i] + lowYValues[i];
			closeYValues[i] = zeroLineCoordinate - closeYValues[i] + closeYValues[i];
		}
	}

	@Override
	protected final void saveOriginalData() {
		// The base call recomputes the zero-line coordinate from the data's current y coordinate
		// calculator, so a changed axis gives a new zero line for this snapshot.
		super.saveOriginalData();

		originalOpenCoords.clear();
		originalHighCoords.clear();
		originalLowCoords.clear();
		originalCloseCoords.clear();

		// Copies the first pointsCount values of each array; discardTransformation later restores
		// exactly this many.
		originalOpenCoords.add(getTypedRenderPassData().openCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
		originalHighCoords.add(getTypedRenderPassData().highCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
		originalLowCoords.add(getTypedRenderPassData().lowCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
		originalCloseCoords.add(getTypedRenderPassData().closeCoords.getItemsArray(), 0, getTypedRenderPassData().pointsCount());
	}

	private OhlcRenderPassData getTypedRenderPassData() {
		return (OhlcRenderPassData) this.renderPassData;
	}
}
