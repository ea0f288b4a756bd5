/*
 * Stand-in for the capture server (its clients API, document repository and verification queue), which
 * cannot be had here. HTTPS on base port + 4 with the self-signed key of the data folder, FTPS (explicit
 * TLS) on base port - 2 for the app's FTP fallback. Every answer is computed from the data folder
 * (server.json, icons/, repository/, verification/) and from what it receives; what it receives is kept
 * in the work folder: received/Workflow-<id>/<folder>/ (files and variables.json, also the FTP root),
 * repository/, verification/{queue,approved,rejected}/, devices.properties, printjobs/.
 * server.json may name "MissingCalls" (e.g. "GetWorkflowImage2", "ExecuteFtpStore"): an older server,
 * which answers them as unknown, so the app takes its fallbacks. "RefusedDevices" maps a device name or id,
 * as AllowedToConnect2/3 receive it, to the message the device is refused with.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {
	static final String KEYSTORE_PASSWORD = "stubpass";
	// The numbers and flags every workflow object must carry for the client's parser
	static final String WORKFLOW_INTS = "Color Resolution Side Size Type MinPages MaxPages";
	static final String WORKFLOW_FLAGS = "ColorAuto ColorBlackWhite ColorColor ColorGrayscale4 ColorGrayscale8 ColorLock"
			+ " ContinuousScan OneClickScan ScanPreview Resolution75 Resolution100 Resolution150 Resolution200 Resolution300"
			+ " Resolution400 Resolution600 ResolutionLock SideADF SideADFDuplex SideADFFront SideADFRear SideAuto SideAutoDuplex"
			+ " SideDuplexLong SideDuplexShort SideFlatbed SideLock SidePlaten SideSheetfed SideSimplex SizeA3 SizeA4 SizeA4R"
			+ " SizeA5 SizeA5R SizeA6 SizeA6R SizeAuto SizeB4 SizeB5 SizeB5R SizeExecutive SizeFolio SizeInvoice SizeLegal"
			+ " SizeLetter SizeLock SizeLongPaper SizeMax SizeMixed SizeMultiAuto TypeAuto TypeGraphics TypeLock TypeMixed"
			+ " TypePhoto TypePrinted TypeText TypeTextAndPhoto";

	private final File data, work, repository, verification, received;
	private final JSONObject settings;
	private final Map<String, JSONObject> sessions = new HashMap<>();
	private final Map<String, JSONArray> answers = new HashMap<>();
	private final Map<String, File> shares = new HashMap<>();
	private final List<File> ids = new ArrayList<>();
	private HttpsServer https;
	private FtpServer ftp;
	private ExecutorService pool;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1987;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		File work = new File(args.length > 2 ? args[2] : "target/stubserver-work");
		start(port, data, work);
		System.out.println("Stand-in capture server: HTTPS on port " + (port + 4) + ", FTPS on port " + (port - 2)
				+ ", data " + data.getAbsolutePath() + ", work " + work.getAbsolutePath());
		Thread.currentThread().join();
	}

	/** Starts the server on all addresses; the repository and the verification queue are copied fresh into the work folder. */
	public static StubServer start(int basePort, File data, File work) throws Exception {
		StubServer server = new StubServer(data.getAbsoluteFile(), work.getAbsoluteFile());
		server.open(basePort);
		return server;
	}

	private StubServer(File data, File work) throws Exception {
		System.setProperty("java.awt.headless", "true");
		this.data = data;
		this.work = work;
		settings = (JSONObject) read(new File(data, "server.json"));
		repository = new File(work, "repository");
		verification = new File(work, "verification");
		received = new File(work, "received");
		delete(repository);
		delete(verification);
		copy(new File(data, "repository"), repository);
		copy(new File(data, "verification"), new File(verification, "queue"));
		received.mkdirs();
	}

	private void open(int basePort) throws Exception {
		File keystore = new File(data, "server.p12");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, KEYSTORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(managers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(basePort + 4), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool();
		https.setExecutor(pool);
		https.start();

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(basePort - 2);
		SslConfigurationFactory sslFactory = new SslConfigurationFactory();
		sslFactory.setKeystoreFile(keystore);
		sslFactory.setKeystoreType("PKCS12");
		sslFactory.setKeystorePassword(KEYSTORE_PASSWORD);
		sslFactory.setKeyPassword(KEYSTORE_PASSWORD);
		listener.setSslConfiguration(sslFactory.createSslConfiguration());
		listener.setImplicitSsl(false);
		factory.addListener("default", listener.createListener());
		// As an FTPS server that requires it, refuses a file sent over a clear data channel (no PROT P)
		factory.setFtplets(new HashMap<>(Map.of("protected", new DefaultFtplet() {
			@Override
			public FtpletResult onUploadStart(FtpSession session, FtpRequest request) throws FtpException, IOException {
				if (session.getDataConnection().isSecure()) {
					return FtpletResult.DEFAULT;
				}
				session.write(new DefaultFtpReply(521, "Data connection must be protected"));
				return FtpletResult.SKIP;
			}
		})));
		PropertiesUserManagerFactory usersFactory = new PropertiesUserManagerFactory();
		usersFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager users = usersFactory.createUserManager();
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("pass");
		user.setHomeDirectory(received.getPath());
		user.setAuthorities(List.<Authority>of(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		ftp = factory.createServer();
		ftp.start();
	}

	public void stop() {
		https.stop(0);
		ftp.stop();
		pool.shutdownNow();
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		Object reply;
		int status = 200;
		synchronized (this) {
			try {
				reply = answer(exchange, path, body);
			} catch (Exception e) {
				String message = e instanceof IllegalStateException ? e.getMessage() : "An error has occurred: " + e;
				reply = path.startsWith("/api/Clients/") ? error(message, null) : fail(message);
				status = 500;
			}
		}
		byte[] out = reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(UTF_8);
		String text = reply instanceof byte[] ? out.length + " bytes" : (String) reply;
		System.out.println(exchange.getRequestMethod() + " " + path + " -> " + (text.length() > 100 ? text.substring(0, 100) + "..." : text));
		exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
				: text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		// As the server does: a call it does not have is not found, a failed one an internal error
		status = text.contains("No HTTP resource was found") ? 404 : status;
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private Object answer(HttpExchange exchange, String path, byte[] body) throws Exception {
		JSONArray missing = (JSONArray) settings.get("MissingCalls");
		if (missing != null && missing.contains(path.substring(path.lastIndexOf('/') + 1))) {
			return error("No HTTP resource was found that matches the request URI '" + url(exchange, path) + "'.", null);
		}
		if (path.startsWith("/share/")) {
			File file = shares.get(path.substring(7));
			return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : fail("Share not found");
		}
		if (path.equals("/api/Clients/ExecuteFtpStore") || path.equals("/api/Clients/createcloudprintjob")) {
			return multipart(exchange, path, body);
		}
		if (path.equals("/api/Repository/Upload")) {
			Headers headers = exchange.getRequestHeaders();
			user(headers.getFirst("address"), true);
			File folder = folder(Integer.parseInt(headers.getFirst("parent")));
			if (folder == null) {
				return fail("Folder not found");
			}
			File file = new File(folder, new File(headers.getFirst("name")).getName());
			Files.write(file.toPath(), body);
			return json("Id", String.valueOf(id(file)), "Message", null);
		}
		JSONObject q = body.length == 0 ? new JSONObject() : (JSONObject) JSONValue.parseWithException(new String(body, UTF_8));
		String address = (String) (q.get("Address") != null ? q.get("Address") : q.get("ClientAddress"));
		if ((path.startsWith("/api/Repository/") || path.startsWith("/api/Verification/")) && !path.endsWith("/Login")) {
			user(address, true);
		}
		switch (path) {
		case "/api/Clients/Ping":
			return json("Result", "PONG");
		case "/api/Clients/AllowedToConnect2":
		case "/api/Clients/AllowedToConnect3": {
			JSONObject refused = (JSONObject) settings.getOrDefault("RefusedDevices", new JSONObject());
			Object message = refused.getOrDefault(q.get("Name"), refused.get(address));
			return message != null ? json("Result", 3, "Message", message)
					: json("Result", Boolean.TRUE.equals(settings.get("LoginRequired")) ? 2 : 1, "Message", null);
		}
		case "/api/Clients/UserLogin2":
		case "/api/Clients/UserLoginSilent2": {
			JSONObject user = login(q);
			return user == null ? json("Result", 1, "Message", "Wrong user name or password")
					: json("Result", 0, "Message", null, "Username", user.get("Username"), "Password", user.get("Password"),
							"Domain", null, "UserEmail", user.get("Email"), "UserHomeFolder", user.get("HomeFolder"));
		}
		case "/api/Repository/Login":
		case "/api/Verification/Login":
			return login(q) == null ? json("Result", 1, "Message", "Wrong user name or password") : json("Result", 0, "Message", null);
		case "/api/Clients/GetConfiguration":
			return json("Configuration", JSONValue.toJSONString(settings.get("Configuration")));
		case "/api/Clients/RegisterDevice": {
			Properties devices = new Properties();
			File file = new File(work, "devices.properties");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					devices.load(in);
				}
			}
			devices.setProperty(address, (String) q.get("Id"));
			try (FileOutputStream out = new FileOutputStream(file)) {
				devices.store(out, "Push tokens by device address");
			}
			return json("Result", 0, "Message", null);
		}
		case "/api/Clients/Disconnect":
			sessions.remove(address);
			return json("Result", 0, "Message", null);
		case "/api/Clients/GetWorkflowList":
		case "/api/Clients/GetWorkflowList2":
		case "/api/Clients/GetWorkflowList3": {
			user(address, false);
			List<Object> list = new ArrayList<>();
			for (Object each : (JSONArray) settings.get("Workflows")) {
				Map<String, Object> workflow = new LinkedHashMap<>();
				for (String key : WORKFLOW_INTS.split(" ")) {
					workflow.put(key, 0);
				}
				for (String key : WORKFLOW_FLAGS.split(" ")) {
					workflow.put(key, false);
				}
				workflow.putAll((JSONObject) each);
				workflow.remove("Icon");
				list.add(workflow);
			}
			return JSONValue.toJSONString(list);
		}
		case "/api/Clients/GetWorkflowImage":
		case "/api/Clients/GetWorkflowImage2": {
			JSONObject workflow = workflow(q.get("WorkflowId"));
			if (workflow.get("Icon") == null) {
				return json("WorkflowId", workflow.get("Id"), "Name", workflow.get("Name"), "LastWriteDate", "", "Length", 0);
			}
			File icon = new File(data, "icons/" + workflow.get("Icon"));
			byte[] bytes = Files.readAllBytes(icon.toPath());
			return json("WorkflowId", workflow.get("Id"), "Name", workflow.get("Name"), "LastWriteDate", date(icon),
					"Length", bytes.length, "Icon", Base64.getEncoder().encodeToString(bytes));
		}
		case "/api/Clients/GetItemList":
		case "/api/Clients/GetItemList2":
		case "/api/Clients/GetItemList3": {
			user(address, false);
			workflow(q.get("Workflowid"));
			Object items = ((JSONObject) settings.get("Lists")).get(String.valueOf(q.get("Questionid")));
			return items == null ? "[]" : JSONValue.toJSONString(items);
		}
		case "/api/Clients/SaveVariableValues": {
			user(address, false);
			JSONObject workflow = (JSONObject) q.get("Workflow");
			answers.put(address + "/" + workflow(workflow.get("Id")).get("Id"), (JSONArray) workflow.get("QuestionsJson"));
			return "true";
		}
		case "/api/Clients/PrepareFtpStore":
			user(address, false);
			sent(q.get("Workflowid"), q.get("FtpBaseFile")).mkdirs();
			return "true";
		case "/api/Clients/StoreVariableFile":
		case "/api/Clients/StoreVariableFile2": {
			JSONObject user = user(address, false);
			JSONObject workflow = workflow(q.get("Workflowid"));
			File folder = sent(q.get("Workflowid"), q.get("FtpBaseFile") != null ? q.get("FtpBaseFile") : q.get("Filename"));
			folder.mkdirs();
			Map<String, Object> variables = new LinkedHashMap<>();
			JSONArray questions = answers.get(address + "/" + workflow.get("Id"));
			for (Object each : questions == null ? new JSONArray() : questions) {
				JSONObject question = (JSONObject) each;
				// A typed answer (question type 3) is kept in DefualtValue, a picked one in VariableValue
				variables.put((String) (question.get("VariableName") != null ? question.get("VariableName") : question.get("Name")),
						question.get("VariableValue") != null ? question.get("VariableValue") : question.get("DefualtValue"));
			}
			String gps = (String) q.get("Variables");
			for (String pair : gps == null || gps.isEmpty() ? new String[0] : gps.split("#~#")) {
				variables.put(pair.split("#\\|#")[0], pair.split("#\\|#", 2)[1]);
			}
			List<String> files = Stream.of(folder.list()).filter(name -> !name.equals("variables.json")).sorted().collect(Collectors.toList());
			Files.write(new File(folder, "variables.json").toPath(), JSONValue.toJSONString(map("Address", address,
					"Username", user == null ? null : user.get("Username"), "Workflow", workflow.get("Name"), "SinglePages",
					q.get("SinglePages"), "Files", files, "Variables", variables)).getBytes(UTF_8));
			return "true";
		}
		case "/api/Repository/GetFolders":
		case "/api/Repository/GetFiles": {
			File folder = folder(((Number) q.get("Parent")).intValue());
			if (folder == null) {
				return fail("Folder not found");
			}
			String filter = q.get("Filter") == null ? "" : ((String) q.get("Filter")).toLowerCase();
			boolean folders = path.endsWith("GetFolders");
			return items(Stream.of(folder.listFiles()).filter(f -> f.isDirectory() == folders && f.getName().toLowerCase().contains(filter)));
		}
		case "/api/Repository/Search": {
			String query = ((String) q.get("Query")).toLowerCase();
			try (Stream<Path> all = Files.walk(repository.toPath())) {
				return items(all.map(Path::toFile).filter(f -> !f.equals(repository) && f.getName().toLowerCase().contains(query)));
			}
		}
		case "/api/Repository/GetThumbnail":
			return thumbnail(file(q.get("Id")), q);
		case "/api/Repository/Download": {
			File file = file(q.get("Id"));
			boolean print = Boolean.TRUE.equals(q.get("Print")) && ((Number) q.get("Format")).intValue() == 3;
			BufferedImage image = print ? ImageIO.read(file) : null;
			return print && image != null ? pdf(scale(image, 1))
					: print && file.getName().toLowerCase().endsWith(".txt") ? pdf(file) : Files.readAllBytes(file.toPath());
		}
		case "/api/Repository/StartShareWithURL":
		case "/api/Repository/StartShare": {
			String token = UUID.randomUUID().toString();
			shares.put(token, file(q.get("Id")));
			return json("URL", url(exchange, "/share/" + token), "Message", null);
		}
		case "/api/Repository/StopShare": {
			String url = (String) q.get("URL");
			return shares.remove(url.substring(url.lastIndexOf('/') + 1)) == null ? fail("Share not found") : json("Message", null);
		}
		case "/api/Repository/DeleteFile":
			Files.delete(file(q.get("Id")).toPath());
			return json("Message", null);
		case "/api/Verification/GetDocuments": {
			List<Object> list = new ArrayList<>();
			for (File folder : sorted(new File(verification, "queue").listFiles())) {
				JSONObject document = (JSONObject) read(new File(folder, "document.json"));
				long size = pages(folder).stream().mapToLong(File::length).sum();
				list.add(map("Id", id(folder), "Broken", pages(folder).isEmpty(), "Name", document.get("Name"),
						"FileName", document.get("FileName"), "FileSize", (size + 1023) / 1024 + " KB", "Path", folder.getName(),
						"Date", document.get("Date"), "WorkflowId", document.get("WorkflowId"), "Workflow", document.get("Workflow")));
			}
			return "{\"Items\":" + JSONValue.toJSONString(list) + ",\"Message\":null}";
		}
		case "/api/Verification/GetThumbnail":
			return thumbnail(new File(document(q), "page-" + q.get("Page") + ".jpg"), q);
		case "/api/Verification/GetVariables": {
			File folder = document(q);
			JSONArray variables = (JSONArray) ((JSONObject) read(new File(folder, "document.json"))).get("Variables");
			for (Object each : variables) {
				if (((String) ((JSONObject) each).get("Key")).contains("PAGESCOUNTER")) {
					((JSONObject) each).put("Value", String.valueOf(pages(folder).size()));
				}
			}
			return "{\"Items\":" + variables.toJSONString() + ",\"Message\":null}";
		}
		case "/api/Verification/UpdateVariables": {
			File file = new File(document(q), "document.json");
			JSONObject document = (JSONObject) read(file);
			for (Object each : (JSONArray) JSONValue.parseWithException((String) q.get("Data"))) {
				for (Object variable : (JSONArray) document.get("Variables")) {
					if (((JSONObject) variable).get("Key").equals(((JSONObject) each).get("name"))) {
						((JSONObject) variable).put("Value", ((JSONObject) each).get("value"));
					}
				}
			}
			Files.write(file.toPath(), document.toJSONString().getBytes(UTF_8));
			return json("Updated", true, "Message", null);
		}
		case "/api/Verification/Approve":
		case "/api/Verification/Reject": {
			File folder = document(q);
			boolean approve = path.endsWith("Approve");
			File target = new File(verification, (approve ? "approved/" : "rejected/") + folder.getName());
			target.getParentFile().mkdirs();
			delete(target);
			Files.move(folder.toPath(), target.toPath());
			return json(approve ? "Approved" : "Rejected", true, "Message", null);
		}
		default:
			String message = "No HTTP resource was found that matches the request URI '" + url(exchange, path) + "'.";
			return path.startsWith("/api/Clients/") ? error(message, null) : fail(message);
		}
	}

	/** ExecuteFtpStore and createcloudprintjob: a JSON part "request" and a file part "attachment". */
	private Object multipart(HttpExchange exchange, String path, byte[] body) throws Exception {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String text = new String(body, ISO_8859_1);
		Map<String, String> parts = new HashMap<>();
		String filename = null;
		for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher header = Pattern.compile("name=\"([^\"]*)\"(; filename=\"(.*)\")?").matcher(part.substring(0, Math.max(start, 0)));
			if (start >= 0 && header.find()) {
				parts.put(header.group(1), part.substring(start + 4, part.length() - 2));
				filename = header.group(3) != null ? new String(header.group(3).getBytes(ISO_8859_1), UTF_8) : filename;
			}
		}
		JSONObject q = (JSONObject) JSONValue.parseWithException(new String(parts.get("request").getBytes(ISO_8859_1), UTF_8));
		byte[] attachment = parts.get("attachment").getBytes(ISO_8859_1);
		String name = new File(filename).getName();
		if (path.endsWith("ExecuteFtpStore")) {
			user((String) q.get("Address"), false);
			if (Boolean.TRUE.equals(settings.get("RefusesFirstPage")) && name.endsWith("_1")) {
				throw new IllegalStateException("The first page was refused");
			}
			File folder = sent(q.get("Workflowid"), q.get("Filename"));
			folder.mkdirs();
			Files.write(new File(folder, name).toPath(), attachment);
			return "true";
		}
		if (((JSONArray) settings.get("Users")).stream().noneMatch(user -> ((JSONObject) user).get("Email").equals(q.get("Username")))) {
			return error("The print job was refused", "No user has the e-mail address " + q.get("Username"));
		}
		File jobs = new File(work, "printjobs");
		jobs.mkdirs();
		String job = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + name;
		Files.write(new File(jobs, job).toPath(), attachment);
		Files.write(new File(jobs, job + ".json").toPath(), JSONValue.toJSONString(map("Address", q.get("Address"),
				"Username", q.get("Username"), "Variables", q.get("Variables"), "Document", name)).getBytes(UTF_8));
		return "true";
	}

	private static String url(HttpExchange exchange, String path) {
		return "https://" + exchange.getRequestHeaders().getFirst("Host").split(":")[0] + ":" + exchange.getLocalAddress().getPort() + path;
	}

	private JSONObject login(JSONObject q) {
		for (Object each : (JSONArray) settings.get("Users")) {
			JSONObject user = (JSONObject) each;
			if (user.get("Username").equals(q.get("Username")) && user.get("Password").equals(q.get("Password"))) {
				sessions.put((String) q.get("Address"), user);
				return user;
			}
		}
		return null;
	}

	/** The user the device address logged in as; refused when nobody is and a login is needed. */
	private JSONObject user(String address, boolean always) {
		JSONObject user = sessions.get(address);
		if (user == null && (always || Boolean.TRUE.equals(settings.get("LoginRequired")))) {
			throw new IllegalStateException("Please log in first");
		}
		return user;
	}

	private JSONObject workflow(Object id) {
		for (Object each : (JSONArray) settings.get("Workflows")) {
			if (((Number) ((JSONObject) each).get("Id")).longValue() == ((Number) id).longValue()) {
				return (JSONObject) each;
			}
		}
		throw new IllegalStateException("Workflow " + id + " not found");
	}

	/** The folder of a document sent to a workflow (also where the FTP fallback stores). */
	private File sent(Object workflowId, Object folder) {
		workflow(workflowId);
		return new File(received, "Workflow-" + workflowId + "/" + new File((String) folder).getName());
	}

	private int id(File file) {
		if (!ids.contains(file)) {
			ids.add(file);
		}
		return ids.indexOf(file) + 1;
	}

	private File folder(int id) {
		File folder = id == -1 ? repository : id > 0 && id <= ids.size() ? ids.get(id - 1) : null;
		return folder != null && folder.isDirectory() ? folder : null;
	}

	private File file(Object id) {
		int index = ((Number) id).intValue();
		if (index < 1 || index > ids.size() || !ids.get(index - 1).isFile()) {
			throw new IllegalStateException("File " + id + " not found");
		}
		return ids.get(index - 1);
	}

	private File document(JSONObject q) {
		File folder = new File(verification, "queue/" + new File((String) q.get("Path")).getName());
		if (!folder.isDirectory()) {
			throw new IllegalStateException("Document " + q.get("Path") + " is no longer in the queue");
		}
		return folder;
	}

	private static List<File> pages(File document) {
		return sorted(document.listFiles((dir, name) -> name.matches("page-\\d+\\.jpg")));
	}

	private String items(Stream<File> files) throws IOException {
		List<Object> list = new ArrayList<>();
		for (File file : sorted(files.toArray(File[]::new))) {
			File parent = file.getParentFile();
			boolean top = parent.equals(repository);
			String[] children = file.list();
			int pages = !file.isFile() ? 0 : file.getName().toLowerCase().endsWith(".pdf")
					? Math.max(1, count(new String(Files.readAllBytes(file.toPath()), ISO_8859_1), "/Type\\s*/Page\\b")) : 1;
			list.add(map("Id", id(file), "Name", file.getName(), "ParentId", top ? -1 : id(parent), "ParentName",
					top ? "" : parent.getName(), "Children", children == null ? 0 : children.length, "Hits", 0,
					"Length", file.isFile() ? file.length() : 0, "Pages", pages, "CreatedDate", date(file),
					"ModifiedDate", date(file), "IsFolder", file.isDirectory()));
		}
		return "{\"Items\":" + JSONValue.toJSONString(list) + ",\"Message\":null}";
	}

	/** The real image (a PDF's first page) scaled to fit the asked size, as JPEG (Format 1) or PNG (Format 0). */
	private static String thumbnail(File file, JSONObject q) throws IOException {
		BufferedImage image = !file.isFile() ? null : file.getName().toLowerCase().endsWith(".pdf") ? firstPage(file) : ImageIO.read(file);
		if (image == null) {
			return fail("No preview for " + file.getName());
		}
		double scale = Math.min(((Number) q.get("Width")).doubleValue() / image.getWidth(),
				((Number) q.get("Height")).doubleValue() / image.getHeight());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scale(image, scale), ((Number) q.get("Format")).intValue() == 0 ? "png" : "jpg", out);
		return json("Data", Base64.getEncoder().encodeToString(out.toByteArray()), "Length", out.size(), "Message", null);
	}

	private static BufferedImage scale(BufferedImage image, double scale) {
		BufferedImage scaled = new BufferedImage(Math.max(1, (int) Math.round(image.getWidth() * scale)),
				Math.max(1, (int) Math.round(image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = scaled.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
		graphics.dispose();
		return scaled;
	}

	private static BufferedImage firstPage(File pdf) throws IOException {
		try (PDDocument document = Loader.loadPDF(pdf)) {
			return new PDFRenderer(document).renderImageWithDPI(0, 150);
		}
	}

	/** A text file written into A4 pages of PDF, 60 lines a page, for printing a repository text file. */
	private static byte[] pdf(File text) throws IOException {
		String[] lines = new String(Files.readAllBytes(text.toPath()), UTF_8).split("\\R");
		try (PDDocument document = new PDDocument()) {
			for (int first = 0; first < lines.length; first += 60) {
				PDPage page = new PDPage(PDRectangle.A4);
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(new PDType1Font(Standard14Fonts.FontName.COURIER), 10);
					content.setLeading(12);
					content.newLineAtOffset(50, 790);
					for (int i = first; i < Math.min(first + 60, lines.length); i++) {
						// The font's encoding has no tabs or characters past Latin-1
						content.showText(lines[i].replace('\t', ' ').replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
						content.newLine();
					}
					content.endText();
				}
			}
			return bytes(document);
		}
	}

	/** A one-page PDF showing the image, for printing a repository image. */
	private static byte[] pdf(BufferedImage image) throws IOException {
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.drawImage(JPEGFactory.createFromImage(document, image), 0, 0);
			}
			return bytes(document);
		}
	}

	private static byte[] bytes(PDDocument document) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		document.save(out);
		return out.toByteArray();
	}

	/** The error envelope of the clients API. */
	private static String error(String message, String exception) {
		return "{\"Message\":" + JSONValue.toJSONString(message) + ",\"ExceptionMessage\":" + JSONValue.toJSONString(exception) + "}";
	}

	/** A repository or verification failure, with every key the client reads before it looks at the message. */
	private static String fail(String message) {
		return json("Items", null, "Data", null, "Length", 0, "Id", null, "URL", null, "Updated", false, "Approved", false,
				"Rejected", false, "Message", message);
	}

	private static String json(Object... pairs) {
		return JSONValue.toJSONString(map(pairs));
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static Object read(File file) throws Exception {
		return JSONValue.parseWithException(new String(Files.readAllBytes(file.toPath()), UTF_8));
	}

	private static String date(File file) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file.lastModified()));
	}

	private static int count(String text, String regex) {
		int count = 0;
		for (Matcher matcher = Pattern.compile(regex).matcher(text); matcher.find();) {
			count++;
		}
		return count;
	}

	private static List<File> sorted(File[] files) {
		List<File> list = new ArrayList<>(List.of(files == null ? new File[0] : files));
		list.sort(Comparator.comparing(File::getName));
		return list;
	}

	private static void copy(File from, File to) throws IOException {
		try (Stream<Path> all = Files.walk(from.toPath())) {
			for (Path path : all.collect(Collectors.toList())) {
				Path target = to.toPath().resolve(from.toPath().relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
		}
	}

	private static void delete(File folder) throws IOException {
		if (folder.exists()) {
			try (Stream<Path> all = Files.walk(folder.toPath())) {
				all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
