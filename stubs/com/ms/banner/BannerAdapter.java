// Stand-in for the banner library's page-view creator: makes the view of one banner page.
package com.ms.banner;

import android.content.Context;
import android.view.View;

public interface BannerAdapter<T> {
    View createView(Context context, int position, T data);
}
