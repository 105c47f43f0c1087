/*
 * Produces a T on each construct call, taking no arguments.
 */
package com.obratix.gson.internal;

public interface ObjectConstructor<T> {
  public T construct(); 
}
