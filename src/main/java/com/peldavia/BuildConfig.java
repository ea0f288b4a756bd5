package com.peldavia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ebridgecaptureandstore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "eBridgeCaptureAndStore";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "5.8.0";
  public static final String APP_NAME = "Capture & Store";
  public static final String PRINTER_NAME = "e-BRIDGE Capture & Store";
  public static final String TAG = "e-BridgeCapture&Store";
}
