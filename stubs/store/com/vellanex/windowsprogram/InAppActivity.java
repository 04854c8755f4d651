package com.vellanex.windowsprogram;

/**
 * STAND-IN (stubs/): the purchase screen of the kindle store, which can't be reached here. Like
 * MasterInAppClass it answers unpaid and closes.
 */
public class InAppActivity extends MasterInAppClass {
}
