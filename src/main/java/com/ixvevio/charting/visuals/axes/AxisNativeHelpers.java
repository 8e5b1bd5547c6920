package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;

/**
 * Label culling: keeps the labels that do not overlap, higher culling priority first.
 */
final class AxisNativeHelpers {
    private AxisNativeHelpers() {
    }

    /**
     * Fills labelsToDraw, in ascending order, with the indexes of the labels to keep. Each label
     * has four floats (left, top, right, bottom) in labelRects. Labels are taken by descending
     * priority, ties by index, and a label is dropped when it overlaps one already taken.
     */
    static void performCulling(IntegerValues labelsToDraw, float[] labelRects, int[] cullingPriorities, int labelsCount) {
        final Integer[] order = new Integer[labelsCount];
        for (int i = 0; i < labelsCount; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> {
            final int pa = priorityOf(cullingPriorities, a);
            final int pb = priorityOf(cullingPriorities, b);
            return pa != pb ? Integer.compare(pb, pa) : Integer.compare(a, b);
        });

        final boolean[] kept = new boolean[labelsCount];
        for (int n = 0; n < labelsCount; n++) {
            final int i = order[n];
            boolean overlaps = false;
            for (int j = 0; j < labelsCount && !overlaps; j++) {
                overlaps = kept[j] && intersects(labelRects, i, j);
            }
            kept[i] = !overlaps;
        }

        labelsToDraw.clear();
        for (int i = 0; i < labelsCount; i++) {
            if (kept[i]) {
                labelsToDraw.add(i);
            }
        }
    }

    private static int priorityOf(int[] priorities, int index) {
        return priorities != null && index < priorities.length ? priorities[index] : 0;
    }

    private static boolean intersects(float[] rects, int a, int b) {
        final int ia = a * 4;
        final int ib = b * 4;
        return rects[ia] < rects[ib + 2] && rects[ib] < rects[ia + 2]
                && rects[ia + 1] < rects[ib + 3] && rects[ib + 1] < rects[ia + 3];
    }
}
