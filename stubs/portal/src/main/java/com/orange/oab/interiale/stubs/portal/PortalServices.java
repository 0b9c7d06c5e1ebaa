/*
 * Stand-in for the Liferay portal services and utilities that the modules call, seeded from
 * portal-data.json, which we made.
 */
package com.orange.oab.interiale.stubs.portal;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.liferay.asset.kernel.model.AssetCategory;
import com.liferay.asset.kernel.model.AssetCategoryProperty;
import com.liferay.asset.kernel.model.AssetVocabulary;
import com.liferay.asset.kernel.exception.NoSuchTagException;
import com.liferay.asset.kernel.exception.NoSuchVocabularyException;
import com.liferay.asset.kernel.model.AssetEntry;
import com.liferay.asset.kernel.model.AssetTag;
import com.liferay.asset.kernel.service.AssetCategoryPropertyLocalService;
import com.liferay.asset.kernel.service.AssetEntryLocalService;
import com.liferay.asset.kernel.service.AssetTagLocalService;
import com.liferay.asset.kernel.service.AssetVocabularyLocalService;
import com.liferay.document.library.kernel.model.DLFileEntry;
import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.document.library.kernel.service.DLAppService;
import com.liferay.document.library.kernel.service.DLFileEntryLocalService;
import com.liferay.document.library.kernel.service.DLFolderLocalService;
import com.liferay.document.library.kernel.util.DL;
import com.liferay.document.library.kernel.util.DLUtil;
import com.liferay.expando.kernel.model.ExpandoBridge;
import com.liferay.expando.kernel.model.ExpandoValue;
import com.liferay.expando.kernel.service.ExpandoValueLocalService;
import com.liferay.journal.exception.NoSuchArticleException;
import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleLocalService;
import com.liferay.journal.service.JournalArticleService;
import com.liferay.mail.kernel.model.MailMessage;
import com.liferay.mail.kernel.service.MailService;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.cache.MultiVMPool;
import com.liferay.portal.kernel.cache.PortalCache;
import com.liferay.portal.kernel.exception.NoSuchGroupException;
import com.liferay.portal.kernel.exception.NoSuchUserException;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.model.Group;
import com.liferay.portal.kernel.model.PortletInstance;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.module.configuration.ConfigurationProvider;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.repository.model.FileVersion;
import com.liferay.portal.kernel.security.auth.PrincipalException;
import com.liferay.portal.kernel.security.permission.PermissionChecker;
import com.liferay.portal.kernel.security.permission.PermissionCheckerFactory;
import com.liferay.portal.kernel.service.GroupLocalService;
import com.liferay.portal.kernel.service.UserLocalService;
import com.liferay.portal.kernel.service.permission.PortletPermission;
import com.liferay.portal.kernel.service.permission.PortletPermissionUtil;
import com.liferay.portal.kernel.settings.SettingsDescriptor;
import com.liferay.portal.kernel.settings.SettingsFactory;
import com.liferay.portal.kernel.util.FastDateFormatFactory;
import com.liferay.portal.kernel.util.FastDateFormatFactoryUtil;
import com.liferay.portal.kernel.util.Html;
import com.liferay.portal.kernel.util.HtmlUtil;
import com.liferay.portal.kernel.util.Props;
import com.liferay.portal.kernel.util.PropsUtil;
import com.liferay.portal.kernel.xml.Document;
import com.liferay.portal.kernel.xml.DocumentException;
import com.liferay.portal.kernel.xml.SAXReader;
import com.liferay.portal.kernel.xml.SAXReaderUtil;
import com.liferay.portal.kernel.xml.UnsecureSAXReaderUtil;
import com.liferay.registry.Registry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.portlet.PortletPreferences;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.osgi.framework.BundleContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;

/**
 * Stands in for the Liferay services and utilities that the modules call (users, roles and
 * expandos, groups, journal articles, Documents and Media, asset vocabularies, portal cache,
 * portlet instance configuration, portal properties, permission checker, mail, JSON, XML, HTML
 * escaping): plain in-memory services seeded from portal-data.json, each serving only the members
 * that the modules call.
 */
@SuppressWarnings("unchecked")
public class PortalServices {

