// Stand-in for the Appboy (Braze) SDK's log switch (com.appboy.support.AppboyLogger). Maven Central serves no
// artifact with the com.appboy classes (its successor, Braze's com.braze:android-sdk-base, is served from 25.0.0
// on, without them), and the SDK works only with Braze's servers, which can't be had here.
package com.appboy.support;

public class AppboyLogger {

    /** The lowest Android log priority the SDK writes; the stand-in writes nothing. */
    public static int LogLevel = 4;
}
