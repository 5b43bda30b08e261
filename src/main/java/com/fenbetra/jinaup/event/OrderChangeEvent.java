package com.fenbetra.jinaup.event;

/**
 * Posted when an order or refund changes state (cancel, receive, refund, payment result). It
 * carries no data; receivers reload.
 */
public class OrderChangeEvent {
}
