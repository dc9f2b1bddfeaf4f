/*
 * Reflection helpers that check whether a class name loads and whether one class is a subtype of
 * another.
 */
package com.lc.ibps.base.core.util;

/**
 * 类工具
 */
public class BeanUtils {
	/**
	 * 类能否加载
	 */
	public static boolean validClass(String className) {
		try {
			// Loading also runs the class's static initializers; only ClassNotFoundException maps
			// to false, and other loading errors propagate.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * clazz 是否为 parent 或其子类
	 */
	public static boolean isInherit(Class<?> clazz, Class<?> parent) {
		return parent.isAssignableFrom(clazz);
	}
}
