/*
 * Converts verification request objects to JSON text, and JSON reply text back into response
 * objects, using the json-simple parser this class extends. Each parse_ method copies a request's
 * getters into a new JSONObject under fixed key names and returns the serialized string. Each
 * mapTo_ method runs the inherited parse on a reply buffer, casts the root to a JSONObject or
 * JSONArray, and copies known keys into a new response object through its setters. Integers go out
 * as Long and come back as Long, the type json-simple uses for JSON integers.
 */
package com.peldavia.sdk.api.verification;

import org.apache.commons.codec.binary.Base64;
import com.peldavia.sdk.api.verification.communication.Approve_Request;
import com.peldavia.sdk.api.verification.communication.Approve_Response;
import com.peldavia.sdk.api.verification.communication.GetDocuments_Request;
import com.peldavia.sdk.api.verification.communication.GetDocuments_Response;
import com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Request;
import com.peldavia.sdk.api.verification.communication.GetFileThumbnail_Response;
import com.peldavia.sdk.api.verification.communication.GetVariables_Request;
import com.peldavia.sdk.api.verification.communication.GetVariables_Response;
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

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONApiParser extends JSONParser
{
    /**
    *Create json for login request     *
    */
    public String parse_LoginRequest(Login_Request request)
	{
        // Null getter values are written as JSON null rather than left out, and key order in the
        // output follows HashMap order, not the order of the put calls.
        JSONObject json_request = new JSONObject();
                
        json_request.put("Address", request.getAddress());
        json_request.put("Domain", request.getDomain());
        json_request.put("Password", request.getPassword());
        json_request.put("Username", request.getUsername());
                
        return json_request.toJSONString();
    }

    /**
    * Convert json into  login response     *
    */
    public Login_Response mapTo_LoginResponse(String buffer) throws ParseException
	{
        // The inherited parse returns a JSONObject for {...}, a JSONArray for [...], and null for
        // the literal text null; malformed text raises ParseException to the caller.
        Object root = super.parse(buffer);
        
        // A reply that is an array or a bare value makes this cast throw ClassCastException.
        JSONObject json_response = (JSONObject)root;
        Login_Response response = new Login_Response();
        
        // Only a literal null reply gets here; the caller then receives a response with Result 0
        // and every string null.
        if(json_response == null)
            return response;
        
        // A missing or null Result throws NullPointerException; a value outside int range wraps,
        // e.g. 4294967297 becomes 1.
        response.setResult(((Long)json_response.get("Result")).intValue());
        // String keys may be missing and then yield null, but a non-string value such as a number
        // throws ClassCastException.
        response.setMessage((String)json_response.get("Message"));
        response.setPassword((String)json_response.get("Password"));
        response.setUsername((String)json_response.get("Username"));
        response.setDomain((String)json_response.get("Domain"));
        
        return response;
    }

    /**
    *Create json for getdocuments request
    */
    public String parse_GetDocumentsRequest(GetDocuments_Request request)
	{
        JSONObject json_request = new JSONObject();
                                                
        json_request.put("Address", request.getAddress());
        
        return json_request.toJSONString();
    }

    /**
    * Convert json into  verificationdocument     *
    */
    public VerificationDocument[] mapTo_VerificationDocument(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);
                        
        // The reply root must be a JSON array, since an object here throws ClassCastException, and
        // the result array is sized to its element count up front.
        JSONArray json_arr = (JSONArray)root;
        VerificationDocument[] document_array = new VerificationDocument[json_arr.size()];
        
        int i = 0;
        
        for(Object obj : json_arr)
        {
            JSONObject json_object = (JSONObject)obj;
            
            // A JSON null element is skipped without advancing i, so each one leaves a trailing
            // null slot: [{...}, null, {...}] yields [doc, doc, null].
            if(json_object == null)
                continue;
            
            document_array[i] = new VerificationDocument();
            // Broken and Id are unboxed into primitive setters, so either key missing or null
            // throws NullPointerException for the whole call.
            document_array[i].setBroken((Boolean)json_object.get("Broken"));
            document_array[i].setDate((String)json_object.get("Date"));
            document_array[i].setFileName((String)json_object.get("FileName"));
            // FileSize and WorkflowId are read as strings; numeric JSON values in these keys throw
            // ClassCastException.
            document_array[i].setFileSize((String)json_object.get("FileSize"));
            document_array[i].setName((String)json_object.get("Name"));
            document_array[i].setId(((Long)json_object.get("Id")).intValue());
            document_array[i].setPath((String)json_object.get("Path"));
            document_array[i].setWorkflow((String)json_object.get("Workflow"));
            document_array[i].setWorkflowId((String)json_object.get("WorkflowId"));
            
            ++i;
        }
        return document_array;
    }

    /**
    * Convert json into  getdocuments response     *
    */
	public GetDocuments_Response mapTo_GetDocumentsResponse(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);

        JSONObject json_response = (JSONObject)root;
        GetDocuments_Response response = new GetDocuments_Response();
        
        if(json_response == null)
            return response;
        
        response.setMessage((String)json_response.get("Message"));
        
        //todo map items list        
        
        return response;
    }

    /**
    *Create json for getthumbnail request     *
    */
    public String parse_GetThumbnailRequest(GetFileThumbnail_Request request)
	{
        JSONObject json_request = new JSONObject();
        
        json_request.put("Address", request.getAddress());
        // Each int is boxed as Long and serialized as a plain JSON integer, e.g. Format 2 becomes
        // "Format":2.
        json_request.put("Format", new Long(request.getFormat()));
        json_request.put("Height", new Long(request.getHeight()));
        json_request.put("Name", request.getName());
        json_request.put("Page", new Long(request.getPage()));
        json_request.put("Path", request.getPath());
        // This key is spelled Filename with a lowercase n, unlike the FileName key written by the
        // approve, reject and update-document builders.
        json_request.put("Filename", request.getFilename());
        json_request.put("Width",new Long(request.getWidth()));
                
        return json_request.toJSONString();
    }

    /**
    * Convert json into  getfilethumbnail response     *
    */
    public GetFileThumbnail_Response mapTo_GetFileThumbnailResponse(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);

        JSONObject json_response = (JSONObject)root;
        GetFileThumbnail_Response response = new GetFileThumbnail_Response();
        
        if(json_response == null)
            return response;
        
        // Data arrives as Base64 text and is decoded to bytes; when the key is missing or null the
        // response keeps a null Data array.
        String data_buffer = (String)json_response.get("Data");
        
        if(data_buffer != null)
            response.setData(Base64.decodeBase64(data_buffer));
        
        // Length is required, so a missing value throws NullPointerException; it passes through
        // intValue before widening to long, so 2147483648 is stored as -2147483648.
        response.setLength(((Long)json_response.get("Length")).intValue());
        response.setMessage((String)json_response.get("Message"));
        
        return response;
    }

    /**
    *Create json for getverificationvariables request     *
    */
    public String parse_GetVariablesRequest(GetVariables_Request request)
	{
        JSONObject json_request = new JSONObject();
        
        json_request.put("Address", request.getAddress());
        // WorkflowId is written as a JSON number, e.g. 7 becomes "WorkflowId":7, while Name and
        // Path stay strings or null.
        json_request.put("WorkflowId",new Long(request.getWorkflowId()));
        json_request.put("Name", request.getName());
        json_request.put("Path", request.getPath());
        
        return json_request.toJSONString();
    }

    /**
    * Convert json into  verificationvariable     *
    */
    public VerificationVariable[] mapTo_VerificationVariable(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);

        // Same shape as the document mapper: the root must be an array, and the result is sized to
        // its length before filling.
        JSONArray json_arr = (JSONArray)root;
        VerificationVariable[] variable_array = new VerificationVariable[json_arr.size()];
        
        int i = 0;
        
        for(Object obj : json_arr)
        {
            JSONObject json_object = (JSONObject)obj;
            
            // Null elements are skipped without advancing i, leaving that many trailing null slots
            // at the end of the result.
            if(json_object == null)
                continue;
            
            variable_array[i] = new VerificationVariable();
            // Only Key, Value and User are read, so Name, Default and Type stay null on each
            // variable.
            variable_array[i].setKey((String)json_object.get("Key"));
            variable_array[i].setValue((String)json_object.get("Value"));
            // User is unboxed into a boolean setter, so a missing or null User key throws
            // NullPointerException.
            variable_array[i].setUser((Boolean)json_object.get("User"));
            
            ++i;
        }
        
        return variable_array;
    }

    public GetVariables_Response mapTo_GetVariablesResponse(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);
        
        // As in the other single-object mappers, a literal null reply returns an empty response
        // and an array root throws ClassCastException.
        JSONObject json_response = (JSONObject)root;
        GetVariables_Response response = new GetVariables_Response();
        
        if(json_response == null)
            return response;
        
        response.setMessage((String)json_response.get("Message"));
        
        //todo map items list        
        
        return response;
    }

    /**
    *Create json for updateVariables request     *
    */
    public String parse_UpdateVariablesRequest(UpdateVariables_Request request)
	{
        JSONObject json_request = new JSONObject();
        
        json_request.put("Address", request.getAddress());
        json_request.put("WorkflowId",new Long(request.getWorkflowId()));
        json_request.put("Name", request.getName());
        json_request.put("Path", request.getPath());
        // Data is written as a JSON string with only JSON escaping; nothing here Base64-encodes
        // it, unlike the thumbnail Data decoded on the reply side.
        json_request.put("Data", request.getData());
        
        return json_request.toJSONString();
    }

    /**
    * Convert json into  updateVariablesResponse     *
    */
    public UpdateVariables_Response mapTo_UpdateVariablesResponse(String buffer) throws ParseException
    {
        Object root = super.parse(buffer);
        
        JSONObject json_response = (JSONObject)root;
        UpdateVariables_Response response = new UpdateVariables_Response();
        
        if(json_response == null)
            return response;
        
        // Updated is unboxed before Message is read, so a missing Updated throws
        // NullPointerException and no response is returned.
        response.setUpdated((Boolean)json_response.get("Updated"));
        response.setMessage((String)json_response.get("Message"));
        
        return response;
    }

    /**
    *Create json for approveDocument request     *
    */
    public String parse_ApproveRequest(Approve_Request request)
    {
        JSONObject json_request = new JSONObject();
        
        json_request.put("Address", request.getAddress());
        // The approve and reject builders write the same five keys, with WorkflowId as a JSON
        // number and the rest as strings or null.
        json_request.put("WorkflowId",new Long(request.getWorkflowId()));
        json_request.put("Name", request.getName());
        json_request.put("Path", request.getPath());
        json_request.put("FileName", request.getFileName());
        
        return json_request.toJSONString();
    }

    /**
    * Convert json into  approve response     *
    */
    public Approve_Response mapTo_ApproveResponse(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);
        
        JSONObject json_response = (JSONObject)root;
        Approve_Response response = new Approve_Response();
        
        if(json_response == null)
            return response;
        
        // Approved is unboxed into a boolean, so a missing or null Approved key throws
        // NullPointerException.
        response.setApproved((Boolean)json_response.get("Approved"));
        response.setMessage((String)json_response.get("Message"));
        
        return response;
    }

    /**
    *Create json for rejectDocument request     *
    */
    public String parse_RejectRequest(Reject_Request request)
    {
        JSONObject json_request = new JSONObject();
          
        json_request.put("Address", request.getAddress());
        json_request.put("WorkflowId",new Long(request.getWorkflowId()));
        json_request.put("Name", request.getName());
        json_request.put("Path", request.getPath());
        json_request.put("FileName", request.getFileName());
          
        return json_request.toJSONString();
    }

    /**
    * Convert json into  reject response     *
    */
    public Reject_Response mapTo_RejectResponse(String buffer) throws ParseException
    {
        Object root = super.parse(buffer);
        
        JSONObject json_response = (JSONObject)root;
        Reject_Response response = new Reject_Response();
        
        if(json_response == null)
            return response;
        
        // Rejected is unboxed the same way; a missing or null Rejected key throws
        // NullPointerException.
        response.setRejected((Boolean)json_response.get("Rejected"));
        response.setMessage((String)json_response.get("Message"));
        
        return response;
    }
	
    /**
    *Create json for update document     *
    */
    public String parse_UpdateDocumentRequest(UpdateDocument_Request request)
	{
        // Unlike the approve and reject builders, this one sends no WorkflowId, only address,
        // name, path, file name and data.
        JSONObject json_request = new JSONObject();
        
        json_request.put("Address", request.getAddress());
        json_request.put("Name", request.getName());
        json_request.put("Path", request.getPath());
        json_request.put("FileName", request.getFileName());
        json_request.put("Data", request.getData());
        
        return json_request.toJSONString();
    }

    /**
    * Convert json into  updateDoument response     *
    */
    public UpdateDocument_Response mapTo_UpdateDocumentResponse(String buffer) throws ParseException
	{
        Object root = super.parse(buffer);
        
        JSONObject json_response = (JSONObject)root;
        UpdateDocument_Response response = new UpdateDocument_Response();
        
        if(json_response == null)
            return response;
        
        response.setMessage((String)json_response.get("Message"));
        // Message is stored first here, but a missing Updated still throws NullPointerException
        // and the caller gets no response.
        response.setUpdated((Boolean)json_response.get("Updated"));
        
        return response;
    }
}
