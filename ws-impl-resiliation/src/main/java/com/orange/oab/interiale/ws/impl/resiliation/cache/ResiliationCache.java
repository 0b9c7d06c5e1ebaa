/*
 * Keeps Resiliation objects keyed by a bpu string in a Liferay multi-VM portal cache named by
 * INTERACTION_KEY. The class is an OSGi component, and both methods fetch that named cache on
 * every call instead of holding it in a field.
 */
package com.orange.oab.interiale.ws.impl.resiliation.cache;

import com.liferay.portal.kernel.cache.MultiVMPoolUtil;
import com.liferay.portal.kernel.cache.PortalCache;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;

import java.io.Serializable;

import org.osgi.service.component.annotations.Component;

@Component(service = ResiliationCache.class)
public class ResiliationCache {
	private static final String INTERACTION_KEY = "INTERACTION";

	public Resiliation getResiliation(String bpu) {
		final PortalCache<Serializable, Serializable>
		cache = MultiVMPoolUtil.getPortalCache(INTERACTION_KEY);

		// Returns null when nothing is cached for the bpu; the cast fails if some other type was
		// stored under that key.
		return (Resiliation) cache.get(bpu);
	}

	/**
	 * This writes to the same cache name that getResiliation reads from.
	 */
	public void putResiliation(String bpu, Resiliation resiliation) {
		final PortalCache<Serializable, Serializable>
			cache = MultiVMPoolUtil.getPortalCache(INTERACTION_KEY);

		cache.put(bpu, resiliation);
	}
}
