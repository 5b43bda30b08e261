/*
 * Generic response envelope holding a result code, a message, a server time and a payload of type
 * T; every field is boxed or a reference, so each can be null.
 */
package com.fenbetra.jinaup.entity;

public class BaseEntity<T> {
    public Integer res_code;
    public String message;
    public Long systemTime;
    public T result;
}
