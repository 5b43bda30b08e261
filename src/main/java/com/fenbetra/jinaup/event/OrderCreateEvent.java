package com.fenbetra.jinaup.event;

/**
 * Posted after an order was placed and the payment finished, whether it succeeded or not. It
 * carries no data.
 */
public class OrderCreateEvent {
}
