<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Cet espace est réservé aux adhérents.</p>
	</c:when>
	<c:otherwise>
		<script>
			// Asks the preparer resource whether the document exists, then submits the download form.
			function <portlet:namespace/>telecharger(form) {
				fetch(form.getAttribute('data-preparer'), {method: 'POST', credentials: 'same-origin', body: new URLSearchParams(new FormData(form))})
					.then(function (reponse) { return reponse.json(); })
					.then(function (json) { if (json.response !== 'success') { throw json; } form.submit(); })
					.catch(function () { alert("Ce document n'est pas disponible pour le moment."); });
				return false;
			}
		</script>
		<h2>Télécharger mes documents</h2>
		<ul>
			<c:if test="${canDownloadCarteTpSante}">
				<li><form method="post" action="<portlet:resourceURL id="/telecharger-cartetp"/>" data-preparer="<portlet:resourceURL id="/preparer-telecharger-cartetp"/>" onsubmit="return <portlet:namespace/>telecharger(this);">
					<button type="submit">Carte de tiers payant</button>
				</form></li>
			</c:if>
			<c:if test="${canDownloadAttScol}">
				<li><form method="post" action="<portlet:resourceURL id="/telecharger-attestationScol"/>" data-preparer="<portlet:resourceURL id="/preparer-telecharger-attestationScol"/>" onsubmit="return <portlet:namespace/>telecharger(this);">
					<button type="submit">Attestation scolaire</button>
				</form></li>
			</c:if>
			<c:if test="${canDownloadAttLab}">
				<li><form method="post" action="<portlet:resourceURL id="/telecharger-attestationLab"/>" data-preparer="<portlet:resourceURL id="/preparer-telecharger-attestationLab"/>" onsubmit="return <portlet:namespace/>telecharger(this);">
					<button type="submit">Attestation de labellisation</button>
				</form></li>
			</c:if>
			<c:forEach var="avisEcheance" items="${listAvisEcheance}">
				<li><form method="post" action="<portlet:resourceURL id="/telecharger-avis-echeance"/>" data-preparer="<portlet:resourceURL id="/preparer-telecharger-avisecheance"/>" onsubmit="return <portlet:namespace/>telecharger(this);">
					<input type="hidden" name="<portlet:namespace/>avis-echeance-name" value="<c:out value='${avisEcheance}'/>"/>
					<button type="submit">Avis d'échéance <c:out value="${avisEcheance}"/></button>
				</form></li>
			</c:forEach>
			<c:if test="${not empty livretJuridique}">
				<li><a href="<c:out value='${livretJuridique.fileUrl}'/>">Livret juridique</a></li>
			</c:if>
		</ul>
	</c:otherwise>
</c:choose>
