<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%-- Default page of DeclarerLitigeEnLigneConfigurationAction: the portlets name no config-template. --%>
<form method="post" action="<portlet:actionURL/>">
	<input type="hidden" name="<portlet:namespace/>cmd" value="update"/>
	<input type="hidden" name="<portlet:namespace/>portletResource" value="<c:out value='${param.portletResource}'/>"/>
	<p><label>Titre d'URL de l'article des CGU
		<input type="text" name="<portlet:namespace/>preferences--cguArticleTitleURL--" value="<c:out value='${configuration.cguArticleTitleURL()}'/>"/></label></p>
	<p><button type="submit">Enregistrer</button></p>
</form>
