<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${requestScope['javax.portlet.config'].portletName eq 'DeclarerLitigeEnLigne'}"><h2>Déclarer un litige en ligne</h2></c:when>
	<c:otherwise><h2>Poser une question juridique en ligne</h2></c:otherwise>
</c:choose>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Ce service est réservé aux adhérents.</p>
	</c:when>
	<c:otherwise>
		<script>
			// Posts the form to its resource URL and shows the outcome under it.
			function <portlet:namespace/>envoyer(form) {
				var resultat = form.querySelector('.resultat');
				fetch(form.getAttribute('action'), {method: 'POST', credentials: 'same-origin', body: new URLSearchParams(new FormData(form))})
					.then(function (reponse) { if (!reponse.ok) { throw reponse; } resultat.textContent = "Votre demande a bien été envoyée."; })
					.catch(function (reponse) {
						resultat.textContent = reponse.status === 400 ? "Votre demande n'a pas pu être envoyée : vérifiez votre saisie."
							: "Le service est momentanément indisponible.";
					});
				return false;
			}
		</script>
		<c:if test="${isImpersonate}"><p>Vous agissez pour le compte de l'adhérent.</p></c:if>
		<form method="post" action="<portlet:resourceURL id="/envoyer-mail-juridique"/>" onsubmit="return <portlet:namespace/>envoyer(this);">
			<p><label>Civilité
				<select name="<portlet:namespace/>civilite">
					<option value="M."<c:if test="${juridiqueFO.civilite eq 'M.'}"> selected</c:if>>M.</option>
					<option value="Mme"<c:if test="${juridiqueFO.civilite eq 'Mme'}"> selected</c:if>>Mme</option>
				</select></label></p>
			<p><label>Nom <input type="text" name="<portlet:namespace/>nom" value="<c:out value='${juridiqueFO.nom}'/>"/></label></p>
			<p><label>Prénom <input type="text" name="<portlet:namespace/>prenom" value="<c:out value='${juridiqueFO.prenom}'/>"/></label></p>
			<p><label>E-mail <input type="email" name="<portlet:namespace/>email" value="<c:out value='${juridiqueFO.email}'/>"/></label></p>
			<p><label>Confirmation de l'e-mail <input type="email" name="<portlet:namespace/>email-verif"/></label></p>
			<p><label>Téléphone <input type="tel" name="<portlet:namespace/>telephone" value="<c:out value='${juridiqueFO.telephone}'/>"/></label></p>
			<p><label>Sujet <input type="text" name="<portlet:namespace/>sujet"/></label></p>
			<p><label>Votre question <textarea name="<portlet:namespace/>question"></textarea></label></p>
			<p><label>Vos disponibilités pour être rappelé <input type="text" name="<portlet:namespace/>dispo"/></label></p>
			<p><label>Précisions <input type="text" name="<portlet:namespace/>precision"/></label></p>
			<c:if test="${not empty cguArticleId}"><p>Conditions générales d'utilisation : article <c:out value="${cguArticleId}"/> (site <c:out value="${cguArticleGroupId}"/>)</p></c:if>
			<p><button type="submit">Envoyer</button></p>
			<p class="resultat"></p>
		</form>
	</c:otherwise>
</c:choose>
