/*
 * Displays the shared image centered and lets the user trace a closed outline over it by touch.
 * While flgPathDraw is true, every touch event (down, move or up) appends one point to the static
 * points list. The trace closes when a touch lands near the first point after ten or more points,
 * or when the finger lifts; closing appends the first point again and stops recording. onDraw
 * rebuilds the outline from the list on each redraw. points and bfirstpoint are static, so every
 * instance shares them and each constructor resets them.
 */
package com.nortaDex.Constant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SomeView extends View implements View.OnTouchListener {
    private ArrayList<Path> undonePaths;
    private Paint paint;
    Context mContext;
    Path path;
    Point point;
    /**
     * True while touches still extend the outline; set false once the outline is closed.
     */
    boolean flgPathDraw = true;
    public static List<Point> points;
    public static boolean bfirstpoint;
    Point mfirstpoint = null;
    Point mlastpoint = null;
    int count = 0;

    public SomeView(Context context, AttributeSet attrs) {
        super(context,attrs);
        Log.d("someview", "insomeview");
        this.mContext = context;
        undonePaths = new ArrayList<>();
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint = new Paint( Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        bfirstpoint = false;
    }


    public SomeView(Context context) {
        super(context);
        Log.d("someview", "insomeview");
        this.mContext = context;
        undonePaths = new ArrayList<>();
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        bfirstpoint = false;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Constants.IMAGE must be set before this view draws. The bitmap is centered: a 1080-wide
        // canvas with an 800-wide bitmap gives left = (1080 - 800) / 2 = 140.
        int bmW = Constants.IMAGE.getWidth();
        int bmH = Constants.IMAGE.getHeight();
        int left = (canvas.getWidth() - bmW) / 2;
        int top = (canvas.getHeight() - bmH) / 2;
        Log.d("onDraw", "onDraw");
        Constants.CANVAS = canvas;
        Constants.CANVAS.drawBitmap(Constants.IMAGE, left, top, null);
        path = new Path();

        boolean first = true;
        // Walks even indices only. The first point starts the path, a point with a successor
        // becomes a curve's control point with its successor as the end, and a final unpaired
        // point gets a straight line. With five points this gives moveTo p0, quadTo(p2, p3),
        // lineTo p4, so p1 is not drawn.
        for (int i = 0; i < points.size(); i += 2) {
            point = points.get(i);
            if (first) {
                first = false;
                path.moveTo(point.x, point.y);
            } else if (i < points.size() - 1) {
                Point next = points.get(i + 1);
                path.quadTo(point.x, point.y, next.x, next.y);
            } else {
                mlastpoint = points.get(i);
                path.lineTo(point.x, point.y);
            }
        }

        Constants.CANVAS.drawPath(path, paint);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.d("touch", "touch");
        point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();

        if (flgPathDraw) {
            if(bfirstpoint){
                // Once a trace has begun, a touch near the first point closes the outline by
                // appending the first point instead of the touch.
                if(comparepoint(mfirstpoint,point)){
                    points.add(mfirstpoint);
                    flgPathDraw = false;
                }
                else {
                    points.add(point);
                }
            }
            else {
                points.add(point);
            }

            if (!bfirstpoint) {
                mfirstpoint = point;
                bfirstpoint = true;
            }

        }

        invalidate();

        // On lift, if still drawing and comparepoint does not match the lift point to the first
        // point, the first point is appended and drawing stops.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("movementUp", "movemrnt");
            mlastpoint = point;
            if (mfirstpoint != null) {
                if (flgPathDraw) {
                    if (!comparepoint(mfirstpoint, mlastpoint)) {

                        flgPathDraw = false;
                        points.add(mfirstpoint);


                    }
                }
            } else {
                points.clear();
                mfirstpoint = new Point();
            }
            Log.d("points", "" + points);
            Log.d("mfirstpoints", "" + mfirstpoint);
            Log.d("mlastpoints", "" + mlastpoint);
            Log.d("point", "" + point);

        }
        return true;
    }




    // True when first lies within 3px of last and at least 10 points have been drawn.
    private boolean comparepoint(Point first, Point last) {
        int lastx1 = last.x - 3;
        int lastx2 = last.x + 3;
        int firsty1 = last.y - 3;
        int firsty2 = last.y + 3;
        // The checks are strict, so each coordinate may differ by at most 2: last (100,100)
        // matches first (102,98) but not (103,100). The ten-point minimum keeps the trace from
        // closing on its first few touches.
        if (lastx1 < first.x && first.x < lastx2 && firsty1 < first.y && first.y < firsty2) {

            Log.d("compare", "compare");
            if (points.size() < 10) {
                return false;

            } else {
                return true;
            }

        } else {

            return false;

        }

    }

    public void clear() {
        points.clear();
        invalidate();
        path.reset();
        // With drawing re-enabled and bfirstpoint reset by the constructor call below, the next
        // touch becomes the new first point.
        flgPathDraw = true;
        // the constructor resets the shared static points and bfirstpoint
        new SomeView(mContext);
    }


}
