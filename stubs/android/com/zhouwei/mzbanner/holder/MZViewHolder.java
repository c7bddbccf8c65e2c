// Stand-in for the MZBannerView library's MZViewHolder: builds and binds the view of one banner page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** Creates the page view. */
    View createView(Context context);

    /** Shows the data of the page at this position. */
    void onBind(Context context, int position, T data);
}
