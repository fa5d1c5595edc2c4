/*
 * Stand-in replacement server for tests/runs: the servers the app talks to cannot be had, so this small program
 * plays them on 127.0.0.1 (port from settings.properties): the REST API (oauth/token, rest/1/...), the news feed
 * (feed/noticias.xml and the images it shows) and the push server's API (services/2.0/..., in PushApi).
 * Data comes from seed.json, settings from settings.properties (both under stubserver/ on the classpath).
 * Tests: StubServer.shared(); by hand: java stubserver.StubServer (see README).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    private final Properties defaults = new Properties();
    private final Properties settings = new Properties();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>(); // token -> {cif, expiry millis}
    private final Map<String, byte[]> images = new HashMap<>();
    final PushApi push = new PushApi();
    JsonObject seed;
    private final Object life = new Object();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        reset();
    }

    /** The one server of this JVM, started on first use (and started again if a test left it stopped). */
    public static synchronized StubServer shared() {
        if (shared == null) shared = new StubServer();
        // one listener per JVM: tests in another Robolectric sandbox (its own copy of this class) take the port over
        Object previous = System.getProperties().put("stubserver.shared", shared.stopper);
        if (previous instanceof Runnable && previous != shared.stopper) ((Runnable) previous).run();
        shared.start();
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start();
        System.out.println("stubserver listening on http://" + s.setting("host") + ":" + s.setting("port") + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- lifecycle and settings

    /** Listens on host:port of the settings; no-op when already listening. Threads are daemons. */
    public void start() {
        synchronized (life) {
            if (server != null) return;
            Object[] made = new Object[1];
            // threads inherit daemon status: build and start the server from a daemon thread
            Thread t = new Thread(() -> {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(setting("host"), Integer.parseInt(setting("port"))), 50);
                    s.createContext("/", this::handle);
                    executor = Executors.newCachedThreadPool(r -> { Thread w = new Thread(r, "stubserver"); w.setDaemon(true); return w; });
                    s.setExecutor(executor);
                    s.start();
                    made[0] = s;
                } catch (Exception e) {
                    made[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            try { t.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            if (made[0] instanceof Exception) throw new IllegalStateException("stubserver cannot listen", (Exception) made[0]);
            server = (HttpServer) made[0];
        }
    }

    /** Closes the listening socket: the app then gets a refused connection until start(). */
    private final Runnable stopper = this::stop;

    public void stop() {
        synchronized (life) {
            if (server == null) return;
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public boolean isRunning() {
        synchronized (life) { return server != null; }
    }

    /** Reloads seed and settings defaults; forgets tokens, changed PINs, push records and the request log. */
    public synchronized void reset() {
        try {
            defaults.clear();
            defaults.load(new StringReader(resource("settings.properties")));
            settings.clear();
            settings.putAll(defaults);
            seed = JsonParser.parseString(years(resource("seed.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver: seed or settings not found", e);
        }
        pins.clear();
        for (JsonElement f : seed.getAsJsonArray("farmers"))
            pins.put(str(f.getAsJsonObject(), "cif"), str(f.getAsJsonObject(), "pin"));
        tokens.clear();
        push.reset(seed);
        requests.clear();
    }

    /** Changes a setting of settings.properties at run time (port/host take effect at the next start()). */
    public synchronized void set(String key, String value) {
        if (!defaults.containsKey(key)) throw new IllegalArgumentException("unknown stubserver setting " + key);
        settings.setProperty(key, value == null ? "" : value);
    }

    public synchronized String setting(String key) {
        return settings.getProperty(key, "");
    }

    /** "METHOD /path?rawquery" of every request received, in arrival order. */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Makes every token issued so far expired (the next secure call answers 401). */
    public synchronized void expireTokens() {
        for (Object[] t : tokens.values()) t[1] = 0L;
    }

    /** The current PIN of a farmer (changed by rest/1/cambiarPin), null for an unknown NIF/CIF. */
    public synchronized String pinOf(String cif) {
        return pins.get(cif == null ? null : cif.toUpperCase());
    }

    // push store, for tests
    public synchronized List<String> acks() { return new ArrayList<>(push.acks); }
    public synchronized JsonObject device(String deviceId) { JsonObject d = push.devices.get(deviceId); return d == null ? null : d.deepCopy(); }
    public synchronized List<JsonObject> registrations() { return new ArrayList<>(push.registrations); }
    public synchronized List<JsonObject> positions() { return new ArrayList<>(push.positions); }
    public synchronized JsonArray segments(String deviceId) { return push.segments(deviceId); }
    public synchronized boolean richRead(String deviceId, String cipherId) { return push.isRead(deviceId, cipherId); }

    // ---------------------------------------------------------------- HTTP

    static final class Reply {
        final int status; final String type; final String text; final byte[] bytes;
        Reply(int status, String type, String text, byte[] bytes) { this.status = status; this.type = type; this.text = text; this.bytes = bytes; }
    }

    static Reply json(int status, JsonElement body) { return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body), null); }
    static Reply json(JsonElement body) { return json(200, body); }

    static Reply err(int status, String message) {
        return err(status, String.valueOf(status), message);
    }

    static Reply err(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("codError", code);
        o.addProperty("desError", message);
        return json(status, o);
    }

    /** The error format of oauth/token and rest/1/textoLegal. */
    static Reply userErr(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("codError", String.valueOf(status));
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(status, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath(), raw = ex.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (raw == null ? "" : "?" + raw));
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                r = route(method, URLDecoder.decode(path, StandardCharsets.UTF_8), query(raw), body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Exception e) {
            r = err(500, "Error interno del servidor: " + e);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : setting("host") + ":" + setting("port"));
        byte[] out = r.text != null ? r.text.replace("{BASE}", base).getBytes(StandardCharsets.UTF_8) : r.bytes;
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String m, String path, Map<String, String> q, String body, String auth) {
        for (String f : setting("fail").split(","))
            if (!f.isBlank() && path.contains(f.trim()))
                return path.endsWith("oauth/token") || path.endsWith("textoLegal")
                        ? userErr(500, "server_error", "Error interno del servidor") : err(500, "Error interno del servidor");
        if (path.equals("/oauth/token")) return m.equals("GET") ? token(q) : err(405, "Método no permitido");
        if (path.startsWith("/rest/1/")) return rest(m, path.substring(8), q, auth);
        if (path.startsWith("/services/2.0/")) return push.handle(m, path.substring(14), body);
        if (path.equals("/feed/noticias.xml")) return feed();
        if (path.matches("/images/[A-Za-z0-9_-]+\\.png")) return new Reply(200, "image/png", null, png(path.substring(8, path.length() - 4)));
        if (path.startsWith("/noticias/") || path.startsWith("/documentos/")) return page(path);
        return err(404, "Recurso no encontrado");
    }

    // ---------------------------------------------------------------- session and REST API

    private Reply token(Map<String, String> q) {
        if (!"implicit".equals(q.get("grant_type"))) return userErr(400, "unsupported_grant_type", "Tipo de autorización no admitido");
        String cif = upper(q.get("client_id")), pin = q.get("client_secret");
        if (pin == null || !pin.equals(pins.get(cif))) return userErr(401, "invalid_grant", "El NIF/CIF o el PIN no son correctos");
        String token = UUID.randomUUID().toString();
        int expiresIn = Integer.parseInt(setting("tokenExpiresIn"));
        tokens.put(token, new Object[]{cif, System.currentTimeMillis() + expiresIn * 1000L});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", expiresIn);
        return json(o);
    }

    private Reply rest(String m, String name, Map<String, String> q, String auth) {
        if (!m.equals(name.equals("cambiarPin") ? "PUT" : "GET")) return err(405, "Método no permitido");
        switch (name) {
            case "mantenimientoBackend":
                return json(new JsonPrimitive(Boolean.parseBoolean(setting("maintenance"))));
            case "versionCompatible":
                try {
                    return json(new JsonPrimitive(Integer.parseInt(q.get("versionMovil")) >= Integer.parseInt(setting("minVersion"))));
                } catch (NumberFormatException e) {
                    return err(400, "Versión no válida");
                }
            case "textoLegal":
                return seed.has("textoLegal") ? new Reply(200, "text/html; charset=utf-8", seed.get("textoLegal").getAsString(), null)
                        : userErr(404, "not_found", "No se ha podido obtener el texto legal");
            case "pin2": {
                // digitos: the last four digits of the bank account the farmer's payments go to
                JsonObject f = farmer(q.get("cif"));
                String digits = q.get("digitos");
                if (f == null || digits == null || digits.length() != 4 || !str(f, "cuenta").endsWith(digits))
                    return err(404, "No existe ningún titular con ese NIF/CIF y esos dígitos de cuenta");
                return json(credentials(str(f, "cif")));
            }
            default:
        }
        if (Boolean.parseBoolean(setting("maintenance"))) return err(503, "007", "El servicio está en mantenimiento");
        Object[] t = tokens.get(auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "");
        if (t == null || (Long) t[1] < System.currentTimeMillis()) return err(401, "Token no válido o caducado");
        String cif = (String) t[0];
        if (q.containsKey("cif") && !cif.equalsIgnoreCase(q.get("cif"))) return err(403, "El NIF/CIF no corresponde a la sesión");
        JsonObject f = farmer(cif);
        String camp = q.get("campanya");
        JsonObject exp;
        switch (name) {
            case "cambiarPin": {
                String old = q.get("pinAntiguo"), pin = q.get("pinNuevo");
                if (!pins.get(cif).equals(old)) return err(400, "El PIN actual no es correcto");
                if (pin == null || pin.isBlank() || pin.equals(old)) return err(400, "El PIN nuevo no es válido");
                pins.put(cif, pin);
                return json(credentials(cif));
            }
            case "regimenesDiagnostico":
                return json(list(member(f, "monitoring", camp), "regimenes"));
            case "incidenciasMonitoring":
                return json(list(member(f, "monitoring", camp), "incidencias"));
            case "expedientes": {
                JsonArray out = new JsonArray();
                for (JsonElement e : f.getAsJsonArray("expedientes")) out.add(pick(e.getAsJsonObject(), "expediente", "campanya", "tipoSolicitud"));
                return json(out);
            }
            case "pagos":
                return json(payments(f, camp));
            case "pagosSolicitudUnica":
                return expedient(f, null, camp) == null ? err(404, "No hay solicitud única en la campaña " + camp) : json(payments(f, camp));
            case "totalPagosSolicitudUnica": {
                if (expedient(f, null, camp) == null) return err(404, "No hay solicitud única en la campaña " + camp);
                BigDecimal authorised = BigDecimal.ZERO, transferred = BigDecimal.ZERO;
                for (JsonElement p : payments(f, camp)) {
                    authorised = authorised.add(new BigDecimal(str(p.getAsJsonObject(), "importeAutorizado")));
                    transferred = transferred.add(new BigDecimal(str(p.getAsJsonObject(), "importeTransferido")));
                }
                JsonObject o = new JsonObject();
                o.addProperty("importesAutorizados", authorised.setScale(2).toPlainString());
                o.addProperty("importesTransferidos", transferred.setScale(2).toPlainString());
                return json(o);
            }
            case "incidencias": {
                if ((exp = expedient(f, q.get("expediente"), camp)) == null) return err(404, "Expediente no encontrado");
                JsonObject o = new JsonObject();
                if (exp.has("fechaReferencia")) o.add("fechaReferencia", exp.get("fechaReferencia"));
                o.add("lIncidencias", ofExpedient(exp, "incidencias"));
                return json(o);
            }
            case "notificaciones":
                if ((exp = expedient(f, q.get("expediente"), camp)) == null) return err(404, "Expediente no encontrado");
                return json(ofExpedient(exp, "notificaciones"));
            case "resumenDerechos": return rights(f, camp, "resumen");
            case "rangoDerechosDisponible": return rights(f, camp, "disponibles");
            case "resumenDerechosRetirados": return rights(f, camp, "resumenRetirados");
            case "rangoDerechosRetirados": return rights(f, camp, "retirados");
            case "rangoCesiones": return rights(f, camp, "cesiones");
            case "rangoDetalleCesiones": {
                JsonObject d = member(f, "detallesCesion", q.get("idSolicitud"));
                return d == null ? err(404, "No se ha encontrado la cesión") : json(d);
            }
            default:
        }
        if (name.startsWith("expedientes/") && (exp = expedient(f, name.substring(12), camp)) != null) {
            JsonObject d = pick(exp, "expediente", "solicitud", "campanya");
            d.addProperty("cifNif", cif);
            d.add("fechaRegistro", exp.get("fechaRegistro"));
            if (exp.has("nifRepresentanteLegal")) d.add("nifRepresentanteLegal", exp.get("nifRepresentanteLegal"));
            d.add("nombre", f.get("nombre"));
            if (exp.has("nombreRepresentanteLegal")) d.add("nombreRepresentanteLegal", exp.get("nombreRepresentanteLegal"));
            d.add("lineasAyuda", exp.get("lineasAyuda"));
            return json(d);
        }
        return err(404, "No se han encontrado datos");
    }

    private JsonObject credentials(String cif) {
        JsonObject o = new JsonObject();
        o.addProperty("cif", cif);
        o.addProperty("pin", pins.get(cif));
        return o;
    }

    /** Basic-payment rights of a campaign: 404 where the seed has nothing for it. */
    private Reply rights(JsonObject f, String camp, String key) {
        JsonObject d = member(f, "derechos", camp);
        return d == null || !d.has(key) ? err(404, "No existen datos de derechos para la campaña " + camp) : json(d.get(key));
    }

    /** The farmer's transfers of a campaign, each a full ExpedientInfoPaymentDto (seed pagoBase + the entry). */
    private JsonArray payments(JsonObject f, String camp) {
        JsonArray out = new JsonArray();
        JsonObject exp = expedient(f, null, camp);
        for (JsonElement e : list(f.getAsJsonObject("pagos"), camp)) {
            JsonObject p = seed.getAsJsonObject("pagoBase").deepCopy();
            p.addProperty("expediente", exp == null ? "" : str(exp, "expediente"));
            p.addProperty("campanya", camp);
            p.add("nombre", f.get("nombre"));
            p.add("cuentaCorriente", f.get("cuenta"));
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) p.add(kv.getKey(), kv.getValue());
            out.add(p);
        }
        return out;
    }

    /** The farmer's expedient with this number (any when null) in this campaign (any when null). */
    private static JsonObject expedient(JsonObject f, String number, String camp) {
        for (JsonElement e : f.getAsJsonArray("expedientes")) {
            JsonObject o = e.getAsJsonObject();
            if ((number == null || number.equals(str(o, "expediente"))) && (camp == null || camp.equals(str(o, "campanya")))) return o;
        }
        return null;
    }

    private static JsonArray ofExpedient(JsonObject exp, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : exp.getAsJsonArray(key)) {
            JsonObject o = pick(exp, "expediente", "campanya");
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) o.add(kv.getKey(), kv.getValue());
            out.add(o);
        }
        return out;
    }

    private JsonObject farmer(String cif) {
        for (JsonElement f : seed.getAsJsonArray("farmers"))
            if (str(f.getAsJsonObject(), "cif").equals(upper(cif))) return f.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- news feed, images, pages

    private Reply feed() {
        String mode = setting("news");
        if (mode.equals("broken")) return new Reply(200, "application/atom+xml; charset=utf-8", "Servicio de noticias no disponible temporalmente", null);
        JsonArray news = mode.equals("empty") ? new JsonArray() : seed.getAsJsonArray("noticias");
        StringBuilder entries = new StringBuilder();
        String newest = day(0);
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            if (entries.length() == 0) newest = day(n.get("diasAtras").getAsInt());
            String html = "<p><img src=\"{BASE}/images/" + str(n, "imagen") + ".png\" alt=\"\"/></p>" + str(n, "html");
            entries.append("<entry><id>urn:stubserver:noticia:").append(str(n, "id")).append("</id><title>").append(xml(str(n, "titulo")))
                    .append("</title><link rel=\"alternate\" href=\"{BASE}/noticias/").append(str(n, "id")).append(".html\"/><updated>")
                    .append(day(n.get("diasAtras").getAsInt())).append("</updated><content type=\"html\">").append(xml(html)).append("</content></entry>\n");
        }
        return new Reply(200, "application/atom+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<id>urn:stubserver:noticias</id><title>Noticias de la Consejería</title><updated>" + newest + "</updated>"
                + "<author><name>Consejería de Agricultura</name></author><link rel=\"self\" href=\"{BASE}/feed/noticias.xml\"/>\n"
                + entries + "</feed>\n", null);
    }

    private static String day(int daysAgo) {
        return LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo).atTime(9, 0).toInstant(ZoneOffset.UTC).toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small solid-colour PNG, its colour taken from the name (news1, news2, ... differ). */
    private byte[] png(String name) {
        return images.computeIfAbsent(name, k -> {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((k.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
            for (int y = 0; y < 180; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            return out.toByteArray();
        });
    }

    /** The pages that news links and notification documents point at. */
    private Reply page(String path) {
        String title = path.substring(path.lastIndexOf('/') + 1).replace(".html", ""), body = "<p>Documento " + xml(title) + ".</p>";
        if (path.startsWith("/noticias/")) {
            JsonObject n = null;
            for (JsonElement e : seed.getAsJsonArray("noticias")) if (str(e.getAsJsonObject(), "id").equals(title)) n = e.getAsJsonObject();
            if (n == null) return err(404, "Noticia no encontrada");
            title = xml(str(n, "titulo"));
            body = "<img src=\"{BASE}/images/" + str(n, "imagen") + ".png\" alt=\"\"/>" + str(n, "html");
        }
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>", null);
    }

    // ---------------------------------------------------------------- helpers

    private static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Paths.get("stubs/server/resources/stubserver", name)); // run by hand from the project root
    }

    /** {Y} is the current year, {Y-1} / {Y+1} ... years relative to it. */
    private static String years(String text) {
        int year = LocalDate.now().getYear();
        Matcher m = Pattern.compile("\\{Y([+-]\\d+)?}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, String.valueOf(year + (m.group(1) == null ? 0 : Integer.parseInt(m.group(1)))));
        return m.appendTail(sb).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty())
                    q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    static JsonObject member(JsonObject o, String map, String key) {
        JsonElement m = o.get(map), e = key == null || m == null ? null : m.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    /** o[key] as an array; an empty one where o or the key is missing. */
    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null || key == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String upper(String s) {
        return s == null ? "" : s.trim().toUpperCase();
    }
}
