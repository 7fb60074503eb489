package feedbackserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app maker's feedback server, which can't be had: a plain JDK HTTP server on
 * this machine. It takes the app's POST at /feedback, decrypts the body with the app's scheme
 * (AES-256-CBC, key from the SHA-256 hex of the passphrase, random hex IV and 16-character prefix,
 * Base64), records the feedback text (JSON with star, package and text) and answers with an
 * encrypted acknowledgement. Run on its own: java -cp target/classes feedbackserver.FeedbackServer PORT KEY
 */
public class FeedbackServer {
    public final List<String> received = new ArrayList<>();
    public final HttpServer server;
    public final String key;

    public FeedbackServer(int port, String key) throws Exception {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/feedback", exchange -> {
            int status = 200;
            String answer;
            try {
                String feedback = decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (received) {
                    received.add(feedback);
                }
                answer = encrypt("{\"status\":\"ok\",\"received\":" + feedback.length() + "}");
            } catch (Exception e) {
                status = 400;
                answer = "bad request";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Hex text of the bytes, e.g. of 8 random bytes for the 16-character prefix and IV. */
    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String randomHex() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes);
    }

    /** The IV is random hex like the app's, so a block decrypted with another IV stays ASCII. */
    Cipher cipher(int mode) throws Exception {
        String keyHex = hex(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyHex.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(randomHex().getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * The first block depends on the sender's IV, which is not sent; it holds the random prefix,
     * which is dropped.
     */
    String decrypt(String data) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(data));
        return new String(plain, 16, plain.length - 16, StandardCharsets.UTF_8);
    }

    String encrypt(String text) throws Exception {
        return Base64.getMimeEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal((randomHex() + text).getBytes(StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws Exception {
        FeedbackServer server = new FeedbackServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Feedback server on http://localhost:" + args[0] + "/feedback");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.received.forEach(System.out::println)));
    }
}
