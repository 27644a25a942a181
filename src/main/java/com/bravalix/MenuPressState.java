package com.bravalix;

/**
 * How often the side menu was held down.
 */
class MenuPressState {

    int presses;

    MenuPressState(MenuFragment fragment) {
    }
}
