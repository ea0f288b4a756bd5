/*
 * Implements a client for a verification web service, using Apache Commons HttpClient for
 * transport and JSONApiParser for turning request objects into JSON and response text into
 * objects. Every constructor funnels into init, which fixes the base URL, the HTTP client, an
 * optional host configuration and the parser; all request methods depend on that state. Each
 * operation POSTs to a fixed path, reads the body as a string, and decides success by searching
 * the text for a null Message. Failures are reported through lastError rather than exceptions.
 * Document and variable arrays returned by the list calls are owned here and disposed whenever
 * they are replaced or dispose is called.
 */
package com.peldavia.sdk.api.verification;

import com.peldavia.sdk.api.Properties;
import com.peldavia.sdk.api.clients.SSLProtocols;
import com.peldavia.sdk.api.runtime.String_;
import com.peldavia.sdk.api.runtime.ssl.EasySSLProtocolSocketFactory;
import com.peldavia.sdk.api.verification.communication.Approve_Request;
import com.peldavia.sdk.api.verification.communication.Approve_Response;
import com.peldavia.sdk.api.verification.communication.GetDocuments_Request;
import com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Request;
import com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Response;
import com.peldavia.sdk.api.verification.communication.GetVariables_Request;
import com.peldavia.sdk.api.verification.communication.Login_Request;
import com.peldavia.sdk.api.verification.communication.Login_Response;
import com.peldavia.sdk.api.verification.communication.Reject_Request;
import com.peldavia.sdk.api.verification.communication.Reject_Response;
import com.peldavia.sdk.api.verification.communication.UpdateDocument_Request;
import com.peldavia.sdk.api.verification.communication.UpdateDocument_Response;
import com.peldavia.sdk.api.verification.communication.UpdateVariables_Request;
import com.peldavia.sdk.api.verification.communication.UpdateVariables_Response;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.sdk.api.verification.communication.VerificationVariable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.json.simple.parser.ParseException;

/**
 * Holds one server endpoint, its own HttpClient and parser, and the most recent document and
 * variable results.
 */
public class Connection {

	private String serverAddress;
	private int serverPort;
	/**
	 * Scheme, server address, colon and port joined into one prefix for the request paths; set to
	 * an empty string in self-signed HTTPS mode.
	 */
	private String apiUrl;
	private String clientAddress;
	private String username;
	private String password;
	private Protocol httpProtocol;
	private HttpClient httpClient;
	/**
	 * Set to an empty string once a response has been read, to the server's Message when a call
	 * fails, and to an exception message in updateDocument.
	 */
	private String lastError;
	private JSONApiParser jsonParser;
	/**
	 * Non-null only when HTTPS is used; when set, every request is executed through it instead of
	 * relying on the URL alone.
	 */
	private HostConfiguration hostConfiguration;
	private boolean connected;
	/**
	 * Cache returned by getDocuments(false); after a successful fetch it is a fixed-size view
	 * backed by internalDocuments.
	 */
	private List documents;
	/**
	 * Backing array of the documents list, so disposing or nulling its entries is visible through
	 * any list handed out earlier.
	 */
	private VerificationDocument[] internalDocuments;
	private VerificationVariable[] internalVariables;

	/**
	 * Paths appended to apiUrl, or resolved against hostConfiguration when apiUrl is empty.
	 */
	private final String request_Login = "/api/Verification/Login";
	private final String request_Logout = "/api/Verification/Logout";
	private final String request_GetDocuments = "/api/Verification/GetDocuments";
	private final String request_GetThumbnail = "/api/Verification/GetThumbnail";
	private final String request_GetVariables = "/api/Verification/GetVariables";
	private final String request_UpdateVariables = "/api/Verification/UpdateVariables";
	private final String request_Approve = "/api/Verification/Approve";
	private final String request_Reject = "/api/Verification/Reject";
	private final String request_UpdateDocument = "/api/Verification/UpdateDocument";
	private final String request_UpdateDocumentWithData = "/api/Verification/UpdateDocumentWithData";

	/**
	 * Plain HTTP; the SSL protocol choice is passed only so that every overload can share init.
	 */
	public Connection(String ServerAddress, int ServerPort, String ClientAddress) {

		this.init(ServerAddress, ServerPort, ClientAddress, false, false,
				SSLProtocols.Default);
	}

	public Connection(String ServerAddress, int ServerPort,
			String ClientAddress, boolean UseHttps) {

		this.init(ServerAddress, ServerPort, ClientAddress, UseHttps, false,
				SSLProtocols.Default);
	}

