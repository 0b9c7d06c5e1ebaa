package com.orange.oab.interiale.alerte.utils;

import com.liferay.asset.kernel.model.AssetEntry;
import com.liferay.asset.kernel.model.AssetTag;
import com.liferay.asset.kernel.service.AssetEntryLocalServiceUtil;
import com.liferay.asset.kernel.service.AssetTagLocalServiceUtil;
import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleLocalServiceUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.workflow.WorkflowConstants;

import java.util.HashMap;
import java.util.Map;

public class AlertHomePageUtil {

	private AlertHomePageUtil() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Returns the latest approved version of each web content of the group carrying the tag, keyed
	 * by the priority of its asset entry. Throws PortalException when the group has no such tag.
	 */
	public static Map<Double, JournalArticle> getArticleByTags(long groupId, String tag) throws PortalException {
		Map<Double, JournalArticle> articles = new HashMap<>();
		AssetTag assetTag = AssetTagLocalServiceUtil.getTag(groupId, tag);
		for (AssetEntry entry : AssetEntryLocalServiceUtil.getAssetTagAssetEntries(assetTag.getTagId())) {
			if (entry.getGroupId() == groupId && JournalArticle.class.getName().equals(entry.getClassName())) {
				// The class PK of a web content entry is the article's resource primary key.
				JournalArticle article = JournalArticleLocalServiceUtil.fetchLatestArticle(entry.getClassPK(), WorkflowConstants.STATUS_APPROVED);
				if (article != null) {
					articles.put(entry.getPriority(), article);
				}
			}
		}
		return articles;
	}
}
