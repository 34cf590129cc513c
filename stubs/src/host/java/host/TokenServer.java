/*
 * Stand-in for the OAuth token server that GoogleCredential asks for access tokens (not reachable here): a small
 * HTTP server on localhost, at the port and path of the key file's token_uri. It answers a JWT-bearer grant whose
 * assertion is signed with the key file's key, names its account and that token_uri, and has not expired, with a
 * new access token; it refuses any other request.
 */
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TokenServer {
    static final String GRANT_TYPE = "urn:ietf:params:oauth:grant-type:jwt-bearer";

    private final String account;
    private final String tokenUri;
    private final PublicKey publicKey;
    private final HttpServer server;
    private final Set<String> issued = ConcurrentHashMap.newKeySet();

    private TokenServer(JsonObject keyFile) throws IOException, GeneralSecurityException {
        account = keyFile.get("client_email").getAsString();
        tokenUri = keyFile.get("token_uri").getAsString();
        String pem = keyFile.get("private_key").getAsString().replaceAll("-----[A-Z ]+-----|\\s", "");
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));

        URI uri = URI.create(tokenUri);
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
    }

    /** Starts a server for the key file at keyFile; stop() ends it. */
    public static TokenServer start(Path keyFile) throws IOException, GeneralSecurityException {
        TokenServer tokenServer = new TokenServer(JsonParser.parseString(Files.readString(keyFile)).getAsJsonObject());
        tokenServer.server.start();
        return tokenServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether this server issued accessToken. */
    public boolean issued(String accessToken) {
        return issued.contains(accessToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String refusal = null;
        JsonObject answer = new JsonObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                refusal = "invalid_request";
            } else {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8));
                refusal = !GRANT_TYPE.equals(form.get("grant_type")) ? "unsupported_grant_type"
                        : checkAssertion(form.get("assertion"));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            refusal = "invalid_request";
        }
        if (refusal == null) {
            String accessToken = "access-" + UUID.randomUUID();
            issued.add(accessToken);
            answer.addProperty("access_token", accessToken);
            answer.addProperty("token_type", "Bearer");
            answer.addProperty("expires_in", 3600);
        } else {
            answer.addProperty("error", refusal);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(refusal == null ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Returns null for a valid assertion, else the error to answer. */
    private String checkAssertion(String assertion) throws GeneralSecurityException {
        String[] parts = assertion == null ? new String[0] : assertion.split("\\.");
        if (parts.length != 3) {
            return "invalid_request";
        }
        Base64.Decoder base64 = Base64.getUrlDecoder();
        JsonObject header = JsonParser.parseString(new String(base64.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject claims = JsonParser.parseString(new String(base64.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        // Only alg, the signature, iss, aud and a future exp are checked here. Google's token
        // endpoint also requires the scope and iat claims and refuses an exp more than an hour
        // after iat; this stub accepts an assertion without them.
        boolean valid = "RS256".equals(header.get("alg").getAsString())
                && signature.verify(base64.decode(parts[2]))
                && account.equals(claims.get("iss").getAsString())
                && tokenUri.equals(claims.get("aud").getAsString())
                && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
        return valid ? null : "invalid_grant";
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        TokenServer tokenServer = start(Path.of(args[0]));
        System.out.println("Token server for " + tokenServer.account + " at " + tokenServer.tokenUri);
    }
}
