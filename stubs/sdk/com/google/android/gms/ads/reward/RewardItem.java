// Stand-in for Google Mobile Ads: the reward passed to onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
