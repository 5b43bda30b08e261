package com.fenbetra.jinaup.event;

/**
 * Posted after cart lines are deleted. It carries no data; receivers reload.
 */
public class CartDeleteEvent {
}
