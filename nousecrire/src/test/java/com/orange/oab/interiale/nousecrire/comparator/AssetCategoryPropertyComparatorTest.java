/*
 * Tests that AssetCategoryPropertyComparator sorts category properties by the integer that leads
 * each key, using proxies that answer only getKey.
 */
package com.orange.oab.interiale.nousecrire.comparator;

import static org.junit.Assert.assertEquals;

import com.liferay.asset.kernel.model.AssetCategoryProperty;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AssetCategoryPropertyComparatorTest {

	/**
	 * Builds an AssetCategoryProperty as a dynamic proxy whose getKey returns the given key and
	 * whose other methods all return null, so the comparator can read nothing but the key.
	 */
	private static AssetCategoryProperty property(String key) {
		return (AssetCategoryProperty) Proxy.newProxyInstance(AssetCategoryProperty.class.getClassLoader(),
				new Class<?>[] {AssetCategoryProperty.class}, (proxy, method, args) -> "getKey".equals(method.getName()) ? key : null);
	}

	@Test
	public void propertiesSortByTheirLeadingIndex() {
		// The input is out of order and holds a two-digit index and a key without any index.
		List<AssetCategoryProperty> properties = new ArrayList<>(Arrays.asList(
				property("10._.dernier"), property("2._.second"), property("sansindex"), property("1._.premier")));

		properties.sort(new AssetCategoryPropertyComparator());

		List<String> keys = new ArrayList<>();
		properties.forEach(p -> keys.add(p.getKey()));
		// Numeric, not textual order; a key without index sorts as 0.
		assertEquals(Arrays.asList("sansindex", "1._.premier", "2._.second", "10._.dernier"), keys);
	}
}
