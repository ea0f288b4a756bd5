/*
 * Converts between the SDK's request and response objects and the JSON text sent to and received
 * from the server, using json-simple. Methods whose names start with parse_ build outgoing text:
 * each copies getter values from a request object into a new JSONObject under fixed key names and
 * returns toJSONString(). Methods whose names start with mapTo_ read incoming text: each runs the
 * inherited parser over the response, casts the root to an object or an array, and copies each key
 * through a setter into a new result object. No shown method stores anything between calls, and
 * none depends on another having run first.
 */
package com.peldavia.sdk.api.clients;

import org.apache.commons.codec.binary.Base64;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Request;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Request2;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Response;
import com.peldavia.sdk.api.clients.communication.AllowedToConnect_Response2;
import com.peldavia.sdk.api.clients.communication.Connect_Request;
import com.peldavia.sdk.api.clients.communication.Connect_Response;
import com.peldavia.sdk.api.clients.communication.CreditReturn_Request;
import com.peldavia.sdk.api.clients.communication.CreditReturn_Response;
import com.peldavia.sdk.api.clients.communication.DateTimeSettings;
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
import com.peldavia.sdk.api.clients.communication.GetPrintJobs_Response;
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
import com.peldavia.sdk.api.clients.communication.NumericSettings;
import com.peldavia.sdk.api.clients.communication.Ping;
import com.peldavia.sdk.api.clients.communication.PrepareFtpStore_Request;
import com.peldavia.sdk.api.clients.communication.PrintJob;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.RegisterDevice_Request;
import com.peldavia.sdk.api.clients.communication.RegisterDevice_Response;
import com.peldavia.sdk.api.clients.communication.SaveVariableValues_Request;
import com.peldavia.sdk.api.clients.communication.StoreVariable_Request;
import com.peldavia.sdk.api.clients.communication.StoreVariable_Request2;
import com.peldavia.sdk.api.clients.communication.ToggleSettings;
import com.peldavia.sdk.api.clients.communication.TypedSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowGroupSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Extends the json-simple parser so every mapTo_ method can call super.parse on the response text
 * directly. Malformed text makes that call throw ParseException, and each mapTo_ method passes it
 * to its caller instead of catching it.
 */
public class JSONApiParser extends JSONParser {

  /**
   * Reads the four string fields of an error reply. A missing key leaves that field null. A root
   * that is an array or a bare scalar throws ClassCastException at the JSONObject cast.
   */
  public Exception_Response mapTo_ExceptionResponse(String response)
      throws ParseException {
    Exception_Response result = new Exception_Response();
    // super.parse returns a JSONObject for {...}, a JSONArray for [...], a String, Long, Double or
    // Boolean for a bare scalar, and null for the literal null. Only the first passes this cast.
    // The same cast-then-read pattern repeats in every single-object mapper below.
    JSONObject js = (JSONObject) super.parse(response);

    // A response that is the JSON literal null parses to null. This guard then returns the empty
    // result instead of failing on js.get.
    if (js == null)
      return result;

    result.setExceptionMessage((String) js.get("ExceptionMessage"));
    result.setExceptionType((String) js.get("ExceptionType"));
    result.setMessage((String) js.get("Message"));
    result.setStackTrace((String) js.get("StackTrace"));

    return result;
  }

  /**
   * Reads only the Result key, as a String. If the server sends a number or boolean there, the
   * String cast throws ClassCastException rather than converting the value.
   */
  public Ping mapTo_Ping(String response) throws ParseException {
    Ping result = new Ping();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult((String) js.get("Result"));

    return result;

  }

  /**
   * Builds a three-key object. Address and Message are written as their getter values, so a null
   * getter value becomes a JSON null rather than a missing key.
   */
  public String parse_LogLineRequest(LogLine_Request logLine_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", logLine_Request.getAddress());

    obj.put("Message", logLine_Request.getMessage());

    // Boxing to Long makes toJSONString write a bare number. For example, a type of 2 becomes
    // "Type":2, not "Type":"2".
    Long value_type = Long.valueOf(logLine_Request.getType());

    obj.put("Type", value_type);

    return obj.toJSONString();
  }

  /**
   * Serialises the connect request as six keys. SimulatorOn is boxed so it comes out as the
   * literal true or false.
   */
  public String parse_Connect(Connect_Request connect_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", connect_Request.getAddress());

    obj.put("DebugAddress", connect_Request.getDebugAddress());

    obj.put("SessionId", connect_Request.getSessionId());

    Boolean value_SimulatorOn = Boolean.valueOf(connect_Request
        .getSimulatorOn());

    obj.put("SimulatorOn", value_SimulatorOn);

    obj.put("ClientType", connect_Request.getClientType());

    obj.put("Name", connect_Request.getName());

    // JSONObject is a HashMap, so the key order in the produced text is not the order of the put
    // calls. The receiver has to read fields by name, not by position.
    return obj.toJSONString();
  }

  /**
   * Reads seven authentication flags and a Result/Message pair. Each flag is cast straight to
   * Boolean, so a missing flag reaches its setter as null. Result is required: a missing key
   * throws NullPointerException at intValue.
   */
  public Connect_Response mapTo_Connect(String response)
      throws ParseException {
    Connect_Response result = new Connect_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setAuthentication_Username((Boolean) js
        .get("Authentication_Username"));

    result.setAuthentication_ID((Boolean) js
        .get("Authentication_ID"));

    result.setAuthentication_Card((Boolean) js
        .get("Authentication_Card"));

    result
        .setAuthentication_AllowCardRegister((Boolean) js
            .get("Authentication_AllowCardRegister"));

    result
        .setAuthentication_CardRegisterAutoLogin((Boolean) js
            .get("Authentication_CardRegisterAutoLogin"));

    result
        .setAuthentication_IDUsePin((Boolean) js
            .get("Authentication_IDUsePin"));

    result.setAuthentication_CardUsePin((Boolean) js
        .get("Authentication_CardUsePin"));

    // json-simple gives a whole number such as 0 as a Long, but gives 0.0 as a Double. The Long
    // cast therefore accepts only whole numbers; 0.0 would throw ClassCastException. Values beyond
    // the int range are cut to their low 32 bits by intValue.
    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    return result;

  }

  /**
   * Sends the six identity fields as the getters return them. Null values are written as JSON
   * null, so the server receives every key on each call.
   */
  public String parse_AllowedToConnect(
      AllowedToConnect_Request allowedToConnect_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", allowedToConnect_Request.getAddress());

    obj.put("ClientType", allowedToConnect_Request.getClientType());

    obj.put("Email", allowedToConnect_Request.getEmail());

    obj.put("Password", allowedToConnect_Request.getPassword());

    obj.put("Username", allowedToConnect_Request.getUsername());

    obj.put("Name", allowedToConnect_Request.getName());

    return obj.toJSONString();
  }

