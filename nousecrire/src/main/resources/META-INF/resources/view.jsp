<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Ce service est réservé aux adhérents.</p>
	</c:when>
	<c:otherwise>
		<script>
			// Posts the form to its resource URL (multipart for the upload) and shows the outcome under it; on success, the block given is hidden.
			function <portlet:namespace/>envoyer(form, bloc) {
				var resultat = form.querySelector('.resultat');
				fetch(form.getAttribute('action'), {method: 'POST', credentials: 'same-origin', body: form.enctype === 'multipart/form-data' ? new FormData(form) : new URLSearchParams(new FormData(form))})
					.then(function (reponse) { if (!reponse.ok) { throw reponse; } resultat.textContent = "Votre demande a bien été envoyée."; if (bloc) { bloc.style.display = 'none'; } })
					.catch(function (reponse) {
						resultat.textContent = reponse.status === 400 ? "Votre demande n'a pas pu être envoyée : vérifiez votre saisie."
							: "Le service est momentanément indisponible.";
					});
				return false;
			}
		</script>
		<c:if test="${isImpersonate}"><p>Vous agissez pour le compte de l'adhérent.</p></c:if>
		<c:if test="${not empty nousEcrireAlert and hasAlreadyHiddenAlert ne 'true'}">
			<div>
				${nousEcrireAlert}
				<form method="post" action="<portlet:resourceURL id="/enregistrer-choix-alerte"/>" onsubmit="return <portlet:namespace/>envoyer(this, this.parentNode);">
					<button type="submit">Ne plus afficher ce message</button>
					<p class="resultat"></p>
				</form>
			</div>
		</c:if>

		<c:if test="${canPostDocDemande}">
			<h2>Effectuer une demande</h2>
			<form method="post" action="<portlet:resourceURL id="/effectuer-demande"/>" onsubmit="return <portlet:namespace/>envoyer(this);">
				<p><label>Domaine
					<select name="<portlet:namespace/>demande">
						<option value="SANTE">Santé</option>
						<option value="PREVOYANCE">Prévoyance</option>
					</select></label></p>
				<p><label>Objet <input type="text" name="<portlet:namespace/>objet"/></label></p>
				<p><label>Message <textarea name="<portlet:namespace/>message"></textarea></label></p>
				<p><button type="submit">Envoyer</button></p>
				<p class="resultat"></p>
			</form>
			<c:if test="${not empty nousEcrireEffectuerUneDemandePageURL}">
				<p><a href="<c:out value='${nousEcrireEffectuerUneDemandePageURL}'/>">Effectuer une demande par e-mail</a></p>
			</c:if>

			<c:if test="${not empty domaineWebTransfertList}">
				<h2>Transmettre des justificatifs</h2>
				<form method="post" enctype="multipart/form-data" action="<portlet:resourceURL id="/transmettre-justificatifs"/>" onsubmit="return <portlet:namespace/>envoyer(this);">
					<p><label>Domaine
						<select name="<portlet:namespace/>domaine">
							<c:forEach var="domaine" items="${domaineWebTransfertList}">
								<option value="<c:out value='${domaine.libelle}'/>"><c:out value="${domaine.libelle}"/></option>
							</c:forEach>
						</select></label></p>
					<p><label>Type de document
						<select name="<portlet:namespace/>typeid">
							<option value=""></option>
							<c:forEach var="domaine" items="${domaineWebTransfertList}">
								<optgroup label="<c:out value='${domaine.libelle}'/>">
									<c:forEach var="typeDocument" items="${domaine.typesDocument}">
										<option value="<c:out value='${typeDocument.typeDocumentId}'/>"><c:out value="${typeDocument.typeDocumentLabel}"/></option>
									</c:forEach>
								</optgroup>
							</c:forEach>
						</select></label></p>
					<p><label>Bénéficiaire
						<select name="<portlet:namespace/>beneficiaire">
							<c:forEach var="beneficiaire" items="${beneficiaires}">
								<option value="<c:out value='${beneficiaire.bpu}'/>"><c:out value="${beneficiaire.prenom} ${beneficiaire.nom}"/></option>
							</c:forEach>
						</select></label></p>
					<c:forEach var="i" begin="1" end="4">
						<p><input type="file" name="<portlet:namespace/>fichier${i}"/>
							<label>Description <input type="text" name="<portlet:namespace/>description${i}"/></label></p>
					</c:forEach>
					<p><button type="submit">Transmettre</button></p>
					<p class="resultat"></p>
				</form>
			</c:if>
		</c:if>

		<c:if test="${canCancelContrat}">
			<h2>Résilier mon contrat</h2>
			<c:choose>
				<c:when test="${displayResiliation}">
					<form method="post" action="<portlet:resourceURL id="/effectuer-demande"/>" onsubmit="return <portlet:namespace/>envoyer(this);">
						<input type="hidden" name="<portlet:namespace/>demande" value="RESILIATION"/>
						<input type="hidden" name="<portlet:namespace/>objet" value="Demande de résiliation"/>
						<c:if test="${canCancelPrevSante}">
							<p><label>Garanties à résilier
								<select name="<portlet:namespace/>prevorsante">
									<option value="">Toutes mes garanties</option>
									<option value="SANTE">Santé</option>
									<option value="PREV">Prévoyance</option>
								</select></label></p>
						</c:if>
						<p><label>Date de résiliation souhaitée <input type="text" name="<portlet:namespace/>resiliationdate" placeholder="jj/mm/aaaa"/></label></p>
						<p><label>Motif
							<select name="<portlet:namespace/>motifresiliaton">
								<option value="RIA">Résiliation infra-annuelle</option>
								<option value="CHATEL">Loi Châtel</option>
								<option value="OBLIGATOIRE">Mutuelle obligatoire</option>
								<option value="ETRANGER">Départ à l'étranger</option>
								<option value="CSS">Droit à la CSS</option>
							</select></label></p>
						<p><button type="submit">Envoyer ma demande de résiliation</button></p>
						<p class="resultat"></p>
					</form>
				</c:when>
				<c:otherwise><p>Une demande de résiliation est déjà en cours.</p></c:otherwise>
			</c:choose>
		</c:if>
	</c:otherwise>
</c:choose>
