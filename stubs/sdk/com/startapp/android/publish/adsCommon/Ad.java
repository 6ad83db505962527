// Stand-in for the StartApp ads SDK: an ad handed to the display callbacks.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
