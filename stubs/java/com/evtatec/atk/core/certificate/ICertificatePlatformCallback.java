// Stand-in for the handwriting SDK's ICertificatePlatformCallback interface (what the licence
// check asks of the platform: stored licence and instance data, device id, dates). The recognizer
// engine that would call it is not here; CertificateCallbackAndroid implements it.
package com.evtatec.atk.core.certificate;

public interface ICertificatePlatformCallback {
  byte[] getInstanceData();

  byte[] getLicenseData();

  byte[] requestLicenseData(String certificateServerURL);

  String getDeviceId();

  String getAppName();

  long getDate();

  long getLastSuccessfulConnectionDate();

  void init(byte[] certificate);

  void reset(byte[] certificate);

  void storeLicenseData(byte[] licenceData);

  void storeLastSuccessfulConnectionDate();

  void storeInstanceData(byte[] instanceData);
}
