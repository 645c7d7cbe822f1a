// Stand-in for ParticleSmasher's smash effect: the view fades out while it grows (mode 1) or shrinks, then is hidden.
package lib.particle;

import android.view.View;

public class Disperse {
    public final View view;
    public int mode;
    public float speed = 1f;
    public float maxSize = 2f;

    public Disperse(View view) {
        this.view = view;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setMaxSize(float maxSize) {
        this.maxSize = maxSize;
    }

    public void start() {
        float scale = mode == 1 ? 1f + maxSize / 10f : 0f;
        view.animate().alpha(0f).scaleX(scale).scaleY(scale).setDuration((long) (800 / speed))
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
