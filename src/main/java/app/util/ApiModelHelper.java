/*
 * Static wrappers that build Android framework objects (a JobInfo content trigger, a WebMessage, a
 * TracingConfig builder) or forward a startForeground call, so callers need not call those
 * constructors directly.
 */
package app.util;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ApiModelHelper {

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static WebMessage createWebMessage(String message, WebMessagePort[] ports) {
        return new WebMessage(message, ports);
    }

    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static void doNothing() {
    }

    public static void doNothingAgain() {
    }

    /**
     * Forwards the foreground service type; this three-argument startForeground overload exists
     * only from API 29 on.
     */
    public static void startForeground(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }
}
