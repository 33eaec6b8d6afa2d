/*
 * Draws a circular progress indicator: a full background ring, with a progress arc over it that
 * starts at the top and sweeps progress/totalProgress of a turn, multiplied by initNum. The
 * constructor reads radius, stroke width and both colors from XML attributes before building the
 * two paints from them. Setters that affect drawing either rebuild the paints and redraw (colors,
 * width) or just redraw (progress, total); setmInitNum only stores its value.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.implarchitecture.R;

public class CircleProgressBar extends View {

    public Paint progressPaint;
    /**
     * Sweep fraction is progress divided by totalProgress; both default to 100, a full ring.
     */
    public long totalProgress = 100;
    public long progress = 100;
    public int strokeColor;
    public int strokeBgColor;
    public float strokeWidth;
    public int width, height;
    public float radius;
    public RectF arcBounds;
    public  int spareCount;
    public  int spareValue;
    public Paint backgroundPaint;

     public final int alpha = 255;

    /**
     * Multiplies the sweep; the default -1 makes the angle negative so the arc runs
     * counterclockwise from the top, while 1 would run clockwise.
     */
    public int initNum = -1;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        // initPaints must follow readAttributes, because the paints copy the colors and width read
        // there.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getWidth();
        height = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A negative progress draws nothing, not even the background ring.
        if (progress >= 0){

            // Centred on the view and inset by strokeWidth from radius: a 200 by 200 view with
            // radius 70 and stroke 6 spans 36 to 164 on both axes; the centre uses integer
            // division, so odd sizes round down.
            arcBounds = new RectF(getWidth() / 2 - radius + strokeWidth, getHeight() / 2 - radius + strokeWidth, getWidth() / 2 + radius - strokeWidth, getHeight() / 2 + radius - strokeWidth);
            canvas.drawArc(arcBounds, -90, 360, false, backgroundPaint);
            // Example: initNum -1 with progress 25 of 100 sweeps -90 degrees from 12 o'clock, a
            // quarter turn counterclockwise.
            canvas.drawArc(arcBounds, -90, (float)initNum * (progress / (float) totalProgress) * 360, false, progressPaint);

        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgress, 0, 0);
        // getDimension returns pixels, so the defaults 70 and 6 are raw pixels, not dp.
        radius = a.getDimension(R.styleable.CircleProgress_cp_radius, 70f);
        strokeWidth = a.getDimension(R.styleable.CircleProgress_cp_stroke_width, 6f);
        strokeColor = a.getColor(R.styleable.CircleProgress_cp_ring_color, ResUtils.getColor(R.color.Color_80000000));
        strokeBgColor = a.getColor(R.styleable.CircleProgress_cp_stroke_color, ResUtils.getColor(R.color.Color_FFFFFF));
        a.recycle();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }


    public void setStrokeBgColor(int strokeBgColor) {
        this.strokeBgColor = strokeBgColor;
        // The paints hold copies of color and width, so they are rebuilt before the redraw for a
        // change to show.
        initPaints();
        postInvalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        initPaints();
        postInvalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        initPaints();
        postInvalidate();
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
        postInvalidate();
    }

    public final void initPaints() {

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(strokeColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(strokeBgColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);



    }


    /**
     * Does not invalidate; the new multiplier shows on the next redraw.
     */
    public void setmInitNum(int mInitNum) {
        this.initNum = mInitNum;
    }
}
