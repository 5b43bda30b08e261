package com.fenbetra.jinaup.event;

/**
 * Asks the tab pages to reload the user info. It carries no data.
 */
public class UpdateUserInfoEvent {
}
