/*
 * Stages a goal can be in; goal status shows the current stage's name.
 */
package com.telneno.orecounter;

public enum GoalStage {
    NONE,
    PREVIEW,
    ACTIVE,
    COMPLETED
}
