// Stand-in for the Appboy (Braze) SDK's log switch (com.appboy.support.AppboyLogger), which no registry serves here.
package com.appboy.support;

public class AppboyLogger {

    /** The lowest Android log priority the SDK writes; the stand-in writes nothing. */
    public static int LogLevel = 4;
}
