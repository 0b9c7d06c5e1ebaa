package com.orange.oab.interiale.ws.impl.coordonneebancaire.cache;

import org.osgi.service.component.annotations.Component;

/**
 * RIB Web service cache
 */
@Component(service = {CoordonneeBancaireCache.class})
public class CoordonneeBancaireCache {
}
