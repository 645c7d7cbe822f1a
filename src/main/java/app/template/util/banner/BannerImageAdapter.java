package app.template.util.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.BannerAdapter;
import com.vr9.cv62.tvl.template.bean.HomeBanner;

import app.template.data.PositionCallback;

/**
 * Makes one banner page: the banner picture, reporting taps by its position.
 */
public class BannerImageAdapter implements BannerAdapter<HomeBanner> {
    public PositionCallback positionCallback;

    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    @Override
    public View createView(Context context, int position, HomeBanner data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(data.getUrl()).into(imageView);
        imageView.setOnClickListener(v -> {
            if (positionCallback != null) positionCallback.onPosition(position);
        });
        return imageView;
    }
}
