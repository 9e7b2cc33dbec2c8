/*
 * Turns off a BottomNavigationView's shifting mode by writing the private mShiftingMode field of
 * its menu view through reflection. It then re-applies each item's checked state so the items
 * redraw in the new mode.
 */
package com.privania.yongautoshortcut.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {

    /**
     * 禁用转移模式
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Expects the menu view to be child 0. Only the two reflection exceptions are caught, so
        // if the field does not exist the method does nothing.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
