package com.briberel.nqkj.view;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class Viewd {
}
