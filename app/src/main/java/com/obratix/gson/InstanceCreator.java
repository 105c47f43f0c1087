/*
 * Generic factory that returns an instance of T for a requested Type.
 */
package com.obratix.gson;

import java.lang.reflect.Type;

/**
  * @ClassName: InstanceCreator
  * @Description: 用于创建类的实例，这个接口是一个泛型接口，一个实现类似于一个工厂
  */
public interface InstanceCreator<T> {
	public T createInstance(Type type);
}
