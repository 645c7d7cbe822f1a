// Stand-in for the particle-system library's one-shot burst: small images fly out of a view and fade, in the activity's content view.
package lib.firework;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FireworkEffect {
    public final Activity activity;
    public final int maxParticles;
    public final int drawableRes;
    public final long timeToLive;
    public float minSpeed, maxSpeed, minScale = 1f, maxScale = 1f, acceleration, minRotation, maxRotation;
    public int accelerationAngle;
    public long fadeOutDuration;
    public Interpolator fadeOutInterpolator;
    public final Random random = new Random();

    public FireworkEffect(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    public void setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        accelerationAngle = angle;
    }

    public void setRotationSpeedRange(float min, float max) {
        minRotation = min;
        maxRotation = max;
    }

    public void setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
    }

    /** Bursts count particles (at most maxParticles) from the centre of the emitter view. */
    public void oneShot(View emitter, int count) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] from = new int[2];
        int[] origin = new int[2];
        emitter.getLocationInWindow(from);
        parent.getLocationInWindow(origin);
        float x0 = from[0] - origin[0] + emitter.getWidth() / 2f;
        float y0 = from[1] - origin[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        double accAngle = Math.toRadians(accelerationAngle);
        float ax = (float) (acceleration * Math.cos(accAngle)) * density;
        float ay = (float) (acceleration * Math.sin(accAngle)) * density;
        List<ImageView> views = new ArrayList<>();
        List<float[]> motions = new ArrayList<>();
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float scale = minScale + random.nextFloat() * (maxScale - minScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * density;
            float rotation = minRotation + random.nextFloat() * (maxRotation - minRotation);
            views.add(particle);
            motions.add(new float[]{(float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, rotation / 1000f});
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float fade = fadeOutDuration > 0 ? Math.max(0f, (t - (timeToLive - fadeOutDuration)) / fadeOutDuration) : 0f;
            float alpha = 1f - (fadeOutInterpolator != null ? fadeOutInterpolator.getInterpolation(fade) : fade);
            for (int i = 0; i < views.size(); i++) {
                ImageView v = views.get(i);
                float[] m = motions.get(i);
                v.setX(x0 - v.getWidth() / 2f + m[0] * t + ax * t * t / 2);
                v.setY(y0 - v.getHeight() / 2f + m[1] * t + ay * t * t / 2);
                v.setRotation(m[2] * t);
                v.setAlpha(alpha);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                for (ImageView v : views) parent.removeView(v);
            }
        });
        animator.start();
    }
}
