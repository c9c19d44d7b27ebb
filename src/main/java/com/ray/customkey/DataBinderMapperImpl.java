package com.ray.customkey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ray.customkey.databinding.CustomGameKeyBindingImpl;
import com.ray.customkey.databinding.EditKeySchemeViewBindingImpl;
import com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBigBindingImpl;
import com.ray.customkey.databinding.LayoutGameKeyboardAddEntranceBindingImpl;
import com.ray.customkey.databinding.ViewMenuKeyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import md.LayoutIds;

/**
 * Maps this module's bound layouts to their binding classes, checking each root's
 * "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CUSTOMGAMEKEY = 1;

  private static final int LAYOUT_EDITKEYSCHEMEVIEW = 2;

  private static final int LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCE = 3;

  private static final int LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCEBIG = 4;

  private static final int LAYOUT_VIEWMENUKEY = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.custom_game_key, LAYOUT_CUSTOMGAMEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.edit_key_scheme_view, LAYOUT_EDITKEYSCHEMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_game_keyboard_add_entrance, LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_game_keyboard_add_entrance_big, LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_menu_key, LAYOUT_VIEWMENUKEY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMGAMEKEY: {
          if ("layout/custom_game_key_0".equals(tag)) {
            return new CustomGameKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_game_key is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITKEYSCHEMEVIEW: {
          if ("layout/edit_key_scheme_view_0".equals(tag)) {
            return new EditKeySchemeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_key_scheme_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCE: {
          if ("layout/layout_game_keyboard_add_entrance_0".equals(tag)) {
            return new LayoutGameKeyboardAddEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_keyboard_add_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMEKEYBOARDADDENTRANCEBIG: {
          if ("layout/layout_game_keyboard_add_entrance_big_0".equals(tag)) {
            return new LayoutGameKeyboardAddEntranceBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_keyboard_add_entrance_big is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMENUKEY: {
          if ("layout/view_menu_key_0".equals(tag)) {
            return new ViewMenuKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_menu_key is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(4, "view");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/custom_game_key_0", LayoutIds.custom_game_key);
      sKeys.put("layout/edit_key_scheme_view_0", LayoutIds.edit_key_scheme_view);
      sKeys.put("layout/layout_game_keyboard_add_entrance_0", LayoutIds.layout_game_keyboard_add_entrance);
      sKeys.put("layout/layout_game_keyboard_add_entrance_big_0", LayoutIds.layout_game_keyboard_add_entrance_big);
      sKeys.put("layout/view_menu_key_0", LayoutIds.view_menu_key);
    }
  }
}
