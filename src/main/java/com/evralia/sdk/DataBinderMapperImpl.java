/*
 * Maps layout resource ids and root-view tag strings to data-binding classes for thirty layouts. A
 * static SparseIntArray turns a layout id from LayoutIds into a local case number from 1 to 30.
 * getDataBinder switches on that number, checks the root view's tag against one fixed string and
 * builds the matching binding. getLayoutId runs the reverse path, turning a tag string into a
 * layout id through InnerLayoutIdLookup, and convertBrIdToString reads binding-variable names from
 * BrIdNameMap. All tables are filled once in static initializers and afterwards only read by the
 * methods here, while collectDependencies supplies two further mappers for layouts this one does
 * not register.
 */
package com.evralia.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evralia.sdk.databinding.ActivityDesktopBindingImpl;
import com.evralia.sdk.databinding.ActivityGooglePaySuccessBindingImpl;
import com.evralia.sdk.databinding.ActivityGoogleSubscriptionBindingImpl;
import com.evralia.sdk.databinding.ActivityShortcutKeySettingsBindingImpl;
import com.evralia.sdk.databinding.ActivityShortcutsAddBindingImpl;
import com.evralia.sdk.databinding.DialogSingleConfirmBindingImpl;
import com.evralia.sdk.databinding.DialogTowBtnBindingImpl;
import com.evralia.sdk.databinding.FrameBitDiySetProtraitBindingImpl;
import com.evralia.sdk.databinding.LayoutBottommenuSoftkeyboardBindingImpl;
import com.evralia.sdk.databinding.LayoutChangeModeTipsBindingImpl;
import com.evralia.sdk.databinding.LayoutChangeModeTipsHorizontalBindingImpl;
import com.evralia.sdk.databinding.LayoutConnectModeBindingImpl;
import com.evralia.sdk.databinding.LayoutControlModeBindingImpl;
import com.evralia.sdk.databinding.LayoutCustomQualityBindingImpl;
import com.evralia.sdk.databinding.LayoutFrameSettingBindingImpl;
import com.evralia.sdk.databinding.LayoutGameSettingBindingImpl;
import com.evralia.sdk.databinding.LayoutGoogleLoadingBindingImpl;
import com.evralia.sdk.databinding.LayoutGuideOperationBindingImpl;
import com.evralia.sdk.databinding.LayoutMultiTouchViewBindingImpl;
import com.evralia.sdk.databinding.LayoutOnScreenToolsBindingImpl;
import com.evralia.sdk.databinding.LayoutProTipBindingImpl;
import com.evralia.sdk.databinding.LayoutQualitySettingBindingImpl;
import com.evralia.sdk.databinding.LayoutScreenSwitchBindingImpl;
import com.evralia.sdk.databinding.LayoutScreenToolLayoutBindingImpl;
import com.evralia.sdk.databinding.LayoutShortcutsBindingImpl;
import com.evralia.sdk.databinding.LayoutVirtualBigMouseBindingImpl;
import com.evralia.sdk.databinding.ViewCustomShortcutsBarBindingImpl;
import com.evralia.sdk.databinding.ViewMouseButtonBindingImpl;
import com.evralia.sdk.databinding.ViewMyFloatMenuPadBindingImpl;
import com.evralia.sdk.databinding.ViewVirtualLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.flutterplugin.LayoutIds;

