/*
 * Keeps one shared session object for the app's three server connections (the client/workflow
 * connection, the repository connection and the verification connection) and for the data fetched
 * through them. Callers get it from getInstance, connect and log in where the server requires it,
 * then load workflows, item lists, images, repository objects or verification documents. These are
 * cached in fields and read back through getters. Every connect method derives host and port
 * through getServerAndPort, which also sets the SSL preference to true. Login and upload failures
 * surface as exceptions, while many fetch methods only log errors and copy the connection's last
 * error into errorServer. File store and cloud print requests bypass the SDK connections and post
 * multipart bodies through a static Apache HttpClient built by createHttpClient.
 */
package com.peldavia.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.Log;
import android.util.Pair;

import com.peldavia.R;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownClientException;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.exceptions.UnknownVerificationException;
import com.peldavia.exceptions.UploadRepositoryException;
import com.peldavia.objects.impl.DownloadFile;
import com.peldavia.objects.impl.User;
import com.peldavia.sdk.api.clients.ClientTypes;
import com.peldavia.sdk.api.clients.Connection;
import com.peldavia.sdk.api.clients.SSLProtocols;
import com.peldavia.sdk.api.clients.communication.GetWorkflowImage_Response;
import com.peldavia.sdk.api.clients.communication.ItemList;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;
import com.peldavia.sdk.api.repository.ImageFormat;
import com.peldavia.sdk.api.repository.communication.GetFileThumbnail_Response;
import com.peldavia.sdk.api.repository.communication.RepositoryFile;
import com.peldavia.sdk.api.repository.communication.RepositoryFolder;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.sdk.api.runtime.ssl.EasySSLProtocolSocketFactory;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.sdk.api.verification.communication.VerificationVariable;
import com.peldavia.tasks.Disconnect_ServerTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One object holds all session state, reached through getInstance. The HttpClient, Protocol and
 * HostConfiguration fields are static, so a new instance created after releaseInstance still sees
 * the last ones built by createHttpClient until the next upload or print call replaces them.
 */
public class FunctionsHandler {
	
	//Verify is user is allowed to connect with the server
	private boolean allowed;
	/**
	 * Result of the last repository login. It is only assigned when Configuration has a user, so
	 * without one it keeps the value from an earlier connect, and that value decides whether
	 * connectRepository succeeds.
	 */
	private boolean repoAllowed;
	/**
	 * Result of the last verification login, assigned by either connectVerification overload only
	 * when a username is available; otherwise the earlier value decides the outcome.
	 */
	private boolean veriAllowed;
	
	// Version of the connected server
	private String serverVersion;
	
	// e-DocEngine server address
	private String apiUrl;
	
	/**
	 * Created lazily by getInstance and set back to null by releaseInstance, so the next
	 * getInstance builds a fresh object with constructor defaults.
	 */
	private static FunctionsHandler instance;
	
	/**
	 * Three independent SDK connections. Each connect method replaces only its own connection, and
	 * clear drops all three references without logging out or disposing them.
	 */
	private Connection networkConnection = null;
	private com.peldavia.sdk.api.repository.Connection repositoryConnection = null;
	private com.peldavia.sdk.api.verification.Connection verificationConnection = null;
	
	/**
	 * Created in the constructor; releaseInstance empties it and then sets it to null.
	 */
	private List timeoutListeners = null;
	
	// Parameters loaded from the server ( workflows );
	private List<WorkflowSettings> workflows = null;
	/**
	 * The workflow whose id matches selectedWorkflow, found by setSelectedWorkflow or assigned
	 * directly through setWorkflow.
	 */
	private WorkflowSettings workflow = null;
	
	/**
	 * Result of the last repository upload. A null or literal "null" value is how
	 * uploadFileRepository detects a failed upload.
	 */
	private String uploadFile;
	
	//Parameters loaded from the server ( workflow images );
	private List<Drawable> workflowsImages = new ArrayList<Drawable>();
	/**
	 * Returned by getWorkflowsImage. It starts as an empty DrawableContainer rather than null.
	 */
	private Drawable workflowsImage = new DrawableContainer();
	
	// Set to true if a login is required to connected
	private boolean isLoginRequired = false;
	
	//Current logged user
	private User loggedUser = null;

	//Parameters loaded from the server ( questions );
	private List<QuestionSettings> questionSettingsList = null;
	
	//Parameters loaded from objects ( Lists );	
	private List<ItemList> pickList = null;
	
	//String OutPut from server 
	private String errorServer = "";
	
	/**
	 * Text for display. connect sets it to ": " followed by the server error when the client is
	 * refused.
	 */
	private String bottomMessage = "";
		
	//List of answer of user
	private List<String> answers = new ArrayList<String>();
	
	// Manage the connection with the server
	private boolean isConnected = false;
	/**
	 * Client address given to connect. executeFtpStore sends it as the Address field of its JSON
	 * request and passes it to createHttpClient.
	 */
	private String clientId;
	/**
	 * Static, so shared by every instance. createHttpClient replaces all three on each store or
	 * print call, and a non-null hostConfiguration switches those requests to path-only URLs.
	 */
	private static Protocol httpProtocol = null;
	private static HttpClient httpClient = null;
	private static HostConfiguration hostConfiguration = null;
	
	// Manage the selected workflow by the user
	// which is the one used in the capture&store activity
	private int selectedWorkflow = 0;
	
	//Manage selected question by the user
	private int dimQuestionList = 0;
	
	//Objects:
	private List<RepositoryObject> objects = null;
	/**
	 * Set only after a successful login on the matching connection, and cleared by that
	 * connection's disconnect method or by clear. The repository helpers below throw or log in
	 * again when the flag is false.
	 */
	private boolean isRepoConnected = false;
	private boolean isVeriConnected = false;
	/**
	 * Current repository object, chosen by setSelectedRepoObject or assigned with setRepoObject.
	 */
	private RepositoryObject object = null;
	
	
	// Manage selected obect by the user when the selection is store in a single variable 
	private int selectedObject = -1;
	
	// Manage father selected obect by the user
	private int fatherSelectedObject = -1 ;
	
	//Variables for manage show selection in object list
	private List<RepositoryObject> selRepoObjects = null;
	/**
	 * Results of searchRepository. setSelectedRepoObject looks up ids here when its search flag is
	 * true.
	 */
	private List<RepositoryObject> selRepoSearcObjects = null;
	private List<RepositoryFolder> selRepoFolders = null;
	private List<RepositoryFile> selRepoFiles = null;
	
	//List of image of objects
	private Drawable objectImage = new DrawableContainer();
	
	//Documents Verification
	private VerificationDocument selVeriDocument;
	/**
	 * Decoded page thumbnails of one verification document, first page first, rebuilt by
	 * retrieveDocumentImages.
	 */
	private List<Drawable> documentImages = new ArrayList<Drawable>();
	private Drawable documentImage = null;
	/**
	 * Share id returned by the last startShare call in downloadFileFromRepository. It is null
	 * until a share succeeds, and it is set back to null by releaseInstance.
	 */
	private String idShareDownloadFile = null;
	private String tempDownload;
	/**
	 * True only while startShare is running inside downloadFileFromRepository. That method cleans
	 * shares only when the flag is false, and callers can set it through setInDownload.
	 */
	private boolean inDownload = false;
	/**
	 * Every share started by downloadFileFromRepository, kept so that a later call with start
	 * false can clean each one and then empty the list.
	 */
	private List<DownloadFile> SharedFiles = new ArrayList<DownloadFile>();
		
	//variable of verification
	private List<VerificationDocument> verificationDocuments = null;
	/**
	 * Documents queued by setApproveDocuement and setRejectDocuement. Both lists are created on
	 * first add and keep duplicates.
	 */
	private List<VerificationDocument> approveDocuement = null;
	private List<VerificationDocument> rejectDocuement = null;

	/**
	 * All variables of the last loaded document. The user and server lists hold the same objects
	 * split by their user flag, so a value changed through one list is seen through the others.
	 */
	private List<VerificationVariable> verificationVariables = null;
	private List<VerificationVariable> verificationUserVariables = null;
	private List<VerificationVariable> verificationServerVariables = null;
	
	/**
	 * Private, so getInstance is the only way to build the object. serverVersion starts at "1",
	 * the only value for which loginSilent sends a login.
	 */
	private FunctionsHandler(){
		timeoutListeners = new ArrayList();
		serverVersion = "1";
	}
	
	/**
	 * Builds the instance on the first call and returns that same object until releaseInstance
	 * resets the static field.
	 */
	public static FunctionsHandler getInstance() {
        if(instance == null) {
        	Log.d("e-BridgeCapture&Store", "FunctionsHandler >> New instance created.");
            instance = new FunctionsHandler();
        }
        return instance;
    }
	
	/**
	 * Drops the cached lists, connections, messages and download state, then clears the static
	 * instance so getInstance builds a new object. Fields not nulled here, such as loggedUser and
	 * the connected flags, keep their values on this object for anyone still holding it.
	 */
	public void releaseInstance(){
		this.objects = null;
		this.workflows = null;
		this.serverVersion = null;
		this.workflowsImages = null;
		this.pickList = null;
		this.questionSettingsList = null;
		this.answers = null;
		this.networkConnection = null;
		this.repositoryConnection = null;
		this.verificationConnection = null;
		this.timeoutListeners.clear();
		this.timeoutListeners = null;
		this.errorServer = null;
		this.bottomMessage = null;
		this.idShareDownloadFile = null;
		this.tempDownload = null;
		this.uploadFile = null;
		instance = null;
		this.selRepoFiles = null;
		this.selRepoFolders = null;
		this.selRepoObjects = null;
		this.selRepoSearcObjects = null;
		this.verificationDocuments = null;
		this.verificationVariables = null;
		this.verificationUserVariables = null;
		this.verificationServerVariables = null;
		this.selVeriDocument = null;
		this.SharedFiles = null;
		
		try {
			this.finalize();
		} catch (Throwable e) {
		}

	}
	
	/**
	 * True before the first connectRepository and after clear or releaseInstance.
	 * disconnectRepository keeps the reference, so after a disconnect this still returns false.
	 */
	public boolean isRepositoryConnectionNull(){
		boolean result = false;
		if(repositoryConnection == null)
			result = true;
		return result;
	}
	
	public String getErrorServer(){
		return this.errorServer;
	}
	
	public void setErrorServer(String error){
		this.errorServer = error;
	}
	
	public String getBottomMessage(){
		return this.bottomMessage;
	}
	
	public void setBottomMessage(String message){
		this.bottomMessage = message;
	}
	
