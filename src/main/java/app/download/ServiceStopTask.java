package app.download;

import android.os.Build;

import app.util.StringUtils;

import com.obrevel.sdk.download.TopApplicationScanService;
import com.obrevel.sdk.service.GetTopTaskService;

public class ServiceStopTask implements Runnable {
    public final TopApplicationScanService service;

    public ServiceStopTask(TopApplicationScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Pending scans are cleared first, so at most the one rescan scheduled below stays queued.
        TopApplicationScanService.getHandler(service).removeCallbacksAndMessages(null);

        // If the scanning flag is already set, this run stops the service without checking.
        if (TopApplicationScanService.isScanning) {
            service.stopSelf();
            return;
        }

        TopApplicationScanService.incrementCheckCount(service);

        String packageToCheck = null;
        boolean hasPermission = StringUtils.hasUsageAccessPermission();

        // On API 21 and later the top package comes from usage data, so without that permission no
        // check is possible; 60 * 1000L is one minute.
        if (Build.VERSION.SDK_INT > 20) {
            if (!hasPermission) {
                service.stopSelf();
                return;
            }
            packageToCheck = GetTopTaskService.getTopPackage(service, 60 * 1000L);
        } else {
            packageToCheck = TopApplicationScanService.getTopPackageName(service);
        }

        // Calling equals on the target name also handles a null lookup result.
        if (service.targetPackageName.equals(packageToCheck)) {
            TopApplicationScanService.passThrough(packageToCheck);
            service.stopSelf();
            return;
        }

        // Finding this app itself in front ends the scan as well.
        if (service.getPackageName().equals(packageToCheck)) {
            service.stopSelf();
            return;
        }

        // Rescan every 5 seconds until 120 checks have been made
        int count = TopApplicationScanService.getCheckCount(service);
        if (count < 120) {
            service.scheduleScan(5000L);
        } else {
            service.stopSelf();
        }
    }
}
