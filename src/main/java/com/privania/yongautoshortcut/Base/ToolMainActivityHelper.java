/*
 * Turns off the shifting animation of a BottomNavigationView by reaching into its first child, the
 * menu view, through reflection. It sets the private mShiftingMode flag to false, then marks each
 * item view as non-shifting and reapplies its checked state so the item redraws. If the field is
 * absent or cannot be accessed, the exception is caught and nothing after that point changes.
 */
package com.privania.yongautoshortcut.Base;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class ToolMainActivityHelper {

    /**
     * 取消导航栏选中动画
     *
     * @param view
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // The menu view is expected at index 0; this cast sits outside the try, so a different
        // child type throws to the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
    }

}
