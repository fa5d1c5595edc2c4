/*
 * Stand-in replacement server for tests/runs: the push server's API under services/2.0/ (device register/unregister/
 * sendPosition, push ack, rich messages, segments). It keeps devices, acks, positions, read marks and segment
 * choices in memory and answers in the envelope {"error": {...}, "respuesta": [...]}, error code "0" on success.
 * The error object carries its code both as "code" and "errorCode", and its text as "description".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.list;
import static stubserver.StubServer.str;

class PushApi {

    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> registrations = new ArrayList<>();
    final List<String> acks = new ArrayList<>();
    final List<JsonObject> positions = new ArrayList<>();
    private final Map<String, Set<String>> read = new HashMap<>();                 // device -> rich ids read
    private final Map<String, Map<String, Boolean>> chosen = new HashMap<>();      // device -> segment id -> active
    private JsonArray rich, segments;

    void reset(JsonObject seed) {
        devices.clear(); registrations.clear(); acks.clear(); positions.clear(); read.clear(); chosen.clear();
        rich = list(seed, "rich");
        segments = list(seed, "segmentos");
    }

    static StubServer.Reply envelope(int status, String code, String description, JsonArray respuesta) {
        JsonObject error = new JsonObject(), o = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("errorCode", code);
        error.addProperty("description", description);
        o.add("error", error);
        o.add("respuesta", respuesta);
        return StubServer.json(status, o);
    }

    static StubServer.Reply ok(JsonArray respuesta) { return envelope(200, "0", "OK", respuesta); }

    static StubServer.Reply fail(String code, String description) { return envelope(200, code, description, new JsonArray()); }

    StubServer.Reply handle(String m, String path, String body) {
        String[] p = path.split("/");
        boolean get = p[0].equals("push") || path.startsWith("rich/getById/");
        if (!m.equals(get ? "GET" : "POST")) return StubServer.err(405, "Método no permitido");
        JsonObject b = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        switch (path) {
            case "device/register": {
                if (str(b, "idDispositivo").isEmpty() || str(b, "claveAplicacion").isEmpty())
                    return envelope(400, "-1001", "Missing required parameters", new JsonArray());
                registrations.add(b);
                devices.put(str(b, "idDispositivo"), b);
                return ok(new JsonArray());
            }
            case "device/unregister":
                return devices.remove(str(b, "idDispositivo")) == null ? fail("-1204", "Dispositivo no registrado") : ok(new JsonArray());
            case "device/sendPosition":
                positions.add(b);
                return ok(new JsonArray());
            case "rich/find":
            case "rich/modify": {
                String device = str(b, "idDispositivo");
                JsonArray out = new JsonArray();
                for (JsonElement e : rich) {
                    JsonObject r = e.getAsJsonObject();
                    if (b.has("idCifrado") && !b.getAsJsonArray("idCifrado").contains(r.get("idCifrado"))) continue;
                    if (path.equals("rich/modify")) {
                        if (b.has("leido") && b.get("leido").getAsBoolean()) mark(device).add(str(r, "idCifrado"));
                        else if (b.has("leido")) mark(device).remove(str(r, "idCifrado"));
                    } else if (!matches(b, r, device)) continue;
                    out.add(view(r, device));
                }
                return ok(out);
            }
            case "segments/getSegments":
                return ok(segments(str(b, "dispositivo")));
            case "segments/setSegments":
            case "segments/setAllSegments": {
                String device = str(b, "dispositivo");
                Map<String, Boolean> state = chosen.computeIfAbsent(device, k -> new HashMap<>());
                Map<String, Boolean> next = new HashMap<>(state);
                if (path.endsWith("setAllSegments")) for (JsonElement s : segments) next.put(str(s.getAsJsonObject(), "id"), false);
                for (JsonElement e : list(b, "segments")) {
                    JsonObject s = e.getAsJsonObject();
                    if (segment(str(s, "id")) == null) return fail("-1204", "Segmento desconocido: " + str(s, "id"));
                    next.put(str(s, "id"), !s.has("activo") || s.get("activo").getAsBoolean());
                }
                state.putAll(next);
                if (path.endsWith("setAllSegments")) return ok(segments(device));
                JsonArray sent = new JsonArray();    // setSegments answers with the segments it was sent
                for (JsonElement s : segments(device))
                    for (JsonElement e : list(b, "segments"))
                        if (str(s.getAsJsonObject(), "id").equals(str(e.getAsJsonObject(), "id"))) sent.add(s);
                return ok(sent);
            }
            default:
        }
        if (p.length == 5 && p[0].equals("push") && p[1].equals("ack")) {
            acks.add(p[2] + "/" + p[3] + "/" + p[4]);
            return ok(new JsonArray());
        }
        if (p.length == 6 && path.startsWith("rich/getById/")) {
            for (JsonElement e : rich)
                if (str(e.getAsJsonObject(), "idCifrado").equals(p[2])) {
                    if (p[5].equals("1")) mark(p[3]).add(p[2]);
                    JsonArray out = new JsonArray();
                    out.add(view(e.getAsJsonObject(), p[3]));
                    return ok(out);
                }
            return fail("-1204", "Mensaje no encontrado");
        }
        if (p.length == 3 && path.startsWith("segments/getSegment/")) {
            for (JsonElement s : segments(str(b, "dispositivo")))
                if (str(s.getAsJsonObject(), "id").equals(p[2])) {
                    JsonArray out = new JsonArray();
                    out.add(s);
                    return ok(out);
                }
            return fail("-1204", "Segmento no encontrado");
        }
        return StubServer.err(404, "Recurso no encontrado");
    }

    /** rich/find filters: leido, enviaPush, vigente (today within its dates), caducada (its end date passed). */
    private boolean matches(JsonObject f, JsonObject r, String device) {
        LocalDate today = LocalDate.now(), from = LocalDate.parse(str(r, "fechaInicioVigencia")), to = LocalDate.parse(str(r, "fechaFinVigencia"));
        return (!f.has("leido") || f.get("leido").getAsBoolean() == isRead(device, str(r, "idCifrado")))
                && (!f.has("enviaPush") || f.get("enviaPush").getAsBoolean() == r.get("enviaPush").getAsBoolean())
                && (!f.has("vigente") || f.get("vigente").getAsBoolean() == (!today.isBefore(from) && !today.isAfter(to)))
                && (!f.has("caducada") || f.get("caducada").getAsBoolean() == today.isAfter(to));
    }

    private JsonObject view(JsonObject r, String device) {
        JsonObject o = r.deepCopy();
        o.addProperty("leido", isRead(device, str(r, "idCifrado")));
        return o;
    }

    private Set<String> mark(String device) { return read.computeIfAbsent(device, k -> new HashSet<>()); }

    boolean isRead(String device, String id) { return read.containsKey(device) && read.get(device).contains(id); }

    private JsonObject segment(String id) {
        for (JsonElement s : segments) if (str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    /** The seed segments, "activo" as this device chose it. */
    JsonArray segments(String device) {
        JsonArray out = new JsonArray();
        Map<String, Boolean> state = chosen.getOrDefault(device, new HashMap<>());
        for (JsonElement e : segments) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (state.containsKey(str(s, "id"))) s.addProperty("activo", state.get(str(s, "id")));
            out.add(s);
        }
        return out;
    }
}
