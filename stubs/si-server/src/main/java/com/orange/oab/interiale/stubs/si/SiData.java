/*
 * Stand-in for the insurer's back-office (the SI), which cannot be had here: its data, held in
 * memory and seeded from si-data.json, which we made. Written from the ws clients' calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * The SI's records by collection ("personnes", "contrats", ...) as JSON trees, in the wire form of
 * the ws clients' models. In the data file, a text "J-20" is the date 20 days ago and a text
 * "PDF:title" is a one-page PDF showing the title (both resolved at load).
 */
public class SiData {

	/**
	 * One criterion: a dotted path into the record and the value it must hold, e.g.
	 * garanties.beneficiaires.bpuPersonne='B1'. Criteria are joined with "and".
	 */
	private static final Pattern CRITERE = Pattern.compile("([\\w.]+)\\s*=\\s*'([^']*)'");

	private static final Pattern IL_Y_A_JOURS = Pattern.compile("J-(\\d+)");

	private static final String PDF = "PDF:";

	final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private final ObjectNode racine;

	private final AtomicLong sequence = new AtomicLong(1);

	public SiData(InputStream json) throws IOException {
		racine = (ObjectNode) mapper.readTree(json);
		resoudre(racine);
	}

	JsonNode racine(String champ) {
		return racine.path(champ);
	}

	/**
	 * The records of the collection that meet the criteria (all of them for blank criteria).
	 */
	synchronized List<ObjectNode> selectionner(String collection, String criteres) {
		List<ObjectNode> retenus = new ArrayList<>();
		for (JsonNode noeud : racine.withArray(collection)) {
			if (satisfait(noeud, criteres)) {
				retenus.add((ObjectNode) noeud);
			}
		}
		return retenus;
	}

	/**
	 * The records of the collection holding the value under the dotted path.
	 */
	synchronized List<ObjectNode> chercher(String collection, String chemin, String valeur) {
		List<ObjectNode> retenus = new ArrayList<>();
		for (JsonNode noeud : racine.withArray(collection)) {
			if (valeurs(noeud, chemin.split("\\."), 0).contains(valeur)) {
				retenus.add((ObjectNode) noeud);
			}
		}
		return retenus;
	}

	synchronized void ajouter(String collection, JsonNode noeud) {
		racine.withArray(collection).add(noeud);
	}

	String identifiant(String prefixe) {
		return prefixe + "-" + sequence.getAndIncrement();
	}

	/**
	 * The person of this bpu; 404 for an unknown one.
	 */
	ObjectNode personne(String bpu) {
		List<ObjectNode> personnes = bpu == null ? new ArrayList<>() : chercher("personnes", "bpu", bpu);
		if (personnes.isEmpty()) {
			throw erreur(Status.NOT_FOUND, "Personne inconnue : " + bpu);
		}
		return personnes.get(0);
	}

	/**
	 * Checks that a person is filed under this member number; 404 otherwise.
	 */
	void adherent(String numeroAdherent) {
		if (numeroAdherent == null || chercher("personnes", "numeroAdherent", numeroAdherent).isEmpty()) {
			throw erreur(Status.NOT_FOUND, "Adherent inconnu : " + numeroAdherent);
		}
	}

	<T> T comme(JsonNode noeud, Class<T> type) {
		return mapper.convertValue(noeud, type);
	}

	<T> List<T> commeListe(List<? extends JsonNode> noeuds, Class<T> type) {
		List<T> liste = new ArrayList<>();
		for (JsonNode noeud : noeuds) {
			liste.add(comme(noeud, type));
		}
		return liste;
	}

	/**
	 * An HTTP error whose JSON body is the ErrorModel the clients read (code, message).
	 */
	static WebApplicationException erreur(Status statut, String message) {
		Map<String, String> corps = new LinkedHashMap<>();
		corps.put("code", String.valueOf(statut.getStatusCode()));
		corps.put("message", message);
		return new WebApplicationException(message, Response.status(statut).entity(corps).type(MediaType.APPLICATION_JSON).build());
	}

