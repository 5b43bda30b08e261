package com.fenbetra.jinaup.event;

/**
 * Posted after a product is added to the cart. It carries no data; receivers reload.
 */
public class CartAddEvent {
}
