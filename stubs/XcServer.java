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
      boolean ok = records("account").stream().anyMatch(r -> field(r, 1).equals(q.get("username")) && field(r, 2).equals(q.get("password")));
      if (p.equals("/player_api.php")) send(x, 200, "json", ok ? api(q) : "{\"user_info\":{\"auth\":0}}");
      else if (p.equals("/xmltv.php")) send(x, ok ? 200 : 401, "xml", ok ? xmltv() : "");
      else send(x, 404, "json", "");
    } catch (RuntimeException e) { // e.g. a bad number
      send(x, 500, "json", quote("" + e));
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
        return object("user_info", object("username", quote(q.get("username")), "password", quote(q.get("password")), "auth", "1", "status", quote("Active")),
            "server_info", object("url", quote("127.0.0.1"), "port", quote("" + port), "server_protocol", quote("http")));
      case "get_live_streams":
        return list("live", (n, r) -> object("num", n, "name", quote(field(r, 2)), "stream_type", quote("live"), "stream_id", number(field(r, 1)),
            "stream_icon", quote(""), "epg_channel_id", quote(field(r, 3)), "category_id", quote("1")));
      case "get_vod_streams":
        return list("vod", (n, r) -> object("num", n, "name", quote(field(r, 2)), "stream_type", quote("movie"), "stream_id", number(field(r, 1)),
            "stream_icon", quote(""), "rating", quote(field(r, 4)), "rating_5based", fiveBased(field(r, 4)),
            "container_extension", quote(field(r, 3)), "category_id", quote("2")));
      case "get_series":
        return list("series", (n, r) -> "{" + members("num", n, "name", quote(field(r, 2)), "series_id", number(field(r, 1))) + ","
            + seriesInfo(r) + "," + members("category_id", quote("3")) + "}");
      case "get_vod_info": {
        String[] r = find("vod", q.get("vod_id"));
        if (r == null) return "[]";
        return object("info", object("name", quote(field(r, 2)), "plot", quote(field(r, 5)), "description", quote(field(r, 6)), "director", quote(field(r, 7)),
                "cast", quote(field(r, 8)), "actors", quote(field(r, 8)), "genre", quote(field(r, 9)), "releasedate", quote(field(r, 10)), "rating", quote(field(r, 4))),
            "movie_data", object("stream_id", number(field(r, 1)), "name", quote(field(r, 2)), "container_extension", quote(field(r, 3))));
      }
      case "get_series_info": {
        String[] r = find("series", q.get("series_id"));
        if (r == null) return "[]";
        TreeMap<Long, StringJoiner> eps = new TreeMap<>();
        for (String[] e : records("episode"))
          if (field(e, 1).equals(field(r, 1))) eps.computeIfAbsent(Long.parseLong(field(e, 2)), k -> new StringJoiner(",", "[", "]"))
              .add(object("id", quote(field(e, 3)), "episode_num", number(field(e, 4)), "title", quote(field(e, 5)),
                  "container_extension", quote(field(e, 6)), "season", number(field(e, 2))));
        StringJoiner seasons = new StringJoiner(",", "[", "]"), episodes = new StringJoiner(",", "{", "}");
        eps.forEach((s, v) -> {
          seasons.add(object("season_number", "" + s, "name", quote("Season " + s)));
          episodes.add(quote("" + s) + ":" + v);
        });
        return object("seasons", seasons.toString(), "info", "{" + members("name", quote(field(r, 2))) + "," + seriesInfo(r) + "}",
            "episodes", episodes.toString());
      }
      default:
        return "[]";
    }
  }

  static String seriesInfo(String[] r) {
    return members("cover", quote(""), "plot", quote(field(r, 4)), "cast", quote(field(r, 6)), "director", quote(field(r, 5)), "genre", quote(field(r, 7)),
        "releaseDate", quote(field(r, 8)), "rating", quote(field(r, 3)), "rating_5based", fiveBased(field(r, 3)));
  }

  static String xmltv() {
    String b = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"XC stand-in\">\n";
    for (String[] r : records("live"))
      if (!field(r, 3).isEmpty()) b += "<channel id=\"%s\"><display-name>%s</display-name></channel>\n".formatted(xml(field(r, 3)), xml(field(r, 2)));
    for (String[] r : records("programme"))
      b += "<programme start=\"%s\" stop=\"%s\" channel=\"%s\"><title>%s</title><desc>%s</desc></programme>\n"
          .formatted(xml(field(r, 2)), xml(field(r, 3)), xml(field(r, 1)), xml(field(r, 4)), xml(field(r, 5)));
    return b + "</tv>\n";
  }

  static List<String[]> records(String kind) {
    return recs.stream().filter(r -> field(r, 0).equals(kind)).toList();
  }

  static String[] find(String kind, String id) {
    return records(kind).stream().filter(r -> field(r, 1).equals(id)).findFirst().orElse(null);
  }

  static String field(String[] r, int i) {
    return i < r.length ? r[i].strip() : "";
  }

  interface Row { String apply(String num, String[] r); }

  static String list(String kind, Row fn) {
    List<String[]> l = records(kind);
    StringJoiner s = new StringJoiner(",", "[", "]");
    for (int i = 0; i < l.size(); i++) s.add(fn.apply("" + (i + 1), l.get(i)));
    return s.toString();
  }

  // key, JSON-encoded value, key, value... as object members
  static String members(String... p) {
    StringJoiner s = new StringJoiner(",");
    for (int i = 0; i < p.length; i += 2) s.add(quote(p[i]) + ":" + p[i + 1]);
    return s.toString();
  }

  static String object(String... p) {
    return "{" + members(p) + "}";
  }

  static String number(String s) {
    return s.matches("-?(0|[1-9]\\d*)") ? s : quote(s);
  }

  static String fiveBased(String rating) {
    try {
      return new BigDecimal(rating).divide(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString();
    } catch (NumberFormatException e) {
      return "0";
    }
  }

  static String quote(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : (s == null ? "" : s).toCharArray())
      b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c == 0x2028 || c == 0x2029 ? String.format("\\u%04x", (int) c) : "" + c);
    return b.append('"').toString();
  }

  static String xml(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }
}