	/**
	 * SelfSignedSSL has an effect only when UseHttps is true; otherwise init ignores it.
	 */
	public Connection(String ServerAddress, int ServerPort,
			String ClientAddress, boolean UseHttps, boolean SelfSignedSSL) {

		this.init(ServerAddress, ServerPort, ClientAddress, UseHttps,
				SelfSignedSSL, SSLProtocols.Default);
	}

	public Connection(String ServerAddress, int ServerPort,
			String ClientAddress, boolean UseHttps, boolean SelfSignedSSL,
			SSLProtocols SelfSignedSSLProtocols) {

		this.init(ServerAddress, ServerPort, ClientAddress, UseHttps,
				SelfSignedSSL, SelfSignedSSLProtocols);
	}

	public String getVersion() {

		return Properties.Version;
	}

	/**
	 * Clears configuration strings and disposes cached results, but keeps the HTTP client and
	 * parser; disposeInternals releases those separately.
	 */
	public void dispose() {

		serverAddress = null;
		apiUrl = null;
		clientAddress = null;
		username = null;
		password = null;
		lastError = null;

		if (internalDocuments != null) {
			for (int i = 0; i < internalDocuments.length; i++) {
				if (internalDocuments[i] != null) {
					internalDocuments[i].dispose();
				}
				// Lists returned earlier by getDocuments are views of this array, so callers still
				// holding them will see null entries after this.
				internalDocuments[i] = null;
			}
			internalDocuments = null;
		}

		documents = null;

		if (internalVariables != null) {
			for (int i = 0; i < internalVariables.length; i++) {
				if (internalVariables[i] != null) {
					internalVariables[i].dispose();
				}
				internalVariables[i] = null;
			}
			internalVariables = null;
		}
	}

	/**
	 * After this call every request method fails with a NullPointerException on httpClient or
	 * jsonParser, so it belongs after the last request.
	 */
	public void disposeInternals() {

		httpProtocol = null;
		httpClient = null;
		jsonParser = null;
	}

	public HttpClient getInternalHttpClient() {

		return httpClient;
	}

	public JSONApiParser getInternalJSONParser() {

		return jsonParser;
	}

	public String getLastError() {

		return lastError;
	}

	public boolean isConnected() {

		return connected;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public int getServerPort() {
		return serverPort;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Null or empty arguments keep the stored credentials, so a later login(null, null) re-sends
	 * the ones given before. Success is true only when the result code equals the ordinal of
	 * LoginState.LoginAccepted, which ties the enum's order to the server's codes; the connected
	 * flag is not touched.
	 */
	public boolean login(String Username, String Password)
			throws HttpException, IOException, ParseException {

		if (Username != null && !Username.isEmpty()) {
			username = Username;
		}

		if (Password != null && !Password.isEmpty()) {
			password = Password;
		}

		// In self-signed mode apiUrl is empty, so the URL is just the path and the host comes from
		// hostConfiguration.
		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_Login).toString());
		pm.setRequestHeader("content-type", "application/json");

		Login_Request request = new Login_Request();
		request.setAddress(clientAddress);
		request.setUsername(username);
		request.setPassword(password);

		String body = jsonParser.parse_LoginRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();
		Login_Response resp = jsonParser.mapTo_LoginResponse(respBody);

		// Reset only after the response was mapped; if execution or parsing throws, the previous
		// error text remains.
		lastError = "";

		boolean accepted;
		if (resp.getResult() == LoginState.LoginAccepted.ordinal()) {
			accepted = true;
		} else {
			lastError = resp.getMessage();
			accepted = false;
		}

		return accepted;
	}

