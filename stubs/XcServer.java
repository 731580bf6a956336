// XcServer: a stand-in for the XC panel server that the app's playlists point at,
// written for this project's development and tests. It answers player_api.php and
// xmltv.php from a catalogue file; every reply is computed, nothing is canned.
// Run: java stubs/XcServer.java <port> <catalogue-file>   (port 0 = any free port)
// Catalogue: UTF-8 text, one record per line, fields separated by TABs; lines starting
// with # and blank lines are ignored; missing trailing fields read as "".
//   account   username password
//   live      stream_id name epg_channel_id
//   vod       stream_id name container_extension rating(0-10 or empty) plot description director cast genre releasedate
//   series    series_id name rating(or empty) plot director cast genre releaseDate
//   episode   series_id season episode_id episode_num title container_extension
//   programme epg_channel_id start(yyyyMMddHHmmss +0000) stop title desc
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class XcServer {
  static final List<String[]> recs = new ArrayList<>();
  static int port;

  public static void main(String[] a) throws Exception {
    for (String l : Files.readAllLines(Path.of(a[1]), UTF_8))
      if (!l.isBlank() && !l.startsWith("#")) recs.add(l.split("\t", -1));
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a[0])), 0);
    s.createContext("/", XcServer::handle);
    s.setExecutor(Executors.newFixedThreadPool(8));
    s.start();
    port = s.getAddress().getPort();
    System.out.println("XC stand-in listening on http://127.0.0.1:" + port);
    System.out.flush();
  }

  static void handle(HttpExchange x) throws IOException {
    try {
      Map<String, String> q = new HashMap<>();
      URI u = x.getRequestURI();
      String raw = u.getRawQuery(), p = u.getPath();
      if (raw != null) for (String kv : raw.split("&")) {
        String[] t = kv.split("=", 2);
        q.putIfAbsent(URLDecoder.decode(t[0], UTF_8), t.length > 1 ? URLDecoder.decode(t[1], UTF_8) : "");
      }
      boolean ok = of("account").stream().anyMatch(r -> f(r, 1).equals(q.get("username")) && f(r, 2).equals(q.get("password")));
      if (p.equals("/player_api.php")) send(x, 200, "json", ok ? api(q) : "{\"user_info\":{\"auth\":0}}");
      else if (p.equals("/xmltv.php")) send(x, ok ? 200 : 401, "xml", ok ? xmltv() : "");
      else send(x, 404, "json", "");
    } catch (RuntimeException e) { // e.g. a bad number
      send(x, 500, "json", j("" + e));
    } finally {
      x.close();
    }
  }

  static void send(HttpExchange x, int code, String type, String body) throws IOException {
    byte[] b = body.getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/" + type + "; charset=utf-8");
    x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    if (b.length > 0) x.getResponseBody().write(b);
  }

  static String api(Map<String, String> q) {
    switch (q.getOrDefault("action", "")) {
      case "":
        return o("user_info", o("username", j(q.get("username")), "password", j(q.get("password")), "auth", "1", "status", j("Active")),
            "server_info", o("url", j("127.0.0.1"), "port", j("" + port), "server_protocol", j("http")));
      case "get_live_streams":
        return list("live", (n, r) -> o("num", n, "name", j(f(r, 2)), "stream_type", j("live"), "stream_id", n(f(r, 1)),
            "stream_icon", j(""), "epg_channel_id", j(f(r, 3)), "category_id", j("1")));
      case "get_vod_streams":
        return list("vod", (n, r) -> o("num", n, "name", j(f(r, 2)), "stream_type", j("movie"), "stream_id", n(f(r, 1)),
            "stream_icon", j(""), "rating", j(f(r, 4)), "rating_5based", r5(f(r, 4)),
            "container_extension", j(f(r, 3)), "category_id", j("2")));
      case "get_series":
        return list("series", (n, r) -> "{" + kv("num", n, "name", j(f(r, 2)), "series_id", n(f(r, 1))) + ","
            + seriesInfo(r) + "," + kv("category_id", j("3")) + "}");
      case "get_vod_info": {
        String[] r = find("vod", q.get("vod_id"));
        if (r == null) return "[]";
        return o("info", o("name", j(f(r, 2)), "plot", j(f(r, 5)), "description", j(f(r, 6)), "director", j(f(r, 7)),
                "cast", j(f(r, 8)), "actors", j(f(r, 8)), "genre", j(f(r, 9)), "releasedate", j(f(r, 10)), "rating", j(f(r, 4))),
            "movie_data", o("stream_id", n(f(r, 1)), "name", j(f(r, 2)), "container_extension", j(f(r, 3))));
      }
      case "get_series_info": {
        String[] r = find("series", q.get("series_id"));
        if (r == null) return "[]";
        TreeMap<Long, StringJoiner> eps = new TreeMap<>();
        for (String[] e : of("episode"))
          if (f(e, 1).equals(f(r, 1))) eps.computeIfAbsent(Long.parseLong(f(e, 2)), k -> new StringJoiner(",", "[", "]"))
              .add(o("id", j(f(e, 3)), "episode_num", n(f(e, 4)), "title", j(f(e, 5)),
                  "container_extension", j(f(e, 6)), "season", n(f(e, 2))));
        StringJoiner seasons = new StringJoiner(",", "[", "]"), episodes = new StringJoiner(",", "{", "}");
        eps.forEach((s, v) -> {
          seasons.add(o("season_number", "" + s, "name", j("Season " + s)));
          episodes.add(j("" + s) + ":" + v);
        });
        return o("seasons", seasons.toString(), "info", "{" + kv("name", j(f(r, 2))) + "," + seriesInfo(r) + "}",
            "episodes", episodes.toString());
      }
      default:
        return "[]";
    }
  }

  static String seriesInfo(String[] r) {
    return kv("cover", j(""), "plot", j(f(r, 4)), "cast", j(f(r, 6)), "director", j(f(r, 5)), "genre", j(f(r, 7)),
        "releaseDate", j(f(r, 8)), "rating", j(f(r, 3)), "rating_5based", r5(f(r, 3)));
  }

  static String xmltv() {
    String b = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"XC stand-in\">\n";
    for (String[] r : of("live"))
      if (!f(r, 3).isEmpty()) b += "<channel id=\"%s\"><display-name>%s</display-name></channel>\n".formatted(x(f(r, 3)), x(f(r, 2)));
    for (String[] r : of("programme"))
      b += "<programme start=\"%s\" stop=\"%s\" channel=\"%s\"><title>%s</title><desc>%s</desc></programme>\n"
          .formatted(x(f(r, 2)), x(f(r, 3)), x(f(r, 1)), x(f(r, 4)), x(f(r, 5)));
    return b + "</tv>\n";
  }

  static List<String[]> of(String kind) {
    return recs.stream().filter(r -> f(r, 0).equals(kind)).toList();
  }

  static String[] find(String kind, String id) {
    return of(kind).stream().filter(r -> f(r, 1).equals(id)).findFirst().orElse(null);
  }

  static String f(String[] r, int i) {
    return i < r.length ? r[i].strip() : "";
  }

  interface Row { String apply(String num, String[] r); }

  static String list(String kind, Row fn) {
    List<String[]> l = of(kind);
    StringJoiner s = new StringJoiner(",", "[", "]");
    for (int i = 0; i < l.size(); i++) s.add(fn.apply("" + (i + 1), l.get(i)));
    return s.toString();
  }

  // key, JSON-encoded value, key, value... as object members
  static String kv(String... p) {
    StringJoiner s = new StringJoiner(",");
    for (int i = 0; i < p.length; i += 2) s.add(j(p[i]) + ":" + p[i + 1]);
    return s.toString();
  }

  static String o(String... p) {
    return "{" + kv(p) + "}";
  }

  static String n(String s) {
    return s.matches("-?(0|[1-9]\\d*)") ? s : j(s);
  }

  static String r5(String rating) {
    try {
      return new BigDecimal(rating).divide(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString();
    } catch (NumberFormatException e) {
      return "0";
    }
  }

  static String j(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : (s == null ? "" : s).toCharArray())
      b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c == 0x2028 || c == 0x2029 ? String.format("\\u%04x", (int) c) : "" + c);
    return b.append('"').toString();
  }

  static String x(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }
}
