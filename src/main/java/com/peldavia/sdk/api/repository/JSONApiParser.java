/*
 * Translates between repository request and response objects and JSON text using the json-simple
 * library. Each parse_ method copies getters from a request object into a JSONObject and returns
 * its JSON string. Each mapTo_ method runs the inherited parser on a reply string and copies
 * fields into a new response object, or into an array of folders, files, properties or mixed
 * objects. Whole numbers arrive from json-simple as Long and are narrowed to int, so a missing
 * numeric key throws NullPointerException and a fractional number fails the cast.
 */
package com.peldavia.sdk.api.repository;

import org.apache.commons.codec.binary.Base64;
import com.peldavia.sdk.api.repository.communication.CreateFolder_Request;
import com.peldavia.sdk.api.repository.communication.CreateFolder_Response;
import com.peldavia.sdk.api.repository.communication.DeleteFile_Request;
import com.peldavia.sdk.api.repository.communication.DeleteFile_Response;
import com.peldavia.sdk.api.repository.communication.DeleteFolder_Request;
import com.peldavia.sdk.api.repository.communication.DeleteFolder_Response;
import com.peldavia.sdk.api.repository.communication.DownloadFile_Request;
import com.peldavia.sdk.api.repository.communication.GetFileThumbnail_Request;
import com.peldavia.sdk.api.repository.communication.GetFileThumbnail_Response;
import com.peldavia.sdk.api.repository.communication.GetFiles_Request;
import com.peldavia.sdk.api.repository.communication.GetFiles_Response;
import com.peldavia.sdk.api.repository.communication.GetFolders_Request;
import com.peldavia.sdk.api.repository.communication.GetFolders_Response;
import com.peldavia.sdk.api.repository.communication.GetProperties_Request;
import com.peldavia.sdk.api.repository.communication.GetProperties_Response;
import com.peldavia.sdk.api.repository.communication.Login_Request;
import com.peldavia.sdk.api.repository.communication.Login_Response;
import com.peldavia.sdk.api.repository.communication.RepositoryFile;
import com.peldavia.sdk.api.repository.communication.RepositoryFolder;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.sdk.api.repository.communication.RepositoryProperty;
import com.peldavia.sdk.api.repository.communication.Search_Request;
import com.peldavia.sdk.api.repository.communication.Search_Response;
import com.peldavia.sdk.api.repository.communication.StartShare_Request;
import com.peldavia.sdk.api.repository.communication.StartShare_Response;
import com.peldavia.sdk.api.repository.communication.StopShare_Request;
import com.peldavia.sdk.api.repository.communication.StopShare_Response;
import com.peldavia.sdk.api.repository.communication.UploadFile_Response;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONApiParser extends JSONParser
{
	
	
	/**
	 * Serializes the four login fields under fixed keys; a null getter value is written as JSON
	 * null, and key order in the output follows the map's hashing, not the put order.
	 */
	public String parse_LoginRequest(final Login_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Domain", data.getDomain());
		obj.put("Password", data.getPassword());
		obj.put("Username", data.getUsername());
		return obj.toJSONString();
	}
	/**
	 * A reply that parses to JSON null yields an empty Login_Response, while a JSON array fails
	 * the cast with ClassCastException.
	 */
	public Login_Response mapTo_LoginResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final Login_Response result = new Login_Response();
		if(obj == null) return result;
		// Result must be present and integral: a missing key throws on intValue, and a value such
		// as 1.0 arrives as Double and fails the Long cast.
		result.setResult(((Long)obj.get("Result")).intValue());
		result.setMessage((String)obj.get("Message"));
		result.setPassword((String)obj.get("Password"));
		result.setUsername((String)obj.get("Username"));
		result.setDomain((String)obj.get("Domain"));
		return result;
	}
	
	public String parse_GetFoldersRequest(final GetFolders_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Filter", data.getFilter());
		// The int parent is boxed as Long so it is written as a bare number, e.g. parent 12
		// becomes "Parent":12.
		obj.put("Parent", new Long(data.getParent()));
		return obj.toJSONString();
	}
	/**
	 * The reply must be a top-level JSON array; a JSON null makes list.size() throw.
	 */
	public RepositoryFolder[] mapTo_RepositoryFolder(final String data) throws ParseException
	{
		final JSONArray list = (JSONArray) super.parse(data);
		// The array is sized to every element, null ones included.
		final RepositoryFolder[] result = new RepositoryFolder[list.size()];
		int index = 0;
		
		for(JSONObject obj : (Iterable<JSONObject>)list)
		{
			// Null entries are skipped without advancing index, so they leave null slots at the
			// end: [A, null, B] gives {A, B, null}.
			if(obj == null) continue;
			result[index] = new RepositoryFolder();
			// Each numeric key here is required; intValue keeps only the low 32 bits, so
			// 4294967297 would become 1.
			result[index].setChildren(((Long)obj.get("Children")).intValue());
			result[index].setCreatedDate((String)obj.get("CreatedDate"));
			result[index].setHits(((Long)obj.get("Hits")).intValue());
			result[index].setId(((Long)obj.get("Id")).intValue());
			// IsFolder is fixed to true rather than read from the reply, unlike
			// mapTo_RepositoryObject.
			result[index].setIsFolder(true);
			result[index].setModifiedDate((String)obj.get("ModifiedDate"));
			result[index].setName((String)obj.get("Name"));
			result[index].setParentId(((Long)obj.get("ParentId")).intValue());
			result[index].setParentName((String)obj.get("ParentName"));
			index++;
		}
		return result;
	}
	/**
	 * Only Message is taken from the reply object; folder entries are read by
	 * mapTo_RepositoryFolder.
	 */
	public GetFolders_Response mapTo_GetFoldersResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final GetFolders_Response result = new GetFolders_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	public String parse_GetFilesRequest(final GetFiles_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Filter", data.getFilter());
		obj.put("Parent", new Long(data.getParent()));
		return obj.toJSONString();
	}
	/**
	 * Same array walk as mapTo_RepositoryFolder, with Length and Pages required instead of
	 * Children and IsFolder forced to false.
	 */
	public RepositoryFile[] mapTo_RepositoryFile(final String data) throws ParseException
	{
		final JSONArray list = (JSONArray) super.parse(data);
		final RepositoryFile[] result = new RepositoryFile[list.size()];
		int index = 0;
		
		for(JSONObject obj : (Iterable<JSONObject>)list)
		{
			if(obj == null) continue;
			result[index] = new RepositoryFile();
			result[index].setCreatedDate((String)obj.get("CreatedDate"));
			result[index].setHits(((Long)obj.get("Hits")).intValue());
			result[index].setId(((Long)obj.get("Id")).intValue());
			result[index].setIsFolder(false);
			// Length is narrowed to int like the other numbers, so only the low 32 bits of a
			// larger value survive.
			result[index].setLength(((Long)obj.get("Length")).intValue());
			result[index].setModifiedDate((String)obj.get("ModifiedDate"));
			result[index].setName((String)obj.get("Name"));
			result[index].setPages(((Long)obj.get("Pages")).intValue());
			result[index].setParentId(((Long)obj.get("ParentId")).intValue());
			result[index].setParentName((String)obj.get("ParentName"));
			index++;
		}
		return result;
	}
	/**
	 * Only Message is read here; file entries come from mapTo_RepositoryFile.
	 */
	public GetFiles_Response mapTo_GetFilesResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final GetFiles_Response result = new GetFiles_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	public String parse_GetPropertiesRequest(final GetProperties_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		// Both Id and DocumentTypeId are written as JSON numbers.
		obj.put("Id", new Long(data.getId()));
		obj.put("DocumentTypeId", new Long(data.getDocumentTypeId()));
		return obj.toJSONString();
	}
	/**
	 * Each property needs a numeric Id; Name and Value stay null when absent but fail the cast if
	 * sent as numbers.
	 */
	public RepositoryProperty[] mapTo_RepositoryProperty(final String data) throws ParseException
	{
		final JSONArray list = (JSONArray) super.parse(data);
		final RepositoryProperty[] result = new RepositoryProperty[list.size()];
		int index = 0;
		
		for(JSONObject obj : (Iterable<JSONObject>)list)
		{
			if(obj == null) continue;
			result[index] = new RepositoryProperty();
			result[index].setId(((Long)obj.get("Id")).intValue());
			result[index].setName((String)obj.get("Name"));
			result[index].setValue((String)obj.get("Value"));
			index++;
		}
		return result;
	}
	/**
	 * Only Message is read here; properties come from mapTo_RepositoryProperty.
	 */
	public GetProperties_Response mapTo_GetPropertiesResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final GetProperties_Response result = new GetProperties_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	/**
	 * Only the address and query are sent; quotes or backslashes in the query are escaped by
	 * toJSONString.
	 */
	public String parse_SearchRequest(final Search_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Query", data.getQuery());
		return obj.toJSONString();
	}
	/**
	 * Results mix files and folders, so IsFolder comes from each element, and every element must
	 * carry all six numeric keys, Children, Hits, Id, Length, Pages and ParentId, whichever kind
	 * it is.
	 */
	public RepositoryObject[] mapTo_RepositoryObject(final String data) throws ParseException
	{
		final JSONArray list = (JSONArray) super.parse(data);
		final RepositoryObject[] result = new RepositoryObject[list.size()];
		int index = 0;
		
		for(JSONObject obj : (Iterable<JSONObject>)list)
		{
			if(obj == null) continue;
			result[index] = new RepositoryObject();
			result[index].setChildren(((Long)obj.get("Children")).intValue());
			result[index].setCreatedDate((String)obj.get("CreatedDate"));
			result[index].setHits(((Long)obj.get("Hits")).intValue());
			result[index].setId(((Long)obj.get("Id")).intValue());
			result[index].setIsFolder((Boolean)obj.get("IsFolder"));
			result[index].setLength(((Long)obj.get("Length")).intValue());
			result[index].setModifiedDate((String)obj.get("ModifiedDate"));
			result[index].setName((String)obj.get("Name"));
			result[index].setPages(((Long)obj.get("Pages")).intValue());
			result[index].setParentId(((Long)obj.get("ParentId")).intValue());
			result[index].setParentName((String)obj.get("ParentName"));
			index++;
		}
		return result;
	}
	/**
	 * Only Message is read here; results come from mapTo_RepositoryObject.
	 */
	public Search_Response mapTo_SearchResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final Search_Response result = new Search_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	/**
	 * Each value is boxed as Long and written as a JSON number.
	 */
	public String parse_GetThumbnailRequest(final GetFileThumbnail_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Format", new Long(data.getFormat()));
		obj.put("Height", new Long(data.getHeight()));
		obj.put("Id", new Long(data.getId()));
		obj.put("Page", new Long(data.getPage()));
		obj.put("Revision", new Long(data.getRevision()));
		obj.put("Width", new Long(data.getWidth()));
		return obj.toJSONString();
	}
	/**
	 * Data holds Base64 text and is decoded only when present, so a reply without Data leaves the
	 * bytes unset while Length is still required.
	 */
	public GetFileThumbnail_Response mapTo_GetFileThumbnailResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final GetFileThumbnail_Response result = new GetFileThumbnail_Response();
		if(obj == null) return result;
		final String sData = (String)obj.get("Data");
		if(sData != null) result.setData(Base64.decodeBase64(sData));
		result.setLength(((Long)obj.get("Length")).intValue());
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	public String parse_CreateFolderRequest(final CreateFolder_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Name", data.getName());
		obj.put("Parent", new Long(data.getParent()));
		return obj.toJSONString();
	}
	/**
	 * Returns an empty response for a JSON null reply, like the other mapTo_ methods.
	 */
	public CreateFolder_Response mapTo_CreateFolderResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final CreateFolder_Response result = new CreateFolder_Response();
		if(obj == null) return result;
		// Id is read as a JSON string here, so a numeric Id in the reply fails the cast with
		// ClassCastException.
		result.setId((String)obj.get("Id"));
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	/**
	 * The folder is addressed by its numeric Id alone.
	 */
	public String parse_DeleteFolderRequest(final DeleteFolder_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Id", new Long(data.getId()));
		return obj.toJSONString();
	}
	public DeleteFolder_Response mapTo_DeleteFolderResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final DeleteFolder_Response result = new DeleteFolder_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	/**
	 * The file is addressed by its numeric Id alone.
	 */
	public String parse_DeleteFileRequest(final DeleteFile_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Id", new Long(data.getId()));
		return obj.toJSONString();
	}
	public DeleteFile_Response mapTo_DeleteFileResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final DeleteFile_Response result = new DeleteFile_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	public String parse_StartShareRequest(final StartShare_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Id", new Long(data.getId()));
		// Download is boxed as Boolean so it is written as JSON true or false.
		obj.put("Download", new Boolean(data.getDownload()));
		return obj.toJSONString();
	}
	public StartShare_Response mapTo_StartShareResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final StartShare_Response result = new StartShare_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		// URL is null when the reply has no such key.
		result.setURL((String)obj.get("URL"));
		return result;
	}
	
	
	/**
	 * Sends the start-share fields plus the URL.
	 */
	public String parse_StopShareRequest(final StopShare_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Id", new Long(data.getId()));
		obj.put("Download", new Boolean(data.getDownload()));
		obj.put("URL", data.getURL());
		return obj.toJSONString();
	}
	public StopShare_Response mapTo_StopShareResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final StopShare_Response result = new StopShare_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		return result;
	}
	
	
	/**
	 * Reads only Message and Id; as with folder creation, Id must be a JSON string or absent.
	 */
	public UploadFile_Response mapTo_UploadFileResponse(final String data) throws ParseException
	{
		final JSONObject obj = (JSONObject) super.parse(data);
		final UploadFile_Response result = new UploadFile_Response();
		if(obj == null) return result;
		result.setMessage((String)obj.get("Message"));
		result.setId((String)obj.get("Id"));
		return result;
	}
	
	
	/**
	 * Print is written as a JSON boolean, and Id, Format and Revision as numbers.
	 */
	public String parse_DownloadFileRequest(final DownloadFile_Request data)
	{
		final JSONObject obj = new JSONObject();
		obj.put("Address", data.getAddress());
		obj.put("Id", new Long(data.getId()));
		obj.put("Print", new Boolean(data.getPrint()));
		obj.put("Format", new Long(data.getFormat()));
		obj.put("Revision", new Long(data.getRevision()));
		return obj.toJSONString();
	}
	
}
