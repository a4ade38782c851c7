/*
 * Turns layout resource ids and the tags that data binding puts on root views into binding objects
 * for the one bound layout this app has. INTERNAL_LAYOUT_ID_LOOKUP maps a resource id to a small
 * local constant, and the switch in getDataBinder dispatches on that constant. The view's tag must
 * then match the expected layout tag before the binding class is built. InnerLayoutIdLookup maps
 * that same tag string back to the resource id, and InnerBrLookup maps binding variable ids to
 * names.
 */
package com.braterex.videodaofang;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braterex.videodaofang.databinding.ActivityVideoTrimBindingImpl;

import java.util.HashMap;

/**
 * Maps this app's data-binding layouts (only activity_video_trim) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYVIDEOTRIM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.braterex.videodaofang.R.layout.activity_video_trim, LAYOUT_ACTIVITYVIDEOTRIM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, so any layout other than
    // activity_video_trim gives 0, skips the block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEOTRIM: {
          // The tag names the layout plus a variant suffix. A root view carrying any other tag
          // gets the IllegalArgumentException below rather than a binding built for the wrong view
          // tree.
          if ("layout/activity_video_trim_0".equals(tag)) {
            return new ActivityVideoTrimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only merge-rooted layouts bind several root views; this app has none.
    if(views == null || views.length == 0) {
      return null;
    }
    // A known layout still needs a tag on the first root view, but no case builds a binding here,
    // so a tagged view also ends at null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the resource-id lookup: "layout/activity_video_trim_0" gives
    // R.layout.activity_video_trim. An unknown tag gives 0 instead of unboxing a null Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_video_trim_0", com.braterex.videodaofang.R.layout.activity_video_trim);
    }
  }
}
