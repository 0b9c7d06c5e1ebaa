/*
 * Keeps each user's permission map in a Liferay multi-VM portal cache keyed by BPU, filling it on
 * a miss from the permissions service through the member number resolved by InterialePortalUtil.
 * hasPermission and getDocumentationFiles both read through getUserPermissions.
 * getDocumentationFiles walks a slash-separated folder path from the site root, reads a
 * comma-separated list of document names from the permission map under the given key, and turns
 * each matching PDF in the last folder into a DocumentOutput with a preview URL.
 */
package com.orange.oab.interiale.utils.portal;

import com.liferay.document.library.kernel.model.DLFileEntry;
import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.document.library.kernel.model.DLFolderConstants;
import com.liferay.document.library.kernel.service.DLAppServiceUtil;
import com.liferay.document.library.kernel.service.DLFileEntryLocalServiceUtil;
import com.liferay.document.library.kernel.service.DLFolderLocalServiceUtil;
import com.liferay.document.library.kernel.util.DLUtil;
import com.liferay.portal.kernel.cache.MultiVMPoolUtil;
import com.liferay.portal.kernel.cache.PortalCache;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.ws.permissions.exception.PermissionsServiceException;
import com.orange.oab.interiale.ws.permissions.service.InterialePermissionsService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = InterialePermissionsUtil.class)
public class InterialePermissionsUtil {

    private static final Log LOGGER = LogFactoryUtil.getLog(InterialePermissionsUtil.class);

    /**
     * Cache name shared by the put and get methods, so both see the same entries.
     */
    private static final String USER_PERMISSIONS_KEY = "UserInterialePermissions";

    @Reference
    private InterialePortalUtil interialePortalUtil;

    @Reference
    private InterialePermissionsService interialePermissionsService;

    public void putUserPermissions(String bpu, Map<String, Object> permissions) {
        PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(USER_PERMISSIONS_KEY);
        // The cast throws ClassCastException if the map implementation is not Serializable.
        cache.put(bpu, (Serializable) permissions);
    }

    public Map<String, Object> getUserPermissions(String bpu) {
        PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(USER_PERMISSIONS_KEY);
        Map<String, Object> permissions = (Map<String, Object>) cache.get(bpu);
        // On a service failure the empty map is returned but not cached, so the next call retries
        // the service.
        if (permissions == null) {
            try {
                String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
                permissions = interialePermissionsService.getPermissions(numAdherent);
                putUserPermissions(bpu, permissions);
            } catch (PermissionsServiceException e) {
                LOGGER.error("Une erreur est survenue durant la r\u00c3\u00a9cup\u00c3\u00a9ration des permissions " + bpu);
                permissions = new HashMap<>();
            }
        }
        return permissions;
    }

    public Boolean hasPermission(String bpu, String permissionKey) {
        Map<String, Object> userPermissions = getUserPermissions(bpu);
        // An absent key gives null rather than false, so callers must check before unboxing; a
        // non-Boolean value makes the cast fail.
        return userPermissions != null ? (Boolean) userPermissions.get(permissionKey) : null;
    }

    public List<DocumentOutput> getDocumentationFiles(ThemeDisplay themeDisplay, long groupId,
                                                      String bpu, String key, String docFolder) throws PortalException {

        List<DocumentOutput> outputList = new ArrayList<>();

        // For example "docs/guides" splits into "docs" and "guides", looked up in that order.
        String[] arbo = docFolder.split("/");

        Map<String, Object> userPermissionsMap = getUserPermissions(bpu);

        DLFolder folder = null;
        // Each segment is searched inside the folder found for the previous one, the first under
        // the root, so "docs/guides" resolves "guides" within "docs".
        for (String folderName : arbo) {

            if (folder != null) {
                folder = DLFolderLocalServiceUtil.fetchFolder(groupId, folder.getFolderId(), folderName);
            } else {
                folder = DLFolderLocalServiceUtil.fetchFolder(groupId, DLFolderConstants.DEFAULT_PARENT_FOLDER_ID, folderName);
            }
            // A missing segment ends the lookup: the folder is not found.
            if (folder == null) {
                break;
            }
        }

        // The cast fails if the value stored under the key is not a String.
        String docNames = (String)userPermissionsMap.get(key);
        if (docNames == null) {
            docNames = "";
        }

        // A missing key gives "", which splits into one empty name, so a file named ".pdf" is
        // looked up.
        List<String> docNamesList = Arrays.asList(docNames.split(","));
        for (String docName : docNamesList) {
            // If any path segment was not found, no document is processed and the list stays
            // empty.
            if (folder != null) {
                documentTraitement(themeDisplay, groupId, outputList, folder, docName);
            }
        }

        return outputList;
    }

    private void documentTraitement(final ThemeDisplay themeDisplay, final long groupId,
                                    final List<DocumentOutput> outputList, final DLFolder subFolder, final String docName) throws PortalException {
        // Names are matched against the stored file name with ".pdf" appended; a name with no
        // matching file adds nothing.
        DLFileEntry file = DLFileEntryLocalServiceUtil.fetchFileEntryByFileName(groupId, subFolder.getFolderId(), docName + ".pdf");

        if(file != null) {
            FileEntry fileEntry = DLAppServiceUtil.getFileEntry(file.getFileEntryId());
            if (fileEntry != null) {
                String url = DLUtil.getPreviewURL(fileEntry, fileEntry.getFileVersion(), themeDisplay, "");
                // An empty description falls back to the permission's document name as the
                // displayed file name.
                outputList.add(DocumentOutput.builder().fileName(fileEntry.getDescription().isEmpty() ? docName : fileEntry.getDescription()).fileUrl(url).build());
            }
        }
    }
}
