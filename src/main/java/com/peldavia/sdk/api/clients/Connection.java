package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.Properties;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Request;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Request2;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Response;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Response2;
import com.peldavia.sdk.api.clients.communication.Connect_Request;
import com.peldavia.sdk.api.clients.communication.Connect_Response;
import com.peldavia.sdk.api.clients.communication.CreditReturn_Request;
import com.peldavia.sdk.api.clients.communication.CreditReturn_Response;
import com.peldavia.sdk.api.clients.communication.DeletePrintJob_Request;
import com.peldavia.sdk.api.clients.communication.DeletePrintJob_Response;
import com.peldavia.sdk.api.clients.communication.Disconnect_Request;
import com.peldavia.sdk.api.clients.communication.DownloadPrintJob_Request;
import com.peldavia.sdk.api.clients.communication.DownloadPrintJob_Request2;
import com.peldavia.sdk.api.clients.communication.DownloadPrintJob_Request3;
import com.peldavia.sdk.api.clients.communication.Exception_Response;
import com.peldavia.sdk.api.clients.communication.GetConfiguration_Request;
import com.peldavia.sdk.api.clients.communication.GetConfiguration_Response;
import com.peldavia.sdk.api.clients.communication.GetItemListWithRange_Request;
import com.peldavia.sdk.api.clients.communication.GetItemList_Request;
import com.peldavia.sdk.api.clients.communication.GetItemList_Request2;
import com.peldavia.sdk.api.clients.communication.GetItemList_Request3;
import com.peldavia.sdk.api.clients.communication.GetPrintJobs_Request;
import com.peldavia.sdk.api.clients.communication.GetTenant_Request;
import com.peldavia.sdk.api.clients.communication.GetTenant_Response;
import com.peldavia.sdk.api.clients.communication.GetWorkflowGroup_Request;
import com.peldavia.sdk.api.clients.communication.GetWorkflowImage_Request;
import com.peldavia.sdk.api.clients.communication.GetWorkflowImage_Request2;
import com.peldavia.sdk.api.clients.communication.GetWorkflowImage_Response;
import com.peldavia.sdk.api.clients.communication.GetWorkflow_Request;
import com.peldavia.sdk.api.clients.communication.GetWorkflow_Request2;
import com.peldavia.sdk.api.clients.communication.ItemList;
import com.peldavia.sdk.api.clients.communication.JobReturn_Request;
import com.peldavia.sdk.api.clients.communication.JobReturn_Response;
import com.peldavia.sdk.api.clients.communication.LogLine_Request;
import com.peldavia.sdk.api.clients.communication.Login_Request;
import com.peldavia.sdk.api.clients.communication.Login_RequestA;
import com.peldavia.sdk.api.clients.communication.Login_Response;
import com.peldavia.sdk.api.clients.communication.Login_Response2;
import com.peldavia.sdk.api.clients.communication.Login_Response3;
import com.peldavia.sdk.api.clients.communication.Login_ResponseA;
import com.peldavia.sdk.api.clients.communication.Login_SilentRequest;
import com.peldavia.sdk.api.clients.communication.PrepareFtpStore_Request;
import com.peldavia.sdk.api.clients.communication.PrintJob;
import com.peldavia.sdk.api.clients.communication.RegisterDevice_Request;
import com.peldavia.sdk.api.clients.communication.RegisterDevice_Response;
import com.peldavia.sdk.api.clients.communication.SaveVariableValues_Request;
import com.peldavia.sdk.api.clients.communication.StoreVariable_Request;
import com.peldavia.sdk.api.clients.communication.StoreVariable_Request2;
import com.peldavia.sdk.api.clients.communication.WorkflowGroupSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;
import com.peldavia.sdk.api.runtime.String_;
import com.peldavia.sdk.api.runtime.ssl.EasySSLProtocolSocketFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

/**
 * Public class Connection. Handle all requests and responses from and to the PeldaVia ClientAPI service.
 */
public class Connection {
	
	private HttpClient httpClient;
	private HostConfiguration hostConfiguration;
	private SecureProtocolSocketFactory protocolFactory;
	private Protocol httpProtocol;
	private JSONApiParser jsonParser;
	private boolean connected, simulator, ssoRequired, loginRequired, auth_allowcardregistration, auth_cardregisterautologin, auth_usecard, auth_cardusepin,
		auth_useid, auth_idusepin, auth_useusername, auth_cardokrequestpin, auth_cardnotexisting, print_hascredit, noCredit;
	private String serverAddress, apiUrl, clientAddress, username, password, email, domain, tenant, homeFolder, fullname, lastError;
	private ClientTypes clientType;
	private int serverPort, userID, ssoID, groupID, lastResult;
	private double credit;
	private WorkflowGroupSettings[] internalWorkflowGroups;
	private WorkflowSettings[] internalWorkflows;
	private ItemList[] internalItemList;
	private PrintJob[] internalPrintJobs;
	private List groups, workflows, printJobs;
	private JSONObject authenticationData;
	private JSONObject accountMapData;

	/**
	 * Constructor without secure connection.
	 * 
	 * @param serverAddress
	 *            String: Server address.
	 * @param serverPort
	 *            int: Server port.
	 * @param clientType
	 *            {@link #ClientTypes}: The client type.
	 */
    public Connection(String serverAddress, int serverPort, ClientTypes clientType) {
    	init(serverAddress, serverPort, null, clientType, false, false, SSLProtocols.Default);
    }
    
	/**
	 * Constructor with option to use a secure connection.
	 * 
	 * @param serverAddress
	 *            String: Server address.
	 * @param serverPort
	 *            int: Server port.
	 * @param clientType
	 *            {@link #ClientTypes}: The client type.
	 * @param ssl
	 *            boolean: HTTPS connection (true) or HTTP (false) connection.
	 * @param sslTrustAll
	 *            boolean: Trust all SSL certificates by default.
	 */
    public Connection(String serverAddress, int serverPort, ClientTypes clientType, boolean ssl, boolean sslTrustAll) {
    	init(serverAddress, serverPort, null, clientType, ssl, sslTrustAll, SSLProtocols.Default);
    }
	
	/**
	 * Constructor with option to specify client address.
	 * 
	 * @param serverAddress
	 *            String: Server address.
	 * @param serverPort
	 *            int: Server port.
	 * @param clientAddress
	 *            String: IP address of current client.
	 * @param clientType
	 *            {@link #ClientTypes}: Type of client.
	 */
    public Connection(String serverAddress, int serverPort, String clientAddress, ClientTypes clientType) {
    	init(serverAddress, serverPort, clientAddress, clientType, false, false, SSLProtocols.Default);
    }
	
	/**
	 * Constructor with option to specify some details concerning the secure connection.
	 * 
	 * @param serverAddress
	 *            String: Server address.
	 * @param serverPort
	 *            int: Server port.
	 * @param clientType
	 *            {@link #ClientTypes}: The client type.
	 * @param ssl
	 *            boolean: HTTPS connection (true) or HTTP (false) connection.
	 * @param sslTrustAll
	 *            boolean: Trust all SSL certificates by default.
	 */
    public Connection(String serverAddress, int serverPort, String clientAddress, ClientTypes clientType, boolean ssl, boolean sslTrustAll) {
    	init(serverAddress, serverPort, clientAddress, clientType, ssl, sslTrustAll, SSLProtocols.Default);
    }
	
	/**
	 * Constructor with option to specify some details concerning the secure connection (also SSL version).
	 * 
	 * @param serverAddress
	 *            String: Server address.
	 * @param serverPort
	 *            int: Server port.
	 * @param clientType
	 *            {@link #ClientTypes}: The client type.
	 * @param ssl
	 *            boolean: HTTPS connection (true) or HTTP (false) connection.
	 * @param sslTrustAll
	 *            boolean: Trust all SSL certificates by default.
	 * @param sslVersion
	 *            {@link #SSLProtocols}: The ssl protocol to use.
	 */
    public Connection(String serverAddress, int serverPort, String clientAddress, ClientTypes clientType, boolean ssl, boolean sslTrustAll, SSLProtocols sslVersion) {
    	init(serverAddress, serverPort, clientAddress, clientType, ssl, sslTrustAll, sslVersion);
    }
    
    /**
     * Returns the current version of the PeldaVia Client-API Java library.
     */
    public String getVersion() {
    	return Properties.Version;
    }
    
    /**
     * Dispose all the parameters of the connection.
     */
    public void dispose() {
    	serverAddress = null;
    	apiUrl = null;
    	clientAddress = null;
    	username = null;
    	password = null;
    	email = null;
    	domain = null;
    	homeFolder = null;
    	tenant = null;
    	lastError = null;
    	if (internalWorkflowGroups != null) {
    		for (int i = 0; i < internalWorkflowGroups.length; i++) {
    			if (internalWorkflowGroups[i] != null) {
    				internalWorkflowGroups[i].dispose();
    			}
    			internalWorkflowGroups[i] = null;
        	}
        	internalWorkflowGroups = null;
    	}
    	if (groups != null) {
    		groups = null;
    	}
    	if (internalWorkflows != null) {
    		for (int i = 0; i < internalWorkflows.length; i++) {
    			if (internalWorkflows[i] != null) {
    				internalWorkflows[i].dispose();
    			}
    			internalWorkflows[i] = null;
        	}
        	internalWorkflows = null;
    	}
    	if (workflows != null) {
    		workflows = null;
    	}
    	if (internalItemList != null) {
    		for (int i = 0; i < internalItemList.length; i++) {
    			if (internalItemList[i] != null) {
    				internalItemList[i].dispose();
    			}
    			internalItemList[i] = null;
        	}
    		internalItemList = null;
    	}
    	if (internalPrintJobs != null) {
    		for (int i = 0; i < internalPrintJobs.length; i++) {
    			if (internalPrintJobs[i] != null) {
    				internalPrintJobs[i].dispose();
    			}
    			internalPrintJobs[i] = null;
        	}
    		internalPrintJobs = null;
    	}
    	if (printJobs != null) {
    		printJobs = null;
    	}
    }
    