	/**
	 * Sends a Login_Request carrying only the client address; the response is not read and
	 * lastError is left unchanged.
	 */
	public void logout() throws HttpException, IOException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_Logout).toString());
		pm.setRequestHeader("content-type", "application/json");

		Login_Request request = new Login_Request();
		request.setAddress(clientAddress);

		String body = jsonParser.parse_LoginRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}
	}

	/**
	 * Returns the cached list when refresh is false and a cache exists; a new empty list for an
	 * empty result or a server error; and null when the body is null or exactly "[]".
	 */
	public List getDocuments(boolean refresh) throws HttpException,
			IOException, ParseException {

		if (!refresh && documents != null) {
			return documents;
		}

		// Created before the request, so even if the request throws or the body is empty, a later
		// getDocuments(false) returns this empty list instead of fetching.
		if (documents == null) {
			documents = new ArrayList();
		}

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_GetDocuments).toString());
		pm.setRequestHeader("content-type", "application/json");

		GetDocuments_Request request = new GetDocuments_Request();
		request.setAddress(clientAddress);

		String body = jsonParser.parse_GetDocumentsRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		// A bare empty array is treated like no response and yields null, not an empty list.
		if (respBody != null && !respBody.equals("[]")) {
			// Success is recognised by the literal text "Message":null, so whitespace after the
			// colon would route the body to the error branch.
			int ix_msgnull = respBody.indexOf("\"Message\":null");
			if (ix_msgnull > -1) {

				// Returns a fresh empty list without replacing the cache, so getDocuments(false)
				// still returns the previous documents afterwards.
				int ix_nodocs = respBody.indexOf("{\"Items\":[]");
				if (ix_nodocs > -1) {
					return new ArrayList();
				}

				// strip the Items/Message wrapper so only the array is mapped
				String data = String_.replace(String_.replace(respBody,
						"{\"Items\":", ""), ",\"Message\":null", "");

				// Example: the body {"Items":[{...}],"Message":null} becomes [{...}]} after both
				// removals, and dropping the last character leaves the bare array [{...}] for the
				// mapper.
				if (data.startsWith("[") && data.endsWith("]}")) {
					data = data.substring(0, data.length() - 1);
				}

				// Old documents are disposed before the new ones are mapped, so anything kept from
				// the previous list is no longer usable.
				if (internalDocuments != null) {
					for (int i = 0; i < internalDocuments.length; i++) {
						if (internalDocuments[i] != null) {
							internalDocuments[i].dispose();
						}
						internalDocuments[i] = null;
					}
					internalDocuments = null;
				}

				internalDocuments = jsonParser
						.mapTo_VerificationDocument(data);
				documents = null;
				// Arrays.asList gives a fixed-size list, so callers get
				// UnsupportedOperationException from add or remove.
				documents = Arrays.asList(internalDocuments);
				return documents;
			} else {
				// With "Items":null the body is mapped unchanged; otherwise the Items prefix is
				// removed and a closing brace is placed before the Message key, and only the
				// resulting message is kept.
				int ix_itemsnull = respBody.indexOf("\"Items\":null");
				if (ix_itemsnull == -1) {
					String data = String_.replace(String_.replace(respBody,
							"{\"Items\":", ""), ",\"Message\"",
							"},\"Message\"");
					if (data.startsWith("[") && data.endsWith("]}")) {
						data = data.substring(0, data.length() - 1);
					}
					respBody = data;
				}

				lastError = jsonParser.mapTo_GetDocumentsResponse(respBody)
						.getMessage();
				// Errors return an empty list and leave the cache as it was.
				return new ArrayList();
			}
		}

		return null;
	}

	/**
	 * The format is sent as the ordinal of the ImageFormat argument, so the enum's order is part
	 * of the request contract; a null format throws before any request.
	 */
	public GetFileThumbnail_Response getThumbnail(String Name,
			String Path, String FileName, ImageFormat ImageFormat, int Width,
			int Height, int Page) throws HttpException, IOException,
			ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_GetThumbnail).toString());
		pm.setRequestHeader("content-type", "application/json");

		GetFileThumbnail_Request request = new GetFileThumbnail_Request();
		request.setAddress(clientAddress);
		request.setFormat(ImageFormat.ordinal());
		request.setPath(Path);
		request.setName(Name);
		request.setFilename(FileName);
		request.setHeight(Height);
		request.setWidth(Width);
		request.setPage(Page);

		String body = jsonParser.parse_GetThumbnailRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		// The body is mapped before the success check so that its message is available for
		// lastError on failure.
		if (respBody != null && !respBody.equals("[]")) {
			GetFileThumbnail_Response resp = jsonParser
					.mapTo_GetFileThumbnailResponse(respBody);

			if (respBody.indexOf("\"Message\":null") > -1) {
				return resp;
			} else {
				lastError = resp.getMessage();
			}
		}

		// Null covers a missing body, "[]" and a server error; only the last sets lastError to a
		// message.
		return null;
	}

	/**
	 * Same parsing as getDocuments but without a cache: each call fetches, and each successful
	 * call disposes the variables returned by the previous one.
	 */
	public List getVariables(String Name, String Path, int WorkflowId)
			throws HttpException, IOException, ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_GetVariables).toString());
		pm.setRequestHeader("content-type", "application/json");

		GetVariables_Request request = new GetVariables_Request();
		request.setAddress(clientAddress);
		request.setWorkflowId(WorkflowId);
		request.setName(Name);
		request.setPath(Path);

		String body = jsonParser.parse_GetVariablesRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		if (respBody != null && !respBody.equals("[]")) {
			int ix_msgnull = respBody.indexOf("\"Message\":null");
			if (ix_msgnull > -1) {

				int ix_noitems = respBody.indexOf("{\"Items\":[]");
				if (ix_noitems > -1) {
					return new ArrayList();
				}

				// strip the Items/Message wrapper so only the array is mapped
				String data = String_.replace(String_.replace(respBody,
						"{\"Items\":", ""), ",\"Message\":null", "");

				if (data.startsWith("[") && data.endsWith("]}")) {
					data = data.substring(0, data.length() - 1);
				}

				if (internalVariables != null) {
					for (int i = 0; i < internalVariables.length; i++) {
						if (internalVariables[i] != null) {
							internalVariables[i].dispose();
						}
						internalVariables[i] = null;
					}
					internalVariables = null;
				}

				internalVariables = jsonParser
						.mapTo_VerificationVariable(data);
				// Fixed-size view of internalVariables, replaced and disposed on the next
				// successful call.
				return Arrays.asList(internalVariables);
			} else {
				
				int ix_itemsnull = respBody.indexOf("\"Items\":null");
				if (ix_itemsnull == -1) {
					String data = String_.replace(String_.replace(respBody,
							"{\"Items\":", ""), ",\"Message\"",
							"},\"Message\"");
					if (data.startsWith("[") && data.endsWith("]}")) {
						data = data.substring(0, data.length() - 1);
					}
					respBody = data;
				}

				lastError = jsonParser.mapTo_GetVariablesResponse(respBody)
						.getMessage();

				return new ArrayList();
			}
		}

		return null;
	}

	/**
	 * Returns the server's Updated flag only when Message is null; false means refusal, error or
	 * an empty body, told apart through lastError.
	 */
	public boolean updateVariables(String Name, String Path, int WorkflowId,
			String Data) throws HttpException, IOException, ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_UpdateVariables).toString());
		pm.setRequestHeader("content-type", "application/json");

		UpdateVariables_Request request = new UpdateVariables_Request();
		request.setAddress(clientAddress);
		request.setWorkflowId(WorkflowId);
		request.setName(Name);
		request.setPath(Path);
		request.setData(Data);

		String body = jsonParser.parse_UpdateVariablesRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		if (respBody != null && !respBody.equals("[]")) {
			UpdateVariables_Response resp = jsonParser
					.mapTo_UpdateVariablesResponse(respBody);

			if (respBody.indexOf("\"Message\":null") > -1) {
				return resp.getUpdated();
			} else {
				lastError = resp.getMessage();
			}
		}

		return false;
	}

	/**
	 * Same request and response pattern as updateVariables, with the file name added and the
	 * Approved flag returned.
	 */
	public boolean approveDocument(String Name, String Path, String FileName,
			int WorkflowId) throws HttpException, IOException, ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_Approve).toString());
		pm.setRequestHeader("content-type", "application/json");

		Approve_Request request = new Approve_Request();
		request.setAddress(clientAddress);
		request.setWorkflowId(WorkflowId);
		request.setName(Name);
		request.setPath(Path);
		request.setFileName(FileName);

		String body = jsonParser.parse_ApproveRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		if (respBody != null && !respBody.equals("[]")) {
			Approve_Response resp = jsonParser
					.mapTo_ApproveResponse(respBody);

			if (respBody.indexOf("\"Message\":null") > -1) {
				return resp.getApproved();
			} else {
				lastError = resp.getMessage();
			}
		}

		return false;
	}

	/**
	 * Mirrors approveDocument against the Reject path and returns the Rejected flag.
	 */
	public boolean rejectDocument(String Name, String Path, String FileName,
			int WorkflowId) throws HttpException, IOException, ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_Reject).toString());
		pm.setRequestHeader("content-type", "application/json");

		Reject_Request request = new Reject_Request();
		request.setAddress(clientAddress);
		request.setWorkflowId(WorkflowId);
		request.setName(Name);
		request.setPath(Path);
		request.setFileName(FileName);

		String body = jsonParser.parse_RejectRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		if (respBody != null && !respBody.equals("[]")) {
			Reject_Response resp = jsonParser.mapTo_RejectResponse(respBody);

			if (respBody.indexOf("\"Message\":null") > -1) {
				return resp.getRejected();
			} else {
				lastError = resp.getMessage();
			}
		}

		return false;
	}

	/**
	 * Streams a local file as the request body and passes client address, name, path and file name
	 * as headers. A null or empty path returns false with no request sent.
	 */
	public boolean updateDocument(String LocalFilePath, String Name,
			String Path, String FileName) throws HttpException, IOException {

		if (LocalFilePath == null) {
			lastError = "Path is null!";
			return false;
		} else if (LocalFilePath.isEmpty()) {
			lastError = "Path is null!";
			return false;
		}

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_UpdateDocument).toString());
		pm.setRequestHeader("content-type", "application/json");
		pm.setRequestHeader("address", clientAddress);
		pm.setRequestHeader("name", Name);
		pm.setRequestHeader("path", Path);
		pm.setRequestHeader("filename", FileName);

		// Declared outside the try so the catch block can close it.
		InputStream fis = null;

		try {
			File localFile = new File(LocalFilePath);
			fis = new FileInputStream(localFile);

			pm.setRequestBody(fis);

			if (hostConfiguration != null) {
				httpClient.executeMethod(hostConfiguration, pm);
			} else {
				httpClient.executeMethod(pm);
			}
			// executeMethod has sent the body by this point, so the stream can be closed before
			// the response is read.
			fis.close();

			String respBody = pm.getResponseBodyAsString();

			lastError = "";

			if (respBody != null && !respBody.equals("[]")) {
				UpdateDocument_Response resp = jsonParser
						.mapTo_UpdateDocumentResponse(respBody);

				if (respBody.indexOf("\"Message\":null") > -1) {
					return resp.getUpdated();
				} else {
					lastError = resp.getMessage();
				}
			}
		} catch (Exception ex) {
			lastError = ex.getMessage();
			if (fis != null) {
				fis.close();
			}
			return false;
		}

		return false;
	}

	/**
	 * Sends the content in the JSON Data field instead of as a raw body, then reads the Updated
	 * flag like updateDocument.
	 */
	public boolean updateDocumentWithData(String Name, String Path,
			String FileName, String Data) throws HttpException, IOException,
			ParseException {

		PostMethod pm = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(
				request_UpdateDocumentWithData).toString());
		pm.setRequestHeader("content-type", "application/json");

		UpdateDocument_Request request = new UpdateDocument_Request();
		request.setAddress(clientAddress);
		request.setName(Name);
		request.setPath(Path);
		request.setFileName(FileName);
		request.setData(Data);

		String body = jsonParser.parse_UpdateDocumentRequest(request);

		pm.setRequestEntity(new StringRequestEntity(body));

		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, pm);
		} else {
			httpClient.executeMethod(pm);
		}

		String respBody = pm.getResponseBodyAsString();

		lastError = "";

		if (respBody != null && !respBody.equals("[]")) {
			UpdateDocument_Response resp = jsonParser
					.mapTo_UpdateDocumentResponse(respBody);

			if (respBody.indexOf("\"Message\":null") > -1) {
				return resp.getUpdated();
			} else {
				lastError = resp.getMessage();
			}
		}

		return false;
	}

	/**
	 * Must run before any request: it creates the client, parser and host configuration that every
	 * operation uses.
	 */
	private void init(String ServerAddress, int ServerPort,
			String ClientAddress, boolean UseHttps, boolean SelfSignedSSL,
			SSLProtocols SelfSignedSSLProtocols) {

		serverAddress = ServerAddress;
		serverPort = ServerPort;

		apiUrl = new StringBuffer(UseHttps ? "https://" : "http://").append(
				ServerAddress).append(":").append(ServerPort).toString();

		clientAddress = ClientAddress;

		httpClient = new HttpClient();
		// Only the connection timeout is set, to 5000 milliseconds; waiting for a response is not
		// limited here.
		httpClient.getHttpConnectionManager().getParams()
				.setConnectionTimeout(5000);

		if (UseHttps) {

			if (SelfSignedSSL) {
				// The socket factory receives the chosen SSL protocols, and the Protocol object is
				// bound only to this host configuration, not registered globally.
				httpProtocol = new Protocol(
						"https",
						new EasySSLProtocolSocketFactory(
								SelfSignedSSLProtocols), ServerPort);
				
				hostConfiguration = new HostConfiguration();
				hostConfiguration.setHost(ServerAddress, ServerPort, httpProtocol);
				
				// Request paths are resolved against the host configuration so that its protocol is used
				apiUrl = "";
			} else {
				// Host configuration is built from the scheme and address while apiUrl keeps its
				// absolute form.
				hostConfiguration = new HostConfiguration();
				hostConfiguration.setHost(new StringBuffer(
						UseHttps ? "https://" : "http://").append(
						ServerAddress).toString(), ServerPort);
			}
		} else {
			// Plain HTTP: requests use the absolute apiUrl with no host configuration.
			httpProtocol = null;
			hostConfiguration = null;
		}

		// Created after transport setup; every request and response mapping goes through it.
		jsonParser = new JSONApiParser();


		// A new connection starts with no cached documents, so the first getDocuments call always
		// fetches.
		connected = false;
		documents = null;
	}

}
