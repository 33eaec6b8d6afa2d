/*
 * Builds a square "摇一摇" prompt: an icon over a white label, sized from a dp value. It also replays
 * a rotation wiggle on the icon through the shared scheduled executor. When context, parameters
 * and listener are all non-null, it registers a ShakeDetector on the accelerometer and gyroscope,
 * so a detected shake reaches Listener.onShake(). The constructor does all the setup, and stop()
 * undoes it. The repeating task runs until cancelled, so stop() has to be called once the view is
 * no longer shown.
 */
package app.shake;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alliance.ssp.ad.R;
import com.alliance.ssp.ad.bean.Shake;
import com.alliance.ssp.ad.utils.AdLog;
import com.alliance.ssp.ad.utils.AdThreadPool;
import com.alliance.ssp.ad.utils.ShakeDetector;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ShakeDecorator {
    public Context context = null;
    /**
     * Side length in pixels after the dp conversion; every child size and margin is a fraction of
     * it.
     */
    public int sizePx = 0;
    public View view = null;
    public ShakeDetector shakeDetector = null;
    public SensorManager sensorManager = null;
    public Shake shake = null;
    public Listener listener;
    /**
     * Thresholds handed to ShakeDetector, with defaults filled in where Shake leaves them null;
     * operationTime holds milliseconds. All three stay null if the constructor returns early.
     */
    public Double acceleration, rotationAngle, operationTime;
    public ShakeDetector.OnShakeListener shakeListener = null;
    /**
     * Handle to the repeating wiggle task; stop() cancels and clears it.
     */
    private ScheduledFuture<?> shakeAnimationFuture = null;

    /**
     * Each call restarts the whole set from zero. It touches the view, so the scheduler posts it
     * to the view's thread instead of calling it directly.
     */
    public static void startShakeAnimation(View view, AnimationSet animationSet) {
        view.startAnimation(animationSet);
    }

    public ShakeDecorator(Context context, int size, Shake shakeParams, Listener shakeListener) {
        // Stays the raw size when context is null, so the value is then used as pixels
        // unconverted.
        float sizeF = size;
        this.context = context;
        if (context == null) {
            AdLog.e("ADallianceLog", "ShakeDecoratorNew: context is null");
        } else {
            // dp -> px
            sizeF = sizeF * this.context.getResources().getDisplayMetrics().density + 0.5F;
        }
        // The +0.5 before truncation rounds to the nearest pixel, e.g. 100 dp at density 3.0 gives
        // 300.5, then 300.
        this.sizePx = (int) sizeF;
        this.shake = shakeParams;
        this.listener = shakeListener;
        FrameLayout mShakeView;
        ImageView mShakeImage;
        TextView mShakeText;
        mShakeView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                sizePx,
                sizePx);
        mShakeView.setLayoutParams(layoutParams);
        mShakeImage = new ImageView(context);
        // The icon is 43.5% of the side: at 300 px it is 130 px square with a 111 px bottom
        // margin, which lifts it clear of the label.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                (int) (sizePx * 0.435d),
                (int) (sizePx * 0.435d));
        imageLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imageLayoutParams.bottomMargin = (int) (sizePx * 0.37d);
        mShakeImage.setLayoutParams(imageLayoutParams);
        mShakeImage.setImageResource(R.drawable.nmadssp_icon_shake);
        mShakeText = new TextView(context);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mShakeText.setTextColor(Color.WHITE);
        mShakeText.setText("摇一摇");
        mShakeText.setTextSize(12);
        // The label shrinks in steps by pixel size: 180 or less gives 9 sp, 240 or less gives 10,
        // 300 or less gives 11, and anything larger keeps 12.
        if (sizePx <= 180) {
            mShakeText.setTextSize(9);
        } else if (sizePx <= 240) {
            mShakeText.setTextSize(10);
        } else if (sizePx <= 300) {
            mShakeText.setTextSize(11);
        }
        // At 300 px the label sits 36 px above the bottom edge.
        textLayoutParams.bottomMargin = (int) (sizePx * 0.12d);
        mShakeText.setLayoutParams(textLayoutParams);
        mShakeView.addView(mShakeImage);
        mShakeView.addView(mShakeText);
        this.view = mShakeView;
        // The five rotations, all pivoting on the icon's centre, form one timeline. From 0 to 150
        // ms the icon turns to 20°, to 450 ms to -20°, to 750 ms to 20°, to 1050 ms to -20°, and
        // by 1200 ms it is back at 0°.
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(150);
        rotateAnimation1.setStartOffset(0);
        RotateAnimation rotateAnimation2 = new RotateAnimation(20, -20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(300);
        rotateAnimation2.setStartOffset(150);
        RotateAnimation rotateAnimation3 = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation3.setDuration(300);
        rotateAnimation3.setStartOffset(300 + 150);
        RotateAnimation rotateAnimation4 = new RotateAnimation(20, -20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation4.setDuration(300);
        rotateAnimation4.setStartOffset(300 + 300 + 150);
        RotateAnimation rotateAnimation5 = new RotateAnimation(-20, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation5.setDuration(150);
        rotateAnimation5.setStartOffset(300 + 300 + 300 + 150);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation1);
        animationSet.addAnimation(rotateAnimation2);
        animationSet.addAnimation(rotateAnimation3);
        animationSet.addAnimation(rotateAnimation4);
        // The set lasts 1200 ms in total, so the schedule below first fires at 400 ms and then
        // every 1600 ms, leaving 400 ms of rest between wiggles.
        animationSet.addAnimation(rotateAnimation5);
        // Replays the wiggle after a 400 ms delay, every 400 ms pause plus the full animation length
        this.shakeAnimationFuture = AdThreadPool.getInstance().scheduledExecutor.scheduleAtFixedRate(
                () -> mShakeImage.post(() -> startShakeAnimation(mShakeImage, animationSet)),
                400,
                400 + rotateAnimation1.getDuration()
                        + rotateAnimation2.getDuration()
                        + rotateAnimation3.getDuration()
                        + rotateAnimation4.getDuration()
                        + rotateAnimation5.getDuration(),
                TimeUnit.MILLISECONDS
        );
        // The wiggle above is already scheduled when this check fails. Returning here registers no
        // sensor, so stop() only cancels the wiggle.
        if (this.context == null || this.shake == null || this.listener == null) {
            // Reports which of the three inputs was null, so a missing sensor hookup can be
            // traced.
            AdLog.e("ADallianceLog", "ShakeDecoratorNew: context is null = " + (
                    this.context == null ? "true" : "false")
                    + ", shakeParams is null = " + (this.shake == null ? "true" : "false")
                    + ", shakeDecoratorListener is null = " + (
                    this.listener == null
                            ? "true"
                            : "false"));
            return;
        }
        AdLog.d("ADallianceLog", "ShakeDecoratorNew: shakeParams.acceleration = " + this.shake.acceleration
                + ", shakeParams.rotationAngle = " + this.shake.rotationAngle
                + ", shakeParams.operationTime = " + this.shake.operationTime);
        // A null acceleration falls back to 15.0 and a null rotation angle to 25.0.
        this.acceleration = this.shake.acceleration;
        if (this.acceleration == null) {
            this.acceleration = 15.0;
        }
        this.rotationAngle = this.shake.rotationAngle;
        if (this.rotationAngle == null) {
            this.rotationAngle = 25.0;
        }
        // operationTime is given in seconds; the detector expects milliseconds
        this.operationTime = this.shake.operationTime;
        // The default is already in milliseconds, so only a supplied value is scaled, e.g. 1.5
        // becomes 1500.0.
        if (this.operationTime == null) {
            this.operationTime = 2000.0;
        } else {
            this.operationTime *= 1000.0;
        }
        // This reads the listener field when a shake fires, not when the lambda is built.
        this.shakeListener = () -> listener.onShake();
        this.shakeDetector = new ShakeDetector(this.shakeListener,
                this.context,
                this.acceleration,
                this.rotationAngle,
                this.operationTime);
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // The same detector instance listens to both sensors and receives the events of both.
        this.sensorManager.registerListener(this.shakeDetector, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        this.sensorManager.registerListener(this.shakeDetector, this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Only forwards to the constructor, so the same setup and early-return rules apply.
     */
    public static ShakeDecorator newInstance(Context context, int size, Shake shakeParams, Listener shakeDecoratorListener) {
        return new ShakeDecorator(context, size, shakeParams, shakeDecoratorListener);
    }

    /**
     * Gets one call each time the detector reports a shake, through shakeListener.
     */
    public interface Listener {
        void onShake();
    }

    /**
     * A second call does nothing, because both handles are nulled on the first one.
     */
    public final void stop() {
        if (this.shakeAnimationFuture != null) {
            // Passing false lets a tick that is already running finish. An animation it already
            // posted may still play once.
            this.shakeAnimationFuture.cancel(false);
            this.shakeAnimationFuture = null;
        }
        // unregisterListener with only the listener removes it from every sensor, so this single
        // call ends both registrations. sensorManager is null when the constructor returned early,
        // so this block is skipped then.
        if (this.sensorManager != null && this.shakeDetector != null) {
            this.sensorManager.unregisterListener(this.shakeDetector);
            this.sensorManager = null;
            this.shakeDetector = null;
        }
    }
}
