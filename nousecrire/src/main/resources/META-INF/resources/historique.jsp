<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Ce service est réservé aux adhérents.</p>
	</c:when>
	<c:when test="${canViewHistoriqueDemande}">
		<h2>Historique de mes demandes</h2>
		<c:if test="${not empty dateMiseEnProduction}"><p>Demandes faites en ligne depuis le <c:out value="${dateMiseEnProduction}"/>.</p></c:if>
		<c:if test="${not empty error}"><p>Votre historique n'est pas disponible pour le moment.</p></c:if>
		<c:if test="${empty error and empty depots}"><p>Aucune demande.</p></c:if>
		<c:forEach var="depot" items="${depots}">
			<div id="<portlet:namespace/>depot-<c:out value='${depot.reference}'/>">
				<h3><c:if test="${not empty reference and depot.reference eq reference}">&#9658; </c:if><c:out value="${depot.formattedDateDemande} - ${depot.objet}"/></h3>
				<p>Référence <c:out value="${depot.reference}"/> | <c:out value="${depot.type}"/> | <c:out value="${depot.prenom} ${depot.nom}"/>
					<c:if test="${canViewStatus}"> | <c:choose><c:when test="${depot.demandeTraite}">Traitée</c:when><c:otherwise>En cours</c:otherwise></c:choose></c:if></p>
				<%-- Escaped, save the <br/> line breaks that a Gras Savoye resiliation message is built with. --%>
				<c:if test="${not empty depot.message}"><p>${fn:replace(fn:escapeXml(depot.message), '&lt;br/&gt;', '<br/>')}</p></c:if>
			</div>
		</c:forEach>
	</c:when>
</c:choose>
