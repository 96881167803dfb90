/*
 * Attaches ten views of a map-selection layout, including the map and a results list, to the
 * fields of a SelectMapActivity, and later detaches them. The constructor finds each id under
 * source, casts the view to the field's type and assigns it, failing at that point when an id is
 * missing or the view has another type. unbind clears the same ten fields and then the target, so
 * calling it twice throws.
 */
package com.briberel.nqkj.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.briberel.nqkj.R;

public class SelectMapActivity_ViewBinding<T extends SelectMapActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which nulls it last so a repeat call can be
   * detected.
   */
  protected T target;

  @UiThread
  public SelectMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    // The map view is found by the id map like the other views. Binding only assigns it and makes
    // no lifecycle calls on it.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llMapview = Utils.findRequiredViewAsType(source, R.id.ll_mapview, "field 'llMapview'", LinearLayout.class);
    target.editSearchitem = Utils.findRequiredViewAsType(source, R.id.edit_searchitem, "field 'editSearchitem'", EditText.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager are not set by
    // this class.
    target.recycleSearchItem = Utils.findRequiredViewAsType(source, R.id.recycle_searchItem, "field 'recycleSearchItem'", RecyclerView.class);
    target.llSearchview = Utils.findRequiredViewAsType(source, R.id.ll_searchview, "field 'llSearchview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHead = null;
    target.llBack = null;
    target.relativeHead = null;
    target.mMapView = null;
    target.llSearch = null;
    target.llMapview = null;
    target.editSearchitem = null;
    target.textCancel = null;
    target.recycleSearchItem = null;
    target.llSearchview = null;

    this.target = null;
  }
}
