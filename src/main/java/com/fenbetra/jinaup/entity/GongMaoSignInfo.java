/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package com.fenbetra.jinaup.entity;

public class GongMaoSignInfo {
}
