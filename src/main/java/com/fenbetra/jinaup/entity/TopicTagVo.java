/*
 * Wraps a single tag string set through its only constructor; no no-argument constructor exists.
 */
package com.fenbetra.jinaup.entity;

public class TopicTagVo {
    public String tag;

    public TopicTagVo(String tag) {
        this.tag = tag;
    }
}
