package app.core;

/**
 * Callbacks: onResult delivers a ReportingLogger, and onComplete takes no arguments.
 */
public interface StatusListener extends ApiClient.Client {
   void onResult(ReportingLogger result);

   void onComplete();
}