	static final ObjectMapper JSON = new ObjectMapper();

	final Map<String, Object> data;
	final long companyId;
	final long guestGroupId;
	final List<Map<String, Object>> users;
	final Map<Long, User> usersById = new LinkedHashMap<>();
	final Map<String, Object> beans = new HashMap<>();
	/** Portlet instance preferences, by portlet instance key: what configuration screens save. */
	final Map<String, PortletPreferences> preferences = new ConcurrentHashMap<>();
	private final Map<String, PortalCache<Serializable, Serializable>> caches = new ConcurrentHashMap<>();
	private final List<Map<String, Object>> folders = new ArrayList<>();
	private final List<Map<String, Object>> files = new ArrayList<>();
	private final File outbox;
	private final AtomicInteger mailCount = new AtomicInteger();
	/** Undoes the registrations, for the next start in the same JVM. */
	final List<Runnable> unregister = new ArrayList<>();

	public PortalServices(File outbox) throws Exception {
		this.outbox = outbox;
		try (InputStream in = getClass().getResourceAsStream("/portal-data.json")) {
			data = JSON.readValue(in, Map.class);
		}
		companyId = ((Number) data.get("companyId")).longValue();
		guestGroupId = ((Number) group().get("groupId")).longValue();
		users = (List<Map<String, Object>>) data.get("users");
		for (Map<String, Object> u : users) {
			usersById.put(((Number) u.get("userId")).longValue(), user(u));
		}
		long id = 50000;
		for (Map<String, Object> f : (List<Map<String, Object>>) data.get("folders")) {
			long parent = 0;
			for (String name : ((String) f.get("path")).split("/")) {
				Map<String, Object> folder = folder(parent, name);
				if (folder == null) {
					folder = new HashMap<>();
					folder.put("folderId", ++id);
					folder.put("parentFolderId", parent);
					folder.put("name", name);
					folder.put("groupId", guestGroupId);
					folders.add(folder);
				}
				parent = (Long) folder.get("folderId");
			}
			for (Map<String, Object> file : (List<Map<String, Object>>) f.get("files")) {
				Map<String, Object> entry = new HashMap<>(file);
				entry.put("fileEntryId", ++id);
				entry.put("folderId", parent);
				entry.put("groupId", guestGroupId);
				entry.put("title", file.get("fileName"));
				files.add(entry);
			}
		}
	}

	Map<String, Object> group() {
		return (Map<String, Object>) data.get("guestGroup");
	}

	private Map<String, Object> folder(long parent, String name) {
		return folders.stream().filter(f -> f.get("parentFolderId").equals(parent) && f.get("name").equals(name))
				.findFirst().orElse(null);
	}

	private User user(Map<String, Object> u) {
		Map<String, Object> expando = (Map<String, Object>) u.get("expando");
		ExpandoBridge bridge = Stand.of(ExpandoBridge.class)
				.on("getAttribute", a -> expando.get(a[0]))
				.make();
		return Stand.of(User.class)
				.field("userId", u.get("userId"))
				.field("companyId", companyId)
				.field("screenName", u.get("screenName"))
				.field("firstName", u.get("firstName"))
				.field("lastName", u.get("lastName"))
				.field("fullName", u.get("firstName") + " " + u.get("lastName"))
				.field("emailAddress", u.get("emailAddress"))
				.field("contact", null)
				.on("getExpandoBridge", a -> bridge)
				.make();
	}

	User userByScreenName(String screenName) {
		for (Map<String, Object> u : users) {
			if (u.get("screenName").equals(screenName)) {
				return usersById.get(((Number) u.get("userId")).longValue());
			}
		}
		return null;
	}

	boolean hasRole(long userId, String role) {
		return users.stream().anyMatch(u -> ((Number) u.get("userId")).longValue() == userId
				&& ((List<String>) u.get("roles")).contains(role));
	}

	PermissionChecker permissionChecker(User user) {
		return Stand.of(PermissionChecker.class)
				.field("userId", user.getUserId())
				.field("omniadmin", hasRole(user.getUserId(), "Administrator"))
				.make();
	}

