package com.orange.oab.interiale.ws.common.interceptor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.apache.cxf.transport.http.Headers;
import org.osgi.service.component.annotations.Component;

/**
 * Intercepteur sortant des clients REST du SI : ajoute les en-têtes communs (JSON) aux requêtes.
 * Un en-tête déjà posé par le client (par exemple l'Accept d'un @Produces) est conservé.
 */
@Component(service = InterialeRestHeaderInterceptor.class)
public class InterialeRestHeaderInterceptor extends AbstractPhaseInterceptor<Message> {

	public InterialeRestHeaderInterceptor() {
		super(Phase.SETUP);
	}

	@Override
	public void handleMessage(Message message) {
		Map<String, List<String>> headers = Headers.getSetProtocolHeaders(message);
		headers.putIfAbsent(HttpHeaders.ACCEPT, Collections.singletonList(MediaType.APPLICATION_JSON));
		headers.putIfAbsent(HttpHeaders.CONTENT_TYPE, Collections.singletonList(MediaType.APPLICATION_JSON));
	}
}
