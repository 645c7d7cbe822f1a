// Stand-in for the remote AI photo-repair API (access tokens, colourise, enhance): a small HTTP server on
// 127.0.0.1 that really processes the posted picture. Run: java -cp <classes> repairserver.RepairServer <port>
package repairserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * POST /oauth/token                      -> {"access_token": "...", "expires_in": seconds}
 * POST /repair?access_token=T, form mode=0|1&image=Base64 (JPEG/PNG)
 *                                        -> {"image": "Base64 PNG"}; mode 0 colourises, 1 enhances
 * Errors answer {"error_code": n, "error_msg": "..."}: 110 unknown token, 111 expired token,
 * 216100 bad mode, 216201 not a picture.
 */
public class RepairServer {
    /** How long an issued token stays valid. */
    public static long tokenLifetimeMillis = 30L * 24 * 3600 * 1000;
    /** The longest side of a result; larger pictures are scaled down. */
    static final int MAX_SIDE = 2048;
    /**
     * Tokens live only in this process's memory, so restarting the server makes every token issued
     * earlier fail with code 110; the remote service keeps its tokens across restarts.
     */
    static final Map<String, Long> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The stub ignores the request body and gives a token to any caller, whereas the real
        // token endpoint checks the client id and secret it is sent.
        server.createContext("/oauth/token", exchange -> {
            String token = UUID.randomUUID().toString();
            tokens.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
            answer(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":" + tokenLifetimeMillis / 1000 + "}");
        });
        server.createContext("/repair", exchange -> answer(exchange, repair(exchange)));
        server.start();
        return server;
    }

    static String repair(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Long expiry = tokens.get(query.getOrDefault("access_token", ""));
        if (expiry == null) {
            return error(110, "Access token invalid or no longer valid");
        }
        if (expiry < System.currentTimeMillis()) {
            return error(111, "Access token expired");
        }
        String mode = form.getOrDefault("mode", "0");
        if (!mode.equals("0") && !mode.equals("1")) {
            return error(216100, "invalid param");
        }
        BufferedImage input;
        try {
            input = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("image", ""))));
        } catch (IllegalArgumentException | IOException e) {
            input = null;
        }
        if (input == null) {
            return error(216201, "image format error");
        }
        BufferedImage rgb = toRgb(input);
        // Both modes are fixed per-pixel formulas, so the same picture always yields the same
        // output, while the remote service computes its result with a learned model.
        BufferedImage result = mode.equals("0") ? colourise(rgb) : enhance(rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(result, "png", png);
        return "{\"image\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}";
    }

    /** RGB copy, scaled down so that its longest side is at most MAX_SIDE. */
    static BufferedImage toRgb(BufferedImage input) {
        double scale = Math.min(1.0, (double) MAX_SIDE / Math.max(input.getWidth(), input.getHeight()));
        int width = Math.max(1, (int) Math.round(input.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(input.getHeight() * scale));
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(input, 0, 0, width, height, null);
        return rgb;
    }

    /** Maps each pixel's luminance onto a warm tone: red lifted, blue held back, more so in the mid-tones. */
    static BufferedImage colourise(BufferedImage image) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                double t = luminance(image.getRGB(x, y)) / 255.0;
                int r = (int) Math.round(255 * Math.pow(t, 0.75));
                int g = (int) Math.round(255 * Math.pow(t, 0.95));
                int b = (int) Math.round(255 * Math.pow(t, 1.4));
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    /** Stretches contrast so the 1st and 99th luminance percentiles span 0..255, then sharpens. */
    static BufferedImage enhance(BufferedImage image) {
        int[] histogram = new int[256];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                histogram[luminance(image.getRGB(x, y))]++;
            }
        }
        int total = image.getWidth() * image.getHeight();
        int low = 0, high = 255, seen = 0;
        while (low < 255 && (seen += histogram[low]) <= total / 100) {
            low++;
        }
        seen = 0;
        while (high > 0 && (seen += histogram[high]) <= total / 100) {
            high--;
        }
        BufferedImage stretched = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y), value = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xFF;
                    if (high > low) {
                        c = Math.max(0, Math.min(255, (c - low) * 255 / (high - low)));
                    }
                    value |= c << shift;
                }
                stretched.setRGB(x, y, value);
            }
        }
        float[] sharpen = {0, -0.5f, 0, -0.5f, 3, -0.5f, 0, -0.5f, 0};
        return new ConvolveOp(new Kernel(3, 3, sharpen), ConvolveOp.EDGE_NO_OP, null).filter(stretched, null);
    }

    static int luminance(int rgb) {
        return (int) Math.round(0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF));
    }

    static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\"}";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
