package com.ixvevio.drawing.utility;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * This class only holds static helpers and is never instantiated.
 */
public abstract class PointUtil {
    // tolerance used when comparing float values
    private static final float FLOAT_TOLERANCE = Float.MIN_NORMAL;

    public static float distance(@NonNull PointF pointP, @NonNull PointF pointQ) {
        return distance(pointP.x, pointP.y, pointQ.x, pointQ.y);
    }

    public static float distance(float pointPX, float pointPY, float pointQX, float pointQY) {
        final float xDiff = (pointPX - pointQX);
        final float yDiff = (pointPY - pointQY);

        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    /**
     * This is the perpendicular distance to the infinite line through L1 and L2: the cross product
     * divided by the segment length. For P (0,1) and L (0,0)-(2,0) it is |0 - 2| / 2 = 1. If L1
     * equals L2, the length is zero and the division yields NaN or infinity.
     */
    public static float distanceFromLine(float pointPX, float pointPY, float pointLX1, float pointLY1, float pointLX2, float pointLY2) {
        float a = pointLY2 - pointLY1;
        float b = pointPX - pointLX1;
        float c = pointLX2 - pointLX1;
        float d = pointPY - pointLY1;

        float distance = Math.abs(((b * a) - (c * d)) / distance(pointLX1, pointLY1, pointLX2, pointLY2));

        return distance;
    }

    public static float distanceFromLineSegment(@NonNull PointF pointP,
                                                @NonNull PointF pointL1,
                                                @NonNull PointF pointL2) {
        return distanceFromLineSegment(pointP.x, pointP.y, pointL1.x, pointL1.y, pointL2.x, pointL2.y);
    }

    /**
     * Finds the distance from the pointP to the line segment pointL1 to pointL2.
     * <p>
     * If P lies beyond either end of the segment the distance to that end is returned,
     * otherwise the perpendicular distance to the line is used.
     *
     * @param pointPX  the x point of the test point
     * @param pointPY  the y point of the test point
     * @param pointL1X the x point of the first point of the line segment L1->L2
     * @param pointL1Y the y point of the first point of the line segment L1->L2
     * @param pointL2X the x point of the last point of the line segment L1->L2
     * @param pointL2Y the y point of the last point of the line segment L1->L2
     * @return the distance from point P to line segment L1->L2
     */
    public static float distanceFromLineSegment(float pointPX, float pointPY, float pointL1X, float pointL1Y, float pointL2X, float pointL2Y) {
        float p2l2_xDiff = pointPX - pointL2X;
        float l2l1_xDiff = pointL2X - pointL1X;
        float p2l2_yDiff = pointPY - pointL2Y;
        float l2l1_yDiff = pointL2Y - pointL1Y;

        float crossProductX = (l2l1_xDiff * p2l2_xDiff);
        float crossProductY = (l2l1_yDiff * p2l2_yDiff);

        // The sum is the dot product of L1->L2 and L2->P, and a positive value means P projects
        // past L2. For L1 (0,0), L2 (2,0) and P (3,1) it is 2 * 1 = 2, so the result is the
        // distance to L2, which is sqrt 2.
        if ((crossProductX + crossProductY) > 0) {
            // P lies beyond L2
            // calculate the distance from the end of the line
            return distance(pointL2X, pointL2Y, pointPX, pointPY);
        }

        float p1l1_xDiff = pointPX - pointL1X;
        float l1l2_xDiff = pointL1X - pointL2X;
        float p1l1_yDiff = pointPY - pointL1Y;
        float l1l2_yDiff = pointL1Y - pointL2Y;

        crossProductX = (l1l2_xDiff * p1l1_xDiff);
        crossProductY = (l1l2_yDiff * p1l1_yDiff);

        if ((crossProductX + crossProductY) > 0) {
            // P lies beyond L1
            // calculate the distance from the start of the line
            return distance(pointL1X, pointL1Y, pointPX, pointPY);
        }

        // A zero dot product at either end falls through to here, where the perpendicular distance
        // equals the distance to that end.
        return distanceFromLine(pointPX, pointPY, pointL1X, pointL1Y, pointL2X, pointL2Y);
    }

    /**
     * Gets the crossProduct of pointL0->pointL1  X  pointL0->pointL2(e.g* U X V)
     * <p>
     * where:
     * U = (pointL0 - pointL1).x
     * V = (pointL0 - pointL2).y
     * W = (pointL0 - pointL1).y
     * Z = (pointL0 - pointL2).x
     * <p>
     * <p>
     * U_x * V_y - W_y * Z_x;
     *
     * @param pointL0 The point of reference
     * @param pointL1 The first point of line L1
     * @param pointL2 The last  point of line L1
     * @return The z value of the crossProduct
     */
    private static float crossProduct(@NonNull PointF pointL0, @NonNull PointF pointL1, @NonNull PointF pointL2) {
        // The result is the z component of (L1-L0) x (L2-L0). Its sign shows which side of L1->L2
        // the point L0 lies on, and it is zero when the three points are collinear.
        final float U_x = (pointL1.x - pointL0.x); // U.x
        final float V_y = (pointL2.y - pointL0.y); // V.y

        final float W_y = (pointL1.y - pointL0.y); // W.y
        final float Z_x = (pointL2.x - pointL0.x); // Z.x

        return (U_x * V_y) - (W_y * Z_x);         // U.x * V.y - W.y * Z.x
    }

    /**
     * Whether the specified point is in the bounding rect
     *
     * @param testX The test point x coordinate
     * @param testY The test point y coordinate
     * @param minX  The left bounds
     * @param minY  The top bounds
     * @param maxX  The right bounds
     * @param maxY  The bottom bounds
     */
    public static boolean isInBounds(float testX, float testY, float minX, float minY, float maxX, float maxY) {
        return testX >= minX && testX <= maxX && testY >= minY && testY <= maxY;
    }

    /**
     * Whether the test point is in the triangle defined by pointA, pointB and Pointc
     *
     * @param testPoint the point to test
     * @param pointA    // First point of triangle
     * @param pointB    // Second point of triangle
     * @param pointC    // Third point of triangle
     */
    public static boolean isPointInTriangle(@NonNull PointF testPoint, @NonNull PointF pointA, @NonNull PointF pointB, @NonNull PointF pointC) {
        boolean isPointInTriangle = false;

        // sanity check for triangles defined by the same vertices
        boolean abEqual = pointA.equals(pointB);
        // PointF.equals compares coordinates exactly. Whether A equals B or B equals C, the
        // remaining segment is A-C.
        boolean bcEqual = pointB.equals(pointC);
        // Triangle is a point
        if (abEqual && bcEqual) {
            isPointInTriangle = testPoint.equals(pointA);
        } else if (abEqual || bcEqual) // Triangle is a line
        {
            // With this tolerance the point must lie on the segment almost exactly.
            isPointInTriangle = distanceFromLineSegment(testPoint, pointA, pointC) < FLOAT_TOLERANCE;
        // Triangle is a line
        } else if (pointA.equals(pointC)) {
            isPointInTriangle = distanceFromLineSegment(testPoint, pointA, pointB) < FLOAT_TOLERANCE;
        } else {
            float crossProductABP = crossProduct(testPoint, pointA, pointB);
            float crossProductBCP = crossProduct(testPoint, pointB, pointC);
            float crossProductCAP = crossProduct(testPoint, pointC, pointA);

            // A zero product is grouped with the negative ones. Only agreement of all three signs
            // is checked, so either winding order of A, B, C works.
            boolean isABPNegative = crossProductABP < FLOAT_TOLERANCE;
            boolean isBCPNegative = crossProductBCP < FLOAT_TOLERANCE;
            boolean isCAPNegative = crossProductCAP < FLOAT_TOLERANCE;

            // the point is inside when it lies on the same side of all three edges
            isPointInTriangle = isABPNegative == isBCPNegative && isBCPNegative == isCAPNegative;
        }

        return isPointInTriangle;
    }

    private static boolean isDegenerate(PointF point1, PointF point2) {
        // The segment collapses to a single point.
        return Math.abs(point1.x - point2.x) < FLOAT_TOLERANCE && Math.abs(point1.y - point2.y) < FLOAT_TOLERANCE;
    }

    public static boolean lineIntersection2D(PointF intersectionPoint, PointF line1Start, PointF line1End, PointF line2Start, PointF line2End) {
        boolean intersection = true;

        boolean line1Degenerate = isDegenerate(line1Start, line1End);
        boolean line2Degenerate = isDegenerate(line2Start, line2End);

        if (line1Degenerate && line2Degenerate) {
            // Degenerate cases require an exact zero distance; the tolerance is not applied here.
            intersection = Float.compare(distance(line1Start, line2Start), 0f) == 0;

            if (intersection)
                intersectionPoint.set(line1Start);
        } else if (line1Degenerate) {
            intersection = Float.compare(distanceFromLineSegment(line1Start, line2Start, line2End), 0f) == 0;

            if (intersection)
                intersectionPoint.set(line1Start);
        } else if (line2Degenerate) {
            intersection = Float.compare(distanceFromLineSegment(line2Start, line1Start, line1End), 0f) == 0;

            if (intersection)
                intersectionPoint.set(line2Start);
        } else {
            // Neither line is degenerate
            float a = line1Start.x - line2Start.x;
            float b = line1Start.y - line2Start.y;
            float c = line1End.x - line1Start.x;
            float d = line1End.y - line1Start.y;
            float e = line2End.x - line2Start.x;
            float f = line2End.y - line2Start.y;
            // denom is the cross product of the two direction vectors, and zero means the lines
            // are parallel.
            float denom = (c * f) - (d * e);
            float numA = (e * b) - (f * a);
            float numB = (c * b) - (d * a);

            // a zero numerator is handled as overlapping lines
            if (numA == 0 && numB == 0) {

                // we need the parametric equation
                // pt1 = (1 - u)*start1 + u*end1
                // pt2 = (1 - t)*start2 + t*end2

                float um1, um2;
                if (Math.abs(line1End.x - line1Start.x) > Math.abs(line1End.y - line1Start.y)) {
                    um1 = (line2Start.x - line1Start.x) / c;
                    um2 = (line2End.x - line1Start.x) / c;

                } else {
                    um1 = (line2Start.y - line1Start.y) / d;
                    um2 = (line2End.y - line1Start.y) / d;

                }

                // The overlap is clamped to u in [0, 1] on line1. An empty range means the
                // collinear segments do not touch; otherwise the start of the overlap is reported.
                float u1 = Math.min(um1, um2);
                float u2 = Math.max(um1, um2);

                float umin = Math.max(0, u1);
                float umax = Math.min(1, u2);

                if (umin > umax)
                    return false;

                float x1 = (1 - umin) * line1Start.x + umin * line1End.x;
                float y1 = (1 - umin) * line1Start.y + umin * line1End.y;

                intersectionPoint.set(x1, y1);
            } else {
                // are lines parallel?
                if (denom == 0) {
                    return false;
                } else {
                    // u runs along line1, with 0 at its start and 1 at its end. For (0,0)-(2,2)
                    // crossing (0,2)-(2,0): denom = -8, numA = -4, u = 0.5, giving (1,1).
                    float u = numA / denom;
                    intersectionPoint.set((line1Start.x + (u * c)), (line1Start.y + (u * d)));
                }
            }
        }

        return intersection;
    }

    /**
     * Clamps the point into [0, width] x [0, height]; both edges are inclusive.
     */
    public static void clipToBounds(PointF point, int width, int height) {
        float x = point.x;
        if (x > width)
            x = width;
        if (x < 0)
            x = 0;
        point.x = x;

        float y = point.y;
        if (y > height)
            y = height;
        if (y < 0)
            y = 0;
        point.y = y;
    }

    /**
     * Uses the Rec. 601 luma weights and ignores alpha, returning black for bright colours and
     * white for dark ones. Yellow scores 0.299 * 255 + 0.587 * 255 = 224.5, so the result is
     * black.
     */
    public static int getInvertedColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        float luminance = (0.299f * r + 0.587f * g + 0.114f * b);
        return luminance > 128 ? Color.BLACK : Color.WHITE;
    }

    public static int argb(float alpha, int color) {
        // Scales the existing alpha, and the cast truncates: 0.5 on alpha 255 gives 127. Values in
        // 0..1 keep the result within the 8 alpha bits.
        return ((int)(Color.alpha(color)*alpha)) << 24 | (color & 0x00ffffff);
    }
}
