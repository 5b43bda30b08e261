/*
 * Factory the banner calls once for each page it creates, to get a new Holder.
 */
package com.fenbetra.jinaup.custom.convenientbanner.holder;

/**
 * 为轮播的每一页提供Holder
 */
public interface CBViewHolderCreator<T> {

    Holder<T> createHolder();
}
