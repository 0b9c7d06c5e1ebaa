/*
 * Stand-in for the Liferay host's service and model objects (a Proxy serving only the called members).
 */
package com.orange.oab.interiale.stubs.portal;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the objects of the Liferay host (its services and its models: User, Group,
 * JournalArticle, DLFolder...): a java.lang.reflect.Proxy that answers only the members given to
 * it. A getter getX()/isX() is answered from the field "x"; any other member not given fails
 * loudly, naming itself, so that a call the stand-in does not serve is seen at once.
 */
public final class Stand<T> {

	/** A member's body. */
	public interface Body {
		Object call(Object[] args) throws Exception;
	}

	private final Class<T> type;
	private final Map<String, Object> fields = new HashMap<>();
	private final Map<String, Body> bodies = new HashMap<>();

	private Stand(Class<T> type) {
		this.type = type;
	}

	public static <T> Stand<T> of(Class<T> type) {
		return new Stand<>(type);
	}

	public Stand<T> field(String name, Object value) {
		fields.put(name, value);
		return this;
	}

	public Stand<T> fields(Map<String, ?> values) {
		fields.putAll(values);
		return this;
	}

	public Stand<T> on(String method, Body body) {
		bodies.put(method, body);
		return this;
	}

	public T make() {
		String name = type.getSimpleName() + fields;
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			Object[] a = args == null ? new Object[0] : args;
			Body body = bodies.get(m.getName());
			if (body != null) {
				return convert(body.call(a), m.getReturnType());
			}
			switch (m.getName()) {
				case "equals": return proxy == a[0];
				case "hashCode": return System.identityHashCode(proxy);
				case "toString": return name;
				default:
			}
			String n = m.getName();
			String field = a.length > 0 ? null : n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
			if (field != null && !field.isEmpty()) {
				field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
				if (fields.containsKey(field)) {
					return convert(fields.get(field), m.getReturnType());
				}
			}
			throw new UnsupportedOperationException("stand-in " + type.getName() + " does not serve " + m);
		}));
	}

	/** Fits a value read from the data file (Integer, Double...) to the member's return type. */
	static Object convert(Object v, Class<?> to) {
		if (v instanceof Number) {
			Number n = (Number) v;
			if (to == long.class || to == Long.class) return n.longValue();
			if (to == int.class || to == Integer.class) return n.intValue();
			if (to == double.class || to == Double.class) return n.doubleValue();
		}
		if (v == null && to.isPrimitive()) {
			return to == boolean.class ? Boolean.FALSE : to == void.class ? null : convert(0, to);
		}
		return v;
	}
}
