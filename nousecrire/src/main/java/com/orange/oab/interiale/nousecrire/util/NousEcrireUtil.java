/*
 * Builds the list of upload domains, each with its document types, from the categories of the
 * group's "transmettre-un-document" vocabulary. getDomaineWebTransfertList looks up the vocabulary
 * and passes its categories to processAssetCategory. That method fills the caller's list in place.
 * A domain is kept only when its French title matches one of five titles and the bpu holds the
 * matching permission. Its document types come from the category's properties, and isGrasSavoye
 * decides whether one type is dropped.
 */
package com.orange.oab.interiale.nousecrire.util;

import com.liferay.asset.kernel.model.AssetCategory;
import com.liferay.asset.kernel.model.AssetCategoryProperty;
import com.liferay.asset.kernel.model.AssetVocabulary;
import com.liferay.asset.kernel.service.AssetCategoryPropertyLocalServiceUtil;
import com.liferay.asset.kernel.service.AssetVocabularyLocalServiceUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.nousecrire.business.model.DomaineWebTransfert;
import com.orange.oab.interiale.nousecrire.business.model.TypeDocumentWebTransfert;
import com.orange.oab.interiale.nousecrire.comparator.AssetCategoryComparator;
import com.orange.oab.interiale.nousecrire.comparator.AssetCategoryPropertyComparator;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
    immediate = true,
    service = NousEcrireUtil.class
)
public class NousEcrireUtil {

    /**
     * One of the two affinity codes that isGrasSavoye accepts, alongside the inline
     * "GRAS_SAVOYE_HMB".
     */
    private static final String GRAS_SAVOYE_MB = "GRAS_SAVOYE_MB";
    /**
     * Document type key hidden from users whose affinity code passes isGrasSavoye.
     */
    private static final String WT_ATTESTATION_SECU = "ITE_WT_ATTSECU";

    private static final Log LOGGER = LogFactoryUtil.getLog(NousEcrireUtil.class);

    @Reference
	private InterialePermissionsUtil interialePermissionsUtil;

    /**
     * Returns true only for an exact match of either code, so a null, blank or differently cased
     * code gives false.
     */
    public boolean isGrasSavoye(String codeAff) {
	boolean isGrasSavoye = false;
	if (!Validator.isBlank(codeAff) && (GRAS_SAVOYE_MB.equals(codeAff) || "GRAS_SAVOYE_HMB".equals(codeAff))) {
	    isGrasSavoye = true;
	}
	return isGrasSavoye;
    }

    /**
     * A failed vocabulary lookup is logged at debug level only, and the method then returns the
     * empty list instead of failing.
     */
    public List<DomaineWebTransfert> getDomaineWebTransfertList(long groupId, String bpu, String codeAffinitaire){
	List<DomaineWebTransfert> domaineWebTransfertList = new ArrayList<>();
	AssetVocabulary vocabulary = null;
	try {
	    vocabulary = AssetVocabularyLocalServiceUtil.getGroupVocabulary(groupId, "transmettre-un-document");
	} catch (PortalException e) {
	    LOGGER.debug("Aucun vocabulaire transmettre-un-document [groupId : " + groupId + "] : " + e.getMessage());
	}
	// The vocabulary stays null only when the lookup above threw.
	if (vocabulary!=null) {
	    List<AssetCategory> categories = vocabulary.getCategories();
	    processAssetCategory(domaineWebTransfertList, categories, bpu,  codeAffinitaire);
	}
	return domaineWebTransfertList;
    }

	/**
	 * Appends to domaineWebTransfertList rather than returning a new list, so any entries the
	 * caller already placed there stay.
	 */
	private void processAssetCategory(List<DomaineWebTransfert>domaineWebTransfertList, List<AssetCategory> categories, String bpu, String codeAffinitaire) {
		// The five permissions are read once per call, not once per category.
		boolean hasPermissionAssuEmprunteur     = interialePermissionsUtil.hasPermission(bpu,"nousecrire.webtransfert.assu.emprunt");
		boolean hasPermissionMajContrat         = interialePermissionsUtil.hasPermission(bpu,"nousecrire.webtransfert.majcontrat");
		boolean hasPermissionSante         		= interialePermissionsUtil.hasPermission(bpu,"nousecrire.webtransfert.sante");
		boolean hasPermissionPrevoyance         = interialePermissionsUtil.hasPermission(bpu,"nousecrire.webtransfert.prevoyance");
		boolean hasPermissionAutreDomaine       = interialePermissionsUtil.hasPermission(bpu,"nousecrire.webtransfert.autresdomaines");
		// Sorting a copy leaves the list from getCategories in its original order.
		List<AssetCategory> sortedCategories = new ArrayList<>();
		sortedCategories.addAll(categories);
		Collections.sort(sortedCategories, new AssetCategoryComparator());
         for (AssetCategory cat : sortedCategories) {
             String categoryTitle = cat.getTitle(Locale.FRANCE);
             // Titles are read in the French locale. A category with any other title, or without
             // its matching permission, adds nothing.
             if(("assurance-emprunteur".equals(categoryTitle) && hasPermissionAssuEmprunteur ) || ("mise-a-jour-contrat".equals(categoryTitle) && hasPermissionMajContrat) ||
             		("remboursement-sante".equals(categoryTitle) && hasPermissionSante) ||
					("indemnisation-prevoyance".equals(categoryTitle) && hasPermissionPrevoyance) ||
					("autre-domaine".equals(categoryTitle) && hasPermissionAutreDomaine)){
                 DomaineWebTransfert domaineWebTransfert = new DomaineWebTransfert(cat.getDescription(Locale.FRANCE));
                 // The domain is already in the list when its types are added, because
                 // addTypeDocument changes that same object.
                 domaineWebTransfertList.add(domaineWebTransfert);
                 List<AssetCategoryProperty> properties = AssetCategoryPropertyLocalServiceUtil.getCategoryProperties(cat.getCategoryId());
                 List<AssetCategoryProperty> sortedProperties = new ArrayList<>();
                 sortedProperties.addAll(properties);
                 Collections.sort(sortedProperties, new AssetCategoryPropertyComparator());
                 // Properties are turned into types in comparator order; a key such as "x._.ID1"
                 // becomes "ID1", and with "a._.b._.c" only "b" is kept.
                 for (AssetCategoryProperty prop : sortedProperties) {
                     // keys of the form "prefix._.id" keep only the part after the separator
                     String key = prop.getKey().contains("._.") ? prop.getKey().split("\\._\\.")[1] : prop.getKey();
                     // A type is skipped only when both hold: the affinity code passes
                     // isGrasSavoye and the key is ITE_WT_ATTESTATION.
                     if (!(isGrasSavoye(codeAffinitaire) && WT_ATTESTATION_SECU.equals(key))) {
                         TypeDocumentWebTransfert typeDocumentWebTransfert = TypeDocumentWebTransfert.builder().typeDocumentId(key)
                                 .typeDocumentLabel(prop.getValue()).build();
                         domaineWebTransfert.addTypeDocument(typeDocumentWebTransfert);
                     }
                 }
             }
         }
	}

}
