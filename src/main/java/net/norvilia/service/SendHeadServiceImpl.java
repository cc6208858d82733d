/*
 * Reports the commit currently checked out in a configured git repository to the REST server for
 * this store. sendHead checks connectivity, signs in, runs git rev-list in the repository
 * directory through runCommand, then sends the resulting hash with the store id. The head field is
 * shared state: sendHead clears it, the stdout and stderr reader threads started by runCommand
 * write it through consumeSuccess and consumeError, and sendHead reads it once runCommand has
 * waited for both readers. Any failure after sign-in is mailed and rethrown wrapped in
 * MerchantpulseException.
 */
package net.norvilia.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.norvilia.Mailer;
import net.norvilia.Main;
import net.norvilia.config.SendHeadConfig;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.SendHeadService;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.SendHeadRequest;
import net.norvilia.model.rest.SendHeadResponse;
import net.norvilia.rest.RestConsumer;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SendHeadServiceImpl implements SendHeadService {

	private static Logger logger = Logger.getLogger(SendHeadService.class);

	private SendHeadConfig config;
	private RestConsumer consumer;
	/**
	 * Holds the last stdout line of the git command, or null; written from the reader threads in
	 * runCommand and read by sendHead only after runCommand returns.
	 */
	private String head;
	
	@Autowired
	public SendHeadServiceImpl(SendHeadConfig config) {
		super();
		consumer = new RestConsumer(config.getRestLocation());
		this.config = config;
	}

	@Override
	public void sendHead() {

		// Being offline only sends a mail and logs, then returns normally, so callers see no
		// exception and nothing is sent.
		boolean isOnline = Main.isInternetAvailable();
		if (!isOnline) {
			new Mailer().logMail("Internet Not Available for Store: "+ config.getStoreName());

			logger.debug("Internet Not Available for Store:");
			return;
		}

		// A null login response counts as a failed sign-in; this throw is outside the try below,
		// so it is not mailed here.
		LoginResponse res = consumer.signIn(new LoginDetails(
				config.getRestUser(), config.getRestPassword()));
		if (res != null) {
			logger.debug("User logged in successfully.");
		} else {
			throw new MerchantpulseException(
					"Error Occured while logging in USER for Store ."
							+ config.getStoreName());
		}

		try {

			String sendHeadDir = config.getGitRepoPath();
			if (sendHeadDir == null) {
				throw new MerchantpulseException(
						"Problem occured while getting Send Head Directory Path for store: "
								+ config.getStoreName());
			}

			Path directory = Paths.get(sendHeadDir);
			// Read the current commit hash of the repository
			head = null;
			// rev-list with max-count 1 prints one line, the hash of HEAD, which consumeSuccess
			// stores in head.
			runCommand(directory, "git", "rev-list", "--max-count=1", "HEAD");
			if (head == null) {
				throw new MerchantpulseException(
						"Problem occured while getting Git Head for store: "
								+ config.getStoreName());
			}
			

			// Send TO Server
			SendHeadRequest req = new SendHeadRequest();
			req.setCurrentHead(head);
			req.setStoreId(config.getStoreId());
			SendHeadResponse r = consumer.sendHead(req);
			// This throw sits inside the try, so the catch below mails it and wraps it a second
			// time.
			if (!r.getSuccess()) {
				throw new MerchantpulseException(
						"Problem occured while Sendingn Git Head To Server.");
			} else {
				logger.debug("Send Head Job finished successfully.");
			}

		}catch (Exception e) {

			// Every exception from the try block, including the ones thrown inside it for a null
			// path, null head or unsuccessful reply, is mailed before being rethrown.
			new Mailer().logMail("Problem occured while running Git Head for store: "+ config.getStoreName(),e);
			throw new MerchantpulseException(
					"Problem occured while running Git Head for store: "
					+ config.getStoreName(),e);
		}

	}
	
	/**
	 * Any non-empty stderr line discards whatever head holds at that moment, which makes sendHead
	 * fail with the null-head error.
	 */
	private void consumeError(String error) {
		if(error!=null && error.length()>0) {
			logger.debug("Error While getting Head "+error);
			head=null;
		}
	}

	/**
	 * Called once per stdout line, so each line replaces the previous and head ends as the last
	 * line read.
	 */
	private void consumeSuccess(String head) {
		this.head = head;
	}

	/**
	 * Runs the command with the given directory as its working directory and waits at most 30
	 * seconds. A missing directory raises a RuntimeException, and a timeout raises an
	 * AssertionError. Stdout and stderr are drained on separate threads, so the child process
	 * cannot stall on a full output pipe, and both are read to their end before it returns.
	 */
	private void runCommand(Path directory, String... command)
			throws IOException, InterruptedException, ExecutionException {
		Objects.requireNonNull(directory, "directory");
		if (!Files.exists(directory)) {
			throw new RuntimeException("can't run command in non-existing directory '" + directory + "'");
		}
		ProcessBuilder pb = new ProcessBuilder().command(command).directory(directory.toFile());
		Process p = pb.start();
		StreamGobbler streamGobbler = new StreamGobbler(p.getInputStream(), this::consumeSuccess);
		StreamGobbler streamGobblerError = new StreamGobbler(p.getErrorStream(), this::consumeError);
		Future<?> output = Executors.newSingleThreadExecutor().submit(streamGobbler);
		Future<?> error = Executors.newSingleThreadExecutor().submit(streamGobblerError);
		boolean exit = p.waitFor(30, TimeUnit.SECONDS);
		if (!exit) {
			p.destroyForcibly();
			throw new AssertionError(String.format("Error Occured while running Git Command %s",exit));
		}
		// Both streams are read to their end before head is looked at.
		output.get();
		// get rethrows an exception from a reader thread as ExecutionException, which reaches the
		// catch in sendHead.
		error.get();
	}

	/**
	 * Reads a process stream line by line until it ends and hands each line to the given consumer;
	 * run on its own executor so both streams are drained at once.
	 */
	private static class StreamGobbler implements Runnable {
		private InputStream inputStream;
		private Consumer<String> consumer;

		public StreamGobbler(InputStream inputStream, Consumer<String> consumer) {
			this.inputStream = inputStream;
			this.consumer = consumer;
		}

		@Override
		public void run() {
			// No charset is given, so the platform default decodes the process output.
			new BufferedReader(new InputStreamReader(inputStream)).lines().forEach(consumer);
		}
	}

}
