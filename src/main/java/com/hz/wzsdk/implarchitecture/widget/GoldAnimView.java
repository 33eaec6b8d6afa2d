/*
 * Draws a burst of coins that fly from a start rectangle toward an end rectangle while shrinking.
 * startAnimation launches count AnimatorSets. Each set pairs a Bezier translation with a scale
 * animator. Their update listeners write each coin's position into xValues/yValues and its scaled
 * bitmap into frameBitmaps, keyed "animatorValues"+index. onDraw reads these maps back. The view
 * listens to every set and counts ends to clear isRunning and notify completeListener; show
 * configures the fields and then calls play.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.hz.wzsdk.implarchitecture.R;
import com.hz.wzsdk.implarchitecture.util.ShareResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * 类描述：金币雨动画
 */
public class GoldAnimView extends View implements Animator.AnimatorListener {
    /**
     * Per-coin state keyed by "animatorValues"+index; entries stay after a run ends, so indices
     * from an earlier, larger run remain and keep being read by onDraw.
     */
    public final Map<String, Float> xValues = new HashMap<>();
    public final Map<String, Float> yValues = new HashMap<>();
    public final Map<String, Bitmap> frameBitmaps = new HashMap<>();

    public Bitmap coinBitmap;
    //动画是否在运行中
    public boolean isRunning = false;
    //动画之间的延迟时间
    public long delayTime = 100;
    public final Paint paint = new Paint();
    //金币放大倍数
    public float maxScale = 1.0f;
    //结束时金币缩小倍数
    public float minScale = 0.5f;
    //金币个数
    public int count = 6;
    //金币图标id
    public int bitmapId = R.mipmap.ic_gold_coin;
    /**
     * Notified from onAnimationEnd once completedCount reaches count.
     */
    public GoldAnimCompleteListener completeListener;
    //动画开始的位置
    public Rect startRect = new Rect();
    //动画结束的位置
    public Rect endRect = new Rect();
    /**
     * Reset to 0 at each start and incremented once per finished AnimatorSet.
     */
    public int completedCount = 0;
    //插值器
    public TimeInterpolator interpolator = new LinearInterpolator();

    public GoldAnimView(Context context) {
        super(context);
        init(context);
    }

    public GoldAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoldAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Default rects are in coin-size units: for a 40x40 coin, start is (400,1200)-(440,1240) and
     * end is (40,40)-(80,80). Every constructor and setBitmapId run this, so it overwrites any
     * rects set earlier.
     */
    public final void init(Context context) {
        coinBitmap = loadBitmap(bitmapId);
        //距左右为移动动画开始的区域左边
        startRect.set(coinBitmap.getWidth() * 10, coinBitmap.getHeight() * 30, coinBitmap.getWidth() * 11, coinBitmap.getHeight() * 31);
        endRect.set(coinBitmap.getWidth(), coinBitmap.getHeight(), coinBitmap.getWidth() * 2, coinBitmap.getHeight() * 2);
    }

    /**
     * 按缩放倍率生成当前帧的金币图片
     */
    public final void updateFrame(int index, ValueAnimator animation) {
        Log.d("jdoe ", animation.getAnimatedValue() + "");
        Bitmap temp = scaleBitmap(coinBitmap, coinBitmap.getWidth() * (Float) animation.getAnimatedValue(), coinBitmap.getHeight() * (Float) animation.getAnimatedValue());
        frameBitmaps.put("animatorValues" + index, temp);
    }

