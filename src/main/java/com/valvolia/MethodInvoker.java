package com.valvolia;

/**
 * Calls public methods by name. Any failure, the target's own exceptions included, is thrown as an
 * IllegalArgumentException that says which call failed.
 */
public final class MethodInvoker {
	private MethodInvoker() {
	}

	public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
		try {
			return target.getClass().getMethod(methodName, types).invoke(target, args);
		} catch (Exception ex) {
			throw new IllegalArgumentException("can't invoke " + methodName + " on " + target + ": " + ex, ex);
		}
	}

	public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
		try {
			return Class.forName(className).getMethod(methodName, types).invoke(null, args);
		} catch (Exception ex) {
			throw new IllegalArgumentException("can't invoke " + className + "." + methodName + ": " + ex, ex);
		}
	}
}
