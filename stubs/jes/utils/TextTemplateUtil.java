package jes.utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * Stand-in for the platform's template helper: merges a Velocity template on the classpath.
 */
public class TextTemplateUtil {

	public static String mergingByClassPath(String path, Map<String, Object> map) {
		StringWriter writer = new StringWriter();
		try (Reader reader = new InputStreamReader(TextTemplateUtil.class.getResourceAsStream(path),
				StandardCharsets.UTF_8)) {
			Velocity.evaluate(new VelocityContext(map), writer, path, reader);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(path, e);
		}
		return writer.toString();
	}
}
