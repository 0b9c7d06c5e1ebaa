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
		<script>
			// Posts the choice to its resource URL: on success the alert block is hidden, else the outcome shows under the button.
			function <portlet:namespace/>envoyer(form) {
				var resultat = form.querySelector('.resultat');
				fetch(form.getAttribute('action'), {method: 'POST', credentials: 'same-origin', body: new URLSearchParams(new FormData(form))})
					.then(function (reponse) { if (!reponse.ok) { throw reponse; } form.parentNode.style.display = 'none'; })
					.catch(function (reponse) {
						resultat.textContent = reponse.status === 400 ? "Votre demande n'a pas pu être envoyée : vérifiez votre saisie."
							: "Le service est momentanément indisponible.";
					});
				return false;
			}
		</script>
		<c:if test="${not empty personneFO}">
			<p>Bonjour <c:out value="${personneFO.civilite} ${personneFO.prenom} ${personneFO.nom}"/></p>
		</c:if>
		<c:if test="${canViewAlerteHome and not empty homeAlert and hasAlreadyHiddenAlert ne 'true'}">
			<div>
				${homeAlert}
				<form method="post" action="<portlet:resourceURL id="/enregistrer-choix-alerte"/>" onsubmit="return <portlet:namespace/>envoyer(this);">
					<button type="submit">Ne plus afficher ce message</button>
					<p class="resultat"></p>
				</form>
			</div>
		</c:if>
	</c:otherwise>
</c:choose>
