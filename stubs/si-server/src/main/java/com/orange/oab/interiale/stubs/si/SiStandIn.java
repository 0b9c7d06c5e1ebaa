/*
 * Stand-in for the insurer's back-office (the SI), which cannot be had here: an HTTP server on
 * localhost serving every REST call of the ws clients through their own JAX-RS interfaces, on
 * the data of si-data.json (see SiData).
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

public class SiStandIn {

	/**
	 * Argument: the port to serve on, at http://localhost:port/.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: SiStandIn <port>");
			System.exit(2);
		}
		demarrer(Integer.parseInt(args[0]));
		System.out.println("SI stand-in on http://localhost:" + args[0] + "/");
	}

	/**
	 * Serves the seed data, in memory, until the server is destroyed.
	 */
	public static Server demarrer(int port) throws IOException {
		SiData data;
		try (InputStream json = SiStandIn.class.getResourceAsStream("/si-data.json")) {
			data = new SiData(json);
		}
		JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
		factory.setAddress("http://localhost:" + port + "/");
		factory.setServiceBeans(Arrays.<Object>asList(new EchangeResource(data), new ResiliationResource(data),
				new CoordonneeBancaireResource(data), new ContratResource(data), new PersonneResource(data),
				new CoordonneeResource(data), new DocumentGedResource(data), new PermissionsResource(data),
				new CarteTpResource(data), new AttestationResource(data)));
		factory.setProvider(new JacksonJsonProvider(data.mapper));
		return factory.create();
	}
}
