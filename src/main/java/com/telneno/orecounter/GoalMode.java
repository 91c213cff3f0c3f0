/*
 * Names the two kinds of goal: YOUTUBER and CUSTOM.
 */
package com.telneno.orecounter;

public enum GoalMode {
    YOUTUBER,
    CUSTOM
}
