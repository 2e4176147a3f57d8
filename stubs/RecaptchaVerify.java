/*
 * Stand-in for the reCAPTCHA verify service (http://api-verify.recaptcha.net/verify), which these
 * machines cannot reach. It is not the real service: it answers the fields that recaptcha4j's
 * ReCaptchaImpl.checkAnswer posts (privatekey, remoteip, challenge, response) with "true", or with
 * "false" and the reason on the second line. A response solves the challenge when it equals the
 * challenge text, ignoring case and surrounding spaces.
 *
 * Start: java stubs/RecaptchaVerify.java PORT PRIVATE_KEY
 * The web app's JVM reaches it with http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RecaptchaVerify {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		String privateKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/verify", exchange -> {
			Map<String, String> fields = parse(read(exchange.getRequestBody()));
			String answer;
			if (!privateKey.equals(fields.get("privatekey"))) {
				answer = "false\ninvalid-site-private-key";
			} else if (solves(fields.get("challenge"), fields.get("response"))) {
				answer = "true";
			} else {
				answer = "false\nincorrect-captcha-sol";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("reCAPTCHA verify stand-in on 127.0.0.1:" + port);
	}

	static boolean solves(String challenge, String response) {
		return challenge != null && response != null && response.trim().equalsIgnoreCase(challenge.trim());
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	static Map<String, String> parse(String form) throws java.io.UnsupportedEncodingException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
