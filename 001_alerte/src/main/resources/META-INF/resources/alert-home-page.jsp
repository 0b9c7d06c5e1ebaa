<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<c:choose>
			<c:when test="${not empty connectedUser}"><p>Utilisateur interne : <c:out value="${connectedUser.fullName}"/></p></c:when>
			<c:otherwise><p>Vous n'êtes pas connecté.</p></c:otherwise>
		</c:choose>
	</c:when>
	<c:otherwise>
		<c:if test="${not empty personneFO}">
			<p>Bonjour <c:out value="${personneFO.civilite} ${personneFO.prenom} ${personneFO.nom}"/></p>
		</c:if>
		<c:if test="${canViewAlerteHome and not empty homeAlert and hasAlreadyHiddenAlert ne 'true'}">
			<div>
				${homeAlert}
				<form method="post" action="<portlet:resourceURL id="/enregistrer-choix-alerte"/>">
					<button type="submit">Ne plus afficher ce message</button>
				</form>
			</div>
		</c:if>
	</c:otherwise>
</c:choose>
