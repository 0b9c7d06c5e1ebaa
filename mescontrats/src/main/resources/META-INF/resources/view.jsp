<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Cet espace est réservé aux adhérents.</p>
	</c:when>
	<c:otherwise>
		<h2>Mes contrats</h2>
		<c:if test="${isRO}"><p>Vous êtes couvert au titre du régime obligatoire uniquement.</p></c:if>
		<c:if test="${empty mesContratsFO}"><p>Vos contrats ne sont pas disponibles pour le moment.</p></c:if>
		<c:if test="${canViewSanteBenefSection or canViewPrevoyanceBenefSection}">
			<c:forEach var="contrat" items="${mesContratsFO.contrats}">
				<h3>Contrat <c:out value="${contrat.id}"/></h3>
				<c:forEach var="garantie" items="${contrat.garanties}">
					<c:set var="logo" value="${mesContratsFO.logosGaranties[garantie.code]}"/>
					<h4><c:if test="${not empty logo}"><img src="${pageContext.request.contextPath}/images/<c:out value='${logo}'/>" alt=""/> </c:if><c:out value="${garantie.code}"/></h4>
					<ul>
						<c:forEach var="beneficiaire" items="${garantie.beneficiaires}">
							<li>
								<c:forEach var="personne" items="${mesContratsFO.beneficiaires}">
									<c:if test="${personne.bpu eq beneficiaire.bpu}"><c:out value="${personne.prenom} ${personne.nom}"/></c:if>
								</c:forEach>
								(<c:out value="${beneficiaire.lienFamilial}"/>, rang <c:out value="${beneficiaire.rang}"/>)
							</li>
						</c:forEach>
					</ul>
				</c:forEach>
			</c:forEach>
		</c:if>

		<c:if test="${canViewSanteSection}">
			<h2>Santé</h2>
			<c:if test="${canViewSanteBenefSection}">${santePersonnesProtegeesAlert}</c:if>
			<c:if test="${canDownloadCarteTpSante}"><p>Votre carte de tiers payant se télécharge depuis « Télécharger mes documents ».</p></c:if>
			<c:if test="${canViewSanteDocuSection}">
				<h3>Documentation</h3>
				${santeDocumentationAlert}
				<ul>
					<c:forEach var="document" items="${listDocsSante}"><li><a href="<c:out value='${document.fileUrl}'/>"><c:out value="${document.fileName}"/></a></li></c:forEach>
					<c:forEach var="document" items="${livretsAccueilSante}"><li><a href="<c:out value='${document.fileUrl}'/>"><c:out value="${document.fileName}"/></a></li></c:forEach>
					<c:forEach var="document" items="${mesContratsFO.grillesPrestations}"><li><a href="<c:out value='${document.fileUrl}'/>"><c:out value="${document.fileName}"/></a></li></c:forEach>
					<c:if test="${canViewLivretJuriStatutSante and not empty livretJuridiqueSante}"><li><a href="<c:out value='${livretJuridiqueSante.fileUrl}'/>"><c:out value="${livretJuridiqueSante.fileName}"/></a></li></c:if>
				</ul>
			</c:if>
			<c:if test="${canViewSanteFaqSection and not empty faqSanteArticleId}"><p>FAQ santé : article <c:out value="${faqSanteArticleId}"/> (site <c:out value="${faqSanteArticleGroupId}"/>)</p></c:if>
		</c:if>

		<c:if test="${canViewPrevoyanceSection}">
			<h2>Prévoyance</h2>
			<c:if test="${canViewPrevoyanceBenefSection}">${prevoyancePersonnesProtegeesAlert}</c:if>
			<c:if test="${canViewPrevoyanceDocuSection}">
				<h3>Documentation</h3>
				${prevoyanceDocumentationAlert}
				<ul>
					<c:forEach var="document" items="${listDocsPrev}"><li><a href="<c:out value='${document.fileUrl}'/>"><c:out value="${document.fileName}"/></a></li></c:forEach>
					<c:forEach var="document" items="${livretsAccueilPrev}"><li><a href="<c:out value='${document.fileUrl}'/>"><c:out value="${document.fileName}"/></a></li></c:forEach>
					<c:if test="${canViewLivretJuriStatutPrev and not empty livretJuridiqueStatutPrev}"><li><a href="<c:out value='${livretJuridiqueStatutPrev.fileUrl}'/>"><c:out value="${livretJuridiqueStatutPrev.fileName}"/></a></li></c:if>
				</ul>
			</c:if>
			<c:if test="${canViewPrevoyanceFaqSection and not empty faqPrevoyanceArticleId}"><p>FAQ prévoyance : article <c:out value="${faqPrevoyanceArticleId}"/> (site <c:out value="${faqPrevoyanceArticleGroupId}"/>)</p></c:if>
		</c:if>

		<c:if test="${not empty livretJuridique}"><p><a href="<c:out value='${livretJuridique.fileUrl}'/>">Livret juridique</a></p></c:if>
		<c:if test="${not empty listAvisEcheance}">
			<p>Avis d'échéance disponibles :<c:forEach var="avisEcheance" items="${listAvisEcheance}"> <c:out value="${avisEcheance}"/></c:forEach></p>
		</c:if>
		<c:if test="${canDownloadAttLab}"><p>Votre attestation de labellisation se télécharge depuis « Télécharger mes documents ».</p></c:if>
	</c:otherwise>
</c:choose>
