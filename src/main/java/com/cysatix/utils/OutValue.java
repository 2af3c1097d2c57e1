/*
 * Mutable holder that lets a method hand a value back through a parameter.
 */
package com.cysatix.utils;

public class OutValue<T> {
    public T value;
}
