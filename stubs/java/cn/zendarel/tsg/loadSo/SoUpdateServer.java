/*
 * Stand-in for the native library update host that MRTCEngine.checkSoLoad asks (the app names no
 * such host): a small HTTP server on 127.0.0.1 that offers one package, a zip of the files of a
 * folder, under a version. Point the setting at it with
 * System.setProperty(DynamicSoLauncher.SERVER_SETTING, server.start()).
 *   GET /dory/so/check       the package's description, with its MD5
 *   GET /dory/so/<fileName>  the package, whole or the byte range of a Range header (206)
 */
package cn.zendarel.tsg.loadSo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SoUpdateServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    private final String version;
    private final String fileName;
    private final byte[] zip;
    private HttpServer server;

    /** Offers the files of soDir, zipped as dory_so_<version>.zip. */
    public SoUpdateServer(String version, File soDir) throws IOException {
        this.version = version;
        this.fileName = "dory_so_" + version + ".zip";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (File file : soDir.listFiles()) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        zip = bytes.toByteArray();
    }

    /** Starts on a free port and returns the server's address, such as http://127.0.0.1:41234. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/dory/so/", exchange -> {
            try {
                String name = exchange.getRequestURI().getPath().substring("/dory/so/".length());
                if (name.equals("check")) {
                    // The check answer ignores any query the caller sends, so every caller is
                    // offered the same version.
                    send(exchange, 200, describe(base).getBytes(StandardCharsets.UTF_8));
                } else if (name.equals(fileName)) {
                    sendPackage(exchange);
                } else {
                    send(exchange, 404, new byte[0]);
                }
            } catch (JSONException | NoSuchAlgorithmException e) {
                send(exchange, 500, new byte[0]);
            }
        });
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private String describe(String base) throws JSONException, NoSuchAlgorithmException {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zip)) {
            md5.append(String.format("%02x", b));
        }
        return new JSONObject()
                .put("updateFlag", "1")
                .put("updateUrl", base + "/dory/so/" + fileName)
                .put("description", "动态库 " + version)
                .put("must", "0")
                .put("currentVersion", version)
                .put("fileName", fileName)
                .put("structure", "flat")
                .put("md5", md5.toString())
                .toString();
    }

    private void sendPackage(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only a single closed range such as bytes=0-1023 gets a 206 answer; an open range such as
        // bytes=1024-, or a list of ranges, gets the whole package with 200.
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        if (matcher == null || !matcher.matches()) {
            send(exchange, 200, zip);
            return;
        }
        int start = Integer.parseInt(matcher.group(1));
        int end = Math.min(Integer.parseInt(matcher.group(2)), zip.length - 1);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(zip, start, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + zip.length);
        send(exchange, 206, part);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
