// Stand-in for the guide's server, which can't be had here: answers the four PHP scripts the app calls under
// /wisata/droid/ with JSON built from stubs/wisata.tsv and stubs/hotel.tsv, and serves the pictures in
// stubs/gambar/ that their gambar cells name. JDK only. Run from the project root: java stubs/WisataServer.java 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class WisataServer {
    static final String PATH = "/wisata/droid/";

    // script, table (also the JSON array's name), query parameter, column it is matched against, columns answered
    static final String[][] SCRIPTS = {
        {"cari-wisata.php", "wisata", "cari", "nm_wisata", "id_wisata nm_wisata alamat gambar1"},
        {"detail-wisata.php", "wisata", "kode", "id_wisata", "nm_wisata gambar1 gambar2 gambar3 deskripsi lat lon tiket telp"},
        {"list-hotel.php", "hotel", "kd", "id_wisata", "id_hotel nm_hotel alamat gambar1"},
        {"detail-hotel.php", "hotel", "kd", "id_hotel", "nm_hotel gambar1 gambar2 gambar3 deskripsi lat lon telp tiket"},
    };

    public static void main(String[] args) throws IOException {
        String base = "http://127.0.0.1:" + args[0] + PATH;
        Map<String, List<Map<String, String>>> tables = new HashMap<>();
        tables.put("wisata", read("stubs/wisata.tsv"));
        tables.put("hotel", read("stubs/hotel.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            if (name.startsWith("gambar/")) {
                Path file = Path.of("stubs/gambar", Path.of(name).getFileName().toString());
                send(exchange, Files.exists(file) ? Files.readAllBytes(file) : null, "image/png");
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            for (String[] script : SCRIPTS) {
                if (script[0].equals(name)) {
                    String wanted = query.getOrDefault(script[2], "");
                    StringJoiner rows = new StringJoiner(",", "{\"" + script[1] + "\":[", "]}");
                    for (Map<String, String> row : tables.get(script[1])) {
                        String cell = row.get(script[3]);
                        if (script[2].equals("cari") ? cell.toLowerCase().contains(wanted.toLowerCase()) : cell.equals(wanted)) {
                            StringJoiner object = new StringJoiner(",", "{", "}");
                            for (String key : script[4].split(" ")) {
                                object.add(quote(key) + ":" + quote((key.startsWith("gambar") ? base + "gambar/" : "") + row.get(key)));
                            }
                            rows.add(object.toString());
                        }
                    }
                    send(exchange, rows.toString().getBytes(StandardCharsets.UTF_8), "application/json");
                    return;
                }
            }
            send(exchange, null, null);
        });
        server.start();
    }

    static List<Map<String, String>> read(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(file), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], cells[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    // A null body answers 404.
    static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
