package com.orange.oab.interiale.ws.impl.coordonneebancaire.util;

import java.util.function.Consumer;

/**
 * A small switch on the type of a value: switchType(value, caze(A.class, a -> ...), ...) runs the
 * action of every case whose class the value is an instance of.
 */
public final class CoordonneeBancaireHelper {

	@SafeVarargs
	public static void switchType(Object value, Consumer<Object>... cases) {
		for (Consumer<Object> caze : cases) {
			caze.accept(value);
		}
	}

	public static <T> Consumer<Object> caze(Class<T> type, Consumer<T> action) {
		return value -> {
			if (type.isInstance(value)) {
				action.accept(type.cast(value));
			}
		};
	}
}
