package com.orange.oab.interiale.utils.portal;

import com.liferay.portal.kernel.events.Action;
import com.liferay.portal.kernel.events.LifecycleAction;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.util.PortalUtil;
import com.orange.oab.interiale.utils.constant.InterialeConstant;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ReadContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * At sign-in, puts in the HTTP session the member's values that every portlet reads in
 * APPLICATION_SCOPE (the LIFERAY_SHARED_ prefix shares them): the BPU, then the affinity group,
 * the Almerys client code and the RO flag of the member's contract. A user without BPU (internal
 * user) gets none; a contract that cannot be read leaves only the BPU.
 */
@Component(immediate = true, property = "key=login.events.post", service = LifecycleAction.class)
public class InterialeLoginPostAction extends Action {

	private static final Log LOGGER = LogFactoryUtil.getLog(InterialeLoginPostAction.class);

	@Reference
	private InterialeUserUtil interialeUserUtil;

	@Reference
	private ContratWebService contratWebService;

	@Override
	public void run(HttpServletRequest request, HttpServletResponse response) {
		User user;
		try {
			user = PortalUtil.getUser(request);
		} catch (PortalException e) {
			LOGGER.error("Une erreur est survenue lors de la recuperation de l'utilisateur connecte : " + e.getMessage());
			return;
		}
		String bpu = interialeUserUtil.getBPU(user);
		if (bpu == null) {
			return;
		}
		HttpSession session = request.getSession();
		session.setAttribute(InterialeConstant.BPU_USER_CONNECTED_SESSION_VAR_KEY, bpu);
		try {
			// The member number is the screen name of the portal user carrying the BPU.
			Contrat contrat = contratWebService.consulterContrat(ReadContratByWebServiceInput.builder().numAdherent(user.getScreenName()).build());
			session.setAttribute(InterialeConstant.CODE_GROUPE_AFFINITAIRE_SESSION_VAR_KEY, contrat.getGroupeAffinitaire());
			session.setAttribute(InterialeConstant.CODE_CLIENT_ALMERYS_SESSION_VAR_KEY, contrat.getCodeClientAlmerys());
			session.setAttribute(InterialeConstant.USER_CONNECTED_IS_RO_VAR_KEY, contrat.getRo());
		} catch (ContratServiceException e) {
			LOGGER.error("Une erreur est survenue durant la recuperation du contrat de l'adherent [BPU : " + bpu + " | numAdherent : " + user.getScreenName() + "] : " + e.getMessage());
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(e.getMessage(), e);
			}
		}
	}
}