    public final void startAnimation() {
        // A second start is refused while a run is going.
        if (isRunning) {
            return;
        }

        // Reset before launching so onAnimationEnd counts only this run's sets.
        completedCount = 0;
        isRunning = true;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        Random random = new Random();

        for (int i = 0; i < count; i++) {

            final int index = i;
            final AnimatorSet s = new AnimatorSet();
            ValueAnimator translateAnimator = new ValueAnimator();
            // X jitter grows with index (i * rand * 20), so coin 5 can start up to 100px right of
            // startRect.left.
            float startXValue = startRect.left + i * random.nextFloat() * 20;
            //四个一组Y轴的偏移量，来错开位置
            float startYValue = startRect.top + -(i % 4 * random.nextFloat() * 40);
            PointF startXYPoint = new PointF(startXValue, startYValue);
            // The evaluator ignores startValue and endValue and builds the path from the captured
            // start point, so this single value only gives the animator something to run on.
            translateAnimator.setObjectValues(startXYPoint);
            translateAnimator.addUpdateListener(animation -> {
                PointF pointF = (PointF) animation.getAnimatedValue();
                xValues.put("animatorValues" + index, pointF.x);
                yValues.put("animatorValues" + index, pointF.y);
                invalidate();
            });
            translateAnimator.setEvaluator(new TypeEvaluator() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    //贝塞尔曲线的控制点
                    PointF p1 = new PointF(screenWidth / 3f, Math.abs(endRect.top - startRect.top) / 3.0f * 2.0f);
                    PointF p2 = new PointF(endRect.left, endRect.top);
                    return ShareResult.evaluateBezier(fraction, new PointF(startXValue, startYValue), p1, p2);
                }
            });
            //缩放动画
            ValueAnimator animator = ValueAnimator.ofFloat(maxScale, minScale);
            animator.addUpdateListener(animation -> updateFrame(index, animation));
            // Duration and interpolator are set on the set, so position and scale finish together
            // after 1000ms.
            s.setInterpolator(interpolator);
            s.setDuration(1000);
            s.addListener(this);
            s.playTogether(translateAnimator, animator);
            s.start();
            // The tag ends up holding only the last set created.
            this.setTag(s);
        }
    }

    /**
     * lowerBound is the smallest factor that keeps pixels within maxNumOfPixels; upperBound is the
     * largest that keeps both sides at least minSideLength; -1 disables a limit. Example:
     * 4000x3000 with max 1,000,000 gives ceil(sqrt(12)) = 4, and minSide 500 gives min(8,6) = 6,
     * so 6 is returned.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Configures a 100-coin run that ends at the target view's visible rect and hides this view
     * when done. During a running animation the fields still change, but startAnimation returns
     * without launching.
     */
    public void show(Rect rect, View view) {
        setVisibility(View.VISIBLE);
        setCount(100);
        setDelayTime(10);
        setMinScale(0.9f);
        setStartRect(rect);
        setOnGoldAnimListener(new GoldAnimView.GoldAnimCompleteListener() {
            @Override
            public void onComplete() {
                setVisibility(View.GONE);
            }
        });
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        setEndRect(viewRect);
        play();
    }

    /**
     * 对bitmap进行放缩
     */
    public final Bitmap scaleBitmap(Bitmap mBitmap, float newWidth, float newHeight) {
        Bitmap resizeBitmap = mBitmap;
        try {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(newWidth / width, newHeight / height);
            // 得到新的图片
            resizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizeBitmap;
    }

    /**
     * Returns null if decoding throws or yields nothing.
     */
    public Bitmap loadBitmap(int id) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), id);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 开始整个动画
     */
    public void play() {
        this.startAnimation();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Rerunning init resets startRect and endRect to defaults sized from the new coin, so set
     * custom rects after this.
     */
    public void setBitmapId(int bitmapId) {
        this.bitmapId = bitmapId;
        this.init(getContext());
    }

    //完成回调
    public interface GoldAnimCompleteListener {
        void onComplete();
    }

    public void setOnGoldAnimListener(GoldAnimCompleteListener onGoldAnimListener) {
        this.completeListener = onGoldAnimListener;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Stores the caller's Rect object itself, so later edits to it move the path.
     */
    public void setStartRect(Rect startRect) {
        this.startRect = startRect;
    }

    public void setEndRect(Rect endRect) {
        this.endRect = endRect;
    }

    /**
     * Results up to 8 round up to a power of two (3→4, 5→8); larger ones round up to a multiple of
     * 8 (9→16, 17→24).
     */
    public int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        //结束动画并调用完成回调
        completedCount++;
        // The reset of isRunning happens once count sets have ended; the callback also needs a
        // listener to be set.
        if (completedCount >= count) {
            isRunning = false;
            if (completeListener != null) {
                this.completeListener.onComplete();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Clears isRunning without notifying the listener; an Animator cancel also reports an end,
        // so completedCount still advances.
        isRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assumes keys run contiguously from 0 up to the map size.
        for (int i = 0; i < yValues.size(); i++) {
            Float xValue = xValues.get("animatorValues" + i);
            Float yValue = yValues.get("animatorValues" + i);
            Bitmap temp = frameBitmaps.get("animatorValues" + i);
            if (xValue != null && yValue != null) {
                // Float values are compared exactly with the int rect corners, so a coin sitting
                // precisely on either corner is not drawn.
                if ((yValue == endRect.top && xValue == endRect.left)
                        || (yValue == startRect.top && xValue == startRect.left)) {
                    if (temp != null && temp.isRecycled()) {
                        temp.recycle();
                    }
                } else {
                    canvas.drawBitmap(temp, xValue, yValue, paint);
                    if (temp != null && temp.isRecycled()) {
                        temp.recycle();
                    }
                }
            }
        }
    }
}