	/** Sets the utilities' implementations and registers every service where its callers look. */
	void register(Registry registry, BundleContext osgi) {
		Props props = Stand.of(Props.class).on("get", a -> ((Map<String, Object>) data.get("portalProperties")).get(a[0])).make();
		PropsUtil.setProps(props);
		new HtmlUtil().setHtml(Stand.of(Html.class).on("escape", a -> escape((String) a[0])).make());
		new FastDateFormatFactoryUtil().setFastDateFormatFactory(Stand.of(FastDateFormatFactory.class)
				.on("getSimpleDateFormat", a -> new SimpleDateFormat((String) a[0], (Locale) a[1])).make());
		new JSONFactoryUtil().setJSONFactory(Stand.of(JSONFactory.class).on("createJSONObject", a -> jsonObject()).make());
		SAXReader saxReader = Stand.of(SAXReader.class).on("read", a -> xml((String) a[0])).make();
		new SAXReaderUtil().setSAXReader(saxReader);
		new UnsecureSAXReaderUtil().setSAXReader(saxReader);
		// Preview URLs here carry only the group id, the folder id and the raw title, whereas
		// Liferay's DL URL-encodes the title and appends the file entry's uuid.
		new DLUtil().setDL(Stand.of(DL.class).on("getPreviewURL", a -> "/documents/" + guestGroupId + "/"
				+ ((FileEntry) a[0]).getFolderId() + "/" + ((FileEntry) a[0]).getTitle()).make());
		// This check ignores every argument but the permission checker and lets only omniadmins
		// through, whereas Liferay checks the requested action on the given portlet for that user.
		new PortletPermissionUtil().setPortletPermission(Stand.of(PortletPermission.class).on("check", a -> {
			if (!((PermissionChecker) a[0]).isOmniadmin()) {
				throw new PrincipalException("configuration is for administrators");
			}
			return null;
		}).make());

		// hasRoleUser ignores the company id and the inherited flag and only looks for the role
		// name in the seeded user's roles list, unlike Liferay, which looks the role up in the
		// company and can follow inherited roles.
		bean(UserLocalService.class, Stand.of(UserLocalService.class)
				.on("getUser", a -> userById((Long) a[0]))
				.on("hasRoleUser", a -> hasRole((Long) a[2], (String) a[1]))
				.make());
		bean(ExpandoValueLocalService.class, Stand.of(ExpandoValueLocalService.class).on("getColumnValues", a -> {
			List<ExpandoValue> values = new ArrayList<>();
			for (Map<String, Object> u : users) {
				if (a[4] != null && a[4].equals(((Map<String, Object>) u.get("expando")).get(a[3]))) {
					values.add(Stand.of(ExpandoValue.class).field("classPK", u.get("userId")).make());
				}
			}
			return values;
		}).make());
		Group guest = Stand.of(Group.class).fields(group()).make();
		bean(GroupLocalService.class, Stand.of(GroupLocalService.class).on("getFriendlyURLGroup", a -> {
			if (!a[1].equals(guest.getFriendlyURL())) {
				throw new NoSuchGroupException("No group " + a[1]);
			}
			return guest;
		}).on("getGroup", a -> {
			if (!a[0].equals(guestGroupId)) {
				throw new NoSuchGroupException("No group " + a[0]);
			}
			return guest;
		}).make());
		// fetchFolder ignores its group id argument and matches on parent folder id and name
		// alone, whereas Liferay's also filters by group.
		bean(DLFolderLocalService.class, Stand.of(DLFolderLocalService.class).on("fetchFolder", a -> {
			Map<String, Object> f = folder((Long) a[1], (String) a[2]);
			return f == null ? null : Stand.of(DLFolder.class).fields(f)
					.on("buildTreePath", x -> "/" + f.get("folderId") + "/").make();
		}).make());
		// The group id argument is ignored here as well, so the file is found by folder id and
		// file name only, whereas Liferay's lookup is scoped to the group.
		bean(DLFileEntryLocalService.class, Stand.of(DLFileEntryLocalService.class).on("fetchFileEntryByFileName", a -> {
			Map<String, Object> f = file(e -> e.get("folderId").equals(a[1]) && e.get("fileName").equals(a[2]));
			return f == null ? null : Stand.of(DLFileEntry.class).fields(f).make();
		}).make());
		// No permission is checked here, and getFileEntries ignores the repository id and lists
		// every seeded file in the folder, whereas Liferay's DLAppService checks view permission
		// and scopes the lookup by repository.
		bean(DLAppService.class, Stand.of(DLAppService.class).on("getFileEntry", a -> {
			Map<String, Object> f = file(e -> e.get("fileEntryId").equals(a[0]));
			if (f == null) {
				throw new com.liferay.document.library.kernel.exception.NoSuchFileEntryException("No file " + a[0]);
			}
			return fileEntry(f);
		}).on("getFileEntries", a -> {
			List<FileEntry> entries = new ArrayList<>();
			for (Map<String, Object> f : files) {
				if (f.get("folderId").equals(a[1])) {
					entries.add(fileEntry(f));
				}
			}
			return entries;
		}).make());
		bean(AssetVocabularyLocalService.class, Stand.of(AssetVocabularyLocalService.class)
				.on("fetchGroupVocabulary", a -> vocabulary((Long) a[0], (String) a[1]))
				.on("getGroupVocabulary", a -> {
					AssetVocabulary v = vocabulary((Long) a[0], (String) a[1]);
					if (v == null) {
						throw new NoSuchVocabularyException("No vocabulary " + a[1] + " in group " + a[0]);
					}
					return v;
				}).make());
		bean(AssetCategoryPropertyLocalService.class, Stand.of(AssetCategoryPropertyLocalService.class).on("getCategoryProperties", a -> {
			List<AssetCategoryProperty> properties = new ArrayList<>();
			for (Map<String, Object> v : (List<Map<String, Object>>) data.get("vocabularies")) {
				for (Map<String, Object> c : (List<Map<String, Object>>) v.get("categories")) {
					if (a[0].equals(((Number) c.get("categoryId")).longValue())) {
						((Map<String, Object>) c.get("properties")).forEach((k, val) -> properties.add(
								Stand.of(AssetCategoryProperty.class).field("key", k).field("value", val).make()));
					}
				}
			}
			return properties;
		}).make());
		// sendEmail writes the message to the outbox folder instead of handing it to a mail server
		// as Liferay does. Only From, To, Cc, Subject, content type and body are kept, so
		// attachments and other headers are dropped.
		bean(MailService.class, Stand.of(MailService.class).on("sendEmail", a -> {
			writeMail((MailMessage) a[0]);
			return null;
		}).make());
		BeanLocator locator = Stand.of(BeanLocator.class).on("locate", a -> beans.get(a[0]))
				.on("getClassLoader", a -> getClass().getClassLoader()).make();
		PortalBeanLocatorUtil.setBeanLocator(locator);

		// These caches are plain maps that serve only get and put, with no size limit or expiry,
		// unlike the portal's configured caches.
		unregister.add(registry.registerService(MultiVMPool.class, Stand.of(MultiVMPool.class).on("getPortalCache",
				a -> caches.computeIfAbsent((String) a[0], n -> portalCache())).make())::unregister);
		unregister.add(registry.registerService(PermissionCheckerFactory.class, Stand.of(PermissionCheckerFactory.class)
				.on("create", a -> permissionChecker((User) a[0])).make())::unregister);
		ConfigurationProvider configurationProvider = Stand.of(ConfigurationProvider.class)
				.on("getPortletInstanceConfiguration", a -> instanceConfiguration((Class<?>) a[0], a[2] instanceof PortletInstance
						? ((PortletInstance) a[2]).getPortletInstanceKey() : (String) a[2]))
				.make();
		unregister.add(registry.registerService(ConfigurationProvider.class, configurationProvider)::unregister);
		unregister.add(registry.registerService(SettingsFactory.class, Stand.of(SettingsFactory.class).on("getSettingsDescriptor",
				a -> Stand.of(SettingsDescriptor.class).field("multiValuedKeys", Collections.emptySet()).make()).make())::unregister);

		// getLatestArticleByUrlTitle returns the first seeded article whose url title and status
		// match, not the highest version as Liferay does. fetchArticleByUrlTitle matches an
		// article of any status.
		JournalArticleLocalService articles = Stand.of(JournalArticleLocalService.class)
				.on("getLatestArticleByUrlTitle", a -> article((Long) a[0], (String) a[1], (Integer) a[2], true))
				.on("fetchArticleByUrlTitle", a -> article((Long) a[0], (String) a[1], null, false))
				.on("fetchLatestArticle", a -> article(x -> a[0].equals(((Number) x.get("resourcePrimKey")).longValue())
						&& a[1].equals(x.get("status")), "resource " + a[0], false))
				.make();
		// getArticleByUrlTitle checks no view permission here, unlike Liferay's remote
		// JournalArticleService.
		JournalArticleService articleService = Stand.of(JournalArticleService.class)
				.on("getArticleByUrlTitle", a -> article((Long) a[0], (String) a[1], null, true)).make();
		bean(AssetTagLocalService.class, Stand.of(AssetTagLocalService.class).on("getTag", a -> {
			int i = tags().indexOf(a[1]);
			if (!a[0].equals(guestGroupId) || i < 0) {
				throw new NoSuchTagException("No tag " + a[1] + " in group " + a[0]);
			}
			return Stand.of(AssetTag.class).field("tagId", 70001L + i).field("name", a[1]).field("groupId", guestGroupId).make();
		}).make());
		bean(AssetEntryLocalService.class, Stand.of(AssetEntryLocalService.class).on("getAssetTagAssetEntries", a -> {
			List<AssetEntry> entries = new ArrayList<>();
			String tag = tags().get((int) ((Long) a[0] - 70001L));
			for (Map<String, Object> x : (List<Map<String, Object>>) data.get("articles")) {
				if (x.containsKey("tags") && ((List<String>) x.get("tags")).contains(tag)) {
					entries.add(Stand.of(AssetEntry.class).field("groupId", guestGroupId).field("className", JournalArticle.class.getName())
							.field("classPK", x.get("resourcePrimKey")).field("priority", x.get("priority")).make());
				}
			}
			return entries;
		}).make());
		unregister.add(registry.registerService(JournalArticleLocalService.class, articles)::unregister);
		unregister.add(registry.registerService(JournalArticleService.class, articleService)::unregister);
		unregister.add(osgi.registerService(JournalArticleLocalService.class, articles, null)::unregister);
		for (Map.Entry<String, Object> e : beans.entrySet()) {
			unregister.add(registry.registerService(e.getKey(), e.getValue())::unregister);
		}
	}

