package com.valrovel.animedroid.menus;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * The letter menu: the letters A to Z in the submenu of a menu item.
 */
public class LetterMenu {

    public static void populate(int groupId, MenuItem item) {
        SubMenu letters = item.getSubMenu();

        for (char letter = 'A'; letter <= 'Z'; letter++) {
            letters.add(groupId, Menu.NONE, Menu.NONE, String.valueOf(letter));
        }
    }
}
