/*
 * An empty class with no fields or methods.
 */
package com.briberel.nqkj.view;

public class Viewd {
}