	// Questions implementation
	
	/**
	 * Get Dimension of the Lists that corresponds to the questions;
	 */
	
	public int getDimQuestionList(){
		return this.dimQuestionList;
	}
	
	/**
	 * Set Dimension of the Lists that corresponds to the questions;
	 * @param dim
	 */
	
	public void setDimQuestionList(int dim){
		this.dimQuestionList = dim;
	}
	
	/**
	 * Get items that corresponds to the lists;
	 */
	
	public List<ItemList> getSelectedItemList(){
		return this.pickList;
	}
	
	/**
	 * Takes a raw List, so any element type is stored; getSelectedItemList hands it back as
	 * List<ItemList>.
	 */
	public void setSelectedItemList(List items){
		this.pickList = items;
	}
	
	/**
	 * Return items list
	 * @param typeId
	 * @param imageId
	 */
	
	public List<ItemList> retrieveItemList(int typeId, int imageId){
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList: " + typeId + ", " + imageId);
		
		try {
			// The fetched list replaces pickList. If the call throws, pickList is left as it was,
			// so the caller gets the last successful list, or null if none was ever loaded.
			this.pickList = this.networkConnection.getItemList(typeId, imageId);	
			
			if (this.pickList != null){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList: successfull " + this.pickList.size());
			}
			else{
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList: null");
			}
		
		} 
		catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList Catched Exception: " + e.getMessage());
			e.printStackTrace();
		}
	    