	private void bean(Class<?> type, Object service) {
		beans.put(type.getName(), service);
	}

	private AssetVocabulary vocabulary(long groupId, String name) {
		for (Map<String, Object> v : (List<Map<String, Object>>) data.get("vocabularies")) {
			if (groupId == guestGroupId && v.get("name").equals(name)) {
				List<AssetCategory> categories = new ArrayList<>();
				for (Map<String, Object> c : (List<Map<String, Object>>) v.get("categories")) {
					categories.add(Stand.of(AssetCategory.class).field("categoryId", c.get("categoryId"))
							.field("primaryKey", c.get("categoryId"))
							.on("getTitle", x -> c.get("title"))
							.on("getDescription", x -> c.get("description")).make());
				}
				return Stand.of(AssetVocabulary.class).field("name", v.get("name")).field("categories", categories).make();
			}
		}
		return null;
	}

	private FileEntry fileEntry(Map<String, Object> f) {
		FileVersion version = Stand.of(FileVersion.class).field("version", "1.0").make();
		return Stand.of(FileEntry.class).fields(f).field("fileVersion", version)
				.on("getContentStream", x -> new ByteArrayInputStream(pdf((String) f.get("text")))).make();
	}

	User userById(long userId) throws NoSuchUserException {
		User user = usersById.get(userId);
		if (user == null) {
			throw new NoSuchUserException("No user " + userId);
		}
		return user;
	}