    /**
     * Dispose all internal objects and parameters of the connection.
     */
    public void disposeInternals() {
    	hostConfiguration = null;
    	protocolFactory = null;
    	httpProtocol = null;
    	httpClient = null;
    	jsonParser = null;
    }
    
    /**
     * Return current instance to the HttpClient object.
     */
    public HttpClient getInternalHttpClient() {
    	return httpClient;
    }
    
    /**
     * Return current instance to the JSON API parser.
     */
    public JSONApiParser getInternalJSONParser() {
    	return jsonParser;
    }
    
    /**
     * Returns the last error.
     */
    public String getLastError() {
    	return lastError;
    }
    
    /**
     * Is connected to the server?
     */
    public boolean isConnected() {
    	return connected;
    }
    
    /**
     * Is the connection configured as a SSE simulator?
     */
    public boolean isSimulator() {
    	return simulator;
    }
    
    /**
     * Login required?
     */
    public boolean isLoginRequired() {
    	return loginRequired;
    }
    
    /**
     * Single sign-on authentication required?
     */
    public boolean isSSORequired() {
    	return ssoRequired;
    }
    
    /**
     * Is allowed to perform card registration?
     */
    public boolean isAuthAllowCardRegister() {
    	return auth_allowcardregistration;
    }
    
    /**
     * Login automatically after card registration?
     */
    public boolean isAuthCardRegisterAutoLogin() {
    	return auth_cardregisterautologin;
    }
    
    /**
     * Use card to login?
     */
    public boolean isAuthUseCard() {
    	return auth_usecard;
    }
    
    /**
     * Use PIN after card login?
     */
    public boolean isAuthCardUsePin() {
    	return auth_cardusepin;
    }
    
    /**
     * Use ID authentication?
     */
    public boolean isAuthUseID() {
    	return auth_useid;
    }
    
    /**
     * Use PIN after ID login?
     */
    public boolean isAuthIDUsePin() {
    	return auth_idusepin;
    }
    
    /**
     * Use Username authentication?
     */
    public boolean isAuthUseUsername() {
    	return auth_useusername;
    }
    
    /**
     * Card authentication is asking for PIN?
     */
    public boolean isAuthCardRequestingPIN() {
    	return auth_cardokrequestpin;
    }
    
    /**
     * Card authentication is not existing?
     */
    public boolean isAuthCardNotExisting() {
    	return auth_cardnotexisting;
    }
    
    /**
     * If the user has some credit to print, as reported by the last jobCharge() call.
     */
    public boolean isPrintJobAllowed() {
    	return print_hascredit;
    }
    
    /**
     * Returns the server address.
     */
    public String getServerAddress() {
    	return serverAddress;
    }
    
    /**
     * Returns the server port.
     */
    public int getServerPort() {
    	return serverPort;
    }
    
    /**
     * Returns the client address.
     */
    public String getClientAddress() {
    	return clientAddress;
    }
    
    /**
     * Returns the client type.
     */
    public ClientTypes getClientType() {
    	return clientType;
    }
    
    /**
     * Returns the username (after connection).
     */
    public String getUsername() {
    	return username;
    }
    
    /**
     * Returns the password (after connection).
     */
    public String getPassword() {
    	return password;
    }
    
    /**
     * Returns the user's email (after the user authentication).
     */
    public String getEmail() {
    	return email;
    }
    
    /**
     * Returns the user's home folder (after the user authentication).
     */
    public String getHomeFolder() {
    	return homeFolder;
    }
    
    /**
     * Returns the user's domain (after the user authentication).
     */
    public String getDomain() {
    	return domain;
    }
    
    /**
     * Returns the user's tenant (after the user authentication).
     */
    public String getTenant() {
    	return tenant;
    }
    
    /**
     * Returns the user's ID (after the user authentication).
     */
    public int getUserID() {
    	return userID;
    }
    
    /**
     * Returns the user's single sign-on ID (after the user authentication).
     */
    public int getSSOID() {
    	return ssoID;
    }
    
    /**
     * Returns the user's Group ID (after the user authentication). Returns -1 if not set.
     */
    public int getGroupID() {
    	return groupID;
    }
    
    /**
     * Returns the user's full name (after the user authentication).
     */
    public String getUserFullName() {
    	return fullname;
    }
    
    /**
     * Returns true if the user doesn't have any credit left.
     */
    public boolean hasUserNoCredit() {
    	return noCredit;
    }
    
    /**
     * Returns the user's credit (after the user authentication).
     */
    public double getUserCredit() {
    	return credit;
    }
    
    /**
     * Returns the user's authentication data (after the user authentication). See the PeldaVia Client-API documentation for more details.
     */
    public JSONObject getAuthenticationData() {
    	return authenticationData;
    }
    
    /**
     * Returns the user's authentication setting's value depending on the client type. Returns an empty string if the authentication data does not exist. See
     * the PeldaVia Client-API documentation for more details.
     * 
     * @param name
     *            String: the setting's name to retrieve.
     */
    public String getAuthenticationDataSetting(String name) {
    	if (authenticationData == null) {
    		return "";
    	}
    	
    	JSONObject data = null;
    	if (clientType == ClientTypes.Kyocera) {
    		data = (JSONObject) authenticationData.get(Constants.AUTHENTICATION_DATA_GROUP_KYOCERA);
    	}
    	else if (clientType == ClientTypes.OpenAPI) {
    		data = (JSONObject) authenticationData.get(Constants.AUTHENTICATION_DATA_GROUP_KONICAMINOLTA);
    	}
    	else if (clientType == ClientTypes.Toshiba) {
    		data = (JSONObject) authenticationData.get(Constants.AUTHENTICATION_DATA_GROUP_TOSHIBA);
    	}
    	if (data == null) {
    		return "";
    	}
    	
    	Object setting = data.get(name);
		if (setting instanceof Long) {
    		return ((Long) setting).toString();
		}
		if (setting instanceof Boolean) {
    		return ((Boolean) setting).toString();
		}
		if (setting instanceof Integer) {
    		return ((Integer) setting).toString();
		}
    	return (String) setting;
    }
    
    /**
     * Returns the user's accounting data (after the user authentication). See the PeldaVia Client-API documentation for more details.
     */
    public JSONObject getAccountMapData() {
    	return accountMapData;
    }
    
    /**
     * Returns the user's accounting setting's value. Returns an empty string if the accounting data does not exist. See the PeldaVia Client-API
     * documentation for more details.
     * 
     * @param name
     *            String: the setting's name to retrieve.
     */
    public String getAccountMapDataSetting(String name) {
    	if (accountMapData == null) {
    		return "";
    	}
    	
		Object setting = accountMapData.get(name);
		if (setting instanceof Long) {
    		return ((Long) setting).toString();
		}
		if (setting instanceof Boolean) {
    		return ((Boolean) setting).toString();
		}
		if (setting instanceof Integer) {
    		return ((Integer) setting).toString();
		}
    	return (String) setting;
    }
    
    /**
     * Check the health of the connection.
     * 
     * @return boolean: If something went wrong the "lastError" is completed.
     */
    public boolean checkConnection() throws IOException, ParseException {
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/Ping");
		method.setRequestHeader("content-type", "application/json");
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		connected = jsonParser.mapTo_Ping(body).getResult().equals("PONG");
		return connected;
    }
    
    /**
     * Get the file version of the PeldaVia ClientAPI service.
     * 
     * @return String: If something went wrong the empty string is returned and the "lastError" is completed.
     */
    public String getServerVersion() throws IOException, ParseException {
    	GetMethod method = new GetMethod(apiUrl + "/api/Service/GetServerVersion");
		method.setRequestHeader("content-type", "application/json");
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return "";
		}
		
