// Stand-in for the AnyLayer dialog library's callback types (per.goweii.anylayer).
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Only callback interfaces here; the library class also shows layers.
 */
public class LayerManager {
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }
}
