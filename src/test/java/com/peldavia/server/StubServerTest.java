package com.peldavia.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPSClient;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.peldavia.sdk.api.clients.ClientTypes;
import com.peldavia.sdk.api.clients.Connection;
import com.peldavia.sdk.api.clients.communication.ItemList;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;
import com.peldavia.sdk.api.repository.ImageFormat;
import com.peldavia.sdk.api.repository.communication.RepositoryFile;
import com.peldavia.sdk.api.repository.communication.RepositoryFolder;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.sdk.api.verification.communication.VerificationVariable;

import stubserver.StubServer;

/** The SDK's connections against the server stand-in, results read back from its work folder. */
public class StubServerTest {
	private static final String DEVICE = "device-1";

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();
	private static StubServer server;
	private static File work;
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort() - 4;
		}
		work = temp.newFolder("work");
		server = StubServer.start(port, new File("stubs/server/data"), work);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private static Connection connect() throws Exception {
		Connection connection = new Connection("127.0.0.1", port + 4, DEVICE, ClientTypes.Mobile, true, true);
		assertTrue(connection.checkConnection());
		assertTrue(connection.clientIsAllowed3(DEVICE, null, null, null, "", "Phone", "Brand Model", "", "", false));
		assertTrue(connection.isLoginRequired());
		assertTrue(connection.login2("demo", "demo123", null));
		return connection;
	}

	@Test
	public void connectLoginConfigurationWorkflowsAndPickLists() throws Exception {
		Connection connection = connect();
		assertEquals("demo@example.org", connection.getEmail());
		assertEquals("1", ((JSONObject) JSONValue.parse(connection.getConfiguration(DEVICE, ""))).get("AllowVerification"));
		List<?> workflows = connection.getWorkflows(true, false);
		assertEquals(3, workflows.size());
		WorkflowSettings invoices = (WorkflowSettings) workflows.get(1);
		assertEquals("Invoices", invoices.getName());
		QuestionSettings number = invoices.getQuestionsJson()[0];
		assertEquals("INV-[0-9]{5}", number.getTypedSettings().getRegularExpression());
		assertEquals(9, number.getTypedSettings().getLengthMax());
		assertEquals(48, ImageIO.read(new ByteArrayInputStream(connection.getWorkflowImage2(2).getIcon())).getWidth());
		List<?> departments = connection.getItemList2(2, 22, null);
		assertEquals("Accounting", ((ItemList) departments.get(0)).getValue());
		assertTrue(connection.registerDevice("token-1"));
		assertTrue(new String(Files.readAllBytes(new File(work, "devices.properties").toPath())).contains(DEVICE + "=token-1"));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		Connection connection = new Connection("127.0.0.1", port + 4, "device-2", ClientTypes.Mobile, true, true);
		assertFalse(connection.login2("demo", "wrong", null));
		assertEquals("Wrong user name or password", connection.getLastError());
		assertTrue(connection.getWorkflows(true, false).isEmpty());
		com.peldavia.sdk.api.repository.Connection repository =
				new com.peldavia.sdk.api.repository.Connection("127.0.0.1", port + 4, "device-2", true);
		assertFalse(repository.login("demo", "wrong"));
		assertEquals("Wrong user name or password", repository.getLastError());
	}

	@Test
	public void sendingSavesVariablesUploadsByFtpsAndStoresThem() throws Exception {
		Connection connection = connect();
		WorkflowSettings invoices = (WorkflowSettings) connection.getWorkflows(true, false).get(1);
		invoices.getQuestionsJson()[0].setVariableValue("INV-12345");
		assertTrue(connection.saveVariables(invoices));
		String folder = "27-04-23-15.51.07 123";
		assertTrue(connection.prepareFtpStore(2, folder));
		FTPSClient ftp = new FTPSClient();
		ftp.setUseClientMode(true);
		ftp.connect("127.0.0.1", port - 2);
		assertTrue(ftp.login("user", "pass"));
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		try (FileInputStream in = new FileInputStream("stubs/server/data/repository/Documents/photo.jpg")) {
			assertTrue(ftp.storeFile("Workflow-2/" + folder + "/" + folder + "_1", in));
		}
		ftp.disconnect();
		assertTrue(connection.storeVariables2(2, "", folder, true, true, folder, null, "MOBILEGPSLATITUDE#|#45.5#~#MOBILEGPSLONGITUDE#|#9.2"));
		JSONObject stored = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(
				new File(work, "received/Workflow-2/" + folder + "/variables.json").toPath()), StandardCharsets.UTF_8));
		assertEquals("[\"" + folder + "_1\"]", stored.get("Files").toString());
		assertEquals("INV-12345", ((JSONObject) stored.get("Variables")).get("InvoiceNumber"));
		assertEquals("45.5", ((JSONObject) stored.get("Variables")).get("MOBILEGPSLATITUDE"));
	}

	@Test
	public void repositoryBrowseUploadDownloadAndDelete() throws Exception {
		connect();
		com.peldavia.sdk.api.repository.Connection repository =
				new com.peldavia.sdk.api.repository.Connection("127.0.0.1", port + 4, DEVICE, true);
		assertTrue(repository.login("demo", "demo123"));
		List<?> folders = repository.getFolders(-1, "", true);
		RepositoryFolder documents = (RepositoryFolder) folders.get(1);
		assertEquals("Documents", documents.getName());
		assertEquals(3, documents.getChildren());
		RepositoryFile photo = (RepositoryFile) repository.getFiles(documents.getId(), "", true).get(0);
		assertEquals("photo.jpg", photo.getName());
		File scan = temp.newFile("scan.txt");
		Files.write(scan.toPath(), "scanned".getBytes());
		repository.upload(scan.getPath(), "scan.txt", documents.getId());
		assertTrue(new File(work, "repository/Documents/scan.txt").isFile());
		File printed = temp.newFile("printed.pdf");
		assertNull(repository.getPrintDocument(photo.getId(), -1, printed.getPath(), ImageFormat.Pdf));
		assertTrue(new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertEquals(400, ImageIO.read(new ByteArrayInputStream(
				repository.getThumbnail(photo.getId(), -1, ImageFormat.Jpg, 400, 350, 1).getData())).getWidth());
		RepositoryObject found = (RepositoryObject) repository.search("INVOICE-2023").get(0);
		assertEquals(1, found.getPages());
		assertTrue(repository.deleteFile(found.getId()));
		assertFalse(new File(work, "repository/Documents/Invoices/invoice-2023-001.pdf").exists());
	}

	@Test
	public void verificationListVariablesApproveAndReject() throws Exception {
		connect();
		com.peldavia.sdk.api.verification.Connection verification =
				new com.peldavia.sdk.api.verification.Connection("127.0.0.1", port + 4, DEVICE, true);
		assertTrue(verification.login("demo", "demo123"));
		List<?> documents = verification.getDocuments(true);
		assertEquals(3, documents.size());
		VerificationDocument invoice = (VerificationDocument) documents.get(1);
		assertEquals("INV-1001", invoice.getPath());
		int workflowId = Integer.parseInt(invoice.getWorkflowId());
		List<?> variables = verification.getVariables(invoice.getName(), invoice.getPath(), workflowId);
		assertEquals("2", ((VerificationVariable) variables.get(2)).getValue());
		assertTrue(verification.getThumbnail(invoice.getName(), invoice.getPath(), invoice.getFileName(),
				com.peldavia.sdk.api.verification.ImageFormat.Jpg, 720, 980, 2).getData().length > 0);
		assertTrue(verification.updateVariables(invoice.getName(), invoice.getPath(), workflowId, "[{\"name\":\"Amount\",\"value\":\"99.00\"}]"));
		assertTrue(verification.approveDocument(invoice.getName(), invoice.getPath(), invoice.getFileName(), workflowId));
		assertTrue(new String(Files.readAllBytes(new File(work, "verification/approved/INV-1001/document.json").toPath())).contains("99.00"));
		VerificationDocument archive = (VerificationDocument) documents.get(0);
		assertTrue(verification.rejectDocument(archive.getName(), archive.getPath(), archive.getFileName(), 1));
		assertTrue(new File(work, "verification/rejected/ARC-2001/page-1.jpg").isFile());
		assertFalse(verification.approveDocument(archive.getName(), archive.getPath(), archive.getFileName(), 1));
		assertEquals(1, verification.getDocuments(true).size());
	}
}