		lastError = "";
		lastResult = -1;
		return body;
    }

    /**
	 * Log generic action or messages to a specific log level.
	 * 
	 * @param logType
	 *            {@link #LogTypes}: Log level.
	 * @param origin
	 *            String: Origin of the request.
	 * @param logText
	 *            String: Log information.
	 */
    public void logToTheService(LogTypes logType, String origin, String logText) throws HttpException, IOException {
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/LogLine");
		method.setRequestHeader("content-type", "application/json");
		
		//Initialize the request
		LogLine_Request request = new LogLine_Request();
		request.setType(logType.ordinal());
		request.setAddress(origin);
		request.setMessage(logText);
		
		//Write out the JSON data
		String json = jsonParser.parse_LogLineRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
	}
    
    /**
     * Connect request based on the current default client address (specified in the Connection constructor).
     * 
     * @param sseAddress
     *            String: SSE address where the medium is currently connected.
     * @param sessionID
     *            String: Session ID information.
     * @param username
     *            String: If the connection station is configured for Accounting, the username must be completed.
     * @param simulatorConnection
     *            boolean: If the function is simulating from a SSE or a standard connection.
     */
    public boolean connect(String sseAddress, String sessionID, String username, boolean simulatorConnection) throws IOException, ParseException {
    	return connect(null, sseAddress, sessionID, username, simulatorConnection);
    }
    
    /**
     * Connect request, optionally replacing the current client address.
     * 
     * @param clientAddress
     *            String: Current IP address information or Mac address. Visible in the monitoring panel.
     * @param sseAddress
     *            String: SSE address where the medium is currently connected.
     * @param sessionID
     *            String: Session ID information.
     * @param username
     *            String: If the connection station is configured for Accounting, the username must be completed.
     * @param simulatorConnection
     *            boolean: If the function is simulating from a SSE or a standard connection.
     */
	public boolean connect(String clientAddress, String sseAddress, String sessionID, String username, boolean simulatorConnection) throws IOException, ParseException {
		if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/Connect");
    	method.setRequestHeader("content-type", "application/json");

		//Initialize the request
    	Connect_Request request = new Connect_Request();
    	request.setAddress(this.clientAddress);
    	request.setClientType(clientType.toString());
    	request.setDebugAddress(sseAddress);
    	request.setSimulatorOn(simulatorConnection);
    	request.setSessionId(sessionID);
    	request.setName(username);
    	
    	//Write out the JSON data
    	String json = jsonParser.parse_Connect(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		Connect_Response response = jsonParser.mapTo_Connect(body);
		int result = response.getResult();
		if (result == ConnectStatus.Connected.ordinal()) {
			//Connection gets accepted by the service
			rc = true;
			connected = true;
			auth_allowcardregistration = response.getAuthentication_AllowCardRegister();
			auth_cardregisterautologin = response.getAuthentication_CardRegisterAutoLogin();
			auth_cardusepin = response.getAuthentication_CardUsePin();
			auth_idusepin = response.getAuthentication_IDUsePin();
			auth_usecard = response.getAuthentication_Card();
			auth_useid = response.getAuthentication_ID();
			auth_useusername = response.getAuthentication_Username();
		}
		else if (result == ConnectStatus.NoConnection.ordinal()) {
			//No connection, the request doesn't get accepted
			connected = false;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			connected = false;
		}
		return rc;
	}
    
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service.
	 * This function returns TRUE also when user login is required.
	 * 
	 * @param name
	 *            String: Friendly description of the client device.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed(String name) throws IOException, ParseException {
    	return clientIsAllowed(null, null, null, null, null, name);
	}
	
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service.
	 * This function returns TRUE also when user login is required.
     * 
     * @param address
     *            String: Current IP address information or Mac address. Visible in the monitoring panel.
	 * @param name
	 *            String: Friendly description of the client device.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed(String address, String name) throws IOException, ParseException {
    	return clientIsAllowed(address, null, null, null, null, name);
	}
	
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service.
	 * This function returns TRUE also when user login is required.
     * 
     * @param username
     *            String: Username information (optional).
     * @param password
     *            String: Password information (optional).
     * @param email
     *            String: Email information (optional).
     * @param domain
     *            String: Domain information (optional).
	 * @param name
	 *            String: Friendly description of the client device.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed(String username, String password, String email, String domain, String name) throws IOException, ParseException {
    	return clientIsAllowed(null, username, password, email, domain, name);
	}
	
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service.
	 * This function returns TRUE also when user login is required.
     * 
     * @param address
     *            String: Current IP address information or Mac address. Visible in the monitoring panel.
     * @param username
     *            String: Username information (optional).
     * @param password
     *            String: Password information (optional).
     * @param email
     *            String: Email information (optional).
     * @param domain
     *            String: Domain information (optional).
	 * @param name
	 *            String: Friendly description of the client device.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed(String clientAddress, String username, String password, String email, String domain, String name) throws IOException, ParseException {
		if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
		//Set the properties
		this.username = username;
		this.password = password;
		this.email = email;
		this.domain = domain;
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/AllowedToConnect");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		AllowedToConnect_Request request = new AllowedToConnect_Request();
		request.setAddress(this.clientAddress);
		request.setClientType(clientType.toString());
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setEmail(this.email);
		request.setName(name);
		
		//Write out the JSON data
		String json = jsonParser.parse_AllowedToConnect(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		AllowedToConnect_Response response = jsonParser.mapTo_AllowedToConnect(body);
		int result = response.getResult();
		if (result == ConnectionState.ClientAllowed.ordinal()) {
			//Normal execution with no specific user login required
			rc = true;
			this.connected = true;
		}
		else if (result == ConnectionState.ClientAllowedLoginRequired.ordinal()) {
			//Client modes allowed the execution but also a user login
			rc = true;
			this.loginRequired = true;
			this.connected = true;
		}
		else if (result == ConnectionState.NoConnection.ordinal()) {
			//No connection, the request doesn't get accepted
			rc = false;
			this.connected = false;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
			this.connected = false;
		}
		return rc;
	}
    
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service.
	 * This function returns TRUE also when user login or single sign-on is required.
     * 
     * @param address
     *            String: Current IP address information or Mac address. Visible in the monitoring panel.
     * @param username
     *            String: Username information (optional).
     * @param password
     *            String: Password information (optional).
     * @param email
     *            String: Email information (optional).
     * @param domain
     *            String: Domain information (optional).
	 * @param name
	 *            String: Friendly description of the client device.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed2(String clientAddress, String username, String password, String email, String domain, String name) throws IOException, ParseException {
		if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
		//Set the properties
		this.username = username;
		this.password = password;
		this.email = email;
		this.domain = domain;
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/AllowedToConnect2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		AllowedToConnect_Request request = new AllowedToConnect_Request();
		request.setAddress(this.clientAddress);
		request.setClientType(clientType.toString());
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setEmail(this.email);
		request.setName(name);
		
		//Write out the JSON data
		String json = jsonParser.parse_AllowedToConnect(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		AllowedToConnect_Response2 response = jsonParser.mapTo_AllowedToConnect2(body);
		int result = response.getResult();
		if (result == ConnectionState.ClientAllowed.ordinal()) {
			//Normal execution with no specific user login required
			rc = true;
			this.connected = true;
		}
		else if (result == ConnectionState.ClientAllowedLoginRequired.ordinal()) {
			//Client modes allowed the execution but also a user login
			rc = true;
			this.loginRequired = true;
			this.connected = true;
		}
		else if (result == ConnectionState.ClientAllowedSSO.ordinal()) {
			//Mark the connection as SSO-required
			rc = true;
			this.ssoRequired = true;
			this.connected = true;
			if (response.getUsername() != null && !response.getUsername().isEmpty()) {
				this.username = response.getUsername();
			}
			if (response.getPassword() != null && !response.getPassword().isEmpty()) {
				this.password = response.getPassword();
			}
		}
		else if (result == ConnectionState.NoConnection.ordinal()) {
			//No connection, the request doesn't get accepted
			rc = false;
			this.connected = false;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
			this.connected = false;
		}
		return rc;
	}
    
    /**
	 * Check if the client and/or the user is allowed to use Print and Scan functionality on the Service, sending also the device details.
	 * This function returns TRUE also when user login or single sign-on is required.
     * 
     * @param address
     *            String: Current IP address information or Mac address. Visible in the monitoring panel.
     * @param username
     *            String: Username information (optional).
     * @param password
     *            String: Password information (optional).
     * @param email
     *            String: Email information (optional).
     * @param domain
     *            String: Domain information (optional).
	 * @param name
	 *            String: Friendly description of the client device.
	 * @param model
	 *            String: MFP model name.
	 * @param serialnumber
	 *            String: MFP serial number.
	 * @param macaddress
	 *            String: MFP MAC address.
     * @param accounting
     *            boolean: Accounting flag sent with the request.
     * 
     * @return boolean: If something went wrong the "lastError" is completed and return value is always false.
	 */
	public boolean clientIsAllowed3(String clientAddress, String username, String password, String email, String domain, String name, String model,
		String serialnumber, String macaddress, boolean accounting) throws IOException, ParseException {
		if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
		//Set the properties
		this.username = username;
		this.password = password;
		this.email = email;
		this.domain = domain;
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/AllowedToConnect3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		AllowedToConnect_Request2 request = new AllowedToConnect_Request2();
		request.setAddress(this.clientAddress);
		request.setClientType(clientType.toString());
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setEmail(this.email);
		request.setName(name);
		request.setModel(model);
		request.setSN(serialnumber);
		request.setMACAddress(macaddress);
		request.setAccounting(accounting);
		
		//Write out the JSON data
		String json = jsonParser.parse_AllowedToConnect2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		AllowedToConnect_Response2 response = jsonParser.mapTo_AllowedToConnect2(body);
		int result = response.getResult();
		if (result == ConnectionState.ClientAllowed.ordinal()) {
			//Normal execution with no specific user login required
			rc = true;
			this.connected = true;
		}
		else if (result == ConnectionState.ClientAllowedLoginRequired.ordinal()) {
			//Client modes allowed the execution but also a user login
			rc = true;
			this.loginRequired = true;
			this.connected = true;
		}
		else if (result == ConnectionState.ClientAllowedSSO.ordinal()) {
			//Mark the connection as SSO-required
			rc = true;
			this.ssoRequired = true;
			this.connected = true;
			if (response.getUsername() != null && !response.getUsername().isEmpty()) {
				this.username = response.getUsername();
			}
			if (response.getPassword() != null && !response.getPassword().isEmpty()) {
				this.password = response.getPassword();
			}
		}
		else if (result == ConnectionState.NoConnection.ordinal()) {
			//No connection, the request doesn't get accepted
			rc = false;
			this.connected = false;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
			this.connected = false;
		}
		return rc;
	}
    
    /**
	 * Register the current client as a new device with the specified ID.
	 * 
	 * @param id
	 *            String: New MFP unique identifying number to register.
	 */
	public boolean registerDevice(String id) throws IOException, ParseException {
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/RegisterDevice");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		RegisterDevice_Request request = new RegisterDevice_Request();
		request.setAddress(clientAddress);
		request.setId(id);
		
		//Write out the JSON data
		String json = jsonParser.parse_RegisterDevice(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		RegisterDevice_Response response = jsonParser.mapTo_RegisterDevice(body);
		int result = response.getResult();
		if (result == RegisterDeviceStatus.Success.ordinal()) {
			lastError = "";
			rc = true;
		}
		else if (result == RegisterDeviceStatus.Error.ordinal()) {
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Disconnect from the service.
	 */
    public void disconnect() throws HttpException, IOException {
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/Disconnect");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Disconnect_Request request = new Disconnect_Request();
		request.setAddress(clientAddress);
		
		//Write out the JSON data
		String json = jsonParser.parse_DisconnectRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
    }
    
    /**
	 * Attempt an accounting user login to the Service.
	 * 
	 * @param username
	 *            String: User's username.
	 * @param cardId
	 *            String: Card ID information.
	 * @param userPassword
	 *            String: User's password.
	 * @param userPin
	 *            String: User's PIN.
	 * @param registerCard
	 *            boolean: Flag informing the service that we will proceed with a card registration once the user is logged-in.
	 * @param departmentCode
	 *            String: Department Code information if available when registering a new card.
	 * @param domain
	 *            String: Domain related to the username.
	 * @param authority
	 *            String: Authority information.
	 */
    public boolean login(String username, String cardId, String userPassword, String userPin, boolean registerCard, String departmentCode, String domain, String authority) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (userPassword != null && !userPassword.isEmpty()) {
			this.password = userPassword;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/AccountingLogin");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_RequestA request = new Login_RequestA();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setCardID(cardId);
		request.setPassword(this.password);
		request.setPIN(userPin);
		request.setRegisteringCard(registerCard);
		request.setDepartmentCode(departmentCode);
		request.setDomain(this.domain);
		request.setAuthority(authority);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginRequestA(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		Login_ResponseA response = jsonParser.mapTo_LoginResponseA(body);
		int result = response.getResult();
		if (result == LoginAState.OK.ordinal()) {
			//Normal execution
			rc = true;
			this.userID = response.getUserID();
			this.ssoID = response.getSSOID();
			this.groupID = response.getGroupID();
			this.fullname = response.getName();
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.noCredit = response.getNoCredit();
			this.credit = response.getCredit();
			this.authenticationData = jsonParser.mapTo_GenericObject(response.getAuthenticationData());
			this.accountMapData = jsonParser.mapTo_GenericObject(response.getAccountMapData());
		}
		else {
			auth_cardnotexisting = false;
			auth_cardokrequestpin = false;
			if (result == LoginAState.CardRegister.ordinal()) {
				auth_cardnotexisting = true;
			}
			if (result == LoginAState.CardRequirePIN.ordinal()) {
				auth_cardokrequestpin = true;
			}
			//Connection refused, a specific error message is returned
			lastResult = result;
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (default method).
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean login(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLogin");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_Request request = new Login_Request();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		Login_Response response = jsonParser.mapTo_LoginResponse(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (method 2). Also the user's email and home folder are returned.
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean login2(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLogin2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_Request request = new Login_Request();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		Login_Response2 response = jsonParser.mapTo_LoginResponse2(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
			this.email = response.getUserEmail();
			this.homeFolder = response.getUserHomeFolder();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (method 3). Same as login2() but also the tenant value is returned.
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean login3(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLogin3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_Request request = new Login_Request();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		Login_Response3 response = jsonParser.mapTo_LoginResponse3(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
			this.email = response.getUserEmail();
			this.homeFolder = response.getUserHomeFolder();
			this.tenant = response.getTenant();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (silent method).
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean silentLogin(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLoginSilent");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_SilentRequest request = new Login_SilentRequest();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginSilentRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
        Login_Response response = jsonParser.mapTo_LoginResponse(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (silent method, method 2).
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean silentLogin2(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLoginSilent2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_SilentRequest request = new Login_SilentRequest();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginSilentRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
        Login_Response2 response = jsonParser.mapTo_LoginResponse2(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
			this.email = response.getUserEmail();
			this.homeFolder = response.getUserHomeFolder();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (silent method, method 3).
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean silentLogin3(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLoginSilent3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_SilentRequest request = new Login_SilentRequest();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginSilentRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
        Login_Response2 response = jsonParser.mapTo_LoginResponse2(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
			this.email = response.getUserEmail();
			this.homeFolder = response.getUserHomeFolder();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
	 * Attempt a user login to the Service (silent method, method 4). Same as silentLogin3 but also the tenant value is returned.
	 * 
	 * @param username
	 *            String: User's username.
	 * @param password
	 *            String: User's password.
	 * @param domain
	 *            String: User's domain.
	 */
    public boolean silentLogin4(String username, String password, String domain) throws HttpException, IOException, ParseException {
    	//Set or replace the callee properties
		if (username != null && !username.isEmpty()) {
			this.username = username;
		}
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
		if (domain != null && !domain.isEmpty()) {
			this.domain = domain;
		}

    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/UserLoginSilent4");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		Login_SilentRequest request = new Login_SilentRequest();
		request.setAddress(clientAddress);
		request.setUsername(this.username);
		request.setPassword(this.password);
		request.setDomain(this.domain);
		
		//Write out the JSON data
		String json = jsonParser.parse_LoginSilentRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
        Login_Response3 response = jsonParser.mapTo_LoginResponse3(body);
		int result = response.getResult();
		if (result == LoginState.LoginAccepted.ordinal()) {
			//Normal execution
			rc = true;
			this.username = response.getUsername();
			this.password = response.getPassword();
			this.domain = response.getDomain();
			this.email = response.getUserEmail();
			this.homeFolder = response.getUserHomeFolder();
			this.tenant = response.getTenant();
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
    
    /**
     * Get current tenant key from a specific connected client.
     * 
     * @param clientAddress
     *            String: IP address information or Mac address. Visible in the monitoring panel.
     * 
     * @return String: "{}" is returned when the service reports an error.
     */
    public String getTenant(String clientAddress) throws IOException, ParseException {
    	if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetTenant");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetTenant_Request request = new GetTenant_Request();
		request.setAddress(this.clientAddress);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetTenant(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return "{}";
		}
		
		lastError = "";
		lastResult = -1;
		GetTenant_Response response = jsonParser.mapTo_GetTenant_Response(body);
		return (response != null) ?  response.getTenant() : "";
    }
    
    /**
     * Get configuration settings from the service identifying the specific client with a tenant key if available.
     * 
     * @param clientAddress
     *            String: IP address information or Mac address. Visible in the monitoring panel.
     * @param tenant
     *            String: Specify a tenant beforehand to immediately check for a specific loaded tenant configuration (see getTenant()).
     * 
     * @return String The result is always a string also when an error occurred.
     */
    public String getConfiguration(String clientAddress, String tenant) throws IOException, ParseException {
    	if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetConfiguration");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetConfiguration_Request request = new GetConfiguration_Request();
		request.setAddress(this.clientAddress);
		request.setClientType(clientType.toString());
		request.setParameters(tenant);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetConfiguration(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return "{}";
		}
		
		lastError = "";
		lastResult = -1;
		GetConfiguration_Response response = jsonParser.mapTo_GetConfiguration_Response(body);
		return (response != null) ?  response.getConfiguration() : "{}";
    }
    
    /**
     * Get print configuration settings from the service identifying the specific client with a tenant key if available.
     * 
     * @param clientAddress
     *            String: IP address information or Mac address. Visible in the monitoring panel.
     * @param tenant
     *            String: Specify a tenant beforehand to immediately check for a specific loaded tenant configuration (see getTenant()).
     * 
     * @return String The result is always a string also when an error occurred.
     */
    public String getPrintConfiguration(String clientAddress, String tenant) throws IOException, ParseException {
    	if (clientAddress != null && !clientAddress.isEmpty()) {
			this.clientAddress = clientAddress;
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetPrintConfiguration");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetConfiguration_Request request = new GetConfiguration_Request();
		request.setAddress(this.clientAddress);
		request.setClientType(clientType.toString());
		request.setParameters(tenant);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetConfiguration(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return "{}";
		}
		
		lastError = "";
		lastResult = -1;
		GetConfiguration_Response response = jsonParser.mapTo_GetConfiguration_Response(body);
		return (response != null) ?  response.getConfiguration() : "{}";
    }
    
    /**
	 * Return unused credit of the current user to the service.
	 * 
	 * @param sessionID
	 *            String
	 * @param clientID
	 *            String: User's Card/ClientID.
	 * @param freeCredit
	 *            double: The credit the user has left.
	 * @param originalCredit
	 *            double: The credit the user has at the beginning of this job process.
	 */
	public boolean creditReturn(String sessionID, String clientID, double freeCredit, double originalCredit) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/CreditReturn");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		CreditReturn_Request request = new CreditReturn_Request();
		request.setAddress(clientAddress);
		request.setUserID(userID);
		request.setCredit(freeCredit);
		request.setCost(originalCredit);
		
		//Write out the JSON data
		String json = jsonParser.parse_CreditReturnRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		CreditReturn_Response response = jsonParser.mapTo_CreditReturn_Response(body);
		int result = response.getResult();
		if (result == CreditReturnState.OK.ordinal()) {
			//Normal execution
			rc = true;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
	
	/**
	 * Return the exceeding or unused quantity of a job to the service.
	 * 
	 * @param sessionID
	 *            String
	 * @param clientID
	 *            String: User's Card/ClientID.
	 * @param userID
	 *            String: User's Username or Emails.
	 * @param policyID
	 *            String: Groups policy.
	 * @param project
	 *            String: Project name if available.
	 * @param jobNr
	 *            String: Optional job number.
	 * @param jobType
	 *            int {@link #JobTypes}: Job type.
	 * @param colorMode
	 *            int {@link #ColorModes}: Monochromatic choice (Black&White) or color choice (Color).
	 * @param pages
	 *            int: Total number of pages for this job.
	 * @param credit
	 *            double: Credit to refund.
	 * @param cost
	 *            double: Total cost.
	 */
	public boolean jobReturn(String sessionID, String clientID, String userID, String policyID, String project, String jobNr, int jobType, int colorMode, int pages, double credit, double cost) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/JobReturn");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		JobReturn_Request request = new JobReturn_Request();
		request.setAddress(clientAddress);
		request.setClientID(clientID);
		request.setUserID(userID);
		request.setPolicyID(policyID);
		request.setProject(project);
		request.setJobNr(jobNr);
		request.setJobType(jobType);
		request.setColorMode(colorMode);
		request.setPages(pages);
		request.setCredit(credit);
		request.setCost(cost);

		//Write out the JSON data
		String json = jsonParser.parse_JobReturnRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		JobReturn_Response response = jsonParser.mapTo_JobReturn_Response(body);
		int result = response.getResult();
		if (result == JobReturnState.OK.ordinal()) {
			//Normal execution
			rc = true;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
	
	/**
	 * Charge a job to the service. Updates the "print allowed" state depending on the user's credit.
	 * 
	 * @param sessionID
	 *            String
	 * @param clientID
	 *            String: User's Card/ClientID.
	 * @param userID
	 *            String: User's Username or Emails.
	 * @param policyID
	 *            String: Groups policy.
	 * @param project
	 *            String: Project name if available.
	 * @param jobNr
	 *            String: Optional job number.
	 * @param jobType
	 *            int {@link #JobTypes}: Job type.
	 * @param colorMode
	 *            int {@link #ColorModes}: Monochromatic choice (Black&White) or color choice (Color).
	 * @param pages
	 *            int: Total number of pages for this job.
	 * @param duplex
	 *            boolean: Duplex job.
	 * @param credit
	 *            double: Credit to refund.
	 * @param cost
	 *            double: Total cost.
	 */
	public boolean jobCharge(String sessionID, String clientID, String userID, String policyID, String project, String jobNr, int jobType, int colorMode, int pages, boolean duplex, double credit, double cost) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/JobCharge");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		JobReturn_Request request = new JobReturn_Request();
		request.setAddress(clientAddress);
		request.setClientID(clientID);
		request.setUserID(userID);
		request.setPolicyID(policyID);
		request.setProject(project);
		request.setJobNr(jobNr);
		request.setJobType(jobType);
		request.setColorMode(colorMode);
		request.setPages(pages);
		request.setCredit(credit);
		request.setCost(cost);
		request.setDuplex(duplex);

		//Write out the JSON data
		String json = jsonParser.parse_JobReturnRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}

		//Check results
		boolean rc = false;
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		JobReturn_Response response = jsonParser.mapTo_JobReturn_Response(body);
		print_hascredit = false;
		int result = response.getResult();
		if (result == JobReturnState.OK.ordinal()) {
			//Normal execution
			rc = true;
			print_hascredit = true;
		}
		else if (result == JobReturnState.NoCredit.ordinal()) {
			//Charged, but the user has no credit left
			rc = true;
		}
		else {
			//Connection refused, a specific error message is returned
			lastError = response.getMessage();
			rc = false;
		}
		return rc;
	}
	
	/**
	 * Get the list of Workflow groups.
	 */
    public List getGroups(boolean forceOnline) throws HttpException, IOException, ParseException {
    	//Is always necessary to get values from the server?
		if (!forceOnline && groups != null) {
			return groups;	//use the local groups list
		}
    	if (groups == null) {
    		groups = new ArrayList();
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetGroupList");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetWorkflowGroup_Request request = new GetWorkflowGroup_Request();
		request.setAddress(clientAddress);
		if (clientType == ClientTypes.Lexmark) {
			request.setClient(1);
		}
		else if (clientType == ClientTypes.Ricoh) {
			request.setClient(2);
		}
		else if (clientType == ClientTypes.Samsung) {
			request.setClient(3);
		}
		else if (clientType == ClientTypes.Mobile) {
			request.setClient(4);
		}
		else if (clientType == ClientTypes.Plustek) {
			request.setClient(5);
		}
		else if (clientType == ClientTypes.Kyocera) {
			request.setClient(6);
		}
		else if (clientType == ClientTypes.Canon) {
			request.setClient(7);
		}
		else if (clientType == ClientTypes.OpenAPI) {
			request.setClient(8);
		}
		else if (clientType == ClientTypes.Toshiba) {
			request.setClient(10);
		}
		else if (clientType == ClientTypes.HP) {
			request.setClient(11);
		}
		else if (clientType == ClientTypes.OKI) {
			request.setClient(12);
		}
		else if (clientType == ClientTypes.OKIEWB)
		{
			request.setClient(13);
		}
		else if (clientType == ClientTypes.Sharp)
		{
			request.setClient(14);
		}
		else if (clientType == ClientTypes.Xerox)
		{
			request.setClient(15);
		}
		else if (clientType == ClientTypes.FujiFilm)
		{
			request.setClient(16);
		}
		else if (clientType == ClientTypes.Web) {
			request.setClient(0);
		}
		else {
			request.setClient(-1);	//Unknown client type
		}
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowGroupRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalWorkflowGroups != null) {
			for (int i = 0; i < internalWorkflowGroups.length; i++) {
				if (internalWorkflowGroups[i] != null) {
					internalWorkflowGroups[i].dispose();
				}
				internalWorkflowGroups[i] = null;
			}
			internalWorkflowGroups = null;
		}
		
		//Convert JSON in array of the groups' instances
		internalWorkflowGroups = jsonParser.mapTo_WorkflowGroupSettings(body);
		
		//Refill the "groups" array
		groups = null;
		groups = Arrays.asList(internalWorkflowGroups);
		return groups;
	}
	
	/**
	 * Get the list of Workflow projects.
	 */
	public List getWorkflows(boolean forceOnline, boolean useMethod2) throws HttpException, IOException, ParseException {
		//Is always necessary to get values from the server?
		if (!forceOnline && workflows != null) {
			return workflows;	//use the local workflows list
		}
		if (workflows == null) {
			workflows = new ArrayList();
		}
		
		PostMethod method = new PostMethod(apiUrl + (useMethod2 ? "/api/Clients/GetWorkflowList2" : "/api/Clients/GetWorkflowList"));
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetWorkflow_Request request = new GetWorkflow_Request();
		request.setAddress(clientAddress);
		if (clientType == ClientTypes.Lexmark) {
			request.setClient(1);
		}
		else if (clientType == ClientTypes.Ricoh) {
			request.setClient(2);
		}
		else if (clientType == ClientTypes.Samsung) {
			request.setClient(3);
		}
		else if (clientType == ClientTypes.Mobile) {
			request.setClient(4);
		}
		else if (clientType == ClientTypes.Plustek) {
			request.setClient(5);
		}
		else if (clientType == ClientTypes.Kyocera) {
			request.setClient(6);
		}
		else if (clientType == ClientTypes.Canon) {
			request.setClient(7);
		}
		else if (clientType == ClientTypes.OpenAPI) {
			request.setClient(8);
		}
		else if (clientType == ClientTypes.Toshiba) {
			request.setClient(10);
		}
		else if (clientType == ClientTypes.HP) {
			request.setClient(11);
		}
		else if (clientType == ClientTypes.OKI) {
			request.setClient(12);
		}
		else if (clientType == ClientTypes.OKIEWB)
		{
			request.setClient(13);
		}
		else if (clientType == ClientTypes.Sharp)
		{
			request.setClient(14);
		}
		else if (clientType == ClientTypes.Xerox)
		{
			request.setClient(15);
		}
		else if (clientType == ClientTypes.FujiFilm)
		{
			request.setClient(16);
		}
		else if (clientType == ClientTypes.Web) {
			request.setClient(0);
		}
		else {
			request.setClient(-1);	//Unknown client type
		}
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalWorkflows != null) {
			for (int i = 0; i < internalWorkflows.length; i++) {
				if (internalWorkflows[i] != null) {
					internalWorkflows[i].dispose();
				}
				internalWorkflows[i] = null;
			}
			internalWorkflows = null;
		}
		
		//Convert JSON in array of the workflows' instances
		internalWorkflows = jsonParser.mapTo_WorkflowSettings(body);
		
		//Refill the "workflows" array
		workflows = null;
		workflows = Arrays.asList(internalWorkflows);
		return workflows;
	}
	
	public List getWorkflows2(boolean forceOnline, boolean validated, int groupId) throws HttpException, IOException, ParseException {
		//Is always necessary to get values from the server?
		if (!forceOnline && workflows != null) {
			return workflows;	//use the local workflows list
		}
		if (workflows == null) {
			workflows = new ArrayList();
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetWorkflowList3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetWorkflow_Request2 request = new GetWorkflow_Request2();
		request.setAddress(clientAddress);
		if (clientType == ClientTypes.Lexmark) {
			request.setClient(1);
		}
		else if (clientType == ClientTypes.Ricoh) {
			request.setClient(2);
		}
		else if (clientType == ClientTypes.Samsung) {
			request.setClient(3);
		}
		else if (clientType == ClientTypes.Mobile) {
			request.setClient(4);
		}
		else if (clientType == ClientTypes.Plustek) {
			request.setClient(5);
		}
		else if (clientType == ClientTypes.Kyocera) {
			request.setClient(6);
		}
		else if (clientType == ClientTypes.Canon) {
			request.setClient(7);
		}
		else if (clientType == ClientTypes.OpenAPI) {
			request.setClient(8);
		}
		else if (clientType == ClientTypes.Toshiba) {
			request.setClient(10);
		}
		else if (clientType == ClientTypes.HP) {
			request.setClient(11);
		}
		else if (clientType == ClientTypes.OKI) {
			request.setClient(12);
		}
		else if (clientType == ClientTypes.OKIEWB)
		{
			request.setClient(13);
		}
		else if (clientType == ClientTypes.Sharp)
		{
			request.setClient(14);
		}
		else if (clientType == ClientTypes.Xerox) {
			request.setClient(15);
		}
		else if (clientType == ClientTypes.FujiFilm) {
			request.setClient(16);
		}
		else if (clientType == ClientTypes.Web) {
			request.setClient(0);
		}
		else {
			request.setClient(-1);	//Unknown client type
		}
		request.setGroupId(groupId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalWorkflows != null) {
			for (int i = 0; i < internalWorkflows.length; i++) {
				if (internalWorkflows[i] != null) {
					internalWorkflows[i].dispose();
				}
				internalWorkflows[i] = null;
			}
			internalWorkflows = null;
		}
		
		//Convert JSON in array of the workflows' instances
		internalWorkflows = jsonParser.mapTo_WorkflowSettings(body);
		
		//Refill the "workflows" array
		workflows = null;
		workflows = Arrays.asList(internalWorkflows);
		return workflows;
	}

	/**
	 * Get the workflow's cover image.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 */
	public GetWorkflowImage_Response getWorkflowImage(int workflowId) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetWorkflowImage");
		method.setRequestHeader("content-type", "application/json");
		
		//Initialize the request
		GetWorkflowImage_Request request = new GetWorkflowImage_Request();
		request.setClientType(clientType.toString());
		request.setWorkflowId(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowImageRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return null;
		}
		
		lastError = "";
		lastResult = -1;
		
		//Convert the response JSON and return the received Response object
		return jsonParser.mapTo_GetWorkflowImageResponse(body);
	}
	
	/**
	 * Get the workflow's cover image.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 */
	public GetWorkflowImage_Response getWorkflowImage2(int workflowId) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetWorkflowImage2");
		method.setRequestHeader("content-type", "application/json");
		
		//Initialize the request
		GetWorkflowImage_Request2 request = new GetWorkflowImage_Request2();
		request.setAddress(clientAddress);
		request.setClientType(clientType.toString());
		request.setWorkflowId(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowImageRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return null;
		}
		
		lastError = "";
		lastResult = -1;
		
		//Convert the response JSON and return the received Response object
		return jsonParser.mapTo_GetWorkflowImageResponse(body);
	}
	
	/**
	 * Get the workflow's cover image for a given client type.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param appId
	 *            String: Client type sent with the request.
	 */
	public GetWorkflowImage_Response getWorkflowImage3(int workflowId, String appId) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetWorkflowImage2");
		method.setRequestHeader("content-type", "application/json");
		
		//Initialize the request
		GetWorkflowImage_Request2 request = new GetWorkflowImage_Request2();
		request.setAddress(clientAddress);
		request.setClientType(appId);
		request.setWorkflowId(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetWorkflowImageRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return null;
		}
		
		lastError = "";
		lastResult = -1;
		
		//Convert the response JSON and return the received Response object
		return jsonParser.mapTo_GetWorkflowImageResponse(body);
	}
	
	/**
	 * Get the list of items for the current workflow to choose in the SSE.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 */
	public List getItemList(int workflowId, int questionId) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int index = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					index = i;
					break;
				}
			}
			if (index > -1) {
				if (!saveVariables(index)) {
					return new ArrayList();
				}
			}
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemList");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemList_Request request = new GetItemList_Request();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Get the list of items for the current workflow to choose in the SSE.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 * @param variables
	 *            String: List of SSE variables to save.
	 */
	public List getItemList2(int workflowId, int questionId, String variables) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int index = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					index = i;
					break;
				}
			}
			if (index > -1) {
				if (!saveVariables(index)) {
					return new ArrayList();
				}
			}
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemList2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemList_Request2 request = new GetItemList_Request2();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		request.setVariables(variables);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Get the list of items for the current workflow to choose in the SSE.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 * @param parentValue
	 *            String: Parent dropdown value in case of dependent values.
	 * @param variables
	 *            String: List of SSE variables to save.
	 */
	public List getItemList3(int workflowId, int questionId, String parentValue, String variables) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int index = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					index = i;
					break;
				}
			}
			if (index > -1) {
				if (!saveVariables(index)) {
					return new ArrayList();
				}
			}
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemList3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemList_Request3 request = new GetItemList_Request3();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		request.setParent(parentValue);
		request.setVariables(variables);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListRequest3(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Get the list of items for the current workflow to choose in the SSE (auto lookup).
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 * @param parentValue
	 *            String: Parent dropdown value in case of dependent values.
	 * @param variables
	 *            String: List of SSE variables to save.
	 */
	public List getItemListAutoLookup(int workflowId, int questionId, String parentValue, String variables) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int index = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					index = i;
					break;
				}
			}
			if (index > -1) {
				if (!saveVariables(index)) {
					return new ArrayList();
				}
			}
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemListAutoLookup");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemList_Request3 request = new GetItemList_Request3();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		request.setParent(parentValue);
		request.setVariables(variables);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListRequest3(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Get the number of items for the current workflow to choose in the SSE.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 * @param parentValue
	 *            String: Parent dropdown value in case of dependent values.
	 * @param variables
	 *            String: List of SSE variables to save.
	 */
	public int getItemListWithRangeCount(int workflowId, int questionId, String parentValue, String variables) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int index = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					index = i;
					break;
				}
			}
			if (index > -1) {
				if (!saveVariables(index)) {
					return 0;
				}
			}
		}
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemListWithRangeCount");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemListWithRange_Request request = new GetItemListWithRange_Request();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		request.setParent(parentValue);
		request.setVariables(variables);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListWithRangeRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return 0;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return 0;
		}
		
		lastError = "";
		lastResult = -1;
		
		//Convert to value and return it
		return Integer.parseInt(body);
	}
	
	/**
	 * Get the list of items for the current workflow to choose in the SSE using range.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 * @param parentValue
	 *            String: Parent dropdown value in case of dependent values.
	 * @param variables
	 *            String: List of SSE variables to save.
	 * @param index
	 *            int: Index of the first record.
	 * @param count
	 *            int: Max records to retrieve starting from the index.
	 */
	public List getItemListWithRangeItems(int workflowId, int questionId, String parentValue, String variables, int index, int count) throws HttpException, IOException, ParseException {
		//Try to find the selected workflow and save its variables first
		if (workflows != null) {
			int workflowIndex = -1;
			for (int i = 0; i < workflows.size(); i++) {
				if (workflows.get(i) != null && ((WorkflowSettings)workflows.get(i)).getId() == workflowId) {
					workflowIndex = i;
					break;
				}
			}
			if (workflowIndex > -1) {
				if (!saveVariables(workflowIndex)) {
					return new ArrayList();
				}
			}
		}
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemListWithRangeItems");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemListWithRange_Request request = new GetItemListWithRange_Request();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		request.setParent(parentValue);
		request.setVariables(variables);
		request.setIndex(index);
		request.setCount(count);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListWithRangeRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Retrieve the list of items for the current workflow to choose in the SSE without saving the SSE variables first.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param questionId
	 *            int: Question ID.
	 */
	public List getItemListWithoutSave(int workflowId, int questionId) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetItemList");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetItemList_Request request = new GetItemList_Request();
		request.setClientAddress(clientAddress);
		request.setQuestionid(questionId);
		request.setWorkflowid(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetItemListRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return new ArrayList();
		}
		
		lastError = "";
		lastResult = -1;
		
		//Dispose the current list elements
		if (internalItemList != null) {
			for (int i = 0; i < internalItemList.length; i++) {
				if (internalItemList[i] != null) {
					internalItemList[i].dispose();
				}
				internalItemList[i] = null;
			}
			internalItemList = null;
		}
		
		//Convert JSON in array of the ItemList's instances
		internalItemList = jsonParser.mapTo_ItemList(body);
		
		//Return the "itemList" array
		return Arrays.asList(internalItemList);
	}
	
	/**
	 * Send the original SSE variables to the service for this specific workflow.
	 * 
	 * @param workflowSettingsIndex
	 *            int: Index to the "workflows" object list.
	 */
	public boolean saveVariables(int workflowSettingsIndex) throws HttpException, IOException, ParseException {
		if (workflows == null) {
			return false;
		}
		if (workflows.get(workflowSettingsIndex) == null) {
			return false;
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/SaveVariableValues");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		SaveVariableValues_Request request = new SaveVariableValues_Request();
		request.setAddress(clientAddress);
		request.setWorkflow((WorkflowSettings)workflows.get(workflowSettingsIndex));
		
		//Write out the JSON data
		String json = jsonParser.parse_SaveVariableValuesRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		
		return (body != null) ? Boolean.valueOf(body) : false;
	}
	
	/**
	 * Send the original SSE variables to the service for this specific workflow.
	 * 
	 * @param workflow
	 *            {@link #WorkflowSettings}: The workflow definition.
	 */
	public boolean saveVariables(WorkflowSettings workflow) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/SaveVariableValues");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		SaveVariableValues_Request request = new SaveVariableValues_Request();
		request.setAddress(clientAddress);
		request.setWorkflow(workflow);
		
		//Write out the JSON data
		String json = jsonParser.parse_SaveVariableValuesRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		
		return (body != null) ? Boolean.valueOf(body) : false;
	}
	
	/**
	 * Prepare the Ftp workflow internal request.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param prefixFolder
	 *            String: custom generated folder prefix.
	 */
	public boolean prepareFtpStore(int workflowId, String prefixFolder) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/PrepareFtpStore");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		PrepareFtpStore_Request request = new PrepareFtpStore_Request();
		request.setAddress(clientAddress);
		request.setFtpBaseFile(prefixFolder);
		request.setWorkflowid(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_PrepareFtpStoreRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		
		return (body != null) ? Boolean.valueOf(body) : false;
	}
	
	/**
	 * Store the scanned file in the service together with the settings of the workflow.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param address
	 *            String: MAC address sent with the request.
	 * @param ftpFile
	 *            String: Physical file name or protocol to access the file to be sent to the SSE (see fileTransfer).
	 * @param fileTransfer
	 *            boolean: If true the file must be accessed with a protocol parameter.
	 * @param singlePages
	 *            boolean: Single pages flag.
	 * @param ftpBaseFile
	 *            String: Prefix to check for pages to include (see prepareFtpStore()).
	 * @param ftpImageExtension
	 *            String: Image file extension.
	 */
	public boolean storeVariables(int workflowId, String address, String ftpFile, boolean fileTransfer, boolean singlePages, String ftpBaseFile, String ftpImageExtension) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/StoreVariableFile");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		StoreVariable_Request request = new StoreVariable_Request();
		request.setAddress(clientAddress);
		request.setMACAddress(address);
		request.setFilename(ftpFile);
		request.setFtpBaseFile(ftpBaseFile);
		request.setFtpImageExtension(ftpImageExtension);
		request.setFtpTransfer(fileTransfer);
		request.setSinglePages(singlePages);
		request.setWorkflowid(workflowId);
		
		//Write out the JSON data
		String json = jsonParser.parse_StoreVariableRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		
		return (body != null) ? Boolean.valueOf(body) : false;
	}
	
	/**
	 * Store a file and initialize the SSE variables in one step.
	 * 
	 * @param workflowId
	 *            int: Workflow ID.
	 * @param address
	 *            String: MAC address sent with the request.
	 * @param ftpFile
	 *            String: Physical file name or protocol to access the file to be sent to the SSE (see fileTransfer).
	 * @param fileTransfer
	 *            boolean: If true the file must be accessed with a protocol parameter.
	 * @param singlePages
	 *            boolean: Single pages flag.
	 * @param ftpBaseFile
	 *            String: Prefix to check for pages to include (see prepareFtpStore()).
	 * @param ftpImageExtension
	 *            String: Image file extension.
	 * @param variables
	 *            String: List of SSE variables.
	 */
	public boolean storeVariables2(int workflowId, String address, String ftpFile, boolean fileTransfer, boolean singlePages, String ftpBaseFile, String ftpImageExtension, String variables) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/StoreVariableFile2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		StoreVariable_Request2 request = new StoreVariable_Request2();
		request.setAddress(clientAddress);
		request.setMACAddress(address);
		request.setFilename(ftpFile);
		request.setFtpBaseFile(ftpBaseFile);
		request.setFtpImageExtension(ftpImageExtension);
		request.setFtpTransfer(fileTransfer);
		request.setSinglePages(singlePages);
		request.setWorkflowid(workflowId);
		request.setVariables(variables);
		
		//Write out the JSON data
		String json = jsonParser.parse_StoreVariableRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		if (body.startsWith("{\"Message\":")) {
			//{ "Message":"Internal Server Error", "ExceptionMessage":"An error has occurred." }
			Exception_Response response = jsonParser.mapTo_ExceptionResponse(body);
			lastError = response.getMessage()+": "+response.getExceptionMessage();
			return false;
		}
		
		lastError = "";
		lastResult = -1;
		
		return (body != null) ? Boolean.valueOf(body) : false;
	}
	
	/**
	 * Return the list of print jobs of the user.
	 * 
	 * @param userid
	 *            String: User id.
	 * @param forceOnline
	 *            boolean: Set TRUE to always retrieve the print jobs from the service instead of the local list.
	 */
	public List getPrintJobs(String userid, boolean forceOnline) throws HttpException, IOException, ParseException {
		//Is always necessary to get values from the server?
		if (!forceOnline && printJobs != null) {
			return printJobs;	//use the local printJobs list
		}
		if (printJobs == null) {
			printJobs = new ArrayList();
		}
		
    	PostMethod method = new PostMethod(apiUrl + "/api/Clients/GetPrintJobs");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		GetPrintJobs_Request request = new GetPrintJobs_Request();
		request.setAddress(clientAddress);
		request.setUserID(userid);
		
		//Write out the JSON data
		String json = jsonParser.parse_GetPrintJobsRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		lastError = "";
		if (body == null || body.equals("[]")) {
			return null;
		}
		
		if (body.indexOf("\"Error\":\"\"") > -1) {
			//No error reported
			if (body.indexOf("{\"Jobs\":[]") > -1) {
				//No jobs available
				return new ArrayList();
			}
			//{"Error":"","Jobs":{"Name":"SCAN_TEST.pdf","ID":3369,"Submitted":"\/Date(1349774098000+0200)\/","Pages":1}
			body = String_.replace(body, "{\"Error\":\"\"", "");
			body = String_.replace(body, ",\"Jobs\":", "");
			if (body.startsWith("[") && body.endsWith("]}")) {
				body = body.substring(0, body.length()-1);
			}
		}
		else {
			if (body.indexOf("\"Jobs\":\"\"") == -1) {
				//Reshape the JSON so that it can be read as an error response
				body = String_.replace(body, "{\"Jobs\":", "");
				body = String_.replace(body, ",\"Error\"", "},\"Error\"");
				if (body.startsWith("[") && body.endsWith("]}")) {
					body = body.substring(0, body.length()-1);
				}
			}
			lastError = jsonParser.mapTo_GetPrintJobsResponse(body).getError();
			return new ArrayList();
		}
		
		//Dispose the current list elements
		if (internalPrintJobs != null) {
			for (int i = 0; i < internalPrintJobs.length; i++) {
				if (internalPrintJobs[i] != null) {
					internalPrintJobs[i].dispose();
				}
				internalPrintJobs[i] = null;
			}
			internalPrintJobs = null;
		}
		
		//Convert JSON in array of the PrintJob's instances
		internalPrintJobs = jsonParser.mapTo_PrintJob(body);
		
		//Refill the "printJobs" array
		printJobs = null;
		printJobs = Arrays.asList(internalPrintJobs);
		return printJobs;
	}
	
	/**
	 * Delete a print job of the user.
	 * 
	 * @param printJobsID
	 *            int: Print jobs record ID.
	 * @param userID
	 *            String: User id.
	 * 
	 * @return int: Number of deleted print jobs.
	 */
	public int deletePrintJob(int printJobsID, String userID) throws HttpException, IOException, ParseException {
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/DeletePrintJob");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		DeletePrintJob_Request request = new DeletePrintJob_Request();
		request.setAddress(clientAddress);
		request.setID(printJobsID);
		request.setUserID(userID);
		
		//Write out the JSON data
		String json = jsonParser.parse_DeletePrintJobRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		if (hostConfiguration != null) {
			httpClient.executeMethod(hostConfiguration, method);
		}
		else {
			httpClient.executeMethod(method);
		}
		
		//Check results
		String body = method.getResponseBodyAsString();
		lastError = "";
		if (body == null || body.equals("[]")) {
			return 0;
		}
		
		DeletePrintJob_Response response = jsonParser.mapTo_DeletePrintJobResponse(body);
		lastError = response.getError();
		return response.getCount();
	}
	
    /**
	 * Download a print job and store it in a local file.
	 * 
	 * @param printJobsID
	 *            int: Print jobs record ID.
	 * @param userID
	 *            String: User id.
     * @param destinationPath
     *            String: Path where to store the file on the local workstation.
     *            
	 * @return String: The "properties" response header (or "{}"). In the case of an error a JSON object with an "error" field is returned.
	 */
	public String downloadPrintJob(int printJobsID, String userID, String destinationPath) throws HttpException, IOException {
		//Check the argument
		if (destinationPath == null) {
			return "Path is null!";
		}
		if (destinationPath.isEmpty()) {
			return "Path is null!";
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/DownloadPrintJob");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		DownloadPrintJob_Request request = new DownloadPrintJob_Request();
		request.setAddress(clientAddress);
		request.setId(printJobsID);
		request.setUserId(userID);
		
		//Write out the JSON data
		String json = jsonParser.parse_DownloadPrintJobRequest(request);
		method.setRequestEntity(new StringRequestEntity(json));
		
		InputStream stream = null;
		FileOutputStream out = null;
		String properties = "{}";
		int readed;
		final int BufferSize = 65536;
		byte[] buffer = new byte[BufferSize];
		try {
			if (hostConfiguration != null) {
				httpClient.executeMethod(hostConfiguration, method);
			}
			else {
				httpClient.executeMethod(method);
			}
			if (method.getStatusCode() != HttpStatus.SC_OK) {
				return "{\"error\": \""+method.getStatusLine()+"\"}";
			}
			
			//Get params values
			try {
				Header property = method.getResponseHeader("properties");
				if (property != null) {
					properties = property.getValue();
				}
			}
			catch (Exception e){
	        }
			
			stream = method.getResponseBodyAsStream();
			if (stream == null) {
				return "{\"error\": \"File stream is null\"}";
			}
			
			//Write raw content
	        out = new FileOutputStream(destinationPath);
			while ((readed = stream.read(buffer, 0, BufferSize)) > 0) {
				out.write(buffer, 0, readed);
			}
	        out.close();
	        stream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				out.close();
			}
			if (stream != null) {
				stream.close();
			}
			return "{\"error\": \""+e.getMessage()+"\"}";
		}
		return properties;
	}
    
    /**
	 * Enhanced feature of DownloadPrintJob().
	 * 
	 * @param printJobsID
	 *            int: Print jobs record ID.
	 * @param userID
	 *            String: User id.
     * @param destinationPath
     *            String: Path where to store the file on the local workstation.
     * @param imageFormat
     *            int: Image format type.
	 */
    public String downloadPrintJob2(int printJobsID, String userID, String destinationPath, int imageFormat) throws HttpException, IOException {
		//Check the argument
		if (destinationPath == null) {
			return "Path is null!";
		}
		if (destinationPath.isEmpty()) {
			return "Path is null!";
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/DownloadPrintJob2");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		DownloadPrintJob_Request2 request = new DownloadPrintJob_Request2();
		request.setAddress(clientAddress);
		request.setId(printJobsID);
		request.setUserId(userID);
		request.setFormat(imageFormat);
		
		//Write out the JSON data
		String json = jsonParser.parse_DownloadPrintJobRequest2(request);
		method.setRequestEntity(new StringRequestEntity(json));
		
		InputStream stream = null;
		FileOutputStream out = null;
		String properties = "{}";
		int readed;
		final int BufferSize = 65536;
		byte[] buffer = new byte[BufferSize];
		try {
			if (hostConfiguration != null) {
				httpClient.executeMethod(hostConfiguration, method);
			}
			else {
				httpClient.executeMethod(method);
			}
			if (method.getStatusCode() != HttpStatus.SC_OK) {
				return "{\"error\": \""+method.getStatusLine()+"\"}";
			}
			
			//Get params values
			try {
				Header property = method.getResponseHeader("properties");
				if (property != null) {
					properties = property.getValue();
				}
			}
			catch (Exception e){
	        }
			
			stream = method.getResponseBodyAsStream();
			if (stream == null) {
				return "{\"error\": \"File stream is null\"}";
			}
			
			//Write raw content
	        out = new FileOutputStream(destinationPath);
			while ((readed = stream.read(buffer, 0, BufferSize)) > 0) {
				out.write(buffer, 0, readed);
			}
	        out.close();
	        stream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				out.close();
			}
			if (stream != null) {
				stream.close();
			}
			return "{\"error\": \""+e.getMessage()+"\"}";
		}
		return properties;
	}
    
    /**
	 * Enhanced feature of DownloadPrintJob2().
	 * 
	 * @param printJobsID
	 *            int: Print jobs record ID.
	 * @param userID
	 *            String: User id.
     * @param destinationPath
     *            String: Path where to store the file on the local workstation.
     * @param imageFormat
     *            int: Image format type.
     * @param firstPage
     *            int: First image page to download.
     * @param lastPage
     *            int: Last image page to download.
	 */
    public String downloadPrintJob3(int printJobsID, String userID, String destinationPath, int imageFormat, int firstPage, int lastPage) throws HttpException, IOException {
		//Check the argument
		if (destinationPath == null) {
			return "Path is null!";
		}
		if (destinationPath.isEmpty()) {
			return "Path is null!";
		}
		
		PostMethod method = new PostMethod(apiUrl + "/api/Clients/DownloadPrintJob3");
		method.setRequestHeader("content-type", "application/json");

		//Initialize the request
		DownloadPrintJob_Request3 request = new DownloadPrintJob_Request3();
		request.setAddress(clientAddress);
		request.setId(printJobsID);
		request.setUserId(userID);
		request.setFormat(imageFormat);
		request.setStartPage(firstPage);
		request.setEndPage(lastPage);
		
		//Write out the JSON data
		String json = jsonParser.parse_DownloadPrintJobRequest3(request);
		method.setRequestEntity(new StringRequestEntity(json));
		
		InputStream stream = null;
		FileOutputStream out = null;
		String properties = "{}";
		int readed;
		final int BufferSize = 65536;
		byte[] buffer = new byte[BufferSize];
		try {
			if (hostConfiguration != null) {
				httpClient.executeMethod(hostConfiguration, method);
			}
			else {
				httpClient.executeMethod(method);
			}
			if (method.getStatusCode() != HttpStatus.SC_OK) {
				return "{\"error\": \""+method.getStatusLine()+"\"}";
			}
			
			//Get params values
			try {
				Header property = method.getResponseHeader("properties");
				if (property != null) {
					properties = property.getValue();
				}
			}
			catch (Exception e){
	        }
			
			stream = method.getResponseBodyAsStream();
			if (stream == null) {
				return "{\"error\": \"File stream is null\"}";
			}
			
			//Write raw content
	        out = new FileOutputStream(destinationPath);
			while ((readed = stream.read(buffer, 0, BufferSize)) > 0) {
				out.write(buffer, 0, readed);
			}
	        out.close();
	        stream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				out.close();
			}
			if (stream != null) {
				stream.close();
			}
			return "{\"error\": \""+e.getMessage()+"\"}";
		}
		return properties;
	}
	
    /**
     * Local check of the condition.
     * 
     * @param answer
     *            String: Answer from the user (left part).
     * @param condition
     *            {@link ConditionalOperand}: Conditional operand to check with.
     * @param value
     *            String: Value to compare with (right part).
     *            
     * @return boolean: Returns true if the comparison is true.
     */
	public boolean checkQuestionCondition(String answer, ConditionalOperand condition, String value) {
		boolean rc;
		
		if (condition == ConditionalOperand.Contains) {
			rc = answer.indexOf(value) > -1;
		}
		else if (condition == ConditionalOperand.NotContains) {
			rc = !(answer.indexOf(value) > -1);
		}
		else if (condition == ConditionalOperand.EndsWith) {
			rc = answer.endsWith(value);
		}
		else if (condition == ConditionalOperand.Equal) {
			try {
				int answerNumber = Integer.parseInt(answer);
				int valueNumber = Integer.parseInt(value);
				rc = answerNumber == valueNumber;
			}
			catch (NumberFormatException ex) {
				rc = answer.compareTo(value) == 0;
			}
		}
		else if (condition == ConditionalOperand.GreaterThan) {
			try {
				int answerNumber = Integer.parseInt(answer);
				int valueNumber = Integer.parseInt(value);
				rc = answerNumber > valueNumber;
			}
			catch (NumberFormatException ex) {
				rc = answer.compareTo(value) > 0;
			}
		}
		else if (condition == ConditionalOperand.IsValorized) {
			rc = answer != null && !answer.equals("");
		}
		else if (condition == ConditionalOperand.LessThan) {
			try {
				int answerNumber = Integer.parseInt(answer);
				int valueNumber = Integer.parseInt(value);
				rc = answerNumber < valueNumber;
			}
			catch (NumberFormatException ex) {
				rc = answer.compareTo(value) < 0;
			}
		}
		else if (condition == ConditionalOperand.NotEqual) {
			try {
				int answerNumber = Integer.parseInt(answer);
				int valueNumber = Integer.parseInt(value);
				rc = answerNumber != valueNumber;
			}
			catch (NumberFormatException ex) {
				rc = answer.compareTo(value) != 0;
			}
		}
		else if (condition == ConditionalOperand.StartsWith) {
			rc = answer.startsWith(value);
		}
		else if (condition == ConditionalOperand.IsNotValorized) {
			rc = !(answer != null && !answer.equals(""));
		}
		else if (condition == ConditionalOperand.MatchRegexp) {
			Pattern pattern = Pattern.compile(value, Pattern.CASE_INSENSITIVE);
			java.util.regex.Matcher match = pattern.matcher(answer);
			rc = match.find();
		}
		else if (condition == ConditionalOperand.NotMatchRegexp) {
			Pattern pattern = Pattern.compile(value, Pattern.CASE_INSENSITIVE);
			java.util.regex.Matcher match = pattern.matcher(answer);
			rc = !match.find();
		}
		else {
			rc = false;
		}
		
		return rc;
	}
    
	private void init(String serverAddress, int serverPort, String clientAddress, ClientTypes clientType, boolean ssl, boolean sslTrustAll, SSLProtocols sslVersion) {
		//Initialization
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		apiUrl = (ssl ? "https://" : "http://") + serverAddress + ":"+serverPort;
		this.clientAddress = clientAddress;
		this.clientType = clientType;
		
		//Initialize the main HTTP client
        httpClient = new HttpClient();
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
		
		//Initialize the certificates management
		if (ssl) {
			if (sslTrustAll) {
				//Trust all certificates by default
	        	protocolFactory = new EasySSLProtocolSocketFactory(sslVersion);
	            httpProtocol = new Protocol("https", protocolFactory, serverPort);
	            hostConfiguration = new HostConfiguration();
	            hostConfiguration.setHost(serverAddress, serverPort, httpProtocol);
	            //Request paths are resolved against the host configuration so that its protocol is used
	            apiUrl = "";
			}
			else {
				hostConfiguration = new HostConfiguration();
				hostConfiguration.setHost((ssl ? "https://" : "http://") + serverAddress, serverPort);
			}
		}
		else {
			protocolFactory = null;
			httpProtocol = null;
			hostConfiguration = null;
		}
        
        //Initialize the JSON lib
		jsonParser = new JSONApiParser();
        
    	//Initialize variables
		connected = false;
		simulator = false;
		loginRequired = false;
		auth_allowcardregistration = false;
		auth_cardregisterautologin = false;
		auth_cardusepin = false;
		auth_idusepin = false;
		auth_usecard = false;
		auth_useid = false;
		auth_useusername = false;
		auth_cardnotexisting = false;
		auth_cardokrequestpin = false;
		print_hascredit = false;
		userID = -1;
		ssoID = -1;
		groupID = -1;
		noCredit = false;
		credit = 0;
		fullname = "";
		authenticationData = null;
		accountMapData = null;
		
		groups = null;
		workflows = null;
		printJobs = null;
	}
}
