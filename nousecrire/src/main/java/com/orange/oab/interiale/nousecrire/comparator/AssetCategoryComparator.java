/*
 * Orders asset categories by ascending primary key, giving a numeric order that ignores names.
 */
package com.orange.oab.interiale.nousecrire.comparator;

import com.liferay.asset.kernel.model.AssetCategory;

import java.io.Serializable;
import java.util.Comparator;

public class AssetCategoryComparator implements Comparator<AssetCategory>, Serializable {

	private static final long serialVersionUID = 6997750023382610975L;

	@Override
	public int compare(AssetCategory data1, AssetCategory data2) {
		// Long.compare avoids the overflow that subtracting two long keys could cause.
		return Long.compare(data1.getPrimaryKey(), data2.getPrimaryKey());
	}

}
