/*
 * Holds app-wide Android client state in one lazily created object: server address, port and SSL
 * flag, credentials, menu visibility flags, selected files, thumbnail and display sizes, and the
 * UI language code. Besides plain accessors, it converts language names to stored codes and codes
 * to locales, and formats byte counts. It also requests location permissions, fetches the Firebase
 * messaging token and installation ID asynchronously, and reads a cached login file from app
 * storage. getCheckAllowFolderBrowse falls back to the static SPARAM_ALLOWFOLDERBROWSE default
 * while the matching instance flag is still -1. releaseInstance clears the static instance, so the
 * next getInstance builds a fresh one.
 */
package com.peldavia.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.tasks.Token_RegisterTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * <p>This singleton stores app-wide variables to ensure an easy access once needed.</p>
 */
public class Configuration {
    private static Configuration instance = null;

    // PELDAVIA PARAMETERS///
    public static int SPARAM_ALLOWREPOSITORY      = 1;
    public static int SPARAM_ALLOWFOLDERBROWSE    = 1;
    public static int SPARAM_ENABLECAPTUREBOX     = 0;
    public static int SPARAM_ENABLEGPS            = 0;
    public static int SPARAM_ENABLEFILTERED       = 0;
    public static String SPARAM_DEFAULTFOLDER     = "";
    public static int SPARAM_ALLOWVERIFICATION    = 1;
    public static int SPARAM_ENFORCEPOLICY        = 0;
    public static int SPARAM_KEEPORIGINAL         = 1;
    /**
     * These three are static, not per instance, so they survive releaseInstance. PARAM_DEVICEID is
     * filled asynchronously by setCurrentFirebaseId.
     */
    public static String PARAM_DEVICEDESCRIPTION; //descrizione corrente del dispositivo in uso
    public static String PARAM_DEVICENAME; //nome corrente del dispositivo in uso
    public static String PARAM_DEVICEID; //id corrente del dispositivo in uso

    // APP PARAMETERS ///

    private String user = "";
    private String password = "";
    private String server_address = "";
    private boolean ssl = true; //true is default SSL


    private boolean isDisconnect = false;
    private String selectedFile = "";
    private List<String> takeFiles = new ArrayList<>();
    private String selectedRepoFile = "";
    private String selectedUploadFile = "";
    private int deleteFileProcess = -1;
    /**
     * In these menu flags, -1 means no value has been set yet; 1 and 0 are the values compared
     * against elsewhere in this class.
     */
    private int allowFolderBrowse = -1; // Visibility of Folder options on the menu
    private int enableCaptureBox = -1;  // Visibility of CaptureBox options on the menu
    private int enableGPS = -1;  // Visibility of GPS options on the menu
    private int enableFiltered = -1;  // Visibility of Filter options on the menu
    private int enforcePolicy = -1;
    private int enableCache = 1; // Visibility of Cache options on the menu - DEFAULT TRUE
    private String defaultFolder = "";

    private int selectedWF;
    private int indexSelectedWF;
    /**
     * Port defaults to 1987 until setPort or getCachedSettings replaces it.
     */
    private int port = 1987;

    private String lang = null;
    private float scaleDisplay;
    /**
     * Default thumbnail sizes in pixels; the h-prefixed pair is a larger preset of 720 by 980.
     */
    private int thumb_width = 400;
    private int thumb_height = 350;
    private int hthumb_width = 720;
    private int hthumb_height = 980;

    private int display_width;
    private int display_height;
    private int num_takePhoto = 0;
    private String title_upDoc = "";
    private String currFirebaseToken = null;
    private int startForNotification = 0;
    private boolean isOfflineMode = false;
    private boolean isShareWithFile = false;

     private Configuration(){}

    public static Configuration getInstance(){
        if(instance == null){
            Log.d("e-BridgeCapture&Store", "Configuration >> New instance created.");
            instance = new Configuration();
        }
        return instance;
    }

