package com.fenbetra.jinaup.event;

/**
 * Asks HomeFragment to switch to the category tab at tabPos, which it reads directly.
 */
public class HomeTabEvent {

    /**
     * Index into HomeFragment's category tabs. Nothing here checks its range.
     */
    public int tabPos;
}