  /**
   * Sends the same six keys as parse_AllowedToConnect, plus Model, SN, MACAddress and a boxed
   * Accounting flag.
   */
  public String parse_AllowedToConnect2(
      AllowedToConnect_Request2 allowedToConnect_Request2) {
    JSONObject obj = new JSONObject();
    obj.put("Address", allowedToConnect_Request2.getAddress());

    obj.put("ClientType", allowedToConnect_Request2.getClientType());

    obj.put("Email", allowedToConnect_Request2.getEmail());

    obj.put("Password", allowedToConnect_Request2.getPassword());

    obj.put("Username", allowedToConnect_Request2.getUsername());

    obj.put("Name", allowedToConnect_Request2.getName());

    obj.put("Model", allowedToConnect_Request2.getModel());

    obj.put("SN", allowedToConnect_Request2.getSN());

    obj.put("MACAddress", allowedToConnect_Request2.getMACAddress());

    // Boxed so the flag is written as true or false instead of being passed through as an unboxed
    // primitive.
    Boolean value_Accounting = Boolean.valueOf(allowedToConnect_Request2
        .isAccounting());

    obj.put("Accounting", value_Accounting);

    return obj.toJSONString();
  }

  /**
   * Reads only the Result/Message pair. The same two-field shape is read by the register,
   * credit-return and job-return mappers below. Result must be present as a whole number.
   */
  public AllowedToConnect_Response mapTo_AllowedToConnect(String response)
      throws ParseException {
    AllowedToConnect_Response result = new AllowedToConnect_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    return result;

  }

  /**
   * Reads the same pair as mapTo_AllowedToConnect, then also copies Password and Username from the
   * reply. Those two are plain string casts, so a missing key gives null.
   */
  public AllowedToConnect_Response2 mapTo_AllowedToConnect2(String response)
      throws ParseException {
    AllowedToConnect_Response2 result = new AllowedToConnect_Response2();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    result.setPassword((String) js.get("Password"));

    result.setUsername((String) js.get("Username"));

    return result;

  }

  /**
   * Sends Address and Id. Id goes out as whatever the getter returns, without the Long boxing used
   * for the numeric keys elsewhere.
   */
  public String parse_RegisterDevice(
      RegisterDevice_Request registerDevice_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", registerDevice_Request.getAddress());

    obj.put("Id", registerDevice_Request.getId());

    return obj.toJSONString();
  }

  /**
   * Result is required as a whole number and Message is optional, as in mapTo_AllowedToConnect.
   */
  public RegisterDevice_Response mapTo_RegisterDevice(String response)
      throws ParseException {
    RegisterDevice_Response result = new RegisterDevice_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    return result;

  }

  /**
   * The disconnect body carries only the client address.
   */
  public String parse_DisconnectRequest(
      Disconnect_Request disconnect_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", disconnect_Request.getAddress());

    return obj.toJSONString();
  }

  /**
   * Builds the nine-key login body. Username, CardID, Password and PIN are all written even when
   * null, so the server always sees all four credential keys.
   */
  public String parse_LoginRequestA(Login_RequestA loginRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", loginRequest.getAddress());

    obj.put("Username", loginRequest.getUsername());

    obj.put("CardID", loginRequest.getCardID());

    obj.put("Password", loginRequest.getPassword());

    obj.put("PIN", loginRequest.getPIN());

    Boolean value_RegisteringCard = Boolean.valueOf(loginRequest
        .getRegisteringCard());

    obj.put("RegisteringCard", value_RegisteringCard);

    obj.put("DepartmentCode", loginRequest.getDepartmentCode());

    obj.put("Domain", loginRequest.getDomain());

    obj.put("Authority", loginRequest.getAuthority());

    return obj.toJSONString();
  }

  /**
   * UserID, SSOID and GroupID are read the same way as Result. All four must be present as whole
   * numbers, or the call throws NullPointerException (missing key) or ClassCastException (decimal
   * value).
   */
  public Login_ResponseA mapTo_LoginResponseA(String response)
      throws ParseException {
    Login_ResponseA result = new Login_ResponseA();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    // intValue keeps only the low 32 bits of the Long. An ID sent as 4294967297 would be stored as
    // 1.
    result.setUserID(((Long) js.get("UserID")).intValue());

    result.setSSOID(((Long) js.get("SSOID")).intValue());

    result.setGroupID(((Long) js.get("GroupID")).intValue());

    // A plain cast, so a missing NoCredit reaches the setter as null rather than false.
    result.setNoCredit((Boolean) js.get("NoCredit"));

    // json-simple returns 5.0 as a Double and a bare 5 as a Long, so the credit is read as a Number.
    result.setCredit(((Number) js.get("Credit")).doubleValue());

    result.setName((String) js.get("Name"));

    result.setUsername((String) js.get("Username"));

    result.setPassword((String) js.get("Password"));

    // AuthenticationData and AccountMapData are copied as opaque strings. Any structure inside
    // them is not parsed here.
    result.setAuthenticationData((String) js.get("AuthenticationData"));

    result.setAccountMapData((String) js.get("AccountMapData"));

    return result;

  }

  /**
   * Builds the four-key login body: Address, Domain, Password and Username.
   */
  public String parse_LoginRequest(Login_Request loginRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", loginRequest.getAddress());

    obj.put("Domain", loginRequest.getDomain());

    obj.put("Password", loginRequest.getPassword());

    obj.put("Username", loginRequest.getUsername());

    return obj.toJSONString();
  }

  /**
   * Besides Result, which is required, reads Message, Password, Username and Domain as optional
   * strings.
   */
  public Login_Response mapTo_LoginResponse(String response)
      throws ParseException {
    Login_Response result = new Login_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    result.setPassword((String) js.get("Password"));

    result.setUsername((String) js.get("Username"));

    result.setDomain((String) js.get("Domain"));

    return result;

  }

  /**
   * Reads the same fields as mapTo_LoginResponse, plus UserEmail and UserHomeFolder.
   */
  public Login_Response2 mapTo_LoginResponse2(String response)
      throws ParseException {
    Login_Response2 result = new Login_Response2();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    result.setPassword((String) js.get("Password"));

    result.setUsername((String) js.get("Username"));

    result.setDomain((String) js.get("Domain"));

    result.setUserEmail((String) js.get("UserEmail"));

    result.setUserHomeFolder((String) js.get("UserHomeFolder"));

    return result;

  }

  /**
   * Reads the same fields as mapTo_LoginResponse2, plus Tenant. A reply without Tenant still maps,
   * with that field left null.
   */
  public Login_Response3 mapTo_LoginResponse3(String response)
      throws ParseException {
    Login_Response3 result = new Login_Response3();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    result.setPassword((String) js.get("Password"));

    result.setUsername((String) js.get("Username"));

    result.setDomain((String) js.get("Domain"));

    result.setUserEmail((String) js.get("UserEmail"));

    result.setUserHomeFolder((String) js.get("UserHomeFolder"));

    result.setTenant((String) js.get("Tenant"));

    return result;

  }

  /**
   * Produces exactly the same four keys as parse_LoginRequest. The two differ only in the request
   * type they accept.
   */
  public String parse_LoginSilentRequest(
      Login_SilentRequest loginSilentRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", loginSilentRequest.getAddress());

    obj.put("Domain", loginSilentRequest.getDomain());

    obj.put("Password", loginSilentRequest.getPassword());

    obj.put("Username", loginSilentRequest.getUsername());

    return obj.toJSONString();
  }

