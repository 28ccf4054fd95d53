// Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerClickListener (the served 2.x does
// not match).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1: the first image is 1. */
    void OnBannerClick(int position);
}
