// Stands in for the open-source android-scalablevideoview library (no registry serves it any more):
// the scale modes the app's entry video uses.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    NONE, FIT_XY, CENTER_CROP
}
