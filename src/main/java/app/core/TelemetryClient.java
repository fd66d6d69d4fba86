package app.core;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryClient extends ApiBase implements TelemetryLogging {
   public static final ApiClient API;

   public TelemetryClient(Context context, ApiClient api, ClientOptions options, ApiBase.Settings settings) {
      super(context, api, options, settings);
   }

   /**
    * Builds a call requiring the telemetry feature with auto-resolve off, then posts it to the
    * manager's handler. The returned task completes through the source.
    */
   public final Task executeRequest(ItemListParcel request) {
      ApiCall.Builder builder = new ApiCall.Builder<>();
      builder.features = new ApiFeature[]{TelemetryFeatures.FEATURE};
      builder.autoResolve = false;
      final ItemListParcel data = request;
      builder.execute = new Wrapper(data);
      // Fails fast if no execute step was set.
      Checks.checkArgument("execute parameter required", builder.execute != null);
      BuiltApiCall call = new BuiltApiCall(builder, builder.features, builder.autoResolve);
      TaskCompletionSource source = new TaskCompletionSource<>();
      GoogleApiManager manager = this.manager;
      manager.c(source, 0, this);
      OperationGroupResult result = new OperationGroupResult(call, source, exceptionMapper);
      Handler handler = manager.xld;
      handler.sendMessage(handler.obtainMessage(4, new PendingApiCall(result, manager.vq.get(), this)));
      return source.getTask();
   }

   static {
      // API is built once at class load under the name ClientTelemetry.API.
      ApiClient.ClientKey key = new ApiClient.ClientKey<>();
      TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
      API = new ApiClient<>("ClientTelemetry.API", clientBuilder, key);
   }
}
