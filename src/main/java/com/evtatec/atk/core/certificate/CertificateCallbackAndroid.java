/*
 * Persists certificate licensing state for the platform callback interface in a private
 * SharedPreferences file, and fetches license data over HTTP. Byte arrays are stored as Base64
 * strings and timestamps as seconds, all under fixed opaque keys. init and reset manage the stored
 * certificate, and they clear instance and license data whenever it changes. The store methods
 * write values that the matching getters later read back. Every method works through the
 * application context captured by the constructor.
 */
package com.evtatec.atk.core.certificate;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class CertificateCallbackAndroid implements ICertificatePlatformCallback
{
  @Override
  public byte[] getInstanceData()
  {
    // A missing entry falls back to an empty default string, which is Base64-decoded like any
    // stored value.
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return Base64.decode(prefs.getString(KEY_INSTANCE_DATA, ""), Base64.DEFAULT);
  }

  @Override
  public byte[] getLicenseData()
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return Base64.decode(prefs.getString(KEY_LICENSE_DATA, ""), Base64.DEFAULT);
  }

  @Override
  public byte[] requestLicenseData(String certificateServerURL)
  {
    // Stays empty when the permission is missing, when the server answers anything but 200, or
    // when any I/O step fails, so every failure here yields a zero-length array rather than null.
    byte[] result = new byte[0];
    if (!checkInternetPermission(mApplicationContext))
    {
      Log.e(TAG, "Need to add the android.permission.INTERNET");
    }
    else
    {
      URL url;
      try
      {
        // A malformed URL throws MalformedURLException, which is an IOException, so it lands in
        // the empty outer catch.
        url = new URL(certificateServerURL);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Request headers have to be added before connect(), because they can no longer be changed
        // after the connection is made.
        urlConnection.addRequestProperty("Accept", "application/vnd.myscript.atk.certificate");
        urlConnection.connect();

        InputStream inputStream = null;
        try
        {
          int responseCode = urlConnection.getResponseCode();
          if (responseCode != HttpURLConnection.HTTP_OK)
          {
            Log.e(TAG, "requestLicenseData(): code=" + responseCode);
          }
          else
          {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            // Copies the body in 2048-byte chunks until read signals end of stream; for example, a
            // 5000-byte body may arrive as 2048, 2048 and 904 bytes.
            while ((len = inputStream.read(buffer)) > 0)
            {
              baos.write(buffer, 0, len);
            }
            result = baos.toByteArray();
          }
        }
        finally
        {
          // Runs on both the success path and the error path. It closes the stream only if the
          // stream was opened, and it always disconnects, so the connection is released even when
          // reading throws.
          if (inputStream != null)
          {
            try
            {
              inputStream.close();
            }
            catch (IOException exception)
            {
            }
          }
          if (urlConnection != null)
          {
            urlConnection.disconnect();
          }
        }
      }
      catch (IOException exception)
      {
      }
    }
    return result;
  }

  @Override
  public String getDeviceId()
  {
    // Returns ANDROID_ID from secure settings as read, with no null check.
    String deviceId = Settings.Secure.getString(mApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    return deviceId;
  }

  @Override
  public String getAppName()
  {
    String appName = mApplicationContext.getPackageName();
    return appName;
  }

  @Override
  public long getDate()
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // A value of 0 means no date has been stored yet; stored values are in seconds and are written
    // by init.
    long date = prefs.getLong(KEY_DATE, 0);
    return date;
  }

  @Override
  public long getLastSuccessfulConnectionDate()
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // -1 marks that no successful connection has been recorded since the last reset.
    long lastSuccessfulConnectionDate = prefs.getLong(KEY_LAST_CONNECTION_DATE, -1);
    return lastSuccessfulConnectionDate;
  }

  @Override
  public void init(byte[] certificate)
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // Comparing against the decoded previous certificate means a repeated init with the same bytes
    // leaves the date, instance data and license data untouched.
    byte[] oldCertificate = Base64.decode(prefs.getString(KEY_CERTIFICATE, ""), Base64.DEFAULT);
    if (!Arrays.equals(oldCertificate, certificate))
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(KEY_CERTIFICATE, Base64.encodeToString(certificate, Base64.DEFAULT));
      // A new certificate invalidates the instance and license data that were obtained under the
      // old one.
      editor.remove(KEY_INSTANCE_DATA);
      editor.remove(KEY_LICENSE_DATA);
      // The stored date is the earlier of now and the app's first install time; for example, an
      // install at 2,000,000 ms with now at 9,000,000 ms stores 2000.
      long date = System.currentTimeMillis();
      try
      {
        PackageInfo pInfo = mApplicationContext.getPackageManager().getPackageInfo(getAppName(), 0);
        long installDate = pInfo.firstInstallTime;
        if (installDate < date)
          date = installDate;
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
      // If the package lookup fails, the current time is kept; dividing by 1000 stores whole
      // seconds, matching storeLastSuccessfulConnectionDate.
      editor.putLong(KEY_DATE, date / 1000);
      editor.apply();
    }
  }

  @Override
  public void reset(byte[] certificate)
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Clears every key this class writes. apply updates the in-memory preferences immediately, so
    // the init call below already sees no stored certificate and rewrites the certificate with a
    // fresh date.
    editor.remove(KEY_DATE);
    editor.remove(KEY_LAST_CONNECTION_DATE);
    editor.remove(KEY_CERTIFICATE);
    editor.remove(KEY_LICENSE_DATA);
    editor.remove(KEY_INSTANCE_DATA);
    editor.apply();
    init(certificate);
  }

  @Override
  public void storeLicenseData(byte[] licenceData)
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(KEY_LICENSE_DATA, Base64.encodeToString(licenceData, Base64.DEFAULT));
    editor.apply();
  }

  @Override
  public void storeLastSuccessfulConnectionDate()
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Stored in seconds, like the date written by init.
    editor.putLong(KEY_LAST_CONNECTION_DATE, System.currentTimeMillis() / 1000);
    editor.apply();
  }

  @Override
  public void storeInstanceData(byte[] instanceData)
  {
    SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(KEY_INSTANCE_DATA, Base64.encodeToString(instanceData, Base64.DEFAULT));
    editor.apply();
  }

  private static boolean checkInternetPermission(Context context)
  {
    boolean internetPermission = false;
    // checkCallingOrSelfPermission also covers this app's own manifest grant.
    int res = context.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
    if (res == PackageManager.PERMISSION_GRANTED)
      internetPermission = true;
    return internetPermission;
  }

  public CertificateCallbackAndroid(Context context)
  {
    // A null context is kept as null, but every other method dereferences it, so a non-null
    // context is needed before any other call.
    mApplicationContext = context == null ? null : context.getApplicationContext();
    // Permits all operations in the constructing thread's StrictMode policy, so the blocking
    // network read in requestLicenseData is not flagged when it runs on that thread.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
  }

  /**
   * Holds the application context rather than the given one, so keeping it does not hold on to an
   * Activity.
   */
  private final Context mApplicationContext;

  private static final String KEY_DATE = "4d8be95b0232d243bf67e13f764634b4b75cd6cf";
  private static final String KEY_INSTANCE_DATA = "9c1a5a3db7d550a39a98b80c46e6081580b226e3";
  private static final String KEY_CERTIFICATE = "ebaed9907ac2053a6c934518a2213b42c9508908";
  private static final String PREFS_NAME = "f4ef8bac9f1875bc2e2c2762c31bb1f949c04848";
  private static final String KEY_LICENSE_DATA = "f976b2fb18f45aa807fc681736e44a554f4e0b98";
  private static final String KEY_LAST_CONNECTION_DATE = "s4gezc8h9q6rcqykg4zcs69ugebcxyut99mg47d9";

  private static final String TAG = "CertificateCallback";
  private static final boolean DBG = false;
}
