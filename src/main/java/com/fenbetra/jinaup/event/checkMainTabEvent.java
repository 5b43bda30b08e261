package com.fenbetra.jinaup.event;

/**
 * Asks the main page to switch bottom tabs. The posters send 0 to go to home and 1 to go to the
 * shopping cart, so tab is a code rather than a tab position. The class name starts in lower case
 * because the callers use it that way.
 */
public class checkMainTabEvent {

    /**
     * Receivers read this directly, so the 0 and 1 codes must stay in step with them.
     */
    public int tab;

    public checkMainTabEvent(int tab) {
        this.tab = tab;
    }
}
