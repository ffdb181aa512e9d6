/*
 * Stand-in (stubs/): the merchant server, which can't be had here. A small HTTP server on the
 * JDK's com.sun.net.httpserver, listening on 127.0.0.1 and answering as an HTTP proxy would, so
 * the app reaches it through the JVM settings http.proxyHost/http.proxyPort with no change to its
 * code. It serves the API host (api.example, requests signed with api_sig), the version host
 * (merchant.busapp.example) and the content hosts (content.example, web.busapp.example: images,
 * pages, the apk). Every answer is computed from the seed data in seed.txt beside this file.
 */
package merchantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class MerchantServer {

	/** The key the app signs its API requests with. */
	static final String API_KEY = "YOUR_API_KEY";
	/** How far a request's timestamp may lie from the server's clock, in seconds. */
	static final long TIMESTAMP_WINDOW = 300;
	static final File SEED = new File("stubs/server/merchantserver/seed.txt");
	/** A 5x7 pixel font for the check-code image, one string of 35 bits a digit. */
	private static final String[] DIGITS = { "01110100011001110101110011000101110", "00100011000010000100001000010001110",
			"01110100010000100010001000100011111", "11110000010000101110000010000111110", "00010001100101010010111110001000010",
			"11111100001111000001000011000101110", "00110010001000011110100011000101110", "11111000010001000100010000100001000",
			"01110100011000101110100011000101110", "01110100011000101111000010001001100" };

	private final HttpServer server;
	private final Random random = new SecureRandom();
	private List<Map<String, String>> records;
	private final Map<String, String> checkCodes = new HashMap<String, String>();
	private int imageCounter;
	/** Seconds the server's clock runs ahead of this machine's. */
	public volatile long clockSkew;

	public MerchantServer(int port) throws IOException {
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "merchant-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Loads the seed data again and forgets every check code issued. */
	public synchronized void reset() throws IOException {
		records = new ArrayList<Map<String, String>>();
		for (String line : Files.readAllLines(SEED.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|");
			Map<String, String> record = new HashMap<String, String>();
			record.put("type", parts[0]);
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				record.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
			records.add(record);
		}
		checkCodes.clear();
		clockSkew = 0;
	}

	/** The first record of a type whose field has the value, or null; changes to it are kept. */
	public synchronized Map<String, String> find(String type, String field, String value) {
		for (Map<String, String> record : records) {
			if (type.equals(record.get("type")) && value.equals(record.get(field))) {
				return record;
			}
		}
		return null;
	}

	/** The check code last issued to a device, or null. */
	public synchronized String checkCode(String deviceId) {
		return checkCodes.get(deviceId);
	}

	long now() {
		return System.currentTimeMillis() / 1000 + clockSkew;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String contentType = "application/json; charset=utf-8";
		int code = 200;
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = uri.getRawPath();
			Map<String, String> query = parseQuery(uri.getRawQuery());
			synchronized (this) {
				if (host.equals("api.example") && path.startsWith("/Merchant/apiv0_1/")) {
					body = utf8(json(api(path.substring("/Merchant/apiv0_1/".length()), query)));
				} else if (host.equals("merchant.busapp.example") && path.equals("/Merchant/apiv0_1/GetVersion")) {
					body = utf8(json(version()));
				} else if (host.equals("content.example") || host.equals("web.busapp.example")) {
					body = content(path);
					if (body == null) {
						code = 404;
						body = utf8("not found");
						contentType = "text/plain";
					} else {
						contentType = path.endsWith(".png") ? "image/png"
								: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
					}
				} else {
					code = 404;
					body = utf8("unknown host " + host);
					contentType = "text/plain";
				}
			}
		} catch (RuntimeException e) {
			code = 500;
			body = utf8(String.valueOf(e));
			contentType = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.getResponseHeaders().set("Cache-Control", "no-cache");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ---------------------------------------------------------------- API

	private Map<String, Object> api(String method, Map<String, String> query) {
		String statusKey = method.equals("ValidateList") ? "State" : "status";
		if (!signatureValid(query)) {
			return reply(statusKey, 1, "签名错误", null);
		}
		long timestamp = Long.parseLong(query.get("timestamp"));
		if (Math.abs(timestamp - now()) > TIMESTAMP_WINDOW) {
			return reply(statusKey, 1, "请求已过期，请校准时间", null);
		}
		switch (method) {
		case "LoginByMerchantid":
			return merchant(query.get("merchantid"));
		case "GetValidate":
			return issueCheckCode(query.get("deviceId"));
		case "LoginbyAccount":
			return login(query);
		case "ValidateList":
			return validateList(query.get("UserId"), intOf(query.get("PageIndex")), intOf(query.get("PageSize")));
		case "GetChangeBond":
			return getBond(decode(query.get("BondNo")), query.get("CompanyID"));
		case "ChangeBond":
			return changeBond(query);
		case "NoticeList":
			return notices(query.get("MerchantID"), query.get("NoticeType"), intOf(query.get("PageIndex")), intOf(query.get("PageSize")));
		default:
			return reply(statusKey, 1, "未知接口", null);
		}
	}

	/** md5 of the sorted name+value strings, api_key and timestamp included, values as sent. */
	private static boolean signatureValid(Map<String, String> query) {
		if (!API_KEY.equals(query.get("api_key")) || query.get("timestamp") == null || query.get("api_sig") == null) {
			return false;
		}
		List<String> parts = new ArrayList<String>();
		for (Map.Entry<String, String> e : query.entrySet()) {
			if (!e.getKey().equals("api_sig")) {
				parts.add(e.getKey() + e.getValue());
			}
		}
		String[] sorted = parts.toArray(new String[0]);
		Arrays.sort(sorted);
		return md5(String.join("", sorted)).equals(query.get("api_sig"));
	}

	private Map<String, Object> merchant(String merchantId) {
		Map<String, String> m = merchantId == null ? null : find("merchant", "id", merchantId);
		if (m == null) {
			return reply("status", 1, "商户编号不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("MerchantID", m.get("id"));
		data.put("MerchantName", m.get("name"));
		data.put("MerchantIcon", m.get("icon"));
		data.put("MerchantUrl", m.get("url"));
		data.put("AdminPhone", m.get("adminPhone"));
		return reply("status", 0, "", data);
	}

	private Map<String, Object> issueCheckCode(String deviceId) {
		String code = String.format("%04d", random.nextInt(10000));
		checkCodes.put(deviceId, code);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ImgUrl", "http://content.example/validate/" + deviceId + ".png?n=" + (++imageCounter));
		return reply("status", 0, "", data);
	}

	private Map<String, Object> login(Map<String, String> query) {
		String code = checkCodes.get(query.get("Deviceid"));
		if (code == null || !code.equals(decode(query.get("Validate")))) {
			return reply("status", 1, "验证码错误", null);
		}
		Map<String, String> user = null;
		for (Map<String, String> r : records) {
			if ("user".equals(r.get("type")) && r.get("id").equals(decode(query.get("UserId")))
					&& r.get("merchant").equals(query.get("MerchantID"))) {
				user = r;
			}
		}
		if (user == null || !user.get("password").equals(decode(query.get("Pwd")))) {
			return reply("status", 1, "用户名或密码错误", null);
		}
		checkCodes.remove(query.get("Deviceid"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("UserId", user.get("id"));
		data.put("ValidUserName", user.get("name"));
		data.put("Power", Integer.valueOf(user.get("power")));
		data.put("CompanyId", user.get("company"));
		data.put("CompanyName", user.get("address"));
		data.put("RedirectUrl", user.get("shop"));
		return reply("status", 0, "", data);
	}

	private Map<String, Object> validateList(String userId, int page, int size) {
		List<Map<String, String>> checked = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records) {
			if ("bond".equals(r.get("type")) && userId != null && userId.equals(r.get("validUser"))) {
				checked.add(r);
			}
		}
		checked.sort((a, b) -> b.get("validTime").compareTo(a.get("validTime")));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> bond : page(checked, page, size)) {
			list.add(bondData(bond));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("TotalCount", checked.size());
		data.put("List", list);
		return reply("State", 0, "", data);
	}

	private Map<String, String> bond(String bondNo, String companyId) {
		Map<String, String> bond = bondNo == null ? null : find("bond", "no", bondNo);
		return bond != null && bond.get("company").equals(companyId) ? bond : null;
	}

	private Map<String, Object> getBond(String bondNo, String companyId) {
		Map<String, String> bond = bond(bondNo, companyId);
		if (bond == null) {
			return reply("status", 1, "兑换码不存在", null);
		}
		return reply("status", 0, "", bondData(bond));
	}

	private Map<String, Object> changeBond(Map<String, String> query) {
		Map<String, String> bond = bond(query.get("BondNo"), query.get("CompanyID"));
		if (bond == null) {
			return reply("status", 1, "兑换码不存在", null);
		}
		int status = Integer.parseInt(bond.get("status"));
		if (status != 0) {
			return reply("status", status, stateText(status), null);
		}
		bond.put("status", "4");
		bond.put("validUser", query.get("ValidUserId"));
		bond.put("validName", decode(query.get("ValidUserName")));
		bond.put("validAddress", decode(query.get("ValidateAddress")));
		bond.put("validTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now() * 1000)));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ValidateTime", bond.get("validTime"));
		data.put("ValidUserId", bond.get("validUser"));
		data.put("ValidUserName", bond.get("validName"));
		data.put("ValidateAddress", bond.get("validAddress"));
		data.put("Bondstatus", 4);
		data.put("Message", "验证成功");
		return reply("status", 0, "验证成功", data);
	}

	private static String stateText(int status) {
		return status == 0 ? "未使用" : status == 3 ? "兑换码已过期" : status == 4 ? "兑换码已使用" : "兑换码不可用";
	}

	private static Map<String, Object> bondData(Map<String, String> bond) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		int status = Integer.parseInt(bond.get("status"));
		data.put("BondNo", bond.get("no"));
		data.put("GoodsID", bond.get("goodsId"));
		data.put("GoodsName", bond.get("goodsName"));
		data.put("guige", bond.get("spec"));
		data.put("Amount", bond.get("amount"));
		data.put("jifen", Double.valueOf(bond.get("points")));
		data.put("jinbi", Double.valueOf(bond.get("coins")));
		data.put("PayTime", bond.get("payTime"));
		data.put("ThumbUrl", bond.get("thumb"));
		data.put("RedirectUrl", "http://web.busapp.example/goods/" + bond.get("goodsId") + ".html");
		data.put("Bondstatus", status);
		data.put("Message", stateText(status));
		data.put("ValidUserId", bond.get("validUser"));
		data.put("ValidUserName", bond.get("validName"));
		data.put("ValidateTime", bond.get("validTime"));
		data.put("ValidateAddress", bond.get("validAddress"));
		return data;
	}

	private Map<String, Object> notices(String merchantId, String kind, int page, int size) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records) {
			if ("notice".equals(r.get("type")) && r.get("kind").equals(kind)
					&& (r.get("merchant").equals("*") || r.get("merchant").equals(merchantId))) {
				found.add(r);
			}
		}
		found.sort((a, b) -> b.get("time").compareTo(a.get("time")));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> n : page(found, page, size)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("NoticeId", n.get("id"));
			item.put("Title", n.get("title"));
			item.put("CreateTime", n.get("time"));
			item.put("Introduction", n.get("intro"));
			item.put("BigThumb", n.get("thumb"));
			item.put("SmallThumb", n.get("thumb"));
			item.put("RedirectUrl", "http://web.busapp.example/notice/" + n.get("id") + ".html");
			list.add(item);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Data", list);
		return reply;
	}

	private Map<String, Object> version() {
		Map<String, String> v = find("version", "id", "1");
		Map<String, Object> val = new LinkedHashMap<String, Object>();
		val.put("Id", v.get("id"));
		val.put("Number", v.get("number"));
		val.put("CustomerServicePhone", v.get("phone"));
		val.put("AppType", Integer.valueOf(v.get("appType")));
		val.put("Download", v.get("download"));
		val.put("VersionNo", Double.valueOf(v.get("versionNo")));
		val.put("Size", v.get("size"));
		val.put("Tips", v.get("tips"));
		val.put("Force", v.get("force"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("timestamp", now());
		data.put("VersionVal", val);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Data", data);
		return reply;
	}

	private static Map<String, Object> reply(String statusKey, int status, String message, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put(statusKey, status);
		reply.put("Message", message);
		if (data != null) {
			reply.put("Data", data);
		}
		return reply;
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	// ---------------------------------------------------------------- content hosts

	private byte[] content(String path) throws IOException {
		if (path.startsWith("/validate/") && path.endsWith(".png")) {
			String code = checkCodes.get(path.substring("/validate/".length(), path.length() - 4));
			return code == null ? null : codeImage(code);
		}
		if (path.endsWith(".png")) {
			return png(solid(64, 64, 0xff000000 | (path.hashCode() & 0x7f7f7f) + 0x404040));
		}
		if (path.endsWith(".apk")) {
			Map<String, String> v = find("version", "id", "1");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(utf8(v.get("versionNo")));
			}
			return bytes.toByteArray();
		}
		if (path.endsWith(".html")) {
			return utf8(page(path));
		}
		return null;
	}

	/** A page for each kind of link the app opens: notices, shops, goods, merchants, terms. */
	private String page(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
		String title;
		StringBuilder body = new StringBuilder();
		if (path.startsWith("/notice/") && find("notice", "id", name) != null) {
			Map<String, String> n = find("notice", "id", name);
			title = n.get("title");
			body.append("<p>").append(n.get("time")).append("</p><p>").append(n.get("intro")).append("</p>");
		} else if (path.startsWith("/goods/")) {
			Map<String, String> b = find("bond", "goodsId", name);
			if (b == null) {
				return null;
			}
			title = b.get("goodsName");
			body.append("<p>").append(b.get("spec")).append("</p>");
		} else if (path.startsWith("/shop/") || path.startsWith("/merchant/")) {
			Map<String, String> m = find("merchant", "id", name);
			if (m == null) {
				return null;
			}
			title = m.get("name");
			body.append("<a href=\"").append(find("version", "id", "1").get("download")).append("\">客户端下载</a>");
		} else if (find("page", "path", path) != null) {
			Map<String, String> p = find("page", "path", path);
			title = p.get("title");
			body.append("<p>").append(p.get("text")).append("</p>");
		} else {
			return null;
		}
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
	}

	private static BufferedImage solid(int width, int height, int argb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, argb);
			}
		}
		return image;
	}

	/** Draws the digits of a check code, 4 pixels a font pixel, dark on light. */
	static byte[] codeImage(String code) throws IOException {
		int scale = 4;
		BufferedImage image = solid(code.length() * 6 * scale + 4 * scale, 11 * scale, 0xffeeeeee);
		for (int i = 0; i < code.length(); i++) {
			String glyph = DIGITS[code.charAt(i) - '0'];
			for (int bit = 0; bit < 35; bit++) {
				if (glyph.charAt(bit) == '1') {
					int x0 = (2 + i * 6 + bit % 5) * scale;
					int y0 = (2 + bit / 5) * scale;
					for (int dy = 0; dy < scale; dy++) {
						for (int dx = 0; dx < scale; dx++) {
							image.setRGB(x0 + dx, y0 + dy, 0xff333399);
						}
					}
				}
			}
		}
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- helpers

	/** Name to raw value, as sent; a name without "=" gets an empty value. */
	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return query;
	}

	private static int intOf(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String decode(String value) {
		return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] utf8(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	static String json(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		StringBuilder out = new StringBuilder();
		if (value instanceof Map) {
			out.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return out.append('}').toString();
		}
		if (value instanceof Collection) {
			out.append('[');
			for (Object item : (Collection<?>) value) {
				out.append(out.length() > 1 ? "," : "").append(json(item));
			}
			return out.append(']').toString();
		}
		out.append('"');
		for (char c : value.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				// escaped, so the reply reads the same in any charset
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
