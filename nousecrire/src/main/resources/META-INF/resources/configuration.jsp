<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%-- Default page of NousEcrireConfigurationAction: the NousEcrire portlet names no config-template. --%>
<form method="post" action="<portlet:actionURL/>">
	<input type="hidden" name="<portlet:namespace/>cmd" value="update"/>
	<input type="hidden" name="<portlet:namespace/>portletResource" value="<c:out value='${param.portletResource}'/>"/>
	<p><label>URL de la page Nous écrire <input type="text" name="<portlet:namespace/>preferences--nousEcrirePageURL--" value="<c:out value='${configuration.nousEcrirePageURL()}'/>"/></label></p>
	<p><label>Type de profondeur (JOURS ou QUANTITE) <input type="text" name="<portlet:namespace/>preferences--typeProfondeur--" value="<c:out value='${configuration.typeProfondeur()}'/>"/></label></p>
	<p><label>Profondeur <input type="text" name="<portlet:namespace/>preferences--tailleProfondeur--" value="<c:out value='${configuration.tailleProfondeur()}'/>"/></label></p>
	<p><label>Statut des transferts de justificatifs à exclure <input type="text" name="<portlet:namespace/>preferences--documentGedStatusToExcludeforNousEcrirePage--" value="<c:out value='${configuration.documentGedStatusToExcludeforNousEcrirePage()}'/>"/></label></p>
	<p><label>URL de la page Effectuer une demande <input type="text" name="<portlet:namespace/>preferences--nousEcrireEffectuerUneDemandePageURL--" value="<c:out value='${configuration.nousEcrireEffectuerUneDemandePageURL()}'/>"/></label></p>
	<p><label>E-mail Gras Savoye santé <input type="text" name="<portlet:namespace/>preferences--emailReceiverGSSante--" value="<c:out value='${configuration.emailReceiverGSSante()}'/>"/></label></p>
	<p><label>E-mail Gras Savoye prévoyance <input type="text" name="<portlet:namespace/>preferences--emailReceiverGSPrevoyance--" value="<c:out value='${configuration.emailReceiverGSPrevoyance()}'/>"/></label></p>
	<p><button type="submit">Enregistrer</button></p>
</form>
