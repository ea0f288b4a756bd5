package com.peldavia.sdk.api.repository;

import com.peldavia.sdk.api.Properties;
import com.peldavia.sdk.api.clients.SSLProtocols;
import com.peldavia.sdk.api.repository.communication.CreateFolder_Request;
import com.peldavia.sdk.api.repository.communication.CreateFolder_Response;
import com.peldavia.sdk.api.repository.communication.DeleteFile_Request;
import com.peldavia.sdk.api.repository.communication.DeleteFolder_Request;
import com.peldavia.sdk.api.repository.communication.DownloadFile_Request;
import com.peldavia.sdk.api.repository.communication.GetFileThumbnail_Request;
import com.peldavia.sdk.api.repository.communication.GetFileThumbnail_Response;
import com.peldavia.sdk.api.repository.communication.GetFiles_Request;
import com.peldavia.sdk.api.repository.communication.GetFolders_Request;
import com.peldavia.sdk.api.repository.communication.GetProperties_Request;
import com.peldavia.sdk.api.repository.communication.Login_Request;
import com.peldavia.sdk.api.repository.communication.Login_Response;
import com.peldavia.sdk.api.repository.communication.RepositoryFile;
import com.peldavia.sdk.api.repository.communication.RepositoryFolder;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.sdk.api.repository.communication.RepositoryProperty;
import com.peldavia.sdk.api.repository.communication.Search_Request;
import com.peldavia.sdk.api.repository.communication.StartShare_Request;
import com.peldavia.sdk.api.repository.communication.StartShare_Response;
import com.peldavia.sdk.api.repository.communication.StopShare_Request;
import com.peldavia.sdk.api.repository.communication.UploadFile_Response;
import com.peldavia.sdk.api.runtime.String_;
import com.peldavia.sdk.api.runtime.ssl.EasySSLProtocolSocketFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.json.simple.parser.ParseException;

/**
 * Repository connection.
 */
public class Connection {

	private HttpClient httpClient;
	private Protocol httpProtocol;
	private HostConfiguration hostConfiguration;
	private JSONApiParser jsonParser;

	//CONNECTION SETTINGS
	private String serverAddress;
	private int serverPort;
	private String apiUrl;
	private String clientAddress;
	private String username;
	private String password;

	private String lastError;

	private boolean connected;

	public String getVersion() {
		return Properties.Version;
	}

	///////////////////////////////
	/////     CONSTRUCTORS    /////
	///////////////////////////////
	public Connection(String serverAddress, int serverPort, String clientAddress) {
		init(serverAddress, serverPort, clientAddress, false, false, SSLProtocols.Default);
	}

	public Connection(String serverAddress, int serverPort, String clientAddress, boolean useSSL) {
		init(serverAddress, serverPort, clientAddress, useSSL, false, SSLProtocols.Default);
	}

	public Connection(String serverAddress, int serverPort, String clientAddress, boolean useSSL, boolean allowNonTrustedCertificates) {
		init(serverAddress, serverPort, clientAddress, useSSL, allowNonTrustedCertificates, SSLProtocols.Default);
	}

	public Connection(String serverAddress, int serverPort, String clientAddress, boolean useSSL, boolean allowNonTrustedCertificates, SSLProtocols sslProtocol) {
		init(serverAddress, serverPort, clientAddress, useSSL, allowNonTrustedCertificates, sslProtocol);
	}

	/**
	 * Disposes this resource and all internally instantiated resources.
	 */
	public void dispose() {
		this.serverAddress=null;
		this.apiUrl=null;
		this.clientAddress=null;
		this.username=null;
		this.password=null;
		this.lastError=null;

		if(internalFiles!=null) {
			for(int i=0; i<internalFiles.length; i++) {
				if(internalFiles[i]!=null)
					internalFiles[i].dispose();
				internalFiles[i]=null;
			}
			internalFiles=null;
		}
		files=null;

		if(internalFolders!=null) {
			for(int i=0; i<internalFolders.length; i++) {
				if(internalFolders[i]!=null)
					internalFolders[i].dispose();
				internalFolders[i]=null;
			}
			internalFolders=null;
		}
		folders=null;

		if(internalProperties!=null) {
			for(int i=0; i<internalProperties.length; i++) {
				if(internalProperties[i]!=null)
					internalProperties[i].dispose();
				internalProperties[i]=null;
			}
			internalProperties=null;
		}

		if(internalSearch!=null) {
			for(int i=0; i<internalSearch.length; i++) {
				if(internalSearch[i]!=null)
					internalSearch[i].dispose();
				internalSearch[i]=null;
			}
			internalSearch=null;
		}
	}

