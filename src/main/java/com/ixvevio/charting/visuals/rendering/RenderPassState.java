/*
 * Collects state gathered during one render pass: the viewport size, the axes whose data range
 * changed, and warning and error messages. Disposing ends the pass by telling each recorded axis
 * its data range changed, then logging all warnings and all errors, each list joined into one
 * text.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RenderPassState extends DisposableBase {

    private Size viewportSize = Size.Empty;

    /**
     * A set, so an axis reported several times in a pass is notified only once at dispose.
     */
    private final CopyOnWriteArraySet<IAxisCore> dataRangeListeners = new CopyOnWriteArraySet<IAxisCore>();
    private final CopyOnWriteArrayList<String> warnings = new CopyOnWriteArrayList<String>();
    private final CopyOnWriteArrayList<String> errors = new CopyOnWriteArrayList<String>();
    private final StringBuilder messageBuilder = new StringBuilder();

    /**
     * Puts each message on its own line with a trailing newline, so messages a and b give a,
     * newline, b, newline; an empty list gives empty text, which is still logged.
     */
    private String joinMessages(final CopyOnWriteArrayList<String> messages) {
        messageBuilder.setLength(0);
        for (int i = 0, size = messages.size(); i < size; i++) {
            final String message = messages.get(i);
            messageBuilder.append(message).append("\n");
        }
        return messageBuilder.toString();
    }

    public void addError(String error) {
        errors.add(error);
    }

    public void addWarning(String warning) {
        warnings.add(warning);
    }

    @Override
    public void dispose() {
        final Iterator<IAxisCore> iterator = dataRangeListeners.iterator();
        while (iterator.hasNext()) {
            final IAxisCore axis = iterator.next();
            axis.onDataRangeChanged();
        }

        final String warningMessage = joinMessages(warnings);
        IxveVioDebugLogger.instance().logWarning("Render Warnings", warningMessage);

        // toString already copied the warning text out, so reusing the shared builder here leaves
        // the warning message unchanged.
        final String errorMessage = joinMessages(errors);
        IxveVioDebugLogger.instance().logError("Render Errors", errorMessage);

    }

    public final Size getViewportSize() {
        return viewportSize;
    }

    public void notifyDataRangeChanged(final IAxisCore axis) {
        if (axis != null) {
            dataRangeListeners.add(axis);
        }
    }

    public final void setViewportSize(Size viewportSize) {
        this.viewportSize = viewportSize;
    }
}