	private Map<String, Object> file(java.util.function.Predicate<Map<String, Object>> which) {
		return files.stream().filter(which).findFirst().orElse(null);
	}

	private JournalArticle article(long groupId, String urlTitle, Integer status, boolean required) throws NoSuchArticleException {
		return article(a -> groupId == guestGroupId && a.get("urlTitle").equals(urlTitle)
				&& (status == null || status.equals(a.get("status"))), urlTitle + " in group " + groupId, required);
	}

	private JournalArticle article(java.util.function.Predicate<Map<String, Object>> which, String what, boolean required) throws NoSuchArticleException {
		for (Map<String, Object> a : (List<Map<String, Object>>) data.get("articles")) {
			if (which.test(a)) {
				return journalArticle(a);
			}
		}
		if (required) {
			throw new NoSuchArticleException("No article " + what);
		}
		return null;
	}

	/** The tags of the articles, in order of first use: a tag's id is 70001 plus its index. */
	private List<String> tags() {
		List<String> tags = new ArrayList<>();
		for (Map<String, Object> a : (List<Map<String, Object>>) data.get("articles")) {
			for (String t : (List<String>) a.getOrDefault("tags", Collections.emptyList())) {
				if (!tags.contains(t)) {
					tags.add(t);
				}
			}
		}
		return tags;
	}

