package com.orange.oab.interiale.mescontrats.util;

import com.liferay.document.library.kernel.model.DLFileEntry;
import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.document.library.kernel.model.DLFolderConstants;
import com.liferay.document.library.kernel.service.DLAppServiceUtil;
import com.liferay.document.library.kernel.service.DLFileEntryLocalServiceUtil;
import com.liferay.document.library.kernel.service.DLFolderLocalServiceUtil;
import com.liferay.document.library.kernel.util.DLUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.security.permission.PermissionCheckerFactoryUtil;
import com.liferay.portal.kernel.security.permission.PermissionThreadLocal;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.PortalUtil;
import com.orange.oab.interiale.utils.model.DocumentOutput;

import java.io.IOException;
import java.io.InputStream;

import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;

/**
 * This class contains util methods useful for the "mes contrats" portlets.
 *
 */
public class MesContratsPortletUtil {

	// Expando attribute to track livret_juridique
	private static final String LIVRET_JURIDIQUE_EXPANDO_NAME = "document_juridique";
	private static final Log LOGGER = LogFactoryUtil.getLog(MesContratsPortletUtil.class);

	/**
	 * Throwing also stops instantiation through reflection.
	 */
	private MesContratsPortletUtil() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Get the adherent number based on the user login.
	 *
	 * @param renderRequest the Portlet RenderRequest
	 * @return the adherent number.
	 * @throws PortalException An exception thrown from the portal core.
	 */
	public static String getNumAdherent(RenderRequest renderRequest) throws PortalException {
		HttpServletRequest servletRequest = PortalUtil.getHttpServletRequest(renderRequest);
		User user =  PortalUtil.getUser(servletRequest);
		return user.getScreenName();
	}


	/**
	 * Finds the PDF named after the user's "document_juridique" expando value under folderPath in
	 * groupId. folderPath and user must be non-null.
	 */
	public static DocumentOutput getLivretJuridique(ThemeDisplay themeDisplay, String folderPath, long groupId, User user) throws PortalException{
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("fetch livret juridique TD=" + themeDisplay + " path=" + 
					folderPath + " groupId=" + groupId + " user=" + user );
		}

		// "A/B/C" gives ["A","B","C"]. A leading slash adds an empty first segment, which is
		// looked up as a folder name too.
		String[] arbo = folderPath.split("/");

		// Set permission checker for getting asset URL (using portal permission)
		try  {
			// DLAppServiceUtil below checks permissions against the thread's checker, so it is set
			// to this user first. If creation fails, the lookup continues with whatever checker
			// the thread already had.
			PermissionThreadLocal.setPermissionChecker(PermissionCheckerFactoryUtil.create(user));
		} catch (Exception e1) {
			LOGGER.error("Error when setting permission checker on user from rapid access point");
		}

		// getting document n° for this user
		String docName = (String) user.getExpandoBridge().getAttribute(LIVRET_JURIDIQUE_EXPANDO_NAME, false);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("doc name = " + docName);
		}
		return getDocumentbyFolderAndName(themeDisplay, groupId, arbo, docName);
	}

	/*Get Document by folder & name*/
	public static DocumentOutput getDocumentbyFolderAndName(ThemeDisplay themeDisplay , long groupId, String[] arbo, String docName) throws PortalException{
		DLFolder folder = null;
		/*Retrieve folder arborescence*/
		for(String folderName : arbo){
			if(folder != null){
				folder = DLFolderLocalServiceUtil.fetchFolder(groupId, folder.getFolderId(), folderName);	
			}else{
				folder = DLFolderLocalServiceUtil.fetchFolder(groupId, DLFolderConstants.DEFAULT_PARENT_FOLDER_ID, folderName);
			}
			// A missing segment ends the lookup: the path is not found.
			if (folder == null) {
				break;
			}
		}

		if (LOGGER.isDebugEnabled() && folder != null) {
			LOGGER.debug("folder = " + folder.buildTreePath());
		}

		DocumentOutput document = null;
		/*Retrieve file from folder arborescence*/
		if(folder != null){
			// Matches the exact file name docName + ".pdf" inside the last folder.
			DLFileEntry file = DLFileEntryLocalServiceUtil.fetchFileEntryByFileName(groupId, folder.getFolderId(), docName + ".pdf");
			if (file != null) {
				// The second fetch goes through the permission-checked app service and yields the
				// FileEntry needed for the URL and content stream.
				FileEntry fileEntry = DLAppServiceUtil.getFileEntry(file.getFileEntryId());
				if (fileEntry != null) {
					String url = DLUtil.getPreviewURL(fileEntry, fileEntry.getFileVersion(), themeDisplay, "");
					// If reading fails, bytes stays null and a DocumentOutput with null content is
					// still returned.
					byte[] bytes = null;
					try (InputStream contentStream = fileEntry.getContentStream()) {
						bytes = IOUtils.toByteArray(contentStream);
					} catch (IOException e) {
						LOGGER.error("Error when converting FileEntry content to byte[]", e);
					}

					// A non-empty description becomes the download name; otherwise docName is
					// used.
					document = DocumentOutput.builder().content(bytes).fileName((fileEntry.getDescription().isEmpty()? docName:fileEntry.getDescription())).fileUrl(url).build();
				}
			}
		}

		// Null when the folder, the file entry or the FileEntry is not found.
		return document;
	}
	
	/**
	 * Retrieve and return opendocument object based on livret juridiqueStatus.
	 * @param themeDisplay - JSP/ portlet themeDisplay from request.
	 * @param livretsJuridiquesDocumentationFolderPath - arborescence path.
	 * @param livretJuriSante - Document Status.
	 * @return Document Object
	 * @throws PortalException
	 */
	public static DocumentOutput  getLivretJuridiqueStatut(ThemeDisplay themeDisplay, String livretsJuridiquesDocumentationFolderPath, String livretJuriSante) throws PortalException {
		// Unlike getLivretJuridique, this needs a non-null themeDisplay for its scope group and
		// sets no permission checker.
		String[] arbo = livretsJuridiquesDocumentationFolderPath.split("/");
		return getDocumentbyFolderAndName(themeDisplay, themeDisplay.getScopeGroupId(), arbo, livretJuriSante);
	}
}
