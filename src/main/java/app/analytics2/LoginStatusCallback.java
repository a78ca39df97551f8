package app.analytics2;

import app.network.ApiClient;

import java.io.IOException;

/**
 * A reply goes to handleStatusCode, which parses it as JSON. A refused check (status_code other
 * than 1) arrives as onError with the server's msg as both text and exception message, and logs
 * out; a failed request does not.
 */
public final class LoginStatusCallback implements ApiClient.ResultCallback {
    public final SdkManager sdkManager;

    public LoginStatusCallback(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public final void onSuccess(String result) {
        SdkManager.handleStatusCode(sdkManager, result);
    }

    @Override
    public final void onError(String url, IOException exception) {
        if (exception != null && url != null && url.equals(exception.getMessage())) {
            sdkManager.postLogout(url);
            return;
        }
        SdkManager.handleStatusCode(sdkManager, exception.getMessage());
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        SdkManager.handleStatusCode(sdkManager, errorMessage);
    }
}
