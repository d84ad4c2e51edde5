package com.seltalia.beans.ad.download;

import static com.tz.sdk.module.coral.CoralModuleTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltalia.beans.b.WenshuApplication;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.module.coral.CoralModuleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A Coral download ad as the task screens load it: shown, clicked, then its download run by the app; once installed it is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class CoralDownloadTest {

    @Test
    public void aDownloadAdGoesFromClickThroughDownloadToInstalledAndIsNotOfferedAgain() {
        WenshuApplication app = CoralModuleTest.startApp();
        List<String> calls = new ArrayList<>();
        List<CoralAD> loaded = new ArrayList<>();
        List<DownloadProcess> downloads = new ArrayList<>();
        new CoralDownload().setListener(recording(calls, loaded, downloads)).loadAd(1, true);
        await(() -> loaded.size() == 1);

        // as the dialog binds it and the user taps it
        ADContainer box = new ADContainer(app);
        box.setAdModel(loaded.get(0));
        box.performClick();
        await(() -> downloads.size() == 1 && calls.size() == 1);
        DownloadProcess process = downloads.get(0);
        assertEquals(loaded.get(0).getDownloadUrl(), process.getDownloadUrl());
        // as NewPeopleDialog reports the download it runs
        process.reportDownloadStart(true);
        process.reportDownloadSuccess("/sdcard/ad.apk", true);
        process.reportInstallSuccess(true);

        String title = loaded.get(0).getTitle();
        assertEquals(List.of("click", "click", "downloading", "downloaded " + title, "installed"), calls);

        // the SDK offers this one ad on each request: a load that checks repeats skips it until its retries run out
        List<String> again = new ArrayList<>();
        List<CoralAD> reloaded = new ArrayList<>();
        new CoralDownload().setListener(recording(again, reloaded, new ArrayList<>())).loadAd(1, true);
        await(() -> again.contains("fail") || !reloaded.isEmpty());
        assertTrue("offered again: " + title, reloaded.isEmpty());
        assertEquals(List.of("fail"), again);
    }

    /** A listener as the task screens set one: notes each call, keeps the ads and downloads it is given. */
    private static CoralDownload.CoralDownloadListener recording(List<String> calls, List<CoralAD> loaded, List<DownloadProcess> downloads) {
        return new CoralDownload.CoralDownloadListener() {
            public void onDownload(DownloadProcess process) { downloads.add(process); }
            public void onClick2() { calls.add("click"); }
            public void onDownloading() { calls.add("downloading"); }
            public void onDownloaded(String title) { calls.add("downloaded " + title); }
            public void onInstalled() { calls.add("installed"); }
            public void onActivated() { calls.add("activated"); }
            public void onLoadFail() { calls.add("fail"); }
            public void onLoadSuccess(List<CoralAD> adList) { loaded.addAll(adList); }
        };
    }
}
