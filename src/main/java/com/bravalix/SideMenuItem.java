package com.bravalix;

/**
 * An item of the side menu: its title, the type of its action and its icon.
 */
class SideMenuItem {

    final String title;
    final int type;
    final int icon;

    SideMenuItem(String title, int type, int icon) {
        this.title = title;
        this.type = type;
        this.icon = icon;
    }
}
