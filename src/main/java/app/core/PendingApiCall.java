package app.core;

/**
 * A call waiting on the manager's handler, with the sign-in generation it was posted under; it
 * runs on the client of the API that posted it.
 */
final class PendingApiCall implements Runnable {
    final OperationGroupResult result;
    final int generation;
    final ApiBase api;

    PendingApiCall(OperationGroupResult result, int generation, ApiBase api) {
        this.result = result;
        this.generation = generation;
        this.api = api;
    }

    @Override
    public void run() {
        // The client is read when the call runs, not when it was posted.
        result.run(api.client);
    }
}