	JournalArticle journalArticle(Map<String, Object> a) {
		return Stand.of(JournalArticle.class).fields(a).field("groupId", guestGroupId)
				.on("getContentByLocale", x -> a.get("content")).make();
	}

	private Object instanceConfiguration(Class<?> type, String portletInstanceKey) throws Exception {
		PortletPreferences prefs = preferences(portletInstanceKey);
		Map<String, Object> values = new HashMap<>();
		for (Map.Entry<String, String[]> e : prefs.getMap().entrySet()) {
			values.put(e.getKey(), e.getValue().length == 1 ? e.getValue()[0] : e.getValue());
		}
		return Configurable.createConfigurable(type, values);
	}

	PortletPreferences preferences(String portletInstanceKey) {
		return preferences.computeIfAbsent(portletInstanceKey, k -> new MockPortletPreferences());
	}

	private PortalCache<Serializable, Serializable> portalCache() {
		Map<Serializable, Serializable> map = new ConcurrentHashMap<>();
		return Stand.of(PortalCache.class)
				.on("get", a -> map.get(a[0]))
				.on("put", a -> map.put((Serializable) a[0], (Serializable) a[1])).make();
	}

	private JSONObject jsonObject() {
		Map<String, Object> map = new LinkedHashMap<>();
		JSONObject[] self = new JSONObject[1];
		self[0] = Stand.of(JSONObject.class)
				.on("put", a -> {
					map.put((String) a[0], a[1]);
					return self[0];
				})
				.on("toString", a -> JSON.writeValueAsString(map)).make();
		return self[0];
	}

	private static Document xml(String text) throws DocumentException {
		try {
			org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
			return Stand.of(Document.class)
					.on("valueOf", a -> XPathFactory.newInstance().newXPath().evaluate((String) a[0], doc)).make();
		} catch (Exception e) {
			throw new DocumentException(e.getMessage(), e);
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** Writes each message given to the mail service to the outbox, one file per message. */
	private void writeMail(MailMessage m) throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("From: ").append(m.getFrom()).append('\n');
		sb.append("To: ").append(join(m.getTo())).append('\n');
		if (m.getCC() != null && m.getCC().length > 0) {
			sb.append("Cc: ").append(join(m.getCC())).append('\n');
		}
		sb.append("Subject: ").append(m.getSubject()).append('\n');
		sb.append("Content-Type: ").append(m.isHTMLFormat() ? "text/html" : "text/plain").append("; charset=UTF-8\n\n");
		sb.append(m.getBody()).append('\n');
		outbox.mkdirs();
		File file = new File(outbox, String.format("%tY%<tm%<td-%<tH%<tM%<tS-%03d.eml", new java.util.Date(), mailCount.incrementAndGet()));
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String join(Object[] addresses) {
		return addresses == null ? "" : String.join(", ", Arrays.stream(addresses).map(String::valueOf).toArray(String[]::new));
	}

	/** A one-page PDF showing the given line: the placeholder content of the seeded files. */
	static byte[] pdf(String line) {
		String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
		String stream = "BT /F1 14 Tf 72 770 Td (" + text + ") Tj ET";
		String[] objects = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
			"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"
		};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
