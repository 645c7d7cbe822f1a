// Stand-in for the ParticleSmasher library: disperse(view) makes a Disperse effect for the view, reset(view) brings the view back.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import lib.particle.Disperse;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public Disperse disperse(View view) {
        return new Disperse(view);
    }

    public void reset(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }
}