	static boolean satisfait(JsonNode noeud, String criteres) {
		if (criteres == null || criteres.trim().isEmpty()) {
			return true;
		}
		for (String critere : criteres.trim().split("(?i)\\s+and\\s+")) {
			Matcher matcher = CRITERE.matcher(critere.trim());
			if (!matcher.matches()) {
				throw erreur(Status.BAD_REQUEST, "Critere illisible : " + critere);
			}
			if (!valeurs(noeud, matcher.group(1).split("\\."), 0).contains(matcher.group(2))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The values found under the path, through every element of the arrays met on the way.
	 */
	private static List<String> valeurs(JsonNode noeud, String[] chemin, int index) {
		List<String> valeurs = new ArrayList<>();
		if (noeud.isArray()) {
			for (JsonNode element : noeud) {
				valeurs.addAll(valeurs(element, chemin, index));
			}
		} else if (index == chemin.length) {
			if (noeud.isValueNode()) {
				valeurs.add(noeud.asText());
			}
		} else {
			valeurs.addAll(valeurs(noeud.path(chemin[index]), chemin, index + 1));
		}
		return valeurs;
	}

	/**
	 * A copy of the record keeping only the sub-objects of the listed groups, e.g.
	 * "garanties,garanties.beneficiaires".
	 */
	static JsonNode groupes(JsonNode noeud, String groupes) {
		Set<String> charges = new HashSet<>(Arrays.asList(groupes == null ? new String[0] : groupes.split("\\s*,\\s*")));
		JsonNode copie = noeud.deepCopy();
		elaguer(copie, "", charges);
		return copie;
	}

	private static void elaguer(JsonNode noeud, String prefixe, Set<String> charges) {
		if (noeud.isArray()) {
			for (JsonNode element : noeud) {
				elaguer(element, prefixe, charges);
			}
			return;
		}
		Iterator<Map.Entry<String, JsonNode>> champs = noeud.fields();
		while (champs.hasNext()) {
			Map.Entry<String, JsonNode> champ = champs.next();
			if (champ.getValue().isContainerNode()) {
				String groupe = prefixe + champ.getKey();
				if (charges.contains(groupe)) {
					elaguer(champ.getValue(), groupe + ".", charges);
				} else {
					champs.remove();
				}
			}
		}
	}

	/**
	 * The records latest first, within the depth: those of the last tailleProfondeur days
	 * (JOURS) or the tailleProfondeur latest (QUANTITE).
	 */
	static List<ObjectNode> profondeur(List<ObjectNode> noeuds, String champDate, String typeProfondeur, int tailleProfondeur) {
		List<ObjectNode> tries = new ArrayList<>(noeuds);
		tries.sort(Comparator.comparingLong((ObjectNode noeud) -> noeud.path(champDate).asLong()).reversed());
		if ("JOURS".equals(typeProfondeur)) {
			long depuis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(tailleProfondeur);
			tries.removeIf(noeud -> noeud.path(champDate).asLong() < depuis);
		} else if ("QUANTITE".equals(typeProfondeur) && tries.size() > tailleProfondeur) {
			tries = tries.subList(0, tailleProfondeur);
		}
		return tries;
	}

	private static void resoudre(JsonNode noeud) {
		if (noeud.isObject()) {
			for (Map.Entry<String, JsonNode> champ : (Iterable<Map.Entry<String, JsonNode>>) noeud::fields) {
				champ.setValue(resolu(champ.getValue()));
			}
		} else if (noeud.isArray()) {
			for (int i = 0; i < noeud.size(); i++) {
				((ArrayNode) noeud).set(i, resolu(noeud.get(i)));
			}
		}
	}

	private static JsonNode resolu(JsonNode noeud) {
		if (!noeud.isTextual()) {
			resoudre(noeud);
			return noeud;
		}
		Matcher ilYA = IL_Y_A_JOURS.matcher(noeud.asText());
		if (ilYA.matches()) {
			return LongNode.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Long.parseLong(ilYA.group(1))));
		}
		if (noeud.asText().startsWith(PDF)) {
			return TextNode.valueOf(Base64.getEncoder().encodeToString(pdf(noeud.asText().substring(PDF.length()))));
		}
		return noeud;
	}

	/**
	 * A minimal valid one-page PDF showing the title.
	 */
	static byte[] pdf(String titre) {
		String contenu = "BT /F1 16 Tf 72 760 Td (" + titre.replaceAll("[()\\\\]", "") + ") Tj ET";
		String[] objets = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + contenu.length() + " >>\nstream\n" + contenu + "\nendstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objets.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objets.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objets[i]).append("\nendobj\n");
		}
		int debutXref = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objets.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(debutXref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
