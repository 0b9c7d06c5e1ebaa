<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<c:choose>
	<c:when test="${not empty isInterne}">
		<p>Ce service est réservé aux adhérents.</p>
	</c:when>
	<c:when test="${canViewHistoriqueDemande}">
		<h2>Mes dernières demandes</h2>
		<c:if test="${not empty error}"><p>Vos demandes ne sont pas disponibles pour le moment.</p></c:if>
		<c:if test="${empty error and empty depots}"><p>Aucune demande.</p></c:if>
		<ul>
			<c:forEach var="depot" items="${depots}">
				<c:url var="depotURL" value="${nousEcrireURL}" context="/">
					<c:param name="reference" value="${depot.reference}"/>
					<c:if test="${not empty doAsUserIdQueryString}"><c:param name="doAsUserId" value="${doAsUserIdQueryString}"/></c:if>
				</c:url>
				<li><a href="<c:out value='${depotURL}'/>"><c:out value="${depot.formattedDateDemande} - ${depot.objet}"/></a>
					<c:if test="${canViewStatus}"> : <c:choose><c:when test="${depot.demandeTraite}">Traitée</c:when><c:otherwise>En cours</c:otherwise></c:choose></c:if></li>
			</c:forEach>
		</ul>
		<c:url var="historiqueURL" value="${nousEcrireURL}" context="/">
			<c:if test="${not empty doAsUserIdQueryString}"><c:param name="doAsUserId" value="${doAsUserIdQueryString}"/></c:if>
		</c:url>
		<p><a href="<c:out value='${historiqueURL}'/>">Voir toutes mes demandes</a>
			| <a href="<c:out value='${nousEcrireEffectuerUneDemandePageURL}'/>">Effectuer une demande</a></p>
	</c:when>
</c:choose>