/**
 * Adding a layout takes four matching edits: a new positive constant, its entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder with the exact tag string, and the
 * tag-to-id pair in InnerLayoutIdLookup. If the lookup entry is left out, getDataBinder returns
 * null for that layout. If the tag pair is left out, getLayoutId returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean the layout is not registered here. Every constant must therefore stay unique
   * and above 0.
   */
  private static final int LAYOUT_ACTIVITYDESKTOP = 1;

  private static final int LAYOUT_ACTIVITYGOOGLEPAYSUCCESS = 2;

  private static final int LAYOUT_ACTIVITYGOOGLESUBSCRIPTION = 3;

  private static final int LAYOUT_ACTIVITYSHORTCUTKEYSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYSHORTCUTSADD = 5;

  private static final int LAYOUT_DIALOGSINGLECONFIRM = 6;

  private static final int LAYOUT_DIALOGTOWBTN = 7;

  private static final int LAYOUT_FRAMEBITDIYSETPROTRAIT = 8;

  private static final int LAYOUT_LAYOUTBOTTOMMENUSOFTKEYBOARD = 9;

  private static final int LAYOUT_LAYOUTCHANGEMODETIPS = 10;

  private static final int LAYOUT_LAYOUTCHANGEMODETIPSHORIZONTAL = 11;

  private static final int LAYOUT_LAYOUTCONNECTMODE = 12;

  private static final int LAYOUT_LAYOUTCONTROLMODE = 13;

  private static final int LAYOUT_LAYOUTCUSTOMQUALITY = 14;

  private static final int LAYOUT_LAYOUTFRAMESETTING = 15;

  private static final int LAYOUT_LAYOUTGAMESETTING = 16;

  private static final int LAYOUT_LAYOUTGOOGLELOADING = 17;

  private static final int LAYOUT_LAYOUTGUIDEOPERATION = 18;

  private static final int LAYOUT_LAYOUTMULTITOUCHVIEW = 19;

  private static final int LAYOUT_LAYOUTONSCREENTOOLS = 20;

  private static final int LAYOUT_LAYOUTPROTIP = 21;

  private static final int LAYOUT_LAYOUTQUALITYSETTING = 22;

  private static final int LAYOUT_LAYOUTSCREENSWITCH = 23;

  private static final int LAYOUT_LAYOUTSCREENTOOLLAYOUT = 24;

  private static final int LAYOUT_LAYOUTSHORTCUTS = 25;

  private static final int LAYOUT_LAYOUTVIRTUALBIGMOUSE = 26;

  private static final int LAYOUT_VIEWCUSTOMSHORTCUTSBAR = 27;

  private static final int LAYOUT_VIEWMOUSEBUTTON = 28;

  private static final int LAYOUT_VIEWMYFLOATMENUPAD = 29;

  private static final int LAYOUT_VIEWVIRTUALLAYOUT = 30;

  /**
   * Keyed by the layout id from LayoutIds, valued by the local case number, and sized for the 30
   * entries. If two LayoutIds fields held the same value, the later put would overwrite the
   * earlier one, and only the last of those layouts could be bound.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once when the class is initialized, before any instance exists, so getDataBinder always
    // sees the complete table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_desktop, LAYOUT_ACTIVITYDESKTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_google_pay_success, LAYOUT_ACTIVITYGOOGLEPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_google_subscription, LAYOUT_ACTIVITYGOOGLESUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_shortcut_key_settings, LAYOUT_ACTIVITYSHORTCUTKEYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_shortcuts_add, LAYOUT_ACTIVITYSHORTCUTSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_single_confirm, LAYOUT_DIALOGSINGLECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_tow_btn, LAYOUT_DIALOGTOWBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.frame_bit_diy_set_protrait, LAYOUT_FRAMEBITDIYSETPROTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_bottommenu_softkeyboard, LAYOUT_LAYOUTBOTTOMMENUSOFTKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_change_mode_tips, LAYOUT_LAYOUTCHANGEMODETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_change_mode_tips_horizontal, LAYOUT_LAYOUTCHANGEMODETIPSHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_connect_mode, LAYOUT_LAYOUTCONNECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_control_mode, LAYOUT_LAYOUTCONTROLMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_custom_quality, LAYOUT_LAYOUTCUSTOMQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_frame_setting, LAYOUT_LAYOUTFRAMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_game_setting, LAYOUT_LAYOUTGAMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_google_loading, LAYOUT_LAYOUTGOOGLELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_guide_operation, LAYOUT_LAYOUTGUIDEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_multi_touch_view, LAYOUT_LAYOUTMULTITOUCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_on_screen_tools, LAYOUT_LAYOUTONSCREENTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_pro_tip, LAYOUT_LAYOUTPROTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_quality_setting, LAYOUT_LAYOUTQUALITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_screen_switch, LAYOUT_LAYOUTSCREENSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_screen_tool_layout, LAYOUT_LAYOUTSCREENTOOLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_shortcuts, LAYOUT_LAYOUTSHORTCUTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_virtual_big_mouse, LAYOUT_LAYOUTVIRTUALBIGMOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_custom_shortcuts_bar, LAYOUT_VIEWCUSTOMSHORTCUTSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_mouse_button, LAYOUT_VIEWMOUSEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_my_float_menu_pad, LAYOUT_VIEWMYFLOATMENUPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_virtual_layout, LAYOUT_VIEWVIRTUALLAYOUT);
  }

  /**
   * Each call builds new mapper instances. The list holds the data-binding library's base adapter
   * mapper and a mapper from another package, so a caller that merges mappers can still resolve
   * layouts for which this class returns null.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ray.customkey.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id that is not in the table, for example 6 or -1. Id 0
    // returns "_all".
    return BrIdNameMap.brIdNames.get(localId);
  }

  /**
   * Resolves a binding for a single root view. The layoutId is first translated to a local number.
   * A result of 0, meaning the layout is not registered here, skips everything and returns null.
   * Example: LayoutIds.layout_pro_tip yields 21, the switch picks LAYOUT_LAYOUTPROTIP, and a root
   * tagged "layout/layout_pro_tip_0" gets a LayoutProTipBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table, including 0 or a negative value, returns the
    // SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so untagged views of other
      // layouts pass through without an exception.
      final Object tag = view.getTag();
      // For a registered layout, an untagged root is a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: compare the tag to one fixed string, build that
      // layout's binding on a match, otherwise throw IllegalArgumentException. No case falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDESKTOP: {
          // equals is called on the literal, so a tag of any type is accepted as input. A
          // non-String tag, or a string with a different suffix such as "_1", fails the check and
          // reaches the throw.
          if ("layout/activity_desktop_0".equals(tag)) {
            return new ActivityDesktopBindingImpl(component, view);
          }
          // The message includes the received tag, so the stack trace shows which tag the root
          // view actually carried.
          throw new IllegalArgumentException("The tag for activity_desktop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEPAYSUCCESS: {
          if ("layout/activity_google_pay_success_0".equals(tag)) {
            return new ActivityGooglePaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLESUBSCRIPTION: {
          if ("layout/activity_google_subscription_0".equals(tag)) {
            return new ActivityGoogleSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTCUTKEYSETTINGS: {
          if ("layout/activity_shortcut_key_settings_0".equals(tag)) {
            return new ActivityShortcutKeySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shortcut_key_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTCUTSADD: {
          if ("layout/activity_shortcuts_add_0".equals(tag)) {
            return new ActivityShortcutsAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shortcuts_add is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINGLECONFIRM: {
          if ("layout/dialog_single_confirm_0".equals(tag)) {
            return new DialogSingleConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_single_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOWBTN: {
          if ("layout/dialog_tow_btn_0".equals(tag)) {
            return new DialogTowBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tow_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEBITDIYSETPROTRAIT: {
          if ("layout/frame_bit_diy_set_protrait_0".equals(tag)) {
            return new FrameBitDiySetProtraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_bit_diy_set_protrait is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMMENUSOFTKEYBOARD: {
          if ("layout/layout_bottommenu_softkeyboard_0".equals(tag)) {
            return new LayoutBottommenuSoftkeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottommenu_softkeyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANGEMODETIPS: {
          if ("layout/layout_change_mode_tips_0".equals(tag)) {
            return new LayoutChangeModeTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_mode_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANGEMODETIPSHORIZONTAL: {
          if ("layout/layout_change_mode_tips_horizontal_0".equals(tag)) {
            return new LayoutChangeModeTipsHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_mode_tips_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONNECTMODE: {
          if ("layout/layout_connect_mode_0".equals(tag)) {
            return new LayoutConnectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_connect_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLMODE: {
          if ("layout/layout_control_mode_0".equals(tag)) {
            return new LayoutControlModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMQUALITY: {
          if ("layout/layout_custom_quality_0".equals(tag)) {
            return new LayoutCustomQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAMESETTING: {
          if ("layout/layout_frame_setting_0".equals(tag)) {
            return new LayoutFrameSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frame_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMESETTING: {
          if ("layout/layout_game_setting_0".equals(tag)) {
            return new LayoutGameSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGOOGLELOADING: {
          if ("layout/layout_google_loading_0".equals(tag)) {
            return new LayoutGoogleLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_google_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDEOPERATION: {
          if ("layout/layout_guide_operation_0".equals(tag)) {
            return new LayoutGuideOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTITOUCHVIEW: {
          if ("layout/layout_multi_touch_view_0".equals(tag)) {
            return new LayoutMultiTouchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multi_touch_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONSCREENTOOLS: {
          if ("layout/layout_on_screen_tools_0".equals(tag)) {
            return new LayoutOnScreenToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_on_screen_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROTIP: {
          if ("layout/layout_pro_tip_0".equals(tag)) {
            return new LayoutProTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pro_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUALITYSETTING: {
          if ("layout/layout_quality_setting_0".equals(tag)) {
            return new LayoutQualitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quality_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCREENSWITCH: {
          if ("layout/layout_screen_switch_0".equals(tag)) {
            return new LayoutScreenSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_screen_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCREENTOOLLAYOUT: {
          if ("layout/layout_screen_tool_layout_0".equals(tag)) {
            return new LayoutScreenToolLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_screen_tool_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHORTCUTS: {
          if ("layout/layout_shortcuts_0".equals(tag)) {
            return new LayoutShortcutsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_shortcuts is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIRTUALBIGMOUSE: {
          if ("layout/layout_virtual_big_mouse_0".equals(tag)) {
            return new LayoutVirtualBigMouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_virtual_big_mouse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMSHORTCUTSBAR: {
          if ("layout/view_custom_shortcuts_bar_0".equals(tag)) {
            return new ViewCustomShortcutsBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_shortcuts_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOUSEBUTTON: {
          if ("layout/view_mouse_button_0".equals(tag)) {
            return new ViewMouseButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mouse_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYFLOATMENUPAD: {
          if ("layout/view_my_float_menu_pad_0".equals(tag)) {
            return new ViewMyFloatMenuPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_float_menu_pad is invalid. Received: " + tag);
        }
        // Last registered case; its string must stay identical to the
        // "layout/view_virtual_layout_0" key in InnerLayoutIdLookup, or getLayoutId and this check
        // disagree.
        case  LAYOUT_VIEWVIRTUALLAYOUT: {
          if ("layout/view_virtual_layout_0".equals(tag)) {
            return new ViewVirtualLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_virtual_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId translates to 0. The switch has no default, so a local number without
    // a case would also land here.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: the exact tag "layout/dialog_tow_btn_0" returns
   * LayoutIds.dialog_tow_btn. Null and unknown tags both give 0, so a caller cannot tell them
   * apart from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Boxed lookup. The null check below avoids the NullPointerException that unboxing a missing
    // entry would raise.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root overload. For a registered layout, the first view must carry a tag or a
   * RuntimeException is thrown. Every path that does not throw returns null, because no layout is
   * matched to a binding here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is indexed, so a null or empty array returns null instead of
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; a result of 0 skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId. It is abstract with only static members,
   * so it serves as a namespace and is never instantiated. Each key must match, character for
   * character, the string compared in the corresponding getDataBinder case.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Sized for the 30 tags. HashMap grows if more entries are put, so the capacity is a starting
     * size rather than a limit.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Every key carries the "layout/" prefix and the "_0" suffix. The values are the same
      // LayoutIds fields used as keys in INTERNAL_LAYOUT_ID_LOOKUP, which ties each tag to its
      // switch case.
      sKeys.put("layout/activity_desktop_0", LayoutIds.activity_desktop);
      sKeys.put("layout/activity_google_pay_success_0", LayoutIds.activity_google_pay_success);
      sKeys.put("layout/activity_google_subscription_0", LayoutIds.activity_google_subscription);
      sKeys.put("layout/activity_shortcut_key_settings_0", LayoutIds.activity_shortcut_key_settings);
      sKeys.put("layout/activity_shortcuts_add_0", LayoutIds.activity_shortcuts_add);
      sKeys.put("layout/dialog_single_confirm_0", LayoutIds.dialog_single_confirm);
      sKeys.put("layout/dialog_tow_btn_0", LayoutIds.dialog_tow_btn);
      sKeys.put("layout/frame_bit_diy_set_protrait_0", LayoutIds.frame_bit_diy_set_protrait);
      sKeys.put("layout/layout_bottommenu_softkeyboard_0", LayoutIds.layout_bottommenu_softkeyboard);
      sKeys.put("layout/layout_change_mode_tips_0", LayoutIds.layout_change_mode_tips);
      sKeys.put("layout/layout_change_mode_tips_horizontal_0", LayoutIds.layout_change_mode_tips_horizontal);
      sKeys.put("layout/layout_connect_mode_0", LayoutIds.layout_connect_mode);
      sKeys.put("layout/layout_control_mode_0", LayoutIds.layout_control_mode);
      sKeys.put("layout/layout_custom_quality_0", LayoutIds.layout_custom_quality);
      sKeys.put("layout/layout_frame_setting_0", LayoutIds.layout_frame_setting);
      sKeys.put("layout/layout_game_setting_0", LayoutIds.layout_game_setting);
      sKeys.put("layout/layout_google_loading_0", LayoutIds.layout_google_loading);
      sKeys.put("layout/layout_guide_operation_0", LayoutIds.layout_guide_operation);
      sKeys.put("layout/layout_multi_touch_view_0", LayoutIds.layout_multi_touch_view);
      sKeys.put("layout/layout_on_screen_tools_0", LayoutIds.layout_on_screen_tools);
      sKeys.put("layout/layout_pro_tip_0", LayoutIds.layout_pro_tip);
      sKeys.put("layout/layout_quality_setting_0", LayoutIds.layout_quality_setting);
      sKeys.put("layout/layout_screen_switch_0", LayoutIds.layout_screen_switch);
      sKeys.put("layout/layout_screen_tool_layout_0", LayoutIds.layout_screen_tool_layout);
      sKeys.put("layout/layout_shortcuts_0", LayoutIds.layout_shortcuts);
      sKeys.put("layout/layout_virtual_big_mouse_0", LayoutIds.layout_virtual_big_mouse);
      sKeys.put("layout/view_custom_shortcuts_bar_0", LayoutIds.view_custom_shortcuts_bar);
      sKeys.put("layout/view_mouse_button_0", LayoutIds.view_mouse_button);
      sKeys.put("layout/view_my_float_menu_pad_0", LayoutIds.view_my_float_menu_pad);
      sKeys.put("layout/view_virtual_layout_0", LayoutIds.view_virtual_layout);
    }
  }
  /**
   * Table from binding-variable id to name, read by convertBrIdToString. It is abstract with only
   * static members, like InnerLayoutIdLookup.
   */
  public abstract static class BrIdNameMap {
    /**
     * The initial capacity of 6 matches the six entries. SparseArray keeps its keys sorted and
     * finds them by binary search.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(6);
    static {
      // Ids run from 0 to 5 with no gaps. Id 0 is "_all", and ids 1 to 5 follow the alphabetical
      // order of their names.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "activity");
      brIdNames.put(2, "controller");
      brIdNames.put(3, "stateView");
      brIdNames.put(4, "view");
      brIdNames.put(5, "viewModel");
    }
  }
}
