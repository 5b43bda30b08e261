/*
 * One record made of a text field, two time strings and a state string, all held as raw strings
 * with no parsing.
 */
package com.fenbetra.jinaup.entity;

public class ExpressInfo {
    public String context;
    public String ftime;
    public String state;
    public String time;
}
