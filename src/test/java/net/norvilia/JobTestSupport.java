package net.norvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.norvilia.jobs.service.JobService;
import net.norvilia.service.JobServiceFactory;
import net.norvilia.stubs.BackOfficeStandIn;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * What the job tests share: the POS database brought up by scripts/setup-db.sh, the settings file
 * under ${config.home} (target/run/c:/merchantpulse), and the back-office stand-in on api.base.
 */
public abstract class JobTestSupport {

	protected static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Paths resolve against basedir when that property is set, and otherwise two levels up from
	 * the working directory.
	 */
	protected static final Path BASE = Paths.get(System.getProperty("basedir", "../..")).toAbsolutePath();
	/**
	 * On Windows this is the drive root. Elsewhere "c:" is an ordinary directory name, so the file
	 * lands under the working directory.
	 */
	protected static final Path SETTINGS = Paths.get("c:/merchantpulse/application.properties").toAbsolutePath();
	protected static BackOfficeStandIn backOffice;
	protected static JdbcTemplate db;
	private static JobService jobs;

	@BeforeAll
	static void startOnce() throws Exception {
		if (backOffice != null) {
			return;
		}
		Process setup = new ProcessBuilder("bash", BASE.resolve("scripts/setup-db.sh").toString()).inheritIO().start();
		assertEquals(0, setup.waitFor(), "scripts/setup-db.sh failed");
		// Set before the program loads its settings, which it reads from config.home.
		System.setProperty("config.home", SETTINGS.getParent().toString());
		Properties settings = writeSettings(Map.of());
		backOffice = BackOfficeStandIn.start(settings);
		db = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("url"), settings.getProperty("dbuser"),
				settings.getProperty("dbpassword")));
	}

	@BeforeEach
	void freshSettingsAndBackOffice() throws IOException {
		backOffice.clear();
		writeSettings(Map.of());
	}

	/** The job service as the program gets it, built once from the sample settings. */
	protected static JobService jobs() {
		// Kept for all tests. A test that changes settings must get its own service from
		// JobServiceFactory.
		if (jobs == null) {
			jobs = JobServiceFactory.getJobsService();
		}
		return jobs;
	}

	/**
	 * Writes config/application.properties to the settings file with send.head.dir on this
	 * checkout and the given values changed; a key changed to null is left out.
	 */
	protected static Properties writeSettings(Map<String, String> changes) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(BASE.resolve("config/application.properties"))) {
			// The key is the text before the first '=', so a space before '=' stops it matching.
			// Lines without '=' are copied unchanged.
			String key = line.contains("=") ? line.substring(0, line.indexOf('=')) : "";
			// Only keys already in the sample file can be changed; other keys are never added.
			// Map.of rejects null values, so dropping a key needs a map that allows nulls.
			if (changes.containsKey(key)) {
				if (changes.get(key) != null) {
					lines.add(key + "=" + changes.get(key));
				}
			} else {
				lines.add(key.equals("send.head.dir") ? key + "=" + BASE : line);
			}
		}
		Files.createDirectories(SETTINGS.getParent());
		Files.write(SETTINGS, lines);
		// Re-read from disk, so it shows what the program will load.
		return settings();
	}

	protected static String setting(String key) throws IOException {
		return settings().getProperty(key);
	}

	private static Properties settings() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = Files.newInputStream(SETTINGS)) {
			settings.load(in);
		}
		return settings;
	}

	protected static void clear(String... tables) {
		for (String table : tables) {
			// Table names go straight into the SQL, so pass only fixed names.
			db.update("DELETE FROM " + table);
		}
	}

	/** The JSON bodies the back office received at the path. */
	protected static List<JsonNode> received(String path) {
		return backOffice.received(path).stream().map(body -> {
			try {
				return JSON.readTree(body);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}).collect(Collectors.toList());
	}
}
