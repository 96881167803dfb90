package com.briberel.nqkj.view.croshe;

import android.widget.PopupWindow;

/**
 * Popup menu of the search and job list screens. They only declare a field of this type and never
 * build or show it (their filters use SecondChooseView), so it adds nothing to PopupWindow.
 */
public class CroshePopupMenu extends PopupWindow {
}