  /**
   * The tenant query sends only the client address.
   */
  public String parse_GetTenant(GetTenant_Request getTenant_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getTenant_Request.getAddress());

    return obj.toJSONString();
  }

  /**
   * Unlike the other single-object mappers, this reply has no Result key. Only Tenant is read, so
   * a reply without it yields an all-null result.
   */
  public GetTenant_Response mapTo_GetTenant_Response(String response)
      throws ParseException {
    GetTenant_Response result = new GetTenant_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setTenant((String) js.get("Tenant"));

    return result;

  }

  /**
   * Parameters is put as returned. A String is quoted and escaped, while a Map or List is written
   * as nested JSON by json-simple.
   */
  public String parse_GetConfiguration(
      GetConfiguration_Request getConfigurationRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getConfigurationRequest.getAddress());

    obj.put("ClientType", getConfigurationRequest.getClientType());

    obj.put("Parameters", getConfigurationRequest.getParameters());

    return obj.toJSONString();
  }

  /**
   * Configuration is taken as a string. Any JSON inside it stays unparsed for the caller to
   * handle.
   */
  public GetConfiguration_Response mapTo_GetConfiguration_Response(
      String response) throws ParseException {
    GetConfiguration_Response result = new GetConfiguration_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setConfiguration((String) js.get("Configuration"));

    return result;

  }

  /**
   * UserID goes out as an integer number. Credit and Cost go out as decimals.
   */
  public String parse_CreditReturnRequest(
      CreditReturn_Request creditReturnRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", creditReturnRequest.getAddress());

    Long value_UserID = Long.valueOf(creditReturnRequest.getUserID());

    obj.put("UserID", value_UserID);

    // Boxing to Double makes the JSON always show a decimal point. A credit of 5 is written as
    // "Credit":5.0.
    Double value_Credit = Double.valueOf(creditReturnRequest.getCredit());

    obj.put("Credit", value_Credit);

    Double value_Cost = Double.valueOf(creditReturnRequest.getCost());

    obj.put("Cost", value_Cost);

    return obj.toJSONString();
  }

  /**
   * Reads the same Result/Message pair as mapTo_AllowedToConnect.
   */
  public CreditReturn_Response mapTo_CreditReturn_Response(String response)
      throws ParseException {
    CreditReturn_Response result = new CreditReturn_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    return result;

  }

  /**
   * ClientID, UserID, PolicyID, Project and JobNr are written as the getters return them. JobType,
   * ColorMode and Pages are boxed to Long, Credit and Cost to Double, and Duplex to Boolean, so
   * each is written as a JSON number or literal.
   */
  public String parse_JobReturnRequest(JobReturn_Request jobReturnRequest) {
    JSONObject obj = new JSONObject();
    obj.put("Address", jobReturnRequest.getAddress());

    obj.put("ClientID", jobReturnRequest.getClientID());

    obj.put("UserID", jobReturnRequest.getUserID());

    obj.put("PolicyID", jobReturnRequest.getPolicyID());

    obj.put("Project", jobReturnRequest.getProject());

    obj.put("JobNr", jobReturnRequest.getJobNr());

    Long value_JobType = Long.valueOf(jobReturnRequest.getJobType());

    obj.put("JobType", value_JobType);

    Long value_ColorMode = Long.valueOf(jobReturnRequest.getColorMode());

    obj.put("ColorMode", value_ColorMode);

    Long value_Pages = Long.valueOf(jobReturnRequest.getPages());

    obj.put("Pages", value_Pages);

    // Double boxing means 12 pages at a cost of 3 is still written as "Cost":3.0. A reader
    // expecting only whole numbers must accept a Double here.
    Double value_Credit = Double.valueOf(jobReturnRequest.getCredit());

    obj.put("Credit", value_Credit);

    Double value_Cost = Double.valueOf(jobReturnRequest.getCost());

    obj.put("Cost", value_Cost);

    Boolean value_Duplex = Boolean.valueOf(jobReturnRequest.isDuplex());

    obj.put("Duplex", value_Duplex);

    return obj.toJSONString();
  }

  /**
   * Reads the same Result/Message pair as mapTo_AllowedToConnect.
   */
  public JobReturn_Response mapTo_JobReturn_Response(String response)
      throws ParseException {
    JobReturn_Response result = new JobReturn_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setResult(((Long) js.get("Result")).intValue());

    result.setMessage((String) js.get("Message"));

    return result;

  }

  /**
   * Sends the address and the client number.
   */
  public String parse_GetWorkflowGroupRequest(
      GetWorkflowGroup_Request getWorkflowGroup_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getWorkflowGroup_Request.getAddress());

    // Boxed to Long so the client number is written as a JSON number rather than a string.
    Long value_Client = Long
        .valueOf(getWorkflowGroup_Request.getClient());

    obj.put("Client", value_Client);

    return obj.toJSONString();
  }

  /**
   * Produces the same two keys as parse_GetWorkflowGroupRequest: Address and a numeric Client.
   */
  public String parse_GetWorkflowRequest(
      GetWorkflow_Request getWorkflow_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getWorkflow_Request.getAddress());

    Long value_Client = Long.valueOf(getWorkflow_Request.getClient());

    obj.put("Client", value_Client);

    return obj.toJSONString();
  }

  /**
   * Adds a numeric GroupId to the Address and Client pair.
   */
  public String parse_GetWorkflowRequest2(
      GetWorkflow_Request2 getWorkflow_Request2) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getWorkflow_Request2.getAddress());

    Long value_Client = Long.valueOf(getWorkflow_Request2.getClient());

    obj.put("Client", value_Client);

    Long value_GroupId = Long.valueOf(getWorkflow_Request2.getGroupId());

    obj.put("GroupId", value_GroupId);

    return obj.toJSONString();
  }

  /**
   * The response must be a JSON array of objects. Each element needs a whole-number Id, while Name
   * may be missing.
   */
  public WorkflowGroupSettings[] mapTo_WorkflowGroupSettings(String response)
      throws ParseException {
    JSONArray list = (JSONArray) super.parse(response);

    // The result array is sized to the element count before the loop. A null element is skipped
    // without advancing count, so the free slots stay null at the end. For example,
    // [{"Id":1},null] gives a length-2 array whose second slot is null.
    WorkflowGroupSettings[] result = new WorkflowGroupSettings[list
        .size()];
    Integer count = 0;

    for (Object object : list) {
      JSONObject js = (JSONObject) object;
      if (js == null)
        continue;
      result[count] = new WorkflowGroupSettings();
      result[count].setId(((Long) js.get("Id")).intValue());

      result[count].setName((String) js.get("Name"));

      count = count + 1;
    }

    return result;

  }

  /**
   * Maps a JSON array of workflow objects, each with a nested question list. Keys read through
   * Long.intValue (Color, Id, MaxPages, MinPages, Resolution, Side, Size, Type) must be present.
   * Boolean keys read without a guard pass whatever the lookup gives. Keys wrapped in a null check
   * are optional.
   */
  public WorkflowSettings[] mapTo_WorkflowSettings(String response)
      throws ParseException {
    JSONArray list = (JSONArray) super.parse(response);

    // Uses the same sizing rule as mapTo_WorkflowGroupSettings: skipped null elements leave null
    // slots at the end of the array.
    WorkflowSettings[] result = new WorkflowSettings[list.size()];
    Integer count = 0;

    for (Object object : list) {
      JSONObject js = (JSONObject) object;
      if (js == null)
        continue;
      result[count] = new WorkflowSettings();
      result[count].setColor(((Long) js.get("Color")).intValue());

      result[count].setColorAuto((Boolean) js.get("ColorAuto"));

      // Each "if key != null" guard leaves the setter uncalled when the key is absent. The object
      // then keeps whatever initial value WorkflowSettings gives that field, instead of receiving
      // a null.
      if (js.get("ColorAutoBlackWhite") != null)
        result[count]
            .setColorAutoBlackWhite((Boolean) js.get("ColorAutoBlackWhite"));

      result[count].setColorBlackWhite((Boolean) js.get("ColorBlackWhite"));

      result[count].setColorColor((Boolean) js.get("ColorColor"));

      result[count]
          .setColorGrayscale4((Boolean) js.get("ColorGrayscale4"));

      result[count]
          .setColorGrayscale8((Boolean) js.get("ColorGrayscale8"));

      result[count].setColorLock((Boolean) js.get("ColorLock"));

      result[count]
          .setContinuousScan((Boolean) js.get("ContinuousScan"));

      result[count].setGroup((String) js.get("Group"));

      result[count].setIconTimestamp((String) js.get("IconTimestamp"));

      result[count].setId(((Long) js.get("Id")).intValue());

      result[count].setMaxPages(((Long) js.get("MaxPages")).intValue());

      result[count].setMinPages(((Long) js.get("MinPages")).intValue());

      result[count].setName((String) js.get("Name"));

      result[count].setOneClickScan((Boolean) js.get("OneClickScan"));

      if (js.get("NoScanWorkflow") != null)
        result[count]
            .setNoScanWorkflow((Boolean) js.get("NoScanWorkflow"));

      // QuestionsJson is required. A workflow without it makes list_QuestionsJson null, and the
      // size call below throws NullPointerException. An empty array [] gives a zero-length
      // question array.
      JSONArray list_QuestionsJson = (JSONArray) js
          .get("QuestionsJson");

      // Questions are collected with the same skip-null rule as workflows, so null entries in
      // QuestionsJson leave null slots at the end of this inner array.
      QuestionSettings[] result_QuestionsJson = new QuestionSettings[list_QuestionsJson
          .size()];
      Integer count_QuestionsJson = 0;

      for (Object objectQuestionsJson : list_QuestionsJson) {
        JSONObject jsQuestionsJson = (JSONObject) objectQuestionsJson;
        if (jsQuestionsJson == null)
          continue;
        result_QuestionsJson[count_QuestionsJson] = new QuestionSettings();
        result_QuestionsJson[count_QuestionsJson]
            .setButtonName((String) jsQuestionsJson.get("ButtonName"));

        // The key is read with the spelling "DefualtValue". parse_SaveVariableValuesRequest writes
        // that same spelling back, so both directions have to change together.
        result_QuestionsJson[count_QuestionsJson]
            .setDefualtValue((String) jsQuestionsJson
                .get("DefualtValue"));

        result_QuestionsJson[count_QuestionsJson]
            .setDynamic((Boolean) jsQuestionsJson.get("Dynamic"));

        result_QuestionsJson[count_QuestionsJson]
            .setId(((Long) jsQuestionsJson.get("Id")).intValue());

        result_QuestionsJson[count_QuestionsJson]
            .setName((String) jsQuestionsJson.get("Name"));

        result_QuestionsJson[count_QuestionsJson]
            .setRequired((Boolean) jsQuestionsJson.get("Required"));

        // Type must be a whole number. A question without Type throws NullPointerException and
        // stops the mapping of the whole response.
        result_QuestionsJson[count_QuestionsJson]
            .setType(((Long) jsQuestionsJson.get("Type")).intValue());

        // A nested settings object is built only when its key is present. When the key is present,
        // LengthMax and LengthMin inside it are required whole numbers.
        if (jsQuestionsJson.get("TypedSettings") != null) {

          TypedSettings obj_TypedSettings = new TypedSettings();

          JSONObject jsTypedSettings = (JSONObject) jsQuestionsJson
              .get("TypedSettings");
          obj_TypedSettings
              .setDefault((String) jsTypedSettings.get("Default"));

          obj_TypedSettings
              .setExample((String) jsTypedSettings.get("Example"));

          obj_TypedSettings.setLengthMax(((Long) jsTypedSettings
              .get("LengthMax")).intValue());

          obj_TypedSettings.setLengthMin(((Long) jsTypedSettings
              .get("LengthMin")).intValue());

          obj_TypedSettings
              .setRegularExpression((String) jsTypedSettings
                  .get("RegularExpression"));

          result_QuestionsJson[count_QuestionsJson]
              .setTypedSettings(obj_TypedSettings);
        }

        result_QuestionsJson[count_QuestionsJson]
            .setVariableName((String) jsQuestionsJson
                .get("VariableName"));

        result_QuestionsJson[count_QuestionsJson]
            .setVariableValue((String) jsQuestionsJson
                .get("VariableValue"));

        // Presence of the Conditional key, not its value, opens this block. {"Conditional":false}
        // still enters it, and then needs a whole-number Lookup_ItemListId or throws
        // NullPointerException. The three Condition_ strings and Lookup_Value may be missing.
        if (jsQuestionsJson.get("Conditional") != null) {

          result_QuestionsJson[count_QuestionsJson]
              .setCondition_Operand((String) jsQuestionsJson
                  .get("Condition_Operand"));

          result_QuestionsJson[count_QuestionsJson]
              .setCondition_Value((String) jsQuestionsJson
                  .get("Condition_Value"));

          result_QuestionsJson[count_QuestionsJson]
              .setCondition_Variable((String) jsQuestionsJson
                  .get("Condition_Variable"));

          result_QuestionsJson[count_QuestionsJson]
              .setConditional((Boolean) jsQuestionsJson
                  .get("Conditional"));

          result_QuestionsJson[count_QuestionsJson]
              .setLookup_ItemListId(((Long) jsQuestionsJson
                  .get("Lookup_ItemListId")).intValue());

          result_QuestionsJson[count_QuestionsJson]
              .setLookup_Value((String) jsQuestionsJson
                  .get("Lookup_Value"));
        }

        // When present, DatetimeDefault, DatetimeMax and DatetimeMin must be whole numbers. The
        // Custom strings, the format and the Between flag may be missing.
        if (jsQuestionsJson.get("DateTimeSettings") != null) {

          DateTimeSettings obj_DateTimeSettings = new DateTimeSettings();

          JSONObject jsDateTimeSettings = (JSONObject) jsQuestionsJson
              .get("DateTimeSettings");
          obj_DateTimeSettings.setDatetimeDefault(((Long) jsDateTimeSettings
              .get("DatetimeDefault")).intValue());

          obj_DateTimeSettings
              .setDatetimeDefaultCustom((String) jsDateTimeSettings
                  .get("DatetimeDefaultCustom"));

          obj_DateTimeSettings
              .setDatetimeFormat((String) jsDateTimeSettings
                  .get("DatetimeFormat"));

          obj_DateTimeSettings.setDatetimeMax(((Long) jsDateTimeSettings
              .get("DatetimeMax")).intValue());

          obj_DateTimeSettings
              .setDatetimeMaxCustom((String) jsDateTimeSettings
                  .get("DatetimeMaxCustom"));

          obj_DateTimeSettings.setDatetimeMin(((Long) jsDateTimeSettings
              .get("DatetimeMin")).intValue());

          obj_DateTimeSettings
              .setDatetimeMinCustom((String) jsDateTimeSettings
                  .get("DatetimeMinCustom"));

          obj_DateTimeSettings
              .setDatetimeBetween((Boolean) jsDateTimeSettings
                  .get("DatetimeBetween"));

          result_QuestionsJson[count_QuestionsJson]
              .setDateTimeSettings(obj_DateTimeSettings);
        }

        // When present, Default, Max and Min must be whole numbers. A decimal such as 2.5 parses
        // as a Double and fails the Long cast with ClassCastException.
        if (jsQuestionsJson.get("NumericSettings") != null) {

          NumericSettings obj_NumericSettings = new NumericSettings();

          JSONObject jsNumericSettings = (JSONObject) jsQuestionsJson
              .get("NumericSettings");
          obj_NumericSettings
              .setDefault(((Long) jsNumericSettings.get("Default"))
                  .intValue());

          obj_NumericSettings.setMax(((Long) jsNumericSettings
              .get("Max")).intValue());

          obj_NumericSettings.setMin(((Long) jsNumericSettings
              .get("Min")).intValue());

          obj_NumericSettings.setNoMax((Boolean) jsNumericSettings
              .get("NoMax"));

          obj_NumericSettings.setNoMin((Boolean) jsNumericSettings
              .get("NoMin"));

          obj_NumericSettings
              .setRegularExpression((String) jsNumericSettings
                  .get("RegularExpression"));

          result_QuestionsJson[count_QuestionsJson]
              .setNumericSettings(obj_NumericSettings);
        }

        // Toggle settings read one Boolean default and two string values. None of them is
        // converted, so none is required.
        if (jsQuestionsJson.get("ToggleSettings") != null) {

          ToggleSettings obj_ToggleSettings = new ToggleSettings();

          JSONObject jsToggleSettings = (JSONObject) jsQuestionsJson
              .get("ToggleSettings");
          obj_ToggleSettings
              .setToggleDefaultValue((Boolean) jsToggleSettings
                  .get("ToggleDefaultValue"));

          obj_ToggleSettings.setToggleFalseValue((String) jsToggleSettings
              .get("ToggleFalseValue"));

          obj_ToggleSettings.setToggleTrueValue((String) jsToggleSettings
              .get("ToggleTrueValue"));

          result_QuestionsJson[count_QuestionsJson]
              .setToggleSettings(obj_ToggleSettings);
        }

        // The question counter advances only after all optional blocks have filled the current
        // entry. Every setter above therefore targets the same question.
        count_QuestionsJson = count_QuestionsJson + 1;
      }

      // The question array is attached even when it is empty or has trailing null slots from
      // skipped entries.
      result[count].setQuestionsJson(result_QuestionsJson);

      result[count]
          .setResolution(((Long) js.get("Resolution")).intValue());

      result[count]
          .setResolution100((Boolean) js.get("Resolution100"));

      result[count]
          .setResolution150((Boolean) js.get("Resolution150"));

      result[count]
          .setResolution200((Boolean) js.get("Resolution200"));

      // Same guard pattern as ColorAutoBlackWhite: without the key, the setter is not called.
      if (js.get("Resolution200x400") != null)
        result[count]
            .setResolution200x400((Boolean) js.get("Resolution200x400"));

      result[count]
          .setResolution300((Boolean) js.get("Resolution300"));

      result[count]
          .setResolution400((Boolean) js.get("Resolution400"));

      result[count]
          .setResolution600((Boolean) js.get("Resolution600"));

      result[count]
          .setResolution75((Boolean) js.get("Resolution75"));

      result[count]
          .setResolutionLock((Boolean) js.get("ResolutionLock"));

      result[count].setScanPreview((Boolean) js.get("ScanPreview"));

      // Side is a required whole number, unlike the optional Side flags that follow.
      result[count].setSide(((Long) js.get("Side")).intValue());

      result[count].setSideADF((Boolean) js.get("SideADF"));

      result[count]
          .setSideADFDuplex((Boolean) js.get("SideADFDuplex"));

      result[count].setSideADFFront((Boolean) js.get("SideADFFront"));

      result[count].setSideADFRear((Boolean) js.get("SideADFRear"));

      result[count].setSideAuto((Boolean) js.get("SideAuto"));

      result[count].setSideAutoDuplex((Boolean) js.get("SideAutoDuplex"));

      result[count].setSideDuplexLong((Boolean) js.get("SideDuplexLong"));

      result[count]
          .setSideDuplexShort((Boolean) js.get("SideDuplexShort"));

      result[count].setSideFlatbed((Boolean) js.get("SideFlatbed"));

      result[count].setSideLock((Boolean) js.get("SideLock"));

      result[count].setSidePlaten((Boolean) js.get("SidePlaten"));

      result[count]
          .setSideSheetfed((Boolean) js.get("SideSheetfed"));

      result[count]
          .setSideSimplex((Boolean) js.get("SideSimplex"));

      // These six Side flags are all optional and use the null-check guard.
      if (js.get("SideBook") != null)
        result[count].setSideBook((Boolean) js.get("SideBook"));

      if (js.get("SideDuplex") != null)
        result[count].setSideDuplex((Boolean) js.get("SideDuplex"));

      if (js.get("SideDuplexTumble") != null)
        result[count]
            .setSideDuplexTumble((Boolean) js.get("SideDuplexTumble"));

      if (js.get("SideDefault") != null)
        result[count].setSideDefault((Boolean) js.get("SideDefault"));

      if (js.get("SideSpread") != null)
        result[count].setSideSpread((Boolean) js.get("SideSpread"));

      if (js.get("SideThumble") != null)
        result[count].setSideThumble((Boolean) js.get("SideThumble"));

      // Size is required the same way Side is; the Size flags after it are plain Boolean casts
      // unless guarded.
      result[count].setSize(((Long) js.get("Size")).intValue());

      result[count].setSizeA3((Boolean) js.get("SizeA3"));

      result[count].setSizeA4((Boolean) js.get("SizeA4"));

      result[count].setSizeA4R((Boolean) js.get("SizeA4R"));

      result[count].setSizeA5((Boolean) js.get("SizeA5"));

      result[count].setSizeA5R((Boolean) js.get("SizeA5R"));

      result[count].setSizeA6((Boolean) js.get("SizeA6"));

      result[count].setSizeA6R((Boolean) js.get("SizeA6R"));

      result[count].setSizeAuto((Boolean) js.get("SizeAuto"));

      result[count].setSizeB4((Boolean) js.get("SizeB4"));

      result[count].setSizeB5((Boolean) js.get("SizeB5"));

      result[count].setSizeB5R((Boolean) js.get("SizeB5R"));

      // From here on, the size flags are guarded and therefore optional.
      if (js.get("SizeB6") != null)
        result[count].setSizeB6((Boolean) js.get("SizeB6"));

      if (js.get("SizeB6R") != null)
        result[count].setSizeB6R((Boolean) js.get("SizeB6R"));

      result[count]
          .setSizeExecutive((Boolean) js.get("SizeExecutive"));

      result[count].setSizeFolio((Boolean) js.get("SizeFolio"));

      result[count].setSizeInvoice((Boolean) js.get("SizeInvoice"));

      result[count].setSizeLegal((Boolean) js.get("SizeLegal"));

      result[count].setSizeLetter((Boolean) js.get("SizeLetter"));

      result[count].setSizeLock((Boolean) js.get("SizeLock"));

      result[count].setSizeLongPaper((Boolean) js.get("SizeLongPaper"));

      result[count].setSizeMax((Boolean) js.get("SizeMax"));

      result[count].setSizeMixed((Boolean) js.get("SizeMixed"));

      result[count].setSizeMultiAuto((Boolean) js.get("SizeMultiAuto"));

      if (js.get("SizeStatement") != null)
        result[count]
            .setSizeStatement((Boolean) js.get("SizeStatement"));

      if (js.get("A3R") != null)
        result[count].setA3R((Boolean) js.get("A3R"));

      if (js.get("SizeLegalR") != null)
        result[count].setSizeLegalR((Boolean) js.get("SizeLegalR"));

      if (js.get("SizeLetterR") != null)
        result[count]
            .setSizeLetterR((Boolean) js.get("SizeLetterR"));

      if (js.get("SizeStatementR") != null)
        result[count]
            .setSizeStatementR((Boolean) js.get("SizeStatementR"));

      if (js.get("Ledger") != null)
        result[count].setLedger((Boolean) js.get("Ledger"));

      if (js.get("LedgerR") != null)
        result[count].setLedgerR((Boolean) js.get("LedgerR"));

      // Type is the last required whole number in the workflow object.
      result[count].setType(((Long) js.get("Type")).intValue());

      result[count].setTypeAuto((Boolean) js.get("TypeAuto"));

      result[count].setTypeGraphics((Boolean) js.get("TypeGraphics"));

      result[count].setTypeLock((Boolean) js.get("TypeLock"));

      result[count].setTypeMixed((Boolean) js.get("TypeMixed"));

      result[count].setTypePhoto((Boolean) js.get("TypePhoto"));

      result[count].setTypePrinted((Boolean) js.get("TypePrinted"));

      result[count].setTypeText((Boolean) js.get("TypeText"));

      result[count]
          .setTypeTextAndPhoto((Boolean) js.get("TypeTextAndPhoto"));

      if (js.get("TypeDefault") != null)
        result[count].setTypeDefault((Boolean) js.get("TypeDefault"));

      if (js.get("TypeHalftone") != null)
        result[count]
            .setTypeHalftone((Boolean) js.get("TypeHalftone"));

      if (js.get("TypeTextLineArt") != null)
        result[count]
            .setTypeTextLineArt((Boolean) js.get("TypeTextLineArt"));

      if (js.get("TypePhotoGlossy") != null)
        result[count]
            .setTypePhotoGlossy((Boolean) js.get("TypePhotoGlossy"));

      // The FileType group is optional as a whole. FileType itself is converted with intValue only
      // after its presence check, so a missing FileType no longer fails the mapping.
      if (js.get("FileType") != null) {
        result[count].setFileType(((Long) js.get("FileType"))
            .intValue());
      }

      if (js.get("FileTypeLock") != null) {
        result[count].setFileTypeLock((Boolean) js
            .get("FileTypeLock"));
      }

      if (js.get("FileTypeAuto") != null) {
        result[count].setFileTypeAuto((Boolean) js
            .get("FileTypeAuto"));
      }

      if (js.get("FileTypeCompactPDF") != null) {
        result[count]
            .setFileTypeCompactPDF((Boolean) js
                .get("FileTypeCompactPDF"));
      }

      if (js.get("FileTypePDF") != null) {
        result[count].setFileTypePDF((Boolean) js
            .get("FileTypePDF"));
      }

      if (js.get("FileTypeTIFF") != null) {
        result[count].setFileTypeTIFF((Boolean) js
            .get("FileTypeTIFF"));
      }

      // count moves to the next workflow slot only after every field of the current one has been
      // set.
      count = count + 1;
    }

    return result;

  }

  /**
   * Sends ClientType and a numeric WorkflowId. Unlike the variants below, this body has no Address
   * key.
   */
  public String parse_GetWorkflowImageRequest(
      GetWorkflowImage_Request getWorkflowImage_Request) {
    JSONObject obj = new JSONObject();
    obj.put("ClientType", getWorkflowImage_Request.getClientType());

    Long value_WorkflowId = Long.valueOf(getWorkflowImage_Request
        .getWorkflowId());

    obj.put("WorkflowId", value_WorkflowId);

    return obj.toJSONString();
  }

  /**
   * Same two keys as parse_GetWorkflowImageRequest, plus Address.
   */
  public String parse_GetWorkflowImageRequest2(
      GetWorkflowImage_Request2 getWorkflowImage_Request2) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getWorkflowImage_Request2.getAddress());

    obj.put("ClientType", getWorkflowImage_Request2.getClientType());

    Long value_WorkflowId = Long.valueOf(getWorkflowImage_Request2
        .getWorkflowId());

    obj.put("WorkflowId", value_WorkflowId);

    return obj.toJSONString();
  }

  /**
   * Takes raw values instead of a request object, and writes them under lower-case keys (address,
   * type, id, format). The workflow id is boxed to Long so it is written as a number.
   */
  public String parse_GetWorkflowImageRequest3(String address,
      String clientType, int workflowId, String format) {
    JSONObject obj = new JSONObject();
    obj.put("address", address);

    obj.put("type", clientType);

    Long value_WorkflowId = Long.valueOf(workflowId);

    obj.put("id", value_WorkflowId);

    obj.put("format", format);

    return obj.toJSONString();
  }

  /**
   * Icon and Length are optional. WorkflowId is a required whole number. LastWriteDate and Name
   * are optional strings.
   */
  public GetWorkflowImage_Response mapTo_GetWorkflowImageResponse(
      String response) throws ParseException {
    GetWorkflowImage_Response result = new GetWorkflowImage_Response();

    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    // The icon arrives as Base64 text and is decoded to raw bytes with commons-codec. When the key
    // is absent the icon is left unset.
    if (js.get("Icon") != null)
      result.setIcon(Base64.decodeBase64((String) js.get("Icon")));

    result.setLastWriteDate((String) js.get("LastWriteDate"));

    // Length is kept as a Long with no intValue narrowing, so sizes above the int range are not
    // cut.
    if (js.get("Length") != null)
      result.setLength((Long) js.get("Length"));

    result.setName((String) js.get("Name"));

    result.setWorkflowId(((Long) js.get("WorkflowId")).intValue());

    return result;

  }

  /**
   * The item-list queries use the key ClientAddress instead of Address, and the id keys are
   * spelled Questionid and Workflowid. Both ids are boxed to Long so they are written as numbers.
   */
  public String parse_GetItemListRequest(
      GetItemList_Request getItemList_Request) {
    JSONObject obj = new JSONObject();
    obj.put("ClientAddress", getItemList_Request.getClientAddress());
    Long value_Questionid = Long.valueOf(getItemList_Request.getQuestionid());
    obj.put("Questionid", value_Questionid);
    Long value_Workflowid = Long.valueOf(getItemList_Request.getWorkflowid());
    obj.put("Workflowid", value_Workflowid);
    return obj.toJSONString();
  }

  /**
   * Same keys as parse_GetItemListRequest plus Variables, which is put as the getter returns it.
   */
  public String parse_GetItemListRequest2(
      GetItemList_Request2 getItemList_Request2) {
    JSONObject obj = new JSONObject();

    obj.put("ClientAddress", getItemList_Request2.getClientAddress());

    Long value_Questionid = Long.valueOf(getItemList_Request2.getQuestionid());

    obj.put("Questionid", value_Questionid);

    Long value_Workflowid = Long.valueOf(getItemList_Request2.getWorkflowid());

    obj.put("Workflowid", value_Workflowid);

    obj.put("Variables", getItemList_Request2.getVariables());

    return obj.toJSONString();
  }
  
  /**
   * Same keys as parse_GetItemListRequest2 plus Parent, which is placed before Variables in code.
   * The output order still follows HashMap order.
   */
  public String parse_GetItemListRequest3(
      GetItemList_Request3 getItemList_Request3) {
    JSONObject obj = new JSONObject();

    obj.put("ClientAddress", getItemList_Request3.getClientAddress());

    Long value_Questionid = Long.valueOf(getItemList_Request3.getQuestionid());

    obj.put("Questionid", value_Questionid);

    Long value_Workflowid = Long.valueOf(getItemList_Request3.getWorkflowid());

    obj.put("Workflowid", value_Workflowid);
    
    obj.put("Parent", getItemList_Request3.getParent());

    obj.put("Variables", getItemList_Request3.getVariables());

    return obj.toJSONString();
  }

  /**
   * Same keys as parse_GetItemListRequest3 plus a numeric Index and Count. For example, Index 20
   * and Count 10 are written as "Index":20 and "Count":10.
   */
  public String parse_GetItemListWithRangeRequest(
      GetItemListWithRange_Request getItemListWithRange_Request) {
    JSONObject obj = new JSONObject();

    obj.put("ClientAddress", getItemListWithRange_Request.getClientAddress());

    Long value_Questionid = Long.valueOf(getItemListWithRange_Request.getQuestionid());

    obj.put("Questionid", value_Questionid);

    Long value_Workflowid = Long.valueOf(getItemListWithRange_Request.getWorkflowid());

    obj.put("Workflowid", value_Workflowid);

    obj.put("Parent", getItemListWithRange_Request.getParent());

    obj.put("Variables", getItemListWithRange_Request.getVariables());

    Long index = Long.valueOf(getItemListWithRange_Request.getIndex());
    obj.put("Index", index);

    Long count = Long.valueOf(getItemListWithRange_Request.getCount());
    obj.put("Count", count);

    return obj.toJSONString();
  }

  /**
   * The response must be a JSON array of key/value objects. Both fields are plain string casts, so
   * a missing one gives null, and null elements leave trailing null slots.
   */
  public ItemList[] mapTo_ItemList(String response)
      throws ParseException {
    JSONArray list = (JSONArray) super.parse(response);

    ItemList[] result = new ItemList[list.size()];
    Integer count = 0;

    for (Object object : list) {
      JSONObject js = (JSONObject) object;
      if (js == null)
        continue;
      result[count] = new ItemList();
      result[count].setKey((String) js.get("Key"));

      result[count].setValue((String) js.get("Value"));

      count = count + 1;
    }

    return result;

  }

  /**
   * Writes {"Address":...,"Workflow":{"Id","Name","QuestionsJson":[...]}}. Each question carries
   * only Id, Name, DefualtValue, VariableName and VariableValue. The request's workflow and its
   * question array must both be non-null, or the loop throws NullPointerException.
   */
  public String parse_SaveVariableValuesRequest(
      SaveVariableValues_Request saveVariableValues_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", saveVariableValues_Request.getAddress());

    JSONObject workflow = new JSONObject();

    WorkflowSettings workflowSettings = saveVariableValues_Request
        .getWorkflow();
    workflow.put("Id", Long.valueOf(workflowSettings.getId()));
    workflow.put("Name", workflowSettings.getName());

    // JSONArray is a list, so questions keep their input order in the output. This holds even
    // though the keys inside each object do not keep theirs.
    JSONArray questions = new JSONArray();

    QuestionSettings[] questionsSettings = workflowSettings
        .getQuestionsJson();
    for (int i = 0; i < questionsSettings.length; i++) {
      JSONObject question = new JSONObject();

      // The long cast boxes the id as a Long, so it is written as a JSON number like the other
      // numeric ids.
      question.put("Id", (long) questionsSettings[i].getId());
      question.put("Name", questionsSettings[i].getName());
      question.put("DefualtValue", questionsSettings[i].getDefualtValue());
      question.put("VariableName", questionsSettings[i].getVariableName());
      question.put("VariableValue", questionsSettings[i].getVariableValue());

      questions.add(question);
    }
    workflow.put("QuestionsJson", questions);

    obj.put("Workflow", workflow);

    return obj.toJSONString();
  }

  /**
   * Sends Address, FtpBaseFile and a numeric Workflowid.
   */
  public String parse_PrepareFtpStoreRequest(
      PrepareFtpStore_Request prepareFtpStore_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", prepareFtpStore_Request.getAddress());

    obj.put("FtpBaseFile", prepareFtpStore_Request.getFtpBaseFile());

    Long value_Workflowid = Long.valueOf(prepareFtpStore_Request
        .getWorkflowid());

    obj.put("Workflowid", value_Workflowid);

    return obj.toJSONString();
  }

  /**
   * FtpTransfer and SinglePages are boxed so they are written as true/false literals. Workflowid
   * is boxed so it is written as a number.
   */
  public String parse_StoreVariableRequest(
      StoreVariable_Request storeVariable_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", storeVariable_Request.getAddress());

    obj.put("MACAddress", storeVariable_Request.getMACAddress());

    obj.put("Filename", storeVariable_Request.getFilename());

    obj.put("FtpBaseFile", storeVariable_Request.getFtpBaseFile());

    obj.put("FtpImageExtension", storeVariable_Request.getFtpImageExtension());

    Long value_Workflowid = Long.valueOf(storeVariable_Request
        .getWorkflowid());

    obj.put("Workflowid", value_Workflowid);

    Boolean value_FtpTransfer = Boolean.valueOf(storeVariable_Request
        .isFtpTransfer());

    obj.put("FtpTransfer", value_FtpTransfer);

    Boolean value_SinglePages = Boolean.valueOf(storeVariable_Request
        .isSinglePages());

    obj.put("SinglePages", value_SinglePages);

    return obj.toJSONString();
  }

  /**
   * Same eight keys as parse_StoreVariableRequest, plus Variables, which is put as returned.
   */
  public String parse_StoreVariableRequest2(
      StoreVariable_Request2 storeVariable_Request2) {
    JSONObject obj = new JSONObject();
    obj.put("Address", storeVariable_Request2.getAddress());

    obj.put("MACAddress", storeVariable_Request2.getMACAddress());

    obj.put("Filename", storeVariable_Request2.getFilename());

    obj.put("FtpBaseFile", storeVariable_Request2.getFtpBaseFile());

    obj.put("FtpImageExtension", storeVariable_Request2.getFtpImageExtension());

    Long value_Workflowid = Long.valueOf(storeVariable_Request2
        .getWorkflowid());

    obj.put("Workflowid", value_Workflowid);

    Boolean value_FtpTransfer = Boolean.valueOf(storeVariable_Request2
        .isFtpTransfer());

    obj.put("FtpTransfer", value_FtpTransfer);

    Boolean value_SinglePages = Boolean.valueOf(storeVariable_Request2
        .isSinglePages());

    obj.put("SinglePages", value_SinglePages);

    obj.put("Variables", storeVariable_Request2.getVariables());

    return obj.toJSONString();
  }

  /**
   * Returns the parsed object as is, for callers that read keys themselves. There is no null guard
   * here: the literal null returns null, and an array root throws ClassCastException.
   */
  public JSONObject mapTo_GenericObject(String response)
      throws ParseException {

    return (JSONObject) super.parse(response);

  }

  /**
   * UserID is put as the getter returns it, without the Long boxing used for other ids.
   */
  public String parse_GetPrintJobsRequest(
      GetPrintJobs_Request getPrintJobs_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", getPrintJobs_Request.getAddress());

    obj.put("UserID", getPrintJobs_Request.getUserID());

    return obj.toJSONString();
  }

  /**
   * Each print job needs a whole-number Id. Pages is optional. UserID is read as a String, so a
   * numeric UserID in the reply throws ClassCastException.
   */
  public PrintJob[] mapTo_PrintJob(String response)
      throws ParseException {
    JSONArray list = (JSONArray) super.parse(response);

    PrintJob[] result = new PrintJob[list.size()];
    Integer count = 0;

    for (Object object : list) {
      JSONObject js = (JSONObject) object;
      if (js == null)
        continue;
      result[count] = new PrintJob();
      result[count].setCreated((String) js.get("Created"));

      result[count].setFile((String) js.get("File"));

      result[count].setId(((Long) js.get("Id")).intValue());

      result[count].setName((String) js.get("Name"));

      result[count].setType((String) js.get("Type"));

      result[count].setUserID((String) js.get("UserID"));

      result[count].setProperties((String) js.get("Properties"));

      // When Pages is absent the setter is skipped and PrintJob keeps its own initial page count.
      if (js.get("Pages") != null)
        result[count].setPages(((Long) js.get("Pages")).intValue());

      count = count + 1;
    }

    return result;

  }

  /**
   * Reads only Error. The job list itself is mapped separately by mapTo_PrintJob.
   */
  public GetPrintJobs_Response mapTo_GetPrintJobsResponse(
      String response) throws ParseException {
    GetPrintJobs_Response result = new GetPrintJobs_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setError((String) js.get("Error"));

    return result;

  }

  public String parse_DeletePrintJobRequest(
      DeletePrintJob_Request deletePrintJob_Request) {
    JSONObject obj = new JSONObject();
    obj.put("Address", deletePrintJob_Request.getAddress());

    Long value_ID = Long
        .valueOf(deletePrintJob_Request.getID());

    obj.put("ID", value_ID);

    obj.put("UserID", deletePrintJob_Request.getUserID());

    return obj.toJSONString();
  }

  /**
   * Error may be missing, but Count is a required whole number.
   */
  public DeletePrintJob_Response mapTo_DeletePrintJobResponse(
      String response) throws ParseException {
    DeletePrintJob_Response result = new DeletePrintJob_Response();
    JSONObject js = (JSONObject) super.parse(response);

    if (js == null)
      return result;

    result.setError((String) js.get("Error"));

    result.setCount(((Long) js.get("Count")).intValue());

    return result;

  }

  /**
   * Uses the key UserId, while parse_DeletePrintJobRequest writes UserID. The two spellings are
   * separate keys in JSON.
   */
  public String parse_DownloadPrintJobRequest(
      DownloadPrintJob_Request downloadPrintJob_Request) {
    JSONObject obj = new JSONObject();

    obj.put("Address", downloadPrintJob_Request.getAddress());

    Long value_Id = Long.valueOf(downloadPrintJob_Request.getId());

    obj.put("Id", value_Id);

    obj.put("UserId", downloadPrintJob_Request.getUserId());

    return obj.toJSONString();
  }

  /**
   * Same keys as parse_DownloadPrintJobRequest plus a numeric Format.
   */
  public String parse_DownloadPrintJobRequest2(
      DownloadPrintJob_Request2 downloadPrintJob_Request2) {
    JSONObject obj = new JSONObject();

    obj.put("Address", downloadPrintJob_Request2.getAddress());

    Long value_Id = Long.valueOf(downloadPrintJob_Request2.getId());

    obj.put("Id", value_Id);

    obj.put("UserId", downloadPrintJob_Request2.getUserId());

    Long value_Format = Long.valueOf(downloadPrintJob_Request2.getFormat());

    obj.put("Format", value_Format);

    return obj.toJSONString();
  }

  /**
   * Same keys as parse_DownloadPrintJobRequest2 plus StartPage and EndPage. Each is boxed to Long,
   * so a range of 1 to 3 is written as "StartPage":1 and "EndPage":3.
   */
  public String parse_DownloadPrintJobRequest3(
      DownloadPrintJob_Request3 downloadPrintJob_Request3) {
    JSONObject obj = new JSONObject();

    obj.put("Address", downloadPrintJob_Request3.getAddress());

    Long value_Id = Long.valueOf(downloadPrintJob_Request3.getId());

    obj.put("Id", value_Id);

    obj.put("UserId", downloadPrintJob_Request3.getUserId());

    Long value_Format = Long.valueOf(downloadPrintJob_Request3.getFormat());

    obj.put("Format", value_Format);

    Long value_StartPage = Long.valueOf(downloadPrintJob_Request3
        .getStartPage());

    obj.put("StartPage", value_StartPage);

    Long value_EndPage = Long.valueOf(downloadPrintJob_Request3
        .getEndPage());

    obj.put("EndPage", value_EndPage);

    return obj.toJSONString();
  }

}
