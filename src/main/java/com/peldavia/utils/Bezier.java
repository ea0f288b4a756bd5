/*
 * Holds one cubic Bezier segment over TimedPoint values and estimates its length. set fills all
 * four points and returns this for chaining. length samples the curve through point, so every
 * point must be set before length is called.
 */
package com.peldavia.utils;

import com.github.gcacace.signaturepad.utils.TimedPoint;

public class Bezier {

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;

        return this;
    }

    public float length() {
        float total = 0;
        double previousX = 0;
        double previousY = 0;
        // Eleven samples at t = 0, 0.1, …, 1.0 split the curve into ten straight chords whose
        // lengths are summed, giving a polyline length that is at most the true arc length.
        for (int i = 0; i <= 10; i++) {
            float t = (float)i / 10;
            double x = this.point(t, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
            double y = this.point(t, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);
            // The first sample has no predecessor and only seeds the previous point.
            if(i > 0) {
                double xDiff = x - previousX;
                double yDiff = y - previousY;
                total = (float)(total + Math.sqrt(xDiff * xDiff + yDiff * yDiff));
            }
            previousX = x;
            previousY = y;
        }
        return total;
    }

    /**
     * Cubic Bernstein form for one coordinate; at t=0 it returns start, at t=1 it returns end, and
     * x and y are evaluated separately.
     */
    public double point(float t, float start, float c1, float c2, float end) {
        return (start * (1.0 - t) * (1.0 - t) * (1.0 - t))
                + (3.0 * c1 * (1.0 - t) * (1.0 - t) * t)
                + (3.0 * c2 * (1.0 - t) * t * t)
                + (end * t * t * t);
    }
}
