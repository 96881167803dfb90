package com.briberel.nqkj.view;

/**
 * Rounded-corner bitmap helper of the friend profile screen. The screen only declares a field of
 * this type and calls nothing on it, so it has no members yet.
 */
public class BitmapFillet {
}
