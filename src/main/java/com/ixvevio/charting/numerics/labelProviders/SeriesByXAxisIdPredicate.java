/*
 * Matches renderable series whose X axis id equals the given id. Objects.equals means a null id
 * matches a series with a null X axis id, and every item is cast to IRenderableSeries.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;

import java.util.Objects;

final class SeriesByXAxisIdPredicate implements Predicate
{
          final String axisId;

          SeriesByXAxisIdPredicate(String axisId) {
            this.axisId = axisId;
        }

        @Override
        public final boolean select(Object item)
        {
          return Objects.equals(((IRenderableSeries) item).getXAxisId(), axisId);
        }
}