    /**
     * Nulls the string fields and the static reference. A caller still holding this object
     * afterwards sees null user, password, address, file names and language. Any Throwable from
     * the explicit finalize call is swallowed.
     */
    public void releaseInstance(){
        instance = null;
        user = null;
        password = null;
        server_address = null;
        selectedFile = null;

        selectedRepoFile = null;
        selectedUploadFile = null;

        lang = null;
        try {
            this.finalize();
        }catch (Throwable e1){

        }
    }

    public int getSelectedWF(){
        return selectedWF;
    }

    public void setSelectedWF(int workflow){
        this.selectedWF = workflow;
    }

    public int getIndexSelectedWF(){
        return indexSelectedWF;
    }

    public void setIndexSelectedWF(int workflow){
        this.indexSelectedWF = workflow;
    }


    public void setSsl(boolean isSsl) {
        ssl=isSsl;
    }

    public boolean getSsl() {
        return ssl;
    }

    public String getServer_address(){
        return server_address;
    }

    public void setServer_address(String server_address){
        this.server_address = server_address;
    }

    public int getPort(){
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser(){
        return user;
    }
    public void setUser(String user){
        this.user = user;
    }

    public String getPassword(){
        return password;
    }
    public void setPassword(String password){
        this.password = password;
    }

    public int getDisplay_height() { return display_height; }
    public void setDisplay_height(int display_height) { this.display_height = display_height; }

    public int getDisplay_width() { return display_width; }
    public void setDisplay_width(int display_width) { this.display_width = display_width; }

    public int getThumb_width() { return thumb_width; }
    public int getThumb_height() { return thumb_height; }

    public void setThumb_width(int width) { this.thumb_width = width; }
    public void setThumb_height(int height) { this.thumb_height = height; }

    public int gethThumb_width() { return hthumb_width; }
    public int gethThumb_height() { return hthumb_height; }

    public void sethThumb_width(int width) { this.hthumb_width = width; }
    public void sethThumb_height(int height) { this.hthumb_height = height; }

    public String getLanguage() { return lang; }
    /**
     * Stores a numeric code as a string. Names longer than two characters are matched
     * case-insensitively, with accented and unaccented spellings accepted; for example "Italiano"
     * becomes "2". Unknown names and null both become "-1", which changeLanguage treats as the
     * system locale. Strings of two characters or fewer are stored unchanged.
     */
    public void setLanguage(String lang) {
        if (lang != null) {
            if (lang.length() > 2) {
                if (lang.toLowerCase().equals("deutsch"))
                    this.lang = "1";
                else if (lang.toLowerCase().equals("english"))
                    this.lang = "0";
                else if (lang.toLowerCase().equals("español") || lang.toLowerCase().equals("espanol"))
                    this.lang = "3";
                else if (lang.toLowerCase().equals("français") || lang.toLowerCase().equals("francais"))
                    this.lang = "4";
                else if (lang.toLowerCase().equals("italiano"))
                    this.lang = "2";
                else if (lang.toLowerCase().equals("magyar"))
                    this.lang = "6";
                else if (lang.toLowerCase().equals("nederlands"))
                    this.lang = "5";
                else if (lang.toLowerCase().equals("português") || lang.toLowerCase().equals("portugues"))
                    this.lang = "9";
                else if (lang.toLowerCase().equals("\u0440\u0443\u0441\u0441\u043a\u0438\u0439") || lang.toLowerCase().equals("\u0440\u0443\u0441\u0441\u043a\u0438\u0438"))
                    this.lang = "7";
                else if (lang.toLowerCase().equals("汉语"))
                    this.lang = "8";
                else
                    this.lang = "-1";
            } else {
                this.lang = lang;
            }
        } else {
            // Default system language
            this.lang = "-1";
        }
    }

    /**
     * Translates a stored language code into a second numbering through the Constants values.
     * Codes without a case here, including the German constant, return 0. A non-numeric index
     * throws NumberFormatException.
     */
    public int getLanguageFromIndex(String index){
        int idx = Integer.parseInt(index);
        switch (idx){
            case Constants.LANGUAGE_ENGLISH: //English
                return 1;
            case Constants.LANGUAGE_ITALIAN: //Italian
                return 3;
            case Constants.LANGUAGE_SPANISH: //Spanish
                return 4;
            case Constants.LANGUAGE_FRANCAIS: //French
                return 2;
            case Constants.LANGUAGE_NEDERLANDS: //Dutch
                return 6;
            case Constants.LANGUAGE_HUNGARIAN: //Hungarian
                return 5;
            case Constants.LANGUAGE_RUSSIAN: //Russian
                return 9;
            case Constants.LANGUAGE_CHINESE: //Chinese
                return 7;
            case Constants.LANGUAGE_PORTUGUESE: //Portuguese
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Only the text after the last dot is compared, and the match is case-sensitive. For example,
     * "report.final.docx" gives "docx" and returns 4, while "scan.PDF" returns -1. A name with no
     * dot is compared as a whole.
     */
    public int getRepoFileTypeFromNameFile(String file){
        String[] parts = file.split("\\.");
        String part = parts[parts.length-1];
        if(part.equals("tif") || part.equals("tiff")){
            return 0;
        } else if(part.equals("jpg") || part.equals("jpeg")){
            return 1;
        } else if(part.equals("png")){
            return 2;
        } else if(part.equals("pdf")){
            return 3;
        } else if(part.equals("doc") || part.equals("docx")){
            return 4;
        } else if(part.equals("xls") || part.equals("xlsx")){
            return 5;
        } else if(part.equals("ppt") || part.equals("pptx")){
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * Returns the text after the last slash. Because split drops trailing empty strings, "/a/b/"
     * returns "b" rather than an empty name.
     */
    public String getFileNameFromPath(String path){
        String[] parts = path.split("/");
        return parts[parts.length-1];
    }


    public String getSelectedFile() { return selectedFile; }

    public void setSelectedFile(String file){ this.selectedFile = file; }


    public String getSelectedRepoFile() { return selectedRepoFile; }

    public void setSelectedRepoFile(String file){ this.selectedRepoFile = file; }

    public String getSelectedUploadFile() { return selectedUploadFile; }

    public void setSelectedUploadFile(String file){ this.selectedUploadFile = file; }

    /**
     * Change the language at runtime
     */
    public void changeLanguage(android.content.res.Configuration configuration){
        Locale settingsLocaleLang = null;

        Log.d("e-BridgeCapture&Store", "ActivityConnect >> Start change language");
        // A null language falls to the default branch. The stored value must be numeric: a
        // two-character value such as "en", which setLanguage keeps as given, makes parseInt throw
        // here.
        switch ((lang == null ? -1 : Integer.parseInt(lang))){
            case Constants.LANGUAGE_ENGLISH: { //english
                settingsLocaleLang = new Locale("en");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_GERMAN: { //deutsch
                settingsLocaleLang = new Locale("de");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_ITALIAN: { //italiano
                settingsLocaleLang = new Locale("it");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_SPANISH: { //espanol
                settingsLocaleLang = new Locale("es");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_FRANCAIS: { //francais
                settingsLocaleLang = new Locale("fr");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_NEDERLANDS: { //nederlands
                settingsLocaleLang = new Locale("nl");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_HUNGARIAN: { //magyar
                settingsLocaleLang = new Locale("hu");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_RUSSIAN: { //russian
                settingsLocaleLang = new Locale("ru");
                configuration.setLocale(settingsLocaleLang);

                break;
            }
            case Constants.LANGUAGE_CHINESE: { //汉语
                settingsLocaleLang = new Locale("zh");
                configuration.setLocale(settingsLocaleLang);
                break;
            }
            case Constants.LANGUAGE_PORTUGUESE: { //português
                settingsLocaleLang = new Locale("pt");
                configuration.setLocale(settingsLocaleLang);
                break;
            }
            // Covers "-1", any unknown code, and the German case when its constant has no branch
            // of its own above.
            default: { //default system locale
                configuration.setLocale(Locale.getDefault());
                break;
            }
        }
        Log.d("e-BridgeCapture&Store", "ActivityConnect >> Change language, now it is:" + configuration.toString());

    }

    /**
     * Formats a byte count as a human readable string
     */
    public String humanByteCount(long bytes, boolean si) {
        // The unit is 1000 for SI and 1024 for binary prefixes, and exp is the whole power of the
        // unit that fits. For example, 1536 bytes with si false gives exp 1, prefix "Ki" and "1.5
        // KiB"; with si true it gives "1.5 kB". Values below one unit, including negatives, are
        // printed as plain bytes.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // The prefix strings hold six letters, enough for exp up to 6, which covers every positive
        // long. String.format uses the default locale, so the decimal separator can be a comma.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public void setScaleDisplay(Context context){
        scaleDisplay = context.getResources().getDisplayMetrics().density;
    }

    public float getScaleDisplay(){
        return scaleDisplay;
    }

    public void setDefaulFolder(String path){
        defaultFolder = path;
    }

    public String getDefaultFolder(){
        return defaultFolder;
    }

    public void setDeleteFileProcess(int value){
        deleteFileProcess = value;
    }
    public int getDeleteFileProcess(){
        return deleteFileProcess;
    }

    public void setAllowFolderBrowse(int value){
        allowFolderBrowse = value;
    }
    public int getAllowFolderBrowse(){
        return allowFolderBrowse;
    }

    public void setEnableCaptureBox(int value){
        enableCaptureBox = value;
    }
    public int getEnableCaptureBox(){
        return enableCaptureBox;
    }

    public void setEnableGPS(int value){
        enableGPS = value;
    }
    public int getEnableGPS(){ return enableGPS; }

    public void setEnableFiltered(int value){
        enableFiltered = value;
    }
    public int getEnableFiltered(){
        return enableFiltered;
    }

    public void setEnableCache(int value){
        enableCache = value;
    }
    public int getEnableCache(){
        return enableCache;
    }

    public void setEnforcePolicy(int value){
        enforcePolicy = value;
    }
    public int getEnforcePolicy(){ return enforcePolicy; }

    ////////////////////TAKEPHOTO IN CAPTUREBOX//////////
    public void setNum_takePhoto(int arrivals){
        this.num_takePhoto = arrivals;

    }

    public int getNum_takePhoto(){
        return num_takePhoto;
    }

    /**
     * Appends one path per call rather than replacing the list.
     */
    public void setTakeFiles(String file){
        this.takeFiles.add(file);
    }

    public String getTakeFile(int index){
        return takeFiles.get(index);
    }

    public void popTakefile(){
        // On an empty list this calls remove(-1) and throws IndexOutOfBoundsException.
        takeFiles.remove(takeFiles.size()-1);
    }

    public void clearTakefiles(){
        takeFiles.clear();
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public List<String> getTakesfile(){
        return takeFiles;
    }
    ///////////////////////////////////////////////////////

    public String getTitle_upDoc(){
        return title_upDoc;
    }

    public void setTitle_upDoc(String title){
        this.title_upDoc = title;
    }



    ///////////////////////////PRIVILEGES PERMISSION ON REPOSITORY/////////////////////////

    public boolean getCheckAllowFolderBrowse(){
        // A flag of -1 means no value has been set, so the static default decides; any other value
        // decides alone, and only 1 allows browsing.
        if(getAllowFolderBrowse() == -1)
            return Configuration.SPARAM_ALLOWFOLDERBROWSE == 1;
        else return getAllowFolderBrowse() == 1;
    }

    // Request permission of GPS
    public ArrayList<String> permissionsToRequest;
    public ArrayList<String> permissionsRejected = new ArrayList<>();
    public ArrayList<String> permissions = new ArrayList<>();
    private final static int ALL_PERMISSIONS_RESULT = 1011;

    public void checkPermission(Activity actualActivity, int RC_HANDLE_NAME_PERM){
        // Does nothing unless the GPS flag read through CoreFactory.Prefs() equals 1. Both
        // location permissions are appended to the shared permissions list on every call.
        if(CoreFactory.Prefs().getEnableGPS() == 1){
            Log.d("e-BridgeCapture&Store", "SettingsPrefActivity >> Check GPS Permission");
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            String[] permissionsNow = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            permissionsToRequest = permissionsToRequest(actualActivity,permissions);
            View.OnClickListener myOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(actualActivity,permissionsNow,RC_HANDLE_NAME_PERM);
                }
            };
            // Only permissions not yet granted are requested, all in one system dialog with
            // request code ALL_PERMISSIONS_RESULT. The answer arrives in the activity's permission
            // result callback, not here.
            if (permissionsToRequest.size() > 0) {
                ActivityCompat.requestPermissions(actualActivity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
        }
    }

    /**
     * Filters the wanted list down to the permissions that checkSelfPermission does not report as
     * granted, keeping their order.
     */
    private ArrayList<String> permissionsToRequest(Activity actualActivity, ArrayList<String> wantedPermissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String wantedPermission : wantedPermissions) {
            if (!hasPermission(actualActivity, wantedPermission)) {
                result.add(wantedPermission);
            }
        }
        return result;
    }

    private boolean hasPermission(Activity actualActivity,String per) {
        return ActivityCompat.checkSelfPermission(actualActivity.getApplicationContext(), per) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isDisconnect() {
        return isDisconnect;
    }

    public void isDisconnect(boolean disconnect) {
        isDisconnect = disconnect;
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    public void isOfflineMode(boolean offlineMode) {
        isOfflineMode = offlineMode;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* TOKEN and FIREBASE */
    public void setCurrentFirebaseToken(){
        // The token arrives later on a Task callback, so getCurrentFirebaseToken returns null
        // until the callback has succeeded. On failure the previous value is kept and nothing is
        // registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("e-BridgeCapture&Store", "CurrentFirebaseToken >> getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        currFirebaseToken = task.getResult();

                        Log.d("e-BridgeCapture&Store", "FIREBASE TOKEN received");
                        // Registration runs only when the token read through CoreFactory.Prefs()
                        // is non-empty, and it passes that token to Token_RegisterTask.
                        if (CoreFactory.Prefs().getCurrentFirebaseToken() != null && !CoreFactory.Prefs().getCurrentFirebaseToken().isEmpty()) {
                            (new Token_RegisterTask(CoreFactory.Prefs().getCurrentFirebaseToken())).execute();
                        }
                    }
                });
    }
    /**
     * Works like the token fetch: PARAM_DEVICEID stays unchanged until the asynchronous call
     * succeeds, and a failure is only logged.
     */
    public void setCurrentFirebaseId(){
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("e-BridgeCapture&Store", "CurrentFirebaseId >> getInstanceId failed", task.getException());
                            return;
                        }

                        // Store the Firebase installation ID as device ID
                        PARAM_DEVICEID = task.getResult();
                    }
                });
    }
    public String getCurrentFirebaseToken(){
        return this.currFirebaseToken;
    }
    public void setStartForNotification(int value) { this.startForNotification = value; }
    public int getStartForNotification() { return this.startForNotification; }
    /* END FIREBASE */

    public Typeface getCorrectTypeFace(Context context, int index){
        // Each call loads a new Typeface from the app assets. Any index without a case gets the
        // Segoe UI fallback font.
        switch (index){
            case Constants.FONT_LOGO: {  //Quicksand_Bold (0)
                return Typeface.createFromAsset(context.getAssets(),  "fonts/Quicksand-Bold.ttf");
            }
            case Constants.FONT_TITLES: { //Quicksand_Regular (1)
                return Typeface.createFromAsset(context.getAssets(),  "fonts/Quicksand-Regular.ttf");
            }
            case Constants.FONT_TEXT_SEMIBOLD: { //OpenSans_Semibold (2)
                return Typeface.createFromAsset(context.getAssets(),  "fonts/OpenSans-Semibold.ttf");
            }
            case Constants.FONT_TEXT_ITALIC: { //OpenSans_Italic (3)
                return Typeface.createFromAsset(context.getAssets(),  "fonts/OpenSans-Italic.ttf");
            }
            case Constants.FONT_TITLES_MEDIUM: { //Quicksand_Medium (4)
                return Typeface.createFromAsset(context.getAssets(),  "fonts/Quicksand-Medium.ttf");
            }
            default:
                return Typeface.createFromAsset(context.getAssets(),  "fonts/segoeuisl.ttf");
        }
    }

    public CachedAppSettings getCachedSettings(Context ctx) {
        FileInputStream fis;
        CachedAppSettings data = new CachedAppSettings();
        try {
            // Reads the whole cached file from app-private storage in one read, sizing the buffer
            // from available().
            fis = ctx.openFileInput("Capture & Store"+".device.settings");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            // The separator is quoted so it is matched literally. A limit of -1 keeps trailing
            // empty fields, so an empty password still occupies index 3. Fields are address, port,
            // user and password, in that order.
            String[] arrayString = new String(buffer).split(Pattern.quote("#~#"), -1);
            if (arrayString == null) {
                Log.d("e-BridgeCapture&Store", " GetCachedUser >> Pattern Leght not equal 6 is lenght:" + arrayString.length);
            } else {
                Log.d("e-BridgeCapture&Store", " GetCachedUser >> Get cached data...");
                data.setServerAddress(arrayString[0]);
                data.setServerPort(Integer.parseInt(arrayString[1]));
                // The uploads read the port from here, not from the cached settings
                setPort(data.getPort());
                data.setUser(arrayString[2]);
                data.setPassword(arrayString[3]);
                Log.d("e-BridgeCapture&Store", " GetCachedUser >> Get cached data DONE for user: " + data.getUser());
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e-BridgeCapture&Store", " GetCachedUser >> structure to preferences encodeData " + e.getMessage());
        }
        return null;
    }

    public String getUniqueID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String uniqueId = "";
        // The else below belongs to the inner if. With the permission granted, the method returns
        // the telephony device ID, or ANDROID_ID when that is null; without the permission it
        // returns an empty string.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            if (tm.getDeviceId() != null)
                uniqueId = tm.getDeviceId();
            else
                uniqueId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return uniqueId;
    }

    /**
     * Only document URIs can carry the virtual flag. For others, and for a query that returns no
     * rows, the flags stay 0 and the result is false.
     */
    public boolean isVirtualFile(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{DocumentsContract.Document.COLUMN_FLAGS},
                null, null, null);
        int flags = 0;
        if (cursor.moveToFirst()) {
            flags = cursor.getInt(0);
        }

        cursor.close();
        return (flags & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0;
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public InputStream readFromUri(Context context, Uri uri)
            throws IOException {
        ContentResolver resolver = context.getContentResolver();
        return resolver.openInputStream(uri);
    }

    public long readSizeFromUri(Context context, Uri uri)
            throws IOException {
        ContentResolver resolver = context.getContentResolver();
        final ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
        // getStatSize returns -1 when the descriptor does not refer to a sized file, and that -1
        // is passed through unchanged.
        long size = parcelFileDescriptor.getStatSize();
        parcelFileDescriptor.close();
        return size;
    }

    public void setShareWithFile(boolean isEnabled) {
        this.isShareWithFile = isEnabled;
    }

    public boolean isShareWithFile() {
        return this.isShareWithFile;
    }

    public void showSnackBar(View view, String message, int len, String actionText){
        final Snackbar snackBar = Snackbar.make(view, message, len);
        // The action button is added only for non-empty text, and all it does is dismiss the
        // snackbar.
        if (actionText!=null && !actionText.isEmpty()) {
            snackBar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View v) { snackBar.dismiss(); }
            });
        }
        snackBar.show();
    }
}
