// Stand-in for the MZBannerView library's MZHolderCreator: makes one MZViewHolder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
