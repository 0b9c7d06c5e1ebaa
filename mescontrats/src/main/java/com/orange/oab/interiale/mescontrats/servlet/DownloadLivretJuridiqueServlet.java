/*
 * Serves the logged-in user's legal booklet as a PDF on GET
 * `/acces-rapides/telecharger-livret-juridique`, outside any portlet page. It always resolves the
 * `/guest` site of the request's company as the document scope and reads the user from the
 * request. It then reuses `MesContratsPortletUtil.getLivretJuridique` with the configured folder
 * path. The returned bytes are streamed through the injected PDF writer. The configuration comes
 * from the same PID as the portlet and is set by `activate`.
 */
package com.orange.oab.interiale.mescontrats.servlet;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.Group;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.service.GroupLocalServiceUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration;
import com.orange.oab.interiale.mescontrats.util.MesContratsPortletUtil;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.servlet.ServletResponsePdfWriter;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = Servlet.class, property = {
		"osgi.http.whiteboard.context.path=/",
		"osgi.http.whiteboard.servlet.pattern=/acces-rapides/telecharger-livret-juridique"
}, configurationPid = "com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration")
public class DownloadLivretJuridiqueServlet extends HttpServlet{

	private static final long serialVersionUID = 1749266038840390255L;

	private final static Log LOGGER = LogFactoryUtil.getLog(DownloadLivretJuridiqueServlet.class);

	@Reference
	private ServletResponsePdfWriter servletResponseWriter;
	@Reference
	private InterialePortalUtil interialePortalUtil;

	// Volatile because `activate` swaps it on configuration updates while request threads read it
	// in `doGet`.
	private volatile MesContratsPortletConfiguration configuration;

	@Override
	public void init() throws ServletException {
		LOGGER.debug("Init DownloadLivretJuridiqueServlet");
		super.init();
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
		LOGGER.debug("Call DownloadLivretJuridiqueServlet");

		try {
			/* We consider ourselves on the public "/guest" site */
			Group friendlyURLGroup = GroupLocalServiceUtil.getFriendlyURLGroup(PortalUtil.getCompanyId(req), "/guest");
			User connectedUser =   PortalUtil.getUser(req);
			// The booklet folder path is resolved inside this group, so the configured folder must
			// exist under the guest site.
			long scopeGroupId = friendlyURLGroup.getGroupId();
			// There is no portlet context here, so the theme display is null; only the content and
			// file name are used from the result.
			DocumentOutput livretJuridique = MesContratsPortletUtil.getLivretJuridique(null, configuration.livretsJuridiquesDocumentationFolderPath(), scopeGroupId, connectedUser);
			// When no folder or file matches, the method returns without writing a body or setting
			// a status.
			if (livretJuridique != null){
				// The file name is the entry's description, or the expando document name when the
				// description is empty, with `.pdf` appended, e.g. a document named `LJ01`
				// downloads as `LJ01.pdf`.
				servletResponseWriter.write(resp, livretJuridique.getContent(), livretJuridique.getFileName() + ".pdf");
			} 

		} catch (PortalException | IOException e) {
			LOGGER.error("Error while getting livret juridique for rapid access");
			// Portal lookup failures and write failures both end as HTTP 500; the stack trace is
			// only logged at debug level.
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(e.getMessage(), e);
			}
		}
	}

	@Activate
	@Modified
	private void activate(Map<String, Object> properties) {
		LOGGER.debug("Activating DownloadLivretJuridiqueServlet...");
		configuration = Configurable.createConfigurable(MesContratsPortletConfiguration.class, properties);
	}
}