	    return this.pickList;
	}
	
	public List<ItemList> retrieveItemList2(int typeId, int id, String text){
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList2: " + typeId + ", " + id + ", " + text);
		
		try {
			// Tries the newer getItemList2 with the filter text first. A null or empty result
			// falls back to getItemList(typeId, id), which takes no text. Example: if getItemList2
			// returns an empty list, pickList becomes the full getItemList result.
			this.pickList = this.networkConnection.getItemList2(typeId, id, text);
			if ( this.pickList == null ){
				this.pickList = this.networkConnection.getItemList(typeId, id);
			}
			else if ( this.pickList.isEmpty() ){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList2:" + this.pickList.size() + "check for previous version");
				this.pickList = this.networkConnection.getItemList(typeId, id);
			}
			if (this.pickList != null){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList2: successfull " + this.pickList.size());
			}
		} 
		catch (Exception e) {
			// On an exception the older call runs through retrieveItemList, which sets pickList
			// itself and logs any second failure; that list is what the return below hands back.
			retrieveItemList(typeId, id);
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> retrieveItemList2 Catched Exception: " + e.getMessage());
			e.printStackTrace();
		}
		
	    return this.pickList;
	}
	
	/**
	 * Get questions from the server
	 * @return A list of questions
	 */
	
	public List<QuestionSettings> getQuestionSettingsList(){
		return this.questionSettingsList;
	}
	
	/**
	 * Set questions list
	 * @param questionList
	 */
	
	public void setQuestionSettingsList(List<QuestionSettings> questionList){
		this.questionSettingsList = questionList;
	}

	/**
	 * Answers list
	 */
	
	public List<String> getAnswers(){
		return this.answers;
	}
	
	/**
	 * Store selected answer 
	 * @param id
	 * @param answer
	 */
	
	public void setAnswers(int id, String answer){
		// List.add(index, value) inserts and shifts later answers instead of replacing them. With
		// [a, b], setAnswers(1, "x") gives [a, x, b]. id must lie between 0 and the current size,
		// or an IndexOutOfBoundsException is thrown.
		this.answers.add(id, answer);
	}
	
	/**
	 * Get Objects from repository 
	 * @return A list of objects
	 */
	public List<RepositoryObject> getObjects(){
		return objects;
	}
	
	public List<WorkflowSettings> getWorkflows(){
		return workflows;
	}
	
	public void setWorkflows(List<WorkflowSettings> workflows){
		this.workflows = workflows;
	}
	
	public void setWorkflowsImages(List<Drawable> workflowsImages){
		this.workflowsImages = workflowsImages;
	}
	
	public List<Drawable> getWorkflowImages(){
		return this.workflowsImages;
	}
	
	/**
	 * Replaces any existing repository connection, then logs in with the credentials from
	 * Configuration. Success sets isRepoConnected. A refused login throws
	 * UnknownRepositoryException when the connection reports an error text other than "null", and
	 * LoginException otherwise.
	 */
	public void connectRepository(String server, int port, String clientAddress) throws LoginException, UnknownRepositoryException, Exception{
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Repository Connect ");
		if(repositoryConnection != null){
			try {
				// A failure while closing the old connection is only recorded in errorServer, so
				// it does not stop the new connection from being built.
				disconnectRepository();
			} catch (Exception e) {
				setErrorServer(repositoryConnection.getLastError());
				Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Repository disconnect Catched Exception: ", e);
			}
		}	
		String serverAddress = getServerAndPort(server, port).first;
		int serverPort = getServerAndPort(server, port).second;

		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connecting to repository: " 
		 + serverAddress + ":" + serverPort + " from: " + clientAddress + "with SSL: " + (CoreFactory.Prefs().getSsl() == false ? "false" : "true"));
		// getServerAndPort has just set the SSL preference to true before it is read here.
		repositoryConnection = new com.peldavia.sdk.api.repository.Connection(serverAddress, serverPort, clientAddress, CoreFactory.Prefs().getSsl(), true);
		
		try{
			// Without a user in Configuration no login is attempted, and repoAllowed keeps its
			// previous value, which then decides the branch below.
			if(Configuration.getInstance().getUser() !=null){
				repoAllowed = repositoryConnection.login(Configuration.getInstance().getUser(), Configuration.getInstance().getPassword());
			}
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Repository Client IsAllowed: " + repoAllowed);
			
			serverVersion = "1";
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connected to server version: " + serverVersion);

			if (repoAllowed){
				isRepoConnected = true;
			} else {
				// A missing error and the literal text "null" both count as no error, which gives
				// a LoginException with an empty message.
				if(repositoryConnection.getLastError() != null && repositoryConnection.getLastError().compareTo("null") != 0  ){
					throw new UnknownRepositoryException(repositoryConnection.getLastError());
				}
				else
					throw new LoginException("");
			}			
		} 
		catch (UnknownRepositoryException e) {
			// UnknownRepositoryException is rethrown as a new instance carrying the same message,
			// and IOException is rethrown without its message. Exceptions of other types pass
			// through unchanged.
			throw new UnknownRepositoryException(e.getMessage());
		} catch (IOException e) {
			throw new IOException();
		}
	}
	
	/**
	 * Same steps as connectRepository against the verification service: close any old connection,
	 * derive the host and port+4, log in with the Configuration credentials, then set
	 * isVeriConnected or throw.
	 */
	public void connectVerification (String server, int port, String clientAddress) throws LoginException, UnknownVerificationException, Exception{
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification Connect start... ");
		
		if(verificationConnection != null){
			try {
				disconnectVerification();
			} catch (Exception e) {
				setErrorServer(verificationConnection.getLastError());
				Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Verication disconnect Catched Exception: ", e);
			}
		}
		String serverAddress = getServerAndPort(server, port).first;
		int serverPort = getServerAndPort(server, port).second;
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connecting to verification: " 
		 + serverAddress + ":" + serverPort + " from: " + clientAddress + "with SSL: " + (CoreFactory.Prefs().getSsl() == false ? "false" : "true"));
		
		verificationConnection = new com.peldavia.sdk.api.verification.Connection(serverAddress, serverPort, clientAddress, CoreFactory.Prefs().getSsl(), true);
			
		// Logged once the connection object exists, before any login has been attempted.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification Connect successful... ");
		
		try{
			if(Configuration.getInstance().getUser() !=null){
				veriAllowed = verificationConnection.login(Configuration.getInstance().getUser(), Configuration.getInstance().getPassword());
			}
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification Client IsAllowed: " + veriAllowed);
			
			serverVersion = "1";
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connected to server version: " + serverVersion);
			
			if (veriAllowed){
				isVeriConnected = true;
			} else {
				if(verificationConnection.getLastError() != null && verificationConnection.getLastError().compareTo("null") != 0  ){
					throw new UnknownVerificationException(verificationConnection.getLastError());
				}
				else
					throw new LoginException("");
			}		
		} 
		catch (UnknownVerificationException e) {
			throw new UnknownVerificationException(e.getMessage());
		} catch (IOException e) {
			throw new IOException();
		}
	}
	
	/**
	 * Variant that takes the credentials as arguments instead of reading Configuration. A null
	 * username skips the login, leaving veriAllowed at its earlier value.
	 */
	public void connectVerification (String server, int port, String username, String password, String clientAddress) throws LoginException, UnknownVerificationException, Exception{
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification for service connect start... ");
		
		if(verificationConnection != null){
			try {
				disconnectVerification();
			} catch (Exception e) {
				setErrorServer(verificationConnection.getLastError());
				Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Verication for service disconnect Catched Exception: ", e);
			}
		}
		
		String serverAddress = getServerAndPort(server, port).first;
		int serverPort = getServerAndPort(server, port).second;

		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connecting to verification for service: " 
		 + serverAddress + ":" + serverPort + " from: " + clientAddress + "with SSL: " + (CoreFactory.Prefs().getSsl() == false ? "false" : "true"));
		
		verificationConnection = new com.peldavia.sdk.api.verification.Connection(serverAddress, serverPort, clientAddress, CoreFactory.Prefs().getSsl(), true);
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification for service Connect successful... ");
		
		try{
			if(username !=null){
				veriAllowed = verificationConnection.login(username, password);
			}
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification for service Client IsAllowed: " + veriAllowed);
			
			serverVersion = "1";
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connected to server version: " + serverVersion);
			
			if (veriAllowed){
				isVeriConnected = true;
			} else {
				if(verificationConnection.getLastError() != null && verificationConnection.getLastError().compareTo("null") != 0  ){
					throw new UnknownVerificationException(verificationConnection.getLastError());
				}
				else
					throw new LoginException("");
			}		
		} 
		catch (UnknownVerificationException e) {
			throw new UnknownVerificationException(e.getMessage());
		} catch (IOException e) {
			throw new IOException();
		}
	}
	
	public String getApiUrl(String server, int port){
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> GetApiUrl...");
		
		int apiPort = port + 4;
		apiUrl = server + ":" + apiPort;
		CoreFactory.Prefs().setSsl(true); //Set all api https
		// Splitting on "://" separates a URL with a scheme (two parts) from a bare host (one
		// part).
		String[] temp = server.split("://");
		if(temp.length>1){
			if(temp[0].equals("https")){
				apiUrl = "https://" + temp[1] + ":" + apiPort;
			}
		}
		else{
			apiUrl = "https://" + apiUrl; // Set all api https
		}
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> GetApiUrl DONE!");
		
		return apiUrl;
	}
	
	public Pair<String, Integer> getServerAndPort(String server, int port){
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> GetServerAndPort...");
		Pair<String, Integer> result = new Pair<String, Integer>(server, port);
		int apiPort = port + 4;
		apiUrl = server + ":" + apiPort;
		CoreFactory.Prefs().setSsl(true); //Set all api https
		String[] temp = server.split("://");
		if(temp.length>1){
			if(temp[0].equals("https")){
				server = temp[1];
				apiUrl = "https://" + server + ":" + apiPort;
			}
		}
		else{
			// With no scheme, temp[0] is the whole input, so the host is passed through unchanged.
			server = temp[0]; //No protocol in address of server
			apiUrl = "https://" + apiUrl; // Set all api https
		}
		result = new Pair<String, Integer>(server, apiPort);
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> GetServerAndPort DONE!");
		return result;
	}
	
	/**
	 * Connect Function
	 */
	public void connect(String server, int port, String clientAddress) throws UnknownClientException, Exception{
		
		// Builds the client connection, checks whether this device may connect, and on success
		// reads whether a login is required; if none is, server configuration is loaded
		// immediately. A refused client with error text returns normally, with the text in
		// errorServer and bottomMessage and isConnected still false. A refused client with no
		// error text throws UnknownClientException.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connect ");
		
		// Stored for executeFtpStore, which sends it to the server as the client address.
		this.clientId = clientAddress;
		String serverAddress = getServerAndPort(server, port).first;
		int serverPort = getServerAndPort(server, port).second;
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connecting to: " 
		 + serverAddress + ":" + serverPort + " from: " + clientAddress + " with SSL: " + (CoreFactory.Prefs().getSsl() == false ? "false" : "true"));
		networkConnection = new Connection(serverAddress, serverPort, clientAddress, ClientTypes.Mobile, true, true);
		
		try {
			// The check result only controls the log line below; the allowed check runs either
			// way.
			boolean checkConnection = networkConnection.checkConnection();
			if(checkConnection)
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> CheckConnection: " + checkConnection);
			// With a logged user, that user's name, password and email go into the allowed check.
			// Without one, the check is sent with null credentials.
			if (CoreFactory.Funcs().getLoggedUser() != null){
				// A logged user with an empty name skips the allowed check
				if (!CoreFactory.Funcs().getLoggedUser().getName().equals("")){
					try {
						allowed = networkConnection.clientIsAllowed3(clientAddress, CoreFactory.Funcs().getLoggedUser().getName(), 
								CoreFactory.Funcs().getLoggedUser().getPassword(), CoreFactory.Funcs().getLoggedUser().getEmail(), "",Configuration.PARAM_DEVICENAME, Configuration.PARAM_DEVICEDESCRIPTION, "", "", false);
						
						// When the last error names the AllowedToConnect3 route and contains "No
						// HTTP resource", the older clientIsAllowed2 call is tried instead. An
						// IOException from the newer call takes the same path in the catch below.
						if(networkConnection.getLastError().contains("/api/Clients/AllowedToConnect3") && networkConnection.getLastError().contains("No HTTP resource")){
							Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Try with clientIsAllowed2 for old server version...");
							allowed = networkConnection.clientIsAllowed2(clientAddress, CoreFactory.Funcs().getLoggedUser().getName(), 
									CoreFactory.Funcs().getLoggedUser().getPassword(), CoreFactory.Funcs().getLoggedUser().getEmail(), "",Configuration.PARAM_DEVICENAME);	
						}
						
					} catch (IOException e) {
						Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Try with clientIsAllowed2 for old server version...");
						allowed = networkConnection.clientIsAllowed2(clientAddress, CoreFactory.Funcs().getLoggedUser().getName(), 
								CoreFactory.Funcs().getLoggedUser().getPassword(), CoreFactory.Funcs().getLoggedUser().getEmail(), "",Configuration.PARAM_DEVICENAME);
					}
				}
			}
			else{
				try {
					allowed = networkConnection.clientIsAllowed3(clientAddress, null, null, null, "",Configuration.PARAM_DEVICENAME, Configuration.PARAM_DEVICEDESCRIPTION, "", "", false);
					if(networkConnection.getLastError() != null)
						if(networkConnection.getLastError().contains("/api/Clients/AllowedToConnect3") && networkConnection.getLastError().contains("No HTTP resource")){
							Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Try with clientIsAllowed2 for old server version...");
							allowed = networkConnection.clientIsAllowed2(clientAddress, null, null, null, null,Configuration.PARAM_DEVICENAME);	
						}
				} catch (IOException e) {
					Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Try with clientIsAllowed2 for old server version...");
					allowed = networkConnection.clientIsAllowed2(clientAddress, null, null, null, null,Configuration.PARAM_DEVICENAME);
				}		
			}
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> ClienIsAllowed: " + allowed);
			
			serverVersion = "1";
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connected to server version: " + serverVersion);
			
			if (!allowed){
				// An empty or missing error text becomes UnknownClientException. Otherwise the
				// text is kept for display and the method returns without marking the session
				// connected.
				if(this.networkConnection.getLastError() == null || this.networkConnection.getLastError().isEmpty())
					throw new UnknownClientException("");
				setErrorServer(this.networkConnection.getLastError());
				setBottomMessage(": " + this.networkConnection.getLastError());
			} 
			else{
				// Read only after the client is allowed. retrieveTemplates checks this cached
				// value, while login asks the connection again.
				isLoginRequired = this.networkConnection.isLoginRequired();
				
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Connected to LoginRequired: " + isLoginRequired);
				isConnected = true;
				// When no login is needed, configuration is loaded now. Otherwise login or
				// loginSilent loads it once the user is known.
				if(!isLoginRequired){
					getConfigurationFromServer(Configuration.PARAM_DEVICEID);
				}
			}
		
		} catch (UnknownClientException e) {
			// UnknownClientException is rethrown with an empty message, and IOException without
			// its message. Other exceptions propagate unchanged.
			throw new UnknownClientException("");
		} catch (IOException e) {
			throw new IOException();
		}
	}
	
	/**
	 * False before connect and after disconnect has nulled the connection. Otherwise it asks the
	 * connection itself rather than reading the isConnected field.
	 */
	public boolean isNetworkConnected(){
		boolean result = false;	
		if(networkConnection == null){
			result = false;
		}
		else{
			if(networkConnection.isConnected())
				result = true;
		}
		return result;
	}
	
	/**
	 * Logs out and disposes only a live connection, but clears isRepoConnected whenever a
	 * connection object exists. The reference is kept, so isRepositoryConnectionNull still returns
	 * false afterwards.
	 */
	public void disconnectRepository() throws IOException, Exception{
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Repository Disconnecting...");
	
		if (repositoryConnection != null){
			if (repositoryConnection.isConnected()){
				repositoryConnection.logout();
				repositoryConnection.dispose();
			}
			isRepoConnected = false;
		}
	}

	/**
	 * Mirrors disconnectRepository for the verification connection: logout and dispose only when
	 * connected, flag cleared, reference kept.
	 */
	public void disconnectVerification() throws IOException, Exception{
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Verification Disconnecting...");
	
		if (verificationConnection != null){
			if (verificationConnection.isConnected()){
				verificationConnection.logout();
				verificationConnection.dispose();
			}
			isVeriConnected = false;
		}
	}
	
	
	/**
	 * Disconnect Function
	 */
	public void disconnect() throws IOException, Exception{
		// The connection reference is dropped only if it was still connected. loggedUser and
		// isConnected are reset whenever a connection object exists.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Disconnecting...");

		if (networkConnection != null){
			if (networkConnection.isConnected()){
				networkConnection.disconnect();
				networkConnection.dispose();
				networkConnection = null;
			}
			loggedUser=null;
			isConnected = false;
			
		}
	}
	
	/**
	 * return if login is required
	 */
	
	public boolean isLoginRequired(){
		return this.isLoginRequired;
	}
	
	/**
	 * Fetches the device configuration as JSON and copies each field into Configuration's static
	 * settings in a fixed order. getString throws for a missing key and parseInt throws for a
	 * non-number, and the single catch then skips the rest. Settings before the failing key are
	 * applied; those after it keep their old values. Example: if "AllowRepository" is missing,
	 * DefaultFolder, KeepOriginal and AllowFolderBrowse are set, and the four keys after it are
	 * not.
	 */
	public void getConfigurationFromServer(String param){
		try {
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Get Configuration value from server...");
			JSONObject obj = new JSONObject(this.networkConnection.getConfiguration(param, ""));
			
			Configuration.SPARAM_DEFAULTFOLDER = obj.getString("DefaultFolder");
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Default folder: " + Configuration.SPARAM_DEFAULTFOLDER);
			
			if (obj.getString("KeepOriginal") != null)
				Configuration.SPARAM_KEEPORIGINAL = Integer.parseInt(obj.getString("KeepOriginal"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Keep original: " + Configuration.SPARAM_KEEPORIGINAL );
			
			if (obj.getString("AllowFolderBrowse") != null)
				Configuration.SPARAM_ALLOWFOLDERBROWSE = Integer.parseInt(obj.getString("AllowFolderBrowse"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> AllowFolderBrowse: " + Configuration.SPARAM_ALLOWFOLDERBROWSE );
			
			if (obj.getString("AllowRepository") != null)
				Configuration.SPARAM_ALLOWREPOSITORY = Integer.parseInt(obj.getString("AllowRepository"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> AllowRepository: " + Configuration.SPARAM_ALLOWREPOSITORY );
			
			if (obj.getString("AllowVerification") != null)
				Configuration.SPARAM_ALLOWVERIFICATION = Integer.parseInt(obj.getString("AllowVerification"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> AllowVerification: " + Configuration.SPARAM_ALLOWVERIFICATION );
			
			if (obj.getString("EnableCaptureBox") != null)
				Configuration.SPARAM_ENABLECAPTUREBOX = Integer.parseInt(obj.getString("EnableCaptureBox"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> EnableCaptureBox: " + Configuration.SPARAM_ENABLECAPTUREBOX );
			
			if (obj.getString("EnableGPS") != null)
				Configuration.SPARAM_ENABLEGPS = Integer.parseInt(obj.getString("EnableGPS"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> EnableGPS: " + Configuration.SPARAM_ENABLEGPS );
			
			if (obj.getString("EnableFiltered") != null)
				Configuration.SPARAM_ENABLEFILTERED = Integer.parseInt(obj.getString("EnableFiltered"));
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> EnableFiltered: " + Configuration.SPARAM_ENABLEFILTERED );

		} catch (Throwable t) {
	        Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Could not parse malformed JSON!");
		}
		//If a default folder is not defined, set from the server.
		if(CoreFactory.Prefs().getDefaultFolder().isEmpty()){
			// Reached even after a parse failure. The server folder only fills an empty preference
			// and never overwrites a folder the user already set.
			CoreFactory.Prefs().setDefaulFolder(Configuration.SPARAM_DEFAULTFOLDER);
		}
	}
	
	/**
	 * Try login in silent way if server is configured in this way
	 * @param user
	 */
	public boolean loginSilent(User user)  throws Exception{
		// Sends a silent login only when serverVersion is "1". On success it stores a User, with
		// empty strings standing in for a missing password, email or home folder. It returns true
		// whenever loggedUser is non-null at the end, so a null user still returns true, and
		// reloads configuration, if a user was logged in earlier.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Silent login");
		boolean result = false;	
		if(user != null){
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> user: " + user.getName());

			// Any other serverVersion skips the login, leaving the result to an earlier
			// loggedUser.
			if(serverVersion.equals("1")){
				if(user.getName()==null || user.getName().isEmpty()){
					// A missing name is rejected locally with this fixed message, before any
					// request is sent.
					this.setErrorServer("The Username is Null or Empty");
					return false;
				}
				if (this.networkConnection.silentLogin2(user.getName(), user.getPassword(), null)){
					this.loggedUser = new User(user.getName(), (user.getPassword()==null)?"":user.getPassword(),
							(this.networkConnection.getEmail()==null)?"":this.networkConnection.getEmail(),
							(this.networkConnection.getHomeFolder()!=null)?this.networkConnection.getHomeFolder():"");
					
					Log.d("e-BridgeCapture&Store", "FunctionsHandler >> SilentLogin Done");
				}
				else{
					setErrorServer(this.networkConnection.getLastError());
					return false;
				}
			}
		}
		if(this.loggedUser != null){
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Logged user: " + this.loggedUser.getName());
			getConfigurationFromServer(Configuration.PARAM_DEVICEID);
			result = true;
		}
		return result;
	}
	
	/**
	 * Check login on server
	 * @param user
	 */
	public boolean login(User user) throws LoginException, Exception, IllegalArgumentException{
		// Sends a login only when the connection reports that one is required. When none is
		// required, nothing is sent, and the result is true only if a user was set earlier. user
		// must not be null, because its name is logged first.
		boolean result = false;	
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Login");
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> user: " + user.getName());

		if(this.networkConnection.isLoginRequired()){
			if(user.getName()==null || user.getName().isEmpty()){
				this.setErrorServer(this.networkConnection.getLastError());
				return false;
			}
			// A null password is sent as an empty string. On failure, the server's error text goes
			// to errorServer and false is returned.
			if(this.networkConnection.login2(user.getName(), (user.getPassword()==null)?"":user.getPassword(), null)){
				this.loggedUser = new User(user.getName(), (user.getPassword()==null)?"":user.getPassword(),
						(this.networkConnection.getEmail()==null)?"":this.networkConnection.getEmail(),
						(this.networkConnection.getHomeFolder()!=null)?this.networkConnection.getHomeFolder():"");
			}
			else{
				setErrorServer(this.networkConnection.getLastError());
				return false;
			}
		}
		if(this.loggedUser != null){
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Logged user: " + this.loggedUser.getName());
			getConfigurationFromServer(Configuration.PARAM_DEVICEID);
			result = true;
		}
		return result;
	}
	
	/**
	 * Logout from server
	 */
	public void logout(){
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Logging out");
		// Cached workflows, user and objects are cleared before the disconnects, so they are gone
		// even if disconnecting fails.
		workflows = null;
		loggedUser = null;
		objects = null;
		
		try {
			disconnectRepository();
			
			// Started only after disconnectRepository returns. If that throws, the task is not
			// started and the client connection's last error is recorded.
			new Disconnect_ServerTask(0).execute();
		} catch (Exception e) {
			setErrorServer(networkConnection.getLastError());
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Logout Error: Catched Exception", e);
		}
	}
	
	/**
	 * Retrieve the list of images associated with the workflows
	 */
	public void retrieveWorkflowsImage(Context context){
		
		// Fetches one icon per workflow, in workflow order, into workflowsImages. A response with
		// no icon adds the folder drawable instead. A null response or an exception adds nothing
		// for that workflow, so entries line up with workflows by position only while every call
		// returns a response.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving workflow images");
		
		if(this.networkConnection == null)
			return;
		
		if(this.workflows == null)
			return;
		
		// Cleared first so that repeated calls do not append a second set of icons.
		workflowsImages.clear();
		
		byte[] imageData;
		Drawable image = null;
		GetWorkflowImage_Response wiResponse;
		
		for(int j=0; j < workflows.size(); j++){
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Image for workflow: " + workflows.get(j).getName());
			
			try {
				image = null;
				wiResponse = this.networkConnection.getWorkflowImage(workflows.get(j).getId());
				if (wiResponse != null){
					// Set the workflow image
					
					imageData = wiResponse.getIcon();
					
					if (imageData != null){ 
						Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Received image, creating graphics");
							
						ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
							
						// Decodes the image bytes; the second argument only names the drawable.
						image = Drawable.createFromStream(bais, "workflowImage n." + j);
							
						workflowsImages.add(image);
						
						bais.close();
					}
					else{
						workflowsImages.add(context.getResources().getDrawable(R.drawable.folder, context.getTheme()));
					}
					
				}
				
			} catch (Exception e) {
				setErrorServer(this.networkConnection.getLastError());
				Log.d("Error", "FunctionHandler >> RetrieveWorkflowsImage Catched Exception: " + e.getMessage());
				Log.d("Error", Log.getStackTraceString(e));
			}	
		}
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving workflow images END.");
	}
	
	/**
	 * Uses the newer getWorkflowImage2 call. The first null response or exception abandons this
	 * loop and reruns the whole job through retrieveWorkflowsImage. That method clears the list
	 * first, so icons already added here are not duplicated.
	 */
	public void retrieveWorkflowsImage2(Context context){
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving workflow images2");
		
		if(this.networkConnection == null)
			return;
		
		if(this.workflows == null)
			return;
		
		workflowsImages.clear();
		byte[] imageData;
		Drawable image = null;
		GetWorkflowImage_Response wiResponse;
		
		for(int j=0; j < workflows.size(); j++){
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Image for workflow: " + workflows.get(j).getName());
			
			try {
				image = null;
				wiResponse = this.networkConnection.getWorkflowImage2(workflows.get(j).getId());
				// No response: fall back to the old call below
				if (wiResponse == null)
					throw new Exception("");
				
				// Set the workflow image
				imageData = wiResponse.getIcon();
				
				if (imageData != null){ 
					Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Received image, creating graphics");
						
					ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
						
					image = Drawable.createFromStream(bais, "workflowImage n." + j);
						
					workflowsImages.add(image);
					
					bais.close();
				}
				else{
					workflowsImages.add(context.getResources().getDrawable(R.drawable.folder, context.getTheme()));
				}
				
			} catch (Exception e) {
				Log.d("Debug", "FunctionHandler >> The server does not have this call (available from v5.05.20)" );
				Log.d("Debug", "FunctionHandler >> Try to RetrieveWorkflowsImage for old version..." );
				retrieveWorkflowsImage(context);
				// Stops this loop once the fallback has processed every workflow.
				break;
			}	
		}
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving workflow images2 END.");
	}
	
	/**
	 * Retrieves the list of available templates
	 * @param user
	 * @param refreshLists
	 * @throws IOException
	 * @throws Exception
	 */
	public void retrieveTemplates(User user, boolean refreshLists) throws IOException, Exception{

		// Loads the workflow list into workflows. Without refreshLists a cached list is kept and
		// no request is sent; refreshLists is also passed on to getWorkflows. The checks run in
		// order: a connection exists, it is active, and a user is given when login is required.
		// Each failure throws an Exception with its own message.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving templates");
		
		if (!refreshLists && workflows != null)
			return;
		
		try {
			
			if (networkConnection == null){
				throw new Exception("Template requested... the connection is null.");
			}
			
			// Check if the connection is in the correct state (active).
			if (!networkConnection.isConnected())
				throw new Exception("Template requested... the connection is not in the active state.");
			
			// A login is required but no user is given
			if (isLoginRequired && user == null){
				throw new Exception("Login required.");
			}
			
			workflows = networkConnection.getWorkflows(refreshLists, false);
		}
		catch(Exception e){
			// Rethrown unchanged, so callers see the same exception object, including any thrown
			// by getWorkflows.
			throw e;
		}
	}
	
	/**
	 * Errors are only logged, so the caller gets no indication of whether the preparation worked.
	 */
	public void prepareFtpStore(int workflowId, String fileName){
		try {
			this.networkConnection.prepareFtpStore(workflowId, fileName);
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> PrepareFtpStore Catched Exception: ", e);
		}
	}
	
	public void storeVariables(int workflowId, String fileName, boolean ftpTransfer, boolean singlePages, String ftpBaseFile, String ftpImageExtension){
		try {
			// The second argument is always sent as an empty string.
			this.networkConnection.storeVariables(workflowId, "", fileName, ftpTransfer, singlePages, ftpBaseFile, ftpImageExtension);
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> StoreVariables Catched Exception: ", e);
		}
	}
	
	public void storeVariables2(int workflowId, String fileName, boolean ftpTransfer, boolean singlePages, String ftpBaseFile, String ftpImageExtension, String auxlabelid){
		try {
			// Tries the newer call with auxlabelid first. A non-empty last error, or any
			// exception, repeats the store through the older call, which takes no auxlabelid. In
			// the exception case the retry goes through storeVariables, whose own failures are
			// only logged.
			this.networkConnection.storeVariables2(workflowId, "", fileName, ftpTransfer, singlePages, ftpBaseFile, ftpImageExtension, auxlabelid);
			if(!this.networkConnection.getLastError().isEmpty()){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> StoreVariables2 try to store for prevoius version...");
				this.networkConnection.storeVariables(workflowId, "", fileName, ftpTransfer, singlePages, ftpBaseFile, ftpImageExtension);
			}
		} catch (Exception e) {
			this.storeVariables(workflowId, fileName, ftpTransfer, singlePages, ftpBaseFile, ftpImageExtension);
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> StoreVariables2 Catched Exception: ", e);
		}
	}
	
	/**
	 * Hands the workflow with its current variable values to the connection; failures are only
	 * logged at debug level.
	 */
	public void saveVariables(WorkflowSettings workflow){
		try{
			this.networkConnection.saveVariables(workflow);
		} catch (Exception e){
			Log.d("e-BridgeCapture&Store", "FunctionHandler >> SaveVariables Catched Exception: ", e);
		}
	}
	
	/**
	 * Resets the session without any network call. The three connections are dropped without
	 * logout or dispose, and the user, workflows, pick list, login requirement and all three
	 * connected flags are reset.
	 */
	public void clear(){
		this.isLoginRequired = false;
		
		if(this.networkConnection != null){
			networkConnection = null;
		}
		if(repositoryConnection != null){
			repositoryConnection = null;
		}
		if(verificationConnection != null){
			verificationConnection = null;
		}
		
		loggedUser = null;
		workflows = null;
		pickList = null;
		isConnected = false;
		isRepoConnected = false;
		isVeriConnected = false;
	}
	
	public User getLoggedUser(){
		return loggedUser;
	}
	
	/**
	 * Builds a User from name and password only, unlike login and loginSilent, which also fill in
	 * email and home folder.
	 */
	public void setLoggedUser(String user, String psw){
		this.loggedUser = new User(user, psw);
	}
	
	public Drawable getWorkflowsImage(){
		return this.workflowsImage;
	}
	
	public boolean isConnected(){
		return this.isConnected;
	}
	
	public boolean isRepoConnected(){
		return this.isRepoConnected;
	}
	
	public boolean isVeriConnected(){
		return this.isVeriConnected;
	}
	
	public void setConnected(boolean connected){
		isConnected = connected;
	}
	
	public int getSelectedWorkflow(){
		return this.selectedWorkflow;
	}
	
	/**
	 * Stores the id, then scans workflows for a match. The last match wins, and with no match
	 * workflow keeps its previous value. workflows must already be loaded, since the loop reads
	 * its size.
	 */
	public void setSelectedWorkflow(int workflowId){
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Set selected workflow: " + workflowId);
			
		this.selectedWorkflow = workflowId;
		
		for(int i=0; i<this.workflows.size(); i++){
			if(this.workflows.get(i).getId()==workflowId){
				this.workflow = this.workflows.get(i);
			}
		}
	}
	
	public String getConnectedServer(){
		// Needs an existing client connection; once disconnect has nulled it, this call throws
		// NullPointerException.
		return this.networkConnection.getServerAddress();
	}
	
	public String getServerVersion(){
		return this.serverVersion;
	}
	
	/**
	 * loginSilent sends a login only when this is "1"; any other value makes it depend solely on
	 * an earlier loggedUser.
	 */
	public void setServerVersion(String version){
		this.serverVersion = version;
	}
	
	public void setWorkflow(WorkflowSettings wf){
		this.workflow = wf;
	}
	
	public WorkflowSettings getWorkflow(){
		
		return this.workflow;
		
	}
	
	/**
	 * Results replace selRepoSearcObjects, which setSelectedRepoObject reads when called with
	 * search true.
	 */
	public void searchRepository(String text) throws IOException, Exception{				
		if (repositoryConnection == null){
			throw new Exception("Search requested... the Repository connection is null.");
		}
			
		selRepoSearcObjects = repositoryConnection.search(text);
	}
	
	/**
	 * Loads the document list unless a cached list exists and load is false; load is also passed
	 * on to getDocuments.
	 */
	public void retrieveDocumentsVerification(boolean load) throws UnknownVerificationException, Exception{
						
		if (!load && verificationDocuments != null)
			return;
			
		try{
			if (verificationConnection == null){
				throw new Exception("Documents verification requested... the Verification connection is null.");
			}
			
			verificationDocuments = verificationConnection.getDocuments(load); 							
		}  
		
		catch(Exception e){
			throw e;
		}								
	}
	
	public List<VerificationDocument> getVerificationDocuments(){
		return verificationDocuments;
	}
	
	/**
	 * Loads the document's variables, then splits them by their user flag. The two lists are
	 * created on first need and cleared on later calls, so a kind with no variables is null if its
	 * list was never created and empty otherwise. Example: flags [true, false, true] give two user
	 * variables and one server variable. The workflow id must be numeric, since it goes through
	 * Integer.parseInt.
	 */
	public void retrieveVerificationVariable(VerificationDocument doc) throws IOException, Exception{
		if (verificationConnection == null){
			throw new Exception("Verification variable requested... the Verification connection is null.");
		}
			
		verificationVariables = verificationConnection.getVariables(doc.getName(), doc.getPath(), Integer.parseInt(doc.getWorkflowId()));
		if(verificationUserVariables != null)
			verificationUserVariables.clear();
		if(verificationServerVariables != null)
			verificationServerVariables.clear();
		
		for(VerificationVariable v : verificationVariables){
			if(v.getUser() == true){
    			if(verificationUserVariables == null)
    				verificationUserVariables = new ArrayList<VerificationVariable>();
    			verificationUserVariables.add(v);
    		}
    		else{
    			if(verificationServerVariables == null)
    				verificationServerVariables = new ArrayList<VerificationVariable>();
    			verificationServerVariables.add(v);
    		}
    	}
	}
	
	public List<VerificationVariable> getVerificationUserVariables(){
		return verificationUserVariables;
	} 
	
	public List<VerificationVariable> getVerificationServerVariables(){
		return verificationServerVariables;
	}
	
	public List<VerificationVariable> getVerificationVariables(){
		return verificationVariables;
	}
	
	/**
	 * Sets the value on every variable with the given key, not just the first. The user and server
	 * lists hold the same objects, so they see the change too. Nothing is sent to the server until
	 * saveVariable is called.
	 */
	public void updateServerVariable(String key, String value){
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Start Update List Variable");
		
		if(verificationVariables != null){
			for(VerificationVariable v : verificationVariables){
				if(v.getKey().equals(key)){
					
					Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Found Variable key: " + key);
					v.setValue(value);
				}
			}
		}
		else{
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> List Variable is empty or null");
			
		}
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Update List Variable DONE!");
	}
	
	public boolean saveVariable(VerificationDocument doc) throws IOException, Exception{
		
		if (verificationConnection == null){
			throw new Exception("Save Variable... the Verification connection is null.");
		}
		
		// Serializes every loaded variable, in list order, as an array of name/value objects.
		// Example: key "Total" with value "12" gives [{"name":"Total","value":"12"}]. The whole
		// list is sent, not only the changed entries, so retrieveVerificationVariable must have
		// run first.
		JSONArray jsonArray = new JSONArray();

    	for(VerificationVariable v : verificationVariables){
    		JSONObject json = new JSONObject();
    		json.put("name", v.getKey());
    		json.put("value", v.getValue());
    		jsonArray.put(json);
    	}
    		  
		return	verificationConnection.updateVariables(doc.getName(), doc.getPath(), Integer.parseInt(doc.getWorkflowId()), jsonArray.toString());
	}
	
	/**
	 * Returns the service's answer. The workflow id is parsed from text and must be numeric.
	 */
	public boolean approveDocument(VerificationDocument doc) throws IOException, Exception{
		if (verificationConnection == null){
			throw new Exception("Approve Document... the Verification connection is null.");
		}
		
		return verificationConnection.approveDocument(doc.getName(), doc.getPath(), doc.getFileName(), Integer.parseInt(doc.getWorkflowId()));
	}
	
	/**
	 * Same arguments and numeric workflow id as approveDocument, calling the reject action.
	 */
	public boolean rejectDocument(VerificationDocument doc) throws IOException, Exception{
		
		if (verificationConnection == null){
			throw new Exception("Search requested... the Verification connection is null.");
		}
		
		return verificationConnection.rejectDocument(doc.getName(), doc.getPath(), doc.getFileName(), Integer.parseInt(doc.getWorkflowId()));
	}
	
	public List<RepositoryObject> getSelRepoSearcObjects(){
		return selRepoSearcObjects;
	}
	
	/**
	 * Lists the folders and files under id filtered by text and merges them, folders first. The
	 * folder flag is set before the files are appended, so only folder entries get it. Example: 2
	 * folders and 3 files give 5 entries, with the first 2 flagged as folders.
	 */
	public void searchRepositoryFromId(int id, String text) throws IOException, Exception{				
		if (repositoryConnection == null){
			throw new Exception("Search requested... the Repository connection is null.");
		}
		List<RepositoryFolder> selRepoFolder = repositoryConnection.getFolders(id, text, true);
		List<RepositoryFile> selRepoFile = repositoryConnection.getFiles(id, text, true);
		
		selRepoObjects = new ArrayList<RepositoryObject>(selRepoFolder);
		
		for(RepositoryObject obj : selRepoObjects){
			obj.setIsFolder(true);
		}
		
		selRepoObjects.addAll(selRepoFile);
	}

	public List<RepositoryObject> getSelRepoObjects(){
		return selRepoObjects;
	}
	
	public List<RepositoryFolder> getSelRepoFolders(){
		return selRepoFolders;
	}
	
	public List<RepositoryFile> getSelRepoFiles(){
		return selRepoFiles;
	}
	
	public void setRepoObject(RepositoryObject obj){
		this.object = obj;
	}
	
	public RepositoryObject getRepoObject(){
		return object;
	}
	
	/**
	 * Set selected folder or Objects
	 * @param id
	 * @param search
	 */
	public void setSelectedRepoObject(int id, boolean search){
		// Records the new selection and keeps the previous id as the father, so selecting 5 and
		// then 7 leaves father 5. The matching object is looked up in objects or selRepoObjects
		// when search is false, and in the search results when it is true. With no match, object
		// keeps its earlier value.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Set selected Object id: " + id);
		
		// Selecting the same object again keeps the one selected before it.
		if (id != selectedObject)
			this.fatherSelectedObject = selectedObject;
			
		this.selectedObject = id;
		
		// objects takes precedence: while it is non-null, selRepoObjects is not searched, even if
		// the id appears only there.
		if(objects != null && search == false){
			for(int i=0; i<this.objects.size(); i++){
				if(this.objects.get(i).getId() == id){
					this.object = this.objects.get(i);
				}
			}
		}
		else if (selRepoObjects != null && search ==  false){
			for(int i=0; i<this.selRepoObjects.size(); i++){
				if(this.selRepoObjects.get(i).getId() == id){
					this.object = this.selRepoObjects.get(i);
				}
			}
		}
		else if(selRepoSearcObjects != null && search == true){
			for(int i=0; i<this.selRepoSearcObjects.size(); i++){
				if(this.selRepoSearcObjects.get(i).getId() == id){
					this.object = this.selRepoSearcObjects.get(i);
				}
			}
		}
	}
	
	public int getIdSelectedFolder(){
		return this.selectedObject;
	}
	
	public void setFatherSelectedObject(int id){
		this.fatherSelectedObject = id;
	}
	
	public int getFatherSelectedObject(){
		return this.fatherSelectedObject;
	}
	
	public void retrieveObjectImage(int id, int page){
		
		// Fetches a JPEG thumbnail at the preferred thumbnail size into objectImage. If the
		// repository is not marked connected, it first logs in again with the Configuration
		// credentials and ignores that login's result. A null response clears objectImage; a
		// response with no data, or an exception, leaves the previous image, and an exception also
		// records the error.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving object image");
		
		byte[] imageData;
		Drawable image = null;
		GetFileThumbnail_Response wiResponse;
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Image for object: " + id);
		
		try {
				
			if(this.isRepoConnected){
				wiResponse = this.repositoryConnection.getThumbnail(id, -1, ImageFormat.Jpg, CoreFactory.Prefs().getThumb_width(), CoreFactory.Prefs().getThumb_height(),1);
			}
			else{
				repositoryConnection.login(Configuration.getInstance().getUser(), Configuration.getInstance().getPassword());
				wiResponse = this.repositoryConnection.getThumbnail(id, -1, ImageFormat.Jpg, CoreFactory.Prefs().getThumb_width(), CoreFactory.Prefs().getThumb_height(),1);
			}
						
			if (wiResponse != null){
				imageData = wiResponse.getData();
					
				if (imageData != null){
					Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Received image object, creating graphics");
							
					ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
							
					image = Drawable.createFromStream(bais, "object image id:" + id);
							
					objectImage = image;
						
					bais.close();
				}
					
			}
			else{
				objectImage = null;
			}
		} catch (Exception e) {
			setErrorServer(this.repositoryConnection.getLastError());
			Log.d("Error", "FunctionHandler >> RetrieveObjectImage Catched Exception: " + e.getMessage());
			Log.d("Error", Log.getStackTraceString(e));
		}		
		
	}
	
	public void retrieveDocumentImage(VerificationDocument doc){
	
		// Same pattern as retrieveObjectImage for a verification document: re-login when not
		// marked connected, a null response clears documentImage, and an exception records the
		// error.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving Document image");

		byte[] imageData;
		Drawable image = null;
		com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Response wiVerResponse;
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Image for document: " + doc.getId());

		
		try {
			
			if(this.isVeriConnected){
				wiVerResponse = this.verificationConnection.getThumbnail(doc.getName(), doc.getPath(), doc.getFileName(), com.peldavia.sdk.api.verification.ImageFormat.Jpg, CoreFactory.Prefs().getThumb_width(), CoreFactory.Prefs().getThumb_height(),1);
			}
			else{
				verificationConnection.login(Configuration.getInstance().getUser(), Configuration.getInstance().getPassword());
				wiVerResponse = this.verificationConnection.getThumbnail(doc.getName(), doc.getPath(), doc.getFileName(), com.peldavia.sdk.api.verification.ImageFormat.Jpg, CoreFactory.Prefs().getThumb_width(), CoreFactory.Prefs().getThumb_height(),1);
			}
		
		if (wiVerResponse != null){
			imageData = wiVerResponse.getData();
				
			if (imageData != null){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Received image document, creating graphics");
					
				ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
					
				image = Drawable.createFromStream(bais, "object image id:" + doc.getId());
					
				documentImage = image;
					
				bais.close();
			}
				
		}
		else{
			documentImage = null;
		}
	} catch (Exception e) {
		setErrorServer(this.verificationConnection.getLastError());
		Log.d("Error", "FunctionHandler >> RetrieveDocuementImage Catched Exception: " + e.getMessage());
		Log.d("Error", Log.getStackTraceString(e));
	}
		
	}
	
	public void retrieveDocumentImages(VerificationDocument doc, int numPages){
	
		// Requests pages 1 to numPages in order with the hThumb size preferences, adding each
		// decoded page to documentImages. The first exception stops the loop, keeping the pages
		// already added. A null response sets the list to null.
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Retrieving Document images");
		// Each document's pages start a new list, also after an earlier page failed and left it null
		documentImages = new ArrayList<Drawable>();

		byte[] imageData;
		Drawable image = null;
		com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Response wiVerResponse;
		
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Image for document: " + doc.getId());

		// Pages are numbered from 1, so a numPages of 0 or less leaves an empty list.
		for(int j=1; j<=numPages;j++){
		try {
			if(this.isVeriConnected){
				wiVerResponse = this.verificationConnection.getThumbnail(doc.getName(), doc.getPath(), doc.getFileName(), com.peldavia.sdk.api.verification.ImageFormat.Jpg, CoreFactory.Prefs().gethThumb_width(), CoreFactory.Prefs().gethThumb_height(), j);
			}
			else{
				verificationConnection.login(Configuration.getInstance().getUser(), Configuration.getInstance().getPassword());
				wiVerResponse = this.verificationConnection.getThumbnail(doc.getName(), doc.getPath(), doc.getFileName(), com.peldavia.sdk.api.verification.ImageFormat.Jpg, CoreFactory.Prefs().gethThumb_width(), CoreFactory.Prefs().gethThumb_height(), j);
			}
			
		if (wiVerResponse != null){
			imageData = wiVerResponse.getData();
				
			if (imageData != null){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Received image document, creating graphics");
					
				ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
					
				image = Drawable.createFromStream(bais, "object image id:" + doc.getId());
					
				documentImages.add(image);
					
				bais.close();
			}
				
		}
		else{
			documentImages = null;
		}
	} catch (Exception e) {
		setErrorServer(this.verificationConnection.getLastError());
		Log.d("Error", "FunctionHandler >> RetrieveDocuementImage Catched Exception: " + e.getMessage());
		Log.d("Error", Log.getStackTraceString(e));
		break;
	}
	}
		
	}
	
	/**
	 * May be null after a page request returned no response.
	 */
	public List<Drawable> getDocumentImages(){
		return documentImages;
	}
	
	/**
	 * Null until retrieveDocumentImage succeeds, and null again after a null response.
	 */
	public Drawable getDocumentImage(){
		return documentImage;
	}
	
	/**
	 * Starts as an empty DrawableContainer and becomes null after a null thumbnail response.
	 */
	public Drawable getObjectImage(){
		return objectImage;
	}
	
	/**
	 * With start true, opens a share for the file and records it; a null share id throws
	 * UnknownRepositoryException carrying the server error. With start false and no share in
	 * progress, it cleans every recorded share and empties the list. Any other combination only
	 * logs. A session not marked connected throws before anything is sent.
	 */
	public void downloadFileFromRepository (int id, boolean start) throws UnknownRepositoryException{
		
		if(!isRepoConnected)
			throw new UnknownRepositoryException("");
		
		try{
			
			if(start){ 
			
			inDownload = true;
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Start Download url: " + id);
			
			// inDownload is true only while startShare runs; both outcomes reset it before
			// continuing.
			idShareDownloadFile = repositoryConnection.startShare(id, true);
			
			if(idShareDownloadFile != null){
				inDownload = false;
				SharedFiles.add(new DownloadFile(id, idShareDownloadFile));
			}
			else{
				inDownload = false;
				throw new UnknownRepositoryException(repositoryConnection.getLastError());
			}
	
		}
		else if(!start && !inDownload){ //esistono file scaricati da aggiornare
			if(SharedFiles != null){
				for(int i=0;i<SharedFiles.size(); i++){
					// cleanDownloadUrl receives this call's id together with each recorded share,
					// whichever file that share was started for. Failures are logged, and the list
					// is cleared either way.
					if(repositoryConnection.cleanDownloadUrl(id, SharedFiles.get(i).getIdShare())){
						Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Stop Start Download url sucessfull id:" + id + " shares:" + SharedFiles.get(i).getIdShare());
					}
					else{
						Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Stop Start Download url not successfull");
					}
				}
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Start Download Clear successfull");
				SharedFiles.clear();
			}
		}
		else{
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Stop Download Combination Error");
		}
		
		}catch (UnknownRepositoryException e) {
			throw new UnknownRepositoryException(e.getMessage());
		} catch(Exception e){
			// Other failures are recorded in errorServer and are not rethrown.
			setErrorServer(this.repositoryConnection.getLastError());
			Log.d("Error", "FunctionHandler >> downloadFileFromRepositoryCatched Exception: " + e.getMessage());
			Log.d("Error", Log.getStackTraceString(e));
		}
		
	}
	
	/**
	 * Requires a session marked connected, or it throws. Any failure of the delete call returns
	 * false with the error recorded.
	 */
	public boolean deleteFileFromRepository (int id) throws UnknownRepositoryException{
		
		if(!isRepoConnected)
			throw new UnknownRepositoryException("");
		
		try{
			
			Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Start delete file from repository: " + id);
				
			return repositoryConnection.deleteFile(id);
		}catch(Exception e){
			setErrorServer(this.repositoryConnection.getLastError());
			Log.d("Error", "FunctionHandler >> deleteFileFromRepositoryCatched Exception: " + e.getMessage());
			Log.d("Error", Log.getStackTraceString(e));
			return false;
		}
		
	}
	
	/**
	 * Acts only when destination_web is true. It stores the server's print-document result in
	 * tempDownload and then reads the file at path as text. Errors are recorded, not thrown.
	 */
	public void tempDownloadFileFromPrint (int id, String path, boolean destination_web) throws UnknownRepositoryException{
		
		if(!isRepoConnected)
			throw new UnknownRepositoryException("");
		
		try{
			if(destination_web){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Start DownloadFileFromPrint: " + id);
				
				tempDownload = repositoryConnection.getPrintDocument(id, -1, path, ImageFormat.Pdf);
				getStringFromFile(path);
			}
		
		}
		catch(Exception e){
			setErrorServer(this.repositoryConnection.getLastError());
			Log.d("Error", "FunctionHandler >> downloadFileFromRepositoryCatched Exception: " + e.getMessage());
			Log.d("Error", Log.getStackTraceString(e));
		}	
	}

	/**
	 * Reads a whole file as text through convertStreamToString.
	 */
	public static String getStringFromFile (String filePath) throws Exception {
		File fl = new File(filePath);
		FileInputStream fin = new FileInputStream(fl);
		String ret = convertStreamToString(fin);
		//Make sure you close all streams.
		fin.close();        
		return ret;
	}

	/**
	 * Reads line by line and ends every line, including the last, with "\n". For example, "a\r\nb"
	 * becomes "a\nb\n", and an empty stream gives "". The reader uses the platform default
	 * charset, and closing it also closes the given stream.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line).append("\n");
	    }
	    reader.close();
	    return sb.toString();
	}
	
	public String getTempDownload(){
		return tempDownload;
	}
	
	public String getIdShareDownloadFile(){
		return idShareDownloadFile;
	}
	
	/**
	 * Lets callers mark a download in progress, which stops downloadFileFromRepository from
	 * cleaning shares until the flag is false again.
	 */
	public void setInDownload(boolean set){
		inDownload = set;
	}
	
	public boolean getInDownload(){
		return inDownload;
	}
	
	/**
	 * Uploads a local file into parentFolder under targetFileName. A null or literal "null" result
	 * counts as failure: UploadRepositoryException carries the server error when there is one, and
	 * UnknownRepositoryException with no message is thrown otherwise. Any other exception is
	 * wrapped in a plain Exception.
	 */
	public void uploadFileRepository (int id, String source_path, String targetFileName, int parentFolder) throws UploadRepositoryException, UnknownRepositoryException, Exception{
		
		if(!isRepoConnected)
			throw new UnknownRepositoryException("");
		
		try{
			uploadFile = repositoryConnection.upload(source_path, targetFileName, parentFolder);
			
			if(uploadFile == null || uploadFile.compareTo("null") == 0 ){
				if(repositoryConnection.getLastError() != null && repositoryConnection.getLastError().compareTo("null") != 0  ){
					throw new UploadRepositoryException(repositoryConnection.getLastError());
				}
				else
					throw new UnknownRepositoryException("");
			}
		}
		catch(UploadRepositoryException e) {
			throw new UploadRepositoryException(e.getMessage());
		} catch(UnknownRepositoryException e) {
			throw new UnknownRepositoryException("");
		} catch(Exception e) {
			throw new Exception(e);
		}
	}
	
	/**
	 * Same checks and exception mapping as the path overload, uploading from a stream instead of a
	 * file.
	 */
	public void uploadFileRepository (int id, InputStream inputStream, String targetFileName, int parentFolder) throws UploadRepositoryException, UnknownRepositoryException, Exception{
		
		if(!isRepoConnected)
			throw new UnknownRepositoryException("");
		
		try{
			uploadFile = repositoryConnection.upload(inputStream, targetFileName, parentFolder);
			
			if(uploadFile == null || uploadFile.compareTo("null") == 0 ){
				if(repositoryConnection.getLastError() != null && repositoryConnection.getLastError().compareTo("null") != 0  ){
					throw new UploadRepositoryException(repositoryConnection.getLastError());
				}
				else
					throw new UnknownRepositoryException("");
			}
		}
		catch(UploadRepositoryException e) {
			throw new UploadRepositoryException(e.getMessage());
		} catch(UnknownRepositoryException e) {
			throw new UnknownRepositoryException("");
		} catch(Exception e) {
			throw new Exception(e);
		}
	}

	public String getUploadFile(){
		return uploadFile;
	}
	
	/**
	 * Creates the list on first use; adding the same document twice keeps both entries.
	 */
	public void setApproveDocuement(VerificationDocument doc){
		if(approveDocuement == null)
			approveDocuement = new ArrayList<VerificationDocument>();
		approveDocuement.add(doc);
	}

	public void setRejectDocuement(VerificationDocument doc){
		if(rejectDocuement == null)
			rejectDocuement = new ArrayList<VerificationDocument>();
		rejectDocuement.add(doc);
	}

	public List<VerificationDocument> getApproveDocuements(){
		return approveDocuement;
	}
	
	public List<VerificationDocument> getRejectDocuements(){
		return rejectDocuement;
	}
	
	public VerificationDocument getSelVeriDocument(){
		return this.selVeriDocument;
	}
	
	public void setSelVeriDocument(VerificationDocument doc){
		this.selVeriDocument = doc;
	}
	
	/**
	 * Returns false when there is no client connection or the registration is refused. An
	 * exception is rethrown with the connection's error text as its message.
	 */
	public boolean sendTokenForNotification(String token) throws Exception{
		Log.d("e-BridgeCapture&Store", "FunctionsHandler >> sendTokenForNotification...");
		if(this.networkConnection == null)
			return false;
				
		try {
			if(this.networkConnection.registerDevice(token)){
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Send for Register Device Token successfully");
				return true;
			}
			else{
				Log.d("e-BridgeCapture&Store", "FunctionsHandler >> Send for Register Device Token not successfully");
				return false;
			}
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Send for Register Device Token server error: " + this.networkConnection.getLastError());
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> Send for Register Device Token error: " + e.getMessage());
			throw new Exception(this.networkConnection.getLastError());
		}	
	}
	
	/**
	 * Posts the file and its store request to the API's ExecuteFtpStore route as one multipart
	 * body, without going through the SDK connection. The body holds a JSON part named "request"
	 * and the file bytes in a part named "attachment". A body starting with {"Message": is stored,
	 * wrapped, in errorServer and returns false. Otherwise only a body reading "true", in any
	 * case, returns true. Every exception is rethrown as "Try with FTP".
	 */
	public boolean executeFtpStore(int workflowid, String filename, boolean ftpTransfer, boolean singlepages, String ftpBaseFile, String ftpImageExtension, String pathToFile, int parts, CopyStreamAdapter listener) throws Exception{
		
		try {
		createHttpClient(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), clientId, ClientTypes.Mobile, CoreFactory.Prefs().getSsl());
		
		File file = new File(pathToFile);
		// The whole file is loaded into one array sized from its length, cast to int.
		int fileLen = (int) file.length();
        byte[] pdfData = new byte[fileLen];
        
        boolean result = false;
        try {
            BufferedInputStream bInStream = new BufferedInputStream(new FileInputStream(file));
			bInStream.read(pdfData, 0, fileLen );
			bInStream.close();
			
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        String url = getApiUrl(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort()) + "/api/Clients/ExecuteFtpStore";
		// With a host configuration only the path, "/api/Clients/ExecuteFtpStore", is given, and
		// host, port and protocol come from hostConfiguration. Without one, the full URL is used.
		PostMethod postRequest = new PostMethod(hostConfiguration != null ? java.net.URI.create(url).getRawPath() : url);
		
		// The JSON is built by string concatenation, with each value inserted as it is and
		// MACAddress always empty.
		String jsonRequestStr = 
				"{\"Address\": \"" + clientId + "\", \"MACAddress\": \"\", "
						+ "\"Workflowid\": " + workflowid + ", \"Filename\": \"" + filename  + "\", "
						+ "\"FtpTransfer\": " + ftpTransfer + ", \"SinglePages\": " + singlepages + ", "
						+ "\"FtpBaseFile\": \"" + ftpBaseFile + "\", \"FtpImageExtension\": \"" + ftpImageExtension + "\"}";				
		
		postRequest.addRequestHeader("Accept-Encoding", "gzip, deflate");
		postRequest.addRequestHeader("Accept", "text/plain,application/json,application/xml");
		
		// A fresh random boundary for each request separates the parts.
		String boundary = "Boundary-" + UUID.randomUUID().toString();
		
		postRequest.addRequestHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		
		String attachmentName = null;    
		String sendString = "";
		if(parts != -1){
			// A part number other than -1 is appended to the attachment name: "scan.pdf" with
			// parts 2 becomes "scan.pdf_2".
			attachmentName = filename + "_" + parts;
			sendString = new String(sendString +  "--" + boundary + "\r\n");
		}
		else{
			attachmentName = filename;
			sendString = new String(sendString + "--" + boundary + "\r\n");
		}
		// add json
		sendString = sendString + "Content-Type: application/json\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"request\"\r\n\r\n";
		sendString = sendString + jsonRequestStr + "\r\n";
		
		// add file
		sendString = sendString + "--" + boundary + "\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"attachment\"; filename=\"" + attachmentName + "\"\r\n";
		sendString = sendString + "Content-Type: application/octet-stream\r\n\r\n";
		// The closing delimiter follows a CRLF after the file bytes and ends with "--", marking
		// the last part.
		String postEnd = "\r\n--" + boundary + "--\r\n";
		
		byte[] begByte = sendString.getBytes();
		byte[] endByte = postEnd.getBytes();
		// Body = header text bytes + file bytes + closing delimiter, copied into one array.
		// getBytes uses the platform default charset.
		byte[] sendByte = new byte[begByte.length + pdfData.length + endByte.length];
		System.arraycopy(begByte, 0, sendByte, 0, begByte.length);
		System.arraycopy(pdfData, 0, sendByte, begByte.length, pdfData.length);
		System.arraycopy(endByte, 0, sendByte, begByte.length + pdfData.length , endByte.length);
		
		
		// The custom entity writes the same bytes while reporting progress to listener.
		postRequest.setRequestEntity(new MyByteArrayRequestEntity(sendByte, listener));
		if(hostConfiguration != null)
			httpClient.executeMethod(hostConfiguration, postRequest);
		else
			httpClient.executeMethod(postRequest);
		
		String strResult = postRequest.getResponseBodyAsString();
		
		if (strResult.startsWith("{\"Message\":")){
			errorServer = "{\"exception\": " + strResult + "}";
			return false;
		}
		errorServer = "";
		// Boolean.valueOf is true only for "true", ignoring case; any other text, such as "1",
		// gives false.
		if(strResult != null && Boolean.valueOf(strResult)){
			result = true;
		} else {
			result = false;
		}
		return result;
		} catch (HttpException e){
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> ExecuteFTPStore Catched Http Exception: ", e);
			// Every failure surfaces with the same message, "Try with FTP"; the underlying cause
			// is only logged.
			throw new Exception("Try with FTP");
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> ExecuteFTPStore Catched Exception: ", e);
			throw new Exception("Try with FTP");
		}
	}
	
	/**
	 * Stream variant: length bytes are read from inputStream instead of from a file, and the rest
	 * of the request is built the same way.
	 */
	public boolean executeFtpStore(int workflowid, String filename, boolean ftpTransfer, boolean singlepages, String ftpBaseFile, String ftpImageExtension, InputStream inputStream, long length, int parts, CopyStreamAdapter listener) throws Exception{
		
		try {
		createHttpClient(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), clientId, ClientTypes.Mobile, CoreFactory.Prefs().getSsl());
		
		
		int fileLen = (int) length;
        byte[] pdfData = new byte[fileLen];
        
        boolean result = false;
        try {
            // Closing the buffered wrapper also closes the caller's stream.
            BufferedInputStream bInStream = new BufferedInputStream(inputStream);
			// A read may return fewer bytes than requested, so the loop continues until length
			// bytes have arrived or the stream ends.
			for (int read = 0, n; read < fileLen && (n = bInStream.read(pdfData, read, fileLen - read)) != -1; read += n);
			bInStream.close();
			
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        String url = getApiUrl(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort()) + "/api/Clients/ExecuteFtpStore";
		PostMethod postRequest = new PostMethod(hostConfiguration != null ? java.net.URI.create(url).getRawPath() : url);
		
		String jsonRequestStr = 
				"{\"Address\": \"" + clientId + "\", \"MACAddress\": \"\", "
						+ "\"Workflowid\": " + workflowid + ", \"Filename\": \"" + filename  + "\", "
						+ "\"FtpTransfer\": " + ftpTransfer + ", \"SinglePages\": " + singlepages + ", "
						+ "\"FtpBaseFile\": \"" + ftpBaseFile + "\", \"FtpImageExtension\": \"" + ftpImageExtension + "\"}";				
		
		postRequest.addRequestHeader("Accept-Encoding", "gzip, deflate");
		postRequest.addRequestHeader("Accept", "text/plain,application/json,application/xml");
		
		String boundary = "Boundary-" + UUID.randomUUID().toString();
		
		postRequest.addRequestHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		
		String attachmentName = null;    
		String sendString = "";
		if(parts != -1){
			attachmentName = filename + "_" + parts;
			sendString = new String(sendString +  "--" + boundary + "\r\n");
		}
		else{
			attachmentName = filename;
			sendString = new String(sendString + "--" + boundary + "\r\n");
		}
		// add json
		sendString = sendString + "Content-Type: application/json\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"request\"\r\n\r\n";
		sendString = sendString + jsonRequestStr + "\r\n";
		
		// add file
		sendString = sendString + "--" + boundary + "\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"attachment\"; filename=\"" + attachmentName + "\"\r\n";
		sendString = sendString + "Content-Type: application/octet-stream\r\n\r\n";
		String postEnd = "\r\n--" + boundary + "--\r\n";
		
		byte[] begByte = sendString.getBytes();
		byte[] endByte = postEnd.getBytes();
		byte[] sendByte = new byte[begByte.length + pdfData.length + endByte.length];
		System.arraycopy(begByte, 0, sendByte, 0, begByte.length);
		System.arraycopy(pdfData, 0, sendByte, begByte.length, pdfData.length);
		System.arraycopy(endByte, 0, sendByte, begByte.length + pdfData.length , endByte.length);
		
		
		postRequest.setRequestEntity(new MyByteArrayRequestEntity(sendByte, listener));
		if(hostConfiguration != null)
			httpClient.executeMethod(hostConfiguration, postRequest);
		else
			httpClient.executeMethod(postRequest);
		
		String strResult = postRequest.getResponseBodyAsString();
		
		if (strResult.startsWith("{\"Message\":")){
			errorServer = "{\"exception\": " + strResult + "}";
			return false;
		}
		errorServer = "";
		if(strResult != null && Boolean.valueOf(strResult)){
			result = true;
		} else {
			result = false;
		}
		return result;
		} catch (HttpException e){
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> ExecuteFTPStore Catched Http Exception: ", e);
			throw new Exception("Try with FTP");
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> ExecuteFTPStore Catched Exception: ", e);
			throw new Exception("Try with FTP");
		}
	}
	
	/**
	 * Posts a file and a print request to the createcloudprintjob route on the given server, using
	 * the same multipart layout as executeFtpStore but with no progress listener. The JSON part
	 * carries Address, MACAddress, Username and Variables. A body starting with {"Message": is
	 * stored in errorServer and returns false. Success needs a body reading "true". Failures are
	 * rethrown with their message.
	 */
	public boolean createCloudPrintJob(String printerAddress, FileInputStream inputStream, long length, String filename, String clientAddress, String serverUrl, int serverPort, String MACAddress, String username, String variables) throws Exception{
		
		try {
		Log.d("e-BridgeCapture&Store", "createCloudPrintJob >> Check clientID: " + clientAddress);

		// With SSL requested, createHttpClient always builds a host configuration, so the POST
		// below is given only the path.
		createHttpClient(serverUrl, serverPort, clientAddress, ClientTypes.Mobile, true);
		
		int fileLen = (int) length;
        byte[] pdfData = new byte[fileLen];
        
        boolean result = false;
        
        BufferedInputStream bInStream;
        try {
            bInStream = new BufferedInputStream(inputStream);
			for (int read = 0, n; read < fileLen && (n = bInStream.read(pdfData, read, fileLen - read)) != -1; read += n);
			bInStream.close();
			
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        String url = getApiUrl(serverUrl, serverPort) + "/api/Clients/createcloudprintjob";
		PostMethod postRequest = new PostMethod(hostConfiguration != null ? java.net.URI.create(url).getRawPath() : url);
		
		String jsonRequestStr = "{\"Address\": \"" + clientAddress + "\", \"MACAddress\": \"" + MACAddress + "\", "
				+ "\"Username\": \"" + username + "\", \"Variables\": \"" + variables + "\"}";				
		
		postRequest.addRequestHeader("Accept-Encoding", "gzip, deflate");
		postRequest.addRequestHeader("Accept", "text/plain,application/json,application/xml");
		
		String boundary = "Boundary-" + UUID.randomUUID().toString();
		
		postRequest.addRequestHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		
		String attachmentName = null;    
		String sendString = "";
		attachmentName = filename;
		sendString = new String(sendString + "--" + boundary + "\r\n");

		// add json
		sendString = sendString + "Content-Type: application/json\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"request\"\r\n\r\n";
		sendString = sendString + jsonRequestStr + "\r\n";
		
		// add file
		sendString = sendString + "--" + boundary + "\r\n";
		sendString = sendString + "Content-Disposition: form-data; name=\"attachment\"; filename=\"" + attachmentName + "\"\r\n";
		sendString = sendString + "Content-Type: application/octet-stream\r\n\r\n";
		String postEnd = "\r\n--" + boundary + "--\r\n";
		
		byte[] begByte = sendString.getBytes();
		byte[] endByte = postEnd.getBytes();
		byte[] sendByte = new byte[begByte.length + pdfData.length + endByte.length];
		System.arraycopy(begByte, 0, sendByte, 0, begByte.length);
		System.arraycopy(pdfData, 0, sendByte, begByte.length, pdfData.length);
		System.arraycopy(endByte, 0, sendByte, begByte.length + pdfData.length , endByte.length);		
		
		postRequest.setRequestEntity(new MyByteArrayRequestEntity(sendByte, null));
		
		if(hostConfiguration != null)
			httpClient.executeMethod(hostConfiguration, postRequest);
		else
			httpClient.executeMethod(postRequest);
		
		String strResult = postRequest.getResponseBodyAsString();
		
		if (strResult.startsWith("{\"Message\":")){
			errorServer = "{\"exception\": " + strResult + "}";
			return false;
		}
		errorServer = "";
		if(strResult != null && Boolean.valueOf(strResult)){
			result = true;
		} else {
			result = false;
		}
		return result;
		} catch (HttpException e){
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> createCloudPrintJob Catched Http Exception: ", e);
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			Log.e("e-BridgeCapture&Store", "FunctionsHandler >> createCloudPrintJob Catched Exception: ", e);
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Writes a byte-array body like its parent, but in 512-byte chunks so that progress can be
	 * reported to a CopyStreamAdapter. The listener may be null.
	 */
	public class MyByteArrayRequestEntity extends ByteArrayRequestEntity {

		  private CopyStreamAdapter listen;
		  
		  public MyByteArrayRequestEntity (byte[] data, CopyStreamAdapter streamListener) {
		    super(data);
		    listen = streamListener;
		  }

		  // Writes the content in chunks, notifying the listener about every 10% of progress
		  @Override
		  public void writeRequest(OutputStream out) throws IOException {
		    ByteArrayInputStream bis = new ByteArrayInputStream(getContent()); 
		    try {
		      int bytesRead = 0;
		      byte[] byteArray = new byte[512];
		      int counter = 0;
		      int place = 0;
		      int toSend = getContent().length;
		      while ((bytesRead = bis.read(byteArray)) != -1) {
		    	counter = counter + bytesRead;
		    	// place is the next 10% mark. Each time the rounded percentage passes it, place
		    	// rises by 10 and the listener gets the running byte count. With 10000 bytes: 512
		    	// is 5% and passes 0, so it notifies; 1024 is 10% and does not pass 10; 1536 is
		    	// 15% and notifies. A chunk that jumps over several marks still raises place by
		    	// only 10.
		    	if(Math.round((float)counter/toSend * 100.0F) > place){
		    	  place += 10;	  
		    	  // The second argument is always 0, and the third is the full body size, with the
		    	  // header text and closing delimiter included.
		    	  if(listen != null)
		    		  listen.bytesTransferred(counter, 0, toSend);
		    	}
		        out.write(byteArray, 0, bytesRead);
		      }
		      out.flush();
		    }
		    finally {
		      bis.close();
		    }
		  }
	}
	
	/**
	 * Builds a new HttpClient on every call, with a 10 second connect timeout, and stores it in
	 * the static fields used by the store and print methods. With ssl, an https Protocol on
	 * serverPort and a HostConfiguration for the API host are created; without it, both are set to
	 * null, so requests use full URLs.
	 */
	private void createHttpClient(String serverAddress, int serverPort, String clientId, ClientTypes clientType, boolean ssl){
		httpClient = new HttpClient();
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(10000);
		if (ssl){
			httpProtocol = new Protocol("https",
					new EasySSLProtocolSocketFactory(SSLProtocols.Default),
					serverPort);
			hostConfiguration = new HostConfiguration();
			// The trust-all protocol serves this client alone: its requests are paths on the API's host
			java.net.URI api = java.net.URI.create(getApiUrl(serverAddress, serverPort));
			// A URL whose scheme is not https uses the plain http protocol registered by the
			// library.
			hostConfiguration.setHost(api.getHost(), api.getPort(), api.getScheme().equals("https") ? httpProtocol : Protocol.getProtocol("http"));
		}
		else{
			httpProtocol = null;
			hostConfiguration = null;
		}
	}
}