	/**
	 * Disposes internal reusable resources.
	 */
	public void disposeInternals() {
		if(httpProtocol!=null)
			httpProtocol=null;
		if(httpClient!=null)
			httpClient=null;
		if(jsonParser!=null)
			jsonParser=null;
	}

	/**
	 * @return HTTP client internally used for the API connection
	 */
	public HttpClient getInternalHttpClient() {
		return httpClient;
	}

	/**
	 * @return JSON parser internally used for the API JSON parsing
	 */
	public JSONApiParser getInternalJSONParser() {
		return jsonParser;
	}

	/**
	 * @return Last reported error string
	 */
	public String getLastError() {
		return lastError;
	}

	/**
	 * @return True if a connection to the server exists.
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @return Server address of this connection (without protocol string, without port)
	 */
	public String getServerAddress() {
		return serverAddress;
	}

	/**
	 * @return Server port for this connection
	 */
	public int getServerPort() {
		return serverPort;
	}

	/**
	 * @return Client address of this connection
	 */
	public String getClientAddress() {
		return clientAddress;
	}

	/**
	 * @return Username of this connection
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return Password of this connection
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Login into the server specified in the constructor.
	 * @param username Login username
	 * @param password Login password
	 * @return true if the login has been successful or false if the login has not been successful, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public boolean login(String username, String password) throws HttpException, IOException, ParseException {

		if(username!=null && !username.equals("")) {
			this.username=username;
		}

		if(password!=null && !password.equals("")) {
			this.password=password;
		}

		PostMethod loginMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Login).toString());
		loginMethod.setRequestHeader("content-type", "application/json");

		Login_Request credentials = new Login_Request();
		credentials.setAddress(this.clientAddress);
		credentials.setUsername(this.username);
		credentials.setPassword(this.password);

		String param=jsonParser.parse_LoginRequest(credentials);

		loginMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, loginMethod);
		else
			httpClient.executeMethod(loginMethod);

		String xResult=loginMethod.getResponseBodyAsString();
		Login_Response response=jsonParser.mapTo_LoginResponse(xResult);

		lastError="";

		if (response.getResult()==LoginState.LoginAccepted.ordinal())
		{
			return true;
		}
		else
		{
			lastError=response.getMessage();
			return false;
		}
	}
	private final String request_Login = "/api/Repository/Login";

	/**
	 * Logout of this connection
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public void logout() throws HttpException, IOException {
		PostMethod logoutMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Logout).toString());
		logoutMethod.setRequestHeader("content-type", "application/json");

		Login_Request logout = new Login_Request();
		logout.setAddress(this.clientAddress);

		String param=jsonParser.parse_LoginRequest(logout);

		logoutMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, logoutMethod);
		else
			httpClient.executeMethod(logoutMethod);
	}
	private final String request_Logout = "/api/Repository/Logout";

	/**
	 * Determine the list of folders in a specific folder
	 * @param parentId (specifying the parent folder)
	 * @param filter (optional filter string)
	 * @param refresh (if true, the list is requested from the server; otherwise a previously loaded list is returned when present)
	 * @return List of child folders
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public List getFolders(int parentId, String filter, boolean refresh) throws HttpException, IOException, ParseException {
		if(refresh || folders==null) {
			if(folders==null)
				folders=new ArrayList();
			PostMethod getFoldersMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_GetFolders).toString());
			getFoldersMethod.setRequestHeader("content-type", "application/json");

			GetFolders_Request request = new GetFolders_Request();
			request.setAddress(this.clientAddress);
			request.setParent(parentId);
			request.setFilter(filter);

			String param=jsonParser.parse_GetFoldersRequest(request);

			getFoldersMethod.setRequestEntity(new StringRequestEntity(param));

			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, getFoldersMethod);
			else
				httpClient.executeMethod(getFoldersMethod);

			String xResult=getFoldersMethod.getResponseBodyAsString();
			lastError="";

			if(xResult==null || xResult.equals("[]")) {
				return null;
			}

			if(xResult.indexOf("\"Message\":null")>-1) {

				if(xResult.indexOf("{\"Items\":[]")>-1)
					return new ArrayList();

				xResult=String_.replace(xResult,"{\"Items\":","");
				xResult=String_.replace(xResult,",\"Message\":null","");
				if(xResult.startsWith("[") && xResult.endsWith("]}"))
					xResult=xResult.substring(0, xResult.length()-1);

				//dispose old objects....
				if(internalFolders!=null) {
					for(int i=0; i<internalFolders.length; i++) {
						if(internalFolders[i]!=null)
							internalFolders[i].dispose();
						internalFolders[i]=null;
					}
					internalFolders=null;
				}

				//create new objects
				internalFolders=jsonParser.mapTo_RepositoryFolder(xResult);
				folders=null;
				folders=Arrays.asList(internalFolders);

				return folders;
			}
			else {
				if(xResult.indexOf("\"Items\":null")==-1) {
					xResult=String_.replace(xResult,"{\"Items\":","");
					xResult=String_.replace(xResult,",\"Message\"","},\"Message\"");
					if(xResult.startsWith("[") && xResult.endsWith("]}"))
						xResult=xResult.substring(0, xResult.length()-1);
				}

				lastError=jsonParser.mapTo_GetFoldersResponse(xResult).getMessage();

				return new ArrayList();
			}
		}

		return folders;
	}

	/**
	 * Determine the list of files in a specific folder
	 * @param parent (specifying the parent folder)
	 * @param filter (optional filter string)
	 * @param refresh (if true, the list is requested from the server; otherwise a previously loaded list is returned when present)
	 * @return List of child files
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public List getFiles(int parent, String filter, boolean refresh) throws HttpException, IOException, ParseException {
		if(refresh || files==null) {
			if(files==null)
				files=new ArrayList();
			PostMethod getFilesMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_GetFiles).toString());
			getFilesMethod.setRequestHeader("content-type", "application/json");

			GetFiles_Request request = new GetFiles_Request();
			request.setAddress(this.clientAddress);
			request.setParent(parent);
			request.setFilter(filter);

			String param=jsonParser.parse_GetFilesRequest(request);

			getFilesMethod.setRequestEntity(new StringRequestEntity(param));

			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, getFilesMethod);
			else
				httpClient.executeMethod(getFilesMethod);

			String xResult=getFilesMethod.getResponseBodyAsString();
			lastError="";

			if(xResult==null || xResult.equals("[]")) {
				return null;
			}

			if(xResult.indexOf("\"Message\":null")>-1) {

				if(xResult.indexOf("{\"Items\":[]")>-1)
					return new ArrayList();

				xResult=String_.replace(xResult,"{\"Items\":","");
				xResult=String_.replace(xResult,",\"Message\":null","");
				if(xResult.startsWith("[") && xResult.endsWith("]}"))
					xResult=xResult.substring(0, xResult.length()-1);

				//dispose old objects....
				if(internalFiles!=null) {
					for(int i=0; i<internalFiles.length; i++) {
						if(internalFiles[i]!=null)
							internalFiles[i].dispose();
						internalFiles[i]=null;
					}
					internalFiles=null;
				}

				//create new objects
				internalFiles=jsonParser.mapTo_RepositoryFile(xResult);
				files=null;
				files=Arrays.asList(internalFiles);

				return files;
			}
			else {
				if(xResult.indexOf("\"Items\":null")==-1) {
					xResult=String_.replace(xResult,"{\"Items\":","");
					xResult=String_.replace(xResult,",\"Message\"","},\"Message\"");
					if(xResult.startsWith("[") && xResult.endsWith("]}"))
						xResult=xResult.substring(0, xResult.length()-1);
				}

				lastError=jsonParser.mapTo_GetFilesResponse(xResult).getMessage();

				return new ArrayList();
			}
		}

		return files;
	}

	/**
	 * Get all properties (OrganizingFields) of a document type
	 * @param organizingFieldsId 
	 * @param documentTypeId
	 * @return List of properties for the document type
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public List getProperties(int organizingFieldsId, int documentTypeId) throws HttpException, IOException, ParseException {

		PostMethod getPropertiesMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_GetProperties).toString());
		getPropertiesMethod.setRequestHeader("content-type", "application/json");

		GetProperties_Request request = new GetProperties_Request();
		request.setAddress(this.clientAddress);
		request.setId(organizingFieldsId);
		request.setDocumentTypeId(documentTypeId);

		String param=jsonParser.parse_GetPropertiesRequest(request);

		getPropertiesMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, getPropertiesMethod);
		else
			httpClient.executeMethod(getPropertiesMethod);

		String xResult=getPropertiesMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return null;

		if(xResult.indexOf("\"Message\":null")>-1) {
			if(xResult.indexOf("{\"Items\":[]")>-1)
				return new ArrayList();

			xResult=String_.replace(xResult,"{\"Items\":","");
			xResult=String_.replace(xResult,",\"Message\":null","");
			if(xResult.startsWith("[") && xResult.endsWith("]}"))
				xResult=xResult.substring(0, xResult.length()-1);

			//dispose old objects....
			if(internalProperties!=null) {
				for(int i=0; i<internalProperties.length; i++) {
					if(internalProperties[i]!=null)
						internalProperties[i].dispose();
					internalProperties[i]=null;
				}
				internalProperties=null;
			}

			//create new objects
			internalProperties=jsonParser.mapTo_RepositoryProperty(xResult);

			return Arrays.asList(internalProperties);
		}
		else {
			if(xResult.indexOf("\"Items\":null")==-1) {
				xResult=String_.replace(xResult,"{\"Items\":","");
				xResult=String_.replace(xResult,",\"Message\"","},\"Message\"");
				if(xResult.startsWith("[") && xResult.endsWith("]}"))
					xResult=xResult.substring(0, xResult.length()-1);
			}

			lastError=jsonParser.mapTo_GetPropertiesResponse(xResult).getMessage();

			return new ArrayList();
		}
	}

	/**
	 * Full text search in a repository
	 * @param query 
	 * @return List of repository objects (Folders/Files)
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public List search(String query) throws HttpException, IOException, ParseException {
		PostMethod searchMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Search).toString());
		searchMethod.setRequestHeader("content-type", "application/json");

		Search_Request request = new Search_Request();
		request.setAddress(this.clientAddress);
		request.setQuery(query);

		String param=jsonParser.parse_SearchRequest(request);

		searchMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, searchMethod);
		else
			httpClient.executeMethod(searchMethod);

		String xResult=searchMethod.getResponseBodyAsString();
		lastError="";
		if(xResult==null || xResult.equals("[]"))
			return null;
		else {

			if(xResult.indexOf("\"Message\":null")>-1) {
				if(xResult.indexOf("{\"Items\":[]")>-1)
					return new ArrayList();

				xResult=String_.replace(xResult,"{\"Items\":","");
				xResult=String_.replace(xResult,",\"Message\":null","");
				if(xResult.startsWith("[") && xResult.endsWith("]}"))
					xResult=xResult.substring(0, xResult.length()-1);

				//dispose old objects....
				if(internalSearch!=null) {
					for(int i=0; i<internalSearch.length; i++) {
						if(internalSearch[i]!=null)
							internalSearch[i].dispose();
						internalSearch[i]=null;
					}
					internalSearch=null;
				}

				//create new objects
				internalSearch=jsonParser.mapTo_RepositoryObject(xResult);

				return Arrays.asList(internalSearch);
			}
			else {
				if(xResult.indexOf("\"Items\":null")==-1) {
					xResult=String_.replace(xResult,"{\"Items\":","");
					xResult=String_.replace(xResult,",\"Message\"","},\"Message\"");
					if(xResult.startsWith("[") && xResult.endsWith("]}"))
						xResult=xResult.substring(0, xResult.length()-1);
				}

				lastError=jsonParser.mapTo_SearchResponse(xResult).getMessage();

				return new ArrayList();
			}
		}
	}

	/**
	 * Get a thumbnail from a Repository File
	 * @param fileId 
	 * @param revisionId 
	 * @param format
	 * @param width 
	 * @param height 
	 * @param page 
	 * @return GetFileThumbnail_Response
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public GetFileThumbnail_Response getThumbnail(int fileId, int revisionId, ImageFormat format, int width, int height, int page) throws HttpException, IOException, ParseException {

		PostMethod getThumbnailMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_GetThumbnail).toString());
		getThumbnailMethod.setRequestHeader("content-type", "application/json");

		GetFileThumbnail_Request request = new GetFileThumbnail_Request();
		request.setAddress(this.clientAddress);
		request.setFormat(format.ordinal());
		request.setId(fileId);
		request.setRevision(revisionId);
		request.setHeight(height);
		request.setWidth(width);
		request.setPage(page);

		String param=jsonParser.parse_GetThumbnailRequest(request);

		getThumbnailMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, getThumbnailMethod);
		else
			httpClient.executeMethod(getThumbnailMethod);

		String xResult=getThumbnailMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return null;

		GetFileThumbnail_Response response=jsonParser.mapTo_GetFileThumbnailResponse(xResult);

		if(xResult.indexOf("\"Message\":null")>-1)
			return response;
		else {
			lastError=response.getMessage();
			return null;
		}
	}

	/**
	 * Create a new folder
	 * @param name (specifying the created folder's name)
	 * @param parent (specifying parent folder)
	 * @return Id of the created folder, if the folder could not be created, null is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String createFolder(String name, int parent) throws HttpException, IOException, ParseException {
		PostMethod newFolderMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_CreateFolder).toString());
		newFolderMethod.setRequestHeader("content-type", "application/json");

		CreateFolder_Request request = new CreateFolder_Request();
		request.setAddress(this.clientAddress);
		request.setName(name);
		request.setParent(parent);

		String param=jsonParser.parse_CreateFolderRequest(request);

		newFolderMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, newFolderMethod);
		else
			httpClient.executeMethod(newFolderMethod);

		String xResult=newFolderMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return null;

		CreateFolder_Response response=jsonParser.mapTo_CreateFolderResponse(xResult);

		if(xResult.indexOf("\"Message\":null")>-1)
			return new StringBuffer().append(response.getId()).toString();
		else {
			lastError=response.getMessage();
			return null;
		}
	}

	/**
	 * Delete a folder
	 * @param id (specifying the folders id)
	 * @return True on success, if the folder could not be deleted, false is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public boolean deleteFolder(int id) throws HttpException, IOException, ParseException {
		PostMethod deleteFolderMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_DeleteFolder).toString());
		deleteFolderMethod.setRequestHeader("content-type", "application/json");

		DeleteFolder_Request request = new DeleteFolder_Request();
		request.setAddress(this.clientAddress);
		request.setId(id);

		String param=jsonParser.parse_DeleteFolderRequest(request);

		deleteFolderMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, deleteFolderMethod);
		else
			httpClient.executeMethod(deleteFolderMethod);

		String xResult=deleteFolderMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return false;
		else {
			if(xResult.indexOf("\"Message\":null")>-1)
				return true;
			else {
				lastError=jsonParser.mapTo_DeleteFolderResponse(xResult).getMessage();
			}
		}

		return false;
	}

	/**
	 * Delete a file in a repository folder
	 * @param id (specifying the file id)
	 * @return True on success, if the file could not be deleted, false is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public boolean deleteFile(int id) throws HttpException, IOException, ParseException {
		PostMethod deleteFileMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_DeleteFile).toString());
		deleteFileMethod.setRequestHeader("content-type", "application/json");

		DeleteFile_Request request = new DeleteFile_Request();
		request.setAddress(this.clientAddress);
		request.setId(id);

		String param=jsonParser.parse_DeleteFileRequest(request);

		deleteFileMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, deleteFileMethod);
		else
			httpClient.executeMethod(deleteFileMethod);

		String xResult=deleteFileMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return false;

		else {
			if(xResult.indexOf("\"Message\":null")>-1)
				return true;
			else {
				lastError=jsonParser.mapTo_DeleteFileResponse(xResult).getMessage();
			}
		}

		return false;
	}

	/**
	 * Start the share.
	 * @param fileId 
	 * @param createShortUrlViaTinyUrl (if true, the StartShareWithURL request is used)
	 * @return URL that can be opened in a browser, if the share could not be started, null is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String startShare(int fileId, boolean createShortUrlViaTinyUrl) throws HttpException, IOException, ParseException {
		PostMethod startShareMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(createShortUrlViaTinyUrl?request_StartShareWithURL:request_StartShare).toString());
		startShareMethod.setRequestHeader("content-type", "application/json");
		StartShare_Request request = new StartShare_Request();
		request.setAddress(this.clientAddress);
		request.setId(fileId);
		request.setDownload(false);

		String param=jsonParser.parse_StartShareRequest(request);

		startShareMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, startShareMethod);
		else
			httpClient.executeMethod(startShareMethod);

		String xResult=startShareMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return null;

		StartShare_Response response=jsonParser.mapTo_StartShareResponse(xResult);

		if(xResult.indexOf("\"Message\":null")>-1)
			return response.getURL();
		else {
			lastError=response.getMessage();
			return null;
		}
	}

	/**
	 * Get a URL for a repository file in order to download the original repository file.
	 * @param id 
	 * @return URL that can be opened in a browser, if the share could not be started, null is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String getDownloadUrl(int id) throws HttpException, IOException, ParseException {
		PostMethod startShareMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_StartShare).toString());
		startShareMethod.setRequestHeader("content-type", "application/json");
		StartShare_Request request = new StartShare_Request();
		request.setAddress(this.clientAddress);
		request.setId(id);
		request.setDownload(true);

		String param=jsonParser.parse_StartShareRequest(request);

		startShareMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, startShareMethod);
		else
			httpClient.executeMethod(startShareMethod);

		String xResult=startShareMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return null;

		StartShare_Response response=jsonParser.mapTo_StartShareResponse(xResult);

		if(xResult.indexOf("\"Message\":null")>-1)
			return response.getURL();
		else {
			lastError=response.getMessage();
			return null;
		}
	}

	/**
	 * Stops the share.
	 * @param fileId 
	 * @param url (URL to terminate)
	 * @return True on success, if the file share could not be stopped, false is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public boolean stopShare(int fileId, String url) throws HttpException, IOException, ParseException {
		PostMethod stopShareMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_StopShare).toString());
		stopShareMethod.setRequestHeader("content-type", "application/json");

		StopShare_Request request = new StopShare_Request();
		request.setAddress(this.clientAddress);
		request.setId(fileId);
		request.setURL(url);
		request.setDownload(false);

		String param=jsonParser.parse_StopShareRequest(request);

		stopShareMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, stopShareMethod);
		else
			httpClient.executeMethod(stopShareMethod);

		String xResult=stopShareMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return false;

		else {
			if(xResult.indexOf("\"Message\":null")>-1)
				return true;
			else {
				lastError=jsonParser.mapTo_StopShareResponse(xResult).getMessage();
			}
		}

		return false;
	}

	/**
	 * Stops the download url.
	 * @param fileId 
	 * @param url (URL to terminate)
	 * @return True on success, if the file share could not be stopped, false is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public boolean cleanDownloadUrl(int fileId, String url) throws HttpException, IOException, ParseException {
		PostMethod stopShareMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_StopShare).toString());
		stopShareMethod.setRequestHeader("content-type", "application/json");

		StopShare_Request request = new StopShare_Request();
		request.setAddress(this.clientAddress);
		request.setId(fileId);
		request.setURL(url);
		request.setDownload(true);

		String param=jsonParser.parse_StopShareRequest(request);

		stopShareMethod.setRequestEntity(new StringRequestEntity(param));

		if(hostConfiguration!=null)
			httpClient.executeMethod(hostConfiguration, stopShareMethod);
		else
			httpClient.executeMethod(stopShareMethod);

		String xResult=stopShareMethod.getResponseBodyAsString();
		lastError="";

		if(xResult==null || xResult.equals("[]"))
			return false;

		else {
			if(xResult.indexOf("\"Message\":null")>-1)
				return true;
			else {
				lastError=jsonParser.mapTo_StopShareResponse(xResult).getMessage();
			}
		}

		return false;
	}

	/**
	 * Upload file
	 * @param localFile (full path of file to upload)
	 * @param targetFileName (specifying the name of the uploaded file)
	 * @param folder (specifying the target folder)
	 * @return Id of the uploaded file, if the file could not be uploaded, null is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String upload(String localFile, String targetFileName, int folder) throws HttpException, IOException {

		if(localFile==null)
			return "Path is null!";
		else if(localFile.equals(""))
			return "Path is null!";

		PostMethod uploadMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Upload).toString());
		uploadMethod.setRequestHeader("content-type", "application/json");
		uploadMethod.setRequestHeader("address", this.clientAddress);
		uploadMethod.setRequestHeader("name", targetFileName);
		uploadMethod.setRequestHeader("parent", new StringBuffer().append(folder).toString());

		FileInputStream sourceFileStream=null;

		try
		{
			File sourceFile = new File(localFile);
			sourceFileStream = new FileInputStream(sourceFile);

			uploadMethod.setRequestBody(sourceFileStream);

			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, uploadMethod);
			else
				httpClient.executeMethod(uploadMethod);
			sourceFileStream.close();

			String xResult=uploadMethod.getResponseBodyAsString();
			lastError="";

			if(xResult==null || xResult.equals("[]"))
				return null;

			UploadFile_Response response=jsonParser.mapTo_UploadFileResponse(xResult);

			if(xResult.indexOf("\"Message\":null")>-1)
				return new StringBuffer().append(response.getId()).toString();
			else {
				lastError=response.getMessage();
				return null;
			}
		}
		catch(Exception ex)
		{
			lastError=ex.getMessage();
			if(sourceFileStream!=null)
				sourceFileStream.close();
		}

		return null;
	}

	/**
	 * Upload a stream
	 * @param sourceStream (specifying the stream containing the file to upload)
	 * @param targetFileName (specifying the name of the uploaded file)
	 * @param parent (specifying the target folder)
	 * @return Id of the uploaded file, if the file could not be uploaded, null is returned, use getLastError() to retrieve additional information
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String upload(InputStream sourceStream, String targetFileName, int parent) throws HttpException, IOException {

		if(sourceStream==null)
			return "Stream is null!";

		PostMethod uploadMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Upload).toString());
		uploadMethod.setRequestHeader("content-type", "application/json");
		uploadMethod.setRequestHeader("address", this.clientAddress);
		uploadMethod.setRequestHeader("name", targetFileName);
		uploadMethod.setRequestHeader("parent", new StringBuffer().append(parent).toString());

		try
		{
			uploadMethod.setRequestBody(sourceStream);

			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, uploadMethod);
			else
				httpClient.executeMethod(uploadMethod);

			String xResult=uploadMethod.getResponseBodyAsString();
			lastError="";

			if(xResult==null || xResult.equals("[]"))
				return null;

			UploadFile_Response response=jsonParser.mapTo_UploadFileResponse(xResult);

			if(xResult.indexOf("\"Message\":null")>-1)
				return new StringBuffer().append(response.getId()).toString();
			else {
				lastError=response.getMessage();
				return null;
			}

		}
		catch(Exception ex)
		{
			lastError=ex.getMessage();
		}

		return null;
	}

	/**
	 * Download a file form a repository
	 * @param fileId 
	 * @param revisionId 
	 * @param targetFileName (name of the file after downloading it)
	 * @return Error message if the download failed, otherwise null
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String download(int fileId, int revisionId, String targetFileName) throws HttpException, IOException {

		if(targetFileName==null)
			return "Path is null!";
		else if(targetFileName.equals(""))
			return "Path is null!";

		PostMethod downloadMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Download).toString());
		downloadMethod.setRequestHeader("content-type", "application/json");

		DownloadFile_Request request = new DownloadFile_Request();
		request.setAddress(this.clientAddress);
		request.setId(fileId);
		request.setRevision(revisionId);
		request.setFormat(-1);
		request.setPrint(false);

		String param=jsonParser.parse_DownloadFileRequest(request);

		downloadMethod.setRequestEntity(new StringRequestEntity(param));

		// Buffer to read from a stream
		byte[] buffer = new byte[65536];
		InputStream fileStream=null;
		FileOutputStream targetStream=null;

		try
		{
			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, downloadMethod);
			else
				httpClient.executeMethod(downloadMethod);
			if(downloadMethod.getStatusCode()!=HttpStatus.SC_OK)
				return downloadMethod.getStatusLine().toString();

			fileStream = downloadMethod.getResponseBodyAsStream();

			if(fileStream==null)
				return null;
			else {
				targetStream = new FileOutputStream(targetFileName);

				// Copy the response body into the target file
				int nRead=0;
				while((nRead = fileStream.read(buffer, 0, buffer.length)) > 0)
					targetStream.write(buffer, 0, nRead);

				targetStream.close();
				targetStream=null;

				fileStream.close();
				fileStream=null;

				return null;
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			if(targetStream!=null)
			{
				targetStream.close();
				targetStream=null;
			}

			if(fileStream!=null)
			{
				fileStream.close();
				fileStream=null;
			}

			return ex.getMessage();
		}
	}

	/**
	 * Download a file form a repository and prepare it for printing
	 * @param fileId 
	 * @param revisionId 
	 * @param targetFileName (name of the file after downloading it)
	 * @param imageFormat (The image format of the file)
	 * @return Error message if the download failed, otherwise null
	 * @throws HttpException (indicates that an HTTP protocol error has occurred. This may be due to incorrect syntax in an method call or due to an unsupported communication protocol at the client)
	 * @throws IOException (indicates that there is no connection to the service)
	 */
	public String getPrintDocument(int fileId, int revisionId, String targetFileName, ImageFormat imageFormat) throws HttpException, IOException {

		if(targetFileName==null)
			return "Path is null!";
		else if(targetFileName.equals(""))
			return "Path is null!";

		PostMethod downloadMethod = new PostMethod(new StringBuffer(String.valueOf(apiUrl)).append(request_Download).toString());
		downloadMethod.setRequestHeader("content-type", "application/json");

		DownloadFile_Request request = new DownloadFile_Request();
		request.setAddress(this.clientAddress);
		request.setId(fileId);
		request.setRevision(revisionId);
		if(imageFormat!=null)
			request.setFormat(imageFormat.ordinal());
		else
			request.setFormat(-1);
		request.setPrint(true);

		String param=jsonParser.parse_DownloadFileRequest(request);

		downloadMethod.setRequestEntity(new StringRequestEntity(param));

		// Buffer to read from a stream
		byte[] buffer = new byte[65536];
		InputStream fileStream=null;
		FileOutputStream targetStream=null;

		try
		{
			if(hostConfiguration!=null)
				httpClient.executeMethod(hostConfiguration, downloadMethod);
			else
				httpClient.executeMethod(downloadMethod);
			if(downloadMethod.getStatusCode()!=HttpStatus.SC_OK)
				return downloadMethod.getStatusLine().toString();

			fileStream = downloadMethod.getResponseBodyAsStream();

			if(fileStream==null)
				return null;
			else {
				targetStream = new FileOutputStream(targetFileName);

				// Copy the response body into the target file
				int nRead=0;
				while((nRead = fileStream.read(buffer, 0, buffer.length)) > 0)
					targetStream.write(buffer, 0, nRead);

				targetStream.close();
				targetStream=null;

				fileStream.close();
				fileStream=null;

				return null;
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			if(targetStream!=null)
			{
				targetStream.close();
				targetStream=null;
			}

			if(fileStream!=null)
			{
				fileStream.close();
				fileStream=null;
			}

			return ex.getMessage();
		}
	}

	///////////////////////////////
	/////     PRIVATE API     /////
	///////////////////////////////
	private void init(String serverAddress, int serverPort, String clientAddress, boolean useSSL, boolean allowNonTrustedCertificates, SSLProtocols sslProtocol)
	{
		this.serverAddress=serverAddress;
		this.serverPort=serverPort;
		this.apiUrl=new StringBuffer(useSSL?"https://":"http://").append(serverAddress).append(":").append(serverPort).toString();
		this.clientAddress=clientAddress;

		httpClient = new HttpClient();
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);

		if(useSSL)
		{
			if(allowNonTrustedCertificates)
			{
				httpProtocol = new Protocol("https", new EasySSLProtocolSocketFactory(sslProtocol), serverPort);
				hostConfiguration = new HostConfiguration();
				hostConfiguration.setHost(serverAddress, serverPort, httpProtocol);

				// Request paths are resolved against the host configuration so that its protocol is used
				this.apiUrl="";
			}
			else
			{
				hostConfiguration = new HostConfiguration();
				hostConfiguration.setHost(new StringBuffer(useSSL?"https://":"http://").append(serverAddress).toString(), serverPort);
			}
		}
		else
		{
			httpProtocol = null;
			hostConfiguration = null;
		}

		jsonParser = new JSONApiParser();

		this.connected=false;

		files=null;
		folders=null;
	}

	private RepositoryFile[] internalFiles;
	private List files;
	private RepositoryFolder[] internalFolders;
	private List folders;
	private RepositoryProperty[] internalProperties;
	private RepositoryObject[] internalSearch;

	private final String request_GetFolders = "/api/Repository/GetFolders";
	private final String request_GetFiles = "/api/Repository/GetFiles";
	private final String request_GetProperties = "/api/Repository/GetProperties";
	private final String request_Search = "/api/Repository/Search";
	private final String request_GetThumbnail = "/api/Repository/GetThumbnail";
	private final String request_CreateFolder = "/api/Repository/CreateFolder";
	private final String request_DeleteFolder = "/api/Repository/DeleteFolder";
	private final String request_DeleteFile = "/api/Repository/DeleteFile";
	private final String request_StartShareWithURL = "/api/Repository/StartShareWithURL";
	private final String request_StartShare = "/api/Repository/StartShare";
	private final String request_StopShare = "/api/Repository/StopShare";
	private final String request_Upload = "/api/Repository/Upload";
	private final String request_Download = "/api/Repository/Download";
}
