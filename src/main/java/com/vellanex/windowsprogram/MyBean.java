package com.vellanex.windowsprogram;

/**
 * One row of ScrollAdapter's list; the row's content comes from the current module.
 */
public class MyBean {
}
