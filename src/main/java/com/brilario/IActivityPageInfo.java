/*
 * Gives a screen's page info and the time its page started.
 */
package com.brilario;

public interface IActivityPageInfo {
    TSActivityPageInfo getActivityPageInfo();

    long getPageTimeStamp();
}
