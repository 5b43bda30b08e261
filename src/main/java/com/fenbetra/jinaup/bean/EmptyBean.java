/*
 * Holds no fields or methods; an instance carries no data at all.
 */
package com.fenbetra.jinaup.bean;

public class EmptyBean {
}
