/*
 * Local replacement of the app's backend: an HTTP server on 127.0.0.1 that answers the app's
 * Retrofit paths from a routes file (path -> operation and collection) over records seeded from a
 * JSON file. The app reaches it through the system property solrevik.server.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LocalServer {
    private final Map<String, JsonObject> routes = new HashMap<>();
    /** Placeholder hosts (e.g. http://media.example) that the answers name for this server's files. */
    private final List<String> hosts = new ArrayList<>();
    /** Files served at their path below this folder ("files" beside the routes), e.g. /guide/gxy.pdf. */
    private final Path files;
    /** Files kept from requests (a row's "files"), served at their path as those below files are. */
    private final Path uploads = Files.createTempDirectory("localserver-files");
    private final Operations operations;
    private HttpServer server;
    /** Requests being answered, and when the last one ended (for a test that waits for its requests). */
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastRequest;

    /**
     * seed: {"collection": [record, ...], ...}; routes: {"routes": [{"path", "op", "collection",
     * "filter", "default", "include"}, ...], "hosts": [placeholder host, ...]}. Each is a file or a
     * folder of such files (one an area), merged. Keys starting with "_" are comments. In answers, the
     * hosts are replaced by this server's address (the solrevik.server setting, else its own).
     */
    public LocalServer(String seed, String routesPath) throws IOException {
        Map<String, List<JsonObject>> collections = new HashMap<>();
        for (JsonObject file : read(seed)) {
            for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    List<JsonObject> records = collections.computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
                    for (JsonElement record : entry.getValue().getAsJsonArray()) {
                        records.add(record.getAsJsonObject());
                    }
                }
            }
        }
        operations = new Operations(collections);
        files = Paths.get(routesPath).toAbsolutePath().getParent().resolve("files");
        for (JsonObject file : read(routesPath)) {
            for (JsonElement host : file.has("hosts") ? file.getAsJsonArray("hosts") : new JsonArray()) {
                hosts.add(host.getAsString());
            }
            for (JsonElement route : file.getAsJsonArray("routes")) {
                routes.put(Operations.str(route.getAsJsonObject(), "path"), route.getAsJsonObject());
            }
        }
    }

    /** Starts serving on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        lastRequest = System.currentTimeMillis();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** True while no request is open and none has come for ms milliseconds. */
    public boolean quiet(long ms) {
        return open.get() == 0 && System.currentTimeMillis() - lastRequest >= ms;
    }

    private void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            serve(exchange);
        } finally {
            lastRequest = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    /** Answers one request with the envelope {status (1 = ok), errorMsg, data}. */
    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject params = params(exchange);
        JsonObject route = routes.get(path);
        if (route == null && params.has("method")) {
            // One path serving several methods: a row for path?method=name.
            route = routes.get(path + "?method=" + Operations.str(params, "method"));
        }
        Path file = files.resolve(path.substring(1)).normalize();
        if (!Files.isRegularFile(file)) {
            file = uploads.resolve(path.substring(1)).normalize();
        }
        if (route == null && (file.startsWith(files) || file.startsWith(uploads)) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
            return;
        }
        JsonElement data = null;
        String error = null;
        int code = 200;
        try {
            if (route == null) {
                code = 404;
                throw new Operations.Failure("no route for " + path);
            }
            if (route.has("files")) {
                keep(route.getAsJsonObject("files"), params);
            }
            synchronized (operations) {
                data = operations.run(route, params);
            }
        } catch (Operations.Failure e) {
            error = e.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            error = e.toString();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", error == null ? 1 : 0);
        answer.addProperty("errorMsg", error);
        answer.add("data", data);
        if (code != 200) {
            System.err.println("localserver: " + path + " -> " + code + " " + answer);
        }
        byte[] body = hosted(answer.toString()).getBytes(StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        if (error == null && route.has("wrap")) {
            // The data as the one field the row names, e.g. {"data": [...]}.
            JsonObject wrapped = new JsonObject();
            wrapped.add(Operations.str(route, "wrap"), data);
            data = wrapped;
        }
        if (route != null && "raw".equals(Operations.str(route, "answer"))) {
            // The data alone, as the old JSON pages answer; a failure answers 500.
            code = error == null ? code : 500;
            body = hosted(data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString())
                    .getBytes(StandardCharsets.UTF_8);
        } else if (route != null && "soap".equals(Operations.str(route, "answer"))) {
            code = error == null ? code : 500;
            body = hosted(soap(Operations.str(params, "method"), data)).getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        }
        if (error == null && route.has("image")) {
            String text = Operations.str(data.getAsJsonObject(), Operations.str(route, "image"));
            body = route.has("qr") ? qr(text) : png(text);
            type = "image/png";
        }
        send(exchange, code, type, body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer with the placeholder hosts replaced by the address the app reaches this server at. */
    private String hosted(String answer) {
        String address = System.getProperty("solrevik.server", "http://127.0.0.1:" + getPort());
        for (String host : hosts) {
            answer = answer.replace(host, address);
        }
        return answer;
    }

    /**
     * A SOAP 1.1 answer of an ASMX service: the data as JSON text in <methodResult>, or an empty
     * <methodResult /> when there is none.
     */
    private static String soap(String method, JsonElement data) {
        String result = data == null || data.isJsonNull() ? "<" + method + "Result />"
                : "<" + method + "Result>" + (data.isJsonPrimitive() ? data.getAsString() : data.toString())
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + method + "Result>";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\">" + result + "</" + method + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    /**
     * A row's "files" ({"param", "url", "name", "path"}): each picture the parameter holds (Base64,
     * or a JSON list of them) is kept as a file served below the url's path; in the parameter's
     * place the request then has the files' names (comma-joined) under "name" and the url under "path".
     */
    private void keep(JsonObject keep, JsonObject params) throws IOException {
        String sent = Operations.str(params, Operations.str(keep, "param"));
        String url = Operations.str(keep, "url");
        JsonArray pictures = new JsonArray();
        if (sent != null && sent.startsWith("[")) {
            pictures = JsonParser.parseString(sent).getAsJsonArray();
        } else if (sent != null && !sent.isEmpty()) {
            pictures.add(sent);
        }
        Path folder = Files.createDirectories(uploads.resolve(url.replaceFirst("^[a-z]+://[^/]+/", "")));
        List<String> names = new ArrayList<>();
        for (JsonElement picture : pictures) {
            byte[] bytes = Base64.getMimeDecoder().decode(picture.getAsString());
            names.add(UUID.randomUUID().toString().replace("-", "") + (bytes.length > 0 && bytes[0] == (byte) 0x89 ? ".png" : ".jpg"));
            Files.write(folder.resolve(names.get(names.size() - 1)), bytes);
        }
        params.remove(Operations.str(keep, "param"));
        params.addProperty(Operations.str(keep, "name"), String.join(",", names));
        params.addProperty(Operations.str(keep, "path"), url);
    }

    /** A PNG picture of the text, for rows whose "image" names the field of data to draw. */
    private static byte[] png(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(text, 14, 33);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A PNG QR code of the text, for rows with "qr". */
    private static byte[] qr(String text) throws IOException {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** The code last issued to the phone in the collection (e.g. Operations.SMS_CODES) and not yet used, or null. */
    public String lastCode(String collection, String phone) {
        synchronized (operations) {
            return operations.lastCode(collection, phone);
        }
    }

    /** Copies of the records now in the collection (e.g. what the app stored through an "add" row). */
    public List<JsonObject> records(String collection) {
        synchronized (operations) {
            return operations.records(collection);
        }
    }

    /** Query parameters, form fields and the fields of a JSON object body, in one object. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        decode(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("<")) {
            soapParams(body, params);
        } else if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        } else {
            decode(body, params);
        }
        return params;
    }

    /** Adds name=value pairs; a repeated name gets its values joined with commas; jsonReq={...} (the older version's body) gives the object's fields. */
    private static void decode(String query, JsonObject params) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (name.equals("jsonReq") && value.startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(value).getAsJsonObject().entrySet()) {
                    params.add(entry.getKey(), entry.getValue());
                }
                continue;
            }
            String before = Operations.str(params, name);
            params.addProperty(name, before == null ? value : before + "," + value);
        }
    }

    /** A SOAP call: "method" is the element in the Body, its child elements are the parameters. */
    private static void soapParams(String body, JsonObject params) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Element call = firstChild(firstChild(envelope));
            params.addProperty("method", call.getLocalName());
            for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    String value = node.getTextContent().trim();
                    // A JSON value ({...} or [{...}]) gives the fields of its (first) object.
                    JsonElement json = value.startsWith("{") || value.startsWith("[{") ? JsonParser.parseString(value) : null;
                    if (json != null && json.isJsonArray()) {
                        json = json.getAsJsonArray().get(0);
                    }
                    if (json != null) {
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                            params.add(entry.getKey(), entry.getValue());
                        }
                    } else {
                        params.addProperty(node.getLocalName(), node.getTextContent());
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | NullPointerException e) {
            throw new IOException("bad SOAP request", e);
        }
    }

    private static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<JsonObject> read(String path) throws IOException {
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(Paths.get(path))) {
            try (Stream<Path> list = Files.list(Paths.get(path))) {
                list.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add);
            }
        } else {
            files.add(Paths.get(path));
        }
        List<JsonObject> objects = new ArrayList<>();
        for (Path file : files) {
            objects.add(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return objects;
    }

    /** java localserver.LocalServer [seed file or folder] [routes file or folder] [port] */
    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : "stubs/localserver/seed";
        String routes = args.length > 1 ? args[1] : "stubs/localserver/routes";
        int port = new LocalServer(seed, routes).start(args.length > 2 ? Integer.parseInt(args[2]) : 8080);
        System.out.println("localserver: http://127.0.0.1:" + port);
    }
}
