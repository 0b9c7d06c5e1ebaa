/*
 * Orders asset category properties by a numeric index prefixed to their key, so properties can be
 * listed in a chosen order.
 */
package com.orange.oab.interiale.nousecrire.comparator;

import com.liferay.asset.kernel.model.AssetCategoryProperty;
import com.liferay.portal.kernel.util.GetterUtil;

import java.io.Serializable;
import java.util.Comparator;

public class AssetCategoryPropertyComparator implements Comparator<AssetCategoryProperty>, Serializable {

	private static final long serialVersionUID = 6997750023382610975L;

	@Override
	public int compare(AssetCategoryProperty data1, AssetCategoryProperty data2) {

		// A.K.A <index>._.<key> format if the key contains ._.

		int index1 = 0;
		if (data1.getKey().contains("._.")) {
			String[] key = data1.getKey().split("\\._\\.");
			// The regex escapes the dots, which would otherwise match any character; for key
			// "2._.label" the split gives ["2", "label"] and the index is 2, while keys without
			// the separator keep 0.
			index1 = GetterUtil.getInteger(key[0]);
		}

		int index2 = 0;
		if (data2.getKey().contains("._.")) {
			String[] key = data2.getKey().split("\\._\\.");
			index2 = GetterUtil.getInteger(key[0]);
		}

		// Comparison
		return Integer.compare(index1, index2);
	}

}
